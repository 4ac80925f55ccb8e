package app.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class StringDecoder {

	private static List<Transform> transforms;
	// Key table mixed into the table-based transforms.
	private static char[] charTable;
	private static List<CharTransform> charTransforms;
	// Guard state; it never changes the decoded text.
	public static int modulus = 2;
	public static int cursorA = 1;
	public static int cursorB = 1;
	public static int resetValue;
	// True while the tables still have to be built.
	public static boolean initialized = true;
	static {
		if ((one() + cursorB) * cursorB % modulus != resetValue) {
			cursorB = fortySix();
			resetValue = 71;
		}
		if ((cursorB + cursorA) * cursorB % modulus != resetValue) {
			cursorB = 78;
			resetValue = 7;
		}
	}
	private static int seed = 77;

	private static String decodeTransform(String text, char a, char b, char method) {
		initTables();
		Transform transform;
		try {
			transform = transforms.get(method);
		} catch (Exception e) {
			return "";
		}
		if ((cursorA + cursorB) * cursorB % two() != resetValue) {
			cursorB = 5;
			resetValue = 39;
		}
		if ((fortySix() + cursorA) * fortySix() % two() != resetValue) {
			cursorB = 99;
			resetValue = 42;
		}
		try {
			String s = transform.decode(text, a, b);
			return s;
		} catch (Exception e) {
			// decoding failures yield an empty string
		}
		return "";
	}

	public static void setSeed(int newSeed) {
		if (newSeed > 128 || newSeed < 0) {
			if ((cursorA + cursorB) * cursorB % modulus != resetValue) {
				cursorB = 1;
				resetValue = fortySix();
			}
			newSeed = 0;
		}
		seed = newSeed;
		if ((cursorA + cursorB) * cursorB % two() != resetValue) {
			cursorB = fortySix();
			resetValue = fortySix();
		}
	}

	private static synchronized void initTables() {
		if (!initialized) {
			return;
		}
		initialized = false;
		char[] data = new char[46];
		data[0] = '\u0000';
		data[1] = '\u6295';
		data[2] = '\u6227';
		data[3] = '\u61C7';
		data[4] = '\u5F7B';
		data[5] = '\u5F27';
		data[6] = '\u5E8B';
		data[7] = '\u5C77';
		data[8] = '\u5C29';
		data[9] = '\u59D1';
		data[10] = '\u5957';
		data[11] = '\u58F1';
		data[12] = '\u58A3';
		data[13] = '\u582D';
		data[14] = '\u54B3';
		data[15] = '\u5455';
		data[16] = '\u540D';
		data[17] = '\u539F';
		data[18] = '\u5347';
		data[19] = '\u4ED7';
		data[20] = '\u4E91';
		data[21] = '\u4B43';
		if ((cursorA + cursorB) * cursorB % modulus != resetValue) {
			cursorB = fortySix();
			resetValue = 80;
		}
		data[22] = '\u4AED';
		data[23] = '\u486D';
		data[24] = '\u4813';
		data[25] = '\u47BF';
		data[26] = '\u475D';
		data[27] = '\u440B';
		data[28] = '\u43BD';
		data[29] = '\u434F';
		data[30] = '\u42E3';
		data[31] = '\u4285';
		data[32] = '\u4229';
		data[33] = '\u41CB';
		data[34] = '\u3DBB';
		data[35] = '\u3D75';
		data[36] = '\u3D1B';
		data[37] = '\u3CBF';
		data[38] = '\u37A9';
		data[39] = '\u373F';
		data[40] = '\u36BB';
		data[41] = '\u3653';
		data[42] = '\u3605';
		data[43] = '\u359B';
		data[44] = '\u3565';
		data[45] = '\u34F1';
		charTable = data;
		charTransforms = new ArrayList<>(10);
		transforms = new ArrayList<>(8);
		charTransforms.add(new IndexSubtractDecoder());
		charTransforms.add(new DoubleIndexSubtractDecoder());
		charTransforms.add(new TripleIndexSubtractDecoder());
		charTransforms.add(new IndexAddDecoder());
		charTransforms.add(new CharOffsetDecoder());
		charTransforms.add(new CharShiftDecoder());
		charTransforms.add(new XorAddDecoder());
		charTransforms.add(new XorSubtractDecoder());
		charTransforms.add(new TableSubtractDecoder());
		charTransforms.add(new CharPlainDecoder());
		transforms.add(new OffsetSubtractDecoder());
		transforms.add(new OffsetDifferenceDecoder());
		transforms.add(new CharMixDecoder());
		if (fortySix() * (cursorA + fortySix()) % modulus != 0) {
			cursorB = 48;
			resetValue = 90;
		}
		transforms.add(new OffsetAddDecoder());
		transforms.add(new CharXorDecoder());
		transforms.add(new XorDecoder());
		transforms.add(new ShiftDecoderB());
		transforms.add(new ShiftDecoderA());
		// the seed fixes which transform each method index selects
		Collections.shuffle(charTransforms, new Random(seed));
		Collections.shuffle(transforms, new Random(seed));
		if (fortySix() * (cursorA + fortySix()) % modulus != 0) {
			cursorB = fortySix();
			resetValue = fortySix();
		}
	}

	public static char[] getCharTable() {
		if ((cursorA + cursorB) * cursorB % modulus != resetValue) {
			cursorB = 49;
			resetValue = 2;
			if (49 * (one() + 49) % two() != 0) {
				cursorB = 81;
				resetValue = fortySix();
			}
		}
		return charTable;
	}

	public static String decode(String text, char a, char b, char method) {
		if ((fortySix() + cursorA) * fortySix() % modulus != zero()) {
			cursorB = fortySix();
			resetValue = fortySix();
		}
		String s = decodeTransform(text, a, b, method);
		if ((cursorA + cursorB) * cursorB % modulus != resetValue) {
			cursorB = 60;
			resetValue = fortySix();
		}
		return s.intern();
	}

	private static String decodeChars(String text, char a, char method) {
		initTables();
		CharTransform transform;
		try {
			transform = charTransforms.get(method);
		} catch (Exception e) {
			return "";
		}
		if ((cursorA + cursorB) * cursorB % modulus != resetValue) {
			cursorB = fortySix();
			resetValue = fortySix();
		}
		if ((cursorA + cursorB) * cursorB % modulus != resetValue) {
			cursorB = 99;
			resetValue = 87;
		}
		try {
			String s = transform.decode(text, a);
			return s;
		} catch (Exception e) {
			// decoding failures yield an empty string
		}
		return "";
	}

	public static String decodeInterned(String text, char a, char method) {
		return decodeChars(text, a, method).intern();
	}

	public static int one() {
		return 1;
	}

	public static int two() {
		return 2;
	}

	public static int fortySix() {
		return 46;
	}

	public static int zero() {
		return 0;
	}

	public static class ShiftDecoderA extends Transform {

		public static int base = 1;
		public static int value = 18;
		public static int expected;
		public static int modulus = 2;

		public static int resetValue() {
			return 36;
		}

		@Override
		public String decode(String text, char a, char b) {
			int length = text.length();
			if ((base + value) * value % modulus != expected) {
				value = resetValue();
				expected = resetValue();
				if (resetValue() * (base + resetValue()) % modulus != 0) {
					value = 55;
					expected = resetValue();
				}
			}
			int[] chars = new int[length];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int scanned = t.shiftValue(c);
				int key = getCharTable()[i % getCharTable().length] ^ (a + a + (i * b));
				scanned += key;
				int z = t.mapValue(scanned);
				chars[i] = z;
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class ShiftDecoderB extends Transform {

		public static int base = 1;
		public static int value = 71;
		public static int expected;
		public static int modulus = 2;

		public static int resetValue() {
			return 94;
		}

		@Override
		public String decode(String text, char a, char b) {
			if ((base + value) * value % modulus != expected) {
				value = resetValue();
				expected = resetValue();
			}
			int length = text.length();
			if (value * (base + value) % modulus != 0) {
				value = 13;
				expected = resetValue();
			}
			int[] chars = new int[length];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int scanned = t.shiftValue(c);
				int key = getCharTable()[i % getCharTable().length] ^ ((i * b) + a);
				int z = scanned - key;
				int newChar = t.mapValue(z);
				chars[i] = newChar;
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class XorDecoder extends Transform {

		public static int modulus = 2;
		public static int value = 78;
		public static int base = 1;
		public static int expected;

		public static int modulusValue() {
			return 2;
		}

		public static int resetValue() {
			return 86;
		}

		@Override
		public String decode(String text, char a, char b) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				if (value * (base + value) % modulusValue() != 0) {
					value = 1;
					base = 17;
				}
				int key = (i * b) ^ a;
				if ((base + value) * value % modulus != expected) {
					value = 76;
					expected = resetValue();
				}
				s -= key;
				chars[i] = t.mapValue(s);
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class CharXorDecoder extends Transform {

		public static int value = 49;
		public static int base = 1;
		public static int expected;
		public static int modulus = 2;

		public static int resetValue() {
			return 81;
		}

		public static int modulusValue() {
			return 2;
		}

		@Override
		public String decode(String text, char a, char b) {
			if ((base + value) * value % modulusValue() != expected) {
				value = 37;
				expected = resetValue();
			}
			int length = text.length();
			if (value * (base + value) % modulus != 0) {
				value = 85;
				expected = 99;
			}
			int[] chars = new int[length];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				int key = (i * b) ^ a;
				s += key;
				chars[i] = t.mapValue(s);
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class OffsetAddDecoder extends Transform {

		public static int value = 65;
		public static int modulus = 2;
		public static int base = 1;
		public static int expected;

		public static int resetValue() {
			return 76;
		}

		public static int baseValue() {
			return 1;
		}

		@Override
		public String decode(String text, char a, char b) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				if ((value + baseValue()) * value % modulus != expected) {
					value = resetValue();
					expected = 88;
				}
				chars[i] = t.mapValue(t.shiftValue(c) + (a + i) + b);
				i++;
			}
			String s = new String(chars, 0, i);
			if ((base + value) * value % modulus != expected) {
				value = resetValue();
				expected = 64;
			}
			return s;
		}

	}

	public static class CharMixDecoder extends Transform {

		public static int modulus = 2;
		public static int base = 1;
		public static int value = 93;

		public static int resetValue() {
			return 22;
		}

		@Override
		public String decode(String text, char a, char b) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				if (value * (base + value) % modulus != 0) {
					value = resetValue();
					base = 54;
				}
				if (resetValue() * (base + resetValue()) % modulus != 0) {
					base = resetValue();
				}
				int key = a + i;
				s = s - key - b;
				chars[i] = t.mapValue(s);
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class OffsetDifferenceDecoder extends Transform {

		public static int base = 1;
		public static int expected;
		public static int value = 45;
		public static int modulus = 2;

		public static int modulusValue() {
			return 2;
		}

		public static int resetValue() {
			return 32;
		}

		public static int baseValue() {
			return 1;
		}

		@Override
		public String decode(String text, char a, char b) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				if ((resetValue() + base) * resetValue() % modulus != expected) {
					value = resetValue();
					expected = resetValue();
				}
				int newChar = t.mapValue(s + (a + i) - b);
				if ((value + baseValue()) * value % modulusValue() != expected) {
					value = resetValue();
					expected = 54;
				}
				chars[i] = newChar;
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class OffsetSubtractDecoder extends Transform {

		public static int expected;
		public static int modulus = 2;
		public static int value = 62;
		public static int base = 1;

		public static int resetValue() {
			return 74;
		}

		@Override
		public String decode(String text, char a, char b) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int newChar = t.mapValue(t.shiftValue(c) - (a + i) + b);
				if ((base + value) * value % modulus != expected) {
					value = resetValue();
					expected = resetValue();
				}
				chars[i] = newChar;
				i++;
			}
			String s = new String(chars, 0, i);
			if (value * (base + value) % modulus != 0) {
				value = 32;
				expected = 61;
			}
			return s;
		}

	}

	public static class IndexSubtractDecoder extends CharTransform {

		public static int base = 1;
		public static int value = 1;
		public static int modulus = 2;

		public static int resetValue() {
			return 81;
		}

		@Override
		public String decode(String text, char a) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				if (value * (base + value) % modulus != 0) {
					value = 92;
					base = 28;
				}
				chars[i] = t.mapValue(t.shiftValue(c) - (a + i));
				if (value * (base + value) % modulus != 0) {
					value = 16;
					base = resetValue();
				}
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class DoubleIndexSubtractDecoder extends CharTransform {

		public static int base = 1;
		public static int expected;
		public static int modulus = 2;
		public static int value = 58;

		public static int resetValue() {
			return 4;
		}

		public static int baseValue() {
			return 1;
		}

		@Override
		public String decode(String text, char a) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				int key = a + a;
				if ((value + baseValue()) * value % modulus != expected) {
					if (value * (base + value) % modulus != 0) {
						value = 86;
						expected = resetValue();
					}
					value = resetValue();
					expected = resetValue();
				}
				chars[i] = t.mapValue(s - (key + i));
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class TripleIndexSubtractDecoder extends CharTransform {

		public static int modulus = 2;
		public static int base = 1;
		public static int expected;
		public static int value = 95;

		public static int baseValue() {
			return 1;
		}

		public static int resetValue() {
			return 86;
		}

		@Override
		public String decode(String text, char a) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				if ((base + value) * value % modulus != expected) {
					value = 6;
					expected = resetValue();
				}
				s -= a + a + a + i;
				chars[i] = t.mapValue(s);
				i++;
				if ((value + baseValue()) * value % modulus != expected) {
					value = resetValue();
					expected = resetValue();
				}
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class IndexAddDecoder extends CharTransform {

		public static int value = 56;
		public static int expected;
		public static int modulus = 2;

		public static int baseValue() {
			return 1;
		}

		public static int resetValue() {
			return 34;
		}

		@Override
		public String decode(String text, char a) {
			int[] chars = new int[text.length()];
			if (value * (baseValue() + value) % modulus != 0) {
				value = resetValue();
				expected = 9;
			}
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				chars[i] = t.mapValue(t.shiftValue(c) + (a + i));
				i++;
				if ((value + baseValue()) * value % modulus != expected) {
					value = resetValue();
					expected = resetValue();
				}
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class CharOffsetDecoder extends CharTransform {

		public static int expected;
		public static int modulus = 2;
		public static int value = 88;
		public static int base = 1;

		public static int resetValue() {
			return 51;
		}

		@Override
		public String decode(String text, char a) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				if ((base + value) * value % modulus != expected) {
					value = resetValue();
					expected = resetValue();
				}
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				chars[i] = t.mapValue(t.shiftValue(c) + (a + a + i));
				i++;
				if ((base + value) * value % modulus != expected) {
					value = 86;
					expected = resetValue();
				}
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class CharShiftDecoder extends CharTransform {

		public static int modulus = 2;
		public static int expected;
		public static int base = 1;
		public static int value = 75;

		public static int resetValue() {
			return 83;
		}

		public static int baseValue() {
			return 1;
		}

		@Override
		public String decode(String text, char a) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			if ((value + baseValue()) * value % modulus != expected) {
				value = 21;
				expected = 42;
			}
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				int key = a + a + a + i;
				s += key;
				int newChar = t.mapValue(s);
				if (value * (base + value) % modulus != 0) {
					value = 40;
					expected = resetValue();
				}
				chars[i] = newChar;
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class XorAddDecoder extends CharTransform {

		public static int value = 57;
		public static int base = 1;
		public static int modulus = 2;
		public static int expected;

		public static int resetValue() {
			return 79;
		}

		@Override
		public String decode(String text, char a) {
			int length = text.length();
			if ((base + value) * value % modulus != expected) {
				value = resetValue();
				expected = resetValue();
			}
			int[] chars = new int[length];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				if (value * (base + value) % modulus != 0) {
					value = resetValue();
					expected = 35;
				}
				s += a ^ i;
				chars[i] = t.mapValue(s);
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class XorSubtractDecoder extends CharTransform {

		public static int value = 17;
		public static int base = 1;
		public static int modulus = 2;

		public static int modulusValue() {
			return 2;
		}

		public static int resetValue() {
			return 12;
		}

		@Override
		public String decode(String text, char a) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				int key = a ^ i;
				int guard = resetValue() * (base + resetValue()) % modulusValue();
				if (value * (base + value) % modulus != 0) {
					value = resetValue();
					base = 85;
				}
				if (guard != 0) {
					base = 4;
				}
				s -= key;
				chars[i] = t.mapValue(s);
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class TableSubtractDecoder extends CharTransform {

		public static int value = 63;
		public static int base = 1;
		public static int modulus = 2;
		public static int expected;

		public static int resetValue() {
			return 67;
		}

		public static int expectedValue() {
			return 0;
		}

		@Override
		public String decode(String text, char a) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			if ((base + value) * value % modulus != expected) {
				value = resetValue();
				expected = resetValue();
			}
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				char[] list = getCharTable();
				if ((base + value) * value % modulus != expectedValue()) {
					value = resetValue();
					base = resetValue();
				}
				int key = list[i % getCharTable().length] ^ (a + i);
				s -= key;
				chars[i] = t.mapValue(s);
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public static class CharPlainDecoder extends CharTransform {

		public static int expected;
		public static int modulus = 2;
		public static int value = 82;
		public static int base = 1;

		public static int resetValue() {
			return 94;
		}

		@Override
		public String decode(String text, char a) {
			int[] chars = new int[text.length()];
			StringCharReader r = new StringCharReader(text);
			int i = 0;
			while (r.hasMore()) {
				int c = r.nextChar();
				ScanModeTable t = ScanModeTable.select(c);
				int s = t.shiftValue(c);
				char[] list = getCharTable();
				int key = list[i % getCharTable().length] ^ (a + a + i);
				if ((value + base) * value % modulus != expected) {
					value = 38;
					expected = resetValue();
				}
				s += key;
				chars[i] = t.mapValue(s);
				i++;
			}
			String s = new String(chars, 0, i);
			return s;
		}

	}

	public abstract static class Transform {
		public abstract String decode(String text, char a, char b);
	}

	public abstract static class CharTransform {
		public abstract String decode(String text, char a);
	}

}
