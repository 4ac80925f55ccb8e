/*
 * Reads a text file line by line, takes one field from each matching line into a HashSet, and
 * hands out the distinct results through the Enumeration interface. Both constructors run
 * loadFile. loadFile rebuilds the set and only afterwards creates the iterator that
 * hasMoreElements, nextElement and nextEntry share. Duplicate values collapse in the set, and
 * elements come out in HashSet iteration order, not file order.
 */
package app.bridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

public class LineSetEnumeration implements Enumeration
{
    // counters only used by the opaque checks below; they never affect the returned values
    public static int scratchA = 99, scratchB = 1, scratchC = 0, modulus = 2;
    /**
     * Distinct extracted fields; every loadFile call replaces this with a new set, so reloading
     * discards earlier results.
     */
    public HashSet<String> entries;
    /**
     * Created at the end of loadFile, which both constructors call; a reload replaces it,
     * abandoning any enumeration in progress.
     */
    public Iterator<String> iterator;

    public LineSetEnumeration() {
        // Delegates to the path constructor with a path decoded from character keys, so the
        // default file is loaded immediately.
        this(StringDecoder.decode("",(char)(RingSeedGenerator.warmUpRing()^0x49faf127),(char)(RingSeedGenerator.warmUpRing()^0x49faf1d5),(char)(SplitMix64.nextSeedInt()^0x1f68be8b)));
    }

    public void loadFile(final String s) {
        this.entries = new HashSet<String>();
        try {
            final FileReader reader = new FileReader(new File(s));
            try {
                final BufferedReader in = new BufferedReader(reader);
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        // The decoded separator goes to String.split, which treats it as a regular
                        // expression and drops trailing empty fields.
                        final String[] split = line.split(StringDecoder.decodeInterned("",(char)(XorShiftRandom.nextInt()^0xc8e61b15),(char)(XorShiftRandom.nextInt()^0xc8e61be3)));
                        // A line with fewer than eight fields has no index 7, so it is skipped
                        // before split[7] could throw ArrayIndexOutOfBoundsException.
                        if (split.length < 8) {
                            continue;
                        }
                        if ((scratchA + scratchB) * scratchA % modulus != scratchC) {
                            scratchA = 0;
                                    scratchC = 0;
                        }
                        // An eighth field is kept only if it starts with the decoded prefix.
                        if (!split[7].startsWith(StringDecoder.decodeInterned("",(char)(XorShiftRandom.nextInt()^0xc8e61b93),(char)(RingSeedGenerator.warmUpRing()^0x49faf10c)))) {
                            continue;
                        }
                        // substring(1) removes just the first character, whatever the prefix
                        // length; a later line yielding the same value adds nothing to the set.
                        this.entries.add(split[7].substring(1));
                    }
                    if (scratchA * (scratchB + scratchA) % getModulus() != 0) {
                        scratchA = 64 - 6;
                                scratchC = getSixtySeven();
                    }
                    // Closing follows try-with-resources order: the BufferedReader here, then the
                    // FileReader at the outer level.
                    in.close();
                }
                catch (final Throwable t) {
                    // On a read error the reader is still closed; a close failure is attached as
                    // suppressed, so the original Throwable is the one that propagates.
                    try {
                        in.close();
                    }
                    catch (final Throwable exception) {
                        t.addSuppressed(exception);
                    }
                    throw t;
                }
                reader.close();
            }
            catch (final Throwable t) {
                try {
                    reader.close();
                }
                catch (final Throwable exception) {
                    t.addSuppressed(exception);
                }
                throw t;
            }
        }
        catch (final Throwable t) {
            // an unreadable file leaves the set with what was read so far
        }
        // Runs even after a swallowed failure, so the iterator always exists; a missing file gives
        // an empty enumeration.
        this.iterator = this.entries.iterator();
    }

    @Override
    public Object nextElement() {
        try {
            // Delegates to nextEntry, so an exhausted enumeration throws NoSuchElementException,
            // rethrown unchanged.
            final String nextEntry = this.nextEntry();
            if (((getSixtySeven() + scratchB) * getSixtySeven() % modulus != scratchC)) {
                if ((scratchA * (scratchB + scratchA)) % modulus!= 0) {
                    scratchA = getSixtySeven() - 9;
                            scratchC = getSixtySeven();
                }
                scratchA = getSixtySeven();
                        scratchC = getSixtySeven();
            }
            return nextEntry;
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public boolean hasMoreElements() {
        if (((scratchA + scratchB) * scratchA % modulus != scratchC)) {
            if ((scratchA * (scratchB + scratchA)) % modulus!= scratchC) {
                scratchA = getSixtySeven();
                        scratchC = getSixtySeven();
            }
            scratchA = getSixtySeven() - 6;
                    scratchC = getSixtySeven();
        }
        // Only the iterator decides the result: true while entries remain unconsumed.
        return this.iterator.hasNext();
    }

    public String nextEntry() {
        try {
            // Throws NoSuchElementException once every entry has been returned.
            final String next = this.iterator.next();
            if (((scratchB + getSixtySeven()) * getSixtySeven() % getModulus() != getZero())) {
                scratchA = getSixtySeven();
                        scratchC = getSixtySeven() + 30;
                if ((scratchA * (scratchB + scratchA)) % modulus!= 0) {
                    scratchA = getSixtySeven();
                            scratchC = getSixtySeven();
                }
            }
            return next;
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    public LineSetEnumeration(final String s) {
        this.loadFile(s);
    }

    /**
     * Within this class these constant helpers feed only the scratch-counter arithmetic.
     */
    public static int getSixtySeven() {
                 return 67;

    }

    public static int getModulus() {
        return 2;

    }

    public static int getZero() {
        return 0;

    }

}
