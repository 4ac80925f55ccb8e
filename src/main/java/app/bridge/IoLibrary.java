/*
 * Script library whose only recognised call checks a source path and a destination path and then
 * unpacks the source into the destination with BundleManager.unzip. execute logs on entry and
 * exit, interns the name for an identity comparison, and always returns null. Outcomes reach the
 * script only as LuaErrors thrown from validateFileArguments. Any other name is logged and
 * otherwise ignored.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.File;

public class IoLibrary extends JSLibrary {
    private static final String FILE_PATH_ARG = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf157), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    private static final String FILE_DEST_ARG = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));

    public IoLibrary() {
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf117), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
        // Interned so the == comparison below can match the decoded name by identity.
        String interned = name.intern();
        if (interned == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
            validateFileArguments(args);
        }
        // This exit log is skipped when validation throws, because the LuaError leaves execute
        // first.
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e487), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        // Returns null both after a successful unzip and for unknown names.
        return null;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
    }

    /**
     * Each check throws before the next one runs. Fewer than two arguments gives code 100, a
     * non-String in either of the first two places gives 101, a missing source path gives 100, and
     * a missing destination gives 100. The unzip starts only when every check passes.
     */
    private void validateFileArguments(Object[] args) {
        String destinationPath = null;
        String details;
        File sourceFile;
        String message;
        // Example: args = {"in.zip"} has length 1 and stops here with code 100.
        if(args.length < 2) {
            message = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf198), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
            details = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt()));
            throw new LuaError(100, message, details);
        } else {
            // Non-String values become null, so the single check below covers both a wrong type
            // and a null entry. Example: {"a.zip", 5} leaves destinationPath null and throws 101.
            String sourcePath = args.length > 0 && args[0] instanceof String?(String)args[0]:null;
            if(args.length > 1 && args[1] instanceof String) {
                destinationPath = (String)args[1];
            }

            if(sourcePath == null || destinationPath == null) {
                message = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e7), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt()));
                details = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
                throw new LuaError(101, message, details);
            }

            sourceFile = new File(sourcePath);
            // File.exists is true for directories as well as files, so this only shows that
            // something is present at the path.
            if(!sourceFile.exists()) {
                message = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
                details = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b32), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
                throw new LuaError(100, message, details);
            } else {
                File destinationFile = new File(destinationPath);
                // The destination must already exist; nothing here creates it.
                if(!destinationFile.exists()) {
                    message = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1af), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
                    details = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b29), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14e), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt()));
                    throw new LuaError(100, message, details);
                } else {
                    // The source is passed as a File, but the destination as the raw path string.
                    BundleManager.unzip(sourceFile, destinationPath);
                }
            }
        }
    }
}
