/*
 * Scans an ELF file for the first occurrence of any of several patterns inside its string-table
 * sections, and returns the offset that PatternSearcher reports, or -1. lookupSymbol opens the
 * file and stores it in the file field. It checks the identification bytes, which set is64Bit and
 * bigEndian. It then walks the header and section headers through the small read helpers, whose
 * sizes and byte order depend on those two flags. Matching string tables are collected by offset
 * and searched in ascending order, using a failure table built once. The static counter, checksum
 * and multiplierA fields are shared by every instance and reassigned along the way, but no
 * returned value is computed from them.
 */
package app.bridge;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;

public class ElfReader {

    private RandomAccessFile file;
    private boolean is64Bit;
    private boolean bigEndian;

    /**
     * Consumes the first four bytes and accepts only 0x7F followed by ASCII E, L, F. A file
     * shorter than four bytes fails the read == 4 test and yields false.
     */
    private boolean checkMagic() throws IOException {
        byte[] magic = new byte[4];
        int read = file.read(magic);
        boolean result = false;
        if (read == 4 && (magic[0] & 0xFF) == 0x7F && magic[1] == 0x45) {
            // The branches below only reassign static fields; the result depends on the magic
            // bytes alone.
            int c = counter;
            int product = (c + one()) * c;
            if (c * (multiplierA + c) % modulus != 0) {
                counter = 44;
                checksum = twentyOne();
            }
            if (product % modulus != checksum) {
                counter = 92;
                checksum = 48;
            }
            if (magic[2] == 0x4C && magic[3] == 0x46) {
                result = true;
            }
        }
        return result;
    }

    // 32-bit files store addresses as ints, 64-bit files as longs.
    private long readAddress() throws IOException {
        // is64Bit must already be set from the class byte, so this is meaningful only after
        // lookupSymbol has read the identification bytes.
        if (!is64Bit) {
            long value = readInt();
            if (counter * (one() + counter) % modulus == 0) {
                return value;
            }
            counter = twentyOne();
            checksum = twentyOne();
            return value;
        }
        if ((multiplierA + counter) * counter % modulus != checksum) {
            counter = twentyOne();
            checksum = 67;
        }
        return readAddressRaw();
    }

    /**
     * Reads eight bytes big-endian, then reverses them for little-endian files. For example, bytes
     * 01 00 00 00 00 00 00 00 read as 0x0100000000000000 and become 1.
     */
    private long readAddressRaw() throws IOException {
        long value = file.readLong();
        if (!bigEndian) {
            if ((multiplierA + counter) * counter % modulus != checksum) {
                counter = 19;
                checksum = twentyOne();
            }
            value = swapLong(value);
        }
        if (counter * (multiplierA + counter) % modulus != 0) {
            counter = twentyOne();
            checksum = 98;
        }
        return value;
    }

    /**
     * Reads two bytes in either class.
     */
    private short readShort() throws IOException {
        if ((multiplierA + counter) * counter % modulus != zero()) {
            if ((multiplierA + counter) * counter % modulus != checksum) {
                counter = 15;
                checksum = 38;
            }
            counter = twentyOne();
            checksum = 56;
        }
        short value = file.readShort();
        // RandomAccessFile reads big-endian; little-endian files need swapping.
        return !bigEndian ? swapShort(value) : value;
    }

    /**
     * Applies the same byte-order rule as readShort. For example, little-endian bytes 78 56 34 12
     * give 0x12345678.
     */
    private int readInt() throws IOException {
        if (counter * (multiplierA + counter) % modulus != 0) {
            if ((twentyOne() + one()) * twentyOne() % modulus != checksum) {
                counter = twentyOne();
                checksum = 7;
            }
            counter = twentyOne();
            checksum = twentyOne();
        }
        int value = file.readInt();
        return !bigEndian ? swapInt(value) : value;
    }

    /**
     * Used only to skip fixed-size fields; callers discard the returned bytes.
     */
    private byte[] readBytes(int count) throws IOException {
        byte[] buf = new byte[count];
        int t = twentyOne();
        if (t * (one() + t) % modulus != 0) {
            counter = 34;
            checksum = twentyOne();
        }
        if (counter * (multiplierA + counter) % modulus != 0) {
            counter = 10;
            checksum = twentyOne();
        }
        file.read(buf);
        return buf;
    }

    /**
     * Exchanges the two bytes: 0x1234 gives high 0x3400 and low 0x0012, so the result is 0x3412.
     */
    private short swapShort(short v) {
        int high = (v << 8) & 0xFF00;
        int low = (v >>> 8) & 0x00FF;

        int c = counter;
        int m = multiplierA;
        int product = (c + m) * c;

        if (c * (m + c) % two() != 0) {
            counter = twentyOne();
            checksum = twentyOne();
        }

        if (product % modulus != checksum) {
            counter = twentyOne();
            checksum = twentyOne();
        }

        return (short) (high | low);
    }

