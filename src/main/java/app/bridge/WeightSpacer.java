/*
 * Keeps a box layout's child weights summing to 1 by appending a filler view that takes the unused
 * share. Call updateSpacer after children or their weights change. It reuses one spacer view
 * across calls and drops it once no share is left over.
 */
package app.bridge;

import android.view.View;
import android.widget.LinearLayout;

import com.solvavo.api.ui.KonyBoxLayout;

/**
 * Post process the weights of the children.
 * If the weight sum is between 0 and 1.0, add a view that fills the remaining weight.
 */
public class WeightSpacer
{
    private KonyBoxLayout boxLayout;
    private View spacerView;


    public WeightSpacer (KonyBoxLayout boxLayout)
    {
        this.boxLayout = boxLayout;
    }

    public void updateSpacer()
    {
        int childCount = boxLayout.getChildCount();
        float sumWeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = boxLayout.getChildAt(i);
            if (spacerView != child) {
                // The spacer is skipped so its own weight never counts. Each other child must
                // carry LinearLayout.LayoutParams or the cast fails.
                sumWeight += ((LinearLayout.LayoutParams) child.getLayoutParams()).weight;
            }
        }

        // Example: weights 0.3 and 0.4 sum to 0.7, so the spacer gets 0.3. A sum of 0, or of 1 and
        // above, removes it.
        if ((sumWeight > 0) && (sumWeight < 1)) {
            if (spacerView == null) {
                spacerView = new View(boxLayout.getContext());
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,0);
            layoutParams.weight = (1 - sumWeight);
            if(spacerView != null) {
                // Removing first keeps the spacer as the last child and avoids adding a view that
                // already has a parent, which addView rejects.
                boxLayout.removeView(spacerView);
                boxLayout.addView(spacerView, layoutParams);
            }
        } else {
            if(spacerView != null) {
                boxLayout.removeView(spacerView);
            }
            spacerView = null;
        }
    }
}
