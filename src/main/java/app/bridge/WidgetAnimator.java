/*
 * Applies keyframe animation values to a wrapped Lua-backed widget and converts keyframe positions
 * into pixel or layout values. applyKeyframes picks one offset per property track, pushes each
 * keyframe into the widget through a per-track branch, and mirrors the value into the widget's Lua
 * table through storeProperty, whose mode fields decide what is kept. Size and position values go
 * through getKeyframeValue, which resolves a parent-relative unit and scales against the parent's
 * size. getFlexFrameValue instead runs the flex parent's layout strategy to read back a computed
 * frame. createInterpolator turns curve codes or cubic Bezier tables into Android interpolators.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.TreeMap;
import java.util.Vector;

public class WidgetAnimator {
    
    /**
     * The widget that the keyframe and unit methods read and write. The no-argument constructor
     * leaves it null, so it must be assigned before applyKeyframes, getFlexFrameValue or any unit
     * conversion runs.
     */
    public LuaWidget widget;
    /**
     * Maps property track id to (keyframe offset to (variant key to keyframe)). getFlexFrameValue
     * looks up keyframes here by exact offset. Because the middle level is a TreeMap, its offsets
     * iterate in ascending order.
     */
    public SparseArray<TreeMap<Float, SparseArray<AnimationKeyframe>>> keyframeTracks;
    
    /**
     * Compared with the mode argument of storeProperty. When animationMode is 0, a call whose mode
     * equals startMode is not written back to the widget table.
     */
    public int startMode = 1;  
    /**
     * When animationMode is 1, a call whose mode equals endMode is not written back.
     */
    public int endMode = 2;    
    public int loopCount = 0;
    public Object pendingValue;
    public int pendingDuration;
    /**
     * Selects the write-back rule in storeProperty. 3 writes nothing, 0 drops calls whose mode
     * equals startMode, 1 drops calls whose mode equals endMode, and any other value writes every
     * call.
     */
    public int animationMode;
    /**
     * Returned by convertValue for property 0 when a keyframe's unit is UNIT_DEFAULT. defaultWidth
     * serves property 1 the same way.
     */
    public int defaultHeight;
    public int defaultWidth;
    /**
     * View whose current layout params seed getFlexFrameValue. When it is null, that method
     * returns NaN.
     */
    public View hostView;

    public Object boundData;
    
    public int repeatIndex = 0;
    
    /**
     * Queues a what=1 message on the Lua handler. It carries the object, plus a bundle holding two
     * true flags, the widget under key0, a null widget under key1 and the duration in whole
     * seconds under key2. The division is integer, so 1500 becomes 1 and any duration under 1000
     * becomes 0.
     */
    public void postMessage(Object drawable, int duration) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = drawable;
        // The constructor argument is only a starting capacity; the bundle still takes all five
        // entries put below.
        Bundle params = new Bundle(1);
        params.putSerializable("hideProgress", true);
        params.putSerializable("keepVKBOpen", true);
        params.putSerializable("key0", widget);
        params.putSerializable("key1", (LuaWidget)null);
        params.putSerializable("key2", (duration) / 1000);
        message.setData(params);

        KonyMain.getLuaHandler().sendMessage(message);
    }
    
    /**
     * Builds the table that gradient tracks hand to the widget. Colors, stops and angle are read
     * from the spec. Any value the spec does not supply (a null array, or an angle of -1) is taken
     * from the widget's current gradient values instead. The angle is stored as a double because
     * callers read it back with a cast to Double.
     */
    private LuaTable buildGradientTable(Object gradientSpec) {
        int[] colors = LuaWidget.ЅЅ0405Ѕ0405Ѕ04050405(gradientSpec);
        float[] stops = LuaWidget.ЅЅЅЅ0405Ѕ04050405(gradientSpec);
        int angle = LuaWidget.Ѕ040504050405ЅЅ04050405(gradientSpec);
        if (colors == null) {
            colors = widget.Б041104110411БББ.gradientColors;
        }
        if (stops == null) {
            stops = widget.Б041104110411БББ.gradientStops;
        }
        if (angle == -1) {
            angle = widget.Б041104110411БББ.gradientAngle;
        }
        LuaTable result = new LuaTable();
        result.setTable("angle", (double)angle);
        result.setTable("colors", (Object)colors);
        result.setTable("colorStops", (Object)stops);
        return result;
    }
    
    // Writes the animated value back to the widget table unless the current mode keeps it out.
    private void storeProperty(String key, Object value, int mode) {
        // Trace with startMode 1 and endMode 2. Under animationMode 0, mode 1 is dropped and mode
        // 2 is written. Under animationMode 1, mode 2 is dropped and mode 1 is written. Under
        // animationMode 3, every call is dropped.
        if (animationMode != 3 && (animationMode != 0 || mode != startMode)) {
            if (animationMode == 1 && mode == endMode) {
                return;
            }
            widget.setTable(key, value);
        }
    }
    
    public void setAnimationData(Object data) {
    }

    public int startOffset;
    public int endOffset;
    public int delay;

    /**
     * Computes where the flex layout would place the widget at one keyframe offset and returns the
     * frame value for propertyKey. It builds params from the host view's current layout params and
     * overwrites each field whose track has a keyframe at exactly that offset. It then runs the
     * parent's layout strategy on them and reads the matching field of the resulting frame.
     * Returns NaN with no host view, non-flex params, no flex parent or no frame; an unlisted
     * propertyKey gives 0.
     */
    public float getFlexFrameValue(float length, int propertyKey) {
        if (hostView == null || !(hostView.getLayoutParams() instanceof KonyFlexLayout.LayoutParams)) return Float.NaN;
 
        KonyFlexLayout.LayoutParams params = new KonyFlexLayout.LayoutParams((KonyFlexLayout.LayoutParams) hostView.getLayoutParams());
        FlexContainer2 flexParent = null;
        // The parent is taken only when the widget's boolean check passes and the native parent is
        // a FlexContainer2. Otherwise flexParent stays null and the method returns NaN below.
        if (widget.сс0441ссс0441с() && widget.getWidget().getParent() instanceof FlexContainer2) {
            flexParent = (FlexContainer2) widget.getWidget().getParent();
        }
        
        if (flexParent != null && hostView != null) {
            for (int i = 0; i < keyframeTracks.size(); i++) {
                int propKey = keyframeTracks.keyAt(i);
                TreeMap<Float, SparseArray<AnimationKeyframe>> variantTree = keyframeTracks.get(propKey);
                // The float offset is used as an exact key, so a track contributes only if it has
                // a keyframe stored at precisely this offset.
                SparseArray<AnimationKeyframe> variants = variantTree.get(length);
                if (variants != null) {
                    // Only the first variant stored at this offset is used, even when there are
                    // several.
                    AnimationKeyframe keyframe = variants.valueAt(0);
                    float value = getKeyframeValue(keyframe.value, keyframe);
                    
                    long sizeValue;

                    // A keyframe whose value is NaN is not encoded from its value; the field gets
                    // a fixed constant instead.
                    if (!Float.isNaN(keyframe.value)) {
                        sizeValue = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ((double) value, 805306368L);
                    } else {
                        sizeValue = 9221120237041090560L;
                    }

                    // The keyframe's own property code selects the params field. Codes not listed
                    // here, such as 2 or 7, leave the params untouched.
                    if (keyframe.property == 0) {
                        params.flexHeight = sizeValue;
                    } else if (keyframe.property == 1) {
                        params.flexWidth = sizeValue;
                    } else if (keyframe.property == 3) {
                        params.top = sizeValue;
                    } else if (keyframe.property == 4) {
                        params.left = sizeValue;
                    } else if (keyframe.property == 5) {
                        params.bottom = sizeValue;
                    } else if (keyframe.property == 6) {
                        params.right = sizeValue;
                    } else if (keyframe.property == 24) {
                        params.maxHeight = sizeValue;
                    } else if (keyframe.property == 23) {
                        params.minHeight = sizeValue;
                    } else if (keyframe.property == 22) {
                        params.maxWidth = sizeValue;
                    } else if (keyframe.property == 21) {
                        params.minWidth = sizeValue;
                    } else if (keyframe.property == 25) {
                        params.centerX = sizeValue;
                    } else if (keyframe.property == 26) {
                        params.centerY = sizeValue;
                    }
                }
            }

            // Positioning runs on the params built above, not on the params attached to the host
            // view. The result is read from params.flexFrame, which is checked for null next.
            FlexStrategy.createStrategy(((KonyFlexLayout) flexParent).getLayoutType())
                    .positionChild(flexParent, hostView, params);
            if (params.flexFrame == null) {
                return Float.NaN;
            }

            switch (propertyKey) {
                case 0:
                    return (float) params.flexFrame.ІІ0406040604060406І;
                case 1:
                    return (float) params.flexFrame.І0406І040604060406І;
                case 3:
                    return (float) params.flexFrame.І0406ІІІІ0406;
                case 4:
                    return (float) params.flexFrame.І04060406040604060406І;
                case 5:
                    return (float) params.flexFrame.ІІ0406ІІІ0406;
                case 6:
                    return (float) params.flexFrame.ІІІІІІ0406;
                case 24:
                    return (float) params.flexFrame.ІІ04060406ІІ0406;
                case 23:
                    return (float) params.flexFrame.І0406І0406ІІ0406;
                case 22:
                    return (float) params.flexFrame.ІІІ0406ІІ0406;
                case 21:
                    return (float) params.flexFrame.І04060406ІІІ0406;
                case 25:
                    return (float) params.flexFrame.І040604060406ІІ0406;
                case 26:
                    return (float) params.flexFrame.ІІІІ0406І0406;
                default:
                    return 0;
            }
        } else {
            return Float.NaN;
        }
    }

    /**
     * Applies one keyframe per property track to the widget. With side 0 it uses the largest
     * offset in the track, with side 1 the smallest, and with any other side offset 0. property is
     * passed to storeProperty as its mode. After all tracks, a CollectionView parent is handed the
     * widget again, and a final widget method is called.
     */
    public void applyKeyframes(SparseArray<TreeMap<Float, SparseArray<AnimationKeyframe>>> tracks,
            int side, int property) {
        int trackCount = tracks.size();
        for (int i = 0; i < trackCount; i++) {
            int trackId = tracks.keyAt(i);
            TreeMap<Float, SparseArray<AnimationKeyframe>> frameTable = tracks.get(trackId);
            
            if (frameTable.size() == 0) {
                continue;
            }
            
            // offset stays 1 when the keyframe's own value is applied. It becomes 0 only in the
            // side-1 case below, where flexPos from the layout at offset 0 replaces the keyframe's
            // value.
            float offset = 1f;
            float flexPos = 0;
            // The TreeMap yields its keys in ascending order, so keys[0] is the smallest offset
            // and the last entry is the largest.
            Object[] keys = frameTable.keySet().toArray();
            float targetOffset;
            
            if (side == 0) {
                targetOffset = (Float) keys[keys.length - 1];
            } else if (side == 1) {
                targetOffset = (Float) keys[0];
                // The cast truncates. Keys {50, 100} give 50, which is nonzero, so the layout
                // position at offset 0 is computed. Keys {0.25, 1} give 0.25, which truncates to
                // 0, so the keyframe at 0.25 is applied as it is.
                if ((int) targetOffset != 0) {
                    offset = 0;
                    flexPos = getFlexFrameValue(0, trackId);
                }
            } else {
                targetOffset = 0;
            }
            
            // For a side other than 0 or 1, the track is skipped unless it holds a keyframe at
            // exactly offset 0.
            SparseArray<AnimationKeyframe> variants = frameTable.get(targetOffset);
            if (variants == null) {
                continue;
            }
            int variantCount = variants.size();
            for (int v = 0; v < variantCount; v++) {
                // Looking up keyAt(v) returns the same entry as valueAt(v); null entries are
                // passed over.
                AnimationKeyframe keyframe = variants.get(variants.keyAt(v));
                
                if (keyframe != null) {
                    float value = keyframe.value;
                    int unitKind = resolveUnitKind(keyframe);
                    
                    String resultKey = null;
                    
                    // Size and position tracks (0, 1, 3 to 6, 21 to 26) follow one pattern. In the
                    // offset-0 case they apply flexPos. Otherwise, if the resolved unit is
                    // UNIT_FLEX, they pass the raw value with the code that resolveUnitKind maps
                    // to UNIT_FLEX. Any other unit gets getKeyframeValue's result with the code
                    // mapped to UNIT_PX. Only the non-offset-0 branch sets resultKey, so a
                    // flex-computed position is not written to the widget table.
                    if (trackId == 0) {
                        if (offset == 0) {
                            widget.ѣ0463ѣѣѣ04630463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣ0463ѣѣѣ04630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣ0463ѣѣѣ04630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.ї04570457ї0457ї0457;
                        }
                    } else if (trackId == 1) {
                        if (offset == 0) {
                            widget.ѣѣ0463ѣ046304630463ѣ(flexPos, 805306368L);
                        } else {
                            Integer v2 = (int) value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣѣ0463ѣ046304630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣѣ0463ѣ046304630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.її0457ї0457ї0457;
                        }
                    } else if (trackId == 3) {
                        if (offset == 0) {
                            widget.ѣ0463ѣѣ046304630463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣ0463ѣѣ046304630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣ0463ѣѣ046304630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.її045704570457ї0457;
                        }
                    } else if (trackId == 4) {
                        if (offset == 0) {
                            widget.ѣ04630463ѣѣ04630463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣ04630463ѣѣ04630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣ04630463ѣѣ04630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.їїї04570457ї0457;
                        }
                    } else if (trackId == 2) {
                        // Track 2 divides the value by 100 and multiplies by a value read from the
                        // widget: 50 with a widget value of 2.0 gives 1.0. It sets no resultKey,
                        // so nothing is written back.
                        Float v1 = value / 100 * widget.ѣ0463ѣѣѣѣѣѣ();
                        widget.с0441ссс04410441с(v1);
                    } else if (trackId == 5) {
                        if (offset == 0) {
                            widget.ѣѣ046304630463ѣ0463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣѣ046304630463ѣ0463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣѣ046304630463ѣ0463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.ї0457045704570457ї0457;
                        }
                    } else if (trackId == 6) {
                        if (offset == 0) {
                            widget.ѣѣѣѣ046304630463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣѣѣѣ046304630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣѣѣѣ046304630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.ї0457ї04570457ї0457;
                        }
                    } else if (trackId == 24) {
                        if (offset == 0) {
                            widget.ѣѣѣ0463ѣ04630463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣѣѣ0463ѣ04630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣѣѣ0463ѣ04630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.ї04570457її04570457;
                        }
                    } else if (trackId == 23) {
                        if (offset == 0) {
                            widget.ѣѣ04630463ѣ04630463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣѣ04630463ѣ04630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣѣ04630463ѣ04630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.її0457її04570457;
                        }
                    } else if (trackId == 22) {
                        if (offset == 0) {
                            widget.ѣ0463ѣ0463ѣ04630463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣ0463ѣ0463ѣ04630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣ0463ѣ0463ѣ04630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.ї0457їїї04570457;
                        }
                    } else if (trackId == 21) {
                        if (offset == 0) {
                            widget.ѣ046304630463ѣ04630463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣ046304630463ѣ04630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣ046304630463ѣ04630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.їїїїї04570457;
                        }
                    }  else if (trackId == 25) {
                        if (offset == 0) {
                            widget.ѣ0463046304630463ѣ0463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣ0463046304630463ѣ0463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣ0463046304630463ѣ0463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.ї0457ї0457ї04570457;
                        }
                    }  else if (trackId == 26) {
                        if (offset == 0) {
                            widget.ѣѣѣѣѣ04630463ѣ(flexPos, 805306368L);
                        } else {
                            Float v1 = value;
                            if (unitKind == AnimationKeyframe.UNIT_FLEX) {
                                widget.ѣѣѣѣѣ04630463ѣ(keyframe.value, 536870912L);
                            } else {
                                widget.ѣѣѣѣѣ04630463ѣ(getKeyframeValue(keyframe.value, keyframe), 805306368L);
                            }
                            resultKey = LuaWidget.її04570457ї04570457;
                        }
                    }
                    else if (trackId == 27) {
                        // Tracks 27 and 28 pass the raw value with no unit conversion, then write
                        // the payload back through the shared step below.
                        Float v1 = value;
                        widget.ѣ0463ѣ0463046304630463ѣ(v1);
                        resultKey = LuaWidget.ї045704570457ї04570457;
                    } else if (trackId == 28) {
                        Float v1 = value;
                        widget.ѣ0463046304630463ѣѣ0463(v1);
                        resultKey = LuaWidget.їїї0457ї04570457;
                    } else if (trackId == 7) {
                        Float v1 = value;
                        LoggerInstance2 value1;
                        // In the offset-0 case, track 7 applies a new LoggerInstance2 built with
                        // true instead of the keyframe payload. Either object is also written back
                        // under its key, and continue skips the shared write-back.
                        if (offset == 0) {
                            value1 = new LoggerInstance2(true);
                        } else {
                            value1 = (LoggerInstance2) keyframe.payload;
                        }
                        widget.ѣѣѣ0463ѣѣѣ0463(value1);
                        storeProperty(LuaWidget.їїїї045704570457, value1,property);
                        continue;
                    } else if (trackId == 29) {
                        // Track 29 accepts a gradient table or a color string, and ignores any
                        // other payload type. For a table, the built gradient table is written
                        // back; for a string, the original string is.
                        if (keyframe.payload instanceof LuaTable) {
                            LuaTable gradientTable = buildGradientTable(keyframe.payload);
                            Object colors = gradientTable.getTable("colors");
                            int angle = ((Double)gradientTable.getTable("angle")).intValue();
                            Object stops = gradientTable.getTable("colorStops");

                            widget.ссс04410441с0441с(colors, angle, stops);
                            storeProperty(LuaWidget.її04570457045704570457,gradientTable,property);
                        } else if (keyframe.payload instanceof String) {
                            try {
                                int intValue = ColorParser.parseColor(keyframe.payload);
                                widget.с04410441ссс0441с(intValue);
                                storeProperty(LuaWidget.її04570457045704570457,keyframe.payload,property);
                            } catch (Exception e) {
                                // unparsable colors leave the widget unchanged
                            }
                        }
                        continue;
                    } else if (trackId == 33) {
                        try {
                            // The payload, not the parsed integer, is what the shared step below
                            // writes back for track 33.
                            int intValue = ColorParser.parseColor(keyframe.payload);
                            widget.с0441с0441сс0441с(intValue);
                        } catch (Exception e){}
                        resultKey = LuaWidget.Ѓ04030403ЃЃЃЃ;
                    } else if (trackId == 30) {
                        // Track 30 hands the payload to the widget unchanged.
                        widget.ѣ04630463046304630463ѣѣ(keyframe.payload);
                        resultKey = LuaWidget.ї0457її045704570457;

                    } else if (trackId == 31) {
                        // Track 31 always goes through buildGradientTable, so missing colors,
                        // stops or angle fall back to the widget's current gradient values. The
                        // built table, not the payload, is written back.
                        LuaTable borderTable = buildGradientTable(keyframe.payload);
                        Object colors = borderTable.getTable("colors");
                        int angle = ((Double)borderTable.getTable("angle")).intValue();
                        Object stops = borderTable.getTable("colorStops");
                        widget.с0441с04410441с0441с(colors, angle, stops);
                        storeProperty(LuaWidget.Ѓ0403ЃЃЃЃЃ,borderTable,property);
                        continue;
                    }  else if (trackId == 32) {
                        // Tracks 32 and 34 widen the value to a double and write that double back
                        // instead of the payload.
                        Double v1 = (double) value;
                        widget.сс04410441сс0441с(v1);
                        storeProperty(LuaWidget.ЃЃ0403ЃЃЃЃ,v1,property);
                        continue;
                    } else if (trackId == 34) {
                        Double v1 = (double) value;
                        widget.с0441сс0441с0441с(v1);
                        storeProperty(LuaWidget.ЃЃЃ0403ЃЃЃ,v1,property);
                        continue;
                    }
                    // Reached only by branches that did not continue. Unlisted tracks, track 2 and
                    // the offset-0 cases of the size tracks leave resultKey null and store
                    // nothing.
                    if (resultKey != null) {
                        storeProperty(resultKey, keyframe.payload, property);
                    }
                }
            }
        }
        
        // intern() makes this identity comparison act as an equality check against the literal
        // type name.
        if (widget.getParent() != null && widget.getParent().getType().intern() == "CollectionView") {
            ((CollectionViewWidget) widget.getParent()).addWidget(widget);
        }
        widget.ѣѣѣѣ0463ѣѣ0463();
    }
    
    /**
     * Converts a keyframe position to the value applied to the widget, after resolveUnitKind has
     * settled which unit the keyframe uses.
     */
    public float getKeyframeValue(float position, AnimationKeyframe keyframe) {
        return convertValue(position, keyframe, resolveUnitKind(keyframe));
    }

    // Replaces the parent-relative unit with the unit the parent (or the widget itself) uses.
    private int resolveUnitKind(AnimationKeyframe keyframe) {
        int unitKind = keyframe.unitKind;
        
        if (keyframe.unitKind == AnimationKeyframe.UNIT_PARENT_FLEX && widget.сс0441ссс0441с()
                && widget.getParent() instanceof GestureWidget) {
            long parentUnit = ((GestureWidget) widget.getParent()).getUnitType();
            if (widget instanceof FlexContainer) {
                parentUnit = ((GestureWidget) widget).getUnitType();
            }
            // Unit codes other than these three leave the kind unchanged.
            if (parentUnit == 268435456L) {
                unitKind = AnimationKeyframe.UNIT_FLEX_START;
            } else if (parentUnit == 805306368L) {
                unitKind = AnimationKeyframe.UNIT_PX;
            } else if (parentUnit == 536870912L) {
                unitKind = AnimationKeyframe.UNIT_FLEX;
            }
        }
        return unitKind;
    }

    /**
     * UNIT_FLEX_START passes the truncated position to Skin.toPixels. UNIT_PX just truncates, so
     * 12.7 becomes 12. UNIT_FLEX scales against the parent's height or width, depending on the
     * property. UNIT_DEFAULT returns the stored default height or width. Any other kind gives 0.
     */
    private float convertValue(float position, AnimationKeyframe keyframe, int unitKind) {
        if (unitKind == AnimationKeyframe.UNIT_FLEX_START) {
            return Skin.toPixels((int) position);
        } else if (unitKind == AnimationKeyframe.UNIT_PX) {
            return (int) position;
        } else if (unitKind == AnimationKeyframe.UNIT_FLEX) {
            int parentHeight = 0;
            int parentWidth = 0;
            
            // The parent size comes from the flex layout's own flex height and width when that
            // applies, otherwise from the parent view's measured size. It stays 0 when the widget
            // has no native parent.
            if (widget.сс0441ссс0441с() && widget.getWidget() != null && widget.getWidget().getParent() instanceof KonyFlexLayout) {
                parentHeight = ((KonyFlexLayout) widget.getWidget().getParent()).getFlexHeight();
                parentWidth = ((KonyFlexLayout) widget.getWidget().getParent()).getFlexWidth();
            } else if (widget.getWidget() != null && widget.getWidget().getParent() != null) {
                parentHeight = ((ViewGroup) widget.getWidget().getParent()).getMeasuredHeight();
                parentWidth = ((ViewGroup) widget.getWidget().getParent()).getMeasuredWidth();
            }
            // Returned when the widget is not a FlexContainer and its parent is neither a
            // GestureWidget nor a CollectionView.
            float fallback = -2;
            // vertical properties are measured against the parent's height
            if (keyframe.property == 0 ||
                    keyframe.property == 3 ||
                    keyframe.property == 5 || 
                    keyframe.property == 26 ||
                    keyframe.property == 24 ||
                    keyframe.property == 23) {
                // The position is first encoded with the code that resolveUnitKind maps to
                // UNIT_FLEX. It is then resolved against the parent height, using the widget's own
                // unit type when it is a FlexContainer and otherwise its parent's.
                long sizeValue = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ((double) position, 536870912L);
                if (widget.getParent() instanceof GestureWidget) {
                    fallback = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(sizeValue,
                            ((GestureWidget) widget.getParent()).getUnitType(), parentHeight);
                } else if (widget.getParent() != null && widget.getParent().getType().intern() == "CollectionView") {
                    fallback = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(sizeValue,
                            ((CollectionViewWidget) widget.getParent()).getUnitType(), parentHeight);
                }
                return widget instanceof FlexContainer ? KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(sizeValue,
                        ((FlexContainer) widget).getUnitType(), parentHeight) : fallback;

            }
            // horizontal properties are measured against the parent's width
            if (keyframe.property == 1
                    || keyframe.property == 4
                    || keyframe.property == 6
                    || keyframe.property == 25
                    || keyframe.property == 22
                    || keyframe.property == 21) {
                // Same steps as the vertical case, but resolved against the parent width.
                long sizeValue = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ((double) position, 536870912L);
                if (widget.getParent() instanceof GestureWidget) {
                    fallback = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(sizeValue,
                            ((GestureWidget) widget.getParent()).getUnitType(), parentWidth);
                } else if (widget.getParent() != null && widget.getParent().getType().intern() == "CollectionView") {
                    fallback = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(sizeValue,
                            ((CollectionViewWidget) widget.getParent()).getUnitType(), parentWidth);
                }
                return widget instanceof FlexContainer ? KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(sizeValue,
                        ((FlexContainer) widget).getUnitType(), parentWidth) : fallback;
            }

            // Under UNIT_FLEX, properties outside both lists, such as 2 or 7, convert to 0.
            return 0;
        } else if (unitKind == AnimationKeyframe.UNIT_DEFAULT) {
            if (keyframe.property == 1) {
                return defaultWidth;
            } else if (keyframe.property == 0) {
                return defaultHeight;
            }
            return 0;
        } else {
            return 0;
        }
    }
    
    public boolean canAnimate() {
        return true;
    }

    /**
     * Reads four control values from points, each through the CommonUtil helper with argument 1; a
     * null result becomes 0. They are x1, y1, x2, y2 of PathInterpolator's cubic curve, whose end
     * points are fixed at (0,0) and (1,1). A non-null result must be a Double or the cast throws.
     */
    private Interpolator createCubicBezier(Vector points) {
        Object x1 = CommonUtil.ЊЊ040AЊЊ040A040A040A(points.get(0), 1);
        float startX = x1 != null ? ((Double) x1).floatValue() : 0.0F;
        Object y1 = CommonUtil.ЊЊ040AЊЊ040A040A040A(points.get(1), 1);
        float startY = y1 != null ? ((Double) y1).floatValue() : 0.0F;
        Object x2 = CommonUtil.ЊЊ040AЊЊ040A040A040A(points.get(2), 1);
        float endX = x2 != null ? ((Double) x2).floatValue() : 0.0F;
        Object y2 = CommonUtil.ЊЊ040AЊЊ040A040A040A(points.get(3), 1);
        float endY = y2 != null ? ((Double) y2).floatValue() : 0.0F;
        return new PathInterpolator(startX, startY, endX, endY);
    }

    /**
     * Double codes 0 to 4 match the CURVE_ constants: 0 and 4 give
     * AccelerateDecelerateInterpolator, 1 linear, 2 accelerate and 3 decelerate. A Double is
     * truncated first, so 2.7 picks the accelerate curve. A LuaTable gives a cubic Bezier when its
     * cubicBezier entry holds exactly four items, or, if that entry is nil, when the table's own
     * list does. Every other input, code 5 included, returns AccelerateDecelerateInterpolator.
     */
    public Interpolator createInterpolator(Object data) {
        Interpolator interpolator = null;
        if (data instanceof Double) {
            switch (((Double)data).intValue()) {
                case 0:
                    interpolator = new AccelerateDecelerateInterpolator();
                    break;
                case 1:
                    interpolator = new LinearInterpolator();
                    break;
                case 2:
                    interpolator = new AccelerateInterpolator();
                    break;
                case 3:
                    interpolator = new DecelerateInterpolator();
                    break;
                case 4:
                    interpolator = new AccelerateDecelerateInterpolator();
                    break;
                default:
                    break;
            }
        } else if (data instanceof LuaTable) {
            LuaTable animDef = (LuaTable) data;
            Object constraint = animDef.getTable(CUBIC_BEZIER_KEY);
            Vector points = null;
            // A present cubicBezier entry is cast to LuaTable, so it must be a table. Its list
            // needs exactly four items; otherwise the default curve is returned.
            if (constraint != LuaNil.nil) {
                LuaTable constraintData = (LuaTable) constraint;
                points = constraintData.list;
                if (points != null && points.size() == 4) {
                    interpolator = createCubicBezier(points);
                    return interpolator;
                }
            } else {
                points = animDef.list;
                if (points != null && points.size() == 4) {
                    interpolator = createCubicBezier(points);
                    return interpolator;
                }
            }
        }
        if (interpolator == null) {
            return new AccelerateDecelerateInterpolator();
        }
        return interpolator;
    }
    
    public void setReversed(boolean reversed) {
        
    }

    /**
     * Key that createInterpolator looks up in an interpolator table.
     */
    public static final String CUBIC_BEZIER_KEY = "cubicBezier";
    public static final int FILL_NONE = 0;
    public static final int FILL_FORWARDS = 1;
    public static final int FILL_BACKWARDS = 2;
    public static final int FILL_BOTH = 3;
    /**
     * Curve codes. createInterpolator's switch handles 0 to 4 and sends 5 to its default branch.
     */
    public static final int CURVE_EASE = 0;
    public static final int CURVE_LINEAR = 1;
    public static final int CURVE_EASE_IN = 2;
    public static final int CURVE_EASE_OUT = 3;
    public static final int CURVE_EASE_IN_OUT = 4;
    public static final int CURVE_CUBIC_BEZIER = 5;
    public static final int DIR_NONE = 0;
    public static final int DIR_FORWARD = 1;
    public static final int DIR_REVERSE = 2;
    public static final int DIR_ALTERNATE = 3;
    public Object lastProperty;

    public Object getCurrentAnimation() {
        return null;
    }
    
    public void updateKeyframes(SparseArray<TreeMap<Float, SparseArray<AnimationKeyframe>>> animations, boolean stash, Object payload, Object payload2) {

    }
    
    /**
     * Leaves widget null; it must be assigned before any method that reads it is called.
     */
    public WidgetAnimator() {
        
    }
    
    public WidgetAnimator(LuaWidget widget) {
        this.widget = widget;
    }
}
