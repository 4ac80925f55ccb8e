package app.bridge;

import java.util.ArrayList;
import java.util.List;

/** The test-run requests the automation library received, each with the arguments it came with. */
public class TestQueue {
    private static final List<Object[]> requests = new ArrayList<Object[]>();

    public static synchronized void record(Object[] args) {
        requests.add(args != null ? args.clone() : new Object[0]);
    }
}
