/*
 * Wraps a native label view for a Lua-scripted UI. One of the constructors, or setTable, first
 * collects property values into the widget's inherited key-value table. The native view is built
 * lazily by buildLabel the first time getWidget runs, and the state field ююю044E044E044E044E
 * records whether that build has happened. Most setters store their value whatever the state, but
 * touch the label only once it exists, and УУ0423УУУУУ applies a single changed key to an existing
 * label. Script numbers for alignment, hyphenation frequency and break strategy are mapped to
 * platform constants with fixed fallbacks.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyLabel;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A leaf widget: it has no children and reports the type name "Label".
 */
public class LabelWidget extends LuaWidget {

    /**
     * Holds the array last passed to setFontColor; createClone hands the same array reference to
     * the clone, so both widgets share it.
     */
    public Object[] fontColor;
    /**
     * Mirrors the argument of the last setEnabled call and stays false until that method runs,
     * whatever the table holds.
     */
    public boolean enabled;
    private String cachedText = null;
    private String cachedId = null;
    /**
     * Null until buildLabel runs and null again after cleanup; every state-guarded method relies
     * on it being non-null.
     */
    private KonyLabel label = null;
    /**
     * Set only in buildLabel, from the textCopyable entry of the table.
     */
    public boolean copyable = false;
    /**
     * Keeps the positional constructor's arguments so createClone can replay that constructor;
     * null when any other constructor was used.
     */
    public Object[] originalArgs;
    private String widgetType = "LABEL";
    /**
     * Stored even before the label exists, but forwarded to the label only when one is present at
     * call time.
     */
    public boolean childOfModelContainer = false;

    /**
     * Property keys for the widget table. УУ0423УУУУУ compares interned keys against these by
     * identity, which matches because each is initialised from a string literal and literals are
     * interned.
     */
    public static String strikeThroughKey = "strikeThrough";
    public static String numberOfLinesKey = "numberOfLines";
    public static String lineSpacingKey = "lineSpacing";
    public static String letterSpacingKey = "letterSpacing";
    public static String maxNumberOfLinesKey = "maxNumberOfLines";
    public static String hyphenationFrequencyKey = "hyphenationFrequency";
    public static String fontMetricsKey = "fontMetrics";
    public static String contentAlignmentKey = "contentAlignment";
    public static String textTruncatePositionKey = "textTruncatePosition";
    public static String breakStrategyKey = "breakStrategy";
    public static String includeFontPaddingKey = "includeFontPadding";
    public static String textCopyableKey = "textCopyable";
    public static String textStyleKey = "textStyle";

    /**
     * Builds the widget from a single property table, with WidgetTypeIds.defaults() passed through
     * to the superclass.
     */
    public LabelWidget(LuaTable props) {
        super(props, WidgetTypeIds.defaults());
    }

    public LabelWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        // Passes the total entry count of the three tables to the superclass, counting a null
        // table as zero; scope is dereferenced below without a null check, while common and layout
        // are each skipped when null.
        super(0, (scope != null ? scope.map.size() : 0) + (common != null ? common.map.size() : 0) + (layout != null ? layout.map.size() : 0), 1.0f, true);
        Ѿ047EѾ047EѾ047E047E = scope;
        ѾѾ047E047EѾ047E047E = common;
        Ѿ047E047E047EѾ047E047E = layout;
        // The value under її0457їїїї is copied first; getID and toString report it.
        super.setTable(LuaWidget.її0457їїїї, scope.getTable(її0457їїїї));
        // Gives includeFontPadding a default of true, which the scope entry further down
        // overwrites when present.
        super.setTable(includeFontPaddingKey, true);
        // Runs the superclass handling on all three tables before the label-specific keys are
        // copied.
        super.ѣ046304630463ѣѣѣѣ(scope, common, layout);

        Object temp;
        // Each block copies a key only when scope holds a non-nil value, so absent keys stay unset
        // in the table and buildLabel skips them.
        if ((temp = scope.getTable(ї04570457їїїї)) != LuaNil.nil) {
            super.setTable(ї04570457їїїї, temp);
        }
        if ((temp = scope.getTable(їїї0457їїї)) != LuaNil.nil) {
            super.setTable(їїї0457їїї, temp);
        }
        if ((temp = scope.getTable(maxNumberOfLinesKey)) != LuaNil.nil) {
            super.setTable(maxNumberOfLinesKey, temp);
        }
        if ((temp = scope.getTable(textTruncatePositionKey)) != LuaNil.nil) {
            super.setTable(textTruncatePositionKey, temp);
        }
        if ((temp = scope.getTable(includeFontPaddingKey)) != LuaNil.nil) {
            super.setTable(includeFontPaddingKey, temp);
        }
        if ((temp = scope.getTable("highlightOnParentFocus")) != LuaNil.nil) {
            super.setTable("highlightOnParentFocus", temp);
        }
        if ((temp = scope.getTable(ї0457045704570457її)) != LuaNil.nil) {
            super.setTable(ї0457045704570457її, temp);
        }
        if ((temp = scope.getTable(їїїї04570457ї)) != LuaNil.nil) {
            super.setTable(їїїї04570457ї, temp);
        }
        // The key that setVisibility writes defaults to true when scope lacks it, so a new label
        // starts visible.
        if ((temp = scope.getTable(ї0457ї0457їїї)) != LuaNil.nil) {
            super.setTable(ї0457ї0457їїї, temp);
        } else {
            super.setTable(ї0457ї0457їїї, true);
        }
        if ((temp = scope.getTable(lineSpacingKey)) != LuaNil.nil) {
            super.setTable(lineSpacingKey, temp);
        }
        if ((temp = scope.getTable(textStyleKey)) != LuaNil.nil) {
            super.setTable(textStyleKey, temp);
        }
        if ((temp = scope.getTable("clipView")) != LuaNil.nil) {
            super.setTable("clipView", temp);
        }
        if ((temp = scope.getTable("shadowDepth")) != LuaNil.nil) {
            super.setTable("shadowDepth", temp);
        }
        if ((temp = scope.getTable("shadowType")) != LuaNil.nil) {
            super.setTable("shadowType", temp);
        }
        if ((temp = scope.getTable("blur")) != LuaNil.nil) {
            super.setTable("blur", temp);
        }
        if ((temp = scope.getTable(hyphenationFrequencyKey)) != LuaNil.nil) {
            super.setTable(hyphenationFrequencyKey, temp);
        }
        if ((temp = scope.getTable(breakStrategyKey)) != LuaNil.nil) {
            super.setTable(breakStrategyKey, temp);
        }
        if ((temp = scope.getTable(її045704570457її)) != LuaNil.nil) {
            super.setTable(її045704570457її, temp);
        }

