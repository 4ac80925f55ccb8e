package app.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A string's size is what writeString writes for it: its length prefix and its bytes. */
public class PacketWriterTest {

    @Test
    public void aStringsSizeCountsItsEncodedBytes() throws Exception {
        PacketWriter writer = new PacketWriter();
        writer.writeString("Zo\u00eb M\u00fcller");
        assertEquals(writer.size(), PacketWriter.utf8Length("Zo\u00eb M\u00fcller"));
    }
}
