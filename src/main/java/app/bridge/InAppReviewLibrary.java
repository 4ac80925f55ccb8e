/*
 * Bridges script calls into Android services. execute receives a function name from the script VM,
 * tests it against a long chain of decoded names, runs one private handler and usually writes a
 * log line afterwards. The two review handlers share instance state: requestReview2 asks the Play
 * review library for a ReviewInfo and caches it with reviewManager and requestTimestamp, and
 * requestReview later launches the flow from that cache and clears it after a successful launch.
 * Other handlers apply a settings table to static flags and mirror each entry into the static
 * globalsMap that lookup reads; open activities; read installer names; convert bytes to and from
 * Base64; recompress images; and close the app. Asynchronous results go back to script callbacks
 * as a LuaTable inside a Message posted by sendTableMessage.
 */
package app.bridge;

import android.app.ActivityManager;
import android.content.Context;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import android.content.Intent;
import android.net.Uri;
import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import com.wellato.library.KonyLibrary;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.api.io.RawBytes;
import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import com.google.android.gms.common.GoogleApiAvailability;
import java.util.Hashtable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * One instance serves every call routed through execute. The review fields belong to the instance,
 * while globalsMap and callbackFunction are static and shared by all instances. The Context given
 * to the constructor is read only through getContext, which exitApp uses after KonyMain.exit has
 * run.
 */
public class InAppReviewLibrary extends JSLibrary {

    /**
     * launchIntent writes this status when starting the activity throws and also when no activity
     * context exists. errorStatus and unavailableStatus both take this value, so a callback cannot
     * tell those two cases apart from the status alone.
     */
    private static final int failureCode = 802;
    /**
     * Reported through successStatus after launchIntent has started the chosen activity without an
     * exception.
     */
    private static final int successCode = 801;

