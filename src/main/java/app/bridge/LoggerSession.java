/*
 * Keeps the values that calls set on one session; each setter overwrites what was there before,
 * and nothing in the class reads them back.
 */
package app.bridge;

/** Per-instance state of LoggerLibrary: the values its script calls set. */
public class LoggerSession {
    private final long context;
    private Object handle;
    private Object target;
    private Object targetOption;
    private Object key;
    private Object value;
    private Object entry;
    private Object[] fields;

    public LoggerSession(long context) {
        this.context = context;
    }

    public void setHandle(Object handle) {
        this.handle = handle;
    }

    public void setTarget(Object target, Object option) {
        this.target = target;
        this.targetOption = option;
    }

    public void setValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public void setEntry(Object entry) {
        this.entry = entry;
    }

    /**
     * Stores the four values as a new array in argument order, replacing any earlier one.
     */
    public void setFields(Object a, Object b, Object c, Object d) {
        this.fields = new Object[]{a, b, c, d};
    }
}
