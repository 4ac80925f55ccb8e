/*
 * Keeps one process-wide on/off flag and a list of IKonyAPMProvider listeners that callers
 * register and unregister, with getProviderCount reporting how many are held. All state is static,
 * so every caller shares the same flag and the same list. The first registerListener call creates
 * the list, so null means "nothing registered yet" and each reader checks for it. Each method also
 * runs an arithmetic consistency check on the shared check fields; the check can rewrite those
 * fields but does not change what the method returns.
 */
package com.solvavo.apm;

import java.util.ArrayList;

import app.bridge.RingSeedGenerator;
import app.bridge.SplitMix64;
import app.bridge.Xoroshiro128Plus;
import app.bridge.XorShiftRandom;
import app.bridge.StringDecoder;

public final class KonyAPM {
    /**
     * Starts false, so isEnabled reports false until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    /**
     * Public and mutable, and null until the first non-null registration; ArrayList keeps
     * duplicates, so a provider registered twice is held twice.
     */
    public static ArrayList<IKonyAPMProvider> listeners = null;
    // State of the integrity checks run in each method
    public static int checkModulus;
    public static int checkOffset;
    public static int checkSalt;
    public static final String encodedPartA;
    public static final String encodedPartB;
    public static int checkResult;
    public static final String encodedPartC;
    public static final String encodedPartD;
    public static final String encodedPartE;
    public static final String encodedPartF;
    public static final String encodedPartG;
    public static final String encodedPartH;
    public static final String encodedPartI;
    public static final String encodedPartJ;
    public static final String encodedPartK;
    public static final String encodedPartL;
    public static final String encodedPartM;

    static {
        // With checkModulus 2 and checkOffset 1, each check of the form salt * (offset + salt) %
        // modulus multiplies two consecutive integers, which gives an even number and so 0;
        // checkResult defaults to 0, so the checks pass while these values hold.
        checkModulus = 2;
        checkSalt = 91;
        checkOffset = 1;
        // Each part is built once at class load from characters made by XORing generator outputs
        // with fixed constants, so these generator calls run in this exact order, before any
        // static method of the class can run.
        encodedPartA = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beda), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e40a), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1));
        encodedPartB = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e1), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105));
        encodedPartC = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1bd), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1a6), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3));
        // Worked example: 91 * (1 + 91) = 8372 and 8372 % 2 = 0, which matches the default
        // checkResult of 0, so the reassignment is skipped.
        if ((checkSalt * (checkOffset + checkSalt)) % checkModulus != checkResult) {
            checkSalt = getCheckBase() - 20;
            checkResult = getCheckBase();
        }
        encodedPartD = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb5), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0));
        encodedPartE = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bce), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf189), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100));
        encodedPartF = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e483), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15c), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a));
        encodedPartG = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b94), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bea2), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
        encodedPartH = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beae), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89));
        encodedPartI = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be74), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b9c), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0));
        encodedPartJ = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1cd), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
        encodedPartK = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb6), (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb3), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2));
        encodedPartL = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef8), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6));
        encodedPartM = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba8), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b));
    }

    /**
     * A null provider is ignored before the list is created, so it neither allocates the list nor
     * takes a slot.
     */
    public static void registerListener(IKonyAPMProvider provider) {
        if (provider == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(provider);

        // (1 + 89) * 89 = 8010 is even, so this comparison with checkResult 0 fails only if code
        // outside this method has changed the shared fields.
        if (((checkOffset + getCheckBase()) * getCheckBase()) % checkModulus != checkResult) {
            checkSalt = 81;
            checkResult = getCheckBase();
        }
    }

    public static void unregisterListener(IKonyAPMProvider provider) {
        // The check runs before the null test, so it also runs when the provider is null.
        if ((checkSalt * (checkOffset + checkSalt)) % checkModulus != 0) {
            checkSalt = 52;
            checkResult = getCheckBase();
        }

        if (provider == null) {
            return;
        }

        // Unregistering before any registration finds a null list and does nothing;
        // ArrayList.remove drops only the first equal entry, so a provider registered twice needs
        // two calls.
        if (listeners != null) {
            listeners.remove(provider);
        }
    }

    public static boolean isEnabled() {
        // The flag is copied before the check, so the check's writes cannot affect the returned
        // value.
        boolean enable = enabled;
        if ((checkSalt * (checkOffset + checkSalt)) % checkModulus != checkResult) {
            checkSalt = 22;
            checkResult = 87;
        }
        return enable;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
        if ((checkSalt * (checkOffset + checkSalt)) % checkModulus != 0) {
            checkSalt = 94;
            checkResult = getCheckBase();
        }
    }

    /**
     * Returns 0 both when the list was never created and when every provider has been
     * unregistered.
     */
    public static int getProviderCount() {
        if (listeners != null) {
            int count = listeners.size();
            if (((checkOffset + checkSalt) * checkSalt) % checkModulus != checkResult) {
                checkSalt = getCheckBase();
                checkResult = 1;
            }
            return count;
        } else {
            return 0;
        }
    }

    /**
     * Fixed value that the consistency checks feed back into checkSalt and checkResult.
     */
    public static int getCheckBase() {
        return 89;
    }
}
