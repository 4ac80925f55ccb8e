/*
 * Builds a KonySeekBar from the widget's Lua properties on the first getWidget call and caches its
 * view in an inherited field. The bar's listener writes user moves back to selectedValue and fires
 * the slide and selection events. A flag set in getWidget lets setTable forward later property
 * changes to УУ0423УУУУУ, which moves the bar for selectedValue. cleanup releases the bar.
 */
package app.bridge;

import android.view.View;
import android.widget.SeekBar;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonySeekBar;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The slider widget (ui.Slider): a KonySeekBar from min to max in steps, starting at
 * selectedValue, with minLabel, maxLabel and thumbImage; a move by the user stores the value under selectedValue and calls onSlide, and
 * letting go calls onSelection.
 */
public class SliderWidget extends LuaWidget {
    /**
     * These keys are public and non-final; they are read on each use in getWidget and УУ0423УУУУУ.
     */
    public static String minKey = "min";
    public static String maxKey = "max";
    public static String stepKey = "step";
    public static String selectedValueKey = "selectedValue";
    public static String minLabelKey = "minLabel";
    public static String maxLabelKey = "maxLabel";
    public static String thumbImageKey = "thumbImage";
    private KonySeekBar seekBar;

    public SliderWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    private int number(String key, int fallback) {
        Object value = super.getTable(key);
        // Lua numbers arrive as Double, and fractions truncate, so 2.9 gives 2; any other type
        // gives the fallback.
        return value instanceof Double ? ((Double) value).intValue() : fallback;
    }

    @Override
    public String getType() {
        return "Slider";
    }

    @Override
    public View getWidget() {
        // The view is built once, and later calls return it unchanged, so later property changes
        // reach the bar only through setTable.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        seekBar = new KonySeekBar(KonyMain.getActContext());
        int min = number(minKey, 0);
        seekBar.setMinRange(min);
        if (super.getTable(maxKey) instanceof Double) {
            // The range is stored relative to min: min 10 and max 50 give 40. Without a numeric
            // max, setMaxRange is not called.
            seekBar.setMaxRange(number(maxKey, 0) - min);
        }
        seekBar.setIncrement(number(stepKey, 1));
        if (super.getTable(selectedValueKey) instanceof Double) {
            // A non-number selectedValue leaves the starting position unset, and an absent one
            // does the same.
            seekBar.setDefaultPos(number(selectedValueKey, min));
        }
        Object label = super.getTable(minLabelKey);
        // Only nil is skipped; any other value is shown through toString.
        if (label != LuaNil.nil) {
            seekBar.setMinLabel(label.toString());
        }
        label = super.getTable(maxLabelKey);
        if (label != LuaNil.nil) {
            seekBar.setMaxLabel(label.toString());
        }
        Object image = super.getTable(thumbImageKey);
        if (image != LuaNil.nil) {
            seekBar.setThumbImage(image);
        }
        seekBar.applyLayout();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Programmatic changes arrive with fromUser false, so setting selectedValue
                    // from script fires no onSlide. Calling SliderWidget.super.setTable skips this
                    // class's forwarding, so the value is not pushed back to the bar.
                    SliderWidget.super.setTable(selectedValueKey, (double) seekBar.getSeekProgress());
                    LuaWidget.fire(SliderWidget.this, SwitchWidgetModel.onSlideEvent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // This fires on every release, whether or not the value changed.
                LuaWidget.fire(SliderWidget.this, PickerViewWidget.onSelectionKey);
            }
        });
        // From here setTable forwards changes; earlier property sets are only stored in the table.
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Object enabled = super.getTable(її045704570457її);
        if (enabled instanceof Boolean) {
            seekBar.setViewEnabled((Boolean) enabled);
        }
        Ѿ047E047EѾѾѾѾ = seekBar.getViewObject();
        // The widget is visible unless the property is exactly false, so a missing value counts as
        // visible.
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    public KonySeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        // Forwarding happens only after getWidget has set the flag, since УУ0423УУУУУ uses
        // seekBar, which is null until then.
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(key, value);
        }
    }

    @Override
    public void УУ0423УУУУУ(Object key, Object value) {
        // The value is taken as absolute, like selectedValue in getWidget. The position is stored
        // first, and then setSeekProgress moves the bar to it.
        if (selectedValueKey.equals(key) && value instanceof Double) {
            seekBar.setDefaultPos(((Double) value).intValue());
            seekBar.setSeekProgress();
        } else {
            super.УУ0423УУУУУ(key, value);
        }
    }

    @Override
    public void cleanup() {
        // The check lets cleanup run before getWidget or more than once.
        if (seekBar != null) {
            seekBar.cleanup();
        }
        seekBar = null;
        super.cleanup();
    }
}
