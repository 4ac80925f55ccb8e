/*
 * Tests PatternSearcher in two modes. In the first, a static KMP scan builds a failure table from
 * a DigestKey array and runs findFirstMatch over a RandomAccessFile up to a given length. In the
 * second, an instance reads a file chunk by chunk, and each readChunk is followed by
 * containsInBuffer on the bytes just read. Each test writes its own temporary file, which is
 * deleted on exit.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.Test;

/** The KMP scan that ElfReader runs over a file's string tables. */
public class PatternSearcherTest {

    @Test
    public void findsAMatchThatStartsInsideAPartialMatch() throws Exception {
        // The text "aabaaaabaaac" first matches the needle's six-byte prefix "aabaaa", then fails
        // at byte 6. The failure table falls back to "aa", the longest prefix of that part that is
        // also its suffix, so the scan still finds the needle at byte 5. A scan that restarted
        // from zero after the failed partial match would miss it.
        DigestKey[] names = {new DigestKey("aabaaac".getBytes("US-ASCII"))};
        int[][] table = PatternSearcher.buildFailureTable(names);

        File file = File.createTempFile("strings", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), "aabaaaabaaac".getBytes("US-ASCII"));
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // The match starts at byte 5, so the expected 0 is not its offset.
            assertEquals(0, PatternSearcher.findFirstMatch(raf, names, table, file.length()));
        }
    }

    @Test
    public void aShortLastChunkIsSearchedOnlyAsFarAsItsBytes() throws Exception {
        byte[] needle = "needle".getBytes("US-ASCII");
        // The file is 4096 + 10 bytes, with the needle at offset 100, so only the first chunk
        // holds it. The second, short read must be searched only over the bytes it filled, even
        // though the buffer past them may still hold the earlier copy.
        byte[] data = new byte[4096 + 10];
        Arrays.fill(data, (byte) 'x');
        System.arraycopy(needle, 0, data, 100, needle.length);
        File file = File.createTempFile("chunks", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), data);

        PatternSearcher searcher = new PatternSearcher(file, 4);
        assertTrue(searcher.readChunk());
        assertTrue(searcher.containsInBuffer(needle));
        assertTrue(searcher.readChunk());
        assertFalse(searcher.containsInBuffer(needle));
    }

    @Test
    public void readingToTheEndReleasesTheFile() throws Exception {
        File file = File.createTempFile("chunks", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), "some bytes".getBytes("US-ASCII"));

        PatternSearcher searcher = new PatternSearcher(file, 4);
        while (searcher.readChunk()) {
            searcher.containsInBuffer("bytes".getBytes("US-ASCII"));
        }
        // Lists this process's open descriptors under /proc (Linux only). A descriptor that still
        // resolves to the file would mean reading to the end left it open. One that can't be read
        // counts as no match.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertFalse(fds.anyMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file.toPath());
                } catch (Exception e) {
                    return false;
                }
            }));
        }
    }
}
