/*
 * Exposes a small persistent store to scripts, backed by ObjectFileStore over the Context given at
 * construction. execute first invokes a static no-argument method found by reflection. It then
 * dispatches on the interned function name: setValue saves a LuaTable under a String key,
 * lookupValue loads by key, and hasValue returns what ObjectFileStore.deleteObject reports. Any
 * other name raises LuaError 708, and bad arguments raise LuaError codes 701, 702, 703, 705 or 706
 * after a log entry. Every Throwable leaves execute as it is, checked ones included, through
 * sneakyThrow.
 */
package app.bridge;

import android.content.Context;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DsLibrary extends JSLibrary
{
  private static final String nameSpace;
  public static final String libraryName;
  public static final String apiName;
  public static final String methodName;
  /**
   * Each handler builds a new ObjectFileStore from this context on every call; no store outlives a
   * call.
   */
  public Context context;
  
  static
  {
    char c = (char)(0x49FAF15E ^ RingSeedGenerator.warmUpRing());
    int i = RingSeedGenerator.warmUpRing() ^ 0x49FAF101;
    
    char c1 = (char)i;
    int j = (returnSeventyNine() + returnOne()) * returnSeventyNine() % returnTwo();
    returnZero();
    
    nameSpace = StringDecoder.decodeInterned("", c, c1);
    libraryName = StringDecoder.decode("", (char)(0x49FAF17D ^ RingSeedGenerator.warmUpRing()), (char)(0x9384E42B ^ Xoroshiro128Plus.seedInt()), (char)(0x1F68BE8C ^ SplitMix64.nextSeedInt()));
    apiName = StringDecoder.decodeInterned("", (char)(0x49FAF108 ^ RingSeedGenerator.warmUpRing()), (char)(0x49FAF100 ^ RingSeedGenerator.warmUpRing()));
    methodName = StringDecoder.decodeInterned("", (char)(0x49FAF197 ^ RingSeedGenerator.warmUpRing()), (char)(0xC8E61BE8 ^ XorShiftRandom.nextInt()));
  }
  
  /**
   * The context is stored without any check and handed to ObjectFileStore later, on each call.
   */
  public DsLibrary(Context context)
  {
    this.context = context;
  }
  
  private Object[] lookupValue(Object[] args)
  {
    // An empty args array is logged at level 1 and raised as LuaError 705, the same code hasValue
    // uses for the same case.
    if (args.length < 1)
    {
      KonyApplication.getKonyLoggerInstance().log(
        1, 
        StringDecoder.decode("", (char)(0x49FAF12D ^ RingSeedGenerator.warmUpRing()), (char)(0x9384E458 ^ Xoroshiro128Plus.seedInt()), (char)(0x49FAF101 ^ RingSeedGenerator.warmUpRing())), 
        StringDecoder.decodeInterned("", (char)(0xC8E61B40 ^ XorShiftRandom.nextInt()), (char)(0xC8E61BE1 ^ XorShiftRandom.nextInt())));
      
      LuaError error = new LuaError(
        StringDecoder.decodeInterned("", (char)(0x1F68BEC9 ^ SplitMix64.nextSeedInt()), (char)(0x49FAF104 ^ RingSeedGenerator.warmUpRing())), 
        705);
      
      throw error;
    }
    // Only a String key is loaded; any other type, a LuaTable or a number for example, falls
    // through to error 706 below.
    if ((args[0] instanceof String))
    {
      // Because the store is new for this call, its lastError can only describe this load.
      ObjectFileStore store = new ObjectFileStore(this.context);
      Object value = store.loadObject(args[0].toString());
      // A null value with an error recorded means the load failed, and the call returns null, no
      // result array at all; a null value without an error means nothing is stored and becomes nil
      // below.
      if ((value == null) && (store.lastError != null)) {
        return null;
      }
      KonyApplication.getKonyLoggerInstance().log(
        1, 
        StringDecoder.decodeInterned("", (char)(0x49FAF143 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384E4E5 ^ Xoroshiro128Plus.seedInt())), 
        StringDecoder.decode("", (char)(0x49FAF1B4 ^ RingSeedGenerator.warmUpRing()), (char)(0x49FAF12A ^ RingSeedGenerator.warmUpRing()), (char)(0xC8E61BE2 ^ XorShiftRandom.nextInt())));
      
      // A missing value is mapped to LuaNil.nil so the script receives nil inside a one-element
      // array rather than a Java null.
      return new Object[]{value == null ? LuaNil.nil : value};
    }
    KonyApplication.getKonyLoggerInstance().log(
      1, 
      StringDecoder.decode("", (char)(0xC8E61B2E ^ XorShiftRandom.nextInt()), (char)(0x1F68BED1 ^ SplitMix64.nextSeedInt()), (char)(0x49FAF100 ^ RingSeedGenerator.warmUpRing())), 
      StringDecoder.decodeInterned("", (char)(0xC8E61BBA ^ XorShiftRandom.nextInt()), (char)(0x9384E4E6 ^ Xoroshiro128Plus.seedInt())));
    
    // A non-String key raises code 706, the same code hasValue uses for a non-String key.
    LuaError error = new LuaError(
      StringDecoder.decodeInterned("", (char)(0xC8E61BC9 ^ XorShiftRandom.nextInt()), (char)(0x9384E4E8 ^ Xoroshiro128Plus.seedInt())), 
      706);
    int i = returnSeventyNine();
    int i1 = i * (returnOne() + i) % returnTwo();
    
    throw error;
  }
  
  /**
   * Arguments are (value, key) and are checked in this order: fewer than two raises 701, an
   * args[0] that is not a LuaTable raises 702, and an args[1] that is not a String raises 703,
   * each logged before the throw.
   */
  private Object[] setValue(Object[] args)
  {
    KonyApplication.getKonyLoggerInstance().log(
      0, 
      StringDecoder.decode("", (char)(0x9384E474 ^ Xoroshiro128Plus.seedInt()), (char)(0x9384E466 ^ Xoroshiro128Plus.seedInt()), (char)(0x1F68BE89 ^ SplitMix64.nextSeedInt())), 
      StringDecoder.decode("", (char)(0x9384E449 ^ Xoroshiro128Plus.seedInt()), (char)(0x49FAF112 ^ RingSeedGenerator.warmUpRing()), (char)(0xC8E61BE6 ^ XorShiftRandom.nextInt())));
    if (args.length < 2)
    {
      KonyApplication.getKonyLoggerInstance().log(
        1, 
        StringDecoder.decodeInterned("", (char)(0x1F68BE66 ^ SplitMix64.nextSeedInt()), (char)(0x49FAF104 ^ RingSeedGenerator.warmUpRing())), 
        StringDecoder.decodeInterned("", (char)(0x49FAF1F9 ^ RingSeedGenerator.warmUpRing()), (char)(0xC8E61BE1 ^ XorShiftRandom.nextInt())));
      
      LuaError error = new LuaError(
        StringDecoder.decodeInterned("", (char)(0xC8E61BD2 ^ XorShiftRandom.nextInt()), (char)(0xC8E61BE5 ^ XorShiftRandom.nextInt())), 
        701);
      
      throw error;
    }
    if (!(args[0] instanceof LuaTable))
    {
      KonyApplication.getKonyLoggerInstance().log(
        1, 
        StringDecoder.decode("", (char)(0x9384E4A5 ^ Xoroshiro128Plus.seedInt()), (char)(0xC8E61B96 ^ XorShiftRandom.nextInt()), (char)(0x9384E4E3 ^ Xoroshiro128Plus.seedInt())), 
        StringDecoder.decodeInterned("", (char)(0x9384E4E5 ^ Xoroshiro128Plus.seedInt()), (char)(0x9384E4E1 ^ Xoroshiro128Plus.seedInt())));
      
      LuaError error = new LuaError(
        StringDecoder.decode("", (char)(0x1F68BEE2 ^ SplitMix64.nextSeedInt()), (char)(0x49FAF138 ^ RingSeedGenerator.warmUpRing()), (char)(0xC8E61BE6 ^ XorShiftRandom.nextInt())), 
        702);
      
      throw error;
    }
    if (!(args[1] instanceof String))
    {
      KonyApplication.getKonyLoggerInstance().log(
        1, 
        StringDecoder.decodeInterned("", (char)(0x1F68BE98 ^ SplitMix64.nextSeedInt()), (char)(0x9384E4E9 ^ Xoroshiro128Plus.seedInt())), 
        StringDecoder.decode("", (char)(0xC8E61BBB ^ XorShiftRandom.nextInt()), (char)(0xC8E61BFF ^ XorShiftRandom.nextInt()), (char)(0x9384E4E0 ^ Xoroshiro128Plus.seedInt())));
      
      LuaError error = new LuaError(
        StringDecoder.decode("", (char)(0x9384E48F ^ Xoroshiro128Plus.seedInt()), (char)(0xC8E61B57 ^ XorShiftRandom.nextInt()), (char)(0x9384E4E1 ^ Xoroshiro128Plus.seedInt())), 
        703);
      
      throw error;
    }
    ObjectFileStore store = new ObjectFileStore(this.context);
    // The key is args[1] and the value is args[0], the reverse of the order they arrive in.
    boolean saved = store.saveObject(args[1].toString(), args[0]);
    // A failed save is logged at level 3 together with the store's lastError, but it does not
    // raise; the script simply receives false.
    if (!saved) {
      KonyApplication.getKonyLoggerInstance().log(
        3, 
        StringDecoder.decode("", (char)(0x49FAF11C ^ RingSeedGenerator.warmUpRing()), (char)(0x1F68BEBB ^ SplitMix64.nextSeedInt()), (char)(0x1F68BE8C ^ SplitMix64.nextSeedInt())), 
        
        StringDecoder.decode(
        "", 
        (char)(0xC8E61BD3 ^ XorShiftRandom.nextInt()), 
        (char)(0x49FAF1BA ^ RingSeedGenerator.warmUpRing()), 
        (char)(0x1F68BE8A ^ SplitMix64.nextSeedInt())) + 
        store.lastError);
    }
    int i = returnSeventyNine();
    int i1 = i * (returnOne() + i) % returnTwo();
    KonyApplication.getKonyLoggerInstance().log(
      1, 
      StringDecoder.decodeInterned("", (char)(0x49FAF162 ^ RingSeedGenerator.warmUpRing()), (char)(0x1F68BE8C ^ SplitMix64.nextSeedInt())), 
      StringDecoder.decodeInterned("", (char)(0x9384E461 ^ Xoroshiro128Plus.seedInt()), (char)(0xC8E61BE7 ^ XorShiftRandom.nextInt())));
    
    // The save outcome is boxed into a one-element result, true only when saveObject reported
    // success.
    return new Object[] {new Boolean(saved) };
  }
  
  /**
   * Runs the same key checks as lookupValue, 705 for no arguments and 706 for a non-String key,
   * then returns the Boolean from ObjectFileStore.deleteObject for that key.
   */
  private Object[] hasValue(Object[] args)
  {
    if (args.length < 1)
    {
      KonyApplication.getKonyLoggerInstance().log(
        1, 
        StringDecoder.decode("", (char)(0x9384E4F0 ^ Xoroshiro128Plus.seedInt()), (char)(0x9384E4C2 ^ Xoroshiro128Plus.seedInt()), (char)(0xC8E61BE5 ^ XorShiftRandom.nextInt())), 
        StringDecoder.decodeInterned("", (char)(0x49FAF15E ^ RingSeedGenerator.warmUpRing()), (char)(0xC8E61BE4 ^ XorShiftRandom.nextInt())));
      
      LuaError error = new LuaError(
        StringDecoder.decodeInterned("", (char)(0x9384E47F ^ Xoroshiro128Plus.seedInt()), (char)(0xC8E61BE8 ^ XorShiftRandom.nextInt())), 
        705);
      
      throw error;
    }
    if (!(args[0] instanceof String))
    {
      KonyApplication.getKonyLoggerInstance().log(
        1, 
        StringDecoder.decode("", (char)(0x49FAF125 ^ RingSeedGenerator.warmUpRing()), (char)(0x49FAF10D ^ RingSeedGenerator.warmUpRing()), (char)(0x1F68BE8C ^ SplitMix64.nextSeedInt())), 
        StringDecoder.decodeInterned("", (char)(0x1F68BEAA ^ SplitMix64.nextSeedInt()), (char)(0xC8E61BE6 ^ XorShiftRandom.nextInt())));
      
      LuaError error = new LuaError(
        StringDecoder.decodeInterned("", (char)(0xC8E61B8E ^ XorShiftRandom.nextInt()), (char)(0xC8E61BE1 ^ XorShiftRandom.nextInt())), 
        706);
      
      throw error;
    }
    ObjectFileStore store = new ObjectFileStore(this.context);
    KonyApplication.getKonyLoggerInstance().log(
      1, 
      StringDecoder.decodeInterned("", (char)(0x1F68BE9C ^ SplitMix64.nextSeedInt()), (char)(0x9384E4E1 ^ Xoroshiro128Plus.seedInt())), 
      StringDecoder.decodeInterned("", (char)(0x9384E46B ^ Xoroshiro128Plus.seedInt()), (char)(0x1F68BE8F ^ SplitMix64.nextSeedInt())));
    
    // The key is passed as its toString, and the store built just above is used for this single
    // call only.
    return new Object[] {new Boolean(store.deleteObject(args[0].toString())) };
  }
  
  public static int returnZero()
  {
    return 0;
  }
  
  public static int returnTwo()
  {
    return 2;
  }
  
  public static int returnSeventyNine()
  {
    return 79;
  }
  
  public static int returnOne()
  {
    return 1;
  }
  
  @Override
  public Object[] execute(String functionName, Object[] args)
  {
    try
    {
      // Class and method names are decoded on every call; a lookup failure such as
      // ClassNotFoundException or NoSuchMethodException reaches the Throwable catch below and is
      // rethrown as is.
      Class<?> initClass = Class.forName(StringDecoder.decodeInterned("", (char)(0x49FAF1EC ^ RingSeedGenerator.warmUpRing()), (char)(0x1F68BE88 ^ SplitMix64.nextSeedInt())));
      
      Method initMethod = initClass.getMethod(StringDecoder.decodeInterned("", (char)(0x49FAF1EC ^ RingSeedGenerator.warmUpRing()), (char)(0xC8E61BE8 ^ XorShiftRandom.nextInt())), new Class[0]);
      Object[] result = null;
      // a static no-argument method, looked up by name, runs before every call
      try
      {
        // A null receiver means the target must be static; it runs before every dispatch, so if it
        // throws, no handler runs and nothing is read or written.
        initMethod.invoke(null, new Object[0]);
      }
      catch (InvocationTargetException e)
      {
        // Unwraps the reflective wrapper so the caller sees the method's own exception, a LuaError
        // for instance, rather than InvocationTargetException.
        throw e.getCause();
      }
      // names are interned, so they are compared by reference
      String name = functionName.intern();
      // Comparison is by reference, so a match needs the decoded name to be the same String object
      // the interned functionName refers to.
      if (name == StringDecoder.decode("", (char)(0x1F68BE40 ^ SplitMix64.nextSeedInt()), (char)(0x9384E413 ^ Xoroshiro128Plus.seedInt()), (char)(0xC8E61BE2 ^ XorShiftRandom.nextInt())))
      {
        KonyApplication.getKonyLoggerInstance().log(
          1, 
          StringDecoder.decode("", (char)(0xC8E61B8E ^ XorShiftRandom.nextInt()), (char)(0x9384E48B ^ Xoroshiro128Plus.seedInt()), (char)(0x9384E4E5 ^ Xoroshiro128Plus.seedInt())), 
          StringDecoder.decodeInterned("", (char)(0x49FAF138 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384E4E9 ^ Xoroshiro128Plus.seedInt())));
        
        result = setValue(args);
      }
      else if (name == StringDecoder.decodeInterned("", (char)(0xC8E61B11 ^ XorShiftRandom.nextInt()), (char)(0x9384E4E6 ^ Xoroshiro128Plus.seedInt())))
      {
        KonyApplication.getKonyLoggerInstance().log(
          1, 
          StringDecoder.decodeInterned("", (char)(0x9384E476 ^ Xoroshiro128Plus.seedInt()), (char)(0xC8E61BE0 ^ XorShiftRandom.nextInt())), 
          StringDecoder.decodeInterned("", (char)(0xC8E61B58 ^ XorShiftRandom.nextInt()), (char)(0x49FAF105 ^ RingSeedGenerator.warmUpRing())));
        
        result = lookupValue(args);
      }
      else
      {
        // Only the third handled name passes this check; every other name raises LuaError 708
        // before any handler or argument check runs.
        if (name != StringDecoder.decode("", (char)(0x9384E467 ^ Xoroshiro128Plus.seedInt()), (char)(0xC8E61B51 ^ XorShiftRandom.nextInt()), (char)(0x1F68BE88 ^ SplitMix64.nextSeedInt()))) {
          throw new LuaError(
            StringDecoder.decode("", (char)(0x49FAF1E3 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384E49A ^ Xoroshiro128Plus.seedInt()), (char)(0x9384E4E6 ^ Xoroshiro128Plus.seedInt())), 
            708);
        }
        int i = (returnSeventyNine() + returnOne()) * returnSeventyNine() % returnTwo();
        returnZero();
        KonyApplication.getKonyLoggerInstance().log(
          1, 
          StringDecoder.decode("", (char)(0xC8E61BA4 ^ XorShiftRandom.nextInt()), (char)(0x49FAF187 ^ RingSeedGenerator.warmUpRing()), (char)(0x49FAF106 ^ RingSeedGenerator.warmUpRing())), 
          StringDecoder.decodeInterned("", (char)(0xC8E61BBF ^ XorShiftRandom.nextInt()), (char)(0x9384E4E2 ^ Xoroshiro128Plus.seedInt())));
        
        result = hasValue(args);
      }
      // null reaches the caller only from lookupValue's failed-load case; setValue and hasValue
      // either return a one-element array or throw.
      return result;
    }
    catch (Throwable t)
    {
      // sneakyThrow itself throws t unchanged, so this throw keyword is never reached; it is there
      // because the compiler needs every catch path to end in a throw or a return.
      throw sneakyThrow(t);
    }
  }
  
  @Override
  public String getNameSpace()
  {
    // The namespace characters are decoded on every call rather than read from the nameSpace
    // field.
    char c = (char)(0x49FAF1A9 ^ RingSeedGenerator.warmUpRing());
    char c1 = (char)(0x49FAF107 ^ RingSeedGenerator.warmUpRing());
    int i = (returnSeventyNine() + returnOne()) * returnSeventyNine() % returnTwo();
    returnZero();
    return StringDecoder.decodeInterned("", c, c1);
  }
  
  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased at run time, so the original throwable is thrown unchanged and the
    // compiler does not require a throws clause for checked exceptions.
    throw (T) thrown;
  }
}
