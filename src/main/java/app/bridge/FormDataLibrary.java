/*
 * Serves script calls on FormFields objects, the type createInstance returns. execute interns the
 * method name, tests it by reference against decoded names in turn, and passes args to one private
 * helper; it throws LuaError with code 108 when none match. Helpers treat Java null and LuaNil.nil
 * alike as absent, return early when args[0] is absent, and throw LuaError 108 when too few
 * arguments follow it. Store helpers return null, while read helpers wrap the FormFields answer in
 * a one-element array.
 */
package app.bridge;

import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class FormDataLibrary extends JSLibrary {
	/**
	 * keyOne is the only public key. All ten are built when the class initializes, with decode
	 * taking three characters and decodeInterned two.
	 */
	public static final String keyOne = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
	private static final String keyTwo = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
	private static final String keyThree = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
	private static final String keyFour = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
	private static final String keyFive = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
	private static final String keySix = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
	private static final String keySeven = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf126), (char) (0x1f68be89 ^ SplitMix64.nextSeedInt()));
	private static final String keyEight = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b52), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
	private static final String keyNine = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf152), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
	private static final String keyTen = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));

	/**
	 * Stores one pair through setPair: args[1] is the name, args[2] the value and an optional
	 * args[3] the text. The absent-object test comes before the length check, so a nil object with
	 * too few arguments returns quietly instead of throwing.
	 */
	private void copyFile(Object[] args) {
		if (args[0] != null && args[0] != (LuaNil.nil)) {
			// Needs object, name and value: a two-element args throws LuaError 108, while three or
			// four elements pass.
			if (args.length < 3) {
				throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b46), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), 108);
			}

			String value = null;
			// An absent name or value reaches setPair as null; a present value that is not a
			// String fails with ClassCastException rather than LuaError.
			String name = args[1] == null || (args[1]) == (LuaNil.nil) ? null : ((String) args[1]);
			value = args[2] == null || args[2] == LuaNil.nil ? null : ((String) args[2]);
			// Length is tested first, so a three-element call never indexes past the end.
			String text = args.length <= 3 || (args[3]) == null || args[3] == (LuaNil.nil) ? null : ((String) args[3]);
			(((FormFields) args[0])).setPair(name, value, text);
		}
	}

	/**
	 * Reads one value by name through getValue; an absent object returns null, not an array, so
	 * the script gets no value at all.
	 */
	private Object[] listFiles(Object[] args) {
		if (args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}

		if (args.length < 2) {
			throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be26), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), 108);
		}

		return new Object[]{((FormFields) args[0]).getValue(args[1] == null || (args[1]) == (LuaNil.nil) ? null : ((String) args[1]))};
	}

	private Object[] isDirectory(Object[] args) {
		if (args[0] == null || args[0] == LuaNil.nil) {
			// Unlike the other readers, an absent object answers false rather than null, so the
			// script always gets a boolean back from hasName.
			return new Object[]{false};
		}

		if (args.length < 2) {
			throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b36), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be26), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), 108);
		}

		return new Object[]{((FormFields) args[0]).hasName(args[1] == null || args[1] == (LuaNil.nil) ? null : ((String) args[1]))};
	}

	/**
	 * Removes by name through removeByName. An absent object makes the call a no-op, and a null
	 * name is still passed on when the object is present.
	 */
	private void deleteFile(Object[] args) {
		if (args[0] == null || args[0] == LuaNil.nil) {
			return;
		}

		if (args.length < 2) {
			throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf177), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), 108);
		}

		((FormFields) args[0]).removeByName(args[1] == null || (args[1]) == (LuaNil.nil) ? null : ((String) args[1]));
	}

	/**
	 * Needs only the object, so there is no length check; the result is getNames wrapped in a
	 * one-element array.
	 */
	private Object[] getCurrentPath(Object[] args) {
		if (args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}

		return new Object[]{((FormFields) args[0]).getNames()};
	}

	private Object[] fileExists(Object[] args) {
		if (args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}

		return new Object[]{((FormFields) args[0]).getPairTable()};
	}

	private Object[] createDirectory(Object[] args) {
		if (args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}

		if (args.length < 2) {
			throw new LuaError(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf149), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), 108);
		}

		String name = args[1] == null || args[1] == LuaNil.nil ? null : ((String) args[1]);
		return new Object[]{((FormFields) args[0]).getValuesByName(name)};
	}

	private void writeFile(Object[] args) {
		if (args[0] == null || args[0] == LuaNil.nil) {
			return;
		}

		if (args.length < 3) {
			throw new LuaError(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), 108);
		}

		String name = null;
		name = args[1] == null || (args[1]) == (LuaNil.nil) ? null : ((String) args[1]);
		Object content = args[2] == null || (args[2]) == (LuaNil.nil) ? null : args[2];
		// Binary content is stored directly and ends the call
		if (content instanceof RawBytes) {
			((FormFields) args[0]).putBytes(name, ((RawBytes) content));
			return;
		}

		// Content that is neither RawBytes nor String fails here with ClassCastException; absent
		// content stays null and is passed on as null.
		String value = ((String) content);
		String text = args.length <= 3 || (args[3]) == null || args[3] == (LuaNil.nil) ? null : ((String) args[3]);
		(((FormFields) args[0])).addPairWithText(name, value, text);
	}

	private Object[] getLastModified(Object[] args) {
		if (args[0] == null || args[0] == LuaNil.nil) {
			return null;
		}

		return new Object[]{((FormFields) args[0]).getValues()};
	}

	@Override
	public Object createInstance(Object[] args, long handle) {
		// Ignores args and handle; each instance is a new FormFields built with no arguments.
		return new FormFields();
	}

	// Method names are compared by identity against interned decoded names
	@Override
	public Object[] execute(String name, Object[] args) {
		Object[] result = null;
		// A null name throws NullPointerException here. An empty args array reaches a helper and
		// fails there with ArrayIndexOutOfBoundsException on args[0].
		String internedName = name.intern();
		// Tests run top to bottom and each decodes its string again per call; if two decoded names
		// were equal, the first test would take the call.
		if (internedName == (StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e430), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)))) {
			writeFile(args);
			return result;
		}

		if (internedName == (StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)))) {
			deleteFile(args);
			return result;
		}

		if (internedName == (StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)))) {
			return fileExists(args);
		}

		if (internedName == (StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf144), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)))) {
			return isDirectory(args);
		}

		if (internedName == (StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)))) {
			return createDirectory(args);
		}

		if (internedName == (StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)))) {
			return listFiles(args);
		}

		if (internedName == (StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf179), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)))) {
			return getCurrentPath(args);
		}

		if (internedName == (StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)))) {
			copyFile(args);
			return result;
		}

		if (internedName == (StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7f), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())))) {
			return getLastModified(args);
		}

		// Unknown names use the same code 108 as the argument-count errors, so the code alone does
		// not tell a bad name from a short argument list.
		throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), 108);
	}

	@Override
	public String[] getMethods() {
		return null;
	}

	@Override
	public String getNameSpace() {
		return null;
	}
}
