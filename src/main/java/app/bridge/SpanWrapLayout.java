/*
 * Lays out the children of a flex container in a twelve-column grid. splitIntoLines reads the
 * current orientation, turns each visible child's span and offset into width and left values out
 * of 100, and packs children into lines of at most twelve units. measureHeight and layoutFlex
 * measure each child, take the largest ІІІІІ04060406 frame value in a line as its lineSize, and
 * stack the lines with the container's vertical gutter between them. layoutFlex lays children out
 * for left-to-right containers, and layoutChildrenSequential walks the same lines for
 * right-to-left ones. The orientation field is shared state that is rewritten on every split.
 */
package app.bridge;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class SpanWrapLayout extends FlexStrategy {

    /**
     * Holds the Configuration orientation read by the latest splitIntoLines call. applySpan and
     * getOffset compare it with ORIENTATION_PORTRAIT, so any other value picks the landscape
     * values.
     */
    public int orientation = 0;

    // 9221120237041090560L (the bit pattern of NaN) marks a dimension as undefined
    private void resetLayoutParams(KonyFlexLayout.LayoutParams param){
        // Leaves left and flexWidth untouched, because splitIntoLines has just set them for this
        // pass.
        param.right = 9221120237041090560L;
        param.top = 9221120237041090560L;
        param.bottom = 9221120237041090560L;
        param.minWidth = 9221120237041090560L;
        param.maxWidth = 9221120237041090560L;
        param.minHeight = 9221120237041090560L;
        param.maxHeight = 9221120237041090560L;
        param.centerX = 9221120237041090560L;
        param.centerY = 9221120237041090560L;
    }

     /**
      * Returns the offset in grid units for the current orientation, truncated by the int cast. It
      * relies on orientation having been set by splitIntoLines first.
      */
     private int getOffset(View v){
        KonyFlexLayout.LayoutParams param = (KonyFlexLayout.LayoutParams)v.getLayoutParams();
        int span = 0;
        if(orientation==Configuration.ORIENTATION_PORTRAIT){
            span = (int) param.offsetPortrait;
        }
        else{
            span = (int) param.offsetLandscape;
        }
        return span;
     }
	
	private int gutterYOf(FlexContainer2 container) {
		return ((KonyFlexLayout)container).getGutterY();
	}

	/**
	 * Computes content height from a fresh measurement of every child. Each line's lineSize
	 * becomes its largest ІІІІІ04060406 value, and the total is gutter plus lineSize for each
	 * line, plus top and bottom padding. For lines of 100 and 80, gutter 10 and paddings 5 and 5,
	 * this gives 110 + 90 + 10 = 210. With no visible children there is still one empty line, so
	 * one gutter plus padding is returned.
	 */
	private int measureHeight(FlexContainer2 container){
        ArrayList<Line> lines = splitIntoLines(container);
        int size = lines.size();
        int totalHeight = 0;

        for (int index = 0; index < size; index++) {
            Line line = lines.get(index);
            for (final View child : line.views) {
                KonyFlexLayout.LayoutParams childParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();

                // A new frame per child discards values left from any earlier pass before
                // measuring.
                childParams.frame = new KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4();

                measureChildSpecs(container,child,childParams, resolveDefaultUnit(container, child) );

                int height = childParams.frame.ІІІІІ04060406;
                if (line.lineSize < height) {
                    line.lineSize = height;
                }
            }

            int gutter = gutterYOf(container);

            // The gutter is added before every line, the first one included.
            totalHeight += gutter + line.lineSize;
        }

        Rect paddings = ((KonyFlexLayout) container).getComputedPaddings();

        if (paddings != null) {
            totalHeight += (paddings.top + paddings.bottom);
        }

        return totalHeight;
    }

    // Spans and offsets are given in twelfths of the row width
    private int applySpan(View v){
        // Sets flexWidth to the span scaled to 100, e.g. span 6 gives 6/12*100 = 50.0 and span 4
        // about 33.33. The raw span is returned so splitIntoLines can pack the line.
        KonyFlexLayout.LayoutParams param = (KonyFlexLayout.LayoutParams)v.getLayoutParams();
        int span = 0;
        if(orientation==Configuration.ORIENTATION_PORTRAIT){
            span = param.spanPortrait;
        }
        else{
            span = param.spanLandscape;
        }
        param.flexWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(((double)span/12 * 100), 536870912L);
        return span;
    }
    /**
     * Applies the same conversion as applySpan to the left edge: offset 3 gives 25.0. Offset 0
     * still sets left, to 0.0, replacing any earlier value.
     */
    private void applyLeftOffset(View v,int offset){

        int left = offset ;
        Double d = ((double)left/12 * 100);

        KonyFlexLayout.LayoutParams params = (KonyFlexLayout.LayoutParams)v.getLayoutParams();

        params.left = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(d, 536870912L);
    }
    /**
     * Re-splits the children and walks each line in order, passing the previous child so
     * onChildLaidOut can position each child from the one before it. doLayout runs here only for
     * right-to-left containers, which is the counterpart of layoutFlex. It reads childParams.frame
     * without creating it, so frames from an earlier layoutFlex or measureHeight pass must already
     * exist.
     */
    @Override
    public void layoutChildrenSequential(FlexContainer2 container) {

        ArrayList<Line> lines = splitIntoLines(container);
        int size = lines.size();

        for (int index = 0; index < size; index++) {

            Line line = lines.get(index);

            View previousView = null;

            Iterator<View> iterator = line.views.iterator();

            while (iterator.hasNext()) {
               final View child = iterator.next();
                final KonyFlexLayout.LayoutParams childParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();
                long defaultUnit = resolveDefaultUnit(container, child);

                onChildLaidOut(container, child, childParams, previousView, defaultUnit);

                if( ((KonyFlexLayout)container).isChildAlign_RighttoLeft() ) {
                    container.doLayout(child);
                }

                previousView = child;
            }

        }


    }

    /**
     * After the base preparation, mirrors the frame into flexFrame when one exists. Three values
     * are copied directly, one is the container's flex height minus (ІІ0406І0406І0406 +
     * ІІІІІ04060406), and the last two are a start plus half an extent using integer division. For
     * example, values 20 and 50 in a container of height 300 give 230 and 20 + 25 = 45.
     */
    @Override
    public void prepareChild(FlexContainer2 container, View child, final KonyFlexLayout.LayoutParams
      childParams, View previousView, long defaultUnit) {
        super.prepareChild(container, child, childParams, previousView, defaultUnit);

        if( childParams.flexFrame != null ) {
            childParams.flexFrame.І04060406040604060406І = childParams.frame.І04060406І0406І0406;
            childParams.flexFrame.І0406ІІІІ0406 = childParams.frame.ІІ0406І0406І0406;
            childParams.flexFrame.ІІІІІІ0406 = childParams.frame.І0406І04060406І0406;
            childParams.flexFrame.ІІ0406ІІІ0406 = container.getFlexHeight()
              - (childParams.frame.ІІ0406І0406І0406 + childParams.frame.ІІІІІ04060406);

            childParams.flexFrame.І040604060406ІІ0406 = childParams.frame.І04060406І0406І0406 + childParams.frame.І0406040604060406І0406 / 2;
            childParams.flexFrame.ІІІІ0406І0406 = childParams.frame.ІІ0406І0406І0406 + childParams.frame.ІІІІІ04060406 / 2;
        }

    }

    /**
     * Sets ІІ0406І0406І0406 to the vertical gutter plus top padding. This is the same field to
     * which layoutFlex later adds jobTop for the line.
     */
    @Override
    public void onChildPrepared(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams
      childParams, View previousView, long defaultUnit) {

        childParams.frame.ІІ0406І0406І0406 = ((KonyFlexLayout)container).getGutterY();

        Rect paddings = ((KonyFlexLayout) container).getComputedPaddings();

        if (paddings != null) {
            childParams.frame.ІІ0406І0406І0406 += paddings.top;
        }
    }



    /**
     * Handles each line in two passes. The first pass resets each child's params, gives it a new
     * frame, measures and prepares it, and raises lineSize to the largest ІІІІІ04060406. The
     * second pass adds jobTop to each child's ІІ0406І0406І0406 and calls doLayout unless the
     * container is right-to-left. jobTop grows by lineSize plus gutter after each line, so with
     * lines of 100 and 80 and gutter 10 the second line is shifted by 110.
     */
    @Override
    public void layoutFlex(FlexContainer2 container){
        int jobTop = 0;

        ArrayList<Line> lines = splitIntoLines(container);

        int size = lines.size();
        for (int index = 0; index < size; index++) {
            Line line = lines.get(index);
            KonyFlexLayout.LayoutParams childParams;
            View previousView = null;

            for (final View child : line.views) {
                childParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();

                resetLayoutParams(childParams);
                childParams.frame = new KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4();
                long defaultUnit = resolveDefaultUnit(container, child);
                measureChildSpecs(container, child, childParams, defaultUnit);
                prepareChild(container, child, childParams, previousView, defaultUnit);

                int height = childParams.frame.ІІІІІ04060406;

                if (line.lineSize < height) {
                    line.lineSize = height;
                }

                previousView = child;
            }

            for (final View child : line.views) {
                childParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();
                childParams.frame.ІІ0406І0406І0406 += jobTop;
                if( !((KonyFlexLayout)container).isChildAlign_RighttoLeft() ){
                    container.doLayout(child);
                }
            }

            int gutter = gutterYOf(container);

            jobTop += line.lineSize + gutter;
        }


    }

    /**
     * Returns a height, not an index. It returns rootHeight as soon as any visible child reports
     * match-parent, otherwise the measured content height, and 0 for a view that is not a
     * FlexContainer2. GONE children are skipped, so they cannot force the full height.
     */
    public int findOverflowIndex(View root, int rootHeight) {
        int result = 0;

        if (root instanceof FlexContainer2) {
            FlexContainer2 container = (FlexContainer2) root;

            int count = container.getChildCount();

            boolean isMatchParentSet = false;

            for (int index = 0; index < count; index++) {
                final View child = container.getChildAt(index);
                if(child.getVisibility() == View.GONE){continue;}
                long defaultUnit = resolveDefaultUnit(container, child);
                final KonyFlexLayout.LayoutParams childParams = (KonyFlexLayout.LayoutParams) child.getLayoutParams();

                isMatchParentSet = isMatchParentSet(container, child, childParams, defaultUnit);

                if(isMatchParentSet) break;
            }

            if(isMatchParentSet) {
                result = rootHeight;
            } else {
                result = measureHeight((FlexContainer2) root);
            }
        }

        return result;
    }

    @Override
    public void measureWidth(FlexContainer2 container, View child, final KonyFlexLayout.LayoutParams childParams, long defaultUnit) {

        // Skip undefined (NaN bits) and wrap-content (-2) widths
        if(childParams.flexWidth != 9221120237041090560L && childParams.flexWidth != -2L) {
            // Resolves flexWidth against the width inside the left and right padding. It then
            // removes one gutterX per side and clamps at zero before building an EXACTLY spec. For
            // example, a resolved width of 480 with gutterX 10 becomes 460, and a result below
            // zero becomes 0.
            int containerWidth = container.getFlexWidth();

            Rect padding = ((KonyFlexLayout)container).getComputedPaddings();

            if (padding != null) {
                containerWidth -= (padding.left + padding.right);
            }

            int width = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(childParams.flexWidth, defaultUnit, containerWidth);
            width -= 2 * ((KonyFlexLayout)container).getGutterX();
            childParams.frame.І0406040604060406І0406 = View.MeasureSpec.makeMeasureSpec((width > 0) ? width : 0, View.MeasureSpec.EXACTLY);
        }

    }

    /**
     * One grid row: its visible children in child order, and lineSize, which starts at 0 and is
     * only ever raised to the largest ІІІІІ04060406 seen.
     */
    public class Line {

        public ArrayList<View> views = new ArrayList<View>();
        public int lineSize = 0;

        public void addView(View v) {
            views.add(v);
        }

    }

    /**
     * Packs visible children into rows whose spans plus offsets sum to at most 12. It reads
     * orientation first so applySpan and getOffset use the current one, and it rewrites flexWidth
     * and left on every call. With spans 6, 4 and 4 and no offsets, the third child would bring
     * the row to 14, so the row closes at 10 and the third child starts a new one. The last row is
     * always added.
     */
    public ArrayList<Line> splitIntoLines(FlexContainer2 container) {
        orientation = KonyMain.getAppContext().getResources().getConfiguration().orientation;
        ArrayList<Line> lines = new ArrayList<Line>();

        int span = 0;
        int size = container.getChildCount();
        int offset = 0;
        int childSpan = 0;

        Line line = new Line();
        for (int i = 0; i < size; i++) {
            View v = container.getChildAt(i);

            if(container.getChildAt(i).getVisibility()==View.GONE){continue;}

            childSpan = applySpan(v);
            offset = getOffset(v);
            if ((span+childSpan+offset) > 12) {
                // An empty row means this child cannot fit any row, so it goes in alone. Otherwise
                // the row closes and i is decremented so the child is tried again against an empty
                // row, which ends in one of these two cases.
                if(span==0) {
                    applyLeftOffset(v,offset);
                    line.addView(v);
                }
                else{
                    --i; //reiterate this view in next line.
                }
                lines.add(line);

                span = 0;
                line = new Line();

                continue;
            }
            applyLeftOffset(v,offset);
            line.addView(v);
            span+=childSpan+offset;


        }
        lines.add(line);


        return lines;
    }


    /**
     * Positions children from the right edge. The first child gets the measured container width
     * minus its own І0406040604060406І0406 and І0406І04060406І0406, less the right padding. Each
     * later child starts from the previous child's І0406ІІ0406І0406 minus that child's
     * І04060406І0406І0406, then subtracts its own two values. With width 1000, values 200 and 10
     * and right padding 20, the first child gets 770.
     */
    @Override
    public void onChildLaidOut(FlexContainer2 container, View child, final KonyFlexLayout.LayoutParams childParams, View previousView, long defaultUnit) {
        Rect paddings = ((KonyFlexLayout) container).getComputedPaddings();
        if( previousView != null ) {

            final KonyFlexLayout.LayoutParams params = (KonyFlexLayout.LayoutParams) previousView.getLayoutParams();
            if( params != null && params.frame != null ) {
                childParams.frame.І0406ІІ0406І0406 = params.frame.І0406ІІ0406І0406 - params.frame.І04060406І0406І0406;
            }
            childParams.frame.І0406ІІ0406І0406 -= childParams.frame.І0406040604060406І0406 + childParams.frame.І0406І04060406І0406;

            if (paddings == null) {
                return;
            }

        } else {
            childParams.frame.І0406ІІ0406І0406 = container.getFlexMeasuredWidth() - (childParams.frame.І0406040604060406І0406 +
                            childParams.frame.І0406І04060406І0406);
            if (paddings == null) {
                return;
            }
            childParams.frame.І0406ІІ0406І0406 = childParams.frame.І0406ІІ0406І0406 - paddings.right;
        }


    }

    /**
     * Resolves left against the inner width, using 0 when left is undefined. It stores left plus
     * gutterX in І04060406І0406І0406 and stores gutterX alone in І0406І04060406І0406.
     */
    @Override
    public void onChildSized(FlexContainer2 container, View child, final KonyFlexLayout.LayoutParams childParams, View previousView, long defaultUnit) {

        int containerWidth = container.getFlexWidth();

        Rect paddings = ((KonyFlexLayout) container).getComputedPaddings();

        if (paddings != null) {
            containerWidth -= (paddings.left + paddings.right);
        }

        int left = childParams.left != 9221120237041090560L
                ? (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(childParams.left, defaultUnit, containerWidth)
                : 0;

        int gutterX = ((KonyFlexLayout) container).getGutterX();
        childParams.frame.І04060406І0406І0406 = left + gutterX;
        childParams.frame.І0406І04060406І0406 = gutterX;

        // This is just to be sure paddings are applied only once
        if (paddings != null && previousView == null) {
            childParams.frame.І04060406І0406І0406 += paddings.left;
        }

        // І0406ІІ0406І0406 accumulates the previous child's three values plus this child's
        // І04060406І0406І0406. With a previous sum of 300, left 0 and gutter 10, the value rises
        // by 310.
        if( previousView != null ) {

            final KonyFlexLayout.LayoutParams params = (KonyFlexLayout.LayoutParams) previousView.getLayoutParams();
            if( params != null && params.frame != null ) {
                childParams.frame.І0406ІІ0406І0406 += params.frame.І0406ІІ0406І0406 + params.frame.І0406040604060406І0406 + params.frame.І0406І04060406І0406;
            }
        }

        childParams.frame.І0406ІІ0406І0406 += childParams.frame.І04060406І0406І0406;
    }
}
