/*
 * Exposes a logger control object to the script runtime. createInstance wraps the constructor
 * arguments in a LoggerInstance, and execute takes that instance as args[0] and picks a branch by
 * method name: set or clear its level, clear or reset its filter, set a threshold, or install up
 * to three callbacks. Each branch writes a trace line at level 1 through the application logger,
 * and every rejected argument is reported with a LuaError of code 100. Dispatch interns the
 * incoming name and compares it by reference against strings produced by StringDecoder.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class LoggerLibrary3 extends JSLibrary {
	private static final String lookupStringA;
	private static final String lookupStringB;
	private static final String lookupStringC;
	private static final String lookupStringD;
	private static final String lookupStringE;
	private static final String lookupStringF;
	private static final String lookupStringG;

	/**
	 * Holds six names built once in the static block. getMethods hands out this same array, so a
	 * caller that writes into it changes what every later call sees.
	 */
	public static final String[] methodNames;

	@Override
	public Object createInstance(Object[] args, long param) {
		return new LoggerInstance(args, param);
	}

	@Override
	public Object[] execute(String methodName, Object[] args) {
		// Traces every call before any argument check, so even calls rejected below leave a log
		// line naming the method.
		KonyApplication.getKonyLoggerInstance()
				.log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
						StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b35), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)) + methodName);
		LoggerInstance logControl;
		// A null or empty argument array leaves no instance to act on.
		if (args == null || args.length == 0) {
			logControl = null;
		} else {
			// If args[0] is non-null but of another type, this cast throws a ClassCastException
			// before any branch runs.
			logControl = (LoggerInstance) args[0];
		}

		// Without an instance the call is only logged and execute returns null, so no error
		// reaches the script.
		if (logControl == null) {
			KonyApplication.getKonyLoggerInstance()
					.log(1,
							StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf170),
									(char) (0xc8e61be3 ^ XorShiftRandom.nextInt())),
							StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431),
									(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)) + methodName
									+ StringDecoder.decodeInterned("",
											(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1da),
											(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
		} else {
			// Method names are matched by identity against the interned decoded constants.
			String internedName = methodName.intern();
			// This is the level branch. It is the only branch that substitutes a default (1) when
			// its argument is missing.
			if (internedName == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf174),
					(char) (XorShiftRandom.nextInt() ^ 0xc8e61bf2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
				Object levelArg;
				// With no level argument the level falls back to 1, and control drops to the final
				// return null without the success trace line.
				if (args.length <= 1) {
					logControl.setLevel(1);
				} else {
					levelArg = args[1];
					// Both Java null and the script nil count as absent. This path returns at once
					// and also skips the trace line written after a successful set.
					if (levelArg == null || levelArg == LuaNil.nil) {
						logControl.setLevel(1);
						return null;
					}

					// A null result means args[1] could not be turned into a number. The cast
					// below assumes any non-null result is a Double.
					Object coerced = CommonUtil.ЊЊ040AЊЊ040A040A040A(args[1], 1);
					if (coerced != null) {
						// intValue truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0.
						int iLevel = ((Double) coerced).intValue();
						// Levels below -1 are raised to -1, so -5 gives -1, while -1 and above
						// pass through unchanged. The threshold branch has no such floor.
						if (iLevel <= -1) {
							iLevel = -1;
						}

						logControl.setLevel(iLevel);
						KonyApplication.getKonyLoggerInstance().log(1,
								StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba8),
										(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
								StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f8),
										(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9),
										(char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)) + methodName);
					} else {
						KonyApplication.getKonyLoggerInstance().log(1,
								StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c7),
										(char) (SplitMix64.nextSeedInt() ^ 0x1f68be87),
										(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
								StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be40),
										(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ff),
										(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)) + methodName
										+ StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee8),
												(char) (XorShiftRandom.nextInt() ^ 0xc8e61b3a),
												(char) (0xc8e61be3 ^ XorShiftRandom.nextInt())));
						// The failure is logged first and then thrown, so the script sees error
						// code 100 and the log still records the method name.
						throw new LuaError(100,
								StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed1),
										(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12f),
										(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
								StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8),
										(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
					}
				}
			} else if (internedName == StringDecoder.decodeInterned("",
					(char) (XorShiftRandom.nextInt() ^ 0xc8e61b6a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {
				// Uses only the instance; anything in args[1] or later is ignored.
				logControl.clearFilter();
				KonyApplication.getKonyLoggerInstance().log(1,
						StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bc),
								(char) (SplitMix64.nextSeedInt() ^ 0x1f68be80), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
						StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cf),
								(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)) + methodName);
			} else if (internedName == StringDecoder.decodeInterned("",
					(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
				// Like the branch above, this needs no argument beyond the instance and ignores
				// any extras.
				logControl.clearLevel();
				KonyApplication.getKonyLoggerInstance().log(1,
						StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f3),
								(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
						StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befb),
								(char) (SplitMix64.nextSeedInt() ^ 0x1f68be2f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))
								+ methodName);
			} else if (internedName == StringDecoder.decodeInterned("",
					(char) (SplitMix64.nextSeedInt() ^ 0x1f68beb3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c))) {
				Object thresholdArg;
				// Unlike the level branch, a missing, null or nil threshold is an error rather
				// than a default. The assignment inside the condition runs only when args has a
				// second element, so args[1] is never read out of bounds.
				if (args.length <= 1 || (thresholdArg = args[1]) == null || thresholdArg == LuaNil.nil) {
					KonyApplication.getKonyLoggerInstance()
							.log(1,
									StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a),
											(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
									StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bec),
											(char) (0x1f68be8c ^ SplitMix64.nextSeedInt()),
											(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)) + methodName
											+ StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3b),
													(char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));
					throw new LuaError(100,
							StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbb),
									(char) (SplitMix64.nextSeedInt() ^ 0x1f68beaa),
									(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
							StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f1),
									(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17d),
									(char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
				}

				// Uses the same coercion as the level branch: a null result means the value was
				// not numeric and leads to the error below.
				Object coerced = CommonUtil.ЊЊ040AЊЊ040A040A040A(args[1], 1);
				if (coerced != null) {
					// The value is truncated like the level but not clamped, so -3.7 is passed on
					// as -3.
					int threshold = ((Double) coerced).intValue();
					logControl.setThreshold(threshold);
					KonyApplication.getKonyLoggerInstance().log(1,
							StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be44),
									(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9),
									(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
							StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e488),
									(char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)) + methodName);
				} else {
					KonyApplication.getKonyLoggerInstance()
							.log(1,
									StringDecoder.decodeInterned("",
											(char) (XorShiftRandom.nextInt() ^ 0xc8e61bbb),
											(char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
									StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e420),
											(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e466),
											(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)) + methodName
											+ StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec6),
													(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf179),
													(char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
					// As in the level branch, the log line is written before the throw, so the
					// method name appears in the log even though the script only gets code 100.
					throw new LuaError(100,
							StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c0),
									(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
							StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194),
									(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
				}
			} else if (internedName == StringDecoder.decode("",
					(char) (SplitMix64.nextSeedInt() ^ 0x1f68be53), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42e),
					(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))) {
				// Uses only the instance, like the clear branches, and ignores extra arguments.
				logControl.resetFilter();
				KonyApplication.getKonyLoggerInstance().log(1,
						StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1e),
								(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)),
						StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be22),
								(char) (XorShiftRandom.nextInt() ^ 0xc8e61b16), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))
								+ methodName);
			} else {
				// This last name acts only when a second argument exists. Any other name that
				// matched none of the branches falls through silently to return null.
				if (internedName == StringDecoder.decodeInterned("",
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68be18), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt()))
						&& args.length > 1) {
					Object confArg = args[1];
					// A non-table second argument is ignored without an error, unlike the level
					// and threshold branches, which throw on bad input.
					if (confArg != null && confArg instanceof LuaTable) {
						LuaTable conf = (LuaTable) confArg;
						// Three entries are read from the table by key. Each one may be nil or a
						// Function; any other value is rejected below.
						Object firstCallback = conf.getTable(
								StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd),
										(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
						Object secondCallback = conf.getTable(
								StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17c),
										(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf197),
										(char) (0x1f68be8c ^ SplitMix64.nextSeedInt())));
						Object thirdCallback = conf.getTable(
								StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf171),
										(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
						// The checks run in order first, second, third, so only the first bad
						// entry is reported. configure is never reached while an entry has the
						// wrong type.
						if (firstCallback != LuaNil.nil && !(firstCallback instanceof Function)) {
							throw new LuaError(100,
									StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b),
											(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e),
											(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)),
									StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beda),
											(char) (XorShiftRandom.nextInt() ^ 0xc8e61b8c),
											(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
						}

						if (secondCallback != LuaNil.nil && !(secondCallback instanceof Function)) {
							throw new LuaError(100,
									StringDecoder.decodeInterned("",
											(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13e),
											(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
									StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e409),
											(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b8),
											(char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
						}

						if (thirdCallback != LuaNil.nil && !(thirdCallback instanceof Function)) {
							throw new LuaError(100,
									StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b24),
											(char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
									StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16d),
											(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
						}

						// All three values are passed together, nil ones included. Any handling of
						// a nil value is left to LoggerInstance.
						logControl.configure(firstCallback, secondCallback, thirdCallback);
						KonyApplication.getKonyLoggerInstance().log(1,
								StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf143),
										(char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)),
								StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16c),
										(char) (XorShiftRandom.nextInt() ^ 0xc8e61b98), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt()))
										+ methodName);
					}
				}
			}
		}

		// Every path that does not throw ends with null, so script callers receive no value from
		// any of these methods.
		return null;
	}

	@Override
	public String[] getMethods() {
		// Returns the shared static array itself, not a copy.
		return methodNames;
	}

	@Override
	public String getNameSpace() {
		// This value is recomputed on each call rather than stored, unlike methodNames.
		return StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
	}

	static {
		lookupStringA = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be20),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be22), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
		lookupStringB = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befc),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
		lookupStringC = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
		lookupStringD = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2d),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));
		lookupStringE = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1c),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));
		lookupStringF = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d6),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf161), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
		lookupStringG = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19f),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68beff), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
		// Built once during class initialization. Initialization finishes before any method of
		// this class runs, so getMethods never returns a null array.
		methodNames = new String[]{
				StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b52),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
				StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c0),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19d), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt())),
				StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ef),
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)),
				StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e415),
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
				StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e444),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
				StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf172),
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))};
	}
}
