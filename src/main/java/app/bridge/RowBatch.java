/*
 * Pairs a Vector of StateHolder rows with one RowState; neither constructor creates the Vector, so
 * rows starts null.
 */
package app.bridge;

import java.util.Vector;

public class RowBatch {
    public Vector<StateHolder> rows;
    public RowState state;

    public RowBatch() {
    }

    public RowBatch(RowState s) {
        state = s;
    }
};
