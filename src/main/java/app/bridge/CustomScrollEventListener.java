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
}
