/*
 * Places a child inside a flex container using its centerY, top and bottom constraints and its
 * centerX, left and right constraints, each resolved against the container's flex height or width
 * through the KonyFlexLayout helper. None of these overrides reads prevChild, so a child's
 * position depends only on the container and its own constraints. When no explicit height or width
 * is set, two opposing constraints produce an exact measure spec. prepareChild also copies the
 * frame into flexFrame as offsets, remaining space and midpoints.
 */
package app.bridge;

import android.view.View;

import com.solvavo.api.ui.flex.KonyFlexLayout;

// 9221120237041090560L (the bit pattern of a NaN double) marks a value that is not set.
public class ColumnFlexStrategy extends FlexStrategy {
    
    @Override
    public void prepareChild(FlexContainer2 flexContainer, View child, KonyFlexLayout.LayoutParams layoutParam, View prevChild, long height) {
        super.prepareChild(flexContainer, child, layoutParam, prevChild, height);
        // flexFrame is optional; when it is absent, only the base-class preparation runs.
        if(layoutParam.flexFrame != null) {
            layoutParam.flexFrame.І04060406040604060406І = layoutParam.frame.І0406ІІ0406І0406;
            layoutParam.flexFrame.І0406ІІІІ0406 = layoutParam.frame.ІІ0406І0406І0406;
            // Space left after the child on each axis is the container extent minus the start
            // offset plus the extent. For example, a width of 300 with values 20 and 100 leaves
            // 180; a child that overflows gives a negative value.
            layoutParam.flexFrame.ІІІІІІ0406 = flexContainer.getFlexWidth() - (layoutParam.frame.І0406ІІ0406І0406 + layoutParam.frame.І0406040604060406І0406);
            layoutParam.flexFrame.ІІ0406ІІІ0406 = flexContainer.getFlexHeight() - (layoutParam.frame.ІІ0406І0406І0406 + layoutParam.frame.ІІІІІ04060406);
            
            // Midpoints use integer division, so an odd extent rounds down: offset 10 plus 25/2
            // gives 22.
            layoutParam.flexFrame.І040604060406ІІ0406 = layoutParam.frame.І0406ІІ0406І0406 + layoutParam.frame.І0406040604060406І0406/2;
            layoutParam.flexFrame.ІІІІ0406І0406 = layoutParam.frame.ІІ0406І0406І0406 +  layoutParam.frame.ІІІІІ04060406/2;
        }
    }

