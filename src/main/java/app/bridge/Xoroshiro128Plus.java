/*
 * Keeps two static 64-bit words. nextLong returns their sum and then mixes them with xor, shifts
 * and rotations. seedInt draws ten values once under seedLock and from then on returns the tenth,
 * cut down to int.
 */
package app.bridge;

/**
 * Xoroshiro128+-style generator over two 64-bit state words.
 */
public class Xoroshiro128Plus {
    
    public static long s0 = -267113214347709399L;
    public static long s1 = -498161068123595010L;
    
    public static long seedValue = 2L;
    
    public static volatile boolean seeded = false;
    
    public static Object seedLock = new Object();
    
    public static int seedInt() {
        if (!seeded) {
            synchronized (seedLock) {
                if (!seeded) {
                    for (long seedInit = 0; seedInit < 10; seedInit++) {
                        seedValue = nextLong();
                    }
                    seeded = true;
                }
            }
        }
        return (int) seedValue;
    }
    
    public static long rotateLeft(final long x, int k) {
        return (x << k) | (x >> (64 - k));
    }
    
    public static long nextLong() {
        // The locals shadow the static fields, so the update below reads only the words from
        // before this step.
        final long s0 = Xoroshiro128Plus.s0;
        long s1 = Xoroshiro128Plus.s1;
            
        // The output is taken before the update, so the first call returns the sum of the initial
        // words; the addition wraps on overflow.
        final long result = s0 + s1;
        
        s1 ^= s0;
        Xoroshiro128Plus.s0 = rotateLeft(s0, 55) ^ s1 ^ (s1 << 14);
        Xoroshiro128Plus.s1 = rotateLeft(s1, 36);
        
        return result;
    }
}
