/*
 * Holds one static 64-bit state that nextMix advances by a fixed increment and then scrambles.
 * nextSeedInt draws ten outputs once under lock and afterwards keeps returning the last one as an
 * int.
 */
package app.bridge;

/**
 * SplitMix64-style mixing generator (using arithmetic shifts).
 */
public class SplitMix64 {
    
    public static long state = 614564855128355394L;
    
    public static long seedValue = 1L;
    public static volatile boolean seeded = false;
    public static Object lock = new Object();
    
    public static int nextSeedInt() {
        if (!seeded) {
            synchronized (lock) {
                if (!seeded) {
                    for (long splitInit = 0; splitInit < 10; splitInit++) {
                        seedValue = nextMix();
                    }
                    seeded = true;
                }
            }
        }
        return (int) seedValue;
    }
    
    public static long nextMix() {
        // The compound assignment stores the advanced state before mixing, so each call works on a
        // new input; the addition wraps on overflow.
        long z = (state += -7046029254386353131L);
        z = (z ^ (z >> 30)) * -4658895280553007687L;
        z = (z ^ (z >> 27)) * -7723592293110705685L;
        return z ^ (z >> 31);
    }
}
