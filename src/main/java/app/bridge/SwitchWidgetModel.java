/*
 * Backs a two-state switch widget with a Lua property table. The constructors copy recognised
 * entries from the property, layout and platform tables into the widget's own table. getWidget
 * then builds a KonySwitch from those entries the first time it is called. Once the view exists,
 * setTable sends each change to a dispatcher that updates only the matching view attribute, and
 * several setters reach the view only while a state field holds the value buildSwitch assigns. A
 * user toggle flows the other way: OnSlideListener writes the new index back into the table, may
 * notify a row-binding target, and posts the onSlide handler as a message to the Lua handler.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonySwitch;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class SwitchWidgetModel extends LuaWidget {
    private KonySwitch switchView = null;
    private String widgetType = "SWITCH";
    /**
     * Mirrors the last value passed to setEnabled, which also writes the same value into the
     * table.
     */
    public boolean enabled;
    /**
     * Only written by setFontColor; createClone passes it on to the clone.
     */
    public Object[] fontColor;
    /**
     * These key strings are compared by identity (==) in the property dispatcher after interning,
     * which works because string literals are interned; assigning a non-interned string here would
     * stop those comparisons from matching.
     */
    public static String onSlideEvent="onSlide";
    public static String rightSideTextKey="rightSideText";
    public static String selectedIndexKey = "selectedIndex";
    public static String leftSideTextKey = "leftSideText";
    /**
     * Kept in a field so the dispatcher can detach and reattach this same listener around a
     * programmatic setChecked call.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new SwitchWidgetModel.OnSlideListener();

    public SwitchWidgetModel(LuaTable luaTable) {
        super(luaTable, WidgetTypeIds.defaults());
    }

    /**
     * The initial capacity is the sum of the three map sizes, with a missing table counting as
     * zero; for example, 5 property entries, 3 layout entries and no platform table give 8. Only
     * properties is read without a null check, so it must be non-null.
     */
    public SwitchWidgetModel(LuaTable properties, LuaTable layoutProperties, LuaTable platformProperties) {
        super(0, (properties != null?properties.map.size():0) + (layoutProperties != null?layoutProperties.map.size():0) + (platformProperties != null?platformProperties.map.size():0), 1.0F, true);
        Ѿ047EѾ047EѾ047E047E=properties;
        ѾѾ047E047EѾ047E047E=layoutProperties;
        Ѿ047E047E047EѾ047E047E=platformProperties;
        super.setTable(LuaWidget.її0457їїїї, properties.getTable(LuaWidget.її0457їїїї));
        super.ѣ046304630463ѣѣѣѣ(properties, layoutProperties, platformProperties);
        // Each optional key is copied only when it is present (not LuaNil), so an absent key stays
        // absent and later reads still see nil.
        Object value = properties.getTable(ї04570457їїїї);
        if(value != LuaNil.nil) {
            super.setTable(ї04570457їїїї, value);
        }
        if((value = properties.getTable("highlightOnParentFocus")) != LuaNil.nil) {
            super.setTable("highlightOnParentFocus", value);
        }
        if((value = properties.getTable(leftSideTextKey)) != LuaNil.nil) {
            super.setTable(leftSideTextKey, value);
        }
        if((value = properties.getTable(rightSideTextKey)) != LuaNil.nil) {
            super.setTable(rightSideTextKey, value);
        }
        if((value = properties.getTable(їїїї04570457ї)) != LuaNil.nil) {
            super.setTable(LuaWidget.їїїї04570457ї, value);
        }

        // The key that setVisibility writes defaults to true, so a switch is visible unless the
        // properties say otherwise.
        if((value = properties.getTable(ї0457ї0457їїї)) != LuaNil.nil) {
            super.setTable(ї0457ї0457їїї, value);
        } else {
            super.setTable(LuaWidget.ї0457ї0457їїї, Boolean.valueOf(true));
        }
        if((value = properties.getTable(onSlideEvent)) != LuaNil.nil) {
            super.setTable(onSlideEvent, value);
        }
        if((value = properties.getTable(selectedIndexKey)) != LuaNil.nil) {
            super.setTable(selectedIndexKey, value);
        }
        if((value = properties.getTable("blur")) != LuaNil.nil) {
            super.setTable("blur", value);
        }
        if((value = properties.getTable("enableHapticFeedback")) != LuaNil.nil) {
            super.setTable("enableHapticFeedback", value);
        }
        if((value = properties.getTable(її045704570457її)) != LuaNil.nil) {
            super.setTable(її045704570457її, value);
        }
        // Layout keys are copied only when a layout table was given; a null table leaves them
        // unset.
        if(layoutProperties != null) {
            if((value = layoutProperties.getTable(їїї04570457її)) != LuaNil.nil) {
                super.setTable(їїї04570457її, value);
            }

            if((value = layoutProperties.getTable(ї045704570457їїї)) != LuaNil.nil) {
                super.setTable(ї045704570457їїї, value);
            }

            if((value = layoutProperties.getTable(її0457її0457ї)) != LuaNil.nil) {
                super.setTable(її0457її0457ї, value);
            }

            if((value = layoutProperties.getTable(ї0457їїї0457ї)) != LuaNil.nil) {
                super.setTable(ї0457їїї0457ї, value);
            }

            if((value = layoutProperties.getTable(ї0457ї0457ї0457ї)) != LuaNil.nil) {
                super.setTable(ї0457ї0457ї0457ї, value);
            }

            if((value = layoutProperties.getTable(їїї0457ї0457ї)) != LuaNil.nil) {
                super.setTable(їїї0457ї0457ї, value);
            }

            if((value = layoutProperties.getTable(ї0457її0457її)) != LuaNil.nil) {
                super.setTable(ї0457її0457її, value);
            }
        }

        // Only one platform key is copied, and only when a platform table was given.
        if(platformProperties != null && (value = platformProperties.getTable(її04570457ї0457ї)) != LuaNil.nil) {
            super.setTable(її04570457ї0457ї, value);
        }
    }

    /**
     * Builds new Vector and Hashtable containers holding the same entries as the source. No view
     * is created or shared, so the copy builds its own view on its first getWidget call.
     */
    public SwitchWidgetModel(SwitchWidgetModel switchWidget) {
        super.list = new Vector(switchWidget.list);
        super.map = new Hashtable(switchWidget.map);
    }

    /**
     * Creates the view from the current activity context and applies every stored property to it.
     * getWidget calls this only while the state field holds the value that cleanup stores.
     */
    private void buildSwitch() {
        this.switchView = new KonySwitch(KonyMain.getActContext());
        // The left side text property is shown on the switch's right side and vice versa.
        Object value = super.getTable(leftSideTextKey);
        String text;
        if(value != LuaNil.nil) {
            // A non-string value is shown through toString; for example, a Double 3.0 is shown as
            // "3.0".
            text = value instanceof String?(String)value:value.toString();
            this.switchView.setRightSideText(text);
        }

        value = super.getTable(rightSideTextKey);
        if(value != LuaNil.nil) {
            text = value instanceof String?(String)value:value.toString();
            this.switchView.setLeftSideText(text);
        }

        if((value = super.getTable(ї04570457їїїї)) != LuaNil.nil) {
            // The skin is applied only when the resolver returns one; an unresolvable value leaves
            // the view's default skin.
            Skin cmpSkin = ThemeManager.getSkinStyleFromObject(value);
            if (cmpSkin != null) {
                this.switchView.setOffFocusSkin(cmpSkin);
            }
        }
        if((value = super.getTable("highlightOnParentFocus")) != LuaNil.nil) {
            // The value must be a Boolean; any other type fails the cast with a
            // ClassCastException.
            this.switchView.setHighLightOnParentState(((Boolean) value).booleanValue());
        }
        // An absent or true visibility value passes 0 to the view. Only false goes through the
        // helper.
        if((value = super.getTable(ї0457ї0457їїї)) != LuaNil.nil) {
            boolean visible = ((Boolean)value).booleanValue();
            if(visible) {
                this.switchView.setWidgetVisibility(super.Ѿ047EѾѾѾ047EѾ, 0);
            } else {
                this.switchView.setWidgetVisibility(super.Ѿ047EѾѾѾ047EѾ, с04410441044104410441сс(visible));
            }
        } else {
            this.switchView.setWidgetVisibility(super.Ѿ047EѾѾѾ047EѾ, 0);
        }
        // This can only turn vertical expansion on; false or absent leaves the view's default.
        if((value = super.getTable(ї0457її0457її)) != LuaNil.nil) {
            if(((Boolean)value).booleanValue()) {
                this.switchView.setVExpand(true);
            }
        }
        if((value = super.getTable(їїї04570457її)) != LuaNil.nil) {
            // The stored Double is truncated, so 2.9 becomes 2 and selects the second case.
            int alignment = ((Double)value).intValue();

            // Maps the content alignment (1-9) to an Android gravity value.
            KonySwitch target;
            int gravity;
            // Alignment 4 gives 19 and 9 gives 85. Case 5 and any value outside 1–9, such as 0 or
            // 10, fall to the default 17.
            switch(alignment) {
                case 1:
                    target = this.switchView;
                    gravity = 51;
                    break;
                case 2:
                    target = this.switchView;
                    gravity = 49;
                    break;
                case 3:
                    target = this.switchView;
                    gravity = 53;
                    break;
                case 4:
                    target = this.switchView;
                    gravity = 19;
                    break;
                case 6:
                    target = this.switchView;
                    gravity = 21;
                    break;
                case 5:
                default:
                    target = this.switchView;
                    gravity = 17;
                    break;
                case 7:
                    target = this.switchView;
                    gravity = 83;
                    break;
                case 8:
                    target = this.switchView;
                    gravity = 81;
                    break;
                case 9:
                    target = this.switchView;
                    gravity = 85;
            }

            target.setAlign(gravity);
        }
        if((value = super.getTable(ї0457їїї0457ї)) != LuaNil.nil) {
            this.switchView.setMargins(ЅЅ0405ЅЅЅЅ0405(value, super.Ѿ047EѾ047EѾѾ047E));
        }
        if((value = super.getTable(її0457її0457ї)) != LuaNil.nil) {
            this.switchView.setPadding(Ѕ04050405ЅЅЅЅ0405(value, super.Ѿ047EѾ047EѾѾ047E));
        }
        if((value = super.getTable(LuaWidget.їїїї04570457ї)) != LuaNil.nil && value instanceof LuaTable) {
            LuaTable accessibilityConfig = (LuaTable)value;
            // The hint mode is -1 when the config has no hidden flag, 0 when the flag is true and
            // 1 when it is false.
            int hintMode = -1;
            if((value = accessibilityConfig.getTable(LuaWidget.ї0457ї045704570457ї)) != LuaNil.nil) {
                boolean flag = ((Boolean)value).booleanValue();
                if(flag) {
                    hintMode = 0;
                } else {
                    hintMode = 1;
                }
            }

            // Here a missing hint text defaults to null, while the dispatcher passes "" for the
            // same case.
            this.switchView.setAccessibilityHint(с0441сс0441сс0441(accessibilityConfig, (String)null), hintMode);
        }
        // Index 0 means the switch is on, 1 means off.
        if((value = super.getTable(selectedIndexKey)) != LuaNil.nil) {
            int index = ((Double)value).intValue();
            if(index == 0) {
                this.switchView.setChecked(true);
            } else {
                this.switchView.setChecked(false);
            }
        } else {
            // An absent index is stored as 1.0 so that the table and the unchecked view agree that
            // the switch is off.
            super.setTable(selectedIndexKey, Double.valueOf(1.0D));
            this.switchView.setChecked(false);
        }
        if((value = super.getTable("enableHapticFeedback")) != LuaNil.nil) {
            ѣ0463ѣ04630463ѣ0463ѣ(value);
        }

        // Marks the view as built. The setters and the dispatcher compare the state field against
        // this value before touching switchView.
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        // Runs after the state field is set, so setEnabled also reaches the new view instead of
        // only updating the table.
        if((value = super.getTable(LuaWidget.її045704570457її)) != LuaNil.nil) {
            boolean isEnabled = ((Boolean)value).booleanValue();
            this.setEnabled(isEnabled);
        }
        if(ѾѾ047EѾѾѾѾ) {
            this.setWeight();
        }
        // The listeners are attached after the initial setChecked, so applying the stored index
        // does not fire onSlide.
        this.switchView.setStateChangeListener(this);
        this.switchView.setOnCheckedChangeListener(this.checkedChangeListener);
        ѣѣ04630463ѣѣѣ0463();
        if(KonyMain.enableViewID) {
            с0441с04410441с04410441(this.switchView);
        }

    }

    /**
     * Returns null for an absent text entry and otherwise its string form.
     */
    private String getTextProperty() {
        Object value = super.getTable(ї0457045704570457її);
        if(value == LuaNil.nil) {
            return null;
        } else {
            return value instanceof String?(String)value:value.toString();
        }
    }

    /**
     * Cleans up and then drops the view, and resets the state field so the next getWidget rebuilds
     * it from the table.
     */
    public void cleanup() {
        super.cleanup();
        if(this.switchView != null) {
            this.switchView.cleanup();
        }

        this.switchView = null;
        ююю044E044E044E044E = юю044Eю044E044E044E;
    }

    public LuaWidget createClone() {
        Object clone;
        // When the flag entry is present and true, the clone comes from the helper path. Otherwise
        // it comes from the copy constructor, and the view is never shared either way.
        if(super.getTable(ю044E044Eюююю) != LuaNil.nil && (Boolean) super.getTable(ю044E044Eюююю)) {
            clone = (SwitchWidgetModel) Ѕ0405ЅЅ0405ЅЅ0405(this);
            Ѕ040504050405ЅЅЅ0405((LuaWidget)clone);
        } else {
            clone = new SwitchWidgetModel(this);
            ((SwitchWidgetModel)clone).ЅЅ04050405ЅЅЅ0405(this);
        }

        ((SwitchWidgetModel)clone).ѣ04630463ѣѣѣѣ0463();
        ((SwitchWidgetModel)clone).setFontColor(this.fontColor);
        Object value;
        // Visibility is reapplied through setVisibility, so the clone's table holds a Boolean for
        // it.
        if((value = super.getTable(ї0457ї0457їїї)) != LuaNil.nil && value != null) {
            ((SwitchWidgetModel)clone).setVisibility(((Boolean)value).booleanValue());
        }

        // The clone's padding is recomputed only when the parent-related flag is false and the
        // check on this widget passes; otherwise it keeps the copied value.
        if(!super.Ѿ047EѾѾ047E047EѾ && this.ѣѣ046304630463ѣѣѣ()) {
            ((SwitchWidgetModel)clone).Е04150415041504150415Е0415();
            if((value = ((SwitchWidgetModel) clone).getTable(LuaWidget.її0457її0457ї)) != LuaNil.nil) {
                Object padding = this.ѣѣ0463ѣѣ0463ѣ0463(value);
                ((SwitchWidgetModel)clone).setTable(LuaWidget.її0457її0457ї, padding);
            }
        }

        return (LuaWidget)clone;
    }

    /**
     * A switch has no children, so both lookups return null rather than an empty result; callers
     * must handle null.
     */
    public LuaWidget getChildWidget(String id) {
        return null;
    }

    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    public String getID() {
        return super.getTable(LuaWidget.її0457їїїї).toString();
    }

    public LuaWidget getParent() {
        return super.Ѿ047EѾ047EѾѾ047E;
    }

    /**
     * Lists the two keys this widget reports, each mapped to a type name.
     */
    public Hashtable getProperties() {
        Hashtable properties = new Hashtable();
        properties.put(LuaWidget.ї0457045704570457її, "string");
        properties.put(ї04570457їїїї, "table");
        return properties;
    }

    public Object getProperty(String name) {
        return super.getTable(name);
    }

    public String getType() {
        return "Switch";
    }

    /**
     * Returns the cached view if there is one. Otherwise it builds the switch when needed and
     * caches either the switch itself after applySkin or its inner view object after applyLayout,
     * depending on the helper check.
     */
    public View getWidget() {
        if(super.Ѿ047E047EѾѾѾѾ != null) {
            return super.Ѿ047E047EѾѾѾѾ;
        } else {
            if(ююю044E044E044E044E == юю044Eю044E044E044E) {
                this.buildSwitch();
            }

            View view;
            if(сс0441ссс0441с()) {
                this.switchView.applySkin();
                view = this.switchView;
            } else {
                this.switchView.applyLayout();
                view = this.switchView.getViewObject();
            }

            super.Ѿ047E047EѾѾѾѾ = view;
            return super.Ѿ047E047EѾѾѾѾ;
        }
    }

    /**
     * Always reports a width of 0.
     */
    public int getWidth() {
        return 0;
    }

    /**
     * Padding and margins are recomputed against the parent after the orientation changes. This
     * happens only once the view is built; before that, nothing runs.
     */
    public void handleOrientationChange(int orientation) {
        if(ююю044E044E044E044E != юю044Eю044E044E044E) {
            Object value;
            if ((value = super.getTable(її0457її0457ї)) != null && value != LuaNil.nil) {
                this.switchView.setPadding(Ѕ04050405ЅЅЅЅ0405(value, super.Ѿ047EѾ047EѾѾ047E));
            }

            if((value = super.getTable(ї0457їїї0457ї)) != null && value != LuaNil.nil) {
                this.switchView.setMargins(ЅЅ0405ЅЅЅЅ0405(value, super.Ѿ047EѾ047EѾѾ047E));
            }

            this.switchView.handleOrientationChange();
        }
    }

    /**
     * The field and the table are updated even before the view exists, so buildSwitch later reads
     * the stored value and applies it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setTable(її045704570457її, new Boolean(enabled));
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.switchView.setViewEnabled(enabled);
        }

    }

    /**
     * Focusable-in-touch-mode is switched on only for the requestFocus call, because in touch mode
     * a view that is not focusable in touch mode does not take focus.
     */
    public void setFocus() {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.switchView.setFocusableInTouchMode(true);
            this.switchView.requestFocus();
            this.switchView.setFocusableInTouchMode(false);
        }

    }

    public void setFontColor(Object[] fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Stores the value first, then lets the dispatcher push it to the built view. Before the
     * build, buildSwitch picks the value up from the table.
     */
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(key, value);
        }

    }

    /**
     * The table always takes the new value, but the view is updated only after it is built.
     */
    public void setVisibility(boolean visible) {
        super.setTable(ї0457ї0457їїї, Boolean.valueOf(visible));
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.switchView.setWidgetVisibility(super.Ѿ047EѾѾѾ047EѾ, с04410441044104410441сс(visible));
        }

    }

    /**
     * The flag is set even before the build, so buildSwitch calls this again later. A stored
     * weight of 25 becomes 0.25 on the view, and a weight of zero or less is ignored.
     */
    public void setWeight() {
        super.ѾѾ047EѾѾѾѾ = true;
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            Object value = super.getTable(ї045704570457їїї);
            if(value != LuaNil.nil) {
                float weight = ((Double)value).floatValue();
                if(weight > 0.0F) {
                    this.switchView.setWeight(Float.valueOf(weight).floatValue() / 100.0F);
                }
            }
        }

    }

    public String toString() {
        return "SwitchWidgetModel: " + this.getTable(її0457їїїї);
    }

    public String с0441с0441с0441с0441() {
        return selectedIndexKey;
    }
    /**
     * Adds onSlide to the superclass event names through the utility merge.
     */
    public String[] с0441сссс0441с() {
        String[] events = new String[]{onSlideEvent};
        return CommonUtil.Њ040A040AЊЊЊ040A040A(events, super.с0441сссс0441с());
    }

    public boolean сс04410441с0441с0441() {
        return true;
    }

    /**
     * A blur amount above 100 is clamped to 100; for example, 150 becomes 100. When blur is off or
     * the amount is negative, the amount is reset to 0 and the blur is removed. With blur on and
     * an amount of exactly 0, neither branch runs and the view is left unchanged.
     */
    public void ссс044104410441сс(Object value) {
        super.ссс044104410441сс(value);
        if(super.ѾѾ047EѾ047E047EѾ && super.Ѿ047E047EѾ047E047EѾ > 0.0F) {
            if(super.Ѿ047E047EѾ047E047EѾ > 100.0F) {
                super.Ѿ047E047EѾ047E047EѾ = 100.0F;
            }

            this.switchView.setBlurOnWidget(super.Ѿ047E047EѾ047E047EѾ, super.ѣѣѣ0463ѣѣѣѣ());
        } else if(!super.ѾѾ047EѾ047E047EѾ || super.Ѿ047E047EѾ047E047EѾ < 0.0F) {
            super.Ѿ047E047EѾ047E047EѾ = 0.0F;
            this.switchView.removeBlurOnWidget();
        }

    }

    /**
     * Clears vertical expansion, sets the fixed height and refreshes the layout. Before the build
     * this does nothing.
     */
    public void ё0451ё04510451045104510451(int height) {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.switchView.setVExpand(false);
            this.switchView.setHeight(height);
            this.switchView.refreshLayout();
        }

    }

    /**
     * Sets the width and refreshes the layout, but only once the view is built.
     */
    public void У04230423УУУУУ(int width) {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.switchView.setWidth(width);
            this.switchView.refreshLayout();
        }

    }

    /**
     * Applies one changed property to the built view. The key is cast to String and interned so
     * the identity comparisons below match the constant keys, and any key not handled here goes to
     * the superclass.
     */
    public void УУ0423УУУУУ(Object key, Object value) {
        if(ююю044E044E044E044E != юю044Eю044E044E044E) {
            String name = ((String)key).intern();
            if(name == LuaWidget.ї0457ї0457їїї) {
                // A null or nil visibility value leaves the view's visibility as it was.
                if(value != null && value != LuaNil.nil) {
                    boolean visible = ((Boolean)value).booleanValue();
                    this.switchView.setWidgetVisibility(super.Ѿ047EѾѾѾ047EѾ, с04410441044104410441сс(visible));
                }
            } else if(name == ї04570457їїїї) {
                // A resolvable skin replaces the off-focus skin and nil clears it, while an
                // unresolvable skin leaves the current one in place.
                if(value != null && value != LuaNil.nil) {
                    Skin cmpSkin = ThemeManager.getSkinStyleFromObject(value);
                    if (cmpSkin != null) {
                        this.applyOffFocusSkin(cmpSkin);
                    }
                } else {
                    this.applyOffFocusSkin((Skin)null);
                }
            } else if(name == ї0457їїї0457ї && value != LuaNil.nil) {
                this.switchView.setMargins(ЅЅ0405ЅЅЅЅ0405(value, super.Ѿ047EѾ047EѾѾ047E));
                this.switchView.refreshLayout();
            } else if(name == її0457її0457ї && value != LuaNil.nil) {
                this.switchView.setPadding(Ѕ04050405ЅЅЅЅ0405(value, super.Ѿ047EѾ047EѾѾ047E));
                this.switchView.refreshLayout();
            } else {
                int intValue;
                if(name == LuaWidget.їїїї04570457ї) {
                    // Null or nil clears the hint with "" and mode -1. Any other non-table value
                    // is ignored.
                    if(value == null || !(value instanceof LuaTable)) {
                        if(value == null || value == LuaNil.nil) {
                            this.switchView.setAccessibilityHint("", -1);
                        }

                        return;
                    }

                    LuaTable accessibilityConfig = (LuaTable)value;
                    intValue = -1;
                    Object hiddenValue;
                    if((hiddenValue = accessibilityConfig.getTable(LuaWidget.ї0457ї045704570457ї)) != LuaNil.nil) {
                        boolean hidden = ((Boolean)hiddenValue).booleanValue();
                        if(hidden) {
                            intValue = 0;
                        } else {
                            intValue = 1;
                        }
                    }

                    this.switchView.setAccessibilityHint(с0441сс0441сс0441(accessibilityConfig, ""), intValue);
                } else if(name == "highlightOnParentFocus") {
                    // Nil turns parent-focus highlighting off, and the skin is reapplied either
                    // way so the change shows.
                    if(value != null && value != LuaNil.nil) {
                        this.switchView.setHighLightOnParentState(((Boolean)value).booleanValue());
                    } else {
                        this.switchView.setHighLightOnParentState(false);
                    }

                    this.switchView.applySkin();
                } else if(name == selectedIndexKey) {
                    // Null or nil leaves the checked state as it was. As in buildSwitch, 0 means
                    // on and any other number means off.
                    if(value != null && value != LuaNil.nil) {
                        // Detach the listener so a programmatic change does not fire onSlide.
                        this.switchView.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
                        intValue = ((Double)value).intValue();
                        if(intValue == 0) {
                            this.switchView.setChecked(true);
                        } else {
                            this.switchView.setChecked(false);
                        }

                        this.switchView.setOnCheckedChangeListener(this.checkedChangeListener);
                    }
                } else if(name == leftSideTextKey) {
                    // The same side swap as in buildSwitch applies here.
                    if(value != null && value != LuaNil.nil) {
                        String text = value instanceof String?(String)value:value.toString();
                        this.switchView.setRightSideText(text);
                    }
                } else if(name == rightSideTextKey) {
                    if(value != null && value != LuaNil.nil) {
                        String text = value instanceof String?(String)value:value.toString();
                        this.switchView.setLeftSideText(text);
                    }
                } else if(name == "enableHapticFeedback") {
                    // The value is passed on even when it is nil.
                    ѣ0463ѣ04630463ѣ0463ѣ(value);
                } else {
                    super.УУ0423УУУУУ(name, value);
                }
            }
        }

    }

    /**
     * Returns switchView directly, which is null before the build and after cleanup.
     */
    public View ЍЍЍ040DЍ040DЍЍ() {
        return this.switchView;
    }

    /**
     * Assumes the view exists; calling this before the build would dereference a null switchView.
     */
    public void applyOffFocusSkin(Skin widgetOff) {
        this.switchView.setOffFocusSkin(widgetOff);
        this.switchView.applySkin();
    }

    public class OnSlideListener implements CompoundButton.OnCheckedChangeListener
    {
        public OnSlideListener() {
        }

        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Checked maps to index 0.0 and unchecked to 1.0, matching how buildSwitch reads the
            // index.
            double index = 1.0D;
            if(isChecked) {
                index = 0.0D;
            }

            // Writes through the superclass setTable so the overridden setTable and its dispatcher
            // are bypassed. Going through the dispatcher would detach this listener and call
            // setChecked again.
            SwitchWidgetModel.super.setTable(SwitchWidgetModel.selectedIndexKey, Double.valueOf(index));
            LuaTable data = null;
            // The row-binding target is notified, with a table holding only the new index, only
            // when the helper check passes and both fields are set.
            if(SwitchWidgetModel.this.сс0441ссс0441с() && SwitchWidgetModel.this.ѾѾѾѾ047E047E047E != null && SwitchWidgetModel.this.Ѿ047EѾѾ047E047E047E != null) {
                data = new LuaTable();
                data.setTable(SwitchWidgetModel.selectedIndexKey, Double.valueOf(index));
                SwitchWidgetModel.this.ѾѾѾѾ047E047E047E.onRowBindWithData(SwitchWidgetModel.this, SwitchWidgetModel.this.Ѿ047EѾѾ047E047E047E, data);
            }

            LuaTable eventInfo = null;
            if(SwitchWidgetModel.this.ѾѾѾ047EѾ047EѾ != null) {
                eventInfo = SwitchWidgetModel.this.ѾѾѾ047EѾ047EѾ.buildTable(compoundButton, SwitchWidgetModel.this.Ѿ047EѾ047EѾ047EѾ, true);
            }

            // Automation recording runs only in debug builds while the recorder is in recording
            // mode.
            if(KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.RECORDING) {
                HashMap eventData = new HashMap();
                eventData.put("widgetType", "switch");
                eventData.put("ActionType", "toggle");
                KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventData, SwitchWidgetModel.this, eventInfo);
            }

            Object onSlideHandler = SwitchWidgetModel.this.getTable(onSlideEvent);
            // Without an onSlide handler nothing is posted, and no haptic feedback is given.
            if(onSlideHandler != LuaNil.nil) {
                if(SwitchWidgetModel.this.ѾѾѾ047E047E047EѾ && SwitchWidgetModel.this.Ѿ047E047EѾѾѾѾ != null) {
                    SwitchWidgetModel.this.Ѿ047E047EѾѾѾѾ.performHapticFeedback(0);
                }

                SwitchWidgetModel.this.ѣѣ04630463ѣ0463ѣѣ("Touch", "Switch_onSlide");
                // The message carries the handler in obj, this widget under key0, and the event
                // info under key1 when one was built.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = onSlideHandler;
                Bundle bundle = new Bundle(3);
                bundle.putSerializable("key0", SwitchWidgetModel.this);
                if(eventInfo != null) {
                    bundle.putSerializable("key1", eventInfo);
                }

                message.setData(bundle);
                KonyMain.getActContext();
                KonyMain.getLuaHandler().sendMessage(message);
            }

        }
    }
}
