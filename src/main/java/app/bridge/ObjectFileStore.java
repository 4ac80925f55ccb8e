/*
 * Persists one object per name with Java serialization, in a file whose path is
 * AppPaths.filesDir(), a separator, the name and a suffix produced by StringDecoder. saveObject
 * writes the file, loadObject reads it back through SafeObjectInputStream, and deleteObject
 * removes it. Each of the three rejects a null or blank name before touching the file system.
 * Outcomes come back as return values: true or false, or the object or null. The only state shared
 * across calls is lastError, which keeps its message until a later failure overwrites it or
 * loadObject clears it.
 */
package app.bridge;

import android.content.Context;

import com.solvavo.android.KonyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

// Stores serializable objects as files under the app's base directory, one file per object name.
public class ObjectFileStore {

    /**
     * Both constants are computed once when the class initializes, so an exception from these
     * generator or decoder calls surfaces the first time ObjectFileStore is loaded.
     */
    public static final String DECODED_TEXT = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b97), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf159), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c));
    public static final String INTERNED_TEXT = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e426), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101));

    /**
     * Rejected input and save failures write a message here. saveObject and deleteObject never
     * reset it, so a message can remain after a later successful save.
     */
    public String lastError;
    /**
     * Only stored here; file paths come from AppPaths.filesDir(), not from this context.
     */
    public Context context;

    public ObjectFileStore(Context context) {
        this.context = context;
    }

    public boolean saveObject(String objectName, Object obj) {
        // trim() makes a name made only of whitespace, such as "  ", count as empty.
        if (objectName == null || objectName.trim().length() < 1) {
            lastError = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beef), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101));
            return false;
        }

        // instanceof is false for null, so a null obj is also rejected here. Checking before the
        // stream opens gives a distinct lastError and leaves any existing file untouched.
        if (!(obj instanceof Serializable)) {
            lastError = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e488), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
            return false;
        }

        try {
            String fullFilePath = AppPaths.filesDir() + File.separator + objectName + StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb9), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1a0), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e));
            // Opening the stream creates the file or truncates an existing one, so saving replaces
            // any earlier object stored under the same name.
            FileOutputStream fos = new FileOutputStream(fullFilePath);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // A non-serializable field inside obj throws NotSerializableException, which is an
            // IOException and lands in the second catch.
            oos.writeObject(obj);
            oos.flush();
            oos.close();
            fos.close();
            return true;
        } catch (FileNotFoundException error) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10e), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), "" + error.getMessage());
            lastError = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be9e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3));
            return false;
        } catch (IOException error) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bfb), (char)(0xc8e61be3 ^ XorShiftRandom.nextInt()), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88)), "" + error.getMessage());
            lastError = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e497), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107));
            return false;
        }
    }

    public Object loadObject(String objectName) {
        Object loadedObj = null;
        // Cleared at entry, and only the blank-name case sets it again. Null with lastError null
        // can therefore mean either nothing stored or a read failure.
        lastError = null;
        // This logs before validation, so a null name is concatenated as "null".
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be12), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb8), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1bc), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)) + objectName);
        if (objectName == null || objectName.trim().length() < 1) {
            lastError = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be31), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf143), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105));
            return loadedObj;
        }

        try {
            String fullFilePath = AppPaths.filesDir() + File.separator + objectName + StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1f0), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9));
            File file = new File(fullFilePath);
            // A name that was never saved returns null quietly here, without logging an error.
            if (!file.exists()) {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3c), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf146), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100)) + objectName);
                return loadedObj;
            }

            // try-with-resources closes the file stream even when readObject throws. Closing fis
            // is what releases the file.
            try (FileInputStream fis = new FileInputStream(fullFilePath)) {
                // Objects whose class cannot be resolved end in the ClassNotFoundException branch
                // below.
                loadedObj = new SafeObjectInputStream(fis).readObject();
            }
            return loadedObj;
        } catch (FileNotFoundException error) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be03), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b44), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)) + error);
            return null;
        } catch (IOException error) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b38), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1fd), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bebe), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)) + error);
            return null;
        } catch (ClassNotFoundException error) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf190), (char)(0x49faf107 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be93), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)) + error);
            return null;
        }
    }

    public boolean deleteObject(String objectName) {
        // This logs before the name is validated, as loadObject does.
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1f1), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ec), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)) + objectName);
        if (objectName == null || objectName.trim().length() < 1) {
            lastError = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ce), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
            return false;
        }

        String fullFilePath = AppPaths.filesDir() + File.separator + objectName + StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba6), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3));
        File file = new File(fullFilePath);
        // True only reports that a file was present when checked. False means nothing was stored
        // under this name and leaves lastError untouched.
        if (file.exists()) {
            file.delete();
            return true;
        } else {
            return false;
        }
    }
}
