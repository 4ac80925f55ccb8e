package app.bridge;

/**
 * One row of an ItemContainer: SectionedListModel reads its widget state and matches rows by it.
 */
public class Item {
    public WidgetState widget;
}
