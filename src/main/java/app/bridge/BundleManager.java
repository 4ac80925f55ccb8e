/*
 * Launches an app either from a bundle directory given as a path or, when no path is given, from
 * the packaged assets, and then tears the runtime down so the VM can be started again. launch
 * fills the static bundleConfig and resourceResolver, sets the three has*Files flags, runs
 * initRuntime, loads the splash screen and calls shutdownRuntime. shutdownRuntime clears caches on
 * the calling thread, then on the main thread, then on the Lua handler thread, where it
 * reinitializes the VM and clears launched. The loaders (loadBitmap, loadDrawable, openBundleFile,
 * getBundleUri, openThemeFile) read files under bundleConfig's directories, so they depend on a
 * launch that was given a path. unzip extracts archives and drops any entry whose canonical path
 * leaves the target directory.
 */
package app.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyImage2;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.api.worker.WorkerThread;
import com.solvavo.js.debug.JSDebugAgent;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every field and method is static and bundleConfig is a single shared slot, so a process has one
 * active bundle at a time; BundleConfig is the only nested type.
 */
public class BundleManager {
    public static final String TAG;

    /**
     * Null after a launch with no path; getBundleFileName and getBundleUri (for a non-null name)
     * read its fields with no null check, so they expect a launch that was given a path.
     */
    private static BundleConfig bundleConfig;
    /**
     * Guards launch against reentry: set true at the start of launch, set false again when launch
     * throws and by the Lua-handler task that shutdownRuntime posts.
     */
    private static boolean launched;
    /**
     * These three flags are only ever set to true in launch; they go back to false only in the
     * shutdownRuntime task, and only when the app type is 0.
     */
    public static boolean hasSkinFiles;
    public static boolean hasDataFiles;
    public static boolean hasConfigFiles;
    /**
     * Stopped and replaced in the shutdownRuntime task; it is only recreated there when debugMode
     * is on and the app type is 3.
     */
    private static JSDebugAgent debugAgent;
    /**
     * Read from the launch options only when debugMode is true and the value is a Double; launch
     * never resets it, so it carries over from an earlier launch.
     */
    private static int logLevel;
    private static boolean debugMode;
    /**
     * Set and cleared together with bundleConfig in launch, so both are null or both are set once
     * launch has passed that point.
     */
    private static DensityResourceResolver resourceResolver;
    /**
     * Raw Vector; it is emptied on the main thread during shutdownRuntime.
     */
    public static final Vector loadedBundles;
    