        // These keys come only from common; if common is null they stay unset.
        if (common != null) {
            if ((temp = common.getTable(їїї04570457її)) != LuaNil.nil) {
                super.setTable(їїї04570457її, temp);
            }
            if ((temp = common.getTable(contentAlignmentKey)) != LuaNil.nil) {
                super.setTable(contentAlignmentKey, temp);
            }
            if ((temp = common.getTable(ї045704570457їїї)) != LuaNil.nil) {
                super.setTable(ї045704570457їїї, temp);
            }
            if ((temp = common.getTable(її0457її0457ї)) != LuaNil.nil) {
                super.setTable(її0457її0457ї, temp);
            }
            if ((temp = common.getTable(ї0457їїї0457ї)) != LuaNil.nil) {
                super.setTable(ї0457їїї0457ї, temp);
            }
            if ((temp = common.getTable(ї0457ї0457ї0457ї)) != LuaNil.nil) {
                super.setTable(ї0457ї0457ї0457ї, temp);
            }
            if ((temp = common.getTable(їїї0457ї0457ї)) != LuaNil.nil) {
                super.setTable(їїї0457ї0457ї, temp);
            }
            if ((temp = common.getTable(їїїї0457її)) != LuaNil.nil) {
                super.setTable(їїїї0457її, temp);
            }
            if ((temp = common.getTable(ї0457її0457її)) != LuaNil.nil) {
                super.setTable(ї0457її0457її, temp);
            }
        }

