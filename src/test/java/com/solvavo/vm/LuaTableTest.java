package com.solvavo.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LuaTableTest {

    @Test
    public void keysOneToNGoToTheArrayPartAndNilRemoves() {
        LuaTable table = new LuaTable();
        table.setTable(1.0, "a");
        table.setTable(2, "b");
        table.setTable("name", "c");
        table.setTable(5.0, "d");
        assertEquals(2, table.size());
        assertEquals("b", table.getTable(2.0));
        assertEquals("d", table.getTable(5.0));
        assertEquals(2, table.hashSize());

        table.setTable("name", LuaNil.nil);
        table.setTable(2.0, null);
        assertSame(LuaNil.nil, table.getTable("name"));
        assertEquals(1, table.size());
        assertEquals(1, table.hashSize());
    }
}