    static {
        TAG = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1d),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
        // These defaults describe the state with nothing launched: no bundle, all flags false and
        // log level 0.
        bundleConfig = null;
        launched = false;
        hasSkinFiles = false;
        hasDataFiles = false;
        hasConfigFiles = false;
        debugAgent = null;
        logLevel = 0;
        debugMode = false;
        resourceResolver = null;
        loadedBundles = new Vector();
    }
    
    /**
     * The bitmap is decoded with inScreenDensity set to DENSITY_DEFAULT (160), and the decoder
     * fills rect with the padding. A NinePatchDrawable is returned only when the bitmap carries a
     * chunk that NinePatch.isNinePatchChunk accepts. A plain image, or data that fails to decode,
     * gives null, even when an ordinary bitmap was decoded. str is passed as the drawable's source
     * name. The stream is left open because loadDrawable, the caller, handles it in its finally
     * block.
     */
    private static Drawable decodeNinePatch(FileInputStream fileInputStream, String str) {
        Drawable drawable = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScreenDensity = DisplayMetrics.DENSITY_DEFAULT;
        Rect rect = new Rect();
        Bitmap p9bmp = BitmapFactory.decodeResourceStream(KonyMain.getAppContext().getResources(), new TypedValue(), fileInputStream, rect, options);
        if (p9bmp != null) {
            byte[] ninePatchChunk = p9bmp.getNinePatchChunk();
            if (ninePatchChunk != null && NinePatch.isNinePatchChunk(ninePatchChunk)) {
                drawable = new NinePatchDrawable(KonyMain.getAppContext().getResources(), p9bmp, ninePatchChunk, rect, str);
            }
        }
        return drawable;
    }

    /**
     * Takes files from bundleConfig.resDir when a bundle is set and from the top-level asset names
     * otherwise. Each name that ends with the suffix constant is streamed to a BundleInstaller
     * under a key. The key is the name cut at the first occurrence of a marker constant, so the
     * marker must occur in the name. For example, if the marker starts at index 6 the key is
     * characters 0 to 5.
     */
    private static void installBundles() {
        try {
            BundleInstaller installer = BundleInstaller.forContext(KonyMain.getAppContext());
            // prepare is called once, on the first installer, before either branch runs; the asset
            // branch builds a second installer for the same context and installs through that one.
            installer.prepare();
            if (bundleConfig != null) {
                String str = bundleConfig.resDir;
                File file = new File(str);
                // A missing resDir ends the method quietly with nothing installed; resDir must
                // also be a directory, because listFiles returns null otherwise.
                if (!file.exists()) {
                    return;
                }
                for (File fileEntry : file.listFiles()) {
                    String name = fileEntry.getName();
                    if (name.endsWith(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ac), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)))) {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfd), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)) + name);
                        FileInputStream inputStream = new FileInputStream(fileEntry);
                        installer.installStream(inputStream, name.substring(0, name.indexOf(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)))));
                        CommonUtil.ѬѬ046CѬ046CѬѬѬ(inputStream);
                    }
                }
            } else {
                Context appContext = KonyMain.getAppContext();
                AssetManager assets = appContext.getAssets();
                // An empty path lists only the root of the APK assets, so nested assets are never
                // installed.
                String[] list = assets.list("");
                BundleInstaller installer2 = BundleInstaller.forContext(appContext);
                for (String path : list) {
                    if (path.endsWith(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)))) {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf150), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)) + path);
                        InputStream inputStream2 = assets.open(path);
                        installer2.installStream(inputStream2, path.substring(0, path.indexOf(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1af), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)))));
                        CommonUtil.ѬѬ046CѬ046CѬѬѬ(inputStream2);
                    }
                }
            }
        } catch (IOException iOException) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be09), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)), "" + iOException.getMessage());
        }
    }

    /**
     * The delegate is released but not cleared, so each call to stopBridge (including the one in
     * initRuntime) calls release again on the same delegate.
     */
    public static void stopBridge() {
        if (StoreLibrary.delegate != null) {
            StoreLibrary.delegate.release();
        }
    }

    public static BundleConfig getBundleConfig() {
        return bundleConfig;
    }

    /**
     * Resolves str under bundleDir through resourceResolver. Any exception, including a null
     * bundleConfig or resolver, or a missing file, yields null instead of a throw. The caller owns
     * the returned stream and must close it.
     */
    public static InputStream openBundleFile(String str) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(resourceResolver.resolveFile(bundleConfig.bundleDir, str));
        } catch (Exception e) {
        }
        return fileInputStream;
    }

    /**
     * Public entry point used by the shutdownRuntime task after the JS context is disposed, so the
     * library files are in place before the VM is reinitialized.
     */
    public static void ensureLibs() {
        ensureLibFile();
    }

    /**
     * Returns the part of bundlePath after the last separator constant. If the separator is
     * absent, lastIndexOf gives -1, the start becomes 0 and the whole path is returned. With the
     * separator at index 9 of a 15-character path, the result is characters 10 to 14.
     */
    public static String getBundleFileName() {
        return bundleConfig.bundlePath.substring(bundleConfig.bundlePath.lastIndexOf(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4eb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8))) + 1, bundleConfig.bundlePath.length());
    }

    /**
     * Does nothing when there is no activity context or a launch is already running. An empty
     * argument list, a null first element or LuaNil.nil selects app type 0 and clears
     * bundleConfig. Otherwise objArr[0] must be a String path, and it selects app type 3. Debug
     * options come from objArr[3] only in a DEBUG build. Any throwable clears launched and is
     * rethrown unchanged.
     */
    public static void launch(Object[] objArr) {
        try {
            if (KonyMain.getActivityContext() == null || launched) {
                return;
            } else {
                launched = true;
                boolean isEmpty = (objArr == null || objArr.length == 0 || objArr[0] == null || objArr[0] == LuaNil.nil);
                if (isEmpty) {
                    KonyMain.setAppType(0);
                    // The saved flag records whether this launch used a bundle path: false here
                    // and true in the bundle branch.
                    KonyBootstrap.appSettings.saveDefaultFlag(false);
                    bundleConfig = null;
                    resourceResolver = null;
                } else {
                    KonyBootstrap.appSettings.saveDefaultFlag(true);
                    KonyMain.setAppType(3);
                    bundleConfig = new BundleConfig();
                    bundleConfig.bundlePath = (String) objArr[0];
                    resourceResolver = new DensityResourceResolver();
                    // When DEBUG is false, this whole block is skipped, so debugMode and logLevel
                    // keep whatever values they held before.
                    if (KonyMain.DEBUG) {
                        if (objArr.length > 3) {
                            Object obj = objArr[3];
                            if (obj instanceof LuaTable) {
                                LuaTable luaTable = (LuaTable) obj;
                                // A missing or unparseable option comes back as null and is
                                // treated as false.
                                Boolean parseBooleanOrNull = (Boolean) CommonUtil.Њ040AЊЊ040A040A040A040A(luaTable.getTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))));
                                debugMode = parseBooleanOrNull != null ? parseBooleanOrNull.booleanValue() : false;
                                Object table = luaTable.getTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)));
                                // The level is taken only from a Double and is truncated by
                                // intValue, so 2.7 becomes 2; a non-Double value leaves the
                                // previous logLevel in place.
                                if (debugMode && (table instanceof Double)) {
                                    logLevel = ((Double) table).intValue();
                                }
                                // A level of 0 turns debug off even if the option asked for it;
                                // because logLevel persists, a stale non-zero level from an
                                // earlier launch can keep debug on.
                                if (logLevel == 0) {
                                    debugMode = false;
                                }
                            } else {
                                debugMode = false;
                            }
                        } else {
                            debugMode = false;
                        }
                    }
                    // This check runs after bundleConfig, resourceResolver, the app type and the
                    // saved flag have been set, so a missing path throws LuaError 101 with that
                    // state left behind and only bundlePath filled in.
                    File file = new File(bundleConfig.bundlePath);
                    if (!file.exists()) {
                        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68becd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)) + bundleConfig.bundlePath + StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be24), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
                    }
                    // Each directory is a string concatenation computed once; nothing here creates
                    // the directories or checks that they exist.
                    bundleConfig.appDir = bundleConfig.bundlePath + StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf133), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
                    bundleConfig.bundleDir = bundleConfig.bundlePath + StringDecoder.decodeInterned("", (char) (0x1f68bea1 ^ SplitMix64.nextSeedInt()), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
                    bundleConfig.themeDir = bundleConfig.bundlePath + StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be15), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
                    bundleConfig.resDir = bundleConfig.bundlePath + StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
                    bundleConfig.imageDir = bundleConfig.bundlePath + StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e475), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
                    bundleConfig.cacheDir = bundleConfig.bundlePath + StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b38), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b77), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
                    bundleConfig.fontDir = bundleConfig.bundlePath + StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fe), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
                    bundleConfig.luaDir = bundleConfig.bundlePath + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
                    bundleConfig.libDir = bundleConfig.bundlePath + StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4df), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
                    // dataDir, skinDir and configDir are built from appDir, so appDir must be
                    // assigned before these three lines.
                    bundleConfig.dataDir = bundleConfig.appDir + StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be34), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd9), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt()));
                    bundleConfig.skinDir = bundleConfig.appDir + StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf120), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
                    bundleConfig.configDir = bundleConfig.appDir + StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e441), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));
                    File file2 = new File(bundleConfig.configDir);
                    if (file2.exists()) {
                        // A no-argument method, named through StringDecoder, is looked up by
                        // reflection and invoked on the directory; its Boolean result and a
                        // non-empty listing together set hasConfigFiles.
                        Method method = Class.forName(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b93), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b48), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))).getMethod(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf150), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
                        try {
                            Object invoke = method.invoke(file2, new Object[0]);
                            if (((Boolean) invoke).booleanValue() && file2.listFiles().length > 0) {
                                hasConfigFiles = true;
                            }
                        } catch (InvocationTargetException e) {
                            // The reflective wrapper is removed so the outer catch rethrows the
                            // real cause; a ClassCastException from a non-Boolean result would
                            // also reach that catch.
                            throw e.getCause();
                        }
                    }

                    File file3 = new File(bundleConfig.skinDir);
                    if (file3.exists()) {
                        // Same reflective test as for the config directory; hasSkinFiles is set
                        // only when the call returns true and the skin directory lists at least
                        // one entry.
                        Method method2 = Class.forName(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82))).getMethod(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf152), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
                        try {
                            Object invoke2 = method2.invoke(file3, new Object[0]);
                            if (((Boolean) invoke2).booleanValue() && file3.listFiles().length > 0) {
                                hasSkinFiles = true;
                            }
                        } catch (InvocationTargetException e2) {
                            throw e2.getCause();
                        }
                    }

                    File file4 = new File(bundleConfig.dataDir);
                    if (file4.exists()) {
                        // Same reflective test again; an existing data directory with no entries
                        // leaves hasDataFiles unchanged.
                        Method method3 = Class.forName(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf195), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))).getMethod(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
                        try {
                            Object invoke3 = method3.invoke(file4, new Object[0]);
                            if (((Boolean) invoke3).booleanValue()) {
                                if (file4.listFiles().length > 0) {
                                    hasDataFiles = true;
                                }
                            }
                        } catch (InvocationTargetException e3) {
                            throw e3.getCause();
                        }
                    }
                }
                // The order is install, then splash, then teardown. shutdownRuntime only schedules
                // most of its work, so launch returns before launched is cleared by the
                // Lua-handler task.
                initRuntime();
                KonyMain.getActivityContext().loadSplashScreen();
                shutdownRuntime();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bece), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
            }
        } catch (Throwable thrown) {
            // Clearing launched lets the caller retry after a failure; bundleConfig and the app
            // type keep whatever this attempt already set.
            launched = false;
            // sneakyThrow lets checked exceptions such as ClassNotFoundException or IOException
            // leave launch without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Extracts each entry of the archive into str and returns true once all entries are done.
     * Directory entries are created with mkdirs; file entries are copied in 1024-byte chunks after
     * their parent directories are made. An IOException is logged and gives false, leaving any
     * files already written in place. Any other throwable is rethrown after the streams are handed
     * to cleanup.
     */
    public static boolean unzip(File file, String str) {
        ZipInputStream zipInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        Closeable closeable = null;
        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b93), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e493), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)) + nextEntry.getName() + StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e487), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                // The target is str, then a separator constant, then the raw entry name, so a name
                // containing ".." is only caught by the canonical check that follows.
                String str2 = str + StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e423), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)) + nextEntry.getName();
                // entries that would land outside the target directory are skipped
                if (!resolveInside(str2, str).isEmpty()) {
                    File file2 = new File(str2);
                    if (nextEntry.isDirectory()) {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef3), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())));
                        file2.mkdirs();
                    } else {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e485), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
                        File parentFile = file2.getParentFile();
                        // If mkdirs fails, the failure is only logged; the FileOutputStream below
                        // then throws IOException and unzip returns false.
                        if (!parentFile.exists()) {
                            if (parentFile.mkdirs()) {
                                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43a), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (0x9384e423 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())) + parentFile + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b92), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
                            } else {
                                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e443), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)) + parentFile);
                            }
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(str2);
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        // ZipInputStream.read returns -1 at the end of the current entry, so a
                        // 2500-byte entry is written as 1024, 1024 and 452 bytes.
                        byte[] bArr = new byte[1024];
                        while (true) {
                            int read = zipInputStream.read(bArr, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            bufferedOutputStream.write(bArr, 0, read);
                        }
                        bufferedOutputStream.flush();
                        // Each file's stream is closed here; the variables keep the last stream,
                        // so the later cleanup calls receive a stream that is already closed.
                        bufferedOutputStream.close();
                        closeable = bufferedOutputStream;
                    }
                }
                // Closing the entry moves the zip stream past any unread data before getNextEntry
                // runs again.
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e420), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb4), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
        } catch (IOException e) {
            closeable = zipInputStream;
            try {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be55), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)) + e.getMessage());
                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be31), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), Log.getStackTraceString(e));
            } finally {
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(closeable);
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(bufferedOutputStream);
            }
            return false;
        } catch (Throwable th) {
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(zipInputStream);
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(bufferedOutputStream);
            throw th;
        }
        CommonUtil.ѬѬ046CѬ046CѬѬѬ(zipInputStream);
        CommonUtil.ѬѬ046CѬ046CѬѬѬ(closeable);
        return true;
    }

    /**
     * Copies an asset path recursively to str2. assets.list returning no children means str is
     * treated as a single file and copied, so an empty asset directory goes to copyAsset and fails
     * there with a log entry. Each level uses mkdir, not mkdirs, so the parent of str2 must
     * already exist; the recursion creates deeper levels top-down.
     */
    private static void copyAssetDir(Context context, String str, String str2) {
        AssetManager assets = context.getAssets();
        try {
            String[] list = assets.list(str);
            if (list.length == 0) {
                copyAsset(assets, str, str2);
                return;
            }
            new File(str2).mkdir();
            for (int i = 0; i < list.length; i++) {
                copyAssetDir(context, str + StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bec), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bce), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)) + list[i], str2 + StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b99), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)) + list[i]);
            }
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e402), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e432), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())) + str + StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) + e.toString());
        }
    }

    /**
     * Returns null when no bundle is set, when the file cannot be opened, or when BitmapFactory
     * cannot decode the data. Unlike loadDrawable, nothing is cached, so each call reads the file
     * again.
     */
    public static Bitmap loadBitmap(String str) {
        Bitmap bitmap = null;
        if (bundleConfig != null) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(resourceResolver.resolveFile(bundleConfig.bundleDir, str));
                bitmap = BitmapFactory.decodeStream(fileInputStream);
            } catch (Exception e2) {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)) + e2.getMessage());
            } finally {
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(fileInputStream);
            }
        }
        return bitmap;
    }

    public static JSDebugAgent getDebugAgent() {
        return debugAgent;
    }

    /**
     * A null name gives null; otherwise this needs a launch with a bundle path, and Uri.fromFile
     * does not check that the file exists.
     */
    public static Uri getBundleUri(String str) {
        if (str == null) {
            return null;
        }
        return Uri.fromFile(resourceResolver.resolveFile(bundleConfig.bundleDir, str));
    }

    /**
     * Runs last in initRuntime, after the bundles are installed.
     */
    private static void resetResolver() {
        ResourceState.reset();
    }

    /**
     * Returns its argument so callers can set and test the flag in one expression.
     */
    public static boolean setLaunched(boolean z) {
        launched = z;
        return z;
    }

    /**
     * Canonical paths remove "." and ".." and follow symlinks, and the result is compared with the
     * canonical base. Appending File.separator stops a sibling prefix from passing: with base
     * /data/app, the path /data/app2/x does not start with "/data/app/", so "" is returned. An
     * IOException from getCanonicalPath reaches unzip's catch and makes it return false.
     */
    private static String resolveInside(String str, String str2) throws IOException {
        String canonicalPath = new File(str).getCanonicalPath();
        String basePath = new File(str2).getCanonicalPath();
        return (canonicalPath.equals(basePath) || canonicalPath.startsWith(basePath + File.separator)) ? canonicalPath : "";
    }

    /**
     * Uses a marker file under libDir to copy an asset directory only once. When the marker is
     * missing, the assets are copied and then the marker is created. Copy errors are only logged,
     * so the marker can exist over a partial copy. If createNewFile fails, the copy runs again on
     * the next call. With no bundle or libDir, nothing happens and nothing is logged.
     */
    private static void ensureLibFile() {
        if (bundleConfig != null && bundleConfig.libDir != null) {
            File file = new File(bundleConfig.libDir + StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf179), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
            if (!file.exists()) {
                copyAssetDir(KonyMain.getAppContext(), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b06), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), bundleConfig.libDir + StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be73), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), Log.getStackTraceString(e));
                }
            }
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf123), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
        }
    }

    /**
     * Looks in the skin cache first and returns a hit only if it is a BitmapDrawable. Names ending
     * with the nine-patch suffix bypass the cache and are decoded by decodeNinePatch on every
     * call. Other images are wrapped in DensityBitmapDrawable and cached under str. Any exception,
     * including a null bundleConfig, is logged; the method then returns null, or the uncached
     * drawable if putCachedImage was the step that threw.
     */
    public static Drawable loadDrawable(String str) {
        FileInputStream fileInputStream = null;
        DensityBitmapDrawable drawable = null;
        try {
            Object cachedSkin = Skin.getCachedImage(str, true);
            if (cachedSkin != null && (cachedSkin instanceof BitmapDrawable)) {
                return (BitmapDrawable) cachedSkin;
            }
            fileInputStream = new FileInputStream(resourceResolver.resolveFile(bundleConfig.bundleDir, str));
            if (str.endsWith(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)))) {
                return decodeNinePatch(fileInputStream, str);
            }
            drawable = new DensityBitmapDrawable(BitmapFactory.decodeStream(fileInputStream));
            Skin.putCachedImage(str, drawable, true);
            return drawable;
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bba), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be26), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf162), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)) + e.getMessage());
            return drawable;
        } finally {
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(fileInputStream);
        }
    }

    /**
     * Returns its argument, so the shutdown task can assign and use the new agent in one step.
     */
    public static JSDebugAgent setDebugAgent(JSDebugAgent jSDebugAgent) {
        debugAgent = jSDebugAgent;
        return jSDebugAgent;
    }

    /**
     * Opens a fixed-named file directly in bundlePath without the density resolver; any failure is
     * logged at level 2 and returns null, and the caller must close the stream.
     */
    public static InputStream openBundleInfo() {
        try {
            return new FileInputStream(new File(bundleConfig.bundlePath, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e485), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))));
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * The order here is: clear themes, release the store delegate, reset the child-data flag,
     * install resource bundles, then reset resource state. The reset comes after installation so
     * it sees the newly installed bundles.
     */
    public static void initRuntime() {
        ThemeManager.clearThemes();
        stopBridge();
        KonyMain.separateChildAppData = false;
        installBundles();
        resetResolver();
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * The database cache, worker threads and Lua runtime are shut down synchronously on the
     * calling thread. UI state is then cleared on the main thread, and only after that the VM is
     * rebuilt on the Lua handler, so no form or dialog outlives the old context.
     */
    private static void shutdownRuntime() {
        DbLibrary.clearCache();
        WorkerThread.terminateAllWorkerThreads();
        LuaRuntime.shutdown();
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LuaForm.clearForms();
                LuaForm.clearFormCache();
                DialogController.clearDialogs();
                TableKeys.clearKeys();
                KonyImage2.cleanCache();
                Skin.clearImageCache();
                KonyMain.resetState();
                BridgeLibrary.clearRegistry();
                LuaValueConverter.reset();
                NotificationBase.clearNotifications();
                IntentLauncher.resetState();
                BundleManager.loadedBundles.clear();
                ArgsHelper.clearArgs();
                // Posted from inside the main-thread task, so it runs only after all the UI caches
                // above have been cleared.
                KonyMain.getLuaHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (BundleManager.getDebugAgent() != null) {
                            BundleManager.getDebugAgent().stop();
                            setDebugAgent(null);
                        }
                        KonyJSVM.disposeContext(KonyApiLibrary.getLibraryTable());
                        // Queued messages with what values 1 and 7 are dropped before the VM is
                        // reinitialized, so none of them run after it.
                        KonyMain.getLuaHandler().removeMessages(1);
                        KonyMain.getLuaHandler().removeMessages(7);
                        System.gc();
                        // Library files must exist before reinitialize runs; ensureLibs does
                        // nothing for the default app because bundleConfig is null then.
                        BundleManager.ensureLibs();
                        if (BundleManager.isDebugMode() && KonyMain.getAppType() == 3) {
                            // A new agent is made only for a bundle launch in debug mode, and
                            // before reinitialize so the VM receives it; otherwise the agent stays
                            // null after being stopped above.
                            BundleManager.setDebugAgent(new JSDebugAgent(BundleManager.getLogLevel()));
                        }
                        KonyMain.getVM().reinitialize(BundleManager.getLogLevel(), BundleManager.getDebugAgent());
                        // This is the only place a successful launch clears launched, so launch
                        // ignores new calls until this task has run.
                        BundleManager.setLaunched(false);
                        if (KonyMain.getAppType() == 0) {
                            BundleManager.hasSkinFiles = false;
                            BundleManager.hasDataFiles = false;
                            BundleManager.hasConfigFiles = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Streams one asset to a file in 1024-byte chunks. Any exception is logged at level 0 with the
     * asset name and leaves a partial file behind; both streams are passed to the CommonUtil
     * helper in finally whether or not the copy succeeded.
     */
    private static void copyAsset(AssetManager assetManager, String str, String str2) {
        InputStream open = null;
        OutputStream outputStream = null;
        try {
            open = assetManager.open(str);
            outputStream = new FileOutputStream(str2);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = open.read(bArr);
                if (read == -1) {
                    break;
                }
                outputStream.write(bArr, 0, read);
            }

            outputStream.flush();
        } catch (Exception exception) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b09), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)) + str + StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48e), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())) + exception.toString());
        } finally {
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(open);
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(outputStream);
        }
    }

    /**
     * Only names ending with the theme suffix constant are opened, from themeDir; a null or other
     * name gives null without logging, and an open failure is logged at level 2 and also gives
     * null.
     */
    public static InputStream openThemeFile(String str) {
        try {
            if (str != null) {
                if (str.endsWith(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)))) {
                    return new FileInputStream(new File(bundleConfig.themeDir, str));
                }
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e415), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), Log.getStackTraceString(e));
        }
        return null;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original throwable is thrown as it
        // is; T is inferred as RuntimeException at the call site, and the declared return type
        // lets launch write throw sneakyThrow(thrown).
        throw (T) thrown;
    }

    /**
     * Mutable holder for the paths derived in launch. It has getters for every field except
     * bundlePath and resDir, which the outer class reads as fields directly.
     */
    public static class BundleConfig {
        public String appDir;
        public String libDir;
        public String imageDir;
        public String fontDir;
        public String skinDir;
        public String themeDir;
        /**
         * The path exactly as passed in objArr[0]; all other fields except appDir-based ones are
         * this string plus a constant.
         */
        public String bundlePath;
        public String luaDir;
        public String configDir;
        /**
         * Scanned by installBundles for resource files to install when a bundle is set.
         */
        public String resDir;
        public String cacheDir;
        public String dataDir;
        public String bundleDir;

        public String getThemeDir() {
            return this.themeDir;
        }

        public String getFontDir() {
            return this.fontDir;
        }

        public String getLuaDir() {
            return this.luaDir;
        }

        public String getCacheDir() {
            return this.cacheDir;
        }

        public String getDataDir() {
            return this.dataDir;
        }

        public String getBundleDir() {
            return this.bundleDir;
        }

        public String getAppDir() {
            return this.appDir;
        }

        public String getLibDir() {
            return this.libDir;
        }

        public String getImageDir() {
            return this.imageDir;
        }

        public String getSkinDir() {
            return this.skinDir;
        }

        public String getConfigDir() {
            return this.configDir;
        }
    }
}
