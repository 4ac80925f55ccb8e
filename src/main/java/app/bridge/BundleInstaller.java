package app.bridge;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the bundle files that BundleManager and KonyBootstrap find (in the bundle's resource
 * folder or among the assets): each stream is copied into the app's files folder under the name
 * the caller gives.
 */
public class BundleInstaller {
    private final File targetDir;

    private BundleInstaller(Context context) {
        targetDir = context.getFilesDir();
    }

    public static BundleInstaller forContext(Context context) {
        return new BundleInstaller(context);
    }

    public void prepare() {
        targetDir.mkdirs();
    }

    public void installStream(InputStream in, String name) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(targetDir, name))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
