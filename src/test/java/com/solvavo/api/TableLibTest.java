/*
 * Converts script tables to Java Hashtable or list form with TableLib and back again. It checks
 * that a list nested in a keyed table, and a keyed table nested in a list, keep their kind and
 * content through the round trip.
 */
package com.solvavo.api;

import static org.junit.Assert.assertEquals;

import com.solvavo.vm.LuaTable;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

/** A script's table turned into Java collections and back, as a library hands it on. */
public class TableLibTest {

    @Test
    public void aListInsideATableComesBackAsATable() {
        LuaTable lines = new LuaTable();
        // Filling only the list part makes lines a pure array, which must come back with its two
        // entries in the same order.
        lines.list.addAll(Arrays.asList("Yamanote", "Chuo"));
        LuaTable station = new LuaTable();
        station.setTable("name", "Tokyo");
        station.setTable("lines", lines);

        Hashtable hash = TableLib.convertToHash(station);
        LuaTable back = TableLib.convertToLuaTable(hash);
        assertEquals("Tokyo", back.getTable("name"));
        assertEquals(Arrays.asList("Yamanote", "Chuo"), ((LuaTable) back.getTable("lines")).list);
    }

    @Test
    public void aTableInsideAListComesBackAsATable() {
        LuaTable station = new LuaTable();
        station.setTable("name", "Ueno");
        LuaTable stations = new LuaTable();
        stations.list.add(station);

        // convertToList turns the array part into a list. Its single table element must come back
        // as a table with its key intact.
        LuaTable back = TableLib.convertToLuaTable(TableLib.convertToList(stations));
        assertEquals("Ueno", ((LuaTable) back.list.get(0)).getTable("name"));
    }
}
