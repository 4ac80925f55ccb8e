package app.bridge;

import java.util.ArrayList;

/**
 * The VM as widget code uses it: cloned child widgets are attached to their parent on the JS side.
 */
public interface WidgetVirtualMachine {
    void attachChildren(Object parent, ArrayList children);
}
