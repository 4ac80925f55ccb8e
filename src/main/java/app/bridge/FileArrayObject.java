/*
 * Wraps a native File array as a JavaScript array-like object: getTable answers only the length
 * property, and getFileObject builds a per-index FileSession through the JS VM.
 */
package app.bridge;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;

/**
 * Array-like JavaScript object exposing a collection of native files.
 * Provides basic {@code length} support and file lookup by index.
 */
public class FileArrayObject extends KonyJSObject {
    private static final String LENGTH = "length";
    private File[] files;

    public FileArrayObject(File[] files, long kSessionId) {
        this.files = files;
        this.ѕѕ0455045504550455ѕѕ = kSessionId;
    }

    @Override
    public Object getTable(Object property) {
        // Interning lets the reference comparison with the literal LENGTH succeed. Any other key
        // yields null, and a non-String property fails the cast.
        String key = ((String) property).intern();
        Object result = null;
        if (key == LENGTH) {
            result = files == null ? 0 : files.length;
        }
        return result;
    }

    public FileSession getFileObject(int index) {
        FileSession result = null;
        // An out-of-range index or a null array returns null.
        if (this.files != null && index >= 0 && index < this.files.length) {
            result = (FileSession) KonyJSVM.createJSObject("", new Object[]{this.files[index]});
        }
        return result;
    }
}
