package app.bridge;

import android.view.View;
import android.view.ViewGroup;

/**
 * Margin helpers for widgets whose margins come as four values in left, top, right, bottom order.
 */
public class MarginHelper {

    public static void applyMargins(int[] margins, View view, ViewGroup.MarginLayoutParams params) {
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        view.requestLayout();
    }

    // The height left once the top and bottom margins are taken off.
    public static int adjustForMargins(int height, int[] margins) {
        return height - margins[1] - margins[3];
    }
}
