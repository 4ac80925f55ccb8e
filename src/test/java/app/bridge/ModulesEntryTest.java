package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The modules entry loads a module by name through the engine and answers with the module's one
 * value (the engine's stand-in evaluates nothing, so the value is none); a name that is not a
 * string is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesEntryTest {

    private static KonyApiLibrary modules() {
        // KonyMain resolves every entry as it registers it with the VM.
        KonyApiLibrary modules = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.modulesName);
        modules.getLibrary();
        return modules;
    }

    @Test
    public void aModuleLoadsByName() {
        Object[] result = modules().execute(0, new Object[]{"frmLoginModule"});
        assertEquals(1, result.length);
    }

    @Test
    public void aNameThatIsNoStringIsRefused() {
        try {
            modules().execute(0, new Object[]{4.0});
            fail();
        } catch (LuaError e) {
            assertEquals(11001, e.getErrorCode());
        }
    }
}
