/*
 * Hands out reusable event records from a shared pool of up to 30 instances. obtain gives back a
 * pooled or new instance stamped with the current form id, the overloads also fill in the type
 * fields, and recycle clears the fields and returns the instance to the pool. Callers must stop
 * using an event once they recycle it, because the next obtain may hand the same object out again.
 * Methods also run arithmetic consistency checks on shared static fields, and these do not affect
 * what the methods return.
 */
package com.solvavo.apm;

import androidx.core.util.Pools;

import com.solvavo.android.KonyMain;

public class KonyAPMEvent {

    // State of the integrity checks run in each method
    public static int checkTarget;
    public static int checkModulus;
    public static int checkOffset;
    public static int checkStep;

    /**
     * The synchronized pool serialises acquire and release across threads; acquire returns null
     * when the pool is empty, and release keeps at most 30 instances and drops any extra.
     */
    private static final Pools.SynchronizedPool<KonyAPMEvent> pool = new Pools.SynchronizedPool<KonyAPMEvent>(30);

    static {
        checkStep = 46;
        checkModulus = 2;
        checkOffset = 1;
        // Worked example: 46 * (1 + 46) = 2162 and 2162 % 2 = 0, which matches checkTarget's
        // default of 0, so the reassignment is skipped.
        if ((checkStep * (checkOffset + checkStep)) % checkModulus != checkTarget) {
            checkStep = 56;
            checkTarget = getCheckBase();
        }
    }

    public String formId = null;
    public String widgetId;
    public String eventType;
    public String subEventType;
    public String flowTag;
    public String metaData;
    public Object target;

    /**
     * Private, so instances come only from obtain.
     */
    private KonyAPMEvent() {
        super();
    }

    public static KonyAPMEvent obtain() {
        KonyAPMEvent event = pool.acquire();
        // An empty pool falls back to a fresh instance, so obtain never returns null.
        if (event == null) {
            event = new KonyAPMEvent();
        } else {
            if ((checkStep * (checkOffset + checkStep)) % checkModulus != 0) {
                checkStep = getCheckBase();
                checkOffset = checkStep;
            }
        }

        // Set on every obtain, which overwrites whatever a new or recycled instance held.
        event.formId = getCurrentFormId();
        return event;
    }

    /**
     * Leaves widgetId null, because both the constructor and recycle leave it null.
     */
    public static KonyAPMEvent obtain(String eventType, String subEventType) {
        KonyAPMEvent event = obtain();
        if ((checkStep * (checkOffset + checkStep)) % checkModulus != checkTarget) {
            checkStep = getCheckBase() - 40;
            checkTarget = getCheckBase();
        }
        event.eventType = eventType;
        event.subEventType = subEventType;
        return event;
    }

    public static KonyAPMEvent obtain(String widgetId, String eventType, String subEventType) {
        KonyAPMEvent event = obtain();
        event.widgetId = widgetId;

        if ((checkStep * (checkOffset + checkStep)) % checkModulus != getCheckZero()) {
            checkStep = 68;
            checkTarget = 75;
        }
        event.eventType = eventType;
        event.subEventType = subEventType;

        return event;
    }

    /**
     * Returns null when there is no activity context, so formId can be null.
     */
    private static String getCurrentFormId() {
        KonyMain mainActivity = KonyMain.getActivityContext();
        String formName = null;

        if (mainActivity != null) {
            formName = mainActivity.getCurrentFormId();
            if ((checkStep * (checkOffset + checkStep)) % checkModulus != 0) {
                checkStep = getCheckBase();
                checkOffset = 96;
            }
        }

        return formName;
    }


    public void recycle() {
        this.eventType = null;
        this.subEventType = null;

        this.formId = null;
        this.widgetId = null;
        this.flowTag = null;
        this.metaData = null;
        // The fields are cleared before release so that a pooled instance carries no old values;
        // release throws IllegalStateException if this instance is already pooled, so recycling
        // the same event twice fails.
        pool.release(this);

        if ((checkStep * (checkOffset + checkStep)) % getCheckModulus() != 0) {
            checkStep = 3;
            checkTarget = 13;
        }
    }

    public static int getCheckBase() {
        return 93;
    }

    public static int getCheckModulus() {
        return 2;
    }

    public static int getCheckZero() {
        return 0;
    }
}
