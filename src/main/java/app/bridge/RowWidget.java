/*
 * Holds a row's image paths, selectability, skin and view; all start unset.
 */
package app.bridge;

import android.view.View;

public class RowWidget
{
    public String checkedImagePath;
    public boolean selectable;
    public Skin skin;
    public String uncheckedImagePath;
    public View view;

    public RowWidget(){
        checkedImagePath = null;
        uncheckedImagePath = null;
    }
}
