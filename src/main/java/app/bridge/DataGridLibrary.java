/*
 * Gives scripts a namespace of five grid methods, each of which turns a Lua table of settings into
 * one WidgetBridge call. execute needs a table as its first argument and turns it into a string
 * array, which every branch passes on first. It then picks the branch by comparing the interned
 * method name. Each branch needs exactly one more argument, a table, reads required numbers from
 * it and throws LuaError 202 when one of them is nil. After a branch returns normally, or when no
 * name matches, execute waits for KonyUtils' default limit and records the interaction time. All
 * names, keys and message texts come from StringDecoder calls.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class DataGridLibrary extends JSLibrary {

  private static final String keyPrefixOne = StringDecoder.decodeInterned("", (char)(0x1f68be06 ^ SplitMix64.nextSeedInt()), (char)(0x49faf106 ^ RingSeedGenerator.warmUpRing()));

  private static final String keyPrefixTwo = StringDecoder.decodeInterned("", (char)(0x1f68bedf ^ SplitMix64.nextSeedInt()), (char)(0x9384e4e5 ^ Xoroshiro128Plus.seedInt()));

  private static final String keyPrefixThree = StringDecoder.decode("", (char)(0x1f68befe ^ SplitMix64.nextSeedInt()), (char)(0xc8e61bb8 ^ XorShiftRandom.nextInt()), (char)(0xc8e61be1 ^ XorShiftRandom.nextInt()));

  private static final String keyPrefixFour = StringDecoder.decodeInterned("", (char)(0x49faf1f9 ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61be9 ^ XorShiftRandom.nextInt()));

  private static final String keyPrefixFive = StringDecoder.decodeInterned("", (char)(0x1f68be3c ^ SplitMix64.nextSeedInt()), (char)(0x9384e4e7 ^ Xoroshiro128Plus.seedInt()));

  private static final String keyPrefixSix = StringDecoder.decodeInterned("", (char)(0xc8e61b50 ^ XorShiftRandom.nextInt()), (char)(0x1f68be8d ^ SplitMix64.nextSeedInt()));

  @Override
  public Object[] execute(final String exposedMethodName, final Object[] objParam) {
    KonyApplication.getKonyLoggerInstance().log(1,
        StringDecoder.decodeInterned("", (char)(0x49faf1bb ^ RingSeedGenerator.warmUpRing()), (char)(0x9384e4e5 ^ Xoroshiro128Plus.seedInt())),
        StringDecoder.decodeInterned("", (char)(0x1f68be97 ^ SplitMix64.nextSeedInt()), (char)(0x9384e4e4 ^ Xoroshiro128Plus.seedInt())) + exposedMethodName);
    // A missing, nil or non-table first argument sends control to the final else, which logs and
    // throws 202 without calling WidgetBridge.
    if (objParam.length > 0 && objParam[0] != LuaNil.nil && objParam[0] instanceof LuaTable) {
      final String[] processParamMap = KonyUtils.toStringArray(objParam[0]);
      // The name is interned so each branch below can compare it by reference with its decoded
      // method name.
      final String method = exposedMethodName.intern();
      if (method == StringDecoder.decode("", (char)(0x9384e4ee ^ Xoroshiro128Plus.seedInt()), (char)(0xc8e61b0a ^ XorShiftRandom.nextInt()), (char)(0x9384e4e5 ^ Xoroshiro128Plus.seedInt()))) {
        // The argument count must be exactly 2: a third argument sends control to the else branch
        // and its 202 error, just as a missing table does.
        if (objParam.length == 2 && objParam[1] != LuaNil.nil && objParam[1] instanceof LuaTable) {
          final LuaTable table2 = (LuaTable)objParam[1];
          final Double[] dimensionsDetails = new Double[2];
          // A required key that is nil stops the call with LuaError 202 before anything is sent.
          // The two decoded texts are the error's message parts.
          if (table2.getTable(StringDecoder.decode("", (char)(0x1f68be9e ^ SplitMix64.nextSeedInt()), (char)(0xc8e61bcb ^ XorShiftRandom.nextInt()), (char)(0x1f68be8a ^ SplitMix64.nextSeedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decode("", (char)(0xc8e61bce ^ XorShiftRandom.nextInt()), (char)(0x9384e455 ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be8b ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char)(0x9384e4b9 ^ Xoroshiro128Plus.seedInt()), (char)(0xc8e61be6 ^ XorShiftRandom.nextInt())));
          }
          // The value is cast straight to LuaTable, so a number or string stored under this key
          // throws ClassCastException rather than a LuaError.
          final LuaTable dimensions = (LuaTable)table2.getTable(StringDecoder.decodeInterned("", (char)(0x49faf1f2 ^ RingSeedGenerator.warmUpRing()), (char)(0x49faf103 ^ RingSeedGenerator.warmUpRing())));

          // The first two list entries are taken as Doubles, the way the Lua VM holds numbers. A
          // non-number entry fails the cast.
          dimensionsDetails[0] = (Double)dimensions.list.get(0);
          dimensionsDetails[1] = (Double)dimensions.list.get(1);

          if (table2.getTable(StringDecoder.decodeInterned("", (char)(0x1f68be5c ^ SplitMix64.nextSeedInt()), (char)(0x9384e4e9 ^ Xoroshiro128Plus.seedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decodeInterned("", (char)(0x49faf1e6 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384e4e0 ^ Xoroshiro128Plus.seedInt())),
                StringDecoder.decodeInterned("", (char)(0xc8e61b37 ^ XorShiftRandom.nextInt()), (char)(0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
          }
          // intValue truncates toward zero, so 3.7 becomes 3 and -1.5 becomes -1.
          final int count = ((Double)table2.getTable(StringDecoder.decode("", (char)(0x1f68bef7 ^ SplitMix64.nextSeedInt()), (char)(0x9384e45d ^ Xoroshiro128Plus.seedInt()), (char)(0x49faf103 ^ RingSeedGenerator.warmUpRing())))).intValue();

          if (table2.getTable(StringDecoder.decode("", (char)(0x49faf1b4 ^ RingSeedGenerator.warmUpRing()), (char)(0x49faf111 ^ RingSeedGenerator.warmUpRing()), (char)(0x1f68be8f ^ SplitMix64.nextSeedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decodeInterned("", (char)(0x49faf193 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384e4e1 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char)(0xc8e61b28 ^ XorShiftRandom.nextInt()), (char)(0x9384e4e5 ^ Xoroshiro128Plus.seedInt())));
          }
          final int mode = ((Double)table2.getTable(StringDecoder.decode("", (char)(0x1f68be90 ^ SplitMix64.nextSeedInt()), (char)(0xc8e61b2f ^ XorShiftRandom.nextInt()), (char)(0x9384e4e6 ^ Xoroshiro128Plus.seedInt())))).intValue();
          // Only modes 1 and 2 are accepted, and anything else raises LuaError 203. Because of the
          // truncation above, 2.5 passes as 2 while 0.9 becomes 0 and fails.
          if (mode != 1 && mode != 2) {
            throw new LuaError(203,
                StringDecoder.decode("", (char)(0x9384e435 ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be4a ^ SplitMix64.nextSeedInt()), (char)(0x49faf107 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decode("", (char)(0x49faf197 ^ RingSeedGenerator.warmUpRing()), (char)(0x1f68be68 ^ SplitMix64.nextSeedInt()), (char)(0x1f68be89 ^ SplitMix64.nextSeedInt())));
          }

          // Runs only after every key check has passed, so WidgetBridge never receives a partly
          // read request.
          WidgetBridge.sendWidgetLayout(processParamMap, dimensionsDetails, count, mode);
        }
        else {
          // The log line wraps the method name in two decoded texts before the same 202 error as
          // the other failure paths.
          KonyApplication.getKonyLoggerInstance().log(1,
              StringDecoder.decodeInterned("", (char)(0x49faf186 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384e4e6 ^ Xoroshiro128Plus.seedInt())),
              StringDecoder.decodeInterned("", (char)(0x49faf1d4 ^ RingSeedGenerator.warmUpRing()), (char)(0x1f68be83 ^ SplitMix64.nextSeedInt())) + exposedMethodName + StringDecoder.decode("", (char)(0x1f68be18 ^ SplitMix64.nextSeedInt()), (char)(0xc8e61b15 ^ XorShiftRandom.nextInt()), (char)(0xc8e61be2 ^ XorShiftRandom.nextInt())));
          throw new LuaError(202, StringDecoder.decode("", (char)(0x49faf1b3 ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61b92 ^ XorShiftRandom.nextInt()), (char)(0xc8e61be5 ^ XorShiftRandom.nextInt())),
              StringDecoder.decodeInterned("", (char)(0x9384e4e7 ^ Xoroshiro128Plus.seedInt()), (char)(0xc8e61be5 ^ XorShiftRandom.nextInt())));
        }
      }
      else if (method == StringDecoder.decodeInterned("", (char)(0xc8e61b49 ^ XorShiftRandom.nextInt()), (char)(0x9384e4e0 ^ Xoroshiro128Plus.seedInt()))) {
        // Same argument shape as the branch above: exactly two arguments with a table second.
        if (objParam.length == 2 && objParam[1] != LuaNil.nil && objParam[1] instanceof LuaTable) {
          final LuaTable table2 = (LuaTable)objParam[1];
          final Double[] dimensionsDetails = new Double[2];

          if (table2.getTable(StringDecoder.decodeInterned("", (char)(0xc8e61b93 ^ XorShiftRandom.nextInt()), (char)(0x1f68be8f ^ SplitMix64.nextSeedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decode("", (char)(0xc8e61b0a ^ XorShiftRandom.nextInt()), (char)(0x9384e461 ^ Xoroshiro128Plus.seedInt()), (char)(0xc8e61be3 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char)(0x9384e424 ^ Xoroshiro128Plus.seedInt()), (char)(0x49faf103 ^ RingSeedGenerator.warmUpRing())));
          }
          // Read and cast the same way as in the first branch, with the same ClassCastException
          // risk for a non-table value.
          final LuaTable dimensions = (LuaTable)table2.getTable(StringDecoder.decodeInterned("", (char)(0x9384e430 ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be8d ^ SplitMix64.nextSeedInt())));
          dimensionsDetails[0] = (Double)dimensions.list.get(0);
          dimensionsDetails[1] = (Double)dimensions.list.get(1);
          if (table2.getTable(StringDecoder.decodeInterned("", (char)(0x9384e4f9 ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be89 ^ SplitMix64.nextSeedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decode("", (char)(0x9384e457 ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be77 ^ SplitMix64.nextSeedInt()), (char)(0x1f68be89 ^ SplitMix64.nextSeedInt())),
                StringDecoder.decodeInterned("", (char)(0x1f68be51 ^ SplitMix64.nextSeedInt()), (char)(0xc8e61be5 ^ XorShiftRandom.nextInt())));
          }
          // The mode is read before the last key check and, unlike the first branch, is not
          // limited to 1 or 2 here.
          final int mode = ((Double)table2.getTable(StringDecoder.decodeInterned("", (char)(0x49faf1d2 ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61be4 ^ XorShiftRandom.nextInt())))).intValue();
          if (table2.getTable(StringDecoder.decodeInterned("", (char)(0x49faf12e ^ RingSeedGenerator.warmUpRing()), (char)(0x1f68be83 ^ SplitMix64.nextSeedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decodeInterned("", (char)(0x9384e45c ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be8b ^ SplitMix64.nextSeedInt())),
                StringDecoder.decodeInterned("", (char)(0x1f68be89 ^ SplitMix64.nextSeedInt()), (char)(0x49faf10d ^ RingSeedGenerator.warmUpRing())));
          }
          // Truncated to an int in the same way, e.g. 4.0 becomes 4.
          final int count = ((Double)table2.getTable(StringDecoder.decode("", (char)(0x1f68be9d ^ SplitMix64.nextSeedInt()), (char)(0x49faf175 ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61be2 ^ XorShiftRandom.nextInt())))).intValue();
          WidgetBridge.sendLabelText(processParamMap, dimensionsDetails, mode, count);
        }
        else {
          KonyApplication.getKonyLoggerInstance()
              .log(1, StringDecoder.decode("", (char)(0x1f68be2e ^ SplitMix64.nextSeedInt()), (char)(0x49faf162 ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61be4 ^ XorShiftRandom.nextInt())),
                  StringDecoder.decodeInterned("", (char)(0xc8e61b20 ^ XorShiftRandom.nextInt()), (char)(0x9384e4e5 ^ Xoroshiro128Plus.seedInt())) + exposedMethodName + StringDecoder.decode("", (char)(0x1f68befd ^ SplitMix64.nextSeedInt()), (char)(0xc8e61b4e ^ XorShiftRandom.nextInt()), (char)(0x9384e4e1 ^ Xoroshiro128Plus.seedInt())));
          throw new LuaError(202, StringDecoder.decode("", (char)(0x1f68be08 ^ SplitMix64.nextSeedInt()), (char)(0x1f68bece ^ SplitMix64.nextSeedInt()), (char)(0x1f68be88 ^ SplitMix64.nextSeedInt())),
              StringDecoder.decode("", (char)(0xc8e61b41 ^ XorShiftRandom.nextInt()), (char)(0x9384e4b6 ^ Xoroshiro128Plus.seedInt()), (char)(0xc8e61be4 ^ XorShiftRandom.nextInt())));
        }
      }
      else if (method == StringDecoder.decodeInterned("", (char)(0x1f68be50 ^ SplitMix64.nextSeedInt()), (char)(0xc8e61be0 ^ XorShiftRandom.nextInt()))) {
        // Same argument shape: exactly two arguments, the second a table, or the else branch
        // throws 202.
        if (objParam.length == 2 && objParam[1] != LuaNil.nil && objParam[1] instanceof LuaTable) {
          final LuaTable table2 = (LuaTable)objParam[1];
          final Double[] dimensionsDetails = new Double[2];
          if (table2.getTable(StringDecoder.decode("", (char)(0x49faf165 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384e41c ^ Xoroshiro128Plus.seedInt()), (char)(0x9384e4e2 ^ Xoroshiro128Plus.seedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decode("", (char)(0x1f68beae ^ SplitMix64.nextSeedInt()), (char)(0x49faf147 ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61be1 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char)(0x9384e4d6 ^ Xoroshiro128Plus.seedInt()), (char)(0x9384e4e4 ^ Xoroshiro128Plus.seedInt())));
          }
          // The value under this key must be a table whose first two list entries are numbers.
          final LuaTable dimensions = (LuaTable)table2.getTable(StringDecoder.decode("", (char)(0xc8e61b35 ^ XorShiftRandom.nextInt()), (char)(0x1f68befb ^ SplitMix64.nextSeedInt()), (char)(0xc8e61be5 ^ XorShiftRandom.nextInt())));
          dimensionsDetails[0] = (Double)dimensions.list.get(0);
          dimensionsDetails[1] = (Double)dimensions.list.get(1);
          if (table2.getTable(StringDecoder.decode("", (char)(0xc8e61b3d ^ XorShiftRandom.nextInt()), (char)(0xc8e61b16 ^ XorShiftRandom.nextInt()), (char)(0x1f68be8b ^ SplitMix64.nextSeedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decodeInterned("", (char)(0x1f68be84 ^ SplitMix64.nextSeedInt()), (char)(0x1f68be8b ^ SplitMix64.nextSeedInt())), StringDecoder.decode("", (char)(0x9384e411 ^ Xoroshiro128Plus.seedInt()), (char)(0x9384e4dd ^ Xoroshiro128Plus.seedInt()), (char)(0x9384e4e7 ^ Xoroshiro128Plus.seedInt())));
          }
          // Kept as a Double and truncated only when passed on, e.g. 250.9 becomes 250.
          Double duration = (Double)table2.getTable(StringDecoder.decode("", (char)(0xc8e61b7f ^ XorShiftRandom.nextInt()), (char)(0x1f68be52 ^ SplitMix64.nextSeedInt()), (char)(0x1f68be8f ^ SplitMix64.nextSeedInt())));
          WidgetBridge.sendSizeMessage(processParamMap, dimensionsDetails, duration.intValue());
        }
        else {
          KonyApplication.getKonyLoggerInstance().log(1,
              StringDecoder.decodeInterned("", (char)(0x49faf170 ^ RingSeedGenerator.warmUpRing()), (char)(0x1f68be89 ^ SplitMix64.nextSeedInt())),
              StringDecoder.decodeInterned("", (char)(0x9384e460 ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be8d ^ SplitMix64.nextSeedInt())) + exposedMethodName + StringDecoder.decode("", (char)(0x1f68be06 ^ SplitMix64.nextSeedInt()), (char)(0x49faf169 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384e4e5 ^ Xoroshiro128Plus.seedInt())));
          throw new LuaError(202, StringDecoder.decode("", (char)(0xc8e61b85 ^ XorShiftRandom.nextInt()), (char)(0x9384e4f5 ^ Xoroshiro128Plus.seedInt()), (char)(0xc8e61be2 ^ XorShiftRandom.nextInt())),
              StringDecoder.decode("", (char)(0xc8e61b05 ^ XorShiftRandom.nextInt()), (char)(0xc8e61b2d ^ XorShiftRandom.nextInt()), (char)(0x9384e4e1 ^ Xoroshiro128Plus.seedInt())));
        }
      }
      else if (method == StringDecoder.decodeInterned("", (char)(0x9384e438 ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be8d ^ SplitMix64.nextSeedInt()))) {
        // This branch and the next read no size pair. They take a required number and up to three
        // optional tables.
        if (objParam.length == 2 && objParam[1] != LuaNil.nil && objParam[1] instanceof LuaTable) {
          final LuaTable table2 = (LuaTable)objParam[1];
          if (table2.getTable(StringDecoder.decode("", (char)(0xc8e61bdd ^ XorShiftRandom.nextInt()), (char)(0xc8e61b24 ^ XorShiftRandom.nextInt()), (char)(0x1f68be8c ^ SplitMix64.nextSeedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decode("", (char)(0xc8e61b66 ^ XorShiftRandom.nextInt()), (char)(0x49faf135 ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61be2 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char)(0xc8e61b73 ^ XorShiftRandom.nextInt()), (char)(0x1f68be8b ^ SplitMix64.nextSeedInt())));
          }
          // The required number is truncated to an int, e.g. 300.5 becomes 300.
          final int duration = ((Double)table2.getTable(StringDecoder.decodeInterned("", (char)(0x49faf1e1 ^ RingSeedGenerator.warmUpRing()), (char)(0x1f68be8f ^ SplitMix64.nextSeedInt())))).intValue();
          // Entries that are missing (nil) are passed on as null
          final Object rowsValue = table2.getTable(StringDecoder.decodeInterned("", (char)(0x9384e4fc ^ Xoroshiro128Plus.seedInt()), (char)(0x49faf10d ^ RingSeedGenerator.warmUpRing())));
          // A value that is present but not a table fails this cast with ClassCastException. Only
          // nil becomes null.
          final LuaTable rows = rowsValue != LuaNil.nil ? (LuaTable)rowsValue : null;

          final Object columnsValue = table2.getTable(StringDecoder.decode("", (char)(0x1f68bef3 ^ SplitMix64.nextSeedInt()), (char)(0xc8e61b09 ^ XorShiftRandom.nextInt()), (char)(0xc8e61be4 ^ XorShiftRandom.nextInt())));
          // Same rule as for the rows value: nil becomes null and a non-table value fails the
          // cast.
          final LuaTable columns = columnsValue != LuaNil.nil ? (LuaTable)columnsValue : null;

          final Object dataValue = table2.getTable(StringDecoder.decode("", (char)(0x1f68be73 ^ SplitMix64.nextSeedInt()), (char)(0xc8e61bd3 ^ XorShiftRandom.nextInt()), (char)(0x49faf106 ^ RingSeedGenerator.warmUpRing())));
          // Same rule again, so any of the three tables may reach WidgetBridge as null.
          final LuaTable data = dataValue != LuaNil.nil ? (LuaTable)dataValue : null;
          // Receives the converted first argument, the three tables or nulls, and the truncated
          // number.
          WidgetBridge.applyVisibility(processParamMap, rows, columns, data, duration);
        }
        else {
          KonyApplication.getKonyLoggerInstance()
              .log(1, StringDecoder.decodeInterned("", (char)(0x49faf199 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384e4e4 ^ Xoroshiro128Plus.seedInt())),
                  StringDecoder.decodeInterned("", (char)(0xc8e61b07 ^ XorShiftRandom.nextInt()), (char)(0xc8e61be9 ^ XorShiftRandom.nextInt())) + exposedMethodName + StringDecoder.decodeInterned("", (char)(0x49faf13c ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61be8 ^ XorShiftRandom.nextInt())));
          throw new LuaError(202, StringDecoder.decodeInterned("", (char)(0x49faf1f9 ^ RingSeedGenerator.warmUpRing()), (char)(0x49faf103 ^ RingSeedGenerator.warmUpRing())),
              StringDecoder.decodeInterned("", (char)(0xc8e61b83 ^ XorShiftRandom.nextInt()), (char)(0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
        }
      }
      else if (method == StringDecoder.decodeInterned("", (char)(0xc8e61ba4 ^ XorShiftRandom.nextInt()), (char)(0x1f68be8b ^ SplitMix64.nextSeedInt()))) {
        // Same argument shape and key handling as the branch above, but the result goes to
        // updateWidgetState.
        if (objParam.length == 2 && objParam[1] != LuaNil.nil && objParam[1] instanceof LuaTable) {
          final LuaTable table2 = (LuaTable)objParam[1];

          if (table2.getTable(StringDecoder.decode("", (char)(0x1f68be05 ^ SplitMix64.nextSeedInt()), (char)(0x1f68be4e ^ SplitMix64.nextSeedInt()), (char)(0x1f68be8c ^ SplitMix64.nextSeedInt()))) == LuaNil.nil) {
            throw new LuaError(202,
                StringDecoder.decodeInterned("", (char)(0x9384e462 ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be8d ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char)(0xc8e61bab ^ XorShiftRandom.nextInt()), (char)(0x9384e4e4 ^ Xoroshiro128Plus.seedInt())));
          }
          // Truncated toward zero, e.g. 99.9 becomes 99.
          final int duration = ((Double)table2.getTable(StringDecoder.decode("", (char)(0x1f68be88 ^ SplitMix64.nextSeedInt()), (char)(0x49faf139 ^ RingSeedGenerator.warmUpRing()), (char)(0x9384e4e7 ^ Xoroshiro128Plus.seedInt())))).intValue();

          final Object rowsValue = table2.getTable(StringDecoder.decode("", (char)(0x1f68be00 ^ SplitMix64.nextSeedInt()), (char)(0x49faf16c ^ RingSeedGenerator.warmUpRing()), (char)(0x1f68be8b ^ SplitMix64.nextSeedInt())));
          // As before, only nil is turned into null, and any other non-table value fails the cast.
          final LuaTable rows = rowsValue != LuaNil.nil ? (LuaTable)rowsValue : null;

          final Object columnsValue = table2.getTable(StringDecoder.decode("", (char)(0x9384e4d9 ^ Xoroshiro128Plus.seedInt()), (char)(0xc8e61bf8 ^ XorShiftRandom.nextInt()), (char)(0x1f68be8f ^ SplitMix64.nextSeedInt())));
          final LuaTable columns = columnsValue != LuaNil.nil ? (LuaTable)columnsValue : null;

          final Object dataValue = table2.getTable(StringDecoder.decode("", (char)(0x49faf1c3 ^ RingSeedGenerator.warmUpRing()), (char)(0x1f68bee6 ^ SplitMix64.nextSeedInt()), (char)(0xc8e61be7 ^ XorShiftRandom.nextInt())));
          final LuaTable data = dataValue != LuaNil.nil ? (LuaTable)dataValue : null;

          // Gets the same argument layout as the applyVisibility call above.
          WidgetBridge.updateWidgetState(processParamMap, rows, columns, data, duration);
        }
        else {
          KonyApplication.getKonyLoggerInstance().log(1,
              StringDecoder.decode("", (char)(0x9384e4e0 ^ Xoroshiro128Plus.seedInt()), (char)(0x9384e4b7 ^ Xoroshiro128Plus.seedInt()), (char)(0x1f68be89 ^ SplitMix64.nextSeedInt())),
              StringDecoder.decode("", (char)(0x9384e4b1 ^ Xoroshiro128Plus.seedInt()), (char)(0x9384e476 ^ Xoroshiro128Plus.seedInt()), (char)(0xc8e61be7 ^ XorShiftRandom.nextInt())) + exposedMethodName + StringDecoder.decodeInterned("", (char)(0x1f68be73 ^ SplitMix64.nextSeedInt()), (char)(0x49faf102 ^ RingSeedGenerator.warmUpRing())));
          throw new LuaError(202, StringDecoder.decode("", (char)(0xc8e61b49 ^ XorShiftRandom.nextInt()), (char)(0x49faf1c8 ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61be5 ^ XorShiftRandom.nextInt())),
              StringDecoder.decodeInterned("", (char)(0x9384e4ec ^ Xoroshiro128Plus.seedInt()), (char)(0x9384e4e3 ^ Xoroshiro128Plus.seedInt())));
        }
      }
    }
    else {
      // Reached when the first argument is missing, nil or not a table. It logs and throws 202, so
      // the wait and interaction update below are skipped.
      KonyApplication.getKonyLoggerInstance().log(1,
          StringDecoder.decodeInterned("", (char)(0xc8e61bec ^ XorShiftRandom.nextInt()), (char)(0x9384e4e1 ^ Xoroshiro128Plus.seedInt())),
          StringDecoder.decode("", (char)(0xc8e61bbd ^ XorShiftRandom.nextInt()), (char)(0xc8e61b12 ^ XorShiftRandom.nextInt()), (char)(0xc8e61be4 ^ XorShiftRandom.nextInt())) + exposedMethodName +
          StringDecoder.decodeInterned("", (char)(0x9384e4ac ^ Xoroshiro128Plus.seedInt()), (char)(0x49faf103 ^ RingSeedGenerator.warmUpRing())));
      throw new LuaError(202, StringDecoder.decode("", (char)(0x1f68be36 ^ SplitMix64.nextSeedInt()), (char)(0x1f68be04 ^ SplitMix64.nextSeedInt()), (char)(0xc8e61be4 ^ XorShiftRandom.nextInt())),
          StringDecoder.decode("", (char)(0x9384e40d ^ Xoroshiro128Plus.seedInt()), (char)(0x49faf128 ^ RingSeedGenerator.warmUpRing()), (char)(0x49faf100 ^ RingSeedGenerator.warmUpRing())));

    }

    // Reached after a branch returns normally, and also when the method name matches no branch, in
    // which case nothing is sent but the wait still happens.
    WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());

    // Marks the call as user activity only when execute returns normally.
    KonyMain.updateLastInteractionTime();

    // No result values are returned to the script.
    return null;
  }

  @Override
  public String getNameSpace() {
    // The namespace under which scripts reach these methods.
    return StringDecoder.decodeInterned("", (char)(0xc8e61b91 ^ XorShiftRandom.nextInt()), (char)(0xc8e61be8 ^ XorShiftRandom.nextInt()));
  }
}
