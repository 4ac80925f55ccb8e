package com.solvavo.vm;

import android.util.Log;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * The runtime's table: an array part {@code list} for the keys 1..n and a hash part {@code map}
 * for every other key. A missing key reads as LuaNil.nil; storing nil removes a hash key, and
 * within the array part leaves LuaNil.nil in place (or drops the last element).
 */
public class LuaTable implements Serializable {
    public Vector list;
    public Hashtable map;

    public LuaTable() {
        this(0, 0);
    }

    public LuaTable(int arraySize, int hashSize) {
        list = new Vector(arraySize);
        map = new Hashtable(hashSize);
    }

    public LuaTable(int arraySize, int hashSize, boolean flag) {
        this(arraySize, hashSize);
    }

    public LuaTable(int arraySize, int hashSize, float loadFactor, boolean flag) {
        list = new Vector(arraySize);
        map = new Hashtable(hashSize, loadFactor);
    }

    // 1-based position in the array part for a numeric key, or 0 when the key is not one.
    private int arrayIndex(Object key, int limit) {
        if (key instanceof Number) {
            double d = ((Number) key).doubleValue();
            if (d >= 1 && d <= limit && d == Math.floor(d)) {
                return (int) d;
            }
        }
        return 0;
    }

    public Object getTable(Object key) {
        int index = arrayIndex(key, list.size());
        Object value = index > 0 ? list.elementAt(index - 1) : map.get(key);
        return value == null ? LuaNil.nil : value;
    }

    public void setTable(Object key, Object value) {
        boolean isNil = value == null || value == LuaNil.nil;
        int index = arrayIndex(key, list.size() + 1);
        if (index > 0 && index <= list.size()) {
            if (isNil && index == list.size()) {
                list.removeElementAt(index - 1);
            } else {
                list.setElementAt(isNil ? LuaNil.nil : value, index - 1);
            }
        } else if (isNil) {
            map.remove(key);
        } else if (index > 0) {
            list.addElement(value);
        } else {
            map.put(key, value);
        }
    }

    public void add(Object value) {
        list.addElement(value);
    }

    public void addAll(Collection values) {
        list.addAll(values);
    }

    public int size() {
        return list.size();
    }

    public int arraySize() {
        return list.size();
    }

    public int hashSize() {
        return map.size();
    }

    public Set getKeys() {
        return map.keySet();
    }

    public Object[] getArrayValues() {
        return list.toArray();
    }

    // The array part's text, e.g. "[[0.0, 3.0], [0.0, 5.0]]": the segment's search finds its
    // (section, row) pairs in it.
    @Override
    public String toString() {
        return list.toString();
    }

    // Writes the array part and the hash part to the log under the given tag.
    public void print(String tag) {
        Log.d(tag, list + " " + map);
    }
}
