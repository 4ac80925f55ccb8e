package com.norvemex.wrapper.miwa.alv2core;

import static org.junit.Assert.assertEquals;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.List;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The door-lock wrapper's lifecycle hook, as the app's JS uses it: it makes the listener and hands
 * it to KonyMain; the screen's pause and resume then reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyKonyActivityLifeCycleListenerTest {

    @Test
    public void pauseAndResumeReachTheHook() {
        ActivityController<JRHMapp> screen = Robolectric.buildActivity(JRHMapp.class).setup();
        MyKonyActivityLifeCycleListener hook = new MyKonyActivityLifeCycleListener();
        KonyMain.addActivityLifeCycleListener(hook);
        try {
            ShadowLog.clear();
            screen.pause().resume();
            List<String> heard = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NFI")) {
                heard.add(item.msg);
            }
            assertEquals(List.of("onPause", "onResume"), heard);
        } finally {
            KonyMain.removeActivityLifeCycleListener(hook);
        }
    }
}
