/*
 * Keeps an ordered list of name/value pairs for form data, one free-text value, and an optional
 * map of named byte payloads. Every pair operation locks on the pair list, so each add, remove or
 * scan runs as one step for concurrent callers. Lookups scan the list in order and match names
 * exactly, and several pairs may share a name. Results for the scripting side come back as new
 * LuaTable objects in list order, while MultipartBodyBuilder reads the byte map.
 */
package app.bridge;

import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

public class FormFields {
	
	private String text;
	private ArrayList<NameValuePair> pairs;
	/**
	 * Stays null until the first putBytes call with a non-null key and value, so getBytes can
	 * return null.
	 */
	private Hashtable<String, RawBytes> byteParts;
	
	public FormFields() {
		this.pairs = new ArrayList<NameValuePair>();
		this.byteParts = null;
	}
	
	
	public String getText() {
		return this.text;
	}
	
	/**
	 * Removes every pair with this name through the iterator's own remove, which keeps the loop
	 * valid while the list shrinks.
	 */
	public void removeByName(String name) {
		synchronized (pairs) {
			if (!pairs.isEmpty() && name != null) {
				Iterator<NameValuePair> iterator = pairs.iterator();
				while (iterator.hasNext()) {
					if(iterator.next().getName().equals(name))
						iterator.remove();
				}
			}
		}
	}
	
	public LuaTable getNames() {
		LuaTable names = new LuaTable();
		synchronized (pairs) {
			if(pairs.isEmpty())
				return names;
			for (NameValuePair pair : pairs) {
				names.add(pair.getName());
			}
			return names;
		}
	}
	
	
	/**
	 * Returns the first match only, so with pairs a=1 and a=2 it gives 1; null means no match, a
	 * null name, or a pair whose value is null.
	 */
	public String getValue(String name) {
		
		if(name == null)
			return null;
		synchronized (pairs) {
			if(pairs.isEmpty()) 
				return null;
			for (NameValuePair pair : pairs) {
				if(pair.getName().equals(name))
					return pair.getValue();
			}
			return null;
		}
	}
	
	public LuaTable getValues() {
		LuaTable values = new LuaTable();
		synchronized (pairs) {
			if(pairs.isEmpty())
				return values;
			for (NameValuePair pair : pairs) {
				values.add(pair.getValue());
			}
			return values;
		}
	}
	
	
	/**
	 * Appends without checking for an existing name, so repeated calls give repeated names; text
	 * is overwritten even with null, unlike in setPair.
	 */
	public void addPairWithText(String name, String value, String text) {
		synchronized (pairs) {
			if(name != null)
				pairs.add(new BasicNameValuePair(name, value));
			this.text = text;
		}
	}
	
	public ArrayList<NameValuePair> getPairs() {
		synchronized (pairs) {
			return pairs;
		}
	}
	
	/**
	 * Keeps insertion order, so pairs a=1, b=2, a=3 give [1, 3] for name a.
	 */
	public LuaTable getValuesByName(String name) {
		synchronized (pairs) {
			LuaTable values = new LuaTable();
	    	if(pairs.isEmpty() || name == null)
	    		return values;
	    	for (NameValuePair pair : pairs) {
	    		if(pair.getName().equals(name)) {
	    			values.add(pair.getValue());
	    		}
	    	}
	    	return values;
		}
    }
	
	
	/**
	 * Only the pairs are dropped; text and byte parts are kept.
	 */
	public void clear() {
		synchronized (pairs) {
			pairs.clear();
		}
	}
	public boolean hasName(String name) {
		synchronized (pairs) {
			if(pairs.isEmpty() || name == null)
				return false;
			for (NameValuePair pair : pairs) {
				if(pair.getName().equals(name))
					return true;
			}
			return false;
		}
	}
	
	/**
	 * Each pair gets its own one-entry table, so pairs with the same name stay separate instead of
	 * overwriting one another.
	 */
	public LuaTable getPairTable() {
		synchronized (pairs) {
			LuaTable luaTArr = new LuaTable();
			if(pairs.isEmpty())
				return luaTArr;
			for (NameValuePair pair : pairs) {
	    		LuaTable obj = new LuaTable();
	    		obj.setTable(pair.getName(), pair.getValue());
	    		luaTArr.add(obj);
	    	}
	    	return luaTArr;
		}
    }
	
	/**
	 * Replaces all pairs of this name with one pair at the end of the list, so its position moves;
	 * the nested lock taken in removeByName is reentrant.
	 */
	public void setPair(String name, String value, String text) {
		synchronized (pairs) {
			if(name != null) {
				this.removeByName(name);
				pairs.add(new BasicNameValuePair(name, value));
			}
			if(text != null)
				this.text = text;
		}
	}
	
	public void putBytes(String key, RawBytes value) {
		if (key != null && value != null) {
			if(this.byteParts == null) {
				this.byteParts = new Hashtable<String, RawBytes>();
			}
			byteParts.put(key, value);
		}
	}
	
	public Hashtable<String,RawBytes> getBytes() {
		return this.byteParts;
	}

}
