/*
 * Wraps one RowState so it can be held in a RowBatch Vector.
 */
package app.bridge;

public class StateHolder {
    public RowState state;

    public StateHolder(RowState s) {
        state = s;
    }
};