   @Override
    public void onChildPrepared(FlexContainer2 flexContainer, View child, KonyFlexLayout.LayoutParams layoutParam, View prevChild, long height) {
        // centerY takes precedence over top, and top over bottom; if none is set, the field keeps
        // its earlier value. The centre case subtracts half of ІІІІІ04060406 so that the resolved
        // point lands in the middle of the child.
        if(layoutParam.centerY != 9221120237041090560L) {
            layoutParam.frame.ІІ0406І0406І0406 = (int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.centerY, height, flexContainer.getFlexHeight()) - layoutParam.frame.ІІІІІ04060406/2);
        } else if(layoutParam.top != 9221120237041090560L) {
            layoutParam.frame.ІІ0406І0406І0406 =  (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.top, height, flexContainer.getFlexHeight());
        } else if(layoutParam.bottom != 9221120237041090560L) {
            // Bottom is measured from the container's lower edge: a height of 400, bottom 50 and
            // ІІІІІ04060406 of 100 give 250.
            layoutParam.frame.ІІ0406І0406І0406 = (int)(flexContainer.getFlexHeight() - KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.bottom, height, flexContainer.getFlexHeight())-layoutParam.frame.ІІІІІ04060406);
        }
    }
    
    @Override
    public void onChildArranged(FlexContainer2 container, View view, KonyFlexLayout.LayoutParams layoutParam, long height) {
    	// Height is derived only when flexHeight is unset and two vertical constraints fix both
    	// edges; otherwise the method returns and leaves ІІІІІ04060406 unchanged.
    	if(layoutParam.flexHeight == 9221120237041090560L) {
	        int height1 = 0;
	    	if(layoutParam.centerY != 9221120237041090560L) {
                int center = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.centerY, height, container.getFlexHeight());
                if(layoutParam.top != 9221120237041090560L) {
                    // Centre with top: the top edge is half a height above the centre, so centre
                    // 150 and top 100 give 2*(150-100)=100.
                    height1  = 2*(center-(int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.top, height, container.getFlexHeight())));
                } else if(layoutParam.bottom != 9221120237041090560L) {
                    // Centre with bottom: the lower edge sits at the container height minus
                    // bottom, so 400, bottom 50 and centre 300 give 2*(350-300)=100.
                    height1  = 2*(container.getFlexHeight() - (int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.bottom, height, container.getFlexHeight()))-center);
                } else {
                    return;
                }
            } else if(layoutParam.top != 9221120237041090560L) {
                int top = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.top, height, container.getFlexHeight());
                if(layoutParam.bottom == 9221120237041090560L) {
                    return;
                }
                // Top with bottom: container 400 minus bottom 50 minus top 100 leaves 250. centerY
                // alone or top alone returns earlier without setting a size.
                height1  = container.getFlexHeight()-(int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.bottom, height, container.getFlexHeight()))-top;
            } else {
            	return;
            }
			// A negative result from crossed constraints is clamped to 0 before it becomes an
			// EXACTLY measure spec.
			layoutParam.frame.ІІІІІ04060406 = View.MeasureSpec.makeMeasureSpec(height1 > 0 ? height1 : 0, View.MeasureSpec.EXACTLY);
    	}
	}

    @Override
    public void onChildMeasured(FlexContainer2 container, View view, KonyFlexLayout.LayoutParams layoutParam, long height) {
        // Horizontal counterpart of onChildArranged. centerX pairs with left or right, and left
        // pairs with right. The resolved width goes into І0406040604060406І0406 as an EXACTLY
        // spec, and only when flexWidth is unset.
        if(layoutParam.flexWidth == 9221120237041090560L) {
            int width = 0;
            if(layoutParam.centerX != 9221120237041090560L) {
                int center = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.centerX, height, container.getFlexWidth());
                if(layoutParam.left != 9221120237041090560L) {
                    width  = 2*(center-(int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.left, height, container.getFlexWidth())));
                } else if(layoutParam.right != 9221120237041090560L) {
                    width  = 2*(container.getFlexWidth() - (int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.right, height, container.getFlexWidth()))-center);
                } else {
                    return;
                }
            } else if(layoutParam.left != 9221120237041090560L) {
                int left = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.left, height, container.getFlexWidth());
                if(layoutParam.right == 9221120237041090560L) {
                    return;
                }
                width  = container.getFlexWidth() - (int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.right, height, container.getFlexWidth()))-left;
            } else {
            	return;
            }
            layoutParam.frame.І0406040604060406І0406 = View.MeasureSpec.makeMeasureSpec(width > 0 ? width : 0, View.MeasureSpec.EXACTLY);
        }
    }
    
   @Override
    public void onChildSized(FlexContainer2 flexContainer, View child, KonyFlexLayout.LayoutParams layoutParam, View prevChild, long height) {
        // Uses the same precedence as the vertical case: centerX, then left, then right, each
        // resolved against the flex width. The right case subtracts both the resolved inset and
        // І0406040604060406І0406 from the width.
        if(layoutParam.centerX != 9221120237041090560L) {
            layoutParam.frame.І0406ІІ0406І0406 = (int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.centerX, height, flexContainer.getFlexWidth()) - layoutParam.frame.І0406040604060406І0406/2);
        } else if(layoutParam.left != 9221120237041090560L) {
            layoutParam.frame.І0406ІІ0406І0406 =  (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.left, height, flexContainer.getFlexWidth());
        } else if(layoutParam.right != 9221120237041090560L) {
            layoutParam.frame.І0406ІІ0406І0406 = (int)(flexContainer.getFlexWidth() - KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.right, height, flexContainer.getFlexWidth())-layoutParam.frame.І0406040604060406І0406);
        }
    } 
}
