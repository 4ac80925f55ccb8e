/*
 * Holds one shared JSNull instance, created in the static initializer and kept in jsNull. equals
 * compares by identity with that instance, so any other JSNull object, even a new one, is unequal
 * to everything.
 */
package com.solvavo.vm;

import app.bridge.SplitMix64;
import app.bridge.StringDecoder;

public class JSNull {
    /**
     * The shared instance, assigned at the end of class initialization.
     */
    public static JSNull jsNull;
    public static int flagTwo = 2;
    public static int flagOne = 1;
    public static int flagState;
    public static int flagExpected;

    static {
        flagState = 49;

        JSNull instance = new JSNull();

        int check = ((getNinetySixValue() + flagOne) * getNinetySixValue()) % flagTwo;
        if (check != getZeroValue()) {
            flagState = getNinetySixValue();
            flagExpected = 34;
        }
        jsNull = instance;
    }

    public static int getNinetySixValue() {
        return 96;
    }

    public static int getTwoValue() {
        return 2;
    }

    public static int getZeroValue() {
        return 0;
    }

    /**
     * Returns true only when obj is the very jsNull object; a separately created JSNull gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        int check = ((flagOne + flagState) * flagState) % getTwoValue();
        if (check != flagExpected) {
            flagState = getNinetySixValue();
            flagExpected = 90;
        }
        return obj == jsNull;
    }

    @Override
    public String toString() {
        return StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
    }
}
