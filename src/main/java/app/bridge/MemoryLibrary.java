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

public class MemoryLibrary extends JSLibrary {
    private static final String keyName = StringDecoder.decode("",
            (char) (KeyC8E6.get() ^ 0xc8e61b5e),
            (char) (Key9384.get() ^ 0x9384e4e8));

    @Override
    public String getNameSpace() {
        return StringDecoder.decode("",
                (char) (Key9384.get() ^ 0x9384e423),
                (char) (Key1F68.get() ^ 0x1f68be88));
    }

    @Override
    public Object[] execute(String eventType, Object[] params) {
        // method names are interned, so they are compared by reference
        String eventType1 = eventType.intern();
        String clearCacheName = StringDecoder.decode("",
                (char) (Key49FA.get() ^ 0x49faf1b2),
                (char) (KeyC8E6.get() ^ 0xc8e61be5));
        Object[] ret = null;
        if (eventType1 != clearCacheName) {
            if (eventType1 == StringDecoder.decode("",
                    (char) (Key1F68.get() ^ 0x1f68be6c),
                    (char) (KeyC8E6.get() ^ 0xc8e61be8))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e4d1),
                                (char) (Key49FA.get() ^ 0x49faf139),
                                (char) (Key1F68.get() ^ 0x1f68be8c)),
                        StringDecoder.decode("",
                                (char) (Key1F68.get() ^ 0x1f68be1e),
                                (char) (KeyC8E6.get() ^ 0xc8e61bb2),
                                (char) (0x1f68be8c ^ Key1F68.get())));
                ret = new Object[]{isKeyPresent(params)};
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61bd3),
                                (char) (Key49FA.get() ^ 0x49faf103)),
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61bb7),
                                (char) (Key1F68.get() ^ 0x1f68be8a)));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (KeyC8E6.get() ^ 0xc8e61bd4),
                    (char) (KeyC8E6.get() ^ 0xc8e61bd2),
                    (char) (KeyC8E6.get() ^ 0xc8e61be5))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e4bc),
                                (char) (KeyC8E6.get() ^ 0xc8e61be2)),
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61b17),
                                (char) (Key1F68.get() ^ 0x1f68be89)));
                LuaTable listKeysRet = listKeys();
                if (listKeysRet != null) {
                    ret = new Object[]{listKeysRet};
                }
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61bb4),
                                (char) (KeyC8E6.get() ^ 0xc8e61be9)),
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61ba0),
                                (char) (Key49FA.get() ^ 0x49faf1a0),
                                (char) (Key9384.get() ^ 0x9384e4e1)));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (Key49FA.get() ^ 0x49faf1c7),
                    (char) (Key49FA.get() ^ 0x49faf104))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e41a),
                                (char) (Key1F68.get() ^ 0x1f68be25),
                                (char) (Key49FA.get() ^ 0x49faf105)),
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e483),
                                (char) (Key1F68.get() ^ 0x1f68bee1),
                                (char) (Key1F68.get() ^ 0x1f68be8a)));
                String currentThemeNameRet = ThemeManager.getCurrentThemeName();
                if (currentThemeNameRet != null) {
                    ret = new Object[]{currentThemeNameRet};
                }
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61bf8),
                                (char) (KeyC8E6.get() ^ 0xc8e61be5)),
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e4d3),
                                (char) (Key9384.get() ^ 0x9384e4e8)));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (Key49FA.get() ^ 0x49faf171),
                    (char) (KeyC8E6.get() ^ 0xc8e61b91),
                    (char) (0x9384e4e6 ^ Key9384.get()))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key49FA.get() ^ 0x49faf10d),
                                (char) (Key49FA.get() ^ 0x49faf103)),
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61b03),
                                (char) (Key1F68.get() ^ 0x1f68be72),
                                (char) (KeyC8E6.get() ^ 0xc8e61be7)));
                loadCached(params);
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key1F68.get() ^ 0x1f68be57),
                                (char) (Key49FA.get() ^ 0x49faf108),
                                (char) (Key1F68.get() ^ 0x1f68be8a)),
                        StringDecoder.decode("",
                                (char) (Key1F68.get() ^ 0x1f68beda),
                                (char) (KeyC8E6.get() ^ 0xc8e61bea),
                                (char) (Key49FA.get() ^ 0x49faf103)));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (KeyC8E6.get() ^ 0xc8e61bce),
                    (char) (Key9384.get() ^ 0x9384e4e7))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key1F68.get() ^ 0x1f68be43),
                                (char) (Key1F68.get() ^ 0x1f68be8b)),
                        StringDecoder.decode("",
                                (char) (Key49FA.get() ^ 0x49faf10c),
                                (char) (Key1F68.get() ^ 0x1f68bee0),
                                (char) (Key49FA.get() ^ 0x49faf105)));
                LuaTable currentThemeMetadataRet = ThemeManager.getCurrentThemeMetadata();
                if (currentThemeMetadataRet != null) {
                    ret = new Object[]{currentThemeMetadataRet};
                }
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61bfb),
                                (char) (Key1F68.get() ^ 0x1f68be8a)),
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e495),
                                (char) (Key49FA.get() ^ 0x49faf13d),
                                (char) (Key9384.get() ^ 0x9384e4e3)));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (Key9384.get() ^ 0x9384e462),
                    (char) (Key49FA.get() ^ 0x49faf192),
                    (char) (KeyC8E6.get() ^ 0xc8e61be3))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61b7b),
                                (char) (Key9384.get() ^ 0x9384e407),
                                (char) (Key9384.get() ^ 0x9384e4e7)),
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e4de),
                                (char) (KeyC8E6.get() ^ 0xc8e61be1)));
                Boolean isAvailable = clearFormCache(params);
                if (isAvailable != null) {
                    ret = new Object[]{isAvailable};
                }
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e49d),
                                (char) (Key49FA.get() ^ 0x49faf1c9),
                                (char) (Key1F68.get() ^ 0x1f68be8e)),
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e4ad),
                                (char) (0x49faf107 ^ Key49FA.get())));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (Key1F68.get() ^ 0x1f68be06),
                    (char) (Key1F68.get() ^ 0x1f68be23),
                    (char) (KeyC8E6.get() ^ 0xc8e61be2))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key49FA.get() ^ 0x49faf17d),
                                (char) (Key9384.get() ^ 0x9384e492),
                                (char) (Key49FA.get() ^ 0x49faf101)),
                        StringDecoder.decode("",
                                (char) (Key1F68.get() ^ 0x1f68bed1),
                                (char) (Key9384.get() ^ 0x9384e417),
                                (char) (Key49FA.get() ^ 0x49faf100)));
                checkCache(params);
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e482),
                                (char) (KeyC8E6.get() ^ 0xc8e61be4)),
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e45f),
                                (char) (0xc8e61be0 ^ KeyC8E6.get())));
            } else if (eventType1 == StringDecoder.decode("",
                    (char) (Key49FA.get() ^ 0x49faf198),
                    (char) (KeyC8E6.get() ^ 0xc8e61b2f),
                    (char) (Key49FA.get() ^ 0x49faf106))) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key1F68.get() ^ 0x1f68be56),
                                (char) (Key49FA.get() ^ 0x49faf1c6),
                                (char) (0x9384e4e3 ^ Key9384.get())),
                        StringDecoder.decode("",
                                (char) (0x1f68beda ^ Key1F68.get()),
                                (char) (0xc8e61be0 ^ KeyC8E6.get())));
                ThemeManager.setSkinsProperties(params);
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e46d),
                                (char) (Key49FA.get() ^ 0x49faf113),
                                (char) (KeyC8E6.get() ^ 0xc8e61be2)),
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e49a),
                                (char) (Key1F68.get() ^ 0x1f68be88)));
            }
        } else {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("",
                            (char) (Key49FA.get() ^ 0x49faf12d),
                            (char) (Key1F68.get() ^ 0x1f68be1e),
                            (char) (0x9384e4e6 ^ Key9384.get())),
                    StringDecoder.decode("",
                            (char) (Key1F68.get() ^ 0x1f68befa),
                            (char) (Key1F68.get() ^ 0x1f68be82)));
            clearCache(params);
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("",
                            (char) (Key49FA.get() ^ 0x49faf108),
                            (char) (KeyC8E6.get() ^ 0xc8e61b61),
                            (char) (0x49faf107 ^ Key49FA.get())),
                    StringDecoder.decode("",
                            (char) (Key49FA.get() ^ 0x49faf17c),
                            (char) (Key1F68.get() ^ 0x1f68bee5),
                            (char) (Key49FA.get() ^ 0x49faf103)));
        }
        return ret;
    }

    private boolean isKeyPresent(Object[] params) {
        boolean isAvailable = false;
        if (params == null || params.length != 1) {
            throw new LuaError(StringDecoder.decode("",
                    (char) (KeyC8E6.get() ^ 0xc8e61bf2),
                    (char) (Key49FA.get() ^ 0x49faf1fe),
                    (char) (Key9384.get() ^ 0x9384e4e5)), 11001);
        }
        String name;
        if (params[0] != LuaNil.nil) {
            name = (String) params[0];
        } else {
            name = null;
        }
        if (name != null) {
            isAvailable = ThemeManager.isThemeLoaded(name);
        }
        return isAvailable;
    }

    private void loadCached(Object[] params) {
        if (params == null || params.length != 4) {
            throw new LuaError(StringDecoder.decode("",
                    (char) (Key9384.get() ^ 0x9384e472),
                    (char) (0xc8e61be6 ^ KeyC8E6.get())), 11001);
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
        if (formFileName == null) {
            resultStr2 = StringDecoder.decode("",
                    (char) (Key1F68.get() ^ 0x1f68bebe),
                    (char) (Key1F68.get() ^ 0x1f68be9b),
                    (char) (Key49FA.get() ^ 0x49faf104));
            sendResult(errorCallback, -1, resultStr2);
            return;
        } else if (skinName != null) {
            try {
                if (ThemeManager.loadThemeFromUrl(formFileName, skinName)) {
                    if (successCallback != null) {
                        postCallback(successCallback);
                    }
                    return;
                } else if (errorCallback != null) {
                    resultStr2 = StringDecoder.decode("",
                            (char) (Key49FA.get() ^ 0x49faf1ff),
                            (char) (0xc8e61be6 ^ KeyC8E6.get()))
                            + formFileName
                            + StringDecoder.decode("",
                            (char) (Key49FA.get() ^ 0x49faf1df),
                            (char) (KeyC8E6.get() ^ 0xc8e61b66),
                            (char) (Key9384.get() ^ 0x9384e4e0));
                    sendResult(errorCallback, -1, resultStr2);
                    return;
                } else {
                    return;
                }
            } catch (MalformedURLException e) {
                KonyApplication.getKonyLoggerInstance().log(0,
                        StringDecoder.decode("",
                                (char) (Key9384.get() ^ 0x9384e433),
                                (char) (Key49FA.get() ^ 0x49faf101),
                                (char) (Key49FA.get() ^ 0x49faf105)), "" + e);
                if (errorCallback != null) {
                    resultStr2 = StringDecoder.decode("",
                            (char) (Key9384.get() ^ 0x9384e480),
                            (char) (Key49FA.get() ^ 0x49faf102))
                            + formFileName
                            + StringDecoder.decode("",
                            (char) (Key49FA.get() ^ 0x49faf15c),
                            (char) (Key1F68.get() ^ 0x1f68be0b),
                            (char) (Key1F68.get() ^ 0x1f68be89));
                    sendResult(errorCallback, -1, resultStr2);
                    return;
                }
                return;
            } catch (IOException e2) {
                KonyApplication.getKonyLoggerInstance().log(0,
                        StringDecoder.decode("",
                                (char) (KeyC8E6.get() ^ 0xc8e61b86),
                                (char) (Key1F68.get() ^ 0x1f68be88)), "" + e2);
                if (errorCallback != null) {
                    resultStr2 = StringDecoder.decode("",
                            (char) (KeyC8E6.get() ^ 0xc8e61b0c),
                            (char) (KeyC8E6.get() ^ 0xc8e61b33),
                            (char) (Key1F68.get() ^ 0x1f68be88)) + formFileName;
                    sendResult(errorCallback, -1, resultStr2);
                    return;
                }
                return;
            }
        } else {
            resultStr2 = StringDecoder.decode("",
                    (char) (Key1F68.get() ^ 0x1f68be37),
                    (char) (KeyC8E6.get() ^ 0xc8e61bc5),
                    (char) (Key49FA.get() ^ 0x49faf100));
            sendResult(errorCallback, -1, resultStr2);
            return;
        }
    }

    private boolean clearFormCache(Object[] params) {
        boolean returnVal = false;
        if (params == null || params.length != 3) {
            throw new LuaError(StringDecoder.decode("",
                    (char) (Key9384.get() ^ 0x9384e4b2),
                    (char) (Key1F68.get() ^ 0x1f68be88)), 11001);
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
                        (char) (Key1F68.get() ^ 0x1f68be50),
                        (char) (Key1F68.get() ^ 0x1f68be75),
                        (char) (Key1F68.get() ^ 0x1f68be8b)));
            }
            return false;
        } else if (ThemeManager.isThemeAvailable(formFileName)) {
            class CheckCacheTask implements Runnable {
                CheckCacheTask() {
                }

                @Override
                public void run() {
                    FormView form = FormView.findForm(KonyMain.currentformID);
                    form.cleanup();
                    System.gc();
                    form.updateLayoutFlag();
                    if (successCallback != null) {
                        MemoryLibrary.this.postCallback(successCallback);
                    }
                }
            }
            if (ThemeManager.getCurrentThemeName().equals(formFileName)) {
                ThemeManager.setCurrentTheme(StringDecoder.decode("",
                        (char) (KeyC8E6.get() ^ 0xc8e61b36),
                        (char) (Key49FA.get() ^ 0x49faf107)));
                KonyMain.runOnMainThread(new CheckCacheTask());
            } else if (successCallback != null) {
                postCallback(successCallback);
            }
            returnVal = true;
        } else if (errorCallback != null) {
            sendResult(errorCallback, -1,
                    StringDecoder.decode("",
                            (char) (Key9384.get() ^ 0x9384e431),
                            (char) (KeyC8E6.get() ^ 0xc8e61ba2),
                            (char) (Key9384.get() ^ 0x9384e4e2))
                            + formFileName
                            + StringDecoder.decode("",
                            (char) (KeyC8E6.get() ^ 0xc8e61b9b),
                            (char) (Key9384.get() ^ 0x9384e402),
                            (char) (Key1F68.get() ^ 0x1f68be8e)));
        }
        return returnVal;
    }

    private void clearCache(Object[] params) {
        if (params == null || params.length != 3) {
            throw new LuaError(StringDecoder.decode("",
                    (char) (KeyC8E6.get() ^ 0xc8e61b69),
                    (char) (Key9384.get() ^ 0x9384e4e0)), 11001);
        }
        String skinName = (String) params[0];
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
                sendResult(errorCallback, -1, StringDecoder.decode("",
                        (char) (Key9384.get() ^ 0x9384e4b6),
                        (char) (Key9384.get() ^ 0x9384e4e7)));
            }
            return;
        } else if (skinName.equals(ThemeManager.getCurrentThemeName()) && ThemeManager.isThemeActive(skinName)) {
            if (successCallback != null) {
                postCallback(successCallback);
            }
            return;
        } else if (ThemeManager.setCurrentTheme(skinName)) {
            class ClearCacheTask implements Runnable {
                ClearCacheTask() {
                }

                @Override
                public void run() {
                    FormView form = FormView.findForm(KonyMain.currentformID);
                    if (form != null) {
                        form.resetView();
                    }
                    if (successCallback != null) {
                        MemoryLibrary.this.postCallback(successCallback);
                    }
                }
            }
            KonyMain.runOnMainThread(new ClearCacheTask());
            return;
        } else if (errorCallback != null) {
            sendResult(errorCallback, -1, StringDecoder.decode("",
                    (char) (Key1F68.get() ^ 0x1f68be3c),
                    (char) (KeyC8E6.get() ^ 0xc8e61bc2),
                    (char) (Key49FA.get() ^ 0x49faf104)));
            return;
        } else {
            return;
        }
    }

    private void checkCache(Object[] params) {
        Function successCallback = (params.length <= 2 || !(params[2] instanceof Function)) ? null : (Function) params[2];
        Function errorCallback = (params.length <= 3 || params[3] == LuaNil.nil || !(params[3] instanceof Function)) ? null : (Function) params[3];
        String formFileName = (params.length <= 0 || !(params[0] instanceof String)) ? null : (String) params[0];
        if (formFileName == null && errorCallback != null) {
            sendResult(errorCallback, 100, StringDecoder.decode("",
                    (char) (Key1F68.get() ^ 0x1f68be75),
                    (char) (Key1F68.get() ^ 0x1f68be82),
                    (char) (KeyC8E6.get() ^ 0xc8e61be3)));
        }
        String skinName = (params.length <= 1 || !(params[1] instanceof String)) ? null : (String) params[1];
        if (skinName == null && errorCallback != null) {
            sendResult(errorCallback, 100, StringDecoder.decode("",
                    (char) (Key9384.get() ^ 0x9384e4c3),
                    (char) (0x1f68be82 ^ Key1F68.get())));
        }
        if (ThemeManager.isThemeLoaded(formFileName, skinName)) {
            if (successCallback != null) {
                postCallback(successCallback);
            }
        } else if (errorCallback != null) {
            sendResult(errorCallback, 1900, StringDecoder.decode("",
                    (char) (KeyC8E6.get() ^ 0xc8e61b88),
                    (char) (KeyC8E6.get() ^ 0xc8e61be9)));
        }
    }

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
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    private void sendResult(Function callback, int errorCode, String errorMsg) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        Bundle bundle = new Bundle(1);
        bundle.putSerializable(StringDecoder.decode("",
                (char) (KeyC8E6.get() ^ 0xc8e61b4c),
                (char) (Key9384.get() ^ 0x9384e450),
                (char) (Key1F68.get() ^ 0x1f68be89)), errorCode);
        bundle.putSerializable(StringDecoder.decode("",
                (char) (KeyC8E6.get() ^ 0xc8e61b1b),
                (char) (Key49FA.get() ^ 0x49faf10c)), errorMsg);
        msg.setData(bundle);
        KonyMain.getLuaHandler().sendMessage(msg);
    }
}
