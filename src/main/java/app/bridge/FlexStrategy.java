/*
 * Measures and places the children of flex containers, both for plain view containers and for a
 * RecyclerView layout manager. For each child it resolves relative padding, gives the layout
 * params a fresh frame, fills in width and height measure specs from the flex dimensions, applies
 * min and max limits, and then lets the container's preferred size set the final size. The result
 * is handed to hook methods, which are empty here and run in a fixed order. createStrategy picks a
 * subclass by layout type and stores it in a static field that every caller shares. On the
 * layout-manager path, fillItem computes each item's rect, grows the content size and binds views
 * only for rects inside the visible area; the rest are queued for layoutPosition.
 */
package app.bridge;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.flex.KonyFlexLayout;

import java.util.ArrayList;

// A dimension equal to 9221120237041090560L (the bits of Double.NaN) is treated as not set.
public class FlexStrategy implements FlexLayoutStrategy {

    /**
     * Each call with type 1 to 4 builds a new instance and overwrites cachedStrategy. Any other
     * value leaves the field untouched and returns it, so the result is null until a valid type
     * has been seen. Because the field is static, a call for one type replaces the object that
     * every other caller reads through cachedStrategy.
     */
    public static FlexStrategy createStrategy(int layoutType) {
        switch (layoutType) {
            case 1:
                cachedStrategy = new ColumnFlexStrategy();
                break;
            case 2:
                cachedStrategy = new PositionLayoutHelper();
                break;
            case 3:
                cachedStrategy = new FlexFrameSizer();
                break;
            case 4:
                cachedStrategy = new SpanWrapLayout();
                break;
        }
        return cachedStrategy;
    }

    /**
     * Shared by all containers; only createStrategy writes it, and each valid call replaces it.
     */
    public static FlexStrategy cachedStrategy;

