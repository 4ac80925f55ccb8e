/*
 * Exposes a native SectionWidget type to the script runtime. register checks a table of three
 * string settings, records the module id in a shared registry and hands this library to the VM;
 * createInstance then wraps a FlexContainer in a SectionWidget for each script object. Script
 * calls reach execute by method index. Four indices, looked up by name, run on the calling thread
 * and return their result. Every other index is posted to the main thread through
 * dispatchOnMainThread, and execute returns null for it. dispatch holds the per-index argument
 * checks and maps each index onto one SectionWidget call.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;
import java.util.Vector;

/**
 * Instances play two roles. One is built with exposed false, so getMethods and getProperties
 * return null for it. The others come from getClasses with exposed true, so they publish
 * methodNames and propertyNames.
 */
public class BridgeLibrary extends JSLibrary {
    public static final String defaultTagKey = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e468), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
    /**
     * Each name is decoded once, during class initialization. dispatch has cases for indices 0
     * through 9, which matches the ten entries here.
     */
    public static final String[] methodNames = {StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b20), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ac), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b21), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e403), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ab), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beca), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))};
    /**
     * Decoded once at class initialization and handed out only through getProperties, and only
     * when exposed is true.
     */
    public static final String[] propertyNames = {StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4dc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf164), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf141), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bf), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b84), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf136), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be91), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b38), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e446), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b47), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bede), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e417), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e413), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))};
    /**
     * Static, so a module id registered through any instance is seen by all of them.
     * getLoadedModules uses this vector unless the app type is 3, and clearRegistry empties it
     * together with BundleManager.loadedBundles.
     */
    private static final Vector loadedModules = new Vector();
    /**
     * False for the registering instance and true for the instances built in getClasses; it gates
     * what getMethods and getProperties return.
     */
    private boolean exposed;
    /**
     * Filled by register or the four-argument constructor. Instances from getClasses receive alias
     * here, so their namespace and alias are equal.
     */
    private String nameSpace;
    private String alias;
    /**
     * Passed to LuaValueConverter.createContainer in createInstance, so createInstance needs it
     * set by register or the constructor.
     */
    private String moduleId;

    /**
     * nameSpace, alias and moduleId stay null until register fills them.
     */
    public BridgeLibrary() {
        this.exposed = false;
    }

    public BridgeLibrary(String nameSpace, String alias, String moduleId, boolean exposed) {
        this.nameSpace = nameSpace;
        this.alias = alias;
        this.moduleId = moduleId;
        this.exposed = exposed;
    }

    /**
     * Maps a method index to one SectionWidget call. Most cases log, require luaArgs[0] to be
     * non-null and throw LuaError code 900 when the arguments do not fit; cases 8 and 9 use code
     * 11001 instead. luaArgs[0] is read before any length test, so an empty array ends in
     * ArrayIndexOutOfBoundsException rather than LuaError.
     */
    private Object[] dispatch(int methodIndex, Object[] luaArgs) {
        switch(methodIndex) {
            case 0: {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
                Object widget = luaArgs[0];
                if (widget != null && luaArgs.length != 0) {
                    int length = luaArgs.length;
                    SectionWidget widget2 = (SectionWidget) widget;
                    // With three or more arguments, the third is passed through as the animation
                    // argument. For example, (w, true) calls setVisibility(true), while (w, true,
                    // anim) calls setVisibilityAnimated(true, anim). A non-Boolean second argument
                    // throws ClassCastException.
                    if (length > 2) {
                        widget2.setVisibilityAnimated(((Boolean) luaArgs[1]).booleanValue(), luaArgs[2]);
                    } else {
                        widget2.setVisibility(((Boolean) luaArgs[1]).booleanValue());
                    }
                    return null;
                }

                throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e411), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), 900);
            }

            // Moves focus to the widget; any arguments after the first are ignored.
            case 1: {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e468), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cd), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
                Object widget2 = luaArgs[0];
                if (widget2 != null && luaArgs.length != 0) {
                    SectionWidget widget = (SectionWidget) widget2;
                    widget.setFocus();
                    return null;
                }

                throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), 900);
            }

            case 2: {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                Object widget3 = luaArgs[0];
                if (widget3 != null && luaArgs.length != 0) {
                    // Exactly two arguments toggle the widget's enabled state. With three or more,
                    // the widget is left alone and the second argument drives the shared
                    // DialogController instead: false shows the dialog and true dismisses it. For
                    // example, (w, false, tbl) shows the dialog, using tbl's message entry when
                    // present.
                    if (luaArgs.length == 2) {
                        ((SectionWidget) widget3).setEnabled(((Boolean) luaArgs[1]).booleanValue());
                    } else if (!((Boolean) luaArgs[1]).booleanValue()) {
                        DialogController dialog = DialogController.getInstance();
                        Object message = ((LuaTable) luaArgs[2]).getTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e433), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e473), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                        // When the table lacks the key, setMessage is not called and the dialog is
                        // shown with whatever message the singleton already holds.
                        if (message != LuaNil.nil) {
                            dialog.setMessage(message.toString());
                        }
                        dialog.show();
                    } else {
                        DialogController.getInstance().dismiss();
                    }

                    return null;
                }

                throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b08), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), 900);
            }

            // Indices 3 and 4 behave identically and need at least four arguments. The second
            // argument goes through toString and Double.parseDouble and is then truncated, so 2.0
            // or "2.7" both become property index 2. If the first argument is not a SectionWidget,
            // null is returned instead of an error.
            case 3:
            case 4: {
                if (luaArgs[0] != null && luaArgs.length >= 4) {
                    int i = (int) Double.parseDouble(luaArgs[1].toString());
                    Object widget = luaArgs[0];
                    Object[] returnValue;
                    if(widget instanceof SectionWidget) {
                        returnValue = new Object[]{((SectionWidget) widget).getProperty(i, luaArgs[2], luaArgs[3])};
                        return returnValue;
                    }
                    return null;
                }

                throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), 900);
            }

            // Sets the tag without logging. A first argument that is not a SectionWidget is
            // ignored silently, but fewer than two arguments still throws.
            case 5:
                if (luaArgs[0] == null || luaArgs.length < 2) {
                    throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1c), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())), 900);
                }

                if (luaArgs[0] instanceof SectionWidget) {
                    ((SectionWidget) luaArgs[0]).setTag(luaArgs[1]);
                }

                return null;
            case 6:
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b63), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
                // Needs at least two arguments. data and background default to LuaNil.nil, so (w,
                // attrs) becomes setAttributes(attrs, nil, nil) and (w, attrs, d) becomes
                // setAttributes(attrs, d, nil).
                if (luaArgs[0] != null && luaArgs.length != 1) {
                    Object data = LuaNil.nil;
                    Object background = LuaNil.nil;
                    if(luaArgs.length >= 3) {
                        data = luaArgs[2];
                    }

                    if(luaArgs.length >= 4) {
                        background = luaArgs[3];
                    }

                    ((SectionWidget) luaArgs[0]).setAttributes(luaArgs[1], data, background);
                    return null;
                }

                throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), 900);

            // Returns the widget's value as a one-element array. Only the first argument is
            // checked, so any extra arguments are ignored.
            case 7: {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
                Object widget4 = luaArgs[0];
                Object[] returnValue4;
                if (widget4 != null) {
                    returnValue4 = new Object[]{((SectionWidget) widget4).getValue()};
                    return returnValue4;
                }

                throw new LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf143), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), 900);
            }

            case 8:
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b41), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18d), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())));
                // Unlike the earlier cases, this one tests the array itself for null and demands
                // exactly three arguments, throwing code 11001 on any other count.
                if (luaArgs != null && luaArgs.length == 3) {
                    return new Object[]{((SectionWidget) luaArgs[0]).invoke(luaArgs[1], luaArgs[2])};
                } else {
                    throw new LuaError(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf185), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), 11001);
                }

            case 9:
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be67), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
                // Same argument rule as case 8, but forwards to callMethod instead of invoke.
                if (luaArgs != null && luaArgs.length == 3) {
                    return new Object[]{((SectionWidget) luaArgs[0]).callMethod(luaArgs[1], luaArgs[2])};
                } else {
                    throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b62), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())), 11001);
                }

        }

        // Reached only for an index with no case, which yields no return values.
        return null;
    }

    /**
     * Empties both registries whatever the app type, so every module id can be registered again
     * afterwards.
     */
    public static void clearRegistry() {
        BundleManager.loadedBundles.clear();
        loadedModules.clear();
    }

    /**
     * Static entry used by the Runnable posted in execute. It runs dispatch on whichever thread
     * calls it, with no check of its own.
     */
    public static Object[] dispatchOnMainThread(BridgeLibrary library, int methodIndex, Object[] luaArgs) {
        return library.dispatch(methodIndex, luaArgs);
    }

    @Override
    public void configureInstance(Object jsObject) {
        // Configuration is delegated to LuaValueConverter.applyConfig.
        LuaValueConverter.applyConfig(jsObject);
    }

    @Override
    public Object createInstance(Object[] luaArgs, long jsObjectAddress) {
        // luaArgs[0] must be a LuaTable; any other value throws ClassCastException. If the
        // looked-up entry is nil, or CommonUtil.ЊЊ040AЊЊ040A040A040A returns null for it, no
        // widget is built and null is returned.
        Object container = ((LuaTable)luaArgs[0]).getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
        if(container != LuaNil.nil) {
            Object type = CommonUtil.ЊЊ040AЊЊ040A040A040A(container, 2);
            if(type != null) {
                SectionWidget widget = new SectionWidget((FlexContainer) LuaValueConverter.createContainer(this.moduleId, type, luaArgs), luaArgs);
                // Ties the new widget to the address the runtime supplied for this script object.
                widget.setJSObject(jsObjectAddress);
                return widget;
            }
        }

        return null;
    }

    @Override
    public Object[] execute(final int methodIndex, final Object[] luaArgs) {
        // Maps method names to indices for this library. Each lookup below is unboxed with
        // intValue, so a name absent from the map throws NullPointerException.
        final HashMap<String, Integer> methodIndexMap = CommonUtil.ЊЊЊЊ040A040A040A040A(this);

        // Every method except these four is dispatched on the UI thread.
        boolean extraMatch = methodIndex != methodIndexMap.get(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))).intValue();
        // The chained tests stop at the first match. extraMatch stays true only when methodIndex
        // differs from all four looked-up indices.
        if (extraMatch) {
            extraMatch = methodIndex != methodIndexMap.get(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))).intValue();
        }

        if (extraMatch) {
            extraMatch = methodIndex != methodIndexMap.get(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))).intValue();
        }

        if (extraMatch) {
            extraMatch = methodIndex != methodIndexMap.get(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68becd), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))).intValue();
        }

        if(extraMatch) {
            // Index 0 is dispatch's visibility case. The visible flag is set right away on the
            // calling thread, while the posted setVisibility call runs later on the main thread.
            if (methodIndex == 0 && luaArgs.length > 1 && luaArgs[0] != null) {
                ((SectionWidget)luaArgs[0]).setFlag(SectionWidget.FLAG_VISIBLE, ((Boolean)luaArgs[1]).booleanValue());
            }

            // dispatch's return value is dropped here, and any LuaError it throws is raised on the
            // main thread, not on the script caller's thread.
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    BridgeLibrary.dispatchOnMainThread(BridgeLibrary.this, methodIndex, luaArgs);
                }
            });
        } else {
            // Only the four listed methods run synchronously, so only their results reach the
            // script.
            return this.dispatch(methodIndex, luaArgs);
        }

        return null;
    }

    @Override
    public Library[] getClasses() {
        // The returned instance is exposed, uses alias as both namespace and alias, and carries
        // moduleId over so that its createInstance builds containers for the registered module.
        return new Library[]{new BridgeLibrary(this.alias, this.alias, this.moduleId, true)};
    }

    @Override
    public String[] getMethods() {
        return this.exposed?methodNames:null;
    }

    @Override
    public String getNameSpace() {
        return this.nameSpace;
    }

    @Override
    public String[] getProperties() {
        return this.exposed?propertyNames:null;
    }

    public void register(Object[] props) {
        // Error 100 covers a null or empty array and a first table with fewer than three hash
        // entries. A first element that is not a LuaTable passes this test but fails the cast
        // below with ClassCastException.
        if (props == null || props.length == 0 || (props[0] instanceof LuaTable && ((LuaTable)props[0]).hashSize() < 3)) {
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
        }

        LuaTable data = (LuaTable)props[0];
        // Error 102 when any one of the namespace, alias or module id keys is absent.
        if (!data.map.containsKey(SectionWidget.KEY_NAMESPACE) || !data.map.containsKey(SectionWidget.KEY_ALIAS) || !data.map.containsKey(SectionWidget.KEY_MODULE_ID)) {
            throw new LuaError(102, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf145), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b65), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
        } else {
            Object namespace = data.getTable(SectionWidget.KEY_NAMESPACE);
            Object moduleName = data.getTable(SectionWidget.KEY_ALIAS);
            Object moduleId = data.getTable(SectionWidget.KEY_MODULE_ID);
            // All three values must be Strings, otherwise error 101. They are copied into the
            // fields before the emptiness test, so an empty value still overwrites the fields
            // before the second 101 is thrown.
            if (namespace instanceof String && moduleName instanceof String && moduleId instanceof String) {
                this.moduleId = moduleId.toString();
                this.nameSpace = namespace.toString();
                this.alias = moduleName.toString();
                if (!this.nameSpace.isEmpty() && !this.alias.isEmpty() && !this.moduleId.isEmpty()) {
                    // A module id already present in the active registry is rejected with error
                    // 103, and the message includes that id.
                    if (this.getLoadedModules().contains(moduleId)) {
                        throw new LuaError(103, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), moduleId + StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1da), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                    } else {
                        // The VM call comes before the id is recorded. If it throws, the id is not
                        // added, and a later register with the same id is not rejected as a
                        // duplicate.
                        KonyMain.getVM().ѿѿѿѿ047F047F047F047F(this, 2, false);
                        this.getLoadedModules().add(moduleId);
                        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b22), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf180), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                    }
                } else {
                    throw new LuaError(101, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc9), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
                }
            } else {
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b22), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b00), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            }
        }
    }

    public Vector getLoadedModules() {
        // App type 3 uses BundleManager.loadedBundles and every other type uses the static vector.
        // Duplicate checks therefore only see ids recorded in the store chosen at that moment.
        return KonyMain.getAppType() == 3 ? BundleManager.loadedBundles : loadedModules;
    }
}
