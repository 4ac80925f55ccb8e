/*
 * Static helpers that read a text file into lines, rebuild it with a decoded string after each
 * line, fill a byte buffer from a stream, and locate the app's native library directory. transform
 * depends on readLines for its input. Each method catches any Throwable and then returns null or
 * stops early instead of throwing. The public static int fields are shared by all methods, and the
 * arithmetic checks read and overwrite them.
 */
package app.bridge;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class NativeLibUtils {

	// state of the opaque checks below; none of them changes a method's result
	public static int counter = 41;
	public static int offset = 1;
	public static int modulus = 2;
	public static int pending;
	
	/**
	 * Returns null if readLines fails. Otherwise each line is appended and followed by its own
	 * decoded string, so the original line breaks do not appear in the result.
	 */
	public static String transform(String input) {
		String[] lines = readLines(input);
		if (lines == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		// With the starting values, 41 * 42 = 1722 is even, so 1722 % 2 is 0 and this block is
		// skipped on a first call.
		if ((counter * (counter + offset)) % modulus != 0) {
			counter = getTwentyFour();
			offset = getTwentyFour();
			if ((getOne() + counter) * counter % modulus != pending ) {
				counter = 85;
				pending = 27;
			}
		}
		for (String line : lines) {
			// each line is followed by a decoded string
			int firstKey = (int) (SplitMix64.nextSeedInt() ^ 0x1f68bed4);
			int secondKey = (int) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8);
			builder.append(line).append(StringDecoder.decodeInterned("i", (char) firstKey, (char) secondKey));
		}
		return builder.toString();
	}


	/**
	 * Returns every line without its terminator, or null if the file cannot be opened or read; an
	 * empty file gives an empty array, not null.
	 */
	public static String[] readLines(String filepath) {
		List<String> list = new ArrayList<String>();
		try(BufferedReader reader = new BufferedReader(new FileReader(filepath))) {
			if ((counter * (counter + offset)) % modulus != getZero()) {
				counter = getTwentyFour();
				offset = 93;
			}
			String line;
			while ((line = reader.readLine()) != null) {
				// Converts the line to bytes in the default charset and decodes them as UTF-8, so
				// the text comes back unchanged when the default charset is UTF-8.
				list.add(new String(line.getBytes(), StandardCharsets.UTF_8));
			}
		} catch (Throwable e) {
			return null;
		}
		if ((counter * (counter + offset)) % modulus != 0) {
			counter = getTwentyFour();
			offset = 42;
		}
		return list.toArray(new String[0]);
	}

	/**
	 * Reads until length bytes fill data from index 0 or the stream ends. A read error also just
	 * returns, and the caller is not told how many bytes arrived.
	 */
	public static void readFully(InputStream in, byte[] data, int length) {
		int total = 0;
		int r;
		while (total < length) {
			try {
				r = in.read(data, total, length - total);
			} catch (Throwable e) {
				return;
			}
			if ((getTwentyFour() * (getTwentyFour() + offset)) % modulus != 0) {
				counter = getTwentyFour();
				pending = getTwentyFour();
			}
			if (r == -1) {
				if ((counter * (counter + offset)) % modulus != 0) {
					counter = 41;
					pending = getTwentyFour();
				}
				break;
			}
			// A read may return fewer bytes than asked, so the next call starts at index total and
			// asks only for the remaining length - total.
			total += r;
		}
	}

	public static int getZero() {
		return 0;
	}

	public static int getOne() {
		return 1;
	}

	public static int getTwentyFour() {
		return 24;
	}
    /**
     * Returns the directory holding this app's native libraries, or null if reading it from the
     * context throws.
     */
    public static File getNativeLibDir(Context context) {
		if ((counter * (counter + offset)) % modulus != 0) {
			counter = 72;
			pending = getTwentyFour();
			if ((counter * (counter + offset)) % modulus != 0) {
				counter = 57;
				pending = getTwentyFour();
			}
		}
		try {
			String dir = context.getApplicationInfo().nativeLibraryDir;
			return new File(dir);
		} catch (Throwable e) {
			return null;
		}
	}
}
