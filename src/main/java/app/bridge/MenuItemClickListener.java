/*
 * Single-method callback handed the MenuItem2 that was clicked.
 */
package app.bridge;

public interface MenuItemClickListener
{
    public void onItemClicked (MenuItem2 item);
}
