package app.bridge;

/** Implemented by the segment widget: the skin its rows are drawn with. */
public interface SegmentHost {
    Skin ннн043Dнн043Dн();
}
