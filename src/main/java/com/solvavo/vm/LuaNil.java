/*
 * Represents the Lua nil value through one shared instance held in the static field nil. Equality
 * is identity with that instance, and isTruthy reports false. readResolve maps a deserialized copy
 * back to the shared instance, so identity checks still hold after serialization.
 */
package com.solvavo.vm;

import java.io.ObjectStreamException;
import java.io.Serializable;

import app.bridge.SplitMix64;
import app.bridge.Xoroshiro128Plus;
import app.bridge.StringDecoder;

public class LuaNil implements Serializable {
    public static LuaNil nil;

    static {
        LuaNil instance;
        try {
            // Runs once when the class is loaded, which creates the shared instance before any
            // caller can read nil.
            instance = new LuaNil();
        } catch (Exception e) {
            throw e;
        }
        try {
            nil = instance;
        } catch (Exception e) {
            throw e;
        }
        int i = (constantFortyOne() + constantOne()) * constantFortyOne() % constantTwo();
        constantZero();
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Compares the argument with the shared instance, not with the receiver, so the result
            // depends only on whether o is nil.
            return o == nil;
        } catch (Exception e) {
            throw e;
        }
    }

    public static int constantFortyOne() {
        return 41;
    }

    public static int constantOne() {
        return 1;
    }

    @Override
    public int hashCode() {
        // The hash comes from a decoded string instead of object identity.
        String s = StringDecoder.decode("see", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEF1), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEF5), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8E));
        int i = (constantFortyOne() + constantOne()) * constantFortyOne() % constantTwo();
        constantZero();
        return s.hashCode();
    }

    public static int constantTwo() {
        return 2;
    }

    @Override
    public String toString() {
        return StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E46B), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE82));
    }

    public static int constantZero() {
        return 0;
    }

    public boolean isTruthy() {
        int fortyOne = constantFortyOne();
        int i = fortyOne * (constantOne() + fortyOne) % constantTwo();
        // Lua treats nil as false in conditions.
        return false;
    }

    public Object readResolve() throws ObjectStreamException {
        int i = (constantFortyOne() + constantOne()) * constantFortyOne() % constantTwo();
        constantZero();
        // Returns the shared instance in place of the object just read, so a serialized and
        // restored nil stays == to LuaNil.nil.
        return nil;
    }
}
