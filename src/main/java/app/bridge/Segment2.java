package app.bridge;

import java.util.Vector;

/**
 * Segment data as KonyUtils.computeIndexOffset reads it: a list of section entries, each holding
 * the rows of its section.
 */
public class Segment2 {
    public static class Entry {
        private final Vector<Object> children = new Vector<Object>();

        public Vector<Object> getChildren() {
            return children;
        }
    }
}
