/*
 * Keeps a ring of sixteen 64-bit words and a cursor, all in public static fields, and steps it
 * with a shift-and-xor mix whose output is multiplied by a fixed constant. setRingWord and
 * getRingWord index the sixteen named fields by number. On its first call, warmUpRing runs
 * advanceRing ten times under ringLock and caches the tenth output in ringCounter. Later calls
 * return that cached value without touching the ring.
 */
package app.bridge;

public class RingSeedGenerator {
    public static long ringWord0 = -4819552628031495658L;
    public static long ringWord1 = 3006531190092028049L;
    public static long ringWord2 = 3587145187732646512L;
    public static long ringWord3 = -6668417875044740010L;
    public static long ringWord4 = -538137924292445564L;
    public static long ringWord5 = 9077359837400447043L;
    public static long ringWord6 = -5134043530162371881L;
    public static long ringWord7 = -6953678092945108149L;
    public static long ringWord8 = 6890013576570433433L;
    public static long ringWord9 = -6949679237074160909L;
    public static long ringWord10 = -6604587898467144131L;
    public static long ringWord11 = 8286443261797692671L;
    public static long ringWord12 = -4112001636363929525L;
    public static long ringWord13 = 5547810204632563824L;
    public static long ringWord14 = -947717243812874380L;
    public static long ringWord15 = -3570418652013176403L;
    public static int ringIndex = 0;
    /**
     * Holds 16 until warm-up finishes, then the tenth advanceRing output.
     */
    public static long ringCounter = 16L;
    /**
     * Volatile, so a thread that sees it true also sees the ring words and ringCounter written
     * before it was set. That is what lets warmUpRing skip the lock after the first call.
     */
    public static volatile boolean ringReady = false;
    public static Object ringLock = new Object();
    
    public static int warmUpRing() {
        if (!ringReady) {
            synchronized (ringLock) {
                if (!ringReady) {
                    for (long ringInit = 0; ringInit < 10; ringInit++) {
                        ringCounter = advanceRing();
                    }
                    ringReady = true;
                }
            }
        }
        // The cast keeps only the low 32 bits of the cached value, and repeat calls return the
        // same number.
        return (int) ringCounter;
    }
    
    public static void setRingWord(int idx, long val) {
        switch (idx) {
            case 0: ringWord0 = val; break;
            case 1: ringWord1 = val; break;
            case 2: ringWord2 = val; break;
            case 3: ringWord3 = val; break;
            case 4: ringWord4 = val; break;
            case 5: ringWord5 = val; break;
            case 6: ringWord6 = val; break;
            case 7: ringWord7 = val; break;
            case 8: ringWord8 = val; break;
            case 9: ringWord9 = val; break;
            case 10: ringWord10 = val; break;
            case 11: ringWord11 = val; break;
            case 12: ringWord12 = val; break;
            case 13: ringWord13 = val; break;
            case 14: ringWord14 = val; break;
            case 15: ringWord15 = val; break;
            // Indices outside 0..15 are ignored without error.
            default: break;
        }
    }
    
    public static long getRingWord(int idx) {
        switch (idx) {
            case 0: return ringWord0;
            case 1: return ringWord1;
            case 2: return ringWord2;
            case 3: return ringWord3;
            case 4: return ringWord4;
            case 5: return ringWord5;
            case 6: return ringWord6;
            case 7: return ringWord7;
            case 8: return ringWord8;
            case 9: return ringWord9;
            case 10: return ringWord10;
            case 11: return ringWord11;
            case 12: return ringWord12;
            case 13: return ringWord13;
            case 14: return ringWord14;
            case 15: return ringWord15;
            // Out-of-range indices read as 0 rather than throwing.
            default: return 0;
        }
    }
    
    // xorshift1024*-style step over the 16-word ring (arithmetic shifts)
    public static long advanceRing() {
        long a = getRingWord(ringIndex);
        // Masking with 15 wraps the cursor, so index 15 steps to 0.
        ringIndex = (ringIndex + 1) & 15;
        long b = getRingWord(ringIndex);
        long c = b ^ (b << 31);
        // The mixed word replaces the one at the new cursor, so the next call reads it back as a.
        setRingWord(ringIndex, (a >> 30) ^ ((c >> 11) ^ (c ^ a)));
        // The product wraps modulo 2^64, and only the returned value is scaled; the stored word is
        // not.
        return getRingWord(ringIndex) * 1181783497276652981L;
    }
}
