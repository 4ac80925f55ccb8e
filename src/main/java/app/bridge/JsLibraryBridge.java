/*
 * Exposes a native library to the script runtime. The runtime reads the method table from
 * getMethods and gets one JsObjectWrapper per script object from createInstance, bound to the
 * given handle. It then routes calls through execute, which picks a branch from the method name
 * and passes all params to the wrapper in params[0]. No namespace is declared.
 */
package app.bridge;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class JsLibraryBridge extends JSLibrary {
    private static final String firstConstant = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e444), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be60), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
    private static final String secondConstant = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1be), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
    private static final String thirdConstant = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b10), (char) (SplitMix64.nextSeedInt() ^ 0x1f68befb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
    /**
     * Built once when the class loads, and getMethods hands back this same array on every call.
     */
    public static final String[] methodNames = {StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf169), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17c), (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4e4)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))};

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        return null;
    }

    @Override
    public Object createInstance(Object[] params, long handle) {
        // The constructor params go to the wrapper whole, and the handle links it to its
        // script-side object before it is returned.
        KonyJSObject jsObj = new JsObjectWrapper(params);
        jsObj.setJSObject(handle);
        return jsObj;
    }

    @Override
    public Object[] execute(String method, Object[] params) {
        // Method names are interned so they can be matched by identity.
        String internedMethod = method.intern();
        // This branch needs at least four params with the fourth a LuaTable; three params raise
        // LuaError code 100, and a non-table fourth raises code 101.
        if (internedMethod == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beaf), (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4a4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
            if (params.length <= 3) {
                throw new LuaError(100, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4ae), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
            }
            if (!(params[3] instanceof LuaTable)) {
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e46c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1e), (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4e1)));
            }
            ((JsObjectWrapper) params[0]).configure(params);
            return null;
        } else if (internedMethod == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4ed), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))) {
            if (params.length <= 0) {
                return null;
            }
            // The invoke result is returned as a one-element array, and an empty params array
            // yields null without touching a wrapper.
            return new Object[]{((JsObjectWrapper) params[0]).invoke(params)};
        } else if (internedMethod == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e444), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
            if (params.length <= 1) {
                return null;
            }
            Object opts = params[1];
            // A second param that is not a LuaTable is skipped silently, and only the table's map
            // reaches applyOptions.
            if (opts instanceof LuaTable) {
                ((JsObjectWrapper) params[0]).applyOptions(((LuaTable) opts).map);
            }
            return null;
        } else {
            // Unknown method names return null rather than raising an error.
            return null;
        }
    }
}
