package app.bridge;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;

/** The KMP scan that ElfReader runs over a file's string tables. */
public class PatternSearcherTest {

    @Test
    public void findsAMatchThatStartsInsideAPartialMatch() throws Exception {
        DigestKey[] names = {new DigestKey("aabaaac".getBytes("US-ASCII"))};
        int[][] table = PatternSearcher.buildFailureTable(names);

        File file = File.createTempFile("strings", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), "aabaaaabaaac".getBytes("US-ASCII"));
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            assertEquals(0, PatternSearcher.findFirstMatch(raf, names, table, file.length()));
        }
    }
}
