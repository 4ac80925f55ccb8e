package app.bridge;

import com.solvavo.api.io.RawBytes;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The JS File object: one file or directory path (FileTypeLibrary creates it, FileArrayObject
 * hands out one per listed file).
 */
public class FileSession extends KonyJSObject {
    private final File file;
    private Boolean enabled = false;

    public FileSession(String path, long handle) {
        this(new File(path), handle);
    }

    public FileSession(File file, long handle) {
        this.file = file;
        this.ѕѕ0455045504550455ѕѕ = handle;
    }

    /** The file can be read or written: its directory exists. */
    public boolean isValid() {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null || parent.isDirectory();
    }

    /** The file's content. */
    public RawBytes getInfo() {
        return new RawBytes(file);
    }

    public Boolean writeFile(RawBytes data, boolean append) {
        byte[] bytes = data != null ? data.getByteArray() : null;
        if (bytes == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** data is RawBytes or text. */
    public Boolean writeAll(Object data, Boolean append) {
        return writeFile(data instanceof RawBytes ? (RawBytes) data : new RawBytes(String.valueOf(data)), Boolean.TRUE.equals(append));
    }

    /** The directory's entries; null when this is no directory. */
    public FileArrayObject listAll() {
        File[] files = file.listFiles();
        return files == null ? null : new FileArrayObject(files, 0L);
    }

    // What the two two-path calls do is not in the code (their JS names are hidden): they answer nothing.
    public Object openPair(String first, String second) {
        return null;
    }

    public Object openPairAlt(String first, String second) {
        return null;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /** The entry of this directory named path, as a File object; null when there is none. */
    public Object readOne(String path) {
        File entry = new File(file, path);
        return entry.exists() ? KonyJSVM.createJSObject("", new Object[]{entry}) : null;
    }

    // Every write closes its stream, so nothing is held back to sync or flush.
    public Object sync() {
        return null;
    }

    public Object flush() {
        return null;
    }

    /** The file's content, read again. */
    public Object reload() {
        return getInfo();
    }

    /** Deletes the directory's entries (and theirs), keeping the directory. */
    public Boolean removeAll() {
        File[] files = file.listFiles();
        if (files == null) {
            return false;
        }
        boolean done = true;
        for (File f : files) {
            done &= delete(f);
        }
        return done;
    }

    /** Deletes the file, or the directory with everything in it. */
    public Boolean deleteAll() {
        return delete(file);
    }

    /** Empties the file. */
    public Boolean reset() {
        return writeFile(new RawBytes(new byte[0]), false);
    }

    private static boolean delete(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        return f.delete();
    }
}
