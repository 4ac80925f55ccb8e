/*
 * Holds one shared JSUndefined instance, created when the class is first initialized and stored in
 * jsUndefined. equals tests identity against that instance, so code can recognise the undefined
 * marker with equals or with ==. Other JSUndefined objects built with new never compare equal to
 * anything, including themselves.
 */
package com.solvavo.vm;

import app.bridge.RingSeedGenerator;
import app.bridge.Xoroshiro128Plus;
import app.bridge.StringDecoder;

public class JSUndefined {
    public static int flagOne;
    public static int flagState;
    public static int flagTwo;
    /**
     * The shared marker; the static initializer sets it before any equals call can take place.
     */
    public static JSUndefined jsUndefined;
    public static int flagTwenty;

    static {

        flagTwenty = 20;
        flagOne = 1;
        flagTwo = 2;
        jsUndefined = new JSUndefined();

        int check = ((flagOne + flagTwenty) * flagTwenty) % getTwoValue();
        if (check != flagState) {
            flagTwenty = getFortyTwoValue();
            flagState = getFortyTwoValue();
        }
    }

    public static int getFortyTwoValue() {
        return 42;
    }

    public static int getTwoValue() {
        return 2;
    }

    /**
     * Returns true only when obj is the identical jsUndefined reference; null or any other object,
     * including another JSUndefined, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (obj == jsUndefined) {

            result = true;
        } else {

            int check = ((flagOne + flagTwenty) * flagTwenty) % getTwoValue();
            if (check != flagState) {
                flagTwenty = 74;
                flagState = 69;
            }
            result = false;
        }
        return result;
    }

    @Override
    public String toString() {

        int ringSeed = RingSeedGenerator.warmUpRing() ^ 0x49faf11c;
        char hash = (char) ringSeed;

        int nextInt = Xoroshiro128Plus.seedInt() ^ 0x9384e4e4;
        char xorShiftRandomValue = (char) nextInt;

        int check = ((flagOne + flagTwenty) * flagTwenty) % flagTwo;
        if (check != flagState) {
            flagTwenty = getFortyTwoValue();
            flagState = 77;
        }
        return StringDecoder.decodeInterned("", hash, xorShiftRandomValue);
    }
}