    /**
     * Computed once during class initialization. Static initializers run in textual order, so
     * these StringDecoder calls happen before the static block further down.
     */
    public static final String keyPrefix = StringDecoder.decode("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44d),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b31),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
    public static final String keySuffix = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b0),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f7),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
    public static final String separatorText = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec4),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
    public static final String marker = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beaa),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be46),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    private static final String reservedToken = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1be),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
    private static final String reservedLabel = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10b),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));

    // Result codes
    private static int RESULT_CODE_OK = 901;
    /**
     * requestReview2 reports this when requestReviewFlow completes unsuccessfully. The cached
     * reviewInfo is left as it was.
     */
    private static int RESULT_CODE_FAILED = 902;
    /**
     * requestReview reports this when the launched review flow task completes successfully, just
     * before it clears the cached reviewInfo.
     */
    private static int RESULT_CODE_RETRY = 903;
    /**
     * requestReview reports this when the launch task fails, together with the seconds since the
     * ReviewInfo was cached. It also reports it when a ReviewInfo is cached but no activity
     * context is available to launch from.
     */
    private static int RESULT_CODE_INVALID_CONFIG = 904;
    /**
     * requestReview reports this when no ReviewInfo is cached, meaning requestReview2 has not
     * succeeded since the last successful launch.
     */
    private static int RESULT_CODE_TIMEOUT = 905;
    /**
     * Both review handlers report this when isCallbackClassAvailable cannot load its class.
     * requestReview then also runs the logUnavailableError fallback; requestReview2 only reports
     * it and returns.
     */
    private static int RESULT_CODE_NOT_AVAILABLE = 906;
    /**
     * This is not a Play services status. getPlayServicesStatus returns it when
     * GoogleApiAvailability raises NoClassDefFoundError. Both review handlers report it unchanged
     * and stop before the generic non-zero handling.
     */
    private static int RESULT_CODE_ALREADY_SHOWN = 1007;
    /**
     * The static block sets this to 1008. Both review handlers report it next to the raw Play
     * services status whenever that status is neither 0 nor RESULT_CODE_ALREADY_SHOWN.
     */
    private static int resultCodeExtended;
    /**
     * The static block assigns 791 through 794 to these four fields. Of the four, only
     * stateCodeCurrent is read in this class, through getCurrentStateCode.
     */
    private static int stateCodeBase;
    private static int stateCodeNext;
    private static int stateCodeCurrent;
    private static int stateCodeLast;


    /**
     * Set by setErrorHandler when the script passes a function. A nil, null or missing argument
     * leaves the previous function in place. Because the field is static, the latest registration
     * holds for every instance. It starts as null.
     */
    public static Function callbackFunction;

    /**
     * Filled by the requestReviewFlow listener in requestReview2 and consumed by requestReview,
     * which sets it back to null after a successful launch. The field is public, so assignment is
     * not limited to this class.
     */
    public ReviewInfo reviewInfo;
    /**
     * Milliseconds from System.currentTimeMillis taken when the current reviewInfo was cached.
     * getElapsedSeconds measures from this value, and it stays 0 until the first successful
     * request.
     */
    public long requestTimestamp;
    /**
     * requestReview2 assigns a new ReviewManager every time it requests a fresh flow, including
     * requests that later fail. Within this class reviewInfo becomes non-null only inside such a
     * manager's listener, so reviewManager is already set whenever requestReview finds reviewInfo
     * non-null.
     */
    public ReviewManager reviewManager;
    /**
     * Kept for exitApp, which reaches it through getContext to find the app's tasks.
     */
    private Context context;

    static {
        // Opaque arithmetic; the result is never used.
        int i = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
        getZero();
        resultCodeExtended = 1008;
        stateCodeBase = 791;
        stateCodeNext = 792;
        stateCodeCurrent = 793;
        stateCodeLast = 794;
        // globalsMap is declared further down without an initializer, so this empty table is its
        // value from class initialization on. Within this class it is assigned nowhere else, so
        // lookup and applySettings always find a table.
        globalsMap = new LuaTable();
        // No error handler is registered until setErrorHandler stores a function.
        callbackFunction = null;
    }

    /**
     * The Context is stored as given. When it is null, exitApp skips its task cleanup.
     */
    public InAppReviewLibrary(Context context) {
        this.context = context;
    }

    /**
     * Returns stateCodeCurrent, which the static block sets to 793 and no code in this class
     * changes afterwards.
     */
    public static int getCurrentStateCode() {
        int stateCodeCurrent = InAppReviewLibrary.stateCodeCurrent;
        int i = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
        getZero();
        return stateCodeCurrent;
    }

    /** Registers the given JS table as application callbacks; anything but a table is rejected. */
    private void registerCallbacks(Object[] params) {
        // A null or empty argument array is ignored without error. Only a first argument that is
        // not a LuaTable raises LuaError 302.
        if (params != null && params.length >= 1) {
            Object obj = params[0];
            if (!(obj instanceof LuaTable)) {
                LuaError error = new LuaError(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ba),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), 302);
                int seed = getBaseValue();
                int i = seed * (getOne() + seed) % getDivisor();
                throw error;
            }
            // The whole table goes to KonyMain.addApplicationCallbacks. Unlike setCallbacks, no
            // entry is filtered by type here.
            KonyMain.addApplicationCallbacks((LuaTable) obj);
        }
    }

    /**
     * Static accessor that lets exitApp's anonymous Runnable read the private context of the outer
     * instance. The catch passes any exception on unchanged.
     */
    public static Context getContext(InAppReviewLibrary library) {
        int i = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
        getZero();
        try {
            return library.context;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The three statuses launchIntent writes into its result table. Success uses 801; errorStatus
     * and unavailableStatus both use the failure value 802.
     */
    private static int successStatus = successCode;
    private static int errorStatus = failureCode;
    private static int unavailableStatus = failureCode;

    /**
     * Starts one of several activities chosen by an action string and reports the outcome to a
     * script callback. The action and the callback are both read from the table passed as the
     * first argument.
     */
    private void launchIntent(Object[] args) {
        // The first argument must be a LuaTable. Otherwise the outer else throws LuaError 101
        // (written 0x65). An empty argument array also ends there.
        if (args.length > 0 && args[0] instanceof LuaTable) {
            LuaTable objTable = (LuaTable) args[0];
            Object action = objTable
                    .getTable(StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42e),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
            Object callbackObj = objTable
                    .getTable(StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47a),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fa),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            // Needs both a Function callback and a String action. Any other combination throws
            // LuaError 101, with different message texts from the no-table case.
            if (callbackObj instanceof Function && action instanceof String) {
                String actionCode = ((String) action);
                // Opaque values; the results are not used
                int base = getBaseValue();
                int check = base * (getOne() + base) % getDivisor();
                LuaTable resultTable = new LuaTable();
                KonyMain konyContext;
                ResultListener lis = null;
                Function successFunc = null;
                try {
                    // With no activity context, the status becomes unavailableStatus (802) and the
                    // callback is only stored in successFunc. It is handed to the CommonUtil
                    // helper after the if block, so this case reports back without starting
                    // anything.
                    konyContext = KonyMain.getActivityContext();
                    if (konyContext == null) {
                        resultTable.setTable(StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6e),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a0),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), unavailableStatus);
                        successFunc = ((Function) callbackObj);
                    } else {
                        // lis exists only when there is an activity. It receives the result table
                        // and the callback so it can handle results for the request codes
                        // registered below.
                        lis = new ResultListener(this, konyContext, resultTable, callbackObj);
                    }
                } catch (Exception e) {
                    // If getting the activity context throws, the status is set to errorStatus and
                    // the table and callback go straight to the CommonUtil helper. The message is
                    // logged at level 2 and the method returns without launching anything.
                    resultTable.setTable(StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), errorStatus);
                    CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, (Function) callbackObj);
                    KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), e.getMessage());
                    return;
                }
                if (konyContext != null) {
                    int check2 = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
                    getZero();
                    try {
                        // The action is compared case-insensitively against four names. Anything
                        // else, including an empty string, falls to the last branch.
                        if (actionCode
                                .equalsIgnoreCase(StringDecoder.decode("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0a),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)))) {
                            // The listener is registered for request code 8111 before
                            // startActivityForResult is called, so the result can be routed to it.
                            // The default branch reuses 8111, so results from both branches reach
                            // a listener registered the same way.
                            konyContext.registerActivityResultListener(8111, lis);
                            Intent intent = new Intent(StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4b),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
                            konyContext.startActivityForResult(intent, 8111);
                        } else if (actionCode
                                .equalsIgnoreCase(StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)))) {
                            // This branch and the next build an intent from a decoded action and a
                            // URI made of a decoded prefix followed by the app's package name.
                            // Both use startActivity, so no result listener is registered for
                            // them.
                            Intent intent = new Intent(StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f6),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b14),
                                    (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())),
                                    Uri.parse(StringDecoder.decode("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7a),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e471),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))
                                            + KonyMain.getAppContext().getPackageName()));
                            konyContext.startActivity(intent);
                        } else if (actionCode
                                .equalsIgnoreCase(StringDecoder.decode("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b92),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e465),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)))) {
                            Intent intent = new Intent(StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f8),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f4),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                                    Uri.parse(StringDecoder.decode("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5c),
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf145),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))
                                            + KonyMain.getAppContext().getPackageName()));
                            konyContext.startActivity(intent);
                        } else if (actionCode.equalsIgnoreCase(StringDecoder.decodeInterned("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf129),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)))) {
                            // This branch uses its own request code, 8112, so its result is routed
                            // separately from the 8111 branches.
                            konyContext.registerActivityResultListener(8112, lis);
                            konyContext.startActivityForResult(new Intent(StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be36),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2f),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))), 8112);
                        } else {
                            konyContext.registerActivityResultListener(8111, lis);
                            Intent intent = new Intent(StringDecoder.decode("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b16),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b10),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
                            konyContext.startActivityForResult(intent, 8111);
                        }
                        // Reached after any branch starts without throwing. The status becomes
                        // successStatus (801) and successFunc is set, so the callback learns of
                        // the launch at once, separately from any later activity result that lis
                        // handles.
                        resultTable.setTable(StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5f),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2e),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), successStatus);
                        successFunc = ((Function) callbackObj);
                    } catch (Exception e) {
                        resultTable.setTable(StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), errorStatus);
                        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, (Function) callbackObj);
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), e.getMessage());
                        return;
                    }
                }
                try {
                    // Single report point for the launched case and the no-activity case.
                    // successFunc is non-null on both paths that reach this line.
                    CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, successFunc);
                } catch (Exception e) {
                    // If the report itself throws, the same table is reused with errorStatus and
                    // handed to the helper a second time, then the message is logged at level 2.
                    resultTable.setTable(StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), errorStatus);
                    CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, (Function) callbackObj);
                    KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), e.getMessage());
                }
            } else {
                throw new LuaError(0x65, StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b54),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            }
        } else {
            throw new LuaError(0x65, StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b65),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                    StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46a),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4aa),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
        }
    }



    // Reads the options table, launches the review flow and reports the outcome to the callback.
    private void requestReview(Object[] os) {
        // Default for the flag read below, used when the table lacks the flag or the helper
        // returns null.
        Boolean b = false;
        if (os != null && os.length > 0) {
            Object o = os[0];
            if (o instanceof LuaTable) {
                LuaTable table = (LuaTable) o;
                // The flag is read through the CommonUtil helper. A null result means the flag is
                // absent, and the condition falls back to b, which is false.
                Object o1 = CommonUtil.Њ040AЊЊ040A040A040A040A(table.getTable(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46f),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))));
                // Only a true flag enters the review path. A false or missing flag, a non-table
                // argument, or no arguments at all fall through to the logUnavailableError call at
                // the end, and no callback is sent.
                if (o1 != null ? (Boolean) o1 : b) {
                    Object table1 = table.getTable(StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b06),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef6),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                    // The callback must be a Function. Any other value raises LuaError 101 before
                    // any status is checked.
                    if (!(table1 instanceof Function)) {
                        LuaError e = new LuaError(101,
                                StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1e),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                                StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b57),
                                (char) (0x9384e43d ^ Xoroshiro128Plus.seedInt()),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
                        int base = getBaseValue();
                        int i = base * (getOne() + base)
                                % getDivisor();
                        throw e;
                    }
                    LuaTable table2 = new LuaTable();
                    String s;
                    int resultCode;
                    // When the class cannot be loaded, status 906 is stored under key s. The
                    // shared tail below sends it and then runs the logUnavailableError fallback.
                    if (!isCallbackClassAvailable()) {
                        s = StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13f),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be06),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
                        resultCode = InAppReviewLibrary.RESULT_CODE_NOT_AVAILABLE;
                    } else {
                        // 0 is GoogleApiAvailability's success code. Any other value is treated as
                        // unavailable, including the -1 that getPlayServicesStatus returns for
                        // unexpected exceptions.
                        resultCode = getPlayServicesStatus();
                        // The NoClassDefFoundError case reports 1007, runs logUnavailableError and
                        // returns before the generic non-zero handling.
                        if (resultCode == RESULT_CODE_ALREADY_SHOWN) {
                            table2.setTable(StringDecoder.decode("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf154),
                                    (char) (0x9384e43d ^ Xoroshiro128Plus.seedInt()),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                                    resultCode);
                            sendTableMessage(table1, table2);
                            logUnavailableError();
                            return;
                        }
                        if (resultCode == 0) {
                            String s1;
                            int errorCode;
                            // A launch needs a ReviewInfo cached by requestReview2. Without one,
                            // the else branch reports RESULT_CODE_TIMEOUT (905) and returns.
                            if (reviewInfo != null) {
                                if (KonyMain.getActivityContext() != null) {
                                    // The activity context is fetched twice: once for the null
                                    // check and once for the call. The flow runs asynchronously,
                                    // and the listener sends the only report for this call.
                                    reviewManager.launchReviewFlow(KonyMain.getActivityContext(),
                                            reviewInfo).addOnCompleteListener(task -> {
                                        int base1 = getBaseValue();
                                        int i1 = base1
                                                * (getOne() + base1)
                                                % getDivisor();
                                        // After a successful launch the cached ReviewInfo is
                                        // discarded. The next requestReview call therefore reports
                                        // 905 until requestReview2 caches a new one.
                                        if (task.isSuccessful()) {
                                            table2.setTable(StringDecoder.decodeInterned("",
                                                    (char) (RingSeedGenerator.warmUpRing()
                                                    ^ 0x49faf1c4),
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e4e3)), RESULT_CODE_RETRY);
                                            sendTableMessage(table1, table2);
                                            reviewInfo = null;
                                        } else {
                                            table2.setTable(StringDecoder.decodeInterned("",
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e4a0),
                                                    (char) (RingSeedGenerator.warmUpRing()
                                                    ^ 0x49faf105)), RESULT_CODE_INVALID_CONFIG);
                                            table2.setTable(StringDecoder.decode("",
                                                    (char) (XorShiftRandom.nextInt()
                                                    ^ 0xc8e61bbb),
                                                    (char) (RingSeedGenerator.warmUpRing()
                                                    ^ 0x49faf138),
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e4e1)), getElapsedSeconds());
                                            sendTableMessage(table1, table2);
                                        }
                                    });
                                    // Returns without the fallback, so the listener's message is
                                    // the only outcome of this call.
                                    return;
                                }
                                // A ReviewInfo is cached but there is no activity. The table gets
                                // 904, and the elapsed seconds are added by the shared lines after
                                // the if. The ReviewInfo stays cached for a later call.
                                table2.setTable(StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9b),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)),
                                        RESULT_CODE_INVALID_CONFIG);
                                s1 = StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19b),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
                                errorCode = getElapsedSeconds();
                            } else {
                                s1 = StringDecoder.decode("",
                                        (char) (0x9384e43d ^ Xoroshiro128Plus.seedInt()),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee7),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
                                errorCode = RESULT_CODE_TIMEOUT;
                            }
                            // Shared write for the no-activity and no-ReviewInfo cases. Both send
                            // the table and return without running logUnavailableError.
                            table2.setTable(s1, errorCode);
                            sendTableMessage(table1, table2);
                            return;
                        }
                        // Handles every other non-zero status. For example, a status of 2 leaves
                        // the table with 1008 under one key and 2 under key s, and the tail below
                        // then runs logUnavailableError.
                        table2.setTable(StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                                resultCodeExtended);
                        s = StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b74),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
                    }
                    // Shared tail for the unloadable-class and non-zero-status cases: store the
                    // status, send the table to the callback, then open a URI through
                    // logUnavailableError.
                    table2.setTable(s, resultCode);
                    sendTableMessage(table1, table2);
                    logUnavailableError();
                    return;
                }
            }
        }
        // Reached whenever the flag check fails. Nothing is sent to a callback on this path.
        logUnavailableError();
    }

    // Collects the installer package names of this app into a table.
    private Object[] getInstallerInfo() {
        // Every Throwable from the body, checked or not, goes through rethrow$ and reaches the
        // script without being wrapped.
        try {
            Context appContext = KonyMain.getAppContext();
            // The PackageManager is obtained by reflection. A class and a no-argument method are
            // looked up by decoded names and invoked on the app context, and the result is cast to
            // PackageManager, so a method returning anything else fails with ClassCastException.
            Method method = Class.forName(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e487),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)))
                    .getMethod(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            Object[] os = new Object[0];
            Object o;
            try {
                o = method.invoke(appContext, os);
            } catch (InvocationTargetException e) {
                // Unwraps InvocationTargetException so the caller sees the exception the invoked
                // method raised, not the reflection wrapper.
                throw e.getCause();
            }
            PackageManager manager = (PackageManager) o;
            LuaTable table = new LuaTable();
            // getInstallSourceInfo exists from API 30 on; older releases offer only
            // getInstallerPackageName. The number of entries in the table therefore depends on the
            // device.
            int i = Build.VERSION.SDK_INT;
            // s holds the installer package name. It stays empty when none is known or the lookup
            // fails, and it is written under the final key in both branches.
            String s = "";
            char c;
            char c1;
            char c2;
            String s1;
            if (i >= 30) {
                String s2 = "";
                String s3 = "";
                // Lookup failures, such as NameNotFoundException, are logged at level 2. They
                // leave all three names empty instead of ending the call.
                try {
                    InstallSourceInfo installSourceInfo = manager.getInstallSourceInfo(KonyMain.getAppContext()
                            .getPackageName());
                    // Null originating and initiating names become empty strings, so the table
                    // always receives strings for these keys.
                    s2 = installSourceInfo.getOriginatingPackageName();
                    if (s2 == null) {
                        s2 = "";
                    }
                    s3 = "";
                    s3 = installSourceInfo.getInitiatingPackageName();
                    if (s3 == null) {
                        s3 = "";
                    }
                    String installingPackageName = installSourceInfo.getInstallingPackageName();
                    if (installingPackageName != null) {
                        s = installingPackageName;
                    }
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance()
                            .log(2,
                            StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e432),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                            e.getMessage());
                }
                // Only the API 30 branch adds these two entries. The table holds three names on
                // such devices and one name on older ones.
                table.setTable(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b82),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68beae),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), s2);
                table.setTable(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be74),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba5),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), s3);
                int i1 = (getBaseValue() + getOne()) * getBaseValue()
                        % getDivisor();
                getZero();
                // The characters for the last entry's key are chosen inside each branch and
                // combined into the key just before the table is returned.
                c = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b42);
                c1 = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be70);
                c2 = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101);
                s1 = "";
            } else {
                // getInstallerPackageName is deprecated from API 30 but is the only option below
                // that level. Failures are logged at level 2 and leave s empty.
                try {
                    String installerPackageName = manager.getInstallerPackageName(KonyMain.getAppContext()
                            .getPackageName());
                    if (installerPackageName != null) {
                        s = installerPackageName;
                    }
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance()
                            .log(2,
                            StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc3),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                            e.getMessage());
                }
                c = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be61);
                c1 = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10b);
                c2 = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a);
                s1 = "";
            }
            // Adds the installer package name under the key built from the branch's characters.
            // The table is returned as the only result value.
            table.setTable(StringDecoder.decode(s1, c, c1, c2), s);
            return new Object[]{table};
        } catch (Throwable undeclared$) {
            // rethrow$ hides checked exceptions from the compiler, so this method needs no throws
            // clause.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Static mirror of the entries applied by applySettings, stored under keys of its own. lookup
     * reads from it.
     */
    private static LuaTable globalsMap;

    // Reads the settings table passed in, applies each known entry and mirrors it into globalsMap.
    private static void applySettings(Object[] args) {
        try {
            // No arguments, an empty array or a nil first argument leave every setting untouched.
            if (args == null || args.length < 1 || args[0] == LuaNil.nil) {
                return;
            }
            KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            logger.log(0, StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf3),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                    new StringBuilder().append(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19a),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e437),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))).append(args).toString());
            // A first argument that is not a LuaTable throws ClassCastException here. The outer
            // catch rethrows it unchanged.
            LuaTable configMap = (LuaTable) args[0];
            // Two key spellings are accepted. The second is read only when the first is nil, so
            // the first spelling wins when both are present.
            Object value = configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf169),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf158),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            if (value == LuaNil.nil) {
                value = configMap.getTable(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e6),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e466),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
            }
            // The raw value is mirrored into globalsMap before the Boolean cast. A non-Boolean
            // value is therefore recorded, and then the cast aborts the rest of applySettings with
            // ClassCastException; entries handled earlier stay applied.
            if (value != LuaNil.nil) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), value);
                KonyMain.hideDefaultLoadingIndicator = (Boolean) value;
            }
            Object value2 = configMap.getTable(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4db),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            if (value2 != LuaNil.nil) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdb),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba3),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), value2);
                // A case-insensitive match against one word turns parameter logging on. Any other
                // non-nil value, including a misspelling, turns it off.
                if (StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)).equalsIgnoreCase(value2.toString())) {
                    KonyApplication.getKonyLoggerInstance().setParamLogging(true);
                } else {
                    KonyApplication.getKonyLoggerInstance().setParamLogging(false);
                }
            }
            Object colorValue = configMap.getTable(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5b),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
            // Same two-key lookup as above: the alternate key is tried only when the first one is
            // nil.
            if (colorValue == LuaNil.nil) {
                colorValue = configMap.getTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf190),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            }
            if (colorValue != LuaNil.nil) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0e),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), colorValue);
                // Two fixed words select Color.GRAY or Color.WHITE. Any other value must match a
                // pattern before ColorParser parses it. A value matching none of these leaves
                // customColor and customColorSet as they were.
                if (colorValue.toString().equalsIgnoreCase(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2a),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)))) {
                    FormColorSettings.customColorSet = true;
                    FormColorSettings.customColor = Color.GRAY;
                } else if (colorValue.toString().equalsIgnoreCase(StringDecoder.decode("",
                        (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing()),
                        (char) (0x49faf1e6 ^ RingSeedGenerator.warmUpRing()),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)))) {
                    FormColorSettings.customColorSet = true;
                    FormColorSettings.customColor = Color.WHITE;
                } else {
                    try {
                        if (Pattern.compile(StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee4),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)))
                                .matcher(colorValue.toString()).matches()) {
                            FormColorSettings.customColor = ColorParser.parseColor(colorValue);
                            FormColorSettings.customColorSet = true;
                        }
                    } catch (PatternSyntaxException e) {
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42c),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), Log.getStackTraceString(e));
                    }
                }
            }
            Object value3 = configMap.getTable(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5d),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf7),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            // Here the converted value is mirrored, not the raw one. The gesture and keyboard
            // entries further down mirror the raw value instead.
            if (value3 != null && value3 != LuaNil.nil) {
                Object parsed = CommonUtil.Њ040AЊЊ040A040A040A040A(value3);
                if (parsed != null) {
                    char first = (char) (0xc8e61be7 ^ XorShiftRandom.nextInt());
                    char second = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8);
                    // Opaque arithmetic; the result is not used.
                    int noise = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
                    getZero();
                    globalsMap.setTable(StringDecoder.decodeInterned("", first, second), parsed);
                }
            }
            Object val = configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf138),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e420),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
            // The raw value is mirrored whatever its type, but it is applied only when it is a
            // Boolean. false is passed to LuaWidget's setter as 0 and true as 1.
            if (val != null && val != LuaNil.nil) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17a),
                        (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())), val);
                if (val instanceof Boolean) {
                    int flag;
                    if (!(Boolean) val) {
                        flag = 0;
                    } else {
                        // Opaque arithmetic; the result is not used.
                        int factor = getBaseValue();
                        int product = factor * (getOne() + factor) % getDivisor();
                        flag = 1;
                    }
                    LuaWidget.ѣ0463ѣѣѣѣѣ0463(flag);
                }
            }
            Object obj2 = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee6),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)));
            // This flag decides whether sendResult forwards its table or only writes a log line.
            if (obj2 != LuaNil.nil && obj2 instanceof Boolean) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12a),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), obj2);
                SettingFlags.enabled = (Boolean) obj2;
            }
            // The helper result is cast to Double and truncated by intValue, so 3.9 becomes 3 and
            // -2.5 becomes -2. A non-Double result ends the method with ClassCastException.
            Object val2 = CommonUtil.ЊЊ040AЊЊ040A040A040A(configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ce),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49a),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))), 1);
            if (val2 != null) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b41),
                        (char) (0xc8e61be8 ^ XorShiftRandom.nextInt())), val2);
                KonyMain.konyAPILevel = ((Double) val2).intValue();
            }
            Object value4 = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf137),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            // This entry and the next three take effect only when the value is a Boolean. Any
            // other type is skipped without being mirrored.
            if (value4 != LuaNil.nil && (value4 instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), value4);
                KonyMain.isFlexAutoRefreshEnabled = (Boolean) value4;
            }
            Object layoutValue = configMap.getTable(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf164),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            if (layoutValue != LuaNil.nil && (layoutValue instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cb),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), layoutValue);
                KonyMain.isI18nLayoutConfigEnabled = (Boolean) layoutValue;
            }
            Object val3 = configMap.getTable(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0c),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbf),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            if (val3 != LuaNil.nil && (val3 instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e9),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), val3);
                KonyMain.separateChildAppData = (Boolean) val3;
            }
            Object switchValue = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
            if (switchValue != LuaNil.nil && (switchValue instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec0),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453),
                        (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())), switchValue);
                SettingSwitch.enabled = (Boolean) switchValue;
            }
            Object storedValue = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be16),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
            // This entry and the next are only mirrored into globalsMap. No other field is changed
            // for them here.
            if (storedValue != LuaNil.nil && (storedValue instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43e),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e483),
                        (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing())), storedValue);
            }
            int keyMask = RingSeedGenerator.warmUpRing();
            // Opaque arithmetic; the result is not used.
            int base = getBaseValue();
            int remainder = base * (getOne() + base) % getDivisor();
            Object value5 = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (keyMask ^ 0x49faf1d7),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            if (value5 != LuaNil.nil && (value5 instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5c),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40d),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), value5);
            }
            Object gestureValue = configMap.getTable(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebb),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            // The gesture entry goes through the CommonUtil helper. When the helper returns null,
            // the entry is neither mirrored nor applied.
            Object enableSystemGesture = CommonUtil.Њ040AЊЊ040A040A040A040A(gestureValue);
            if (enableSystemGesture != null) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d8),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), gestureValue);
                KonyMain.enableSystemGesture = (Boolean) enableSystemGesture;
            }
            Object closeKeyboardObj = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
            Object bool2 = CommonUtil.Њ040AЊЊ040A040A040A040A(closeKeyboardObj);
            if (bool2 != null) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44a),
                        (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt())), closeKeyboardObj);
                KonyMain.bCloseKeyBoardInUIthread = (Boolean) bool2;
            }
            Object closeKeyboardObjWebView = configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf141),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44a),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            Object bool3 = CommonUtil.Њ040AЊЊ040A040A040A040A(closeKeyboardObjWebView);
            if (bool3 != null) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b06),
                        (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())), closeKeyboardObjWebView);
                KonyMain.bSkipCloseKeyBoardIfWebViewInFocus = (Boolean) bool3;
            }
            Object touchValue = configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13a),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            Object bool4 = CommonUtil.Њ040AЊЊ040A040A040A040A(touchValue);
            if (bool4 != null) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b57),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), touchValue);
                // The touch filter is set only on the root view of the current activity. With no
                // activity the value is mirrored but nothing is applied.
                KonyMain actContext = KonyMain.getActContext();
                if (actContext != null) {
                    View rootView = ((Activity) actContext).getWindow().getDecorView().getRootView();
                    rootView.setFilterTouchesWhenObscured((Boolean) bool4);
                    if (!rootView.getFilterTouchesWhenObscured()) {
                        rootView.setFilterTouchesWhenObscured(false);
                    }
                }
            }
            // This setting goes to LocalAuthenticationLibrary.settings. Unlike the other entries,
            // it is not mirrored into globalsMap.
            Object settingsFlag = CommonUtil.Њ040AЊЊ040A040A040A040A(configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ca),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cf),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))));
            if (settingsFlag != null) {
                LocalAuthenticationLibrary.settings.setNativeEnabled((Boolean) settingsFlag);
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged. A ClassCastException from one entry
            // therefore reaches the script with every earlier entry already applied.
            throw rethrow$(thrown);
        }
    }


    /**
     * args[0] must be a Double giving minutes. Fractions are truncated, so 2.7 gives 2, and 0.5
     * gives 0, which returns without registering anything.
     */
    private void setIdleTimeout(Object[] args) {
        int timeout = (int) ((Double) args[0]).doubleValue();
        // Zero or a negative value leaves any existing idle timeout in place. clearIdleTimeout is
        // the call that removes it.
        if (timeout <= 0) {
            return;
        }
        // args[1] must be the callback Function; it is cast without a check.
        final Function callback = (Function) args[1];
        // timeout is given in minutes
        KonyMain.registerIdleTimeout(((long) timeout) * 60000, new Runnable() {
            @Override
            public void run() {
                // When the timeout fires, a message with what = 7 carries the callback in obj. Its
                // bundle holds the form found through KonyMain.currentformID under an empty-string
                // key, and the message goes to the same handler sendTableMessage uses.
                Message msg = Message.obtain();
                msg.what = 7;
                msg.obj = callback;
                Bundle b = new Bundle(1);
                b.putSerializable("", LuaForm.findForm(KonyMain.currentformID));
                msg.setData(b);
                KonyMain.getLuaHandler().sendMessage(msg);
            }
        });
    }

    private void setConfigTable(Object[] params) {
        // Null or empty arguments and a null first argument are ignored. A first argument that is
        // not a table fails the cast. IntentLauncher receives the table's map field, not the table
        // itself.
        if (params != null && params.length > 0 && params[0] != null) {
            IntentLauncher.setCallbackTable(((LuaTable) params[0]).map);
        }
    }

    /**
     * Second attempt used by logUnavailableError. It opens another decoded URI prefix through
     * openAppStore. ActivityNotFoundException becomes LuaError 801 and any other exception becomes
     * LuaError 802, each with the original message appended.
     */
    private void dispatchEvent() {
        try {
            openAppStore(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf120), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b17), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
        } catch (ActivityNotFoundException e) {
            throw new LuaError(801, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)) + e.getMessage());
        } catch (Exception e2) {
            throw new LuaError(802, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e450), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)) + e2.getMessage());
        }
    }

    private void exitApplication() {
        // Logs KonyBootstrap.skipRootCheck first. Only when that flag is true are the form stack
        // cleared and the library exited; otherwise the call does nothing more.
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)) + KonyBootstrap.skipRootCheck);
        if (KonyBootstrap.skipRootCheck) {
            KonyMain.clearFormsStack();
            KonyLibrary.exitLibrary();
        }
    }

    private Object[] collectWindowState() {
        // Asks the activity context for isInMultiWindowMode and answers false when there is no
        // activity. The result is a one-element array holding a Boolean.
        boolean multiWindow = KonyMain.getActivityContext() != null ? KonyMain.getActivityContext().isInMultiWindowMode() : false;
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf109), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b70), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)));
        return new Object[]{Boolean.valueOf(multiWindow)};
    }


    /**
     * Requests the in-app review flow and reports the result to the callback
     * held in the argument table.
     */
    private void requestReview2(Object[] args) {
        // Stays false unless the table has a flag that the CommonUtil helper converts to a
        // non-null value.
        Boolean forceFlow = false;

        if (args != null && args.length > 0 && args[0] instanceof LuaTable) {
            LuaTable argTable = (LuaTable) args[0];

            Object forceFlowValue = CommonUtil.Њ040AЊЊ040A040A040A040A(argTable.getTable(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e452),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))));
            if (forceFlowValue != null) {
                forceFlow = (Boolean) forceFlowValue;
            }

            // The callback must be a Function, otherwise LuaError 101 is raised. This check
            // happens before any status is reported.
            Object callbackObj = argTable.getTable(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0d),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be69),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
            if (!(callbackObj instanceof Function)) {
                throw new LuaError(101,
                        StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb3),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                        StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b21),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ee),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            }

            LuaTable response = new LuaTable();

            // Unlike requestReview, an unloadable class only reports 906 and returns. No URI is
            // opened.
            if (!isCallbackClassAvailable()) {
                response.setTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf180),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                        RESULT_CODE_NOT_AVAILABLE);
                sendTableMessage(callbackObj, response);
                return;
            }

            int playServicesStatus = getPlayServicesStatus();

            if (playServicesStatus == RESULT_CODE_ALREADY_SHOWN) {
                response.setTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e461),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3c),
                        (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())),
                        playServicesStatus);

                sendTableMessage(callbackObj, response);
                return;
            }

            // Any non-zero status other than 1007 reports 1008 and the raw status under separate
            // keys. A status of 9, for example, gives both 1008 and 9.
            if (playServicesStatus != 0) {

                response.setTable(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b28),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0),
                        (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())),
                        resultCodeExtended);
                response.setTable(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be67),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                        playServicesStatus);
                sendTableMessage(callbackObj, response);
                return;
            }

            boolean shouldForce = forceFlow;
            int baseValue = getBaseValue();
            int i = baseValue * (getOne() + baseValue) % getDivisor();

            // Conditional flow: use cached ReviewInfo if available and not forced
            boolean shouldRequestNewFlow = shouldForce || reviewInfo == null;

            // A new flow is requested when the flag forces it or when nothing is cached. Otherwise
            // the cached ReviewInfo is reported at once, without calling the review service.
            if (shouldRequestNewFlow) {
                // Store ReviewManager as instance variable
                reviewManager = ReviewManagerFactory.create(KonyMain.getAppContext());
                // The listener runs when the task completes, after requestReview2 has returned. It
                // sends the only report for this path.
                reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                    String key;
                    int value;

                    if (task.isSuccessful()) {
                        // Success - cache ReviewInfo and set time stamp
                        reviewInfo = task.getResult();
                        requestTimestamp = System.currentTimeMillis();

                        char c = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40c);
                        char c1 = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101);
                        int i1 = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
                        getZero();
                        response.setTable(StringDecoder.decodeInterned("", c, c1), RESULT_CODE_OK);
                        key = StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b76),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
                        value = getElapsedSeconds();

                    } else {
                        // Failure
                        key = StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46b),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e478),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
                        // A failed request reports 902 and leaves reviewInfo and requestTimestamp
                        // as they were. A ReviewInfo cached by an earlier call therefore stays
                        // available to requestReview.
                        value = RESULT_CODE_FAILED;
                    }

                    response.setTable(key, value);
                    sendTableMessage(callbackObj, response);
                });
            } else {
                // Use cached ReviewInfo
                response.setTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e458),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5e),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                        RESULT_CODE_OK);
                response.setTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf165),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                        getElapsedSeconds());
                sendTableMessage(callbackObj, response);
            }

        } else {
            // A missing argument or a non-table first argument raises LuaError 101.
            throw new LuaError(101,
                    StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b39),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                    StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be75),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419),
                    (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())));
        }
    }

    /**
     * Calculates elapsed seconds since requestTimestamp
     */
    private int getElapsedSeconds() {
        long now;
        long start;
        try {
            // Reads the clock first and the stored timestamp second. The catch passes any
            // exception on unchanged.
            now = System.currentTimeMillis();
            start = requestTimestamp;
        } catch (Exception e) {
            throw e;
        }
        int i = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
        getZero();
        // Multiplying by 0.001 and casting truncates toward zero: 2500 ms gives 2 and 999 ms gives
        // 0. Before any ReviewInfo is cached the start is 0, so the value counts seconds from the
        // epoch.
        return (int) ((now - start) * 0.001);
    }

    /**
     * Decodes the string argument to bytes and wraps them in a JS object.
     */
    private Object[] wrapBytesAsJsObject(Object[] args) {
        // A missing argument raises LuaError 101 and a non-string first argument raises LuaError
        // 100. Both checks happen before any decoding.
        if (args == null || args.length < 1) {
            throw new LuaError(101,
                    StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c1),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bba),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                    StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf110),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
        }

        // Ensure args[0] is a String (we'll cast it)
        if (!(args[0] instanceof String)) {
            throw new LuaError(100,
                    StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b48),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3f),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                    StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4c),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed6),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
        }

        String base64String = (String) args[0];

        try {
            // Base64Codec.decodeBase64 converts the string to bytes. A failure here or while
            // creating the JS object is caught below.
            byte[] bytes = Base64Codec.decodeBase64(base64String);

            // Create JS object from byte array
            Object jsObject = KonyJSVM.createJSObject(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), new Object[]{bytes});
            return new Object[]{jsObject};

        } catch (Exception e) {
            KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            char c = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e434);
            char c1 = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1);
            int i = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
            getZero();
            logger.log(2,
                    StringDecoder.decodeInterned("", c, c1),
                    StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b67),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf121),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)) + e);
            return new Object[]{LuaNil.nil};
        }
    }


    private Object[] runFlexConversion(Object[] args) {
        // Runs only when both KonyMain.DEBUG and KonyMain.enableBox2FlexConversion are set. The
        // converter receives the raw arguments, and the method returns an empty array either way.
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            FlexLayoutConverter converter = new FlexLayoutConverter();
            converter.convert(args);
            // opaque computation, result unused
            int opaque = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
            getZero();
        }
        return new Object[0];
    }

    /**
     * Logs at level 0 and then opens a URI through openAppStore. When no activity can handle that
     * URI, dispatchEvent tries a second one. Any other failure becomes LuaError 802.
     */
    private void logUnavailableError() {
        KonyApplication.getKonyLoggerInstance()
                .log(0,
                StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be79),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)),
                StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
        String url =
                StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b4),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
        try {
            // With no activity context, openAppStore starts nothing and returns normally, so this
            // path ends without an error.
            openAppStore(url);
            return;
        } catch (ActivityNotFoundException ignored) {
            // ActivityNotFoundException is absorbed here and the alternate URI is tried. A failure
            // in dispatchEvent surfaces as that method's own LuaError.
            dispatchEvent();
            return;
        } catch (Exception error) {
            LuaError luaError = new LuaError(
                    802,
                    StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be94),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                    StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d0),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))
                    + error.getMessage());
            // opaque computation, result unused
            int opaque = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
            getZero();
            throw luaError;
        }
    }

    /**
     * Returns null for a null key, a non-String key or a null globalsMap. For a String key it
     * returns whatever globalsMap.getTable gives.
     */
    public static Object lookup(Object key) {
        Object mappedValue = null;
        if (null != globalsMap && null != key) {
            // opaque computation, result unused
            int opaque = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
            getZero();
            if (key instanceof String) {
                mappedValue = globalsMap.getTable(key);
            }
        }
        return mappedValue;
    }

    /**
     * Static, so it needs no instance. It returns the Base64Codec.encode result for the input in a
     * one-element array, or null when reading a stream fails.
     */
    public static final Object[] readBytes(Object[] params) {
        // No arguments raise LuaError 101.
        if (null == params || params.length < 1)
            throw new LuaError(
                    101,
                    StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
                    StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b95),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5c),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));

        // A plain byte array is encoded directly, with no RawBytes handling.
        if (params[0] instanceof byte[]) {
            return new Object[]{Base64Codec.encode((byte[]) params[0])};
        }
        // Anything other than byte[] or RawBytes raises LuaError 100.
        if (!(params[0] instanceof RawBytes)) {
            throw new LuaError(
                    100,
                    StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                    StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b58),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e476),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
        }

        RawBytes rawBytes = (RawBytes) params[0];
        // Content type 1005 holds its bytes in memory. A null or empty array yields a one-element
        // array containing null, not a null result.
        if (rawBytes.getContentType() == 1005) {
            byte[] data = (byte[]) rawBytes.getContent();
            return new Object[]{
                    data == null || data.length <= 0 ? null : Base64Codec.encode(data)
            };
        }
        InputStream sourceInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // Other content types are read as a stream. A null stream returns null instead of an
            // array, which differs from the empty in-memory case above.
            sourceInputStream = rawBytes.openInputStream2();
            // opaque computation, result unused
            int opaque = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
            getZero();
            if (sourceInputStream == null) {
                return null;
            }
            bufferedInputStream = new BufferedInputStream(sourceInputStream);
            // buffer collects the data, and chunk receives each read of up to 1024 bytes.
            byte[] buffer = new byte[1024];
            byte[] chunk = new byte[1024];
            int total = 0;
            while (true) {
                int read = bufferedInputStream.read(chunk);
                if (read == -1) {
                    break;
                }
                int required = total + read;
                // Growth adds 5120 bytes of headroom beyond what is needed. With 1000 bytes held
                // and 1024 more read, required is 2024, so the new buffer has 7144 bytes and the
                // first 1000 are copied over.
                if (buffer.length < required) {
                    // grow the buffer with some headroom
                    byte[] grown = new byte[required + 5120];
                    System.arraycopy(buffer, 0, grown, 0, total);
                    buffer = grown;
                }
                System.arraycopy(chunk, 0, buffer, total, read);
                total = required;
            }
            // The last copy drops the unused headroom so exactly total bytes are encoded. An empty
            // stream encodes a zero-length array.
            byte[] data = new byte[total];
            System.arraycopy(buffer, 0, data, 0, total);
            return new Object[]{Base64Codec.encode(data)};
        } catch (FileNotFoundException e) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb4),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                    "" + e.getMessage());
            return null;
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fe),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf141),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                    "" + e.getMessage());
            return null;
        } finally {
            // Both streams are closed, the buffered wrapper first. Close errors are ignored so
            // they cannot replace the result.
            try {
                if (null != bufferedInputStream) {
                    bufferedInputStream.close();
                }
                if (null != sourceInputStream) {
                    sourceInputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }



    // Sends the first argument, converted from a Lua table, to the native app when enabled;
    // otherwise only logs the call.
    private void sendResult(Object[] inputArray) {
        KonyApplication.getKonyLoggerInstance()
                .log(0,
                StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdf),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
        // Forwarding needs SettingFlags.enabled, which applySettings sets, and at least one
        // argument. Otherwise only the level-3 log further down is written.
        if (SettingFlags.enabled && inputArray != null && inputArray.length != 0) {
            // A nil or null first argument returns silently even when forwarding is enabled.
            if (inputArray[0] != LuaNil.nil) {
                Object obj = inputArray[0];
                if (obj != null) {
                    if (!(obj instanceof LuaTable)) {
                        throw new LuaError(101,
                                StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb4),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ea),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                                StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c8),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ab),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                    }
                    // The CommonUtil helper converts the table to a Hashtable. A null conversion
                    // raises LuaError 101, as does a first argument that is not a table.
                    Hashtable params = CommonUtil.Њ040A040A040AЊЊ040A040A((LuaTable) obj);
                    if (params == null) {
                        throw new LuaError(101,
                                StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e494),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1dd),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                                StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc3),
                                (char) (0x1f68be82 ^ SplitMix64.nextSeedInt())));
                    }
                    // The converted Hashtable goes to KonyLibrary.sendLibraryResultToNativeApp.
                    // Nothing is returned to the script.
                    KonyLibrary.sendLibraryResultToNativeApp(params);
                }
            }
            return;
        }
        KonyLogger konyLogger = KonyApplication.getKonyLoggerInstance();
        String methodTAG = StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a),
                (char) (0x1f68be82 ^ SplitMix64.nextSeedInt()));
        char c = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf112);
        int maskValue = SplitMix64.nextSeedInt();
        int i = (getBaseValue() + getOne()) * getBaseValue()
                % getDivisor();
        getZero();
        // The log line records the current flag and the argument array, so a disabled call and an
        // empty call look different in the logs.
        konyLogger.log(3, methodTAG,
                StringDecoder.decode("",
                c, (char) (maskValue ^ 0x1f68bef3),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))
                + SettingFlags.enabled
                + StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf186),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b68),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) + inputArray);
    }

    private int getPlayServicesStatus() {
        int googlePlayServicesAvailability;
        try {
            // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) when the services
            // are usable and another ConnectionResult code otherwise. That code is passed through
            // unchanged.
            googlePlayServicesAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(KonyMain.getAppContext());
        } catch (NoClassDefFoundError e) {
            googlePlayServicesAvailability = RESULT_CODE_ALREADY_SHOWN;
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b14),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e473),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                    e.getMessage());
            // -1 marks an unexpected exception. The callers treat it like any other non-zero
            // status.
            googlePlayServicesAvailability = -1;
        }

        return googlePlayServicesAvailability;
    }

    private void registerSettingsCallback(Object[] inputArray) {
        int base = getBaseValue();
        int i = base * (getOne() + base)
                % getDivisor();
        try {
            // The whole argument array goes to KonyMain.registerOnSettingsChangeCallback.
            // Exceptions reach the script unchanged.
            KonyMain.registerOnSettingsChangeCallback(inputArray);
            return;
        } catch (Exception e) {
            throw e;
        }
    }



    private Object[] compressImage(Object[] args) {
        // Returns null without an error unless there are exactly five arguments and the first is
        // neither null nor nil.
        if (args == null) return null;
        if (args.length != 5) return null;

        if (args[0] == LuaNil.nil) return null;
        if (args[0] == null) return null;

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int token = ((getBaseValue() + getOne()) * getBaseValue()) % getDivisor();
        int operation = getZero();
        // args[2] selects the output format: 2 keeps JPEG, 1 selects PNG, and any other number
        // leaves the JPEG default.
        if (args[2] != LuaNil.nil && args[2] != null) {
            operation = ((Double) args[2]).intValue();
            if (operation == 2) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (operation == 1) {
                format = Bitmap.CompressFormat.PNG;
            }
        }

        int quality = 100;
        if (args[3] != LuaNil.nil && args[3] != null) {
            // args[3] is subtracted from 100, so 20 gives a quality of 80. Bitmap.compress accepts
            // only 0 to 100, so args[3] must lie in that range. PNG output ignores the quality
            // value.
            quality = 100 - ((Double) args[3]).intValue();
        }

        int imageQuality = 100;
        // args[4] is clamped to 1 to 100, so the division below never divides by zero.
        if (args[4] != LuaNil.nil && args[4] != null) {
            imageQuality = ((Double) args[4]).intValue();
            if (imageQuality <= 0) {
                imageQuality = 1;
            } else if (imageQuality > 100) {
                imageQuality = 100;
            }
        }

        InputStream inputStream = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Integer division: 100 gives 1 (full size), 50 gives 2, 30 gives 3 and 1 gives 100.
        // BitmapFactory rounds the sample size down to a power of two, so 3 decodes at half width
        // and half height.
        options.inSampleSize = 100 / imageQuality;
        Bitmap bitmap = null;
        // A first argument that is not RawBytes fails this cast.
        RawBytes rawBytes = (RawBytes) args[0];

        int contentType = rawBytes.getContentType();
        // Source is a URI
        if (contentType == 1003) {
            Uri rawImageBytes = (Uri) rawBytes.getContent();
            try {
                try {
                    inputStream = KonyMain.getAppContext().getContentResolver().openInputStream(rawImageBytes);
                    // The decoder applies options.inSampleSize. A null bitmap means the data could
                    // not be decoded, so the method logs, closes the stream and returns null.
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    if (bitmap == null) {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e464), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b18), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), "" + e.getMessage());
                            }
                        }
                        return null;
                    }
                    // Orientation is corrected from the URI while the stream is still open. The
                    // corrected bitmap replaces the decoded one.
                    bitmap = ExifBitmapFixer.correctOrientationFromUri(rawImageBytes, bitmap);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), "" + e.getMessage());
                        }
                    }
                } catch (FileNotFoundException fileNotFoundException) {
                    KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), "" + fileNotFoundException.getMessage());
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), "" + e.getMessage());
                        }
                    }
                } catch (IOException ioException) {
                    KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bac), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), "" + ioException.getMessage());
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be60), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), "" + e.getMessage());
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Close the stream on any other failure and pass the failure on
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        int key = RingSeedGenerator.warmUpRing() ^ 0x49faf1f2;
                        int baseValue = getBaseValue();
                        int check = baseValue * (getOne() + baseValue) % getDivisor();
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) key, (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), "" + e.getMessage());
                    }
                }
                throw throwable;
            }
            int uriToken = ((getBaseValue() + getOne()) * getBaseValue()) % getDivisor();
            getZero();
        } else if (contentType == 1005) { // source is a byte array
            byte[] streamData = (byte[]) rawBytes.getContent();
            if (streamData != null && streamData.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(streamData, 0, streamData.length, options);
                if (bitmap == null) {
                    KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e429), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
                    return null;
                } else {
                    // ExifBitmapFixer.correctOrientation works from the original bytes together
                    // with the decoded bitmap.
                    bitmap = ExifBitmapFixer.correctOrientation(streamData, bitmap);
                }
            }
        }

        if (bitmap == null) {
            return null;
        }

        Object[] returnVal = null;
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        // The output always goes to the same file name in the app's private files directory.
        // MODE_PRIVATE replaces the contents, so each call overwrites the previous output.
        String tmpFileName = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b92), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
        try {
            fileOutputStream = KonyMain.getAppContext().openFileOutput(tmpFileName, Context.MODE_PRIVATE);
            // The bitmap is recycled right after compressing, whether or not compress succeeded,
            // so it must not be used after this point.
            boolean compressed = bitmap.compress(format, quality, fileOutputStream);
            bitmap.recycle();
            // If compress fails, returnVal stays null and the script receives null.
            if (compressed) {
                System.gc();
                File dir = KonyMain.getAppContext().getFilesDir();
                File file = new File(dir, tmpFileName);
                // The output file's length sizes the array that the compressed bytes are read back
                // into.
                int size = (int) file.length();
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[size];
                int bytesRead = 0;
                int remaining = size;
                int offset = 0;
                while ((bytesRead = fileInputStream.read(bytes, offset, remaining)) != -1
                        && offset != size) {
                    offset += bytesRead;
                    remaining -= offset;
                }
                Object[] tempArr = new Object[]{bytes};
                // The bytes are wrapped in a JS object created by KonyJSVM.createJSObject with a
                // decoded constructor name.
                returnVal = new Object[]{KonyJSVM.createJSObject(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a3), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt())), tempArr)};
            }
        } catch (FileNotFoundException fileNotFoundException) {
            // File errors are logged at level 0 and the method returns null. The finally block
            // always hands both streams to the CommonUtil helper, even when they are still null.
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), "" + fileNotFoundException.getMessage());
        } catch (IOException ioException) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), "" + ioException.getMessage());
        } finally {
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(fileOutputStream);
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(fileInputStream);
        }
        return returnVal;
    }



    /*
     * Checks whether a class with an encoded name can be loaded.
     */
    private boolean isCallbackClassAvailable() {
        try {
            // The check is only whether the class can be loaded by its decoded name;
            // ClassNotFoundException gives false.
            Class.forName(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be59), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            // The expression is 69 * (1 + 69) % 2 = 4830 % 2 = 0, which equals getZero(), so this
            // returns true. The following line also returns true.
            if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
                return true;
            }
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /*
     * Registers the application callbacks found in the given table.
     */
    private void setCallbacks(Object[] params) {
        Function symbolFunction = null;
        // A missing or non-table argument is ignored silently. registerCallbacks and
        // unregisterCallbacks raise LuaError 302 in that case.
        if (params != null && params.length >= 1 && (params[0] instanceof LuaTable)) {
            LuaTable callbacks = (LuaTable)params[0];
            Object temp = callbacks.getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e424), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            // Each of the four entries is kept only if it is a Function. Any other value,
            // including nil, becomes null.
            Function initializeFunction = (temp instanceof Function) ? (Function)temp : null;
            temp = callbacks.getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
            Function resumeFunction = (temp instanceof Function) ? (Function)temp : null;
            temp = callbacks.getTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b71), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            Function onLowMemoryFunction = (temp instanceof Function) ? (Function)temp : null;
            temp = callbacks.getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e406), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
            if (temp instanceof Function) {
                symbolFunction = (Function)temp;
                if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
                }
            }
            // All four handlers are passed in one call, so an omitted entry is passed as null.
            KonyMain.setApplicationCallbacks(initializeFunction, resumeFunction, onLowMemoryFunction, symbolFunction);
        }
    }

    /*
     * Removes the application callbacks given in the table.
     */
    private void unregisterCallbacks(Object[] params) {
        if (params != null && params.length >= 1) {
            // A non-table argument raises LuaError 302. Null or empty arguments return without
            // doing anything.
            if (!(params[0] instanceof LuaTable)) {
                throw new LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf199), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be54), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), 302);
            }
            LuaTable callbacks = (LuaTable)params[0];
            // Removal is delegated entirely to KonyMain.removeApplicationCallbacks, which receives
            // the whole table.
            KonyMain.removeApplicationCallbacks(callbacks);
            if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
                return;
            }
        }
    }

    /*
     * Unregisters the idle timeout of the application.
     */
    private void clearIdleTimeout() {
        // Removes the timeout that setIdleTimeout registered through KonyMain.registerIdleTimeout.
        KonyMain.unregisterIdleTimeout();
        if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
        }
    }

    /*
     * Opens the given URI, with the application's package name appended, from the current activity.
     */
    private void openAppStore(String url) {
        // The package name is appended directly to url, so url must end exactly where the package
        // name should begin.
        Uri uri = Uri.parse(url + KonyMain.getAppContext().getPackageName());
        // Without an activity context nothing is started and no error is raised. The callers'
        // ActivityNotFoundException handling applies only when an activity exists.
        if (KonyMain.getActivityContext() != null) {
            KonyMain activity = KonyMain.getActivityContext();
            Intent intent = new Intent(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), uri);
            activity.startActivity(intent);
            if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
            }
        }
    }

    /*
     * Retrieves the value of a named configuration setting.
     */
    private Object[] getSetting(Object[] params) {
        // The whole argument array goes to KonyMain.getSettingValue, and its answer is returned as
        // the single result.
        return new Object[] { KonyMain.getSettingValue(params) };
    }

    /*
     * Stores params[1] as the system setting named params[0]; answers whether it was stored.
     */
    private Object[] writeToRegistry(Object[] params) {
        // params[0] must be a String. params[1] goes through String.valueOf, so a null becomes the
        // text "null". Writing system settings needs the WRITE_SETTINGS grant; without it
        // putString throws SecurityException, which reaches the script.
        return new Object[] { Settings.System.putString(KonyMain.getAppContext().getContentResolver(), (String) params[0], String.valueOf(params[1])) };
    }

    /*
     * The values of the system settings named in the list params[0], in its order; nil where unset.
     */
    private Object[] readFromRegistryList(Object[] params) {
        // params[0] must be a LuaTable. Its list part is read in order.
        LuaTable names = (LuaTable) params[0];
        // The result table is sized for one list entry per name.
        LuaTable values = new LuaTable(names.list.size(), 0);
        for (Object name : names.list) {
            Object value = KonyMain.getSettingValue(new Object[] { name });
            // Unset values become LuaNil.nil so positions stay aligned. For names a, b and c with
            // b unset, the result is the value of a, nil, the value of c.
            values.add(value != null ? value : LuaNil.nil);
        }
        return new Object[] { values };
    }

    // What this call answers is not in the code (its JS name is hidden): nothing.
    private Object[] handlePause(Object[] params) {
        return null;
    }

    /*
     * Stores the given function in callbackFunction; logs when no argument is given.
     */
    private void setErrorHandler(Object[] params) {
        // Every call is logged at level 0 before the arguments are checked.
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be04), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b71), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
        // With no arguments, the call logs at level 2 and keeps the previous handler.
        if (params == null || params.length == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be76), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b22), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fe), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            return;
        }
        // A nil or null argument keeps the previous handler without a message. A non-function
        // value raises LuaError 101.
        if (params[0] != LuaNil.nil && params[0] != null) {
            if (params[0] instanceof Function) {
                InAppReviewLibrary.callbackFunction = (Function) params[0];
                return;
            }
            throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b04), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
        }
    }

    /**
     * Constant helpers used in arithmetic throughout this class. With them, (69 + 1) * 69 % 2 is
     * 4830 % 2 = 0, and 69 * (1 + 69) % 2 is also 0.
     */
    public static int getBaseValue() {
        return 69;
    }

    public static int getDivisor() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }


    // Dispatches a call by its interned function name and logs the handled call.
    @Override
    public final Object[] execute(String functionName, Object[] args) {
        // Interning makes the == comparisons below compare references. They match only when the
        // decoder returns the same instance as the interned name. The two equals checks, for
        // compressImage and setErrorHandler, compare content instead.
        String name = functionName.intern();
        KonyLogger logger;
        String tag;
        char pairFirst;
        char pairSecond;
        String pairBase;
        String message;
        // Handlers whose log message has two characters break out of this block to the shared log
        // at the end. Handlers whose message has three characters reach the log placed after the
        // inner branches. The remaining handlers return directly.
        pairMessage: {
            // The first test is inverted. A matching name skips every other handler and runs
            // LibraryState.reset after the inner block.
            if (name != StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf114),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
                // The idle-timeout handler writes its own log line and returns null at once,
                // without using a shared log path.
                if (name == StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b18),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
                    setIdleTimeout(args);
                    logger = KonyApplication.getKonyLoggerInstance();
                    tag = StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17b),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
                    message = StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4e),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
                    logger.log(1, tag, message);
                    return null;
                }
                char firstChar;
                char secondChar;
                char thirdChar;
                String tripleBase;
                if (name == StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12a),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e442),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
                    clearIdleTimeout();
                    logger = KonyApplication.getKonyLoggerInstance();
                    tag = StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be45),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
                    firstChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fb);
                    secondChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be30);
                    thirdChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b);
                    tripleBase = "";
                } else {
                    if (name == StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be74),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
                        applyConfig2(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bd),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));
                        pairFirst = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc7);
                        pairSecond = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2);
                        pairBase = "";
                        break pairMessage;
                    }
                    if (name == StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e7),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
                        // requestReview logs with its own tag and returns null. Its outcome
                        // reaches the script through the callback in its table.
                        requestReview(args);
                        KonyApplication.getKonyLoggerInstance()
                                .log(1,
                                StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b67),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be50),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                                StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b74),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e457),
                                (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt())));
                        // The computed value is not used.
                        int check = (getBaseValue() + getOne())
                                * getBaseValue() % getDivisor();
                        getZero();
                        return null;
                    }
                    if (name == StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3),
                            (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing()))) {
                        exitApp();
                        logger = KonyApplication.getKonyLoggerInstance();
                        int seed = SplitMix64.nextSeedInt();
                        int check = (getBaseValue() + getOne())
                                * getBaseValue() % getDivisor();
                        getZero();
                        tag = StringDecoder.decodeInterned("",
                                (char) (seed ^ 0x1f68beb1),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
                        pairFirst = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec3);
                        pairSecond = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e);
                        pairBase = "";
                        break pairMessage;
                    }
                    if (name == StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed4),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
                        registerCallbacks(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e454),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6b),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
                        pairFirst = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1db);
                        pairSecond = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c);
                        pairBase = "";
                        break pairMessage;
                    }
                    if (name == StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be41),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
                        // launchIntent reports to its callback during the call, while execute
                        // itself returns null.
                        launchIntent(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b41),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
                        firstChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bed);
                        secondChar = (char) (0x9384e443 ^ Xoroshiro128Plus.seedInt());
                        thirdChar = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103);
                        tripleBase = "";
                    } else if (name
                            == StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e436),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be42),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
                        applySettings(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be95),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
                        firstChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d);
                        secondChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f0);
                        thirdChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d);
                        tripleBase = "";
                    } else if (name
                            == StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be41),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b48),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))) {
                        requestReview2(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d7),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9));
                        firstChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2c);
                        secondChar = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159);
                        thirdChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1);
                        tripleBase = "";
                    } else if (name
                            != StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5f),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e460),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {
                        if (name.equals(StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7c),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)))) {
                            compressImage(args);
                            logger = KonyApplication.getKonyLoggerInstance();
                            tag = StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beff),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea4),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
                            message = StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1d),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b12),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
                            logger.log(1, tag, message);
                            return null;
                        }
                        if (name.equals(StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18d),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)))) {
                            setErrorHandler(args);
                            int counter = getBaseValue();
                            int check = counter
                                    * (getOne() + counter)
                                    % getDivisor();
                            logger = KonyApplication.getKonyLoggerInstance();
                            tag = StringDecoder.decodeInterned("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15f),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
                            pairFirst = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf156);
                            pairSecond = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2);
                            pairBase = "";
                            break pairMessage;
                        }
                        // The window state is returned directly, without the info-level log
                        // written for most other names.
                        if (name == StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e443),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))) {
                            return collectWindowState();
                        }
                        Object[] result;
                        KonyLogger resultLogger;
                        String resultTag;
                        char resultFirst;
                        char resultSecond;
                        String resultBase;
                        if (name == StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f5),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b1),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))) {
                            // Returns the wrapped object, or nil after a decode failure, once the
                            // log line is written.
                            result = wrapBytesAsJsObject(args);
                            resultLogger = KonyApplication.getKonyLoggerInstance();
                            resultTag = StringDecoder.decodeInterned("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc0),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
                            resultFirst = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf0);
                            resultSecond = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105);
                            resultBase = "";
                            resultLogger.log(1, resultTag,
                                    StringDecoder.decodeInterned(resultBase, resultFirst, resultSecond));
                            return result;
                        }
                        if (name == StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18f),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e434),
                                (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt()))) {
                            registerSettingsCallback(args);
                            logger = KonyApplication.getKonyLoggerInstance();
                            tag = StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e452),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e3),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
                            firstChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd);
                            secondChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b92);
                            thirdChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3);
                            tripleBase = "";
                        } else {
                            if (name == StringDecoder.decodeInterned("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b39),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
                                result = runFlexConversion(args);
                                resultLogger = KonyApplication.getKonyLoggerInstance();
                                resultTag = StringDecoder.decodeInterned("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e497),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
                                resultFirst = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cd);
                                resultSecond = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3);
                                resultBase = "";
                                resultLogger.log(1, resultTag,
                                        StringDecoder.decodeInterned(resultBase, resultFirst, resultSecond));
                                return result;
                            }
                            if (name == StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2d),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
                                unregisterCallbacks(args);
                                logger = KonyApplication.getKonyLoggerInstance();
                                tag = StringDecoder.decodeInterned("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be34),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
                                firstChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bc);
                                secondChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0);
                                thirdChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2);
                                tripleBase = "";
                            } else {
                                // Inverted test. The matching name runs exitApplication below;
                                // every other remaining name goes through this branch.
                                if (name != StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf124),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2d),
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf105))) {
                                        // logArguments' result is not returned for this name; the
                                        // shared log path follows instead.
                                        logArguments(args);
                                        logger = KonyApplication.getKonyLoggerInstance();
                                        tag = StringDecoder.decode("",
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61b4e),
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61b7c),
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e4e2));
                                        pairFirst = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03);
                                        pairSecond = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a);
                                        pairBase = "";
                                        break pairMessage;
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf1b2),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bac),
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf100))) {
                                        sendResult(args);
                                        logger = KonyApplication.getKonyLoggerInstance();
                                        tag = StringDecoder.decodeInterned("",
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e47e),
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e4e8));
                                        pairFirst = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec4);
                                        pairSecond = (char) (RingSeedGenerator.warmUpRing()
                                                ^ 0x49faf100);
                                        pairBase = "";
                                        break pairMessage;
                                    }
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be18),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
                                        // The type label is returned only when at least one
                                        // argument exists. describeValue receives just the first
                                        // argument, so any further arguments are ignored.
                                        if (args != null && args.length != 0) {
                                            Object[] wrapped = describeValue(new Object[]{args[0]});
                                            KonyApplication.getKonyLoggerInstance()
                                                    .log(1,
                                                    StringDecoder.decode("",
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e48d),
                                                    (char) (XorShiftRandom.nextInt()
                                                    ^ 0xc8e61b2f),
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e4e6)),
                                                    StringDecoder.decodeInterned("",
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e42c),
                                                    (char) (XorShiftRandom.nextInt()
                                                    ^ 0xc8e61be8)));
                                            return wrapped;
                                        }
                                        // With no arguments, logs at level 3 including the
                                        // argument array and returns null.
                                        KonyApplication.getKonyLoggerInstance()
                                                .log(3,
                                                StringDecoder.decodeInterned("",
                                                (char) (RingSeedGenerator.warmUpRing()
                                                ^ 0x49faf1e6),
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61be6)),
                                                StringDecoder.decode("",
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61bec),
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e4f9),
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61be6)) + args
                                                + StringDecoder.decodeInterned("",
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e427),
                                                (char) (SplitMix64.nextSeedInt()
                                                ^ 0x1f68be8d)));
                                        return null;
                                    }
                                    int check = (getBaseValue() + getOne())
                                            * getBaseValue() % getDivisor();
                                    getZero();
                                    // Two names both run setCallbacks and return without logging.
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be92),
                                            (char) (0x9384e4e8 ^ Xoroshiro128Plus.seedInt()))
                                            || name
                                            == StringDecoder.decode("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4c),
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf184),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
                                        setCallbacks(args);
                                        return null;
                                    }
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e451),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82))) {
                                        return handlePause(args);
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf1f3),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedc),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
                                        return readBytes(args);
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedc),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bad),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) {
                                        return getInstallerInfo();
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49a),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b8),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
                                        return writeToRegistry(args);
                                    }
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4a),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82))) {
                                        return getSetting(args);
                                    }
                                    // A name matching none of the tests ends here with LuaError
                                    // 108. The one name still matching reads a list of settings.
                                    if (name != StringDecoder.decode("",
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b57),
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf1cb),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))) {
                                        throw new LuaError(StringDecoder.decodeInterned("",
                                                (char) (SplitMix64.nextSeedInt()
                                                ^ 0x1f68bef8),
                                                (char) (SplitMix64.nextSeedInt()
                                                ^ 0x1f68be8f)), 108);
                                    }
                                    return readFromRegistryList(args);
                                }
                                exitApplication();
                                logger = KonyApplication.getKonyLoggerInstance();
                                tag = StringDecoder.decode("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5e),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
                                firstChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b82);
                                secondChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea1);
                                thirdChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f);
                                tripleBase = "";
                            }
                        }
                    } else {
                        setConfigTable(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b0),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5b),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
                        firstChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d5);
                        secondChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40d);
                        thirdChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5);
                        tripleBase = "";
                    }
                }
                // Shared three-character log message for the handlers that set firstChar,
                // secondChar and thirdChar.
                message = StringDecoder.decode(tripleBase, firstChar, secondChar, thirdChar);
                logger.log(1, tag, message);
                return null;
            }
            KonyApplication.getKonyLoggerInstance()
                    .log(1,
                    StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e448),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                    StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
            // Reached only for the first name tested. It logs, calls LibraryState.reset and then
            // takes the two-character log path.
            LibraryState.reset();
            logger = KonyApplication.getKonyLoggerInstance();
            tag = StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf199),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
            pairFirst = (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb7);
            pairSecond = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8);
            pairBase = "";
        }
        // Shared two-character log message for the handlers that broke out of pairMessage.
        message = StringDecoder.decodeInterned(pairBase, pairFirst, pairSecond);
        logger.log(1, tag, message);
        return null;
    }


    /**
     * The namespace is always null. The helper calls do not affect the result.
     */
    @Override
    public String getNameSpace() {
        getBaseValue();
        getOne();
        getDivisor();
        return null;
    }

    public void setDefaultListboxPaddingEnabled(Object[] params) {
        if (params == null || params.length == 0) {
            return;
        }
        // The CommonUtil helper converts the first argument. A null conversion or an empty array
        // leaves the flag unchanged.
        Object enabledObj = CommonUtil.Њ040AЊЊ040A040A040A040A(params[0]);
        if (enabledObj == null) {
            return;
        }
        KonyMain.isDefaultListboxPaddingEnabled = (Boolean) enabledObj;
    }

    public void setFlexAutoRefreshEnabled(Object[] params) {
        if (params == null || params.length == 0) {
            return;
        }
        // Same pattern as above. This path applies the helper's conversion, while applySettings
        // sets isFlexAutoRefreshEnabled only from a value that is already a Boolean.
        Object enabledObj = CommonUtil.Њ040AЊЊ040A040A040A040A(params[0]);
        if (enabledObj == null) {
            return;
        }
        getBaseValue();
        getOne();
        getDivisor();
        // The passed value is stored as it is, as the settings path stores it.
        KonyMain.isFlexAutoRefreshEnabled = (Boolean) enabledObj;
    }

    public void sendTableMessage(Object obj, LuaTable params) {
        // A null callback sends nothing.
        if (obj != null) {
            KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            int num = XorShiftRandom.nextInt();
            getBaseValue();
            getOne();
            getBaseValue();
            getDivisor();
            getZero();
            logger.log(0, StringDecoder.decodeInterned("", (char) (num ^ 0xc8e61bcb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            // Results reach the script asynchronously. The callback goes in msg.obj, the table
            // goes into the bundle, and the message is queued on KonyMain.getLuaHandler().
            // putSerializable compiles here because LuaTable is Serializable.
            Message msg = Message.obtain();
            // what = 7 is the same code setIdleTimeout uses for its timeout message.
            msg.what = 7;
            msg.obj = obj;
            Bundle data = new Bundle();
            data.putSerializable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf142), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b14), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), params);
            msg.setData(data);
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    public void applyConfig2(Object[] params) {
        // No arguments leave the system bars untouched. A non-table first argument fails the cast.
        if (params == null || params.length == 0) {
            return;
        }
        LuaTable styleConfig = (LuaTable) params[0];
        Object statusBarColor = styleConfig.getTable(LuaForm.KEY_STATUS_BAR_COLOR);
        // A nil status-bar entry calls SystemBarsController.clearNavigationStyle. Any other value
        // is parsed by ColorParser and passed to setNavigationStyle.
        if (statusBarColor != LuaNil.nil) {
            SystemBarsController.setNavigationStyle(ColorParser.parseColor(statusBarColor));
            getBaseValue();
            getOne();
            getBaseValue();
            getDivisor();
            getZero();
        } else {
            SystemBarsController.clearNavigationStyle();
        }
        Object navigationBarColor = styleConfig.getTable(LuaForm.navigationBarColorKey);
        boolean isHexColor = false;
        try {
            // The navigation-bar value must match a pattern before it is parsed. A malformed
            // pattern is logged at level 2 and counts as no match.
            isHexColor = Pattern.compile(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))).matcher(navigationBarColor.toString()).matches();
        } catch (PatternSyntaxException error) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0b), (char) (SplitMix64.nextSeedInt() ^ 0x9384e454), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), Log.getStackTraceString(error));
        }
        // A missing or non-matching value calls SystemBarsController.clearStatusBarHidden instead
        // of setting a style.
        if (navigationBarColor != null && isHexColor) {
            SystemBarsController.setFullscreenStyle(ColorParser.parseColor(navigationBarColor));
        } else {
            SystemBarsController.clearStatusBarHidden();
        }
        Object statusBarHidden = styleConfig.getTable(LuaForm.KEY_STATUS_BAR_HIDDEN);
        Object lightStatusStyle = CommonUtil.ЊЊ040AЊЊ040A040A040A(styleConfig.getTable(LuaForm.systemUiConfigKey), 1);
        // A numeric style in 0..19 takes precedence over the hidden flag.
        if (lightStatusStyle != null && ((Double) lightStatusStyle).doubleValue() >= 0.0d && ((Double) lightStatusStyle).doubleValue() <= 19.0d) {
            SystemBarsController.setLightStatusStyle(((Double) lightStatusStyle).intValue());
        } else if (statusBarHidden != LuaNil.nil) {
            SystemBarsController.setStatusBarHidden((Boolean) CommonUtil.ЊЊ040AЊЊ040A040A040A(statusBarHidden, 0));
        } else {
            SystemBarsController.clearLightStatusStyle();
            SystemBarsController.clearFullscreenStyle();
        }
    }


    // Writes each argument to the release log according to its type; always returns nil.
    public final Object[] logArguments(Object[] args) {
        Object[] returnArray = new Object[1];
        returnArray[0] = LuaNil.nil;
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                // Each argument is logged separately at release level, so a call with three
                // arguments writes up to three entries.
                if (args[i] == null || args[i] == LuaNil.nil) {
                    KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
                    konyLoggerInstance.logRelease(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
                } else {
                    if (args[i] instanceof Double) {
                        int computationResult = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
                        getZero();
                        Double d = (Double) args[i];
                        // Whole numbers are logged without a fraction. 3.0 becomes long 3,
                        // compares equal and is written as 3; 3.5 compares unequal and is written
                        // as 3.5.
                        long longValue = (long) d.doubleValue();
                        double doubleValue = d;
                        if (longValue == doubleValue) {
                            KonyApplication.getKonyLoggerInstance().logRelease(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), longValue + StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
                        } else {
                            KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
                            konyLoggerInstance.logRelease(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), doubleValue + StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                        }
                    } else if (!(args[i] instanceof LuaWidget)) {
                        // Tables are printed with their own print method rather than through
                        // toString.
                        if (args[i] instanceof LuaTable) {
                            LuaTable argLuaTable = (LuaTable) args[i];
                            argLuaTable.print(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b51), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b58), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
                        } else {
                            KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
                            konyLoggerInstance.logRelease(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e417), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), args[i].toString() + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
                        }
                    } else {
                        LuaTable argLuaTable = (LuaTable) args[i];
                        argLuaTable.print(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
                    }
                }
            }
        } else {
            // A call without arguments writes one fixed release line.
            KonyApplication.getKonyLoggerInstance().logRelease(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be52), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())));
        }

        return returnArray;
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler sees no checked
     * exception. The unchecked cast is erased, so the original throwable is thrown unchanged. The
     * RuntimeException return type lets callers write throw rethrow$(...) to end a path.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Classifies the single argument by its runtime type and returns the matching label.
    public Object[] describeValue(Object[] params)
    {
        try
        {
            Object[] returnValues = new Object[1];

            // Exactly one argument is required; otherwise LuaError 301 is thrown.
            if (params.length != 1)
            {
                throw new LuaError(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), 301);
            }

            Object value = params[0];

            // The checks run in order, and the first matching type decides the label. RawBytes and
            // NfcTag are tested inside the LuaTable branch before the plain table label is used.
            if (value instanceof Double)
            {
                returnValues[0] = StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3c),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46e),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
            }
            else if (value instanceof String)
            {
                char first = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2);
                int keySeed = SplitMix64.nextSeedInt();
                // Result is not used.
                int scratch = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
                getZero();
                char second = (char) (keySeed ^ 0x1f68bed0);
                returnValues[0] = StringDecoder.decode("", first, second,
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
            }
            else if (value instanceof LuaWidget)
            {
                // One widget type, compared by interned reference, is answered by
                // ResultProvider.getType on the widget itself. Other widgets get a prefix followed
                // by their own type.
                if (((LuaWidget) value).getType().intern() == StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4eb),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)))
                {
                    // The cast to ResultProvider fails for a widget that does not implement it.
                    // The ClassCastException handler turns that failure into LuaError 302.
                    returnValues[0] = ((ResultProvider) params[0]).getType();
                }
                else
                {
                    returnValues[0] = StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be20),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)) + ((LuaWidget) params[0]).getType();
                }
            }
            else if (value instanceof LuaTable)
            {
                if (value instanceof RawBytes)
                {
                    returnValues[0] = StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b36),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
                }
                else if (value instanceof NfcTag)
                {
                    returnValues[0] = StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfb),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf109),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
                }
                else
                {
                    returnValues[0] = StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19e),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
                }
            }
            else if (value instanceof Function)
            {
                returnValues[0] = StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b5),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
            }
            else if (value instanceof LuaNil)
            {
                returnValues[0] = StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e427),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
            }
            else if (value instanceof Boolean)
            {
                returnValues[0] = StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be49),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
                int base = getBaseValue();
                // Result is not used.
                int scratch = base * (getOne() + base) % getDivisor();
            }
            else
            {
                // Any value not matched by the cases above gets a fixed fallback label.
                returnValues[0] = StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee2),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9f),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
            }

            return returnValues;
        }
        catch (ClassCastException ex)
        {
            // Type errors are logged at level 3 and rethrown as LuaError 302 with the original
            // message appended.
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed),
                            (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())),
                    StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e491),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) + ex);
            throw new LuaError(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) + ex.getMessage(), 302);
        }
        catch (Exception ex)
        {
            // Any other exception is logged at level 0 and rethrown as LuaError 309 with its
            // message appended.
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c4),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe),
                            (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())),
                    StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1f),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)) + ex);
            throw new LuaError(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be97),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be28),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)) + ex.getMessage(), 309);
        }
    }

    public void exitApp()
    {
        try
        {
            // Logs at level 0, then hands the remaining work to the Runnable given to
            // KonyMain.runOnMainThread.
            KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            String tag = StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f3),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
            char first = (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb6);
            char second = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea4);
            int keySeed = SplitMix64.nextSeedInt();
            int base = getBaseValue();
            // Result is not used.
            int scratch = base * (getOne() + base) % getDivisor();
            char third = (char) (0x1f68be8a ^ keySeed);
            logger.log(0, tag, StringDecoder.decode("", first, second, third));

            KonyMain.runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // KonyMain.exit runs first. The task cleanup below happens only when a
                        // non-null context was passed to the constructor.
                        KonyMain.exit();

                        if (getContext(InAppReviewLibrary.this) != null)
                        {
                            Context context = getContext(InAppReviewLibrary.this);

                            // Looks up a method by its encoded class and method names and invokes it on the context.
                            Method method = Class.forName(StringDecoder.decodeInterned("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12b),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)))
                                    .getMethod(StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5d),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e499),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
                            Object packageObj = null;

                            try
                            {
                                // Exceptions thrown by the invoked method are unwrapped to their
                                // cause before being rethrown.
                                packageObj = method.invoke(context, new Object[0]);
                            }
                            catch (InvocationTargetException ex)
                            {
                                throw ex.getCause();
                            }

                            PackageManager pm = (PackageManager) packageObj;

                            Context taskContext = getContext(InAppReviewLibrary.this);
                            getContext(InAppReviewLibrary.this);
                            ActivityManager activityManager = (ActivityManager) taskContext.getSystemService("");

                            // finishAndRemoveTask ends each of the app's tasks and removes it from
                            // the recent-apps list.
                            for (ActivityManager.AppTask task : activityManager.getAppTasks())
                            {
                                task.finishAndRemoveTask();
                            }
                        }
                    }
                    catch (Throwable thrown)
                    {
                        // Throwables inside the Runnable are rethrown on the thread that runs it,
                        // not returned to exitApp's caller.
                        throw rethrow$(thrown);
                    }
                }
            });
        }
        catch (Throwable thrown)
        {
            // Only failures that happen while logging or scheduling reach exitApp's caller.
            throw rethrow$(thrown);
        }
    }
}
