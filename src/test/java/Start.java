/*
 * Runs the nested Screen test through JUnitCore from main, prints the trace of each failure and
 * exits with 0 on success or 1 otherwise. The test brings JRHMapp up and walks its decor view
 * depth first, printing one line per view.
 */
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ralraro.MembersApp.JRHMapp;

/**
 * Starts JRHMapp as Android would, under Robolectric, and prints what its screen holds: the view
 * hierarchy with each view's class and text.
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            // setup drives the activity through create, start, resume and visible, so its content
            // view is attached to the window.
            JRHMapp activity = Robolectric.buildActivity(JRHMapp.class).setup().get();
            System.out.println(activity.getClass().getName() + " started, title \"" + activity.getTitle() + "\"");
            print(activity.getWindow().getDecorView(), "");
        }

        private static void print(View view, String indent) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // Any visibility other than VISIBLE, gone or invisible, prints as hidden; children of
            // a hidden group are still printed with their own state.
            String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
            System.out.println(indent + view.getClass().getName() + text + shown);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Each level deeper adds two spaces of indent.
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
