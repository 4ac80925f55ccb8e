/*
 * Serves locale queries and locale and resource changes to script code, mostly by forwarding to
 * the AppUtils helper. execute interns the function name, fetches the helper from the stored
 * Context, and tests the name against decoded names in a fixed order. The first two branches and
 * the void branches pick a logger, tag and text and log them after the chain. The table, Boolean
 * and Double branches log and return at once. An unmatched name raises LuaError. Locale tables are
 * built from java.util.Locale values, and the table of all locales is cached in a static field
 * shared by every instance.
 */
package app.bridge;

import android.content.Context;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every operation runs on the calling thread; none is posted elsewhere.
 */
public class I18nLibrary extends JSLibrary {
    // Built once and shared by all instances.
    private static LuaTable localeTableCache;

    /**
     * null until the first execute call. The two table builders read it, and execute calls them
     * only after assigning it.
     */
    private AppUtils konyHelper = null;
    /**
     * Decoded once at class initialisation.
     */
    public static final String KEY = app.bridge.StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4b7), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3c), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107));
    /**
     * Held only so each execute call can look up the helper with AppUtils.getInstance.
     */
    private Context context;

    public I18nLibrary(Context context) {
        this.context = context;
    }

    @Override
    public String getNameSpace() {
        // Decoded again on every call.
        return app.bridge.StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b5a), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3));
    }

    /**
     * Dispatches a script call to the matching helper method. Function names
     * are compared by identity, so the incoming name is interned first.
     *
     * @throws LuaError if the function name is not known
     */
    @Override
    public Object[] execute(String func, Object[] args) {
        // Looked up again on every call rather than once in the constructor.
        konyHelper = AppUtils.getInstance(context);
        Object result;
        // All three locals are assigned on every path that reaches a log call below. The only path
        // that leaves them unassigned ends in a throw, which keeps Java's definite-assignment rule
        // satisfied.
        KonyLogger konyLogger;
        String logTag, logText;

        // Interning is needed because each branch compares names with ==, not equals.
        func = func.intern();
        String methodName;

        methodName = app.bridge.StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be2e), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101));
        // The helper's value becomes this call's single return value; a null value makes the call
        // return nothing, as decided at the end.
        if (func == methodName) {
            result = konyHelper.getLocaleValue(args);
            konyLogger = KonyApplication.getKonyLoggerInstance();
            logTag = app.bridge.StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bfb), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a));
            logText = app.bridge.StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4d4), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b03), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
        }
        else {
            methodName = app.bridge.StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf11d), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3));
            // Same handling as the branch above, without passing the arguments to the helper.
            if (func == methodName) {
                result = konyHelper.getDefaultLocaleValue();
                konyLogger = KonyApplication.getKonyLoggerInstance();
                logTag = app.bridge.StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf190), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7));
                logText = app.bridge.StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf154), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7));
            }
            else {
                methodName = app.bridge.StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d2), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
                if (func == methodName) {
                    // Rebuilt on every call, unlike the all-locales table, so it follows changes
                    // to the current locale.
                    LuaTable localeTable = getCurrentLocaleTable();
                    KonyApplication.getKonyLoggerInstance().log(1, app.bridge.StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be44), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be63), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)), app.bridge.StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bea1), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
                    // Branches that return here log their own message and skip the shared log
                    // calls below.
                    return new Object[]{localeTable};
                }
                methodName = app.bridge.StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bba), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be01), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89));
                if (func == methodName) {
                    // May be the cached table from an earlier call, even one made through another
                    // instance.
                    LuaTable localeTable = getAllLocalesTable();
                    KonyApplication.getKonyLoggerInstance().log(1, app.bridge.StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e419), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b21), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)), app.bridge.StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf193), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be51), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
                    return new Object[]{localeTable};
                }
                methodName = app.bridge.StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bcc), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b53), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
                if (func == methodName) {
                    boolean isLocaleSet = konyHelper.checkLocale(args);
                    KonyApplication.getKonyLoggerInstance().log(1, app.bridge.StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e416), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be65), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), app.bridge.StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b07), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                    // The helper's boolean is boxed and returned as the single value.
                    return new Object[]{new Boolean(isLocaleSet)};
                }
                methodName = app.bridge.StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be14), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a));
                if (func == methodName) {
                    int locales = konyHelper.countLocales(args);
                    KonyApplication.getKonyLoggerInstance().log(1, app.bridge.StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e49e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)), app.bridge.StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bb1), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)));
                    // The int count is widened to a Double, so 3 reaches the script as 3.0.
                    return new Object[]{new Double(locales)};
                }
                methodName = app.bridge.StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf184), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b0c), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102));
                // The branch at 231 makes the same setLocale call under a different decoded name,
                // with its own log tag and text.
                if (func == methodName) {
                    konyHelper.setLocale(args);
                    konyLogger = KonyApplication.getKonyLoggerInstance();
                    logTag = app.bridge.StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4fb), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106));
                    logText = app.bridge.StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e41d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d));
                }
                else {
                    methodName = app.bridge.StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b3c), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b8f), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b));
                    if (func == methodName) {
                        // Passes the raw argument array through; the helper does the argument
                        // checking.
                        konyHelper.setDefaultLocale(args);
                        konyLogger = KonyApplication.getKonyLoggerInstance();
                        logTag = app.bridge.StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4aa), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e46b), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
                        logText = app.bridge.StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b0f), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1));
                    }
                    else {
                        methodName = app.bridge.StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b8b), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
                        if (func == methodName) {
                            konyHelper.setLocale(args);
                            konyLogger = KonyApplication.getKonyLoggerInstance();
                            logTag = app.bridge.StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b9b), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
                            logText = app.bridge.StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4b8), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
                        }
                        else {
                            methodName = app.bridge.StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e403), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be2f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
                            if (func == methodName) {
                                // The resource branches from here to the clear branch pass args
                                // through unchanged and return nothing to the script.
                                konyHelper.loadResources(args);
                                konyLogger = KonyApplication.getKonyLoggerInstance();
                                logTag = app.bridge.StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61be8), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b9f), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f));
                                logText = app.bridge.StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e415), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
                            }
                            else {
                                methodName = app.bridge.StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf196), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4));
                                if (func == methodName) {
                                    konyHelper.updateResources(args);
                                    konyLogger = KonyApplication.getKonyLoggerInstance();
                                    logTag = app.bridge.StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d1), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b66), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6));
                                    logText = app.bridge.StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e482), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4));
                                }
                                else {
                                    methodName = app.bridge.StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e44a), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b));
                                    if (func == methodName) {
                                        konyHelper.removeResources(args);
                                        konyLogger = KonyApplication.getKonyLoggerInstance();
                                        logTag = app.bridge.StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf192), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6));
                                        logText = app.bridge.StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d4), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be8));
                                    }
                                    else {
                                        methodName = app.bridge.StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be71), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf110), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
                                        if (func == methodName) {
                                            // The only resource branch that returns a value: the
                                            // helper's boolean, boxed.
                                            boolean locales = konyHelper.hasResources(args);
                                            KonyApplication.getKonyLoggerInstance().log(1, app.bridge.StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e45e), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), app.bridge.StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b7b), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                                            return new Object[]{new Boolean(locales)};
                                        }
                                        methodName = app.bridge.StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4fb), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
                                        if (func == methodName) {
                                            konyHelper.clearResources(args);
                                            konyLogger = KonyApplication.getKonyLoggerInstance();
                                            logTag = app.bridge.StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be1d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68beff), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b));
                                            logText = app.bridge.StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e6), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b65), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4));
                                        }
                                        else {
                                            // Reached only after every name above has failed to
                                            // match; it throws code 308 without logging.
                                            throw new LuaError(app.bridge.StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf17c), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)), 308);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Logs for whichever void branch ran. The null return means the script gets no
                // values.
                konyLogger.log(1, logTag, logText);
                return null;
            }
        }
        // Reached only by the first two branches.
        konyLogger.log(1, logTag, logText);

        // A null from the helper becomes no return values rather than a one-element array holding
        // null.
        return result != null ? new Object[]{result} : null;
    }

    /**
     * For example, a US English locale gives language "en" and country "US". Its display name is
     * rendered in the JVM's default locale, so it reads "English (United States)" when that
     * default is English.
     */
    private LuaTable getCurrentLocaleTable() {
        Locale locale = konyHelper.getCurrentLocale();
        LuaTable localeTable = new LuaTable(0, 3);

        localeTable.setTable(app.bridge.StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b2b), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e433), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)),  locale.getLanguage());
        localeTable.setTable(app.bridge.StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1b2), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)),  locale.getCountry());
        localeTable.setTable(app.bridge.StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e443), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)),  locale.getDisplayName());

        return localeTable;
    }

    private LuaTable getAllLocalesTable() {
        // Built once per process. Later calls return the same table even if the helper would now
        // report a different set of locales.
        if (localeTableCache != null) {
            return localeTableCache;
        }

        ArrayList<Locale> allLocales = konyHelper.getAvailableLocales();
        // The cache field is set before the loop fills it, so the locale tables are added to that
        // same object in the order the helper's list gives.
        localeTableCache = new LuaTable(1, 0);

        for (Locale locale : allLocales) {
            LuaTable localeTable = new LuaTable(0, 3);
            localeTable.setTable(app.bridge.StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be59), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd7), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), locale.getLanguage());
            localeTable.setTable(app.bridge.StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b93), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b)), locale.getCountry());
            localeTable.setTable(app.bridge.StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bea9), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), locale.getDisplayName());
            // Each entry has the same three keys as the current-locale table.
            localeTableCache.add(localeTable);
        }

        return localeTableCache;
    }
}
