package app.bridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyMap;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * Runs the automation libraries' widget actions on the main thread. Each action resolves the widget
 * from its id path on the caller's thread, acts on the widget's view on the main thread and returns
 * once the action has run there.
 */
public class WidgetMainThread {
    private static final Object lock = new Object();

    private interface ViewAction {
        Object run(LuaWidget widget, View view);
    }

    /** Runs the action on the main thread (inline when already on it) and waits for its result. */
    private static Object onMain(String[] path, final ViewAction action) {
        final LuaWidget widget = path != null ? KonyUtils.resolveWidget(path) : null;
        final Object[] result = new Object[1];
        final RuntimeException[] failure = new RuntimeException[1];
        final boolean[] done = new boolean[1];
        synchronized (lock) {
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        result[0] = action.run(widget, widget != null ? widget.getWidget() : null);
                    } catch (RuntimeException e) {
                        failure[0] = e;
                    }
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            });
            while (!done[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        if (failure[0] instanceof LuaError) {
            throw failure[0];
        }
        if (failure[0] != null) {
            throw new LuaError(200, "WidgetMainThread", failure[0].toString());
        }
        return result[0];
    }

    /** The view itself or its first descendant of the given type, or null. */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapCentre(View view) {
        ViewPositioner.sendTap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A tap at the centre of the widget's view (the click of the button-like widgets). */
    public static void resetTranslation(String[] path) {
        callWidgetAction(path);
    }

    public static void callWidgetAction(String[] path) {
        onMain(path, (widget, view) -> {
            tapCentre(view);
            return null;
        });
    }

    /** Runs the view's click listener without a touch. */
    public static void invokeWidgetAction(String[] path) {
        onMain(path, (widget, view) -> view.performClick());
    }

    /** Returns once the main thread has run everything queued before this call. */
    public static void waitForMainThread(String[] path) {
        onMain(path, (widget, view) -> null);
    }

    /** A tap on the check box group. */
    public static void applyValues(String[] path) {
        callWidgetAction(path);
    }

    public static void setEditText(String[] path, final String text) {
        onMain(path, (widget, view) -> {
            find(view, TextView.class).setText(text);
            return null;
        });
    }

    public static void clearTextInput(String[] path) {
        setEditText(path, "");
    }

    /** The keyboard's done action on the text field. */
    public static void dispatchEditorEvent(String[] path) {
        onMain(path, (widget, view) -> {
            find(view, TextView.class).onEditorAction(EditorInfo.IME_ACTION_DONE);
            return null;
        });
    }

    /** Clicks the list item whose text is the given value, or the item at a numeric position. */
    public static void selectListItem(String[] path, final Object item) {
        onMain(path, (widget, view) -> {
            AdapterView<?> list = find(view, AdapterView.class);
            int position = -1;
            if (item instanceof Double) {
                position = ((Double) item).intValue();
            } else {
                for (int i = 0; i < list.getCount() && position < 0; i++) {
                    if (String.valueOf(list.getItemAtPosition(i)).equals(String.valueOf(item))) {
                        position = i;
                    }
                }
            }
            if (position >= 0) {
                list.performItemClick(null, position, list.getItemIdAtPosition(position));
            }
            return null;
        });
    }

    /** Selects keys.get(i) in component i; nil entries leave that component unchanged. */
    public static void selectPickerItem(String[] path, final Vector keys) {
        onMain(path, (widget, view) -> {
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i) != LuaNil.nil) {
                    ((PickerViewWidget) widget).selectItem((String) keys.get(i), i);
                }
            }
            return null;
        });
    }

    /** Clicks the radio button whose text is the given value, or the one at a numeric position. */
    public static void setRadioGroupSelection(String[] path, final Object key) {
        onMain(path, (widget, view) -> {
            Vector<RadioButton> buttons = new Vector<RadioButton>();
            collect(view, buttons);
            for (int i = 0; i < buttons.size(); i++) {
                RadioButton button = buttons.get(i);
                if (key instanceof Double ? ((Double) key).intValue() == i
                        : String.valueOf(button.getText()).equals(String.valueOf(key))) {
                    button.performClick();
                    break;
                }
            }
            return null;
        });
    }

    private static void collect(View view, Vector<RadioButton> buttons) {
        if (view instanceof RadioButton) {
            buttons.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    /** A Boolean switches the toggle; a number moves the slider. */
    public static void postToMainThread(String[] path, final Object value) {
        onMain(path, (widget, view) -> {
            if (value instanceof Boolean) {
                find(view, CompoundButton.class).setChecked((Boolean) value);
            } else if (value instanceof Double) {
                find(view, SeekBar.class).setProgress(((Double) value).intValue());
            }
            return null;
        });
    }

    /** Month is 1-based, as the library passes it. */
    public static void setCalendarDate(String[] path, final int month, final int year, final int day) {
        onMain(path, (widget, view) -> {
            find(view, DatePicker.class).updateDate(year, month - 1, day);
            return null;
        });
    }

    public static void scrollToTab(String[] path, final String tabId) {
        onMain(path, (widget, view) -> {
            find(view, TabHost.class).setCurrentTabByTag(tabId);
            return null;
        });
    }

    public static void scrollWebTo(String[] path, final float[] point) {
        onMain(path, (widget, view) -> {
            find(view, WebView.class).scrollTo((int) point[0], (int) point[1]);
            return null;
        });
    }

    /** Scrolls the segment to the row; the section's rows follow each other in one list. */
    public static void scrollToRowWidget(String[] path, final int sectionIndex, final int rowIndex) {
        onMain(path, (widget, view) -> scrollToPosition(view, rowIndex));
    }

    /** target is {row} or {section, row}; returns the tag of the row's view once it is laid out. */
    public static Object[] scrollAndGetTag(String[] path, LuaTable target) {
        final int row = lastIndex(target);
        onMain(path, (widget, view) -> scrollToPosition(view, row));
        return new Object[] {onMain(path, (widget, view) -> scrollToPosition(view, row))};
    }

    public static void scrollToItem(String[] path, LuaTable target) {
        scrollToIndex(path, target);
    }

    public static void scrollToIndex(String[] path, LuaTable target) {
        final int row = lastIndex(target);
        onMain(path, (widget, view) -> scrollToPosition(view, row));
    }

    /** Scrolls each container on the path so that the next widget on it shows. */
    public static void scrollToRow(String[] path) {
        ScrollUtils.scrollToChildWidgets(path);
    }

    /** Scrolls the enclosing containers up to the form so that the widget shows. */
    public static void scrollToCurrentItem(String[] path) {
        ScrollUtils.scrollIntoView(KonyUtils.resolveWidget(path));
    }

    public static void scrollToTop(String[] path) {
        onMain(path, (widget, view) -> scrollToPosition(view, 0));
    }

    public static void scrollToLastItem(String[] path) {
        onMain(path, (widget, view) -> scrollToPosition(view, Integer.MAX_VALUE));
    }

    private static int lastIndex(LuaTable target) {
        Vector list = target.list;
        Object last = list.isEmpty() ? null : list.get(list.size() - 1);
        return last instanceof Double ? ((Double) last).intValue() : 0;
    }

    /**
     * Scrolls a list to the position (clamped to its last item), or a plain scroll view to its top
     * for position 0 and to its end otherwise. Returns the tag of the position's view, if laid out.
     */
    private static Object scrollToPosition(View view, int position) {
        RecyclerView recycler = find(view, RecyclerView.class);
        if (recycler != null && recycler.getAdapter() != null) {
            int last = recycler.getAdapter().getItemCount() - 1;
            position = Math.max(0, Math.min(position, last));
            recycler.scrollToPosition(position);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            return holder != null ? holder.itemView.getTag() : null;
        }
        AbsListView list = find(view, AbsListView.class);
        if (list != null) {
            position = Math.max(0, Math.min(position, list.getCount() - 1));
            list.setSelection(position);
            View child = list.getChildAt(position - list.getFirstVisiblePosition());
            return child != null ? child.getTag() : null;
        }
        view.scrollTo(0, position == 0 ? 0 : Math.max(0, contentHeight(view) - view.getHeight()));
        return null;
    }

    private static int contentHeight(View view) {
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                ? ((ViewGroup) view).getChildAt(0).getHeight() : view.getHeight();
    }

    /**
     * Clicks a button of the alert that DialogHelper showed last: index 0 is its first shown button
     * (positive, or the neutral one of a one-button alert), 1 the next (negative).
     */
    public static void clickAlertButton(final int index) {
        onMain(null, (widget, view) -> {
            AlertDialog dialog = DialogHelper.lastShown;
            if (dialog == null || !dialog.isShowing()) {
                return null;
            }
            int shown = 0;
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE && shown++ == index) {
                    button.performClick();
                    break;
                }
            }
            return null;
        });
    }

    public static void openOptionsMenu2() {
        onMain(null, (widget, view) -> {
            KonyMain.getActContext().openOptionsMenu();
            return null;
        });
    }

    /** Clicks the current form's app menu item with the given title. */
    public static void triggerAppMenuItem(final String title) {
        onMain(null, (widget, view) -> {
            LuaForm form = LuaForm.getCurrentForm();
            if (form != null) {
                KonyMain activity = KonyMain.getActContext();
                PopupMenu menu = new PopupMenu(activity, activity.getWindow().getDecorView());
                form.getForm().onMenuItemClick(menu.getMenu().add(title));
            }
            return null;
        });
    }

    public static void animateMapCamera(String[] path, final float lat, final float lon) {
        onMain(path, (widget, view) -> {
            find(view, KonyMapV2.class).getGoogleMap().animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
            return null;
        });
    }

    public static void setMapZoom(String[] path, final int zoom) {
        onMain(path, (widget, view) -> {
            find(view, KonyMapV2.class).setZoomLevel(zoom);
            return null;
        });
    }

    /** Clicks the marker of the pin at the coordinates. */
    public static void selectMapPin(String[] path, final float lat, final float lon) {
        onMain(path, (widget, view) -> {
            KonyMapV2 map = find(view, KonyMapV2.class);
            map.onMarkerClick((Marker) pinAt(map, lat, lon).getMarker());
            return null;
        });
    }

    public static void animateToPin(String[] path, final float lat, final float lon) {
        onMain(path, (widget, view) -> {
            KonyMapV2 map = find(view, KonyMapV2.class);
            map.animateToPin(pinAt(map, lat, lon));
            return null;
        });
    }

    /** Hides the info window of the pin at the coordinates. */
    public static void dismissMapPinInfo(String[] path, final float lat, final float lon) {
        onMain(path, (widget, view) -> {
            KonyMapV2 map = find(view, KonyMapV2.class);
            map.dismissCallout(pinAt(map, lat, lon));
            return null;
        });
    }

    /** The location pin at the coordinates, compared as floats as KonyMapV2.dismissCallout does. */
    private static KonyMap.Pin pinAt(KonyMap map, float lat, float lon) {
        for (KonyMap.Pin pin : map.pinLocations) {
            if (pin.lat == lat && pin.lon == lon) {
                return pin;
            }
        }
        throw new LuaError(200, "WidgetMainThread", "no pin at " + lat + "," + lon);
    }
}
