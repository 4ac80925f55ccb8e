package app.bridge;

import android.content.Context;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class InAppReviewLibrary extends JSLibrary {

    private static final int failureCode = 802;
    private static final int successCode = 801;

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

    private static int RESULT_CODE_OK = 901;
    private static int RESULT_CODE_FAILED = 902;
    private static int RESULT_CODE_RETRY = 903;
    private static int RESULT_CODE_INVALID_CONFIG = 904;
    private static int RESULT_CODE_TIMEOUT = 905;
    private static int RESULT_CODE_NOT_AVAILABLE = 906;
    private static int RESULT_CODE_ALREADY_SHOWN = 1007;
    private static int resultCodeExtended;
    private static int stateCodeBase;
    private static int stateCodeNext;
    private static int stateCodeCurrent;
    private static int stateCodeLast;

    private static LuaTable callbackTable;

    public static Function callbackFunction;

    public ReviewInfo reviewInfo;
    public long requestTimestamp;
    public ReviewManager reviewManager;
    private Context context;

    static {
        // Opaque arithmetic; the result is never used.
        int i = (opaqueSeed() + opaqueIncrement()) * opaqueSeed() % opaqueModulus();
        opaqueStep();
        resultCodeExtended = 1008;
        stateCodeBase = 791;
        stateCodeNext = 792;
        stateCodeCurrent = 793;
        stateCodeLast = 794;
        callbackTable = new LuaTable();
        callbackFunction = null;
    }

    public InAppReviewLibrary(Context context) {
        this.context = context;
    }

    public static int getCurrentStateCode() {
        int stateCodeCurrent = InAppReviewLibrary.stateCodeCurrent;
        int i = (opaqueSeed() + opaqueIncrement()) * opaqueSeed() % opaqueModulus();
        opaqueStep();
        return stateCodeCurrent;
    }

    /** Registers the given JS table as application callbacks; anything but a table is rejected. */
    private void registerCallbacks(Object[] params) {
        if (params != null && params.length >= 1) {
            Object obj = params[0];
            if (!(obj instanceof LuaTable)) {
                LuaError error = new LuaError(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ba),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), 302);
                int seed = opaqueSeed();
                int i = seed * (opaqueIncrement() + seed) % opaqueModulus();
                throw error;
            }
            KonyMain.addApplicationCallbacks((LuaTable) obj);
        }
    }

    public static Context getContext(InAppReviewLibrary library) {
        int i = (opaqueSeed() + opaqueIncrement()) * opaqueSeed() % opaqueModulus();
        opaqueStep();
        try {
            return library.context;
        } catch (Exception e) {
            throw e;
        }
    }
}
