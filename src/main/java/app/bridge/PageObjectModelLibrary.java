/*
 * Routes three script calls to page-object storage: execute picks one of three private helpers by
 * method name, and each helper reads a name from its first argument and an optional table from its
 * second. queryPages and queryCache both use PageObjectRepository's shared map, so a table stored
 * by one call is what later calls under the same name get back. queryEntries passes the same pair
 * to HybridLuaInterface.callLuaFunction. A missing or nil name, or an unmatched method name,
 * yields null rather than an array.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class PageObjectModelLibrary
  extends JSLibrary
{
  public static final String LIBRARY_NAME;
  private static final String pageKey;
  private static final String entryKey;
  private static final String listKey;
  
  static
  {
    LIBRARY_NAME = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b30), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
    pageKey = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4fc), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b60), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    entryKey = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4a1), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b5f), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88));
    listKey = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bac), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be83));
  }
  
  private Object[] queryPages(Object[] args)
  {
    // Index 0 carries the name; a missing element, Java null or LuaNil.nil all end the call with
    // null before the repository is touched.
    if ((args == null) || (args.length == 0) || (args[0] == null) || (args[0] == LuaNil.nil)) {
      return null;
    }
    // A table in index 1 replaces what is stored under the name: queryPages(["home", t]) stores t
    // and returns [t], and a later queryPages(["home"]) still returns [t].
    if ((args.length > 1) && (args[1] != null) && (args[1] != LuaNil.nil)) {
      return PageObjectRepository.loadPages((String)args[0], (LuaTable)args[1]);
    }
    return PageObjectRepository.loadPages((String)args[0], null);
  }
  
  private Object[] queryCache(Object[] args)
  {
    if ((args == null) || (args.length == 0) || (args[0] == null) || (args[0] == LuaNil.nil)) {
      return null;
    }
    // Here the table is only a fallback and is never stored: with nothing under "other",
    // queryCache(["other", f]) returns [f], and a second call without f returns null.
    if ((args.length > 1) && (args[1] != null) && (args[1] != LuaNil.nil)) {
      return PageObjectRepository.loadCache((String)args[0], (LuaTable)args[1]);
    }
    return PageObjectRepository.loadCache((String)args[0], null);
  }
  
  private Object[] queryEntries(Object[] args)
  {
    if ((args == null) || (args.length == 0) || (args[0] == null) || (args[0] == LuaNil.nil)) {
      return null;
    }
    if ((args.length > 1) && (args[1] != null) && (args[1] != LuaNil.nil)) {
      return HybridLuaInterface.callLuaFunction((String)args[0], (LuaTable)args[1]);
    }
    return HybridLuaInterface.callLuaFunction((String)args[0], null);
  }
  
  @Override
  public Object[] execute(String methodName, Object[] args)
  {
    // The method name is matched by identity against the interned names
    methodName = methodName.intern();
    if (methodName == StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4cf), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf19a), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105))) {
      return queryPages(args);
    }
    if (methodName == StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b15), (char)(SplitMix64.nextSeedInt() ^ 0x1f68beac), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
      return queryCache(args);
    }
    if (methodName == StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4d2), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e))) {
      return queryEntries(args);
    }
    // An unmatched method name returns null, not an empty array.
    return null;
  }
  
  @Override
  public String getNameSpace()
  {
    return StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e438), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf17f), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107));
  }
}