        // These keys come only from layout.
        if (layout != null) {
            if ((temp = layout.getTable(її04570457ї0457ї)) != LuaNil.nil) {
                super.setTable(її04570457ї0457ї, temp);
            }
            // textCopyable is forced to false only when a layout table is given; without one the
            // key stays unset.
            if ((temp = layout.getTable(textCopyableKey)) != LuaNil.nil) {
                super.setTable(textCopyableKey, temp);
            } else {
                super.setTable(textCopyableKey, false);
            }
        }
    }

    /**
     * Positional form: args must hold at least eight entries, and a ninth is read only when
     * present. Entries that are null or LuaNil.nil are skipped, leaving their keys unset.
     */
    public LabelWidget(Object[] args) {
        super(0, 9, 1.0f, false);
        originalArgs = args;
        // args[0] is stored without a nil check; getID later calls toString on it.
        super.setTable(її0457їїїї, args[0]);

        Object arg = args[1];
        if (arg != null && arg != LuaNil.nil) {
            super.setTable(ї04570457їїїї, args[1]);
        }

        arg = args[2];
        if (arg != null && arg != LuaNil.nil) {
            super.setTable(ї0457045704570457її, args[2]);
        }

        arg = args[3];
        if (arg != null && arg != LuaNil.nil) {
            super.setTable(ї0457ї0457їїї, args[3]);
        }

        arg = args[4];
        if (arg != null && arg != LuaNil.nil) {
            super.setTable(ї045704570457їїї, args[4]);
        }

        arg = args[5];
        if (arg != null && arg != LuaNil.nil) {
            super.setTable(їїїї0457її, args[5]);
        }

        arg = args[6];
        if (arg != null && arg != LuaNil.nil) {
            super.setTable(ї0457її0457її, args[6]);
        }

        arg = args[7];
        if (arg != null && arg != LuaNil.nil) {
            super.setTable(їїї04570457її, args[7]);
        }

        // The ninth argument is optional, so the length check keeps shorter argument arrays valid.
        if (args.length > 8) {
            arg = args[8];
            if (arg != null && arg != LuaNil.nil) {
                super.setTable(її0457ї0457її, args[8]);
            }
        }
    }

    /**
     * The list and map are copied into new containers, so later setTable calls on the copy leave
     * the source table unchanged, although the stored values themselves are shared. ѾѾѾѾ047E047EѾ
     * is shared by reference.
     */
    public LabelWidget(LabelWidget lbl) {
        this.list = new Vector<>(lbl.list);
        this.map = new Hashtable<>(lbl.map);
        this.ѾѾѾѾ047E047EѾ = lbl.ѾѾѾѾ047E047EѾ;
    }

    /**
     * Accepts 0, 1 or 2 and passes it through; anything else, or a null result from the CommonUtil
     * conversion, falls back to 1. Example: 2.7 becomes intValue 2 and is applied as 2, while 5.0
     * falls to the default of 1.
     */
    private void applyHyphenationFrequency(Object arg) {
        Object value = CommonUtil.ЊЊ040AЊЊ040A040A040A(arg, 1);
        if (value != null) {
            switch (((Double)value).intValue()) {
                case 0:
                    label.setTextHyphenationFrequency(0);
                    return;
                case 1:
                    label.setTextHyphenationFrequency(1);
                    return;
                case 2:
                    label.setTextHyphenationFrequency(2);
                    return;
            }
        }
        label.setTextHyphenationFrequency(1);
    }

    /**
     * Same mapping as applyHyphenationFrequency: 0, 1 and 2 pass through, and any other value or a
     * null conversion gives 1.
     */
    private void applyBreakStrategy(Object arg) {
        Object value = CommonUtil.ЊЊ040AЊЊ040A040A040A(arg, 1);
        if (value != null) {
            switch (((Double)value).intValue()) {
                case 0:
                    label.setTextBreakStrategy(0);
                    return;
                case 1:
                    label.setTextBreakStrategy(1);
                    return;
                case 2:
                    label.setTextBreakStrategy(2);
                    return;
            }
        }
        label.setTextBreakStrategy(1);
    }

    /**
     * Creates the native label and applies every stored property to it in a fixed order, then
     * marks the widget as built. The setters called near the end need that mark, so the order
     * matters.
     */
    private void buildLabel() {
        // The label is also stored in the inherited ѾѾѾ047EѾѾѾ, which getWidget and the padding
        // branch of УУ0423УУУУУ query through isPaddingInPixels.
        ѾѾѾ047EѾѾѾ = label = new KonyLabel(KonyMain.getActContext());
        Skin skin = ЅЅЅЅ0405040504050405();
        if (skin != null) {
            label.setOffFocusSkin(skin);
        }

        // Only a true value is pushed to the label; a stored false leaves the label's own default
        // in place. A non-Boolean value here would fail the cast.
        Object obj = super.getTable(textCopyableKey);
        if (obj != LuaNil.nil) {
            this.copyable = (boolean)((Boolean) obj);
            if (this.copyable) {
                this.label.setCopyLablewidgetText(this.copyable);
            }
        }

        // When юю044E044Eю044Eю holds a table, the focus skin is derived from the base focus skin
        // plus that table's properties. It is applied if either the properties took effect or a
        // base skin existed. Otherwise the plain focus skin is used when it resolves to non-null.
        obj = super.getTable(юю044E044Eю044Eю);
        if (obj instanceof LuaTable) {
            Skin focusSkin = ThemeManager.getSkinStyleFromObject(super.getTable(їїї0457їїї));
            skin = ЅЅЅ0405Ѕ0405Ѕ0405(focusSkin);
            boolean retVal =
                    ThemeManager.applySkinProperties(skin, (LuaTable)obj);
            if (retVal || focusSkin != null) {
                label.setOnFocusSkin(skin);
            }
        } else {
            obj = super.getTable(їїї0457їїї);
            if (obj != LuaNil.nil) {
                skin = ThemeManager.getSkinStyleFromObject(obj);
                if (skin != null) {
                    label.setOnFocusSkin(skin);
                }
            }
        }

        obj = super.getTable("highlightOnParentFocus");
        if (obj != LuaNil.nil) {
            label.setHighLightOnParentState((boolean) obj);
        }

        // Non-string text is shown through toString; visibleName is reused below for visibility
        // and the accessibility hint.
        String visibleName = null;
        obj = super.getTable(ї0457045704570457її);
        if (obj != LuaNil.nil) {
            if (obj instanceof String) {
                visibleName = (String) obj;
            } else {
                visibleName = obj.toString();
            }

            label.setLabelText(visibleName);
        }

        // An unset visibility flag counts as visible. Non-empty text with the flag on is shown
        // directly; every other case goes through с04410441044104410441сс, which may choose GONE
        // or INVISIBLE.
        obj = super.getTable(ї0457ї0457їїї);
        boolean visible;
        visible = obj != LuaNil.nil ? (boolean) obj : true;

        if (visibleName != null && !visibleName.equals("") && visible) {
            label.setWidgetVisibility(Ѿ047EѾѾѾ047EѾ, View.VISIBLE);
        } else {
            label.setWidgetVisibility(Ѿ047EѾѾѾ047EѾ, с04410441044104410441сс(visible));
        }

        // Horizontal expansion needs three things: ѣ0463ѣ04630463ѣѣѣ() returning true, a non-zero
        // number under ї045704570457їїї, and a true flag under їїїї0457її. A stored 0.0 therefore
        // skips it.
        if (ѣ0463ѣ04630463ѣѣѣ()) {
            obj = super.getTable(ї045704570457їїї);
            if (obj != LuaNil.nil && (int)(double)((Double)obj) != 0) {
                obj = super.getTable(їїїї0457її);
                if (obj != LuaNil.nil && (boolean) obj) {
                    label.setHExpand(true);
                }
            }
        }

        // Vertical expansion depends only on its own flag, with no extra gate.
        obj = super.getTable(ї0457її0457її);
        if (obj != LuaNil.nil && (boolean) obj) {
            label.setVExpand(true);
        }

        // Values 1 to 9 map to a 3x3 grid read row by row: top, centre, bottom rows with left,
        // centre, right columns. Example: 4 gives CENTER_VERTICAL|LEFT and 8 gives
        // BOTTOM|CENTER_HORIZONTAL; any other value falls back to CENTER.
        obj = super.getTable(їїї04570457її);
        if (obj != LuaNil.nil) {
            switch (((int)(double)((Double) obj))) {
                case 1:
                    label.setAlign(android.view.Gravity.TOP | android.view.Gravity.LEFT);
                    break;
                case 2:
                    label.setAlign(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL);
                    break;
                case 3:
                    label.setAlign(android.view.Gravity.TOP | android.view.Gravity.RIGHT);
                    break;
                case 4:
                    label.setAlign(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
                    break;
                case 5:
                    label.setAlign(android.view.Gravity.CENTER);
                    break;
                case 6:
                    label.setAlign(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT);
                    break;
                case 7:
                    label.setAlign(android.view.Gravity.BOTTOM | android.view.Gravity.LEFT);
                    break;
                case 8:
                    label.setAlign(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
                    break;
                case 9:
                    label.setAlign(android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT);
                    break;
                default:
                    label.setAlign(android.view.Gravity.CENTER);
                    break;
            }
        }

        // Margins and padding are converted relative to Ѿ047EѾ047EѾѾ047E, the same field that
        // getParent returns.
        obj = super.getTable(ї0457їїї0457ї);
        if (obj != LuaNil.nil) {
            label.setMargins(ЅЅ0405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
        }

        obj = super.getTable(її0457її0457ї);
        if (obj != LuaNil.nil) {
            label.setPadding(Ѕ04050405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
        }

        // Unlike the runtime path in УУ0423УУУУУ, the number is first passed through
        // ѣ0463ѣѣѣ0463ѣ0463 and only then mapped with the same 1 to 9 grid, with CENTER for
        // anything else.
        obj = super.getTable(contentAlignmentKey);
        if (obj != LuaNil.nil) {
            int temp = ѣ0463ѣѣѣ0463ѣ0463((int)(double)((Double) obj));
            int gravity;
            switch (temp) {
                case 1:
                    gravity = (android.view.Gravity.TOP | android.view.Gravity.LEFT);
                    break;
                case 2:
                    gravity = (android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL);
                    break;
                case 3:
                    gravity = (android.view.Gravity.TOP | android.view.Gravity.RIGHT);
                    break;
                case 4:
                    gravity = (android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
                    break;
                case 5:
                    gravity = (android.view.Gravity.CENTER);
                    break;
                case 6:
                    gravity = (android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT);
                    break;
                case 7:
                    gravity = (android.view.Gravity.BOTTOM | android.view.Gravity.LEFT);
                    break;
                case 8:
                    gravity = (android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
                    break;
                case 9:
                    gravity = (android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT);
                    break;
                default:
                    gravity = (android.view.Gravity.CENTER);
            }


            label.setContentAlign(gravity);
        }

        // The hint text is built from the accessibility table together with the label text
        // captured above, which may be null.
        obj = super.getTable(їїїї04570457ї);
        if (obj != LuaNil.nil && obj instanceof LuaTable) {
            LuaTable accessConfig = (LuaTable)obj;
            // 0 when the flag is true, 1 when it is false, -1 when it is not set
            int importance = 0;
            Object object = accessConfig.getTable(ї0457ї045704570457ї);
            if (object != LuaNil.nil) {
                if (!(boolean) object) {
                    importance = 1;
                }
            } else {
                importance = -1;
            }

            label.setAccessibilityHint(
                    с0441сс0441сс0441(accessConfig, visibleName), importance);
        }

        // The first argument comes from maxNumberOfLines and the second from textTruncatePosition,
        // which defaults to 3.0 when unset. Example: maxNumberOfLines 2 with no truncate entry
        // calls setMaxNumLinesNTruncationMode(2.0, 3.0).
        obj = super.getTable(maxNumberOfLinesKey);
        if (obj != LuaNil.nil) {
            Object obj1 = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
            Double width = (Double)obj1;
            Double height = 3.0;
            obj1 = super.getTable(textTruncatePositionKey);
            if (obj1 != LuaNil.nil) {
                obj1 = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj1, 1);
                height = (Double) obj1;
            }
            label.setMaxNumLinesNTruncationMode(width, height);
        }

        obj = super.getTable(lineSpacingKey);
        if (obj != LuaNil.nil) {
            Object obj1 = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
            Double temp = (Double)obj1;
            label.setLineSpacing(temp);
        }

        // The three-table constructor and setTable always store a Boolean under this key, so it is
        // normally present here.
        obj = super.getTable(includeFontPaddingKey);
        if (obj != LuaNil.nil) {
            label.setIncludeFontPadding((Boolean)obj);
        }

        obj = super.getTable(textStyleKey);
        if (obj != LuaNil.nil && obj instanceof LuaTable) {
            LuaTable skinSpec = (LuaTable)obj;
            label.setTextStyle(skinSpec);
        }

        obj = super.getTable(hyphenationFrequencyKey);
        if (obj != LuaNil.nil) {
            applyHyphenationFrequency(obj);
        }

        obj = super.getTable(breakStrategyKey);
        if (obj != LuaNil.nil) {
            applyBreakStrategy(obj);
        }

        // the native label now exists
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        // The state was switched just above because setEnabled and setWeight return early unless
        // the label is marked as built; moving these calls above the switch would silently drop
        // them.
        obj = super.getTable(її045704570457її);

        if (obj != LuaNil.nil) {
            this.setEnabled((Boolean)obj);
        }

        // ѾѾ047EѾѾѾѾ is set by setWeight, so a weight requested before the build is applied now
        // that the label exists.
        if (ѾѾ047EѾѾѾѾ) {
            this.setWeight();
        }

        // Registers this widget for the label's state changes before the remaining setup calls
        // run.
        label.setStateChangeListener(this);
        ѣѣ04630463ѣѣѣ0463();
        // View ids and debug content dimensions are attached only when the corresponding global
        // flags are on.
        if (KonyMain.enableViewID) {
            с0441с04410441с04410441(label);
        }
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            label.setKonyWidgetContentDimensions(
                    Б0411Б04110411ББ);
        }

    }


    /**
     * Reads the text from the table rather than from the label, converting non-strings with
     * toString; returns null when unset.
     */
    private String getLabelText() {
        String text = null;
        Object obj = super.getTable(ї0457045704570457її);
        if (obj != LuaNil.nil) {
            if (obj instanceof String) {
                text = (String)obj;
            } else {
                text = obj.toString();
            }
        }

        return text;
    }

    @Override
    public void cleanup() {
        // numberOfLines is cleared before the superclass cleanup runs.
        super.setTable(numberOfLinesKey, LuaNil.nil);
        super.cleanup();
        if(label != null)
            label.cleanup();
        label = null;
        // Resetting the state makes the guarded methods stop touching the now-null label and lets
        // getWidget's build branch run again.
        ююю044E044E044E044E = юю044Eю044E044E044E;
    }

    /**
     * Builds a copy by one of two routes, then applies the steps that follow to both.
     */
    @Override
    public LuaWidget createClone() {
        LabelWidget instance;

        // With the ю044E044Eюююю flag true, the copy comes from Ѕ0405ЅЅ0405ЅЅ0405 and is cast to
        // LabelWidget. Otherwise a positional widget replays its original arguments, and any other
        // widget is copied table and all.
        if (super.getTable(ю044E044Eюююю) != LuaNil.nil && (boolean)super.getTable(ю044E044Eюююю)) {
            instance = (LabelWidget) Ѕ0405ЅЅ0405ЅЅ0405(this);
            Ѕ040504050405ЅЅЅ0405(instance);
        } else {
            if(this.originalArgs != null) {
                instance = new LabelWidget(this.originalArgs);
            } else {
                instance = new LabelWidget(this);
            }
            instance.ЅЅ04050405ЅЅЅ0405(this);
        }

        // These steps run for either route: the shared font colour and the stored visibility are
        // carried over to the clone.
        instance.ѣ04630463ѣѣѣѣ0463();
        instance.setFontColor(this.fontColor);

        Object visibility = super.getTable(ї0457ї0457їїї);
        if (visibility != LuaNil.nil && visibility != null) {
            instance.setVisibility(((Boolean) visibility).booleanValue());
        }

        // Under these conditions the clone's stored padding is replaced by the value converted
        // through ѣѣ0463ѣѣ0463ѣ0463.
        if (!Ѿ047EѾѾ047E047EѾ && ѣѣ046304630463ѣѣѣ()) {
            instance.Е04150415041504150415Е0415();
            Object padding = instance.getTable(її0457її0457ї);
            if (padding != LuaNil.nil) {
                Object converted = ѣѣ0463ѣѣ0463ѣ0463(padding);
                instance.setTable(її0457її0457ї, converted);
            }
        }

        return instance;
    }

    /**
     * Fails with a NullPointerException if the id value is Java null.
     */
    @Override
    public String getID() {
        return super.getTable(її0457їїїї).toString();
    }

    /**
     * Leaf widget: both child lookups return null rather than an empty result, so callers must
     * check for null.
     */
    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public LuaWidget getChildWidget(String widgetName) {
        return null;
    }

    @Override
    public String getType() {
        return "Label";
    }

    /**
     * Advertises only two properties: the text key as "string" and the skin key as "table".
     */
    @Override
    public Hashtable getProperties() {
        Hashtable properties = new Hashtable<>();
        properties.put(ї0457045704570457її, "string");
        properties.put(ї04570457їїїї, "table");
        return properties;
    }

    @Override
    public Object getProperty(String propName) {
        return super.getTable(propName);
    }

    /**
     * Always reports zero, whatever the label's size.
     */
    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public LuaWidget getParent() {
        return Ѿ047EѾ047EѾѾ047E;
    }

    /**
     * Returns the cached view when there is one. Otherwise it builds the label if needed, then
     * caches either the label itself or the object from getViewObject, depending on
     * сс0441ссс0441с().
     */
    @Override
    public View getWidget() {
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }

        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            buildLabel();
        }

        // On this path the skin is reapplied only when padding is in pixels before the label
        // becomes the cached view.
        if (сс0441ссс0441с()) {
            if (ѾѾѾ047EѾѾѾ.isPaddingInPixels()) {
                label.applySkin();
            }

            Ѿ047E047EѾѾѾѾ = label;
            ЅЅЅЅЅЅЅ0405();
            ѣѣ0463ѣ0463ѣѣ0463();
        } else {
            // On the other path the layout is applied first, because the returned view comes from
            // the label's view object.
            label.applyLayout();
            Ѿ047E047EѾѾѾѾ = label.getViewObject();
        }

        return Ѿ047E047EѾѾѾѾ;
    }

    /**
     * Does nothing before the build. Otherwise padding and margins are recomputed from the stored
     * values against the parent, and then the label handles the change itself.
     */
    @Override
    public void handleOrientationChange(int currentOrientation) {
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }

        Object temp = super.getTable(її0457її0457ї);
        if (temp != null && temp != LuaNil.nil) {
            label.setPadding(Ѕ04050405ЅЅЅЅ0405(temp, Ѿ047EѾ047EѾѾ047E));
        }

        temp = super.getTable(ї0457їїї0457ї);
        if (temp != null && temp != LuaNil.nil) {
            label.setMargins(ЅЅ0405ЅЅЅЅ0405(temp, Ѿ047EѾ047EѾѾ047E));
        }

        label.handleOrientationChange();
    }

    /**
     * Fixing the width turns off horizontal expansion first, so the explicit width is not
     * overridden by expansion, and then refreshes the layout. The height method below does the
     * same vertically.
     */
    @Override
    public void У04230423УУУУУ(int width) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            label.setHExpand(false);
            label.setWidth(width);
            label.refreshLayout();
        }
    }

    @Override
    public void ё0451ё04510451045104510451(int height) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            label.setVExpand(false);
            label.setHeight(height);
            label.refreshLayout();
        }
    }

    @Override
    public void setVisibility(boolean isVisible) {
        // The flag is stored even before the build, so buildLabel picks it up later.
        super.setTable(ї0457ї0457їїї, new Boolean(isVisible));

        if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
            return;
        }

        Object text = super.getTable(ї0457045704570457її);
        boolean isTextExists = (text != null && text != LuaNil.nil && !text.equals(""));

        label.setWidgetVisibility(Ѿ047EѾѾѾ047EѾ, с04410441044104410441сс(isVisible));
    }

    /**
     * Keeps the field and the table in step, then reaches the label only once it is built.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
        super.setTable(її045704570457її, new Boolean(isEnabled));

        if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
            return;
        }

        label.setViewEnabled(isEnabled);
    }

    @Override
    public void setFocus() {
        if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
            return;
        }

        // Focusable-in-touch-mode is switched on only around requestFocus so the request can
        // succeed in touch mode, then switched off so later taps do not take focus.
        label.setFocusableInTouchMode(true);
        label.requestFocus();
        label.setFocusableInTouchMode(false);
    }

    @Override
    public void setFontColor(Object[] fontColor) {
        this.fontColor = fontColor;
    }

    @Override
    public void setTable(Object key, Object source) {
        // includeFontPadding is normalised on the way in: a convertible value is stored as a
        // Boolean, and anything that converts to null is stored as true.
        if (key.equals(includeFontPaddingKey)) {
            Object value = CommonUtil.Њ040AЊЊ040A040A040A040A(source);
            if (value != null) {
                super.setTable(includeFontPaddingKey, (Boolean) value);
            } else {
                super.setTable(includeFontPaddingKey, true);
            }

        } else {
            super.setTable(key, source);
        }

        // The value is stored before this point, so any code that reads the table after the
        // forward sees the new value.
        if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
            return;
        }

        ѣ046304630463046304630463ѣ(key, source);
    }

    /**
     * Chooses a View visibility constant from the flag, the stored text and Ѿ047EѾѾѾ047EѾ.
     * Example: with Ѿ047EѾѾѾ047EѾ set to 1, ѾѾ047EѾѾѾѾ true, empty text and сс0441ссс0441с()
     * false, the result is INVISIBLE even when isVisible is true.
     */
    @Override
    public int с04410441044104410441сс(boolean isVisible) {
        String text = getLabelText();
        int viewState;
        // When сс0441ссс0441с() holds and there is no text, only the flag decides: VISIBLE or
        // GONE.
        if (сс0441ссс0441с() && (text == null || text.equals(""))) {
            viewState = isVisible ? View.VISIBLE : View.GONE;
            return viewState;
        }

        switch (Ѿ047EѾѾѾ047EѾ) {
            case 0: {
                if (isVisible && text != null && !text.equals("")) {
                    viewState = View.VISIBLE;
                } else {
                    viewState = View.GONE;
                }
                break;
            }
            // Values -1 and 1 keep the space as INVISIBLE when a weight is in use; without a
            // weight they collapse to GONE.
            case -1:
            case 1: {
                if (isVisible && text != null && !text.equals("")) {
                    viewState = View.VISIBLE;
                } else if (ѾѾ047EѾѾѾѾ) {
                    viewState = View.INVISIBLE;
                } else {
                    viewState = View.GONE;
                }
                break;
            }
            // Any other value of Ѿ047EѾѾѾ047EѾ shows the label regardless of the flag or the text.
            default: {
                viewState = View.VISIBLE;
                break;
            }

        }

        return viewState;
    }

    /**
     * The flag is set even before the build so that buildLabel calls this method again. The stored
     * weight is read as a percentage: 25 becomes 0.25, and zero or negative values are ignored.
     */
    @Override
    public void setWeight() {
        this.ѾѾ047EѾѾѾѾ = true;
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            Object temp = super.getTable(
                    LuaWidget.ї045704570457їїї);
            if (temp != LuaNil.nil) {
                float weight = (float)(double)((Double) temp);
                if (weight > 0) {
                    label.setWeight(weight / 100);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "LuaLabel: " + getTable(її0457їїїї);
    }

    /**
     * Stores the flag and forwards it to the label if one exists at call time.
     */
    @Override
    public void с044104410441сс0441с(boolean value) {
        this.childOfModelContainer = value;
        if (label != null) {
            label.setChildOfModelContainer(value);
        }

    }

    /**
     * Each of these skin setters runs only on a built label: it installs the computed off-focus
     * skin and reapplies the skin so the change shows at once.
     */
    @Override
    public void с04410441ссс0441с(Object value) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            label.setOffFocusSkin(Ѕ0405ЅЅ0405040504050405(value));
            label.applySkin();
        }
    }

    @Override
    public void с0441с04410441с0441с(Object colors, int direction, Object positions) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            label.setOffFocusSkin(ЅЅ040504050405Ѕ04050405((int[]) colors, direction,
                    (float[]) positions));
            label.applySkin();
        }
    }

    @Override
    public void с0441с0441сс0441с(Object value) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            label.setOffFocusSkin(Ѕ0405Ѕ04050405Ѕ04050405(value));
            label.applySkin();
        }
    }

    @Override
    public void с0441сс0441с0441с(Object value) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            label.setOffFocusSkin(Ѕ0405Ѕ04050405040504050405(value));
            label.applySkin();
        }
    }

    @Override
    public void сс04410441сс0441с(Object value) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            label.setOffFocusSkin(ЅЅЅ04050405040504050405(value));
            label.applySkin();
        }
    }

    @Override
    public void ссс044104410441сс(Object value) {
        super.ссс044104410441сс(value);
        // blur radius is capped at 100 and reset to 0 when blur is off or negative
        if (ѾѾ047EѾ047E047EѾ && Ѿ047E047EѾ047E047EѾ > 0.0F) {
            if (Ѿ047E047EѾ047E047EѾ > 100.0F) {
                Ѿ047E047EѾ047E047EѾ = 100.0F;
            }
            label.setBlurOnWidget(Ѿ047E047EѾ047E047EѾ, ѣѣѣ0463ѣѣѣѣ());
        } else if (!ѾѾ047EѾ047E047EѾ || Ѿ047E047EѾ047E047EѾ < 0.0F) {
            Ѿ047E047EѾ047E047EѾ = 0.0F;
            label.removeBlurOnWidget();
        }
    }

    @Override
    public void ссс04410441с0441с(Object colors, int direction, Object positions) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            label.setOffFocusSkin(ЅЅ0405Ѕ0405040504050405((int[]) colors, direction,
                    (float[]) positions));
            label.applySkin();
        }
    }

    /**
     * Neither helper checks the build state, so both require label to be non-null.
     */
    public void applyOnFocusSkin(Skin skin) {
        label.setOnFocusSkin(skin);
        label.applySkin();
    }

    public void applyOffFocusSkin(Skin skin) {
        label.setOffFocusSkin(skin);
        label.applySkin();
    }

    @Override
    public void УУ0423УУУУУ(Object attribName, Object attribValue) {
        // Does nothing before the build, since the stored table already feeds buildLabel.
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }

        // Interning lets the identity comparisons below match the key constants.
        String key = ((String)attribName).intern();
        if (key == ї0457ї0457їїї) {
            if (attribValue != null && attribValue != LuaNil.nil) {
                boolean isVissible = (boolean) attribValue;
                label.setWidgetVisibility(Ѿ047EѾѾѾ047EѾ, с04410441044104410441сс(isVissible));
            }

        } else if (key == ї0457045704570457її) {
            // Null or nil text clears the label to an empty string. Visibility is then recomputed,
            // and с04410441044104410441сс reads the text back from the table rather than from this
            // argument.
            if (attribValue != null && attribValue != LuaNil.nil) {
                label.setLabelText(attribValue.toString());
            } else {
                label.setLabelText("");
            }

            Object temp;
            boolean isVisible;
            temp = super.getTable(ї0457ї0457їїї);
            // An unset visibility flag counts as visible here, as in buildLabel.
            isVisible = temp != LuaNil.nil ? (boolean) temp : true;

            String text = null;
            if (attribValue != null && attribValue != LuaNil.nil) {
                text = attribValue.toString();
            }

            boolean isEmptyString = (text != null && text.equals(""));

            label.setWidgetVisibility(Ѿ047EѾѾѾ047EѾ, с04410441044104410441сс(isVisible));
        } else if (key == ї04570457їїїї) {
            // A non-null value that resolves to no skin leaves the current skin alone, while nil
            // clears it. The focus-skin branch below instead passes a null result straight
            // through.
            if (attribValue != null && attribValue != LuaNil.nil) {
                Skin skinToApply = ThemeManager.getSkinStyleFromObject(attribValue);
                if (skinToApply != null) {
                    applyOffFocusSkin(skinToApply);
                }
            } else {
                applyOffFocusSkin(null);
            }
        } else if (key == їїї0457їїї) {
            if (attribValue != null && attribValue != LuaNil.nil) {
                Skin skinToApply = ThemeManager.getSkinStyleFromObject(attribValue);
                applyOnFocusSkin(skinToApply);
            } else {
                applyOnFocusSkin(null);
            }
        } else if (key == ї0457їїї0457ї && attribValue != LuaNil.nil) {
            // This branch runs only for non-nil values; a nil margin fails the key test and falls
            // through to the superclass handler at the end, as does a nil padding or content
            // alignment.
            label.setMargins(ЅЅ0405ЅЅЅЅ0405(attribValue, Ѿ047EѾ047EѾѾ047E));
            label.refreshLayout();

        } else if (key == її0457її0457ї && attribValue != LuaNil.nil) {
            label.setPadding(Ѕ04050405ЅЅЅЅ0405(attribValue, Ѿ047EѾ047EѾѾ047E));
            // When сс0441ссс0441с() holds and padding is not in pixels, the label recomputes its
            // padding; otherwise it only refreshes the layout.
            if (сс0441ссс0441с() && !ѾѾѾ047EѾѾѾ.isPaddingInPixels()) {
                label.determinePadding();
            } else {
                label.refreshLayout();
            }

        } else if (key == contentAlignmentKey && attribValue != LuaNil.nil) {
            // Same 1 to 9 grid as in buildLabel, but without the ѣ0463ѣѣѣ0463ѣ0463 conversion that
            // buildLabel applies first.
            int temp  = ((Double)attribValue).intValue();
            int gravity;
            switch (temp) {
                case 1:
                    gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
                    break;
                case 2:
                    gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
                    break;
                case 3:
                    gravity = android.view.Gravity.TOP | android.view.Gravity.RIGHT;
                    break;
                case 4:
                    gravity = android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT;
                    break;
                case 5:
                    gravity = android.view.Gravity.CENTER;
                    break;
                case 6:
                    gravity = android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT;
                    break;
                case 7:
                    gravity = android.view.Gravity.BOTTOM | android.view.Gravity.LEFT;
                    break;
                case 8:
                    gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
                    break;
                case 9:
                    gravity = android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT;
                    break;
                default:
                    gravity = android.view.Gravity.CENTER;
            }

            label.setContentAlign(gravity);
        } else if (key == їїїї04570457ї) {
            // The hint is rebuilt from the label's current text. A nil or null value clears the
            // hint with importance -1, and any other non-table value is ignored.
            if (attribValue instanceof  LuaTable) {
                LuaTable accessConfig = (LuaTable) attribValue;
                // 0 when the flag is true, 1 when it is false, -1 when it is not set
                int importance = 0;
                Object object = accessConfig.getTable(ї0457ї045704570457ї);
                if (object != LuaNil.nil) {
                    if (!(boolean) object) {
                        importance = 1;
                    }
                } else {
                    importance = -1;
                }
                String labeltext = label.getText().toString();
                label.setAccessibilityHint(
                        с0441сс0441сс0441(accessConfig, labeltext), importance);
            } else if (attribValue == null || attribValue == LuaNil.nil) {
                label.setAccessibilityHint("", -1);
            }
        } else if (key == textCopyableKey) {
            if (attribValue != null && attribValue != LuaNil.nil) {
                label.setCopyLablewidgetText((boolean) attribValue);
            }
        } else if (key == "highlightOnParentFocus") {
            // Null or nil turns highlighting off, and the skin is reapplied in both cases.
            if (attribValue != null && attribValue != LuaNil.nil) {
                label.setHighLightOnParentState((boolean) attribValue);
            } else {
                label.setHighLightOnParentState(false);
            }
            label.applySkin();
            
        } else if (key == maxNumberOfLinesKey) {
            // Same default as buildLabel: the truncation value is 3.0 unless textTruncatePosition
            // is stored.
            Object obj1 = CommonUtil.ЊЊ040AЊЊ040A040A040A(attribValue, 1);
            Double width = (Double)obj1;
            Double height = 3.0;
            Object obj2 = super.getTable(textTruncatePositionKey);
            if (obj2 != LuaNil.nil) {
                obj2 = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj2, 1);
                height = (Double) obj2;
            }
            label.setMaxNumLinesNTruncationMode(width, height);
        } else if (key == textTruncatePositionKey) {
            // A truncation change is ignored until maxNumberOfLines has been stored, because the
            // call needs both values.
            Object obj2 = super.getTable(maxNumberOfLinesKey);
            if (obj2 == LuaNil.nil) {
                return;
            }
            obj2 = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj2, 1);
            Double width = (Double)obj2;
            obj2 = CommonUtil.ЊЊ040AЊЊ040A040A040A(attribValue, 1);
            Double height = (Double) obj2;
            label.setMaxNumLinesNTruncationMode(width, height);
        } else if (key == lineSpacingKey) {
            Object obj1 = CommonUtil.ЊЊ040AЊЊ040A040A040A(attribValue, 1);
            Double temp = (Double)obj1;
            label.setLineSpacing(temp);
        } else if (key == includeFontPaddingKey) {
            // Reads the value normalised by setTable rather than the raw argument.
            Object temp = super.getTable(includeFontPaddingKey);
            if (temp != LuaNil.nil) {
                label.setIncludeFontPadding((Boolean)temp);
            }
        } else if (key == textStyleKey) {
            if (attribValue != LuaNil.nil && attribValue instanceof LuaTable) {
                LuaTable skinSpec = (LuaTable)attribValue;
                label.setTextStyle(skinSpec);
            }
        } else if (key == hyphenationFrequencyKey) {
            applyHyphenationFrequency(attribValue);
        } else if (key == breakStrategyKey) {
            applyBreakStrategy(attribValue);
        } else {
            // Keys not handled here are passed to the superclass.
            super.УУ0423УУУУУ(key, attribValue);
        }
    }
}
