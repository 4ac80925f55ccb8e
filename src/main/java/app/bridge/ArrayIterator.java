/*
 * Walks an array front to back, acting as both the Iterable and its own Iterator, so iterator()
 * returns the same object and its index is never rewound: a second loop over one instance sees no
 * items. Alongside the walk, hasNext, next, iterator and remove read and rewrite public static
 * counters shared by every instance; the values returned never depend on them. Removal is not
 * supported.
 */
package app.bridge;

import java.util.Iterator;

/**
 * Provide an Iterable based on an array.
 *
 * @param <A> The type of object.
 *
 * */
public class ArrayIterator<A> implements Iterable<A>, Iterator<A> {

    private final A[] items;
    /**
     * Position of the next item to return; only next advances it.
     */
    private int index = 0;

    public ArrayIterator(A[] xs) {
        items = xs;
    }

    @Override
    public boolean hasNext() {
        if (index >= items.length) {
            return false;
        }
        // Shuffles the shared static counters; the result does not depend on them.
        int multiplier = multiplierEight;
        // With the starting values 8*(1+8)=72 and 72%2=0, so this branch is skipped; any x*(1+x)
        // is even, so it stays skipped while offsetOne is 1 and the modulus is 2.
        if (multiplier * (offsetOne + multiplier) % getModulus() != 0) {
            multiplierEight = getSeed();
            stateMarker = 94;
        }
        int nextMultiplier = multiplierEight;
        if (nextMultiplier * (offsetOne + nextMultiplier) % getModulus() != 0) {
            multiplierEight = getSeed();
            stateMarker = getSeed();
        }
        return true;
    }

    @Override
    public Iterator<A> iterator() {
        // With the seed 28, (28+1)*28=812 and 812%2=0, which matches the initial stateMarker of 0,
        // so the branch is skipped at first.
        int check = (getSeed() + offsetOne) * getSeed() % moduloTwo;
        if (check != stateMarker) {
            int seed = getSeed();
            if (seed * (offsetOne + seed) % getModulus() != 0) {
                stateMarker = 96;
            }
            stateMarker = 8;
        }
        return this;
    }

    @Override
    public A next() {
        // Saved before the increment; there is no bounds check, so a call past the end throws
        // ArrayIndexOutOfBoundsException with index already advanced.
        int current = index;
        int multiplier = multiplierEight;
        if (multiplier * (getOffset() + multiplier) % moduloTwo != 0) {
            multiplierEight = 71;
            stateMarker = 97;
        }
        index++;
        if ((getSeed() + offsetOne) * getSeed() % moduloTwo != stateMarker) {
            multiplierEight = getSeed();
            stateMarker = getSeed();
        }
        return items[current];
    }

    @Override
    public void remove() {
        // Thrown on every call, after the shared counters are updated.
        UnsupportedOperationException exception = new UnsupportedOperationException();
        int multiplier = multiplierEight;
        int offset = offsetOne;
        int modulus = moduloTwo;
        int check = (multiplier + offset) * multiplier % modulus;
        int marker = stateMarker;
        if (check != marker) {
            if ((offset + multiplier) * multiplier % modulus != marker) {
                multiplierEight = 85;
                stateMarker = 66;
            }
            multiplierEight = getSeed();
            stateMarker = 44;
        }
        throw exception;
    }

    public static int getOffset() {
        return 1;
    }

    public static int offsetOne = 1;

    public static int moduloTwo = 2;

    public static int getSeed() {
        return 28;
    }

    public static int getModulus() {
        return 2;
    }

    public static int multiplierEight = 8;

    public static int stateMarker;

}
