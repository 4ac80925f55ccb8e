/*
 * Script-facing helpers that build BridgeResult objects from widgets and data, split or multiply
 * them by rectangles, and convert tables through BridgeResult.fromTable. execute logs and interns
 * the method name, then sends the arguments to one of five helpers. A non-null helper result is
 * wrapped as the single result; a null result or an unknown name gives the VM null.
 * createWidgetObject and wrapData check their first argument before calling
 * KonyJSVM.createJSObject, while getSubRects and setRects read their arguments without checks.
 * getMethods lists the same five names in the same order as the branches of execute.
 */
package app.bridge;

import android.graphics.Rect;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Vector;

public class ImageTypeLibrary extends JSLibrary {
	private static final String stringKeyOne = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b67), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
	private static final String stringKeyTwo = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e401), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
	private static final String stringKeyThree = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
	private static final String stringKeyFour = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b36), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));
	private static final String stringKeyFive = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
	private static final String stringKeySix = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));

	
	/**
	 * Expects arguments[0] to be the BridgeResult passed on to createWidgets, and arguments[1] a
	 * LuaTable whose list part holds one LuaTable per rectangle. Nothing is checked, so a short
	 * array or a value of another type fails with an unchecked exception rather than a LuaError.
	 */
	private static LuaTable setRects(Object[] arguments) {
		LuaTable result = null;

		BridgeResult prototype = (BridgeResult) arguments[0];
		LuaTable rects = (LuaTable) arguments[1];

		// Only the list part of the outer table is read; entries stored under keys are ignored.
		Vector list = rects.list;

		// The decoded format string is filled with two empty strings, and the result is used only
		// for the log line below.
		String s = String.format(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), "", "");

		KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), s);

		// The Rect array has one slot per list entry, so an empty list gives an empty array to
		// createWidgets.
		int sz = list.size();
		Rect[] bnd = new Rect[sz];

		for (int i = 0; i < sz; i++) {
			LuaTable table = (LuaTable) list.get(i);
			// Each inner list must hold at least four Double values, read as left, top, right and
			// bottom in android.graphics.Rect order. intValue truncates toward zero, so {1.9, 2.0,
			// 10.5, -0.7} becomes Rect(1, 2, 10, 0). A shorter list, or a number that is not a
			// Double, throws.
			Vector p0 = table.list;
			bnd[i] = new Rect(((Double) p0.get(0)).intValue(), ((Double) p0.get(1)).intValue(), ((Double) p0.get(2)).intValue(), ((Double) p0.get(3)).intValue());
		}

		// createWidgets receives the prototype and every rectangle at once, and its array decides
		// how many results come back.
		BridgeResult[] krs = BridgeResult.createWidgets(prototype, bnd);

		// A null or empty array leaves result null, which execute turns into a null return rather
		// than an empty table.
		if (krs != null && krs.length > 0) {
			// The table is sized for krs.length list entries and no hash entries. Results are
			// appended in the order createWidgets returned them.
			result = new LuaTable(krs.length, 0);

			for (BridgeResult rect : krs) {
				result.list.add(rect);
			}
		}

		KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedf), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));

		return result;
	}

	private static LuaTable getSubRects(Object[] arguments) {
		LuaTable result = null;

		String s;

		BridgeResult source = (BridgeResult) arguments[0];
		// The counts arrive as Lua numbers held as Double and are truncated. Example: arguments
		// {source, 3.0, 2.9} give cols 3 and rows 2.
		int cols = ((Double) arguments[1]).intValue();
		int rows = ((Double) arguments[2]).intValue();

		// splitRects runs before the log line, so the log is written only if it returns normally.
		BridgeResult[] krs = BridgeResult.splitRects(source, cols, rows);
		// The format receives an empty string and the two raw Double arguments, not the truncated
		// counts.
		s = String.format(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), "", arguments[1], arguments[2]);

		KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), s);

		// Packs the results the same way as setRects: in splitRects order, or null when there are
		// none.
		if (krs != null && krs.length > 0) {
			result = new LuaTable(krs.length, 0);

			for (BridgeResult rect : krs) {
				result.list.add(rect);
			}
		}

		KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf116), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));

		return result;
	}

	@Override
	public Object[] execute(String s, Object[] arguments) {
		// The name is logged before dispatch, so every call leaves a log entry, including one with
		// an unknown name.
		KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e424), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bda), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) + s);

		// Stays null when no branch matches.
		Object intern = null;

		// The method name is interned, so the branches compare by identity.
		s = s.intern();

		// Each comparison uses the same decoder arguments as the matching getMethods entry, in the
		// same order. The two places have to be kept in step.
		if (s == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b19), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
			intern = wrapData(arguments);
		} else if (s == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) {
			intern = createWidgetObject(arguments);
		} else if (s == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beef), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
			intern = getSubRects(arguments);
		} else if (s == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beab), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
			intern = setRects(arguments);
		} else if (s == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b53), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))) {
			intern = getRectsFromTable(arguments);
		}

		// Wraps a non-null result as a one-element array. An unknown name, or a helper that found
		// nothing, gives null instead of an empty array.
		return intern != null ? new Object[]{intern} : null;
	}

	@Override
	public String getNameSpace() {
		// Decoded on every call rather than held in a field.
		return StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e422), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
	}

	// The functions that execute answers, in its order, for the VM to call by index.
	@Override
	public String[] getMethods() {
		// Entry i uses the same decoder call as the i-th comparison in execute: wrapData,
		// createWidgetObject, getSubRects, setRects, then getRectsFromTable. A new array is built
		// on each call.
		return new String[]{
			StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b19), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
			StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
			StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beef), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
			StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beab), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
			StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b53), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))};
	}

	/**
	 * Checks run in order. A null or empty array is logged and rejected with code 100. A first
	 * argument that is not a LuaWidget is logged and rejected with code 101.
	 */
	public BridgeResult createWidgetObject(Object[] arguments) {
		BridgeResult result;

		if (arguments == null || arguments.length == 0) {
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e493), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcc), (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())));

			throw new LuaError(100, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf127), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())));
		}

		if (!(arguments[0] instanceof LuaWidget)) {
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf138), (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())));

			throw new LuaError(101, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be95), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be77), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b69), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
		}

		// The whole argument array goes to createJSObject, not just the widget. The returned
		// object is cast to BridgeResult, so an object of any other type fails with
		// ClassCastException.
		result = (BridgeResult) KonyJSVM.createJSObject(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b42), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b76), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), arguments);

		KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf177), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e445), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));

		return result;
	}

	/**
	 * Accepts RawBytes, a String or an existing BridgeResult as the first argument. Anything else
	 * is rejected with code 101 after logging, including a null arguments[0], since instanceof is
	 * false for null. A missing argument is rejected with code 100.
	 */
	public BridgeResult wrapData(Object[] arguments) {
		BridgeResult result;

		if (arguments == null || arguments.length == 0) {
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea3), (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ca), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));

			throw new LuaError(100, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e412), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
		}

		if (!(arguments[0] instanceof RawBytes) && !(arguments[0] instanceof String) && !(arguments[0] instanceof BridgeResult)) {
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e432), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e416), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));

			throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b), (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf146), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e409), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
		}

		// Uses its own decoded type name and, like createWidgetObject, passes the full argument
		// array.
		result = (BridgeResult) KonyJSVM.createJSObject(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), arguments);

		KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));

		return result;
	}

	/**
	 * Unlike the two builders above, failures here throw without logging: code 100 for no
	 * argument, 101 when arguments[0] is not a LuaTable.
	 */
	public Object getRectsFromTable(Object[] arguments) {
		Object result;

		if (arguments == null || arguments.length == 0) {
			throw new LuaError(100, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be91), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be59), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
		}

		if (!(arguments[0] instanceof LuaTable)) {
			throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e494), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bda), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
		}

		// The conversion and its result type are decided by BridgeResult.fromTable. A null result
		// makes execute return null.
		result = BridgeResult.fromTable(arguments[0]);

		return result;
	}
}
