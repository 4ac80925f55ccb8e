package app.bridge;

/**
 * Sends the pull, push and reaching-edge scroll events and reports which of them are enabled.
 */
public interface CustomScrollEventListener {
    void sendPullEvent();

    void sendPushEvent();

    boolean isPushEnabled();

    boolean isReachingBeginEnabled();

    boolean isScrollEnabled();

    boolean isScrollable();

    void markPushing();

    void sendScrollToBottomEvent();

    void sendScrollToTopEvent();

    // Layouts of the header and footer that KonyForm's pull/push view shows; 0 shows none.
    default int getPullLayoutId() {
        return 0;
    }

    default int getPushLayoutId() {
        return 0;
    }
}
