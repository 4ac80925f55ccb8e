/*
 * Serves database commands from the script layer: execute first makes one reflective static call,
 * then matches the command name against seven names and hands the argument array to the matching
 * handler. The handlers share the static entries map of DatabaseManager instances keyed by a
 * numeric id. putObject and storeEntry create or reuse an entry through computeKey and return its
 * id, while releaseEntry, invokeEntry and updateEntry take that id as their first argument to
 * reach the manager. fetchEntry and getEntryValue go to static DatabaseManager members instead.
 * Handlers check their arguments first, and all but fetchEntry throw LuaError code 201 when a
 * required one is missing.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.db.IKonySQLException;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * All manager state is static, so every instance of this library and every call share one entries
 * map.
 */
public class DbLibrary extends JSLibrary {

    /**
     * Field initializers and the static block run once, in textual order, when the class
     * initializes, so moving these declarations changes the order of the seed calls each one
     * makes.
     */
    private final static String str1 = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    private final static String str2 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    private final static String str3 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
    private final static String str4 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));

    static {
        int i = (predicateBase() + predicateStep()) * predicateBase() % predicateModulus();
        predicateZero();
    }

    private final static String str5 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9));
    private final static String str6 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61baf), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    private final static String str7 = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b29), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ab), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
    private final static String str8 = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be11), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));

    /**
     * Maps an id made by computeKey, a String hash code widened to double, to its manager; lookups
     * cast the first argument to Double, so an id must come back as a number.
     */
    public static Hashtable<Double, DatabaseManager> entries = new Hashtable<>();

    /**
     * Drops every manager and clears DatabaseManager.dbPath; ids handed out earlier then find no
     * entry, so release, invoke and update calls that use them only log.
     */
    public static void clearCache() {
        int i = predicateBase();
        int i1 = i * (predicateStep() + i) % predicateModulus();
        entries.clear();
        DatabaseManager.dbPath = null;
    }

    // Constant helpers used by the opaque integer expressions in this class.
    public static int predicateZero() {
        return 0;
    }

    public static int predicateModulus() {
        return 2;
    }

    public static int predicateBase() {
        return 78;
    }

    public static int predicateStep() {
        return 1;
    }

    @Override
    public String getNameSpace() {
        int i = (predicateBase() + predicateStep()) * predicateBase() % predicateModulus();
        predicateZero();
        // Returns the name this library is registered under, decoded on each call rather than
        // stored.
        return StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
    }

    @Override
    public Object[] execute(String name, Object[] data) {
        // Every failure, including the LuaError the handlers throw for bad arguments, leaves
        // through the catch below unchanged.
        try {
            // Loads a class by name and calls one of its public no-argument methods with a null
            // target, so the method must be static; this runs before any command, and a failure
            // here stops the command from running.
            Class cls = Class.forName(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
            Method m = cls.getMethod(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be77), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
            Object[] params = new Object[0];
            Object[] result = null;
            try {
                m.invoke(null, params);
            } catch (InvocationTargetException e) {
                // The reflective wrapper is removed, so the caller sees the exception the method
                // itself threw.
                throw e.getCause();
            }

            // the command name is interned and compared by reference
            String command = name.intern();
            // A name that matches none of the seven commands runs nothing and returns null.
            if (command == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e494), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                // Gives a one-element array holding the id, or null when creating the manager
                // fails.
                result = putObject(data);
            } else if (command == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1dc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b38), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be19), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                // This command produces no result, so execute returns null for it.
                releaseEntry(data);
            } else if (command == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be18), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
                invokeEntry(data);
            } else if (command == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beec), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc1), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())));
                // The result stays null unless the pending task runs asynchronously.
                result = getEntryValue(data);
            } else if (command == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf199), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
                // Passes on whatever DatabaseManager.fetchRow returns.
                result = fetchEntry(data);
            } else if (command == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b30), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b69), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
                int i = (predicateBase() + predicateStep()) * predicateBase() % predicateModulus();
                predicateZero();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf131), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                updateEntry(data);
            } else if (command == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf129), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt()))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beed), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be28), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
                // Same as the putObject branch, except that a newly created entry runs in async
                // mode.
                result = storeEntry(data);
            }

            // Still null for the release, invoke and update commands and for unknown names.
            return result;

        } catch (Throwable e) {
            // The declared return type lets this line be written as a throw; the same throwable,
            // checked or not, reaches the caller without being wrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * Opens or reuses the entry for the given arguments in non-async mode and returns its id in a
     * one-element array.
     */
    public Object[] putObject(Object[] params) {

        // The first three arguments must each be present and not Lua nil; anything less is
        // rejected with LuaError code 201 before any entry is made.
        if (params == null || params.length < 3 || params[0] == null || params[0] == LuaNil.nil || params[1] == null || params[1] == LuaNil.nil || params[2] == null || params[2] == LuaNil.nil) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e491), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
            throw new LuaError(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf130), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), 201);
        }

        int i = predicateBase();
        int i1 = i * (predicateStep() + i) % predicateModulus();

        try {
            double entryId = computeKey(params, false);
            Object[] result = new Object[1];
            result[0] = entryId;

            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            return result;

        } catch (IKonySQLException e) {
            // A SQL failure while creating the manager is logged with its stack trace at level 2
            // and answered with null, so the caller gets null rather than an exception.
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc8), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt())));
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)), Log.getStackTraceString(e));
            return null;
        }

    }

    /**
     * Goes straight to the static DatabaseManager.fetchRow with the whole argument array instead
     * of looking up an entry here.
     */
    public Object[] fetchEntry(Object[] params) {

        // Unlike the other handlers, missing arguments only log and return null; no LuaError is
        // thrown.
        if (params == null || params.length < 3 || params[0] == null || params[0] == LuaNil.nil || params[1] == null || params[1] == LuaNil.nil || params[2] == null || params[2] == LuaNil.nil) {
            int i = (predicateBase() + predicateStep()) * predicateBase() % predicateModulus();
            predicateZero();
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
            return null;
        }

        Object[] result = DatabaseManager.fetchRow(params);
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e406), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbf), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be61), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b28), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));

        return result;

    }

    /**
     * Hands the arguments to the manager for the id in the first argument as a task flagged false;
     * invokeEntry sends the same kind of task flagged true.
     */
    public void releaseEntry(Object[] data) {
        if (data == null || data.length < 2 || data[0] == null || data[0] == LuaNil.nil || data[1] == null || data[1] == LuaNil.nil) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), 201);
        }
        // The first argument must be a Double or this cast throws ClassCastException; an id with
        // no entry is skipped and only logged.
        DatabaseManager manager = entries.get((Double) data[0]);
        if (manager != null) {
            manager.submitTask(data, false);
        }

        int i = predicateBase();
        int i1 = i * (predicateStep() + i) % predicateModulus();
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)));

    }

    /**
     * Looks up a pending task by the first argument in DatabaseManager.pendingTasks rather than in
     * entries, and answers only for a DbTask.
     */
    public Object[] getEntryValue(Object[] params) {
        if (params == null || params.length < 2 || params[0] == null || params[0] == LuaNil.nil || params[1] == null || params[1] == LuaNil.nil) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf198), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b95), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
            throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bea), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), 201);
        }

        // The key is passed as given, without the Double cast the other handlers use.
        Object instance = DatabaseManager.pendingTasks.get(params[0]);

        if (instance instanceof DatabaseManager.DbTask) {
            DatabaseManager.DbTask entry = (DatabaseManager.DbTask) instance;
            // A task that is not async takes the arguments into its queue, and the call returns
            // null. An async task runs them at once, and its result is wrapped in a one-element
            // array.
            if (!entry.isAsync()) {
                entry.enqueue(params);
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e426), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ee), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf143), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            } else {
                Object[] anon = {entry.execute(params)};
                int i = (predicateBase() + predicateStep()) * predicateBase() % predicateModulus();
                predicateZero();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be07), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
                return anon;
            }
        }

        // Also reached when nothing, or something other than a DbTask, is pending under that key.
        return null;
    }

    /**
     * Same checks and flow as putObject, except that computeKey gets lazy true, so a newly made
     * manager runs in async mode, and on failure the two log calls come in the opposite order.
     */
    public Object[] storeEntry(Object[] params) {

        if (params == null || params.length < 3 || params[0] == null || params[0] == LuaNil.nil || params[1] == null || params[1] == LuaNil.nil || params[2] == null || params[2] == LuaNil.nil) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beba), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
            throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b52), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), 201);
        }

        try {
            double entryId = computeKey(params, true);
            Object[] result = new Object[1];
            result[0] = entryId;

            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf144), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));

            return result;

        } catch (IKonySQLException e) {
            int i = (predicateBase() + predicateStep()) * predicateBase() % predicateModulus();
            predicateZero();
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e423), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b96), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), Log.getStackTraceString(e));
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            return null;
        }

    }

    /**
     * Derives an entry id from the first argument and, when present, the fifth, and makes sure a
     * manager exists under it. The text is hashed with String.hashCode and widened to double, so
     * equal inputs always give the same id, and two texts with the same hash share one manager.
     */
    public double computeKey(Object[] params, boolean lazy) {
        int i = predicateBase();
        int i1 = i * (predicateStep() + i) % predicateModulus();
        // The first argument must be a String or this cast throws ClassCastException.
        String rawKey = (String) params[0];
        if (params.length > 4 && params[4] != LuaNil.nil && params[4] != null) {
            // The fifth argument adds its text's hash code as decimal digits: for "abc" the
            // hashCode is 97*31*31 + 98*31 + 99 = 96354, so a first argument "main" becomes
            // "main96354".
            rawKey += params[4].toString().hashCode();
        }
        double entryId;
        // Each mode appends its own suffix before hashing, so the put and store paths compute
        // their ids from their own texts.
        if (lazy) {
            entryId = (rawKey + StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb9), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt()))).hashCode();
        } else {
            entryId = (rawKey + StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cc), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt()))).hashCode();
        }

        // An existing entry is reused as it is: its manager keeps the arguments and mode it was
        // created with, and later arguments under the same id are not applied.
        if (entries.get(entryId) == null) {
            DatabaseManager db = new DatabaseManager(params);
            if (lazy) {
                // asyncMode is set only on a newly made manager, never on one that is reused.
                db.asyncMode = true;
            }
            entries.put(entryId, db);
        }
        return entryId;
    }

    /**
     * Needs three present arguments, like putObject, then passes them to noOp on the manager found
     * by the Double id; an unknown id is skipped.
     */
    public void updateEntry(Object[] params) {
        if (params == null || params.length < 3 || params[0] == null || params[0] == LuaNil.nil || params[1] == null || params[1] == LuaNil.nil || params[2] == null || params[2] == LuaNil.nil) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
            throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), 201);
        }
        DatabaseManager manager = entries.get((Double) params[0]);
        if (manager != null) {
            manager.noOp(params);
        }
        int i = (predicateBase() + predicateStep()) * predicateBase() % predicateModulus();
        predicateZero();
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e424), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
    }

    /**
     * Needs at least two arguments, with the first two present; both failure paths log the same
     * message and throw the same LuaError code 201.
     */
    public void invokeEntry(Object[] params) {
        if (params != null && params.length >= 2 && params[0] != null) {
            int i = (predicateBase() + predicateStep()) * predicateBase() % predicateModulus();
            predicateZero();
            if (params[0] != LuaNil.nil && params[1] != null && params[1] != LuaNil.nil) {
                DatabaseManager manager = entries.get((Double) params[0]);
                if (manager != null) {
                    // Submits with the flag true, where releaseEntry submits false.
                    manager.submitTask(params, true);
                }
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e434), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
            } else {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1eb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
                throw new LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf138), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), 201);
            }
        } else {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1eb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
            throw new LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf138), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), 201);
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked or wrapped here. The compiler
        // accepts a checked exception because T is inferred as an unchecked type at the call site.
        throw (T) thrown;
    }

}
