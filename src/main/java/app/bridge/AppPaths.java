package app.bridge;

import android.content.Context;
import android.os.Environment;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's directories and plain file operations on paths. A relative path is taken from the
 * app's files directory. Operations answer false or null when the file system refuses.
 */
public class AppPaths {

    // The app's private data directory, the parent of its files directory.
    public static String rootPath;

    static {
        Context context = KonyMain.getAppContext();
        rootPath = context != null ? context.getFilesDir().getParent() : null;
    }

    // The directory that holds the app's databases (Android takes no empty database name).
    public static String getDatabasePath() {
        return KonyMain.getAppContext().getDatabasePath("db").getParent();
    }

    public static String filesDir() {
        return KonyMain.getAppContext().getFilesDir().getAbsolutePath();
    }

    public static String cacheDir() {
        return KonyMain.getAppContext().getCacheDir().getAbsolutePath();
    }

    public static String tempDir() {
        return System.getProperty("java.io.tmpdir");
    }

    // The app's directories on external storage; null while that storage is unavailable.
    public static String externalDir() {
        return externalDir(null);
    }

    public static String documentsDir() {
        return externalDir(Environment.DIRECTORY_DOCUMENTS);
    }

    public static String downloadsDir() {
        return externalDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String picturesDir() {
        return externalDir(Environment.DIRECTORY_PICTURES);
    }

    public static String mediaDir() {
        File[] dirs = KonyMain.getAppContext().getExternalMediaDirs();
        return dirs.length > 0 && dirs[0] != null ? dirs[0].getAbsolutePath() : null;
    }

    // The storage path for saved files: the app's external files directory; args are not read.
    public static String getStoragePath(Object[] args) {
        return externalDir();
    }

    // Every external files directory of the app, one path per mounted storage volume.
    public static LuaTable getStorageTable(Object[] args) {
        LuaTable table = new LuaTable();
        for (File dir : KonyMain.getAppContext().getExternalFilesDirs(null)) {
            if (dir != null) {
                table.add(dir.getAbsolutePath());
            }
        }
        return table;
    }

    // A file session on the path, as the file libraries open one.
    public static FileSession openSession(String path) {
        return new FileSession(path, 0L);
    }

    private static String externalDir(String type) {
        File dir = KonyMain.getAppContext().getExternalFilesDir(type);
        return dir != null ? dir.getAbsolutePath() : null;
    }

    public static String resolvePath(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isAbsolute() ? file.getPath() : new File(filesDir(), path).getPath();
    }

    // args[0] is a path; its entry names, or null when it is not a directory.
    public static LuaTable listFiles(Object[] args) {
        String[] names = file(args, 0).list();
        if (names == null) {
            return null;
        }
        LuaTable table = new LuaTable(names.length, 0);
        for (String name : names) {
            table.add(name);
        }
        return table;
    }

    public static Boolean fileExists(Object[] args) {
        return file(args, 0).exists();
    }

    // The file's text read as UTF-8.
    public static String readFile(Object[] args) {
        try (InputStream in = new FileInputStream(file(args, 0))) {
            return new String(Skin.readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    // args[1] is written as UTF-8 text, replacing the file's content.
    public static Boolean writeFile(Object[] args) {
        try (OutputStream out = new FileOutputStream(file(args, 0))) {
            out.write(String.valueOf(args[1]).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Boolean deleteFile(Object[] args) {
        return file(args, 0).delete();
    }

    // args[0] is copied to args[1].
    public static Boolean copyFile(Object[] args) {
        try (InputStream in = new FileInputStream(file(args, 0));
             OutputStream out = new FileOutputStream(file(args, 1))) {
            out.write(Skin.readBytes(in));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Boolean moveFile(Object[] args) {
        return file(args, 0).renameTo(file(args, 1));
    }

    // Missing parent directories are created too.
    public static Boolean createDirectory(Object[] args) {
        return file(args, 0).mkdirs();
    }

    private static File file(Object[] args, int index) {
        return new File(resolvePath((String) args[index]));
    }
}
