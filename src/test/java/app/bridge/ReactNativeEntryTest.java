package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The VM calls the reactNative entry by the position its getMethods gives: the first call keeps
 * the JS callback that React Native's results go to; anything but a function is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeEntryTest {

    @Test
    public void firstCallKeepsTheCallbackAndRefusesANonFunction() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        KonyApiLibrary entry = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.reactNativeName);
        Function callback = new Function() {
            @Override
            public synchronized Object[] executeJS(long handle, Object[] args, long jsObject) {
                return null;
            }
        };
        entry.execute(0, new Object[]{callback});
        assertSame(callback, ReactNativeLibrary.callbackFunction);
        try {
            entry.execute(0, new Object[]{"not a function"});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
