package app.bridge;

/**
 * A view that lays out widgets in panes, as TabbedLayout extends it. Its own members are in
 * TabbedLayout.
 */
public interface LayoutWidget {
}
