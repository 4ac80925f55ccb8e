package app.bridge;

/**
 * Wraps a Runnable so other threads can block until it has run. run executes the delegate and then
 * signals, unless signalOnRun is false; in that case some caller must call signal itself.
 */
public final class RunnableLatch implements Runnable {
    private final Runnable delegate;
    private boolean        done;
    private boolean        signalOnRun = true;

    public RunnableLatch(Runnable delegate) {
        this.delegate = delegate;
    }

    public RunnableLatch(Runnable delegate, boolean signalOnRun) {
        this.delegate = delegate;
        this.signalOnRun = signalOnRun;
    }

    public void run() {
        this.delegate.run();
        if (this.signalOnRun)
            signal();
    }

    public void signal() {
        synchronized (this) {
            this.done = true;
            notifyAll();
        }
    }

    public void await() {
        synchronized (this) {
            // Interrupts are swallowed and the loop keeps waiting until signalled.
            while (!this.done) {
                try {
                    wait();
                } catch (InterruptedException e) {}
            }
        }

    }

    public void awaitTimeout(int timeoutInMilliSeconds) {
        synchronized (this) {
            while (!this.done) {
                try {
                    wait(timeoutInMilliSeconds);
                    // Marks done after the first return from wait, whether by notify, timeout or a
                    // spurious wakeup, so isDone becomes true even if the delegate never ran. With
                    // a timeout of 0, wait blocks until notified.
                    this.done = true;
                } catch (InterruptedException e) {}
            }
        }
    }

    public boolean isDone() {
        synchronized (this) {
            return done;
        }
    }
}
