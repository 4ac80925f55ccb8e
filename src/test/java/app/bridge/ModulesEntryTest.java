package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The modules entry, which KonyMain registers with the VM, loads a module by name through the
 * engine, whose stand-in evaluates nothing; a name that is not a string is refused before that.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesEntryTest {

    @Test
    public void aNameThatIsNoStringIsRefused() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        Library modules = (Library) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.modulesName);
        try {
            modules.execute(0, new Object[]{4.0});
            fail();
        } catch (LuaError e) {
            assertEquals(11001, e.getErrorCode());
        }
    }
}
