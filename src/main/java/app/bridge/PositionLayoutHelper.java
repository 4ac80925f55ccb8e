/*
 * Places flex children from their position params by overriding FlexStrategy's per-child hooks.
 * centerY, top or bottom resolve into the frame's vertical offset, and centerX, left and right
 * resolve into horizontal fields, each through the KonyFlexLayout helper against the container's
 * flex size. A running horizontal offset is chained from the preceding child's frame: onChildSized
 * adds toward the right, and onChildLaidOut subtracts from the measured width. prepareChild
 * mirrors the frame into an optional flexFrame.
 */
package app.bridge;

import android.view.View;

import com.solvavo.api.ui.flex.KonyFlexLayout;

public class PositionLayoutHelper extends FlexStrategy {
    @Override
    public void prepareChild(FlexContainer2 container, final View child, KonyFlexLayout.LayoutParams params, View precedingChild, long defaultUnit) {
        // super runs first, so the frame it fills is what gets mirrored, and a null flexFrame is
        // skipped.
        super.prepareChild(container, child, params, precedingChild, defaultUnit);
        if (params.flexFrame != null) {
            // Copies the frame's horizontal position, vertical offset and right value into
            // flexFrame.
            params.flexFrame.І04060406040604060406І = params.frame.І04060406І0406І0406;
            params.flexFrame.І0406ІІІІ0406 = params.frame.ІІ0406І0406І0406;
            params.flexFrame.ІІІІІІ0406 = params.frame.І0406І04060406І0406;
            // This is the flex height minus the child's vertical offset and vertical extent; for
            // example 500 - (80 + 40) = 380.
            params.flexFrame.ІІ0406ІІІ0406 = container.getFlexHeight() - (params.frame.ІІ0406І0406І0406 + params.frame.ІІІІІ04060406);
            // The next two are midpoints, an offset plus half the extent. Integer division means
            // an extent of 41 adds 20.
            params.flexFrame.І040604060406ІІ0406 = params.frame.І04060406І0406І0406 + params.frame.І0406040604060406І0406 / 2;
            params.flexFrame.ІІІІ0406І0406 = params.frame.ІІ0406І0406І0406 + params.frame.ІІІІІ04060406 / 2;
        }
    }

    @Override
    public void onChildPrepared(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams params, View precedingChild, long defaultUnit) {
        KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4 source;
        int finalY;
        // centerY wins over top, and top wins over bottom. With none of them set, the frame is
        // left unchanged.
        if (params.centerY != FlexLayoutStrategy.UNSET_VALUE) {
            source = params.frame;
            // For example, centerY resolving to 100 with an extent of 40 gives 100 - 20 = 80.
            finalY = (int) (KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(params.centerY, defaultUnit, container.getFlexHeight()) - params.frame.ІІІІІ04060406 / 2);
        } else if (params.top != FlexLayoutStrategy.UNSET_VALUE) {
            source = params.frame;
            finalY = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(params.top, defaultUnit, container.getFlexHeight());
        } else if (params.bottom != FlexLayoutStrategy.UNSET_VALUE) {
            source = params.frame;
            // For example, a flex height of 500, bottom resolving to 30 and an extent of 40 give
            // 500 - 30 - 40 = 430.
            finalY = (int) (container.getFlexHeight() - KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(params.bottom, defaultUnit, container.getFlexHeight()) - params.frame.ІІІІІ04060406);
        } else {
            return;
        }
        source.ІІ0406І0406І0406 = finalY;
    }

    @Override
    public void onChildLaidOut(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams params, View precedingChild, long defaultUnit) {
        if (precedingChild != null) {
            KonyFlexLayout.LayoutParams precedingParams = (KonyFlexLayout.LayoutParams) precedingChild.getLayoutParams();
            if (precedingParams != null && precedingParams.frame != null) {
                // The value starts from the preceding child's running offset minus its horizontal
                // position. When that child has no frame, this child's current value is kept
                // instead.
                params.frame.І0406ІІ0406І0406 = precedingParams.frame.І0406ІІ0406І0406 - precedingParams.frame.І04060406І0406І0406;
            }
            // The offset then steps left by this child's extent and right value.
            params.frame.І0406ІІ0406І0406 -= (params.frame.І0406040604060406І0406 + params.frame.І0406І04060406І0406);
        } else {
            // For the first child, a measured width of 300, extent 100 and right 10 give 190.
            params.frame.І0406ІІ0406І0406 = (container.getFlexMeasuredWidth() - (params.frame.І0406040604060406І0406 + params.frame.І0406І04060406І0406));
        }
    }

    @Override
    public void onChildSized(FlexContainer2 container, View child, KonyFlexLayout.LayoutParams params, View precedingChild, long defaultUnit) {
        KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4 source;
        long finalX;
        // centerX wins over left, and with neither set the horizontal position is kept. right is
        // applied independently below.
        if (params.centerX != FlexLayoutStrategy.UNSET_VALUE) {
            source = params.frame;
            finalX = (KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(params.centerX, defaultUnit, container.getFlexWidth()) - params.frame.І0406040604060406І0406 / 2);
            source.І04060406І0406І0406 = (int) finalX;
        } else if (params.left != FlexLayoutStrategy.UNSET_VALUE) {
            source = params.frame;
            finalX = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(params.left, defaultUnit, container.getFlexWidth());
            source.І04060406І0406І0406 = (int) finalX;
        }
        if (params.right != FlexLayoutStrategy.UNSET_VALUE) {
            params.frame.І0406І04060406І0406 = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(params.right, defaultUnit, container.getFlexWidth());
        }

        if (precedingChild != null) {
            KonyFlexLayout.LayoutParams precedingParams = (KonyFlexLayout.LayoutParams) precedingChild.getLayoutParams();
            if (precedingParams != null && precedingParams.frame != null) {
                // Adds the preceding child's running offset, extent and right value to this
                // child's current value; for example 0 + 0 + 100 + 10 = 110.
                params.frame.І0406ІІ0406І0406 = params.frame.І0406ІІ0406І0406 + precedingParams.frame.І0406ІІ0406І0406 + precedingParams.frame.І0406040604060406І0406 + precedingParams.frame.І0406І04060406І0406;
            }
        }
        // Then adds this child's own horizontal position; for example, left 5 makes 115.
        params.frame.І0406ІІ0406І0406 += params.frame.І04060406І0406І0406;
    }
}
