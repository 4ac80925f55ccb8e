/*
 * Single-method callback handed the MenuItem2 whose state was updated.
 */
package app.bridge;

public interface MenuItemListener
{
    public void onItemUpdated(MenuItem2 item);
}
