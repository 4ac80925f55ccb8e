/*
 * Routes script calls to an AppShortcutManager. execute logs the requested name, interns it, and
 * tests it by reference against decoded names in a fixed if/else chain. The first match calls one
 * manager operation (set, read dynamic, manifest or pinned IDs, remove, disable, enable) and then
 * logs again. Reads and the set call return a one-element array; other branches and unknown names
 * return null. A manager is created for each call and the class has no instance fields, so nothing
 * is kept between calls.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

import java.util.ArrayList;

/**
 * Every string this class uses comes from StringDecoder: labels, exposed names, log text and
 * branch keys alike. decodeInterned is always given two characters and decode three, and each
 * character is an XOR of a generator call with a constant.
 */
public class ForceTouchLibrary extends JSLibrary{
    /**
     * Built once during class initialization, in declaration order, before getMethods or execute
     * can run.
     */
    private static final String logLabelOne = StringDecoder.decodeInterned(
            "",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf120),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));

    private static final String logLabelTwo = StringDecoder.decodeInterned(
            "",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f9),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));

    private static final String logLabelThree = StringDecoder.decodeInterned(
            "",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e),
            (char) (0x1f68be8e ^ SplitMix64.nextSeedInt()));

    private static final String logLabelFour = StringDecoder.decodeInterned(
            "",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef0),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));

    private static final String logLabelFive = StringDecoder.decodeInterned(
            "",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3e),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));

    /**
     * Labels Six and Seven use decode, the three-character form; the other seven labels use
     * decodeInterned.
     */
    private static final String logLabelSix = StringDecoder.decode(
            "",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f2),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4b),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));

    private static final String logLabelSeven = StringDecoder.decode(
            "",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3d),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec2),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));

    private static final String logLabelEight = StringDecoder.decodeInterned(
            "",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb4),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));

    private static final String logLabelNine = StringDecoder.decodeInterned(
            "",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    // Method names exposed to the JS layer
    public static final String[] methodNames = {
            StringDecoder.decode(
                    "",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be27),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea0),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
            StringDecoder.decodeInterned(
                    "",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e487),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
            StringDecoder.decodeInterned(
                    "",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b61),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
            StringDecoder.decodeInterned(
                    "",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf148),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
            StringDecoder.decodeInterned(
                    "",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b51),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)),
            StringDecoder.decode(
                    "",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf149),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40f),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
            StringDecoder.decodeInterned(
                    "",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd3),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
            StringDecoder.decodeInterned(
                    "",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d2),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))
    };

    @Override
    public String[] getMethods() {
        // Hands back the static array itself, not a copy, so a caller that writes into an element
        // changes the names every later caller sees.
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        // An empty string, whereas FormDataLibrary returns null for its namespace.
        return "";
    }

    // Dispatches by the interned method name; the decoded names are compared by reference
    @Override
    public Object[] execute(String method, Object[] args) {
        // Stays null unless a branch assigns it. The remove, disable, enable and log-only branches
        // never do, and neither does an unmatched name, so all of these return null to the script.
        Object[] retVal = null;
        // Built fresh on every call, whichever branch runs, including the log-only branch and
        // unmatched names that never use it.
        AppShortcutManager itemManager = new AppShortcutManager();
        // Logged at level 1 before any dispatch, so even unmatched names leave a record. A null
        // method is concatenated as the text null here and only fails on the next line.
        KonyApplication.getKonyLoggerInstance().log(
                1,
                StringDecoder.decode(
                        "",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14c),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf175),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                StringDecoder.decode(
                        "",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5b),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf123),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)) + method);

        // intern() returns the canonical instance for this text, so each == below holds only if
        // StringDecoder returns that same canonical String; an equal but separate String falls
        // through every branch. A null method throws NullPointerException here.
        String name = method.intern();

        // Conditions are checked top to bottom and at most one branch runs; each one decodes its
        // comparison string again on every call instead of reading methodNames.
        if (name == StringDecoder.decode(
                "",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b78),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
            // The result of setDynamicShortcuts is wrapped even when it is null, so the script
            // gets a one-element array here. The ID branches differ: they keep retVal null when
            // the manager returns null.
            retVal = new Object[]{itemManager.setDynamicShortcuts(args)};
            // Each success log follows its manager call, so a call that throws leaves neither this
            // log line nor a return value.
            KonyApplication.getKonyLoggerInstance().log(
                    1,
                    StringDecoder.decodeInterned(
                            "",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a1),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
                    StringDecoder.decode(
                            "",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b89),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be43),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)) + method);

        } else if (name == StringDecoder.decode(
                "",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c6),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b29),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
            ArrayList<String> retrievedIds =
                    itemManager.getDynamicShortcutIds();
            // A null list leaves retVal null rather than producing an array holding null. For
            // example, IDs a and b come back as one array element holding the list [a, b].
            retVal =
                    retrievedIds != null ? new Object[] {
                            retrievedIds } : retVal;
            KonyApplication.getKonyLoggerInstance().log(
                    1,
                    StringDecoder.decode(
                            "",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4a),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d6),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                    StringDecoder.decodeInterned(
                            "",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed0),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)) + method);

        } else if (name == StringDecoder.decodeInterned(
                "",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beee),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {
            // args is passed on exactly as received; this class checks neither its length nor its
            // element types before the manager sees it.
            itemManager.removeDynamicShortcuts(args);
            KonyApplication.getKonyLoggerInstance().log(
                    1,
                    StringDecoder.decodeInterned(
                            "",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f1),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
                    StringDecoder.decodeInterned(
                            "",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13e),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)) + method);

        } else if (name == StringDecoder.decode(
                "",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bde),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16e),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))) {
            // Manifest IDs are read through the same fresh manager with nothing cached between
            // calls, so each request reaches getManifestShortcutIds anew.
            ArrayList<String> allIds =
                    itemManager.getManifestShortcutIds();
            // Same null rule as the dynamic ID branch: only a non-null list becomes the single
            // element of the result.
            retVal =
                    allIds != null ? new Object[] {
                            allIds } : retVal;
            KonyApplication.getKonyLoggerInstance().log(
                    1,
                    StringDecoder.decode(
                            "",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5f),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bead),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)),
                    StringDecoder.decode(
                            "",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc5),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d7),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)) + method);

        } else if (name == StringDecoder.decode(
                "",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0c),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6c),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
            ArrayList<String> keptIds =
                    itemManager.getPinnedShortcutIds();
            // Pinned IDs follow the same pattern; a null list from getPinnedShortcutIds gives the
            // script no return value.
            retVal =
                    keptIds != null ? new Object[] {
                            keptIds } : retVal;
            KonyApplication.getKonyLoggerInstance().log(
                    1,
                    StringDecoder.decode(
                            "",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d8),
                            (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt())),
                    StringDecoder.decodeInterned(
                            "",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)) + method);

        } else if (name == StringDecoder.decodeInterned(
                "",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4a),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
            // Returns nothing to the script; disableShortcuts receives args unchanged and alone
            // decides what to do with them.
            itemManager.disableShortcuts(args);
            KonyApplication.getKonyLoggerInstance().log(
                    1,
                    StringDecoder.decodeInterned(
                            "",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1d),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                    StringDecoder.decode(
                            "",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f6),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)) + method);

        } else if (name == StringDecoder.decodeInterned(
                "",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b14),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) {
            // Like the disable branch, this yields a null result and relies on enableShortcuts2 to
            // interpret args.
            itemManager.enableShortcuts2(args);
            KonyApplication.getKonyLoggerInstance().log(
                    1,
                    StringDecoder.decodeInterned(
                            "",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)),
                    StringDecoder.decode(
                            "",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10a),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e441),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)) + method);

        } else if (name == StringDecoder.decode(
                "",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b81),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16b),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
            // The last recognized name only writes an entry at level 0, the one level 0 call in
            // this class. Its message omits the method name that every other log appends.
            KonyApplication.getKonyLoggerInstance().log(
                    0,
                    StringDecoder.decodeInterned(
                            "",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45b),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)),
                    StringDecoder.decodeInterned(
                            "",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf155),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
        }
        // Unknown names end here with null and no error, whereas FormDataLibrary.execute throws
        // LuaError for them.
        return retVal;
    }





}
