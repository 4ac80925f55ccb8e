/*
 * Builds a RecyclerView in a plain activity, using the wrapping layout manager and an adapter with
 * three fixed-height rows. It then measures the list with a height cap and checks that the
 * measured height equals the sum of the row heights rather than the cap.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list whose layout manager wraps its rows takes the height of its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapContentLinearLayoutManagerTest {

    @Test
    public void aManagerMadeFromAContextWrapsItsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Every row is exactly 30 pixels high, so the expected list height is a simple
                // multiple of the row count.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Row " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);

        // Width is exactly 200, while height is only capped at 500 by AT_MOST. A wrapping manager
        // should therefore report 3 × 30 = 90, not 500.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(90, list.getMeasuredHeight());
    }
}