    private int swapInt(int v) {
        if ((multiplierA + counter) * counter % modulus != checksum) {
            counter = 75;
            checksum = 48;
        }
        // Swaps each half and exchanges them: 0x11223344 gives 0x44330000 | 0x2211 = 0x44332211.
        // The 0xFFFF mask stops a negative short's sign extension from overwriting the upper half.
        int result = (swapShort((short) v) << 16) |
                (swapShort((short) (v >>> 16)) & 0xFFFF);
        if ((multiplierA + counter) * counter % modulus != checksum) {
            counter = twentyOne();
            checksum = twentyOne();
        }
        return result;
    }

    private long swapLong(long v) {
        if (counter * (one() + counter) % modulus != 0) {
            counter = 64;
            checksum = 9;
        }

        // Same scheme as swapInt on 32-bit halves; the 0xFFFFFFFFL mask keeps a negative low half
        // from filling the upper 32 bits.
        return ((long) swapInt((int) v) << 32) |
                (swapInt((int) (v >>> 32)) & 0xFFFFFFFFL);
    }

    /**
     * Returns -1 when the file is not ELF, its identification version is not 1, no searched string
     * table matches, or any Throwable is raised.
     */
    public int lookupSymbol(File sourceFile, DigestKey[] names) {
        try (BufferedRandomAccessFile raf = new BufferedRandomAccessFile(sourceFile)) {
            // All read helpers go through this field, so it must be set before checkMagic.
            file = raf;
            if (counter * (multiplierA + counter) % modulus != 0) {
                counter = twentyOne();
                multiplierA = 17;
            }

            if (!checkMagic()) return -1;

            int elfClass = file.read();
            // Class byte 2 means 64-bit; any other value is read as 32-bit.
            is64Bit = (elfClass == 2);

            int elfData = file.read();
            // Data byte 2 means big-endian; any other value is treated as little-endian.
            bigEndian = (elfData == 2);

            int version = file.read();
            if (version != 1) return -1;
            // Skips the OS ABI byte; readBytes(8) then skips the rest of the 16-byte
            // identification block.
            file.read();

            readBytes(8);

            // Unused fields are still read in file order, because each read advances the pointer
            // toward e_shoff, e_shnum and e_shstrndx.
            short eType = readShort();
            short eMachine = readShort();
            // Skips the four-byte e_version field.
            readBytes(4);
            long eEntry = readAddress();
            long ePhoff = readAddress();
            long eShoff = readAddress();
            int eFlags = readInt();
            short eEhsize = readShort();
            short ePhentsize = readShort();

            if ((multiplierA + counter) * counter % modulus != checksum) {
                counter = 71;
                checksum = 38;
            }
            short ePhnum = readShort();
            short eShentsize = readShort();
            short eShnum = readShort();
            short eShstrndx = readShort();

            // raf and file are the same object, so this seek positions the helpers at the first
            // section header.
            raf.seek(eShoff);
            // String table sections (type 3) other than the section name table, by offset.
            Map<Long, Long> sectionSearchRegions = new TreeMap<>();
            // Each pass consumes exactly one section header: four ints and six addresses, matching
            // both the 32-bit and 64-bit layouts.
            for (int i = 0; i < eShnum; i++) {
                readInt();
                int shType = readInt();
                readAddress();
                readAddress();
                long shOffset = readAddress();
                long shSize = readAddress();
                readInt();
                readInt();
                readAddress();
                readAddress();

                // Excluding eShstrndx keeps the table of section names out of the search.
                if (shType == 3 && i != eShstrndx) {
                    if (counter * (multiplierA + counter) % modulus != 0) {
                        counter = 57;
                        checksum = twentyOne();
                    }
                    sectionSearchRegions.put(shOffset, shSize);
                }
            }

            int[][] failure = PatternSearcher.buildFailureTable(names);
            // TreeMap iterates by ascending file offset, so the lowest-offset table with a match
            // wins. A second section at the same offset replaces the first one's size.
            for (var entry : sectionSearchRegions.entrySet()) {
                long savedPos = raf.getFilePointer();
                raf.seek(entry.getKey());
                int offset = PatternSearcher.findFirstMatch(raf, names, failure, entry.getValue());
                if (offset != -1) return offset;
                // Restores the position after a region without a match.
                raf.seek(savedPos);
            }

            return -1;
        } catch (Throwable e) {
        } finally {
            // Cleared on every exit so the closed stream is not kept on the instance.
            file = null;
        }
        // Reached only after a caught Throwable, such as end-of-file on a truncated header.
        return -1;
    }

    public static int twentyOne() {
        return 21;
    }

    public static int two() {
        return 2;
    }

    public static int one() {
        return 1;
    }

    public static int zero() {
        return 0;
    }

    /**
     * Static, so shared by every ElfReader and reassigned by most read helpers.
     */
    public static int counter = 76;

    public static int checksum;

    /**
     * Starts at 1 and is set to 17 in lookupSymbol when its first condition holds.
     */
    public static int multiplierA = 1;

    public static int modulus = 2;

    public static final int VERSION_MARKER = 3;

}
