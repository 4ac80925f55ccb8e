package app.bridge;

import android.content.Context;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import java.util.HashMap;

public class DeviceNetworkLibrary extends JSLibrary implements GeofenceStateListener {
    public static final String ENCODED_HEADER;

    public static final int CODE_FOUR = 4;
    public static final int CODE_MINUS_ONE = -1;
    public static final int CODE_ONE_B = 1;
    public static final int CODE_ZERO = 0;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_ONE_A = 1;
    public static final int CODE_TWO_B = 2;
    public static final int CODE_ZERO_B = 0;
    public static final String ENCODED_TEXT_1;
    public static final String ENCODED_TEXT_2;
    public static final String ENCODED_TEXT_3;
    public static final String ENCODED_TEXT_4;
    public static final String ENCODED_TEXT_5;
    public static final String ENCODED_TEXT_6;
    public static final String ENCODED_TEXT_7;
    public static final String ENCODED_TEXT_8;
    public static final String ENCODED_TEXT_9;
    public static final String ENCODED_TEXT_10;
    public static final String ENCODED_TEXT_11;
    public static final String ENCODED_TEXT_12;
    public static final String ENCODED_TEXT_13;
    public static final String ENCODED_TEXT_14;
    public static final String ENCODED_TEXT_15;
    public static final String ENCODED_TEXT_16;
    public static final String ENCODED_TEXT_17;
    public static final String ENCODED_TEXT_18;
    public static final String ENCODED_TEXT_19;
    public static final String ENCODED_TEXT_20;
    public static final String ENCODED_TEXT_21;
    public static final String ENCODED_TEXT_22;

    private Context context;
    private Function callback;
    private Function callbackFunction;
    public static Function callback2;
    public DataStateListener phoneStateListener;
    public MessageHandler handler = null;

    static {
        ENCODED_TEXT_1 = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE63),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF107));
        ENCODED_TEXT_2 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61BA2),
                (char)(XorShiftRandom.nextInt() ^ 0xC8E61BA1), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E6));
        ENCODED_TEXT_3 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B0E),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E9));
        ENCODED_TEXT_4 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B70),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF101));
        ENCODED_TEXT_5 = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E445),
                (char)(XorShiftRandom.nextInt() ^ 0xC8E61BB1), (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE89));
        ENCODED_TEXT_6 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEBC),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF167), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E4));
        ENCODED_TEXT_7 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF16C),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E2));
        ENCODED_TEXT_8 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF155),
                (char)(XorShiftRandom.nextInt() ^ 0xC8E61B23), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE5));
        ENCODED_TEXT_9 = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4B8),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF129), (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE8F));
        ENCODED_TEXT_10 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B0E),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4D0), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE0));
        ENCODED_TEXT_11 = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E431),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF136), (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF104));
        ENCODED_TEXT_12 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B69),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E444), (char)(0x49FAF107 ^ RingSeedGenerator.warmUpRing()));
        ENCODED_TEXT_13 = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEA4),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE82));
        ENCODED_TEXT_14 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE47),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEAA), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE1));
        ENCODED_TEXT_15 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF14C),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEA0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E3));
        ENCODED_TEXT_16 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE10),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE91), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE7));
        ENCODED_TEXT_17 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF10F),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF11C), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E4));
        ENCODED_TEXT_18 = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4FA),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E47C), (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF101));
        ENCODED_TEXT_19 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B15),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF102));
        ENCODED_TEXT_20 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE06),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEE0), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE5));
        ENCODED_TEXT_21 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF1EA),
                (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE9));
        ENCODED_TEXT_22 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B90),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E0));

        int seed = Xoroshiro128Plus.seedInt();
        // Opaque guard arithmetic; the result is not used.
        int guard = (guardBase() + guardStep()) * guardBase() % guardModulus();
        guardTick();
        ENCODED_HEADER = StringDecoder.decodeInterned("",
                (char)(seed ^ 0x9384E4EC), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE5));
        callback2 = null;
    }

    public DeviceNetworkLibrary(Context context) {
        this.context = context;
        this.handler = KonyMain.getCurrentThreadHandler();
    }

    public static Object accessDispatchRequest(DeviceNetworkLibrary library, String name, HashMap map,
            SessionHandle session, long value, String extra) {
        int base = guardBase();
        int guard = base * (guardStep() + base) % guardModulus();
        return library.dispatchRequest(name, map, session, value, extra);
    }

    // Groups network type codes into result codes.
    public static int mapResultCode(int networkType) {
        if (networkType != 20) {
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return 4;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return 0;
                case 13:
                    return 5;
                default:
                    return -1;
            }
        }
        return 6;
    }

    public static boolean queryFlag(int networkType) {
        int guard = (guardBase() + guardStep()) * guardBase() % guardModulus();
        guardTick();
        return isNetworkTypeActive(networkType, false);
    }

    public static Function getCallback(DeviceNetworkLibrary library) {
        int guard = (guardBase() + guardStep()) * guardBase() % guardModulus();
        guardTick();
        return library.callbackFunction;
    }
}
