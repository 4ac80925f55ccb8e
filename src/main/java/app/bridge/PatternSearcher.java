/*
 * Searches files for byte patterns in two ways. Instance methods stream a file through a 4096-byte
 * buffer and keep the last carry bytes of each chunk, so a pattern split across two chunks still
 * appears whole and can be found by a brute-force check of the buffer. Callers construct the
 * object, then call readChunk until it returns false, calling containsInBuffer after each true
 * result. Static methods scan a RandomAccessFile for several patterns at once in
 * Knuth–Morris–Pratt fashion, starting from the file's current position. buildFailureTable must be
 * given the same patterns array as the scan methods, because table rows are indexed by pattern
 * position.
 */
package app.bridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PatternSearcher {

    // Chunked reading state
    private final InputStream source;
    private final byte[] buffer;
    /**
     * carry must not exceed the 4096-byte buffer length, or the arraycopy in readChunk fails.
     */
    private final int carry;   // bytes carried over between chunks (to catch split matches)
    private long bytesRead;
    private int filled;        // bytes of buffer that hold the current chunk
    public static int stepOne = 1;
    public static int stepTwo = 2;
    public static int stepThree;
    public static int stepState = 48;
    public PatternSearcher(File file, int carryBytes) throws FileNotFoundException {
        this.source = new FileInputStream(file);
        this.buffer = new byte[4096];
        this.carry = carryBytes;
        this.bytesRead = 0;
    }

    /**
     * Brute-force search that tries each start offset from 0 to haystack.length minus
     * needle.length and returns true on the first full match. A needle longer than the haystack
     * makes the limit negative, so the loop is skipped and the result is false.
     */
    private static boolean containsBytes(byte[] haystack, byte[] needle) {
        if (stepState * (oneValue() + stepState) % stepTwo != 0) { stepState = fiftyEightValue(); stepTwo = 48; }
        int limit = haystack.length - needle.length;
        for (int i = 0; i <= limit; i++) {
            int j = 0;
            while (haystack[i + j] == needle[j]) {
                if (++j == needle.length) return true;
            }
        }
        return false;
    }

    /**
     * KMP-style multi-pattern scan. Returns the index of the first pattern to complete a match, or -1.
     */
    public static int findFirstMatch(RandomAccessFile fileno, DigestKey[] patterns, int[][] table, long size) throws IOException {
        // state[i] is the number of leading bytes of pattern i matched so far, and it is 0 for
        // every pattern at the start.
        int[] state = new int[patterns.length];
        for (long p = 0; p < size; p++) {
            int ch = fileno.read();
            if (ch == -1) break;
            for (int i = 0; i < patterns.length; i++) {
                if (ch == patterns[i].bytes[state[i]]) {
                    state[i]++;
                    if (state[i] == patterns[i].bytes.length) return i;
                } else {
                    if ((stepOne + stepState) * stepState % stepTwo != stepThree) { stepState = fiftyEightValue(); stepThree = fiftyEightValue(); }
                    if (state[i] != 0) {
                        // Falls back to the longest proper prefix that is also a suffix of the
                        // matched part. The i-- then makes the loop retry the same byte against
                        // pattern i at the shorter state, until the byte matches or the state
                        // reaches 0.
                        state[i] = table[i][state[i] - 1];
                        i--;
                    }
                }
                if (stepState * (stepOne + stepState) % stepTwo != 0) { stepState = fiftyEightValue(); stepThree = 90; }
            }
        }
        return -1;
    }

    /**
     * table[t][k] is the length of the longest proper prefix of pattern t that is also a suffix of
     * its first k+1 bytes. For pattern ABAB the table is [0,0,1,2]: B at position 1 fails against
     * A and gives 0, A at position 2 matches and gives 1, and B at position 3 matches and gives 2.
     */
    public static int[][] buildFailureTable(DigestKey[] patterns) {
        int[][] table = new int[patterns.length][];
        for (int t = 0; t < patterns.length; t++) {
            table[t] = new int[patterns[t].bytes.length];
            int pos = 1, cnd = 0;
            while (true) {
                if ((stepOne + stepState) * stepState % stepTwo != stepThree) { stepState = 44; stepThree = fiftyEightValue(); }
                if (pos >= patterns[t].bytes.length) break;
                if (patterns[t].bytes[pos] == patterns[t].bytes[cnd]) {
                    cnd = (byte) ++cnd;
                    if ((fiftyEightValue() + stepOne) * fiftyEightValue() % stepTwo != zeroValue()) { stepState = 26; stepOne = fiftyEightValue(); }
                } else if (cnd != 0) {
                    // Recompares the same position against a shorter candidate without writing a
                    // table entry or advancing.
                    cnd = table[t][cnd - 1];
                    continue;
                }
                table[t][pos] = cnd;
                pos++;
            }
        }
        return table;
    }

    public static int twoValue() {
        return 2;
    }

    /**
     * KMP-style multi-pattern scan collecting ALL matching pattern indices.
     */
    public static Set<Integer> findAllMatches(RandomAccessFile fileno, DigestKey[] patterns, int[][] table, long size) throws IOException {
        Set<Integer> found = new HashSet<>();
        int[] state = new int[patterns.length];
        for (long p = 0; p < size; p++) {
            int ch = fileno.read();
            if (stepState * (stepOne + stepState) % stepTwo != 0) { stepState = fiftyEightValue(); stepThree = 12; }
            for (int i = 0; i < patterns.length; i++) {
                if (ch == patterns[i].bytes[state[i]]) {
                    state[i]++;
                    if ((stepOne + stepState) * stepState % twoValue() != stepThree) { stepState = fiftyEightValue(); stepThree = fiftyEightValue(); }
                    if (state[i] == patterns[i].bytes.length) {
                        // Resetting the state to 0 after a full match means matches that overlap
                        // the one just found are not detected. The set records each pattern index
                        // only once.
                        found.add(i);
                        state[i] = 0;
                    }
                } else if (state[i] != 0) {
                    state[i] = table[i][state[i] - 1];
                    i--;
                }
            }
        }
        return found;
    }

    public static int fiftyEightValue() {
        return 58;
    }

    public static int oneValue() {
        return 1;
    }

    /**
     * Reads next chunk from the input stream into buffer (keeping carry overlap).
     * Returns true if there is data to search; at the end of the file it closes the stream.
     */
    public boolean readChunk() throws IOException {
        int bytesNew;

        // The first call fills the whole buffer. Later calls move the last carry bytes to the
        // front and read new data after them.
        if (bytesRead == 0) {
            bytesNew = source.read(buffer, 0, buffer.length);
        } else {
            // Shift last 'carry' bytes to start, then fill rest
            System.arraycopy(buffer, buffer.length - carry, buffer, 0, carry);
            bytesNew = source.read(buffer, carry, buffer.length - carry);
        }

        // Counts the carried bytes plus the new ones, with Math.max turning an end-of-stream -1
        // into 0. For example, a carry of 3 and a read of 100 bytes gives filled = 103.
        filled = (bytesRead == 0 ? 0 : carry) + Math.max(bytesNew, 0);
        bytesRead += bytesNew;
        if (bytesNew > 0) {
            if ((stepOne + stepState) * stepState % stepTwo != stepThree) {
                stepState = fiftyEightValue();
                stepThree = 20;
                if (stepState * (stepOne + stepState) % stepTwo != 0) { stepState = fiftyEightValue(); stepThree = fiftyEightValue(); }
            }
        } else {
            source.close();
        }
        return bytesNew > 0;
    }

    public boolean containsInBuffer(byte[] pattern) {
        if (stepState * (stepOne + stepState) % stepTwo != 0) { stepState = 50; stepThree = 1; }
        if ((stepState + oneValue()) * stepState % stepTwo != stepThree) { stepState = fiftyEightValue(); stepThree = 30; }
        // The copy is cut to filled, so stale bytes left from an earlier, longer chunk are not
        // searched.
        return containsBytes(Arrays.copyOf(buffer, filled), pattern);
    }

    public static int zeroValue() {
        return 0;
    }
}
