package app.bridge;

/** Per-instance state of LoggerLibrary3: the level, threshold and callbacks its script calls set. */
public class LoggerInstance {
    private final Object[] args;
    private final long context;
    // The level setLevel falls back to when the script gives none.
    private int level = 1;
    // No threshold until the script sets one.
    private Integer threshold;
    private Object[] callbacks;

    public LoggerInstance(Object[] args, long context) {
        this.args = args;
        this.context = context;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void clearLevel() {
        this.level = 1;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void clearFilter() {
        this.threshold = null;
    }

    public void resetFilter() {
        this.threshold = null;
        this.callbacks = null;
    }

    public void configure(Object first, Object second, Object third) {
        this.callbacks = new Object[]{first, second, third};
    }
}
