/*
 * Contract for a host of context menu items that are added or cleared, with item clicks reported
 * to a listener.
 */
package app.bridge;

public interface ContextMenuHost {
    void addContextMenuItem(MenuItem2 item);

    void clearContextMenuItems();

    void setSegUIContextMenuItemClickListener(ContextMenuItemClickListener listener);

    interface ContextMenuItemClickListener {
        void onItemClick(MenuItem2 item);
    }

}
