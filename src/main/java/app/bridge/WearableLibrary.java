/*
 * Carries script calls about a paired wearable device to native singletons. execute maps an
 * interned method name to a handler. Each handler that takes arguments checks the script's array
 * first: it throws LuaError code 100 when the array is too short, and code 101 when a required
 * argument is nil or any argument has the wrong type. It then forwards the converted values. Sent
 * items, capability listeners, connected nodes and remote store requests go to WearableBridge2;
 * foreground message and data listeners go to WearableForeground; item listeners go to static
 * setters on KonyWearableListenerService. Only getConnectedNodes yields a result to the script.
 */
package app.bridge;

import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.api.wearable.KonyWearableListenerService;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Scripts reach this class only through execute. getNameSpace returns null, so it has no namespace
 * name of its own.
 */
public class WearableLibrary extends JSLibrary {
    private static final String encodedText01 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf111), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b78), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    private static final String encodedText02 = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1aa), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
    private static final String encodedText03 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9));
    private static final String encodedText04 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e441), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));
    private static final String encodedText05 = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
    private static final String encodedText06 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e495), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
    private static final String encodedText07 = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b77), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b08), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
    private static final String encodedText08 = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bca), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e422), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    private static final String encodedText09 = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be92), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt()));
    private static final String encodedText10 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b11), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
    private static final String encodedText11 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
    private static final String encodedText12 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    private static final String encodedText13 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf176), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));

    /**
     * Queues a message for the wearable through WearableBridge2.addMessageItem. The array needs at
     * least three slots (key, payload, callback) plus an optional fourth options table. Only the
     * key is required. Payload, callback and options may each be nil or Java null, and then reach
     * addMessageItem as null.
     */
    private void sendData(Object[] obj) {
        // The length test counts slots, not values. So {key, nil, nil} passes this check, while
        // {key} alone fails here with code 100 before any slot is read.
        if (obj == null || obj.length < 3) {
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be90), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf136), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
        }
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            // The first argument goes with 2 to the CommonUtil helper and the result is cast to
            // String. A null result is rejected just below. A non-String result would raise
            // ClassCastException on this cast rather than a LuaError.
            String key = (String) CommonUtil.ЊЊ040AЊЊ040A040A040A(obj[0], 2);
            if (key == null) {
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b35), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
            }
            // The key must begin with a fixed prefix, decoded afresh on each call. A key without
            // it is rejected with code 101 before the payload, callback or options are looked at.
            if (!key.startsWith(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fe), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)))) {
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf152), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b86), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
            }
            Object obj2 = null;
            if (obj[1] != LuaNil.nil && obj[1] != null) {
                // The payload may only be text or raw bytes. A table, number or function here is
                // rejected with code 101, while nil is accepted and sent as null.
                if ((obj[1] instanceof String) || (obj[1] instanceof RawBytes)) {
                    obj2 = obj[1];
                } else {
                    throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
                }
            }
            Function function = null;
            if (obj[2] != LuaNil.nil && obj[2] != null) {
                if (obj[2] instanceof Function) {
                    function = (Function) obj[2];
                } else {
                    throw new LuaError(101, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bed), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf182), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be15), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
                }
            }
            LuaTable msgOptions = null;
            // The length test comes first so that a three-slot array never reads index 3. That
            // makes the options table optional in count as well as in value.
            if (obj.length > 3 && obj[3] != LuaNil.nil && obj[3] != null) {
                if (obj[3] instanceof LuaTable) {
                    msgOptions = (LuaTable) obj[3];
                } else {
                    throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be70), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
                }
            }
            // Reached only after every argument has passed. The bridge receives key, payload,
            // callback and options, and the script receives nothing back.
            WearableBridge2.getInstance().addMessageItem(key, obj2, function, msgOptions);
            return;
        }
        // Reached only when the key slot itself holds nil or Java null.
        throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf132), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
    }

    /**
     * Same checks and order as sendData, but the second slot must be a table, and the values go to
     * WearableBridge2.addDataItem instead.
     */
    private void sendDataItem(Object[] obj) {
        if (obj == null || obj.length < 3) {
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef6), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b51), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
        }
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            String key = (String) CommonUtil.ЊЊ040AЊЊ040A040A040A(obj[0], 2);
            if (key == null) {
                throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf174), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e433), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b35), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())));
            }
            // The key prefix is decoded separately here and checked the same way as in sendData. A
            // mismatch throws 101 before the data table is read.
            if (!key.startsWith(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b64), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)))) {
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beef), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
            }
            LuaTable dataObject = null;
            if (obj[1] != LuaNil.nil && obj[1] != null) {
                if (obj[1] instanceof LuaTable) {
                    dataObject = (LuaTable) obj[1];
                    // An empty table is refused with code 101, yet a nil second argument is
                    // allowed and sends null. Given a valid key, {key, {}, nil} fails while {key,
                    // nil, nil} passes.
                    if (dataObject.map.size() == 0) {
                        throw new LuaError(101, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b85), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beee), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b56), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
                    }
                } else {
                    throw new LuaError(101, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1be), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1de), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                }
            }
            Function callback = null;
            if (obj[2] != LuaNil.nil && obj[2] != null) {
                if (obj[2] instanceof Function) {
                    callback = (Function) obj[2];
                } else {
                    throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
                }
            }
            // The options table follows the same rule as in sendData: it is read only when a
            // fourth slot exists and is not nil.
            LuaTable msgOptions = null;
            if (obj.length > 3 && obj[3] != LuaNil.nil && obj[3] != null) {
                if (obj[3] instanceof LuaTable) {
                    msgOptions = (LuaTable) obj[3];
                } else {
                    throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
                }
            }
            WearableBridge2.getInstance().addDataItem(key, dataObject, callback, msgOptions);
            return;
        }
        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
    }

    /**
     * Registers capability listeners through WearableBridge2. The array needs three slots: a
     * capability name (required), a change listener (required) and a reachable-changed listener
     * (optional).
     */
    private void addCapabilityListener(Object[] obj) {
        if (obj == null || obj.length < 3) {
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be30), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be05), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
        }
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            String capname = (String) CommonUtil.ЊЊ040AЊЊ040A040A040A(obj[0], 2);
            if (capname == null) {
                throw new LuaError(101, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e437), (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            }
            // Unlike the third slot, the change listener may not be nil. A nil here skips this
            // block and reaches the 101 throw after it.
            if (obj[1] != LuaNil.nil && obj[1] != null) {
                if (!(obj[1] instanceof Function)) {
                    throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
                }
                Function changedlistener = (Function) obj[1];
                Function reachablechangedlistener = null;
                if (obj[2] != LuaNil.nil && obj[2] != null) {
                    if (obj[2] instanceof Function) {
                        reachablechangedlistener = (Function) obj[2];
                    } else {
                        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be60), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b55), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
                    }
                }
                // The reachable-changed listener reaches the bridge as null when the script passed
                // nil for it.
                WearableBridge2.getInstance().addCapabilityListener(capname, changedlistener, reachablechangedlistener);
                return;
            }
            // Reached when the capability name is valid but the change listener is nil or Java
            // null.
            throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
        }
        // Reached when the capability name slot is nil or Java null.
        throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bed), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b70), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
    }

    /**
     * Only the first slot is read; any extra slots are ignored. A function is passed on as the
     * listener and nil is passed as null. Anything else is rejected with code 101 and the listener
     * setter is not called.
     */
    private void setMessageItemListener(Object[] obj) {
        if (obj == null || obj.length < 1) {
            throw new LuaError(100, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e476), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b11), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
        }
        Function callback = null;
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            if (obj[0] instanceof Function) {
                callback = (Function) obj[0];
            } else {
                throw new LuaError(101, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf133), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be90), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            }
        }
        // The listener goes to a static setter on KonyWearableListenerService, not to either
        // bridge singleton.
        KonyWearableListenerService.setMessageItemListener(callback);
    }

    /**
     * Ignores the script's arguments and checks nothing. The bridge's array is the only value
     * execute returns to the script.
     */
    private Object[] getConnectedNodes() {
        return WearableBridge2.getInstance().getConnectedNodes2();
    }

    /**
     * Asks WearableBridge2 to open a store page on a remote node. The array needs three slots:
     * package name and node name are both required strings, and the callback is optional. The
     * package name is checked first, so when both are nil the error is the package-name one.
     */
    private void openAppInPlayStoreOnRemoteDevice(Object[] obj) {
        if (obj == null || obj.length < 3) {
            throw new LuaError(100, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be69), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
        }
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            String packageName = (String) CommonUtil.ЊЊ040AЊЊ040A040A040A(obj[0], 2);
            if (packageName == null) {
                throw new LuaError(101, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7f), (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b87), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
            }
            if (obj[1] != LuaNil.nil && obj[1] != null) {
                // The node name goes through the same CommonUtil conversion and String cast as the
                // package name, so a non-String result raises ClassCastException here.
                String nodeName = (String) CommonUtil.ЊЊ040AЊЊ040A040A040A(obj[1], 2);
                if (nodeName == null) {
                    throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9a), (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())));
                }
                Function callback = null;
                if (obj[2] != LuaNil.nil && obj[2] != null) {
                    if (obj[2] instanceof Function) {
                        callback = (Function) obj[2];
                    } else {
                        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ba), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
                    }
                }
                WearableBridge2.getInstance().openAppInPlayStoreOnRemoteDevice(packageName, nodeName, callback);
                return;
            }
            // Reached when the package name is valid but the node name slot is nil or Java null.
            throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be39), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e435), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
        }
        // Reached when the package name slot is nil or Java null.
        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b82), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
    }

    /**
     * Needs just one slot, the capability name. It is converted and checked like the other names,
     * then forwarded to WearableBridge2.removeCapabilityListener.
     */
    private void removeCapabilityListener(Object[] obj) {
        if (obj == null || obj.length < 1) {
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        }
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            String capname = (String) CommonUtil.ЊЊ040AЊЊ040A040A040A(obj[0], 2);
            if (capname == null) {
                throw new LuaError(101, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e497), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            }
            WearableBridge2.getInstance().removeCapabilityListener(capname);
            return;
        }
        // Reached when the capability name slot is nil or Java null.
        throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
    }

    /**
     * Mirrors setMessageItemListener for data items. A function, or null for nil, is handed to
     * KonyWearableListenerService.setDataItemListener, and any other type throws 101.
     */
    private void setDataItemListener(Object[] obj) {
        if (obj == null || obj.length < 1) {
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
        }
        Function callback = null;
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            if (obj[0] instanceof Function) {
                callback = (Function) obj[0];
            } else {
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e451), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cf), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
            }
        }
        KonyWearableListenerService.setDataItemListener(callback);
    }

    /**
     * Both slots are required here: the capability name and a function callback. The bridge gets
     * the request only when both pass.
     */
    private void getCapabilityAsync(Object[] obj) {
        if (obj == null || obj.length < 2) {
            throw new LuaError(100, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
        }
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            String capname = (String) CommonUtil.ЊЊ040AЊЊ040A040A040A(obj[0], 2);
            if (capname == null) {
                throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf111), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf150), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b74), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
            }
            if (obj[1] != LuaNil.nil && obj[1] != null) {
                if (obj[1] instanceof Function) {
                    Function callback = (Function) obj[1];
                    WearableBridge2.getInstance().getCapabilityAsync(capname, callback);
                    return;
                }
                // Reached when the callback slot holds a value that is not a function.
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b61), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5d), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt())));
            }
            // Reached when the capability name is valid but the callback slot is nil or Java null.
            throw new LuaError(101, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf160), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
        }
        // Reached when the capability name slot is nil or Java null.
        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e416), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
    }

    /**
     * Dispatch is a chain of reference comparisons against names decoded at call time. The first
     * match runs its handler. LuaErrors thrown by a handler propagate to the caller.
     */
    @Override
    public Object[] execute(String methodName, Object[] obj) {
        // method names are compared by reference after interning
        String str = methodName.intern();
        if (str == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e488), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
            sendDataItem(obj);
        } else if (str == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
            registerDataListener(obj);
        } else if (str == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83))) {
            setDataItemListener(obj);
        } else if (str == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be84), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
            stopListening();
        } else if (str == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b72), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
            sendData(obj);
        } else if (str == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
            registerMessageListener(obj);
        } else if (str == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
            setMessageItemListener(obj);
        } else if (str == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e432), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))) {
            reset();
        } else if (str == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
            // The only branch that returns a value. Every other handler falls through to the final
            // return.
            return getConnectedNodes();
        } else if (str == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf178), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b53), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
            addCapabilityListener(obj);
        } else if (str == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))) {
            removeCapabilityListener(obj);
        } else if (str == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
            getCapabilityAsync(obj);
        } else if (str == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be73), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
            openAppInPlayStoreOnRemoteDevice(obj);
        }
        // A name that matches no branch is ignored without error, and the script receives null
        // just as it does after a successful void handler.
        return null;
    }

    @Override
    public String getNameSpace() {
        return null;
    }

    /**
     * Also callable directly, since it is public. The array needs two slots: a message listener
     * function (required) and a delete listener (optional, nil gives null). Both are registered
     * with WearableForeground. reset calls WearableForeground.releaseMessageListener.
     */
    public void registerMessageListener(Object[] obj) {
        if (obj == null || obj.length < 2) {
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b49), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e445), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
        }
        Function messageListener = null;
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            if (obj[0] instanceof Function) {
                messageListener = (Function) obj[0];
                Function deleteListener = null;
                if (obj[1] != LuaNil.nil && obj[1] != null) {
                    if (obj[1] instanceof Function) {
                        deleteListener = (Function) obj[1];
                    } else {
                        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b50), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b39), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                    }
                }
                WearableForeground.getInstance().registerMessageListener(messageListener, deleteListener);
                return;
            }
            // Reached when the first slot is set but is not a function.
            throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b68), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ad), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
        }
        // Reached when the first slot is nil or Java null. A message listener is always required,
        // even though the delete listener is not.
        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e432), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
    }

    /**
     * Ignores the script's arguments. It only asks WearableForeground to release its data
     * listener; any message listener is left alone.
     */
    public void stopListening() {
        WearableForeground.getInstance().releaseDataListener();
    }

    /**
     * Same shape as registerMessageListener: a required data listener function and an optional
     * delete listener, both passed to WearableForeground.registerDataListener.
     */
    public void registerDataListener(Object[] obj) {
        if (obj == null || obj.length < 2) {
            throw new LuaError(100, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e458), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())));
        }
        Function datalistener = null;
        if (obj[0] != LuaNil.nil && obj[0] != null) {
            if (obj[0] instanceof Function) {
                datalistener = (Function) obj[0];
                Function deletelistener = null;
                if (obj[1] != LuaNil.nil && obj[1] != null) {
                    if (obj[1] instanceof Function) {
                        deletelistener = (Function) obj[1];
                    } else {
                        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf167), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b96), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                    }
                }
                WearableForeground.getInstance().registerDataListener(datalistener, deletelistener);
                return;
            }
            // Reached when the first slot is set but is not a function.
            throw new LuaError(101, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e411), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
        }
        // Reached when the first slot is nil or Java null.
        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b26), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be47), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
    }

    /**
     * Only releases the foreground message listener through WearableForeground. The data listener
     * is released by stopListening instead.
     */
    public void reset() {
        WearableForeground.getInstance().releaseMessageListener();
    }
}
