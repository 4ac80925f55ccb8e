/*
 * Connects script calls to ThemeManager. execute compares the interned event name by reference
 * against names built by StringDecoder and picks one operation. The operation unpacks the script's
 * argument array, turns LuaNil.nil into null, calls ThemeManager, and returns either null or a
 * one-element array. Results that arrive later reach the script as Messages with what = 1 sent to
 * the Lua handler. postCallback sends only the callback, and sendResult adds a Bundle holding an
 * error code and a message. Work on the current form runs through KonyMain.runOnMainThread, and
 * the success callback is posted only after that work. A wrong argument count throws LuaError with
 * code 11001.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

public class ThemeLibrary extends JSLibrary {
    /**
     * Built once when the class loads, by StringDecoder from two chars.
     */
    private static final String keyName = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5e),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));

    /**
     * Returns the namespace string for this library, rebuilt by StringDecoder on every call.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e423),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
    }

    /**
     * Dispatches on the event name. Each operation except the clear-cache one is logged at level 1
     * just before and just after it runs. The return array holds at most one value. It stays null
     * when the operation returns nothing, when a helper returns null, or when the name matches no
     * branch.
     */
    @Override
    public Object[] execute(String eventType, Object[] params) {
        // method names are interned, so they are compared by reference
        String eventType1 = eventType.intern();
        // Because `!=` is a reference test, this name is only matched when eventType interns to
        // the same string that decodeInterned returns. When it matches, control goes to the final
        // else branch.
        String clearCacheName = StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b2),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
        // Stays null unless a branch below sets it, so operations that report only through
        // callbacks return no values to the script.
        Object[] ret = null;
        if (eventType1 != clearCacheName) {
            if (eventType1 == StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6c),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d1),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf139),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1e),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2),
                                (char) (0x1f68be8c ^ SplitMix64.nextSeedInt())));
                // isKeyPresent returns a primitive boolean, so this branch always sets ret, even
                // to false.
                ret = new Object[]{isKeyPresent(params)};
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd3),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb7),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd4),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd2),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bc),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b17),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
                // listKeys gives null when ThemeManager supplies no name vector, and then ret
                // stays null.
                LuaTable listKeysRet = listKeys();
                if (listKeysRet != null) {
                    ret = new Object[]{listKeysRet};
                }
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb4),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
                        StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba0),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a0),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
            } else if (eventType1 == StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c7),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41a),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be25),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e483),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee1),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
                // A null current theme name leaves ret null instead of wrapping a null.
                String currentThemeNameRet = ThemeManager.getCurrentThemeName();
                if (currentThemeNameRet != null) {
                    ret = new Object[]{currentThemeNameRet};
                }
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf8),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d3),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf171),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91),
                    (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt()))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                        StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be72),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
                // Returns nothing. Success or failure reaches the script only through the
                // callbacks in params, and ret stays null.
                loadCached(params);
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be57),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beda),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bea),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
            } else if (eventType1 == StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bce),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be43),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
                        StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee0),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
                // A null metadata table leaves ret null, the same as the theme-name branch.
                LuaTable currentThemeMetadataRet = ThemeManager.getCurrentThemeMetadata();
                if (currentThemeMetadataRet != null) {
                    ret = new Object[]{currentThemeMetadataRet};
                }
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfb),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e495),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13d),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e462),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf192),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7b),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e407),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                // The primitive boolean from clearFormCache is boxed here, so isAvailable is never
                // null and this branch always returns a value.
                Boolean isAvailable = clearFormCache(params);
                if (isAvailable != null) {
                    ret = new Object[]{isAvailable};
                }
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c9),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ad),
                                (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be06),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be23),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17d),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed1),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e417),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
                // Reports only through callbacks, so ret stays null.
                checkCache(params);
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45f),
                                (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf198),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2f),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be56),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c6),
                                (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt())),
                        StringDecoder.decodeInterned("",
                                (char) (0x1f68beda ^ SplitMix64.nextSeedInt()),
                                (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())));
                // The raw argument array is passed unchanged. ThemeManager does its own checking
                // of count and types.
                ThemeManager.setSkinsProperties(params);
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf113),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49a),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            }
        } else {
            // Taken when the event name is the one held in clearCacheName.
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1e),
                            (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())),
                    StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68befa),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));
            clearCache(params);
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b61),
                            (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())),
                    StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17c),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee5),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
        }
        return ret;
    }

    /**
     * Needs exactly one argument, and any other count throws LuaError 11001. A nil argument gives
     * false without asking ThemeManager. Otherwise the result is ThemeManager.isThemeLoaded for
     * that name.
     */
    private boolean isKeyPresent(Object[] params) {
        boolean isAvailable = false;
        if (params == null || params.length != 1) {
            throw new LuaError(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf2),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fe),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), 11001);
        }
        String name;
        if (params[0] != LuaNil.nil) {
            // A non-nil argument that is not a String makes this cast throw ClassCastException.
            name = (String) params[0];
        } else {
            name = null;
        }
        if (name != null) {
            isAvailable = ThemeManager.isThemeLoaded(name);
        }
        return isAvailable;
    }

    /**
     * Expects four arguments in this order: file name, skin name, success callback, error
     * callback. Either callback may be nil. Every failure reported here uses error code -1.
     * Examples: with a null file name, only an error result is sent. With ("f", "s", ok, err),
     * loadThemeFromUrl is tried, and if it returns true, ok is posted.
     */
    private void loadCached(Object[] params) {
        if (params == null || params.length != 4) {
            throw new LuaError(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e472),
                    (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())), 11001);
        }
        String formFileName;
        if (params[0] != LuaNil.nil) {
            formFileName = (String) params[0];
        } else {
            formFileName = null;
        }
        String skinName;
        if (params[1] != LuaNil.nil) {
            skinName = (String) params[1];
        } else {
            skinName = null;
        }
        Function successCallback;
        if (params[2] != LuaNil.nil) {
            successCallback = (Function) params[2];
        } else {
            successCallback = null;
        }
        Function errorCallback;
        if (params[3] != LuaNil.nil) {
            errorCallback = (Function) params[3];
        } else {
            errorCallback = null;
        }
        String resultStr2;
        // The file name is checked before the skin name. When both are nil, only the file-name
        // message is sent.
        if (formFileName == null) {
            resultStr2 = StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebe),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9b),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
            // The method ends here, so the skin name is never looked at.
            sendResult(errorCallback, -1, resultStr2);
            return;
        } else if (skinName != null) {
            try {
                // Loads the theme from formFileName under skinName. It returns true on success and
                // can throw MalformedURLException or IOException, which the handlers below catch.
                if (ThemeManager.loadThemeFromUrl(formFileName, skinName)) {
                    if (successCallback != null) {
                        // On success only the success callback is posted, with no data bundle.
                        postCallback(successCallback);
                    }
                    return;
                } else if (errorCallback != null) {
                    // The error message places formFileName between two fixed parts built by
                    // StringDecoder.
                    resultStr2 = StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ff),
                            (char) (0xc8e61be6 ^ XorShiftRandom.nextInt()))
                            + formFileName
                            + StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1df),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b66),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
                    sendResult(errorCallback, -1, resultStr2);
                    return;
                } else {
                    // A false result with no error callback ends the call with nothing posted.
                    return;
                }
            } catch (MalformedURLException e) {
                // MalformedURLException is a subclass of IOException, so this handler has to come
                // before the IOException one. The exception is logged at level 0 and then reported
                // to errorCallback with -1.
                KonyApplication.getKonyLoggerInstance().log(0,
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e433),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), "" + e);
                if (errorCallback != null) {
                    resultStr2 = StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e480),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))
                            + formFileName
                            + StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15c),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0b),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
                    sendResult(errorCallback, -1, resultStr2);
                    return;
                }
                return;
            } catch (IOException e2) {
                // Handles every other IOException from the load. It logs at level 0 and then sends
                // -1 with a message that ends in formFileName.
                KonyApplication.getKonyLoggerInstance().log(0,
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b86),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), "" + e2);
                if (errorCallback != null) {
                    resultStr2 = StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0c),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b33),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)) + formFileName;
                    sendResult(errorCallback, -1, resultStr2);
                    return;
                }
                return;
            }
        } else {
            // Reached when the file name is present but the skin name is nil.
            resultStr2 = StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be37),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc5),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
            sendResult(errorCallback, -1, resultStr2);
            return;
        }
    }

    /**
     * Expects three arguments: file name, success callback, error callback. It returns true only
     * when ThemeManager.isThemeAvailable accepts the name. A nil name, or a name that is not
     * available, returns false and sends code -1 to errorCallback when one is given.
     */
    private boolean clearFormCache(Object[] params) {
        boolean returnVal = false;
        if (params == null || params.length != 3) {
            throw new LuaError(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), 11001);
        }
        String formFileName;
        if (params[0] != LuaNil.nil) {
            formFileName = (String) params[0];
        } else {
            formFileName = null;
        }
        Function successCallback;
        if (params[1] != LuaNil.nil) {
            successCallback = (Function) params[1];
        } else {
            successCallback = null;
        }
        Function errorCallback;
        if (params[2] != LuaNil.nil) {
            errorCallback = (Function) params[2];
        } else {
            errorCallback = null;
        }
        if (formFileName == null) {
            if (errorCallback != null) {
                sendResult(errorCallback, -1, StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be50),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be75),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
            }
            return false;
        } else if (ThemeManager.isThemeAvailable(formFileName)) {
            // Runs on the main thread. It finds the current form through KonyMain.currentformID,
            // cleans it up, requests System.gc and updates its layout flag. It posts the success
            // callback only after that, so the script sees success after the form has been redone.
            // If no current form is found, it still posts success.
            class CheckCacheTask implements Runnable {
                CheckCacheTask() {
                }

                @Override
                public void run() {
                    LuaForm form = LuaForm.findForm(KonyMain.currentformID);
                    if (form != null) {
                        form.cleanup();
                        System.gc();
                        form.updateLayoutFlag();
                    }
                    if (successCallback != null) {
                        ThemeLibrary.this.postCallback(successCallback);
                    }
                }
            }
            // Clearing the theme that is in use first switches the current theme to a fixed name
            // from StringDecoder and then refreshes the form. Clearing a different theme needs no
            // UI work, so success is posted at once.
            if (formFileName.equals(ThemeManager.getCurrentThemeName())) {
                ThemeManager.setCurrentTheme(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b36),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
                KonyMain.runOnMainThread(new CheckCacheTask());
            } else if (successCallback != null) {
                postCallback(successCallback);
            }
            // Set whenever the theme is available, whether or not the form was refreshed.
            returnVal = true;
        } else if (errorCallback != null) {
            // The theme is not available. The error message wraps formFileName between two fixed
            // parts, and returnVal stays false.
            sendResult(errorCallback, -1,
                    StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba2),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))
                            + formFileName
                            + StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9b),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e402),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
        }
        return returnVal;
    }

    /**
     * Expects three arguments: skin name, success callback, error callback. The checks run in
     * order. A nil name is an error. A skin that is already current and loaded succeeds with no
     * change. A successful setCurrentTheme resets the view on the main thread. Otherwise an error
     * is sent. Each error uses -1.
     */
    private void clearCache(Object[] params) {
        if (params == null || params.length != 3) {
            throw new LuaError(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b69),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), 11001);
        }
        String skinName = params[0] != LuaNil.nil ? (String) params[0] : null;
        Function successCallback;
        if (params[1] != LuaNil.nil) {
            successCallback = (Function) params[1];
        } else {
            successCallback = null;
        }
        Function errorCallback;
        if (params[2] != LuaNil.nil) {
            errorCallback = (Function) params[2];
        } else {
            errorCallback = null;
        }
        if (skinName == null) {
            if (errorCallback != null) {
                sendResult(errorCallback, -1, StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
            }
            return;
        } else if (skinName.equals(ThemeManager.getCurrentThemeName()) && ThemeManager.isThemeLoaded(skinName)) {
            if (successCallback != null) {
                postCallback(successCallback);
            }
            return;
        } else if (ThemeManager.setCurrentTheme(skinName)) {
            // Runs on the main thread after the theme switch. It resets the current form's view
            // when one is found, then posts the success callback. Posting success from here keeps
            // it after the reset.
            class ClearCacheTask implements Runnable {
                ClearCacheTask() {
                }

                @Override
                public void run() {
                    LuaForm form = LuaForm.findForm(KonyMain.currentformID);
                    if (form != null) {
                        form.resetView();
                    }
                    if (successCallback != null) {
                        ThemeLibrary.this.postCallback(successCallback);
                    }
                }
            }
            KonyMain.runOnMainThread(new ClearCacheTask());
            return;
        } else if (errorCallback != null) {
            // setCurrentTheme returned false. No UI work is scheduled.
            sendResult(errorCallback, -1, StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3c),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc2),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            return;
        } else {
            return;
        }
    }

    /**
     * Unlike the other helpers, it has no count check. Each argument is read only if it exists and
     * has the right type, so a missing or wrongly typed argument counts as absent. A null params
     * throws NullPointerException at params.length. Error codes: 100 for a missing file or skin
     * name, 1900 when parsing fails. Example: with ("f", 5, ok, nil), skinName is null because 5
     * is not a String, errorCallback is null, and the call returns without posting anything.
     */
    private void checkCache(Object[] params) {
        // Index 2 is the success callback. Because instanceof is false for LuaNil.nil, nil gives
        // null here.
        Function successCallback = (params.length <= 2 || !(params[2] instanceof Function)) ? null : (Function) params[2];
        Function errorCallback = (params.length <= 3 || params[3] == LuaNil.nil || !(params[3] instanceof Function)) ? null : (Function) params[3];
        String formFileName = (params.length <= 0 || !(params[0] instanceof String)) ? null : (String) params[0];
        // The error is reported only when an error callback exists, but the return below happens
        // either way.
        if (formFileName == null && errorCallback != null) {
            sendResult(errorCallback, 100, StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be75),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
        }
        if (formFileName == null) {
            return;
        }
        // The skin name is read only after the file name is known to be present. If both are
        // missing, only one error is sent.
        String skinName = (params.length <= 1 || !(params[1] instanceof String)) ? null : (String) params[1];
        if (skinName == null && errorCallback != null) {
            sendResult(errorCallback, 100, StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c3),
                    (char) (0x1f68be82 ^ SplitMix64.nextSeedInt())));
        }
        if (skinName == null) {
            return;
        }
        // Reads and parses the theme file for this skin. True posts success. False sends code 1900
        // if an error callback exists.
        if (ThemeManager.readThemeFileAndParse(formFileName, skinName)) {
            if (successCallback != null) {
                postCallback(successCallback);
            }
        } else if (errorCallback != null) {
            sendResult(errorCallback, 1900, StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)));
        }
    }

    /**
     * Copies ThemeManager's theme names into a new LuaTable sized to the vector, keeping their
     * order. It returns null when ThemeManager gives no vector, and callers treat that as "no
     * return value".
     */
    private LuaTable listKeys() {
        Vector<String> skins = ThemeManager.getAllThemeNames();
        if (skins != null) {
            LuaTable result = new LuaTable(skins.size(), 0);
            result.addAll(skins);
            return result;
        }
        return null;
    }

    private void postCallback(Function callback) {
        // Message.obtain takes a Message from Android's shared pool instead of creating a new one
        // each time.
        Message msg = Message.obtain();
        // Uses the same what code as sendResult. The handler tells the two apart only by whether a
        // data Bundle is attached.
        msg.what = 1;
        msg.obj = callback;
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    /**
     * Sends the callback with a Bundle that holds the numeric error code (boxed to Integer) and
     * the message, under two fixed keys built by StringDecoder. Callers use -1, 100 or 1900 as the
     * code.
     */
    private void sendResult(Function callback, int errorCode, String errorMsg) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        Bundle bundle = new Bundle(1);
        bundle.putSerializable(StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4c),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e450),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), errorCode);
        bundle.putSerializable(StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), errorMsg);
        msg.setData(bundle);
        // The callback runs on the Lua handler's thread, not in this method.
        KonyMain.getLuaHandler().sendMessage(msg);
    }
}
