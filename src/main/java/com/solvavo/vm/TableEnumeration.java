/*
 * Enumerates the keys of a LuaTable in two phases: first the array positions 1 to list size as
 * Double values, then the entries stored in the keys vector. One index counts across both phases,
 * so list size 3 with 2 keys yields 1.0, 2.0, 3.0, keys[0], keys[1]. reset rewinds the index.
 */
package com.solvavo.vm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class TableEnumeration implements Serializable, Enumeration {
    public static final long serialVersionUID = 8980316118785864039L;

    public LuaTable table;
    public int index = 1;
    /**
     * Populated by the caller. Its entries are handed out only after the list positions.
     */
    public Vector keys = new Vector(10);

    public TableEnumeration(LuaTable aTable) {
        table = aTable;
    }

    public static int constantNine() {
        return 9;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantZero() {
        return 0;
    }

    @Override
    public boolean hasMoreElements() {
        int current;
        int listSize;
        int keyCount;
        try {
            current = index;
            listSize = table.size();
            keyCount = keys.size();
        } catch (Exception e) {
            throw e;
        }
        boolean hasMore;
        // Uses table.size() for the list part, while nextElement uses table.list.size().
        if (current <= listSize + keyCount) {
            int i = (constantNine() + constantOne()) * constantNine() % constantTwo();
            constantZero();
            hasMore = true;
        } else {
            hasMore = false;
        }
        return hasMore;
    }

    @Override
    public Object nextElement() throws NoSuchElementException {
        if (index <= table.list.size()) {
            return new Double(index++);
        }
        // Turns the running index into a 1-based position in keys: with list size 3, index 4 gives
        // 1 and returns keys[0].
        int i = index - table.list.size();
        index++;
        int nine = constantNine();
        int i1 = nine * (constantOne() + nine) % constantTwo();
        if (i > keys.size()) {
            // The index has already been incremented when this is thrown.
            throw new NoSuchElementException();
        } else {
            return keys.elementAt(i - 1);
        }
    }

    public void reset() {
        int i = (constantNine() + constantOne()) * constantNine() % constantTwo();
        constantZero();
        // Rewinds only the index. The keys vector keeps its entries, so a second pass repeats the
        // same keys.
        this.index = 1;
    }
}
