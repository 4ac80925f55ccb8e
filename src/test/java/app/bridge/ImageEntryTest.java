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
 * The "Image" entry's functions make image objects through the VM; a source that is no image
 * source is refused before that. (The VM's class for an image is looked up by a hidden name, which
 * here reads as every other hidden entry name does: see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEntryTest {

    @Test
    public void aNumberIsNoImageSource() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        Library images = (Library) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.imageTypeName);
        try {
            images.execute(0, new Object[]{3.0});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
