/*
 * Converts values between Lua tables and React Native bridge arrays and maps. convertTable walks a
 * table recursively and chooses an array or a map for each table. It hands each element to
 * putMapValue or pushArrayValue, which call back into convertTable for nested tables. toLuaTable
 * goes the other way and copies only the top level of a ReadableMap.
 */
package app.bridge;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;

public class LuaBridgeConverter {


    // Converts a Lua table into a React Native array (array part) or map (hash part).
    public static Object convertTable(LuaTable params) {
        if (params == null) {
            return null;
        }
        Object retObject = null;
        // A non-empty array part wins, so any hash entries in the same table are not converted. A
        // table with neither part becomes an empty map, so only a null table yields null.
        if (params.arraySize() > 0) {
            Object[] arrayList = params.getArrayValues();
            WritableNativeArray writableArray = new WritableNativeArray();
            for (Object arrayEntry : arrayList) {
            	pushArrayValue(writableArray, arrayEntry);
            }
            retObject = writableArray;
        } else {
            if (params.hashSize() > 0) {
            	WritableNativeMap writableMap = new WritableNativeMap();
                Object[] mapKeys = params.getKeys().toArray();
                for (Object key : mapKeys) {
                    Object value = params.getTable(key);
                    // Keys are cast to String because the React Native map only accepts string
                    // keys.
                    putMapValue(writableMap,(String) key, value);
                }
                retObject = writableMap;
            }else
                retObject = new WritableNativeMap();
        }
        return retObject;
    }

    private static void putMapValue(WritableNativeMap map, String key,
                                      Object value) {
    	if ((map != null)) {
	    	if(value == null) {
	    		map.putNull(key);
	    		return;
	    	}
	    	// Matching is by exact class, so values of any class not listed here, including Long,
	    	// are not written to the map at all.
	    	final Class<?> valueType = value.getClass();
	    	if(valueType == Boolean.class) 
	    		map.putBoolean(key, (Boolean)value);
	    	else if(valueType == Integer.class)
	    		map.putDouble(key, ((Integer)value).doubleValue());
	    	else if(valueType == Double.class) 
	    		map.putDouble(key, ((Double)value).doubleValue());
	    	else if(valueType == Float.class) 
	    		map.putDouble(key, ((Float)value).doubleValue());
	    	else if(valueType == String.class) 
	    		map.putString(key, value.toString());
	    	else if(valueType == LuaTable.class){
	    		 // A non-null nested table never converts to null, so the result is always a
	    		 // native map or a native array.
	    		 Object convertedTable = convertTable((LuaTable)value);
	    		 if(convertedTable.getClass() == WritableNativeMap.class)
	    			 map.putMap(key, (WritableMap)convertedTable);
	    		 else if(convertedTable.getClass() == WritableNativeArray.class)
	    			 map.putArray(key, (WritableArray)convertedTable);
	    	}
    	}
    }

    private static void pushArrayValue(WritableNativeArray array,
                                       Object value) {
    	if(array != null) {
    		// Null elements are kept as explicit nulls so that the positions of later elements do
    		// not shift.
    		if(value == null) {
    			array.pushNull();
    			return;
    		}
    		final Class<?> valueType = value.getClass();
	    	if(valueType == Boolean.class) 
	    		array.pushBoolean(((Boolean)value));
	    	else if(valueType == Integer.class)
	    		array.pushDouble(((Integer)value).doubleValue());
	    	else if(valueType == Double.class) 
	    		array.pushDouble(((Double)value).doubleValue());
	    	else if(valueType == Float.class) 
	    		array.pushDouble(((Float)value).doubleValue());
	    	else if(valueType == String.class) 
	    		array.pushString(value.toString());
	    	else if(valueType == LuaTable.class){
	    		 Object convertedTable = convertTable((LuaTable)value);
	    		 if(convertedTable.getClass() == WritableNativeMap.class)
	    			 array.pushMap((WritableMap)convertedTable);
	    		 else if(convertedTable.getClass() == WritableNativeArray.class)
	    			 array.pushArray((WritableArray)convertedTable);
	    	}
    	}
    }
    
    public static LuaTable toLuaTable(ReadableMap map)  {
    	LuaTable table = new LuaTable();
    	if(map != null) {
    		// Nested maps and arrays are stored as whatever toHashMap returns for them; they are
    		// not converted to LuaTables.
    		HashMap<String, Object> mapAsHash = map.toHashMap();
        	for(String key : mapAsHash.keySet()) 
        		table.setTable(key, mapAsHash.get(key));
    	}
    	return table;
    }
	
}
