/*
 * Stacks children one after another vertically. Each child's ІІ0406І0406І0406 is pushed past the
 * previous sibling's ІІ0406І0406І0406, ІІІІІ04060406 and ІІ040604060406І0406, then by the child's
 * own ІІІ04060406І0406. onChildCleared walks the same chain downward from the container's measured
 * height instead. Horizontal placement does not depend on siblings.
 */
package app.bridge;

import android.view.View;

import com.solvavo.api.ui.flex.KonyFlexLayout;

// 9221120237041090560L (the bit pattern of a NaN double) marks a value that is not set.
public class FlexFrameSizer extends FlexStrategy {
    
    @Override
    public void prepareChild(FlexContainer2 flexContainer, View child, KonyFlexLayout.LayoutParams layoutParam, View prevChild, long height) {
        super.prepareChild(flexContainer, child, layoutParam, prevChild, height);
        if(layoutParam.flexFrame != null) {
            layoutParam.flexFrame.І04060406040604060406І = layoutParam.frame.І0406ІІ0406І0406;
            // The vertical entries come straight from ІІІ04060406І0406 and ІІ040604060406І0406
            // rather than from the stacked position.
            layoutParam.flexFrame.І0406ІІІІ0406 = layoutParam.frame.ІІІ04060406І0406;
            layoutParam.flexFrame.ІІІІІІ0406 = flexContainer.getFlexWidth() - (layoutParam.frame.І0406ІІ0406І0406 + layoutParam.frame.І0406040604060406І0406);
            layoutParam.flexFrame.ІІ0406ІІІ0406 = layoutParam.frame.ІІ040604060406І0406;
            
            layoutParam.flexFrame.І040604060406ІІ0406 = layoutParam.frame.І0406ІІ0406І0406 + layoutParam.frame.І0406040604060406І0406/2;
            layoutParam.flexFrame.ІІІІ0406І0406 = layoutParam.frame.ІІІ04060406І0406 +  layoutParam.frame.ІІІІІ04060406/2;
       }
    }

    @Override
    public void onChildPrepared(FlexContainer2 flexContainer, View child, KonyFlexLayout.LayoutParams layoutParam, View prevChild, long height) {
        // ІІІ04060406І0406 is resolved from centerY less half of ІІІІІ04060406, or else from top;
        // if neither is set, it keeps its earlier value. Bottom is resolved separately below.
        if(layoutParam.centerY != 9221120237041090560L) {
            layoutParam.frame.ІІІ04060406І0406 = (int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.centerY, height, flexContainer.getFlexHeight()) - layoutParam.frame.ІІІІІ04060406/2);
        } else if(layoutParam.top != 9221120237041090560L) {
            layoutParam.frame.ІІІ04060406І0406 =  (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.top, height, flexContainer.getFlexHeight());
        }
        
        if(layoutParam.bottom != 9221120237041090560L) {
            layoutParam.frame.ІІ040604060406І0406 = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.bottom, height, flexContainer.getFlexHeight());
        }
        
        if(prevChild != null) {
        	KonyFlexLayout.LayoutParams prevParam = (KonyFlexLayout.LayoutParams)prevChild.getLayoutParams();
        	if(prevParam != null && prevParam.frame != null) {
                // Adds to whatever ІІ0406І0406І0406 already holds. A previous sibling at 0 with 40
                // and 10 adds 50; a null sibling, or one without params or frame, adds nothing.
                layoutParam.frame.ІІ0406І0406І0406+=(prevParam.frame.ІІ0406І0406І0406+prevParam.frame.ІІІІІ04060406+prevParam.frame.ІІ040604060406І0406);
            }
        }
        // The child's own ІІІ04060406І0406 is added last, so 50 plus 5 gives 55.
        layoutParam.frame.ІІ0406І0406І0406+=(layoutParam.frame.ІІІ04060406І0406);
    }


    @Override
    public void onChildSized(FlexContainer2 flexContainer, View child, KonyFlexLayout.LayoutParams layoutParam, View prevChild, long height) {
        // Horizontal placement uses the same centerX, left, right precedence as
        // ColumnFlexStrategy.
        if(layoutParam.centerX != 9221120237041090560L) {
            layoutParam.frame.І0406ІІ0406І0406 = (int)(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.centerX, height, flexContainer.getFlexWidth()) - layoutParam.frame.І0406040604060406І0406/2);
        } else if(layoutParam.left != 9221120237041090560L) {
            layoutParam.frame.І0406ІІ0406І0406 =  (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.left, height, flexContainer.getFlexWidth());
        } else if(layoutParam.right != 9221120237041090560L) {
            layoutParam.frame.І0406ІІ0406І0406 = (int)(flexContainer.getFlexWidth() - KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(layoutParam.right, height, flexContainer.getFlexWidth())-layoutParam.frame.І0406040604060406І0406);
        }
    }

    @Override
    public void onChildCleared(FlexContainer2 flexContainer, View child, KonyFlexLayout.LayoutParams layoutParam, View prevChild, long height) {
        // Reverse stacking starts from the previous sibling's ІІ0406І0406І0406 less its
        // ІІІ04060406І0406.
        if(prevChild != null) {
        	KonyFlexLayout.LayoutParams prevParam = (KonyFlexLayout.LayoutParams)prevChild.getLayoutParams();
        	if(prevParam != null && prevParam.frame != null) {
                layoutParam.frame.ІІ0406І0406І0406=(prevParam.frame.ІІ0406І0406І0406-prevParam.frame.ІІІ04060406І0406);
            }
            // Steps back by this child's ІІІІІ04060406 and ІІ040604060406І0406. This also runs
            // when the sibling has no params or frame, and then it acts on the field's existing
            // value.
            layoutParam.frame.ІІ0406І0406І0406 -= (layoutParam.frame.ІІІІІ04060406+layoutParam.frame.ІІ040604060406І0406);
        } else {
            // For the first child, a measured height of 600 with 40 and 10 gives 550.
            layoutParam.frame.ІІ0406І0406І0406 = flexContainer.getFlexMeasuredHeight() - (layoutParam.frame.ІІІІІ04060406+layoutParam.frame.ІІ040604060406І0406);
        }
    }
}
