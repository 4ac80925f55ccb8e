/*
 * Checks where the script table stores integer-valued keys, string keys and removals, and that a
 * nil hole in the array part survives Java serialization.
 */
package com.solvavo.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class LuaTableTest {

    @Test
    public void keysOneToNGoToTheArrayPartAndNilRemoves() {
        LuaTable table = new LuaTable();
        // Both 1.0 and 2 count as array indexes, whether the key is a double or an int.
        table.setTable(1.0, "a");
        table.setTable(2, "b");
        table.setTable("name", "c");
        // Key 5.0 lies past the end of the two-entry array part, so it goes to the hash part along
        // with "name". Size stays 2 and hashSize becomes 2.
        table.setTable(5.0, "d");
        assertEquals(2, table.size());
        assertEquals("b", table.getTable(2.0));
        assertEquals("d", table.getTable(5.0));
        assertEquals(2, table.hashSize());

        table.setTable("name", LuaNil.nil);
        // Java null removes index 2 just as nil does. The array part shrinks to 1, only key 5.0 is
        // left in the hash part, and a removed key reads back as the nil singleton.
        table.setTable(2.0, null);
        assertSame(LuaNil.nil, table.getTable("name"));
        assertEquals(1, table.size());
        assertEquals(1, table.hashSize());
    }

    @Test
    public void aNilInTheArrayPartIsStillNilAfterSerialization() throws Exception {
        LuaTable table = new LuaTable();
        table.setTable(1.0, "a");
        table.setTable(2.0, "b");
        table.setTable(3.0, "c");
        // Index 2 is set to nil in the middle of the array, with index 3 still after it. After the
        // round trip, index 2 must read back as the same nil instance and index 3 must keep its
        // value.
        table.setTable(2.0, LuaNil.nil);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(table);
        out.close();
        LuaTable back = (LuaTable) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertSame(LuaNil.nil, back.getTable(2.0));
        assertEquals("c", back.getTable(3.0));
    }
}
