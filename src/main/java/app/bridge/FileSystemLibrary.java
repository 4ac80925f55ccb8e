/*
 * Serves file-system calls from the script side, each named by a method string. A static
 * initializer decodes a series of strings at class load and keeps none of them. Every execute call
 * invokes a static no-argument method found by reflection, logs the call, interns the method name
 * and walks a chain of reference comparisons against decoded names. The matching branch asks
 * AppPaths for a path, a directory or the outcome of a file operation, and logs again. A name that
 * matches nothing gives a null result, and any throwable leaves execute unchanged.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds no instance state; execute works only from its arguments and the static helpers it calls.
 */
public class FileSystemLibrary extends JSLibrary {
  // Strings decoded at class load; each call also advances the seed sources.
  static {
    // The returned strings are not stored; what remains of each call is that it ran, in this
    // order, at class load.
    StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1a8), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9));
    StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf126), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bead), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f));
    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be02), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4));
    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be14), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10e), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be03), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88));
    StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e2), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be25), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb8), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104));
    StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bca), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b53), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
    StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4b8), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c));
    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef7), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef2), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0));
    // Taken before the arithmetic below and used as the first character of the decode that follows
    // it.
    char leadChar = (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e450);
    // (36 + 1) * 36 = 1332 and 1332 % 2 = 0, so this is always 0.
    int unusedFold = (constantThirtySix() + constantOne()) * constantThirtySix() % constantTwo();
    constantZero();
    // leadChar, read earlier, supplies the first character here.
    StringDecoder.decodeInterned("", leadChar, (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be78), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be98), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1));
    StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e419), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1f4), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf14a), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88));
    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bea2), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
    StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd1), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7));
  }
  
  /**
   * Fixed-value helpers returning 0, 2, 36 and 1, used in the arithmetic of this class.
   */
  public static int constantZero() { return 0; }
  
  public static int constantTwo() { return 2; }
  
  public static int constantThirtySix() { return 36; }
  
  public static int constantOne() { return 1; }
  
  @Override
  public Object[] execute(String methodName, Object[] args) {
    try {
      // The class and method are looked up again on every call; getMethod with no parameter types
      // finds only a public method taking no arguments, and an unknown name throws, ending the
      // call through the outer catch.
      Method method = Class.forName(StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf11d), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b70), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0))).getMethod(StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1f0), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
      // An empty argument array matches the method's zero parameters.
      Object[] noArgs = new Object[0];
      // Stays null unless a branch below assigns it, which turns into a null return.
      Object result = null;
      // Invokes a no-argument static method looked up by name before dispatching.
      try {
        // A null receiver means the looked-up method must be static, or invoke throws
        // NullPointerException.
        method.invoke(null, noArgs);
      } catch (InvocationTargetException invocationException) {
        // Unwraps the exception the invoked method threw, so the caller receives it rather than
        // the reflection wrapper; the outer catch passes it on unchanged.
        throw invocationException.getCause();
      } 
      // Logged at level 1 on every call, before dispatch, with the method name appended.
      KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd9), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be34), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1f3), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105)) + methodName);
      // Names are interned so they can be matched by reference.
      if ((methodName = methodName.intern()) == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bf8), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102))) {
        // The first argument, or null when args is null or empty; a non-String first argument
        // throws ClassCastException.
        String firstArg = (String)((args != null && args.length > 0) ? args[0] : null);
        // The path string is passed straight to AppPaths.resolvePath, null included.
        result = AppPaths.resolvePath(firstArg);
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b2d), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be09), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed0), (char)(0xc8e61be1 ^ XorShiftRandom.nextInt())) + methodName);
      } else if (methodName == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be08), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b30), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a))) {
        // A static field read, not a method call, so its current value is returned each time.
        result = AppPaths.rootPath;
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b6f), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be83)), new StringBuilder().append(StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e2), (char)(0xc8e61be7 ^ XorShiftRandom.nextInt()))).append(methodName).toString());
      } else if (methodName == StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee8), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
        // This and the other directory branches ignore args and take their value from AppPaths
        // alone.
        result = AppPaths.cacheDir();
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bfb), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4bc), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef2), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be14), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)) + methodName);
      } else if (methodName == "") {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1fc), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e458), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decode("", (char)(0xc8e61b38 ^ XorShiftRandom.nextInt()), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be39), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)) + methodName);
        result = "";
      } else if (methodName == StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ae), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b80), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
        // Files directory path from AppPaths.filesDir, fetched anew on each request.
        result = AppPaths.filesDir();
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b05), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4b0), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)), new StringBuilder().append(StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf19f), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bda), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103))).append(methodName).toString());
      } else if (methodName == StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba7), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc0), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
        // External directory from AppPaths.externalDir; what it returns when no external storage
        // is present is decided there.
        result = AppPaths.externalDir();
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e421), (char)(0x1f68be88 ^ SplitMix64.nextSeedInt())), StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e420), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ea), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)) + methodName);
      } else if (methodName == "") {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e472), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)), new StringBuilder().append(StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd1), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b))).append(methodName).toString());
        result = "";
      } else if (methodName == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beef), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3c), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
        // The temp directory branch also runs the same fixed arithmetic as the initializer before
        // logging.
        result = AppPaths.tempDir();
        int thirtySix = constantThirtySix();
        // 36 * 37 = 1332, and 1332 % 2 = 0.
        int unusedMix = thirtySix * (constantOne() + thirtySix) % constantTwo();
        int unusedFold = (constantThirtySix() + constantOne()) * constantThirtySix() % constantTwo();
        constantZero();
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e441), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3)), new StringBuilder().append(StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd5), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3b), (char)(0xc8e61be3 ^ XorShiftRandom.nextInt()))).append(methodName).toString());
      } else {
        // The rest of the chain sits inside this else block; matching goes on in the same order,
        // the first match winning.
        int thirtySix = constantThirtySix();
        int unusedMix = thirtySix * (thirtySix + constantOne()) % constantTwo();
        // Same reference comparison as above, against the interned methodName.
        if (methodName == StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e42e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9))) {
          result = AppPaths.documentsDir();
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b36), (char)(0x1f68be88 ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ad), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)) + methodName);
        } else if (methodName == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b53), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9))) {
          // The whole args array is handed over unchanged; AppPaths.listFiles reads the arguments
          // it needs from it.
          result = AppPaths.listFiles(args);
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be22), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4c8), (char)(0xc8e61be0 ^ XorShiftRandom.nextInt())) + methodName);
        } else if (methodName == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bfa), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
          // Like listFiles, the file operations from here on receive the full args array,
          // including a null one.
          result = AppPaths.fileExists(args);
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), new StringBuilder().append(StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4f1), (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb8), (char)(0x49faf104 ^ RingSeedGenerator.warmUpRing()))).append(methodName).toString());
        } else if (methodName == StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be55), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) {
          // readFile gets the full args array; its result is returned as is, wrapped in a
          // one-element array when not null.
          result = AppPaths.readFile(args);
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e447), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be58), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3c), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)) + methodName);
        } else if (methodName == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc2), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
          // The write outcome is whatever AppPaths.writeFile returns; a null outcome makes execute
          // return null.
          result = AppPaths.writeFile(args);
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bb6), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)), new StringBuilder().append(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be37), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be8))).append(methodName).toString());
        } else if (methodName == StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd3), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e46e), (char)(0x9384e4e4 ^ Xoroshiro128Plus.seedInt()))) {
          // deleteFile likewise receives the full args array and its result is returned unchanged.
          result = AppPaths.deleteFile(args);
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be1b), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)), new StringBuilder().append(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be94), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4))).append(methodName).toString());
        } else if (methodName == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bebc), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be77), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
          // Downloads, pictures and media directories come from AppPaths without using args.
          result = AppPaths.downloadsDir();
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), new StringBuilder().append(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be53), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1))).append(methodName).toString());
        } else if (methodName == StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf157), (char)(0xc8e61be3 ^ XorShiftRandom.nextInt()))) {
          result = AppPaths.picturesDir();
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e421), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), new StringBuilder().append(StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e447), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c))).append(methodName).toString());
        } else if (methodName == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b38), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be82))) {
          result = AppPaths.mediaDir();
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4b9), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf155), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)), new StringBuilder().append(StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be16), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e494), (char)(0x49faf104 ^ RingSeedGenerator.warmUpRing()))).append(methodName).toString());
        } else if (methodName == StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e475), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102))) {
          // Copy and move both take the full args array, leaving the order of source and target to
          // AppPaths.
          result = AppPaths.copyFile(args);
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be5e), (char)(0x1f68be88 ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b6c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) + methodName);
        } else if (methodName == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba1), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
          // moveFile takes the same args array; copy and move are separate branches, so neither
          // falls back on the other.
          result = AppPaths.moveFile(args);
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc6), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e448), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc0), (char)(0x1f68be8f ^ SplitMix64.nextSeedInt())) + methodName);
        } else if (methodName == StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e44a), (char)(0x49faf104 ^ RingSeedGenerator.warmUpRing()))) {
          // If createDirectory returns null the call still logs and execute returns null.
          result = AppPaths.createDirectory(args);
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e468), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)), new StringBuilder().append(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68befb), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a))).append(methodName).toString());
        } 
      }
      // A non-null result comes back as a one-element array; otherwise null, not an array holding
      // null.
      return (result != null) ? new Object[] { result } : null;
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw keyword only lets this path end for the compiler, and
      // checked exceptions pass out without wrapping.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * The arithmetic and the constantZero call below do not change the returned name.
   */
  @Override
  public String getNameSpace() {
    // Read into a local first, so this SplitMix64 call happens before the arithmetic and the
    // second call.
    int seed = SplitMix64.nextSeedInt();
    int unusedFold = (constantThirtySix() + constantOne()) * constantThirtySix() % constantTwo();
    constantZero();
    // The namespace string is decoded on every call rather than kept in a field.
    return StringDecoder.decodeInterned("", (char)(seed ^ 0x1f68be26), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c));
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable itself is thrown.
    throw (T) thrown;
  }
}