    @Override
    public void layoutFlex(FlexContainer2 container) {
        View lastChild = null;
        int childCount = container.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            child = container.getChildAt(i);

            if (child instanceof PaddingSettings) {
                PaddingSettings padding = (PaddingSettings) child;
                if (!padding.isPaddingInPixels()) {
                    // getFlexWidth is unpacked with MeasureSpec.getSize here, so relative padding
                    // is computed against the size part of the container's width spec.
                    padding.determinePadding(View.MeasureSpec.getSize(container.getFlexWidth()));
                }
            }

            KonyFlexLayout.LayoutParams flexLayoutParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();
            // A fresh frame zeroes every spec. Later steps read a zero spec as "not measured yet"
            // (resolveConstraints tests != 0), so reusing an old frame would skip measurement.
            flexLayoutParams.frame = new KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4();

            // The child's own unit wins when it is itself a flex layout or wraps one; otherwise
            // the container's unit is used.
            final long defaultUnit = resolveDefaultUnit(container, child);

            measureChildSpecs(container, child, flexLayoutParams, defaultUnit);

            prepareChild(container, child, flexLayoutParams, lastChild, defaultUnit);

            KonyFlexLayout flex = (KonyFlexLayout) container;

            if (!flex.isChildAlign_RighttoLeft_OR_BottomtoTop()) {
                flex.doLayout(child);
            }

            lastChild = child;
        }
    }

    /**
     * Unlike layoutFlex, this neither resets the frame nor measures. It reuses whatever frame the
     * params already hold, runs onChildLaidOut, and calls doLayout only for right-to-left or
     * bottom-to-top alignment.
     */
    public void layoutChildrenSequential(FlexContainer2 container) {
        View lastChild = null;
        int childCount = container.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            child = container.getChildAt(i);

            if (child instanceof PaddingSettings) {
                PaddingSettings padding = (PaddingSettings) child;
                if (!padding.isPaddingInPixels()) {
                    padding.determinePadding(View.MeasureSpec.getSize(container.getFlexWidth()));
                }
            }

            final KonyFlexLayout.LayoutParams flexLayoutParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();

            final long defaultUnit = resolveDefaultUnit(container, child);
            onChildLaidOut(container, child, flexLayoutParams, lastChild, defaultUnit);

            KonyFlexLayout flex = (KonyFlexLayout) container;

            // This is the opposite condition to layoutFlex, so each child is laid out by exactly
            // one of the two loops, depending on the alignment.
            if (flex.isChildAlign_RighttoLeft_OR_BottomtoTop()) {
                flex.doLayout(child);
            }

            lastChild = child;
        }
    }

    /**
     * Same walk as layoutChildrenSequential, but it fires the onChildCleared hook instead of
     * onChildLaidOut. The frame is not reset or remeasured.
     */
    public void layoutChildrenAligned(FlexContainer2 container) {
        View lastChild = null;
        int childCount = container.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            child = container.getChildAt(i);

            if (child instanceof PaddingSettings) {
                PaddingSettings padding = (PaddingSettings) child;
                if (!padding.isPaddingInPixels()) {
                    padding.determinePadding(View.MeasureSpec.getSize(container.getFlexWidth()));
                }
            }

            final KonyFlexLayout.LayoutParams flexLayoutParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();

            final long defaultUnit = resolveDefaultUnit(container, child);
            onChildCleared(container, child, flexLayoutParams, lastChild, defaultUnit);

            KonyFlexLayout flex = (KonyFlexLayout) container;

            if (flex.isChildAlign_RighttoLeft_OR_BottomtoTop()) {
                flex.doLayout(child);
            }

            lastChild = child;
        }
    }

    @Override
    public void positionChild(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams) {
        View lastChild = null;
        KonyFlexLayout flexLayout = (KonyFlexLayout) container;
        final int indexOfChild = flexLayout.indexOfChild(child);

        if (indexOfChild > 0) {
            lastChild = flexLayout.getChildAt(indexOfChild - 1);
        }

        if (child.getVisibility() == View.GONE)
            return;

        if (child instanceof PaddingSettings) {
            PaddingSettings padding = (PaddingSettings) child;
            if (!padding.isPaddingInPixels()) {
                padding.determinePadding(View.MeasureSpec.getSize(container.getFlexWidth()));
            }
        }

        flexLayoutParams.frame = new KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4();
        // With flexFrame non-null, resolveConstraints and computeFrameSize also record the min,
        // max and final sizes there. layoutFlex does not reset it, so it keeps whatever object it
        // had.
        flexLayoutParams.flexFrame = new KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3bbu3b4u3b4u3b4();

        final long defaultUnit = resolveDefaultUnit(container, child);
        measureChildSpecs(container, child, flexLayoutParams, defaultUnit);
        prepareChild(container, child, flexLayoutParams, lastChild, defaultUnit);
    }

    /**
     * The order matters. measureWidth and measureHeight set exact specs for explicit sizes, and
     * the two hooks run next. resolveConstraints then works only on axes that are still unset and
     * reads the specs already written. computeFrameSize runs last and overwrites frame width and
     * height with the container's preferred size, so the container has the final say.
     */
    public void measureChildSpecs(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
        measureWidth(container, child, flexLayoutParams, defaultUnit);
        measureHeight(container, child, flexLayoutParams, defaultUnit);

        onChildMeasured(container, child, flexLayoutParams, defaultUnit);
        onChildArranged(container, child, flexLayoutParams, defaultUnit);
        resolveConstraints(container, child, flexLayoutParams, defaultUnit);
        computeFrameSize(container, child, flexLayoutParams, defaultUnit);
    }

    /**
     * Same first four steps as measureChildSpecs, without min/max limits or the container's
     * preferred size. The layout-manager paths call it with a null child; the base measureWidth
     * and measureHeight read only the params and the container.
     */
    public void measureAll(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
        measureWidth(container, child, flexLayoutParams, defaultUnit);
        measureHeight(container, child, flexLayoutParams, defaultUnit);

        onChildMeasured(container, child, flexLayoutParams, defaultUnit);
        onChildArranged(container, child, flexLayoutParams, defaultUnit);
    }

    /**
     * Acts only on axes whose flex dimension is unset. Per axis, it starts from the spec already
     * in the frame or from a Measurable's preferred size. If a min is set, it clamps up; if a max
     * is set, it clamps down; each step writes an EXACTLY spec. Example: measured width 80, min
     * 120, max 100. The min step writes 120 exact. The max step then sees a non-zero spec and does
     * not remeasure, giving min(120, 100) = 100, so max wins when the two conflict.
     */
    public void resolveConstraints(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
        if (flexLayoutParams.flexWidth == 9221120237041090560L) {
            int desiredWidth = 0;

            if (flexLayoutParams.frame.І0406040604060406І0406 != 0) {
                desiredWidth = View.MeasureSpec.getSize(flexLayoutParams.frame.І0406040604060406І0406);
            } else if (child instanceof Measurable) {
                desiredWidth = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(((Measurable) child).getPreferredWidth(), defaultUnit, container.getFlexWidth());
            }

            if (flexLayoutParams.minWidth != 9221120237041090560L) {
                final int absMinWidth = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.minWidth, defaultUnit, container.getFlexWidth());

                // With no spec yet and no preferred size, the child measures itself: a spec of
                // size 0 and mode 0 is MeasureSpec.UNSPECIFIED. The height spec is passed along if
                // one exists.
                if (flexLayoutParams.frame.І0406040604060406І0406 == 0 && !(child instanceof Measurable)) {
                    child.measure(View.MeasureSpec.makeMeasureSpec(0, 0), (flexLayoutParams.frame.ІІІІІ04060406 != 0) ? flexLayoutParams.frame.ІІІІІ04060406 : View.MeasureSpec.makeMeasureSpec(0, 0));
                    desiredWidth = child.getMeasuredWidth();
                }

                desiredWidth = Math.max(desiredWidth, absMinWidth);

                // Sets the Android minimum as well, so later measure passes by the view itself
                // respect the same floor.
                child.setMinimumWidth(absMinWidth);
                if (flexLayoutParams.flexFrame != null) {
                    flexLayoutParams.flexFrame.І04060406ІІІ0406 = absMinWidth;
                }

                flexLayoutParams.frame.І0406040604060406І0406 = View.MeasureSpec.makeMeasureSpec(desiredWidth > 0 ? desiredWidth : 0, View.MeasureSpec.EXACTLY);
            } else {
                // No min: both the view minimum and the recorded flexFrame min are reset to 0, so
                // a min removed since the last pass does not linger.
                if (flexLayoutParams.flexFrame != null) {
                    flexLayoutParams.flexFrame.І04060406ІІІ0406 = 0;
                }

                child.setMinimumWidth(0);
            }

            if (flexLayoutParams.maxWidth != 9221120237041090560L) {
                final int absMaxWidth = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.maxWidth, defaultUnit, container.getFlexWidth());

                if (flexLayoutParams.frame.І0406040604060406І0406 == 0 && !(child instanceof Measurable)) {
                    // The AT_MOST spec lets the child report a width up to the max; Math.min below
                    // still enforces the limit if the child exceeds it.
                    child.measure(View.MeasureSpec.makeMeasureSpec(absMaxWidth, View.MeasureSpec.AT_MOST), (flexLayoutParams.frame.ІІІІІ04060406 != 0) ? flexLayoutParams.frame.ІІІІІ04060406 : View.MeasureSpec.makeMeasureSpec(0, 0));
                    desiredWidth = child.getMeasuredWidth();
                }

                desiredWidth = Math.min(desiredWidth, absMaxWidth);

                if (flexLayoutParams.flexFrame != null) {
                    flexLayoutParams.flexFrame.ІІІ0406ІІ0406 = absMaxWidth;
                }

                flexLayoutParams.frame.І0406040604060406І0406 = View.MeasureSpec.makeMeasureSpec(desiredWidth > 0 ? desiredWidth : 0, View.MeasureSpec.EXACTLY);
            }

            if (child instanceof Measurable) {
                flexLayoutParams.frame.І0406040604060406І0406 = View.MeasureSpec.makeMeasureSpec((desiredWidth <= 0) ? 0 : desiredWidth, View.MeasureSpec.EXACTLY);
            }
        }

        // Height follows the width rules, resolved against the container height, with one addition
        // for auto-growing children.
        if (flexLayoutParams.flexHeight == 9221120237041090560L) {

            int desiredHeight = 0;

            if (flexLayoutParams.frame.ІІІІІ04060406 != 0) {
                desiredHeight = View.MeasureSpec.getSize(flexLayoutParams.frame.ІІІІІ04060406);
            } else {
                if (child instanceof Measurable) {
                    desiredHeight = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(((Measurable) child).getPreferredHeight(), defaultUnit, container.getFlexHeight());
                }

                // When enabled and no height spec exists yet, the content height replaces
                // desiredHeight. The Measurable preferred height, or 0, is passed as the fallback
                // that measureContentHeight returns when a child's vertical anchor uses the
                // 536870912L unit.
                if (child instanceof AutoGrowHeight) {
                    if (((AutoGrowHeight) child).isAutoGrowHeightEnabled())
                        desiredHeight = measureContentHeight(child, desiredHeight);
                }
            }

            if (flexLayoutParams.minHeight != 9221120237041090560L) {
                final int absMinHeight = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.minHeight, defaultUnit, container.getFlexHeight());

                if (flexLayoutParams.frame.ІІІІІ04060406 == 0 && !(child instanceof Measurable)) {
                    // Here the height spec is explicitly UNSPECIFIED, and the existing width spec,
                    // if any, constrains the measurement.
                    child.measure((flexLayoutParams.frame.І0406040604060406І0406 != 0) ? flexLayoutParams.frame.І0406040604060406І0406 : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    desiredHeight = child.getMeasuredHeight();
                }

                desiredHeight = Math.max(desiredHeight, absMinHeight);
                child.setMinimumHeight(absMinHeight);
                if (flexLayoutParams.flexFrame != null) {
                    flexLayoutParams.flexFrame.І0406І0406ІІ0406 = absMinHeight;
                }

                flexLayoutParams.frame.ІІІІІ04060406 = View.MeasureSpec.makeMeasureSpec(desiredHeight > 0 ? desiredHeight : 0, View.MeasureSpec.EXACTLY);
            } else {
                if (flexLayoutParams.flexFrame != null) {
                    flexLayoutParams.flexFrame.І0406І0406ІІ0406 = 0;
                }

                child.setMinimumHeight(0);
            }

            if (flexLayoutParams.maxHeight != 9221120237041090560L) {
                final int absMaxHeight = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.maxHeight, defaultUnit, container.getFlexHeight());

                if (flexLayoutParams.frame.ІІІІІ04060406 == 0 && !(child instanceof Measurable)) {
                    // The child measures under an AT_MOST height of the max. Math.min then caps
                    // the result; for example, a measured 300 with max 250 gives 250.
                    child.measure((flexLayoutParams.frame.І0406040604060406І0406 != 0) ? flexLayoutParams.frame.І0406040604060406І0406 : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(absMaxHeight, View.MeasureSpec.AT_MOST));
                    desiredHeight = child.getMeasuredHeight();
                }

                desiredHeight = Math.min(desiredHeight, absMaxHeight);

                if (flexLayoutParams.flexFrame != null) {
                    flexLayoutParams.flexFrame.ІІ04060406ІІ0406 = absMaxHeight;
                }

                flexLayoutParams.frame.ІІІІІ04060406 = View.MeasureSpec.makeMeasureSpec(desiredHeight > 0 ? desiredHeight : 0, View.MeasureSpec.EXACTLY);
            }

            // Same as for width: a Measurable child always ends with an exact height spec from
            // desiredHeight, floored at 0.
            if (child instanceof Measurable) {
                flexLayoutParams.frame.ІІІІІ04060406 = View.MeasureSpec.makeMeasureSpec((desiredHeight <= 0) ? 0 : desiredHeight, View.MeasureSpec.EXACTLY);
            }
        }
    }

    /**
     * getPreferredSize returns a width/height pair that is written straight into the frame,
     * replacing any spec set earlier. When no max is set, the flexFrame max is filled with the
     * final size, so flexFrame always holds a max after this call.
     */
    public void computeFrameSize(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
        int[] preferredSize = container.getPreferredSize(child, flexLayoutParams);
        flexLayoutParams.frame.І0406040604060406І0406 = preferredSize[0];
        flexLayoutParams.frame.ІІІІІ04060406 = preferredSize[1];

        if (flexLayoutParams.flexFrame != null) {
            flexLayoutParams.flexFrame.І0406І040604060406І = flexLayoutParams.frame.І0406040604060406І0406;
            flexLayoutParams.flexFrame.ІІ0406040604060406І = flexLayoutParams.frame.ІІІІІ04060406;

            if (flexLayoutParams.maxWidth == 9221120237041090560L) {
                flexLayoutParams.flexFrame.ІІІ0406ІІ0406 = flexLayoutParams.frame.І0406040604060406І0406;
            }

            if (flexLayoutParams.maxHeight == 9221120237041090560L) {
                flexLayoutParams.flexFrame.ІІ04060406ІІ0406 = flexLayoutParams.frame.ІІІІІ04060406;
            }
        }
    }

    /**
     * Returns the vertical extent a child needs inside its container, measured from the
     * container's top, for summing in measureContentHeight. It picks the first matching case among
     * centerY, top and explicit height, falls back to the frame height (as written by
     * computeFrameSize), and then adds bottom if set. Halves use integer division: a height of 41
     * adds 20.
     */
    private int computeHeight(FlexContainer2 container, View child, long defaultUnit) {
        final KonyFlexLayout.LayoutParams flexLayoutParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();
        int desiredHeight = 0;

        if (flexLayoutParams.centerY != 9221120237041090560L) {
            if (flexLayoutParams.flexHeight != 9221120237041090560L) {
                int childCenterY = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.centerY, defaultUnit, container.getFlexHeight());
                int childHeight = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.flexHeight, defaultUnit, container.getFlexHeight());
                // Example: centerY 100 and height 40 give 100 + 20 = 120.
                desiredHeight = childCenterY + childHeight / 2;
            } else if (flexLayoutParams.top != 9221120237041090560L) {
                int childCenterY = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.centerY, defaultUnit, container.getFlexHeight());
                int childTop = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.top, defaultUnit, container.getFlexHeight());
                int containerLayoutType = ((KonyFlexLayout) container).getLayoutType();

                switch (containerLayoutType) {
                    case 1:
                        // For type 1 the extent mirrors the top gap around the center. Example:
                        // top 20, center 50 gives (50 - 20) * 2 + 20 = 80.
                        desiredHeight = (childCenterY - childTop) * 2 + childTop;
                        break;

                    case 2:
                    case 3:
                        // Types 2 and 3 ignore top here and use the center plus half the frame
                        // height. Any other type leaves desiredHeight at 0 before bottom is added.
                        desiredHeight = childCenterY + flexLayoutParams.frame.ІІІІІ04060406 / 2;
                        break;

                    default:
                        break;
                }
            } else { // Only CenterY was specified
                int childCenterY = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.centerY, defaultUnit, container.getFlexHeight());
                desiredHeight = childCenterY + flexLayoutParams.frame.ІІІІІ04060406 / 2;
            }
        } else if (flexLayoutParams.top != 9221120237041090560L) {
            if (flexLayoutParams.flexHeight != 9221120237041090560L) {
                int childTop = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.top, defaultUnit, container.getFlexHeight());
                int childHeight = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.flexHeight, defaultUnit, container.getFlexHeight());
                desiredHeight = childTop + childHeight;
            } else {
                int childTop = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.top, defaultUnit, container.getFlexHeight());
                // Example: top 20 and a frame height of 60 give 80.
                desiredHeight = childTop + flexLayoutParams.frame.ІІІІІ04060406;
            }
        } else if (flexLayoutParams.flexHeight != 9221120237041090560L) {
            int childHeight = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.flexHeight, defaultUnit, container.getFlexHeight());
            desiredHeight = childHeight;
        } else {
            desiredHeight = flexLayoutParams.frame.ІІІІІ04060406;
        }

        if (flexLayoutParams.bottom != 9221120237041090560L) {
            int childBottom = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.bottom, defaultUnit, container.getFlexHeight());
            // bottom is added as extra space below the child. Example: an extent of 80 and bottom
            // 10 give 90.
            desiredHeight += childBottom;
        }

        return desiredHeight;
    }

    /**
     * For a non-container view, measures it under its own frame width spec with an unspecified
     * height and returns the measured height. The view's params must already hold a frame, or the
     * dereference throws. For a flex container, it measures and lays out every visible child with
     * the strategy for the container's type and combines their extents by type. Type 4 is
     * delegated to SpanWrapLayout.
     */
    public int measureContentHeight(View container, int contentHeight) {
        if (container instanceof FlexContainer2) {
            if (((KonyFlexLayout) container).getLayoutType() == 4) {
                // This call replaces the shared cachedStrategy with a new type-4 instance.
                return ((SpanWrapLayout) (FlexStrategy.createStrategy(4))).findOverflowIndex(container, contentHeight);
            } else {
                FlexContainer2 flex = (FlexContainer2) container;
                int childCount = flex.getChildCount();
                int totalHeight = 0;

                for (int i = 0; i < childCount; i++) {
                    View child = flex.getChildAt(i);
                    int computedHeight = 0;

                    if (child.getVisibility() == View.GONE)
                        continue;

                    final long defaultUnit = resolveDefaultUnit(flex, child);
                    final KonyFlexLayout.LayoutParams flexLayoutParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();

                    // As soon as any child's vertical anchor uses the 536870912L unit, the
                    // caller's contentHeight is returned unchanged and later children are not
                    // measured.
                    if (isMatchParentSet(flex, child, flexLayoutParams, defaultUnit))
                        return contentHeight;

                    // A fresh frame is needed because measureChildWithPrevious does not reset one
                    // itself.
                    flexLayoutParams.frame = new KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4();

                    // A new strategy is built for every child, and each build replaces
                    // cachedStrategy. A layout type outside 1 to 4 returns whatever was cached
                    // before, which may be null.
                    FlexStrategy strategy = FlexStrategy.createStrategy(((KonyFlexLayout) flex).getLayoutType());
                    strategy.measureChildWithPrevious(flex, child, flexLayoutParams, defaultUnit);

                    KonyFlexLayout flexLayout = (KonyFlexLayout) flex;

                    if (!flexLayout.isChildAlign_RighttoLeft_OR_BottomtoTop()) {
                        flexLayout.doLayout(child);
                    }

                    computedHeight = computeHeight(flex, child, defaultUnit);

                    // Example with child extents 80, 120 and 60: types 1 and 2 give 120, type 3
                    // gives 260, and any other type gives 0.
                    int layoutType = ((KonyFlexLayout) flex).getLayoutType();

                    // Types 1 and 2 keep the tallest child, type 3 stacks the children.
                    switch (layoutType) {

                        case 1:
                        case 2:
                            totalHeight = (computedHeight <= totalHeight) ? totalHeight : computedHeight;
                            break;
                        case 3:
                            totalHeight = computedHeight + totalHeight;
                            break;

                        default:
                            break;

                    }
                }

                return totalHeight;
            }
        } else {
            KonyFlexLayout.LayoutParams flexLayoutParams = (KonyFlexLayout.LayoutParams) container.getLayoutParams();

            container.measure((flexLayoutParams.frame.І0406040604060406І0406 != 0) ? flexLayoutParams.frame.І0406040604060406І0406 : View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));

            int height = container.getMeasuredHeight();

            return height;
        }
    }

    @Override
    public int[] measureChildren(FlexLayoutManager flexLayoutManager, RecyclerView.Recycler recycler, RecyclerView.State state, Rect visibleRect, ArrayList nonVisibleItems, SparseArray items, int start, int count, int[] containerSize) {
        int[] containerSizeUnaffected = containerSize;
        for (int i = start; i < start + count; i++) {
            containerSizeUnaffected = fillItem(flexLayoutManager, i, recycler, visibleRect, items, nonVisibleItems, containerSizeUnaffected);
        }

        return containerSizeUnaffected;
    }

    /**
     * Resolves relative padding first, then attaches the view to the layout manager before
     * applying min/max and the preferred size. It does not reset the frame or run measureWidth and
     * measureHeight; it reads the frame the view's params already hold.
     */
    public void addChildView(FlexLayoutManager flexLayoutManager, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
        if (child instanceof PaddingSettings) {
            PaddingSettings padding = (PaddingSettings) child;
            if (!padding.isPaddingInPixels()) {
                padding.determinePadding(View.MeasureSpec.getSize(flexLayoutManager.getFlexWidth()));
            }
        }

        flexLayoutManager.addView(child);

        resolveConstraints(flexLayoutManager, child, flexLayoutParams, defaultUnit);

        computeFrameSize(flexLayoutManager, child, flexLayoutParams, defaultUnit);
    }

    @Override
    public int[] computeSizes(FlexLayoutManager flexLayoutManager, RecyclerView.Recycler recycler, RecyclerView.State state, Rect visibleRect, ArrayList nonVisibleItems, SparseArray items) {
        int[] size = new int[]{-1, -1};

        final int itemCount = state.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            size = fillItem(flexLayoutManager, i, recycler, visibleRect, items, nonVisibleItems, size);
        }

        return size;
    }

    /**
     * Computes one position's rect from its params without a view first. It grows containerSize
     * with the unscrolled rect, stores the scroll-shifted rect in items, and binds and places a
     * view only if that rect meets visibleRect. Positions outside the visible area are added to
     * nonVisibleItems for layoutPosition to revisit.
     */
    public int[] fillItem(FlexLayoutManager flexLayoutManager, final int position, RecyclerView.Recycler recycler, Rect visibleRect, SparseArray items, ArrayList nonVisibleItems, int[] containerSize) {
        KonyFlexLayout.LayoutParams flexLayoutParams = flexLayoutManager.getLayoutParamsForPosition(position);
        flexLayoutParams.frame = new KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4();

        final long defaultUnit = flexLayoutManager.getDefaultUnitForPosition(position);
        boolean isRemeasuredChild = flexLayoutManager.isRemeasureRequired(position);

        // No view exists yet, so the child is null. Only the params and the layout manager drive
        // this first measurement.
        measureAll(flexLayoutManager, null, flexLayoutParams, defaultUnit);

        if (flexLayoutParams.flexWidth == 9221120237041090560L && flexLayoutParams.frame.І0406040604060406І0406 == 0) {
            // The fallback applies only when the width is still unset and unmeasured. It is
            // written into flexWidth and then resolved like an explicit width.
            flexLayoutParams.flexWidth = ConfigProvider.getConfiguredSize("FlexContainerWidth");

            measureWidth(flexLayoutManager, null, flexLayoutParams, defaultUnit);
        }

        // A position flagged for remeasure skips the configured height, so that the bound view's
        // own content can decide the height below.
        if (flexLayoutParams.flexHeight == 9221120237041090560L && flexLayoutParams.frame.ІІІІІ04060406 == 0 && !isRemeasuredChild) {
            flexLayoutParams.flexHeight = ConfigProvider.getConfiguredSize("FlexContainerHeight");

            measureHeight(flexLayoutManager, null, flexLayoutParams, defaultUnit);
        }

        // From here on the frame holds plain pixel counts instead of packed specs; the rect below
        // adds them directly to left and top.
        flexLayoutParams.frame.І0406040604060406І0406 = View.MeasureSpec.getSize(flexLayoutParams.frame.І0406040604060406І0406);
        flexLayoutParams.frame.ІІІІІ04060406 = View.MeasureSpec.getSize(flexLayoutParams.frame.ІІІІІ04060406);

        prepareChild(flexLayoutManager, null, flexLayoutParams, null, defaultUnit);

        View child = null;

        // The remeasure path is taken only when the height is still unknown. The real view is
        // bound, its width is pinned to the computed width as a "px" dimension, and it is measured
        // through addChildView. Its params then replace flexLayoutParams, so the rect comes from
        // the view's own frame.
        if (isRemeasuredChild && (flexLayoutParams.flexHeight == 9221120237041090560L) && (flexLayoutParams.frame.ІІІІІ04060406 == 0)) {
            child = recycler.getViewForPosition(position);

            int childWidth = flexLayoutParams.frame.І0406040604060406І0406;

            final KonyFlexLayout flexLayout = (KonyFlexLayout) child;
            flexLayoutParams = flexLayout.getFlexLayoutParams();

            if (childWidth != 0) {
                flexLayoutParams.flexWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(childWidth + "px");
            }

            addChildView(flexLayoutManager, child, flexLayoutParams, defaultUnit);

            prepareChild(flexLayoutManager, child, flexLayoutParams, null, defaultUnit);
        } else {
            // Clearing the flag tells the visibility step below that no view has been bound yet.
            isRemeasuredChild = false;
        }

        final int scrollX = -flexLayoutManager.getScrollOffsetX();
        final int scrollY = -flexLayoutManager.getScrollOffsetY();

        final Rect rect = new Rect(flexLayoutParams.frame.І0406ІІ0406І0406, flexLayoutParams.frame.ІІ0406І0406І0406, flexLayoutParams.frame.І0406ІІ0406І0406 + flexLayoutParams.frame.І0406040604060406І0406, flexLayoutParams.frame.ІІ0406І0406І0406 + flexLayoutParams.frame.ІІІІІ04060406);

        // The content size is grown before the scroll shift, so it stays in unscrolled content
        // coordinates.
        if (rect.right > containerSize[0]) {
            containerSize[0] = rect.right;
        }

        if (rect.bottom > containerSize[1]) {
            containerSize[1] = rect.bottom;
        }

        // The offsets are negated, so for example left 300 with a scroll offset of 100 becomes 200
        // on screen.
        rect.left = rect.left + scrollX;
        rect.right = rect.right + scrollX;
        rect.top = rect.top + scrollY;
        rect.bottom = rect.bottom + scrollY;

        items.put(position, rect);

        if (rect.intersects(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom)) {
            // A view bound on the remeasure path is reused; otherwise one is fetched now. Its
            // width and height are pinned to the computed sizes, so its own measurement matches
            // the rect.
            if (!isRemeasuredChild) {
                child = recycler.getViewForPosition(position);

                final int childWidth = flexLayoutParams.frame.І0406040604060406І0406;
                final int childHeight = flexLayoutParams.frame.ІІІІІ04060406;

                final KonyFlexLayout flexLayout = (KonyFlexLayout) child;
                flexLayoutParams = flexLayout.getFlexLayoutParams();

                if (childWidth != 0) {
                    flexLayoutParams.flexWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(childWidth + "px");
                }

                if (childHeight != 0) {
                    flexLayoutParams.flexHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(childHeight + "px");
                }

                addChildView(flexLayoutManager, child, flexLayoutParams, defaultUnit);

                prepareChild(flexLayoutManager, child, flexLayoutParams, null, defaultUnit);
            }

            placeChild(flexLayoutManager, child, flexLayoutParams, rect);
        } else {
            if (isRemeasuredChild) {
                // A view bound only to learn its height is recycled again once its rect turns out
                // to be off screen.
                flexLayoutManager.removeAndRecycleView(child, recycler);
            }

            nonVisibleItems.add(position);
        }

        return containerSize;
    }

    /**
     * Checks only the vertical attributes: centerY, top, bottom, height, min height and max
     * height. Each set value is passed through the KonyFlexLayout call and compared with
     * 536870912L. A zero result means the default unit is used, so it matches when defaultUnit is
     * 536870912L. Horizontal attributes never make this return true.
     */
    public boolean isMatchParentSet(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
        if (flexLayoutParams.centerY != 9221120237041090560L) {
            final long centerY = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼ047CѼ047C047CѼ(flexLayoutParams.centerY);
            if (centerY == 536870912L ||
                    (centerY == 0L && defaultUnit == 536870912L)) {
                return true;
            }
        }

        if (flexLayoutParams.top != 9221120237041090560L) {
            final long top = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼ047CѼ047C047CѼ(flexLayoutParams.top);
            if (top == 536870912L ||
                    (top == 0L && defaultUnit == 536870912L)) {
                return true;
            }
        }

        if (flexLayoutParams.bottom != 9221120237041090560L) {
            final long bottom = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼ047CѼ047C047CѼ(flexLayoutParams.bottom);
            if (bottom == 536870912L ||
                    (bottom == 0L && defaultUnit == 536870912L)) {
                return true;
            }
        }

        if (flexLayoutParams.flexHeight != 9221120237041090560L) {
            final long flexHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼ047CѼ047C047CѼ(flexLayoutParams.flexHeight);
            if (flexHeight == 536870912L ||
                    (flexHeight == 0L && defaultUnit == 536870912L)) {
                return true;
            }
        }

        if (flexLayoutParams.minHeight != 9221120237041090560L) {
            final long minHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼ047CѼ047C047CѼ(flexLayoutParams.minHeight);
            if (minHeight == 536870912L ||
                    (minHeight == 0L && defaultUnit == 536870912L)) {
                return true;
            }
        }

        if (flexLayoutParams.maxHeight != 9221120237041090560L) {
            final long maxHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼ047CѼ047C047CѼ(flexLayoutParams.maxHeight);
            if (maxHeight == 536870912L ||
                    (maxHeight == 0L && defaultUnit == 536870912L)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs onChildSized before onChildPrepared. Both are empty here, so in this class the frame's
     * position fields are left as they are.
     */
    public void prepareChild(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, View previousChild, long defaultUnit) {
        onChildSized(container, child, flexLayoutParams, previousChild, defaultUnit);
        onChildPrepared(container, child, flexLayoutParams, previousChild, defaultUnit);
    }

    /**
     * Prefers the child's own unit when it is a flex layout. For a 2D scroll view it uses the unit
     * of its first child, which is cast to KonyFlexLayout, so any other kind of first child throws
     * ClassCastException.
     */
    public long resolveDefaultUnit(FlexContainer2 container, View view) {
        long defaultUnit = container.getDefaultUnit();

        if (view instanceof KonyFlexLayout) {
            defaultUnit = ((KonyFlexLayout) view).getDefaultUnit();
        } else if (view instanceof KonyFlexLayout.Flex2DScrollView) {
            KonyFlexLayout.Flex2DScrollView flex2DScrollView = (KonyFlexLayout.Flex2DScrollView) view;
            KonyFlexLayout flex2D = (KonyFlexLayout) flex2DScrollView.getChildAt(0);

            defaultUnit = flex2D.getDefaultUnit();
        }

        return defaultUnit;
    }

    /**
     * Empty hook, called first from prepareChild with the previous sibling or null.
     */
    public void onChildSized(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, View previousChild, long defaultUnit) {
    }

    /**
     * Empty hook, called only from layoutChildrenSequential, before the optional doLayout.
     */
    public void onChildLaidOut(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, View previousChild, long defaultUnit) {
    }

    /**
     * Empty hook, called from measureChildSpecs and measureAll after onChildMeasured;
     * measureChildWithPrevious skips it.
     */
    public void onChildArranged(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
    }

    /**
     * Empty hook, called after the explicit width and height specs are set and before min/max
     * limits are applied.
     */
    public void onChildMeasured(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
    }

    /**
     * Empty hook, called second from prepareChild, after onChildSized.
     */
    public void onChildPrepared(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, View previousChild, long defaultUnit) {
    }

    /**
     * Empty hook, called only from layoutChildrenAligned.
     */
    public void onChildCleared(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, View previousChild, long defaultUnit) {
    }

    public void measureWidth(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
        // Horizontal extent.
        if (flexLayoutParams.flexWidth != 9221120237041090560L && flexLayoutParams.flexWidth != -2) {
            // An explicit width is resolved against the container width with the default unit and
            // becomes an exact spec; a negative result becomes 0.
            int desiredWidth = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.flexWidth, defaultUnit, container.getFlexWidth());
            flexLayoutParams.frame.І0406040604060406І0406 = View.MeasureSpec.makeMeasureSpec(desiredWidth > 0 ? desiredWidth : 0, View.MeasureSpec.EXACTLY);
        } else if (flexLayoutParams.flexWidth == -2) {
            // The value -2 gives an UNSPECIFIED spec that carries the container width as its size.
            // An unset width leaves the spec as it was, which is 0 after a fresh frame.
            flexLayoutParams.frame.І0406040604060406І0406 = View.MeasureSpec.makeMeasureSpec(container.getFlexWidth(), View.MeasureSpec.UNSPECIFIED);
        }
    }

    public void measureHeight(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
        // Vertical extent.
        if (flexLayoutParams.flexHeight != 9221120237041090560L && flexLayoutParams.flexHeight != -2) {
            // Same as measureWidth, resolved against the container height; for example, an
            // explicit height resolving to -5 becomes an exact spec of 0.
            int desiredHeight = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(flexLayoutParams.flexHeight, defaultUnit, container.getFlexHeight());

            flexLayoutParams.frame.ІІІІІ04060406 = View.MeasureSpec.makeMeasureSpec(desiredHeight > 0 ? desiredHeight : 0, View.MeasureSpec.EXACTLY);
        } else if (flexLayoutParams.flexHeight == -2) {
            flexLayoutParams.frame.ІІІІІ04060406 = View.MeasureSpec.makeMeasureSpec(container.getFlexHeight(), View.MeasureSpec.UNSPECIFIED);
        }
    }

    /**
     * Like measureChildSpecs without the onChildArranged hook, plus padding resolution and
     * prepareChild. The previous sibling is the view at index - 1 whatever its visibility. It does
     * not reset the frame, so callers must supply a fresh one, as measureContentHeight does.
     */
    public void measureChildWithPrevious(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams flexLayoutParams, long defaultUnit) {
        View lastChild = null;
        KonyFlexLayout flexLayout = (KonyFlexLayout) container;
        int indexOfChild = flexLayout.indexOfChild(child);

        if (indexOfChild > 0) {
            lastChild = flexLayout.getChildAt(indexOfChild - 1);
        }

        if (child instanceof PaddingSettings) {
            PaddingSettings padding = (PaddingSettings) child;
            if (!padding.isPaddingInPixels()) {
                padding.determinePadding(View.MeasureSpec.getSize(container.getFlexWidth()));
            }
        }

        measureWidth(container, child, flexLayoutParams, defaultUnit);
        measureHeight(container, child, flexLayoutParams, defaultUnit);
        onChildMeasured(container, child, flexLayoutParams, defaultUnit);

        resolveConstraints(container, child, flexLayoutParams, defaultUnit);
        computeFrameSize(container, child, flexLayoutParams, defaultUnit);
        prepareChild(container, child, flexLayoutParams, lastChild, defaultUnit);
    }

    public void placeChild(FlexLayoutManager flexLayoutManager, View child, KonyFlexLayout.LayoutParams flexLayoutParams, Rect rect) {
        // Lays the view out with the decorated bounds and then notifies the manager. The params'
        // listener, if any, fires last, after the view has its bounds.
        flexLayoutManager.layoutDecorated(child, rect.left, rect.top, rect.right, rect.bottom);
        flexLayoutManager.onViewLaidOut(child);

        if (flexLayoutParams.layoutChangeListener != null) {
            flexLayoutParams.layoutChangeListener.Ѕ04050405Ѕ0405ЅЅ0405();
        }
    }

    /**
     * Recomputes one position after a change. A position in nonVisibleItems is measured from its
     * params alone and bound only if its new rect reaches the visible area. Any other position
     * must already have an attached view; a null from findViewByPosition throws at
     * getFlexLayoutParams. This path does not grow the content size.
     */
    public void layoutPosition(FlexLayoutManager flexLayoutManager, RecyclerView.Recycler recycler, Rect visibleRect, SparseArray items, int position, ArrayList<Integer> nonVisibleItems) {
        if (nonVisibleItems.contains(position)) {
            KonyFlexLayout.LayoutParams flexLayoutParams = flexLayoutManager.getLayoutParamsForPosition(position);
            flexLayoutParams.frame = new KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4();

            final long defaultUnit = flexLayoutManager.getDefaultUnitForPosition(position);

            measureAll(flexLayoutManager, null, flexLayoutParams, defaultUnit);
            prepareChild(flexLayoutManager, null, flexLayoutParams, null, defaultUnit);

            // Unlike fillItem, no configured fallback size is applied; the sizes are unpacked from
            // the specs right here.
            int width = View.MeasureSpec.getSize(flexLayoutParams.frame.І0406040604060406І0406);
            int height = View.MeasureSpec.getSize(flexLayoutParams.frame.ІІІІІ04060406);

            final int scrollX = -flexLayoutManager.getScrollOffsetX();
            final int scrollY = -flexLayoutManager.getScrollOffsetY();

            final Rect rect = new Rect(flexLayoutParams.frame.І0406ІІ0406І0406, flexLayoutParams.frame.ІІ0406І0406І0406, flexLayoutParams.frame.І0406ІІ0406І0406 + width, flexLayoutParams.frame.ІІ0406І0406І0406 + height);
            final Rect rectDupe = new Rect();
            rectDupe.left = rect.left + scrollX;
            rectDupe.right = rect.right + scrollX;
            rectDupe.top = rect.top + scrollY;
            rectDupe.bottom = rect.bottom + scrollY;

            items.put(position, rectDupe);

            if (rectDupe.intersects(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom)) {
                View child = recycler.getViewForPosition(position);

                final KonyFlexLayout flexLayout = (KonyFlexLayout) child;
                flexLayoutParams = flexLayout.getFlexLayoutParams();

                addChildView(flexLayoutManager, child, flexLayoutParams, defaultUnit);
                prepareChild(flexLayoutManager, child, flexLayoutParams, null, defaultUnit);

                placeChild(flexLayoutManager, child, flexLayoutParams, rectDupe);

                // The value is removed by index because remove with an int argument would treat
                // the position as a list index rather than as the stored value.
                nonVisibleItems.remove(nonVisibleItems.indexOf(position));

                // The manager's flag records that a formerly hidden item is now on screen.
                flexLayoutManager.visibilityChanged = true;
            }
        } else {
            View child = flexLayoutManager.findViewByPosition(position);

            KonyFlexLayout.LayoutParams flexLayoutParams = ((KonyFlexLayout) child).getFlexLayoutParams();

            // The manager's default unit is used here, not the per-position unit that the hidden
            // branch uses.
            measureAll(flexLayoutManager, child, flexLayoutParams, flexLayoutManager.getDefaultUnit());
            prepareChild(flexLayoutManager, child, flexLayoutParams, null, flexLayoutManager.getDefaultUnit());
            int width = View.MeasureSpec.getSize(flexLayoutParams.frame.І0406040604060406І0406);
            int height = View.MeasureSpec.getSize(flexLayoutParams.frame.ІІІІІ04060406);

            final Rect rect = new Rect(flexLayoutParams.frame.І0406ІІ0406І0406, flexLayoutParams.frame.ІІ0406І0406І0406, flexLayoutParams.frame.І0406ІІ0406І0406 + width, flexLayoutParams.frame.ІІ0406І0406І0406 + height);

            final int scrollX = -flexLayoutManager.getScrollOffsetX();
            final int scrollY = -flexLayoutManager.getScrollOffsetY();

            final Rect rectDupe = new Rect();

            rectDupe.left = rect.left + scrollX;
            rectDupe.right = rect.right + scrollX;
            rectDupe.top = rect.top + scrollY;
            rectDupe.bottom = rect.bottom + scrollY;

            items.put(position, rectDupe);

            // forceLayout plus measure with the manager's width and height specs makes the view
            // re-run its own measure and layout at the new size. Unlike placeChild, neither
            // onViewLaidOut nor the listener is called.
            child.forceLayout();
            child.measure(flexLayoutManager.getFlexWidth(), flexLayoutManager.getFlexHeight());

            flexLayoutManager.layoutDecorated(child, rectDupe.left, rectDupe.top, rectDupe.right, rectDupe.bottom);
        }
    }

    /**
     * Measures and prepares the view with the container's default unit. It then lays it out at its
     * frame position shifted by the scroll offsets, using the frame width and height written by
     * computeFrameSize as pixel counts. Example: left 300, width 100 and scrollX 100 give left 200
     * and right 300.
     */
    public void layoutViewAt(FlexContainer2 container, View child, int scrollX, int scrollY) {
        KonyFlexLayout.LayoutParams flexLayoutParams = ((KonyFlexLayout) child).getFlexLayoutParams();
        measureChildSpecs(container, child, flexLayoutParams, container.getDefaultUnit());
        prepareChild(container, child, flexLayoutParams, null, container.getDefaultUnit());

        int left = flexLayoutParams.frame.І0406ІІ0406І0406 - scrollX;
        int top = flexLayoutParams.frame.ІІ0406І0406І0406 - scrollY;
        int right = flexLayoutParams.frame.І0406ІІ0406І0406 + flexLayoutParams.frame.І0406040604060406І0406 - scrollX;
        int bottom = flexLayoutParams.frame.ІІ0406І0406І0406 + flexLayoutParams.frame.ІІІІІ04060406 - scrollY;

        child.layout(left, top, right, bottom);
    }
}
