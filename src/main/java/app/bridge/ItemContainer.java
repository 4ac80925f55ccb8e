/*
 * Holds a collection's items with an optional header and footer WidgetState. The footer
 * constructor sets only the footer, leaving items and header null until they are assigned.
 */
package app.bridge;

import java.util.Vector;

public class ItemContainer {
    public Vector<Item> items;
    public WidgetState header;
    public WidgetState footer;
    public ItemContainer() {
    }
    public ItemContainer(WidgetState footerDesign) {
        footer = footerDesign;
    }
    public void setHeader(WidgetState header) {
        this.header = header;
    }
}
