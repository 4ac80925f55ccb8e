package app.bridge;

/**
 * One keyframe of a WidgetAnimator track: the property id it animates, its numeric value, the
 * raw payload (colour, gradient table, shadow) and the unit the value is in.
 */
public class AnimationKeyframe {
    // Unit kinds read by WidgetAnimator.resolveUnitKind and convertValue: a dp value, pixels, a
    // percentage of the parent, the parent's own unit, and the widget's default size.
    public static final int UNIT_FLEX_START = 0;
    public static final int UNIT_PX = 1;
    public static final int UNIT_FLEX = 2;
    public static final int UNIT_PARENT_FLEX = 3;
    public static final int UNIT_DEFAULT = 4;

    public int property;
    public float value;
    public Object payload;
    public int unitKind;
}
