/*
 * Acts as a launcher with no UI of its own: onCreate logs, retargets its own launch intent at the
 * main activity class, starts that activity, and finishes. The main class name comes from
 * getMainActivityClassName. That method first uses reflection to invoke two static no-argument
 * methods, whose class and method names are decoded at runtime, and only then asks KonyMain for
 * the name. Public static integer fields feed arithmetic checks in the static initializer and in
 * onCreate. The log tag is decoded once at class load.
 */
package com.solvavo.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.bridge.KonyLogger;
import app.bridge.RingSeedGenerator;
import app.bridge.SplitMix64;
import app.bridge.StringDecoder;
import app.bridge.XorShiftRandom;
import app.bridge.Xoroshiro128Plus;

public class KonyHeadlessLauncherActivity extends AppCompatActivity {

	public static int divisor = 2;
	public static int addend;
	public static int multiplier;
	public static int remainder;
	private static String logTag;

	static {
		multiplier = 6;
		addend = 1;
		// Key characters for decoding the log tag
		char first = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4db);
		char second = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b62);
		int seed = RingSeedGenerator.warmUpRing();
		char third = (char) (seed ^ 0x49faf102);
		int initialMultiplier = multiplier;
		int initialAddend = addend;
		// With multiplier 6 and addend 1, (6+1)*6 = 42 is even, so this branch is skipped and
		// remainder keeps its default 0.
		if ((initialMultiplier + initialAddend) * initialMultiplier % divisor != 0) {
			multiplier = getValueTwentyThree();
			remainder = 62;
		}
		// multiplier is still 6, so 42 % 2 = 0 equals remainder 0 and this branch is also skipped.
		if ((initialMultiplier + initialAddend) * multiplier % divisor != remainder) {
			multiplier = 85;
			remainder = getValueTwentyThree();
		}
		// Computed once per class load; onCreate reuses it as the log tag.
		logTag = StringDecoder.decode("", first, second, third);
	}

	public static int getValueTwo() {
		return 2;
	}

	public static int getValueTwentyThree() {
		return 23;
	}

	public String getMainActivityClassName() {
		try {
			Method method = Class.forName(StringDecoder.decodeInterned("",
					(char) (SplitMix64.nextSeedInt() ^ 0x1f68be97),
					(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)))
					.getMethod(StringDecoder.decodeInterned("",
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11d),
							(char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
			try {
				method.invoke(null, new Object[0]);
			} catch (InvocationTargetException e) {
				// Unwraps the reflection wrapper so the invoked method's own exception propagates.
				throw e.getCause();
			}
			Method secondMethod = Class.forName(StringDecoder.decodeInterned("",
					(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d0),
					(char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)))
					.getMethod(StringDecoder.decodeInterned("",
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fb),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
			try {
				secondMethod.invoke(null, new Object[0]);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			return KonyMain.getMainActivityClassName();
		} catch (Throwable th) {
			// Any failure propagates unchecked, so onCreate gets no name and never reaches
			// startActivity or finish.
			throw sneakyThrow(th);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		KonyLogger logger = KonyApplication.getKonyLoggerInstance();
		String tag = logTag;
		char first = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a);
		logger.log(0, tag, StringDecoder.decodeInterned("", first,
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// With the initial values, (23+1)*23 = 552 is even and matches remainder 0, so nothing
		// changes.
		if ((getValueTwentyThree() + addend) * getValueTwentyThree() % divisor != remainder) {
			multiplier = getValueTwentyThree();
			remainder = getValueTwentyThree();
		}
		// Reusing the received intent keeps its extras and data; setClassName resolves the class
		// within this app's package.
		intent.setClassName(this, getMainActivityClassName());
		startActivity(intent);
		int currentMultiplier = multiplier;
		// Here 6*(1+6) = 42 % 2 = 0, so the fields keep their values.
		if (currentMultiplier * (addend + currentMultiplier) % divisor != 0) {
			multiplier = getValueTwentyThree();
			addend = getValueTwentyThree();
		}
		finish();
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable escapes undeclared.
		throw (T) thrown;
	}
}
