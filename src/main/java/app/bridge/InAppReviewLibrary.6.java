package app.bridge;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

public class InAppReviewLibrary extends JSLibrary {

    // Result codes
    private static int RESULT_CODE_OK = 901;
    private static int RESULT_CODE_FAILED = 902;
    private static int RESULT_CODE_TIMEOUT = 906;
    private static int RESULT_CODE_ALREADY_SHOWN = 1007;
    private static int RESULT_CODE_ERROR;

    public ReviewInfo reviewInfo;
    public long requestTime;
    public ReviewManager reviewManager;

    /**
     * Requests the in-app review flow and reports the result to the callback
     * held in the argument table.
     */
    private void requestReview2(Object[] args) {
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

            if (!isCallbackClassAvailable()) {
                response.setTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf180),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                        RESULT_CODE_TIMEOUT);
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

            if (playServicesStatus != 0) {

                response.setTable(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b28),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0),
                        (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())),
                        RESULT_CODE_ERROR);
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

            if (shouldRequestNewFlow) {
                // Store ReviewManager as instance variable
                reviewManager = ReviewManagerFactory.create(KonyMain.getAppContext());
                reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                    String key;
                    int value;

                    if (task.isSuccessful()) {
                        // Success - cache ReviewInfo and set time stamp
                        reviewInfo = task.getResult();
                        requestTime = System.currentTimeMillis();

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
     * Calculates elapsed seconds since requestTime
     */
    private int getElapsedSeconds() {
        long now;
        long start;
        try {
            now = System.currentTimeMillis();
            start = requestTime;
        } catch (Exception e) {
            throw e;
        }
        int i = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
        getZero();
        return (int) ((now - start) * 0.001);
    }

    /**
     * Decodes the string argument to bytes and wraps them in a JS object.
     */
    private Object[] wrapBytesAsJsObject(Object[] args) {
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
            byte[] bytes = Base64Codec.decodeBase64(base64String);

            // Create JS object from byte array
            Object jsObject = KonyJSVM.createJSObject(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), new Object[]{bytes});
            return new Object[]{jsObject};

        } catch (Exception e) {
            AppLogger logger = KonyApplication.getKonyLoggerInstance();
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
}
