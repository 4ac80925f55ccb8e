package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaError;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "Image" entry's functions make image objects through the VM, which has them built by the
 * "image" entry's createInstance: encoded bytes become an image of their size.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEntryTest {

    private static KonyApiLibrary entry(String name) {
        KonyApiLibrary library = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(name);
        library.getLibrary();
        return library;
    }

    @Test
    public void bytesBecomeAnImageOfTheirSize() {
        // KonyMain registers every entry with the VM; the image class is the one this call needs.
        new KonyJavaScriptVM().ѿѿѿѿ047F047F047F047F(entry(KonyApiLibrary.imageName), 0, false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RawBytes bytes = new RawBytes(png.toByteArray(), RawBytes.CONTENT_TYPE_BYTE_ARRAY, 0L);

        Object[] result = entry(KonyApiLibrary.imageTypeName).execute(0, new Object[]{bytes});

        assertTrue(result[0] instanceof BridgeResult);
        assertEquals(12, ((BridgeResult) result[0]).getWidth());
        assertEquals(7, ((BridgeResult) result[0]).getHeight());
    }

    @Test
    public void aNumberIsNoImageSource() {
        try {
            entry(KonyApiLibrary.imageTypeName).execute(0, new Object[]{3.0});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
