/*
 * Turns an incoming Android Intent into a launch mode and a Lua table, then hands both to Lua
 * callbacks that the app registers. resolveLaunchMode must run first. It classifies the intent
 * into one of the MODE_ constants and stores the result in shared static state. buildIntentTable,
 * called from handleIntent, then switches on that stored mode to choose which parts of the intent
 * to copy. Whether callbacks are registered decides the path: setCallbackTable dispatches at once
 * through dispatchToLua, later intents reach one callback posted to the Lua handler, and before
 * registration handleIntent can only restore the current form.
 */
package app.bridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.wellato.library.KonyLibrary;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.service.KonyForegroundService;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.net.URLEncodedUtils;

public class IntentLauncher {

	/**
	 * Lua callbacks receive these numbers as Doubles in the event table, so changing a value
	 * changes what scripts see, not just what Java code compares.
	 */
	public static final int MODE_NONE = 1;
	public static final int MODE_EXTRAS = 2;
	public static final int MODE_SHORTCUT = 3;
	public static final int MODE_PACKAGE_ACTION = 4;
	public static final int MODE_LIBRARY_ARGS = 5;
	public static final int MODE_FOREGROUND_SERVICE = 6;
	public static final int MODE_MULTI_VALUES = 7;

	// Opaque-predicate state: only ever read and rewritten by the scramble checks, never affects results.
	public static int scrambleCounter = 53;
	public static int scrambleModulus = 2;
	public static int scrambleOffset = 1;
	public static int scrambleState;

	/**
	 * Each tag is produced once, when the class loads, by StringDecoder from char values the seed
	 * generators return. Static initializers run in textual order, so these run before the static
	 * block below and the extra tags after it.
	 */
	private static final String primaryTag              = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf123), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
	private static final String secondaryTag            = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be87), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
	private static final String tertiaryTag             = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf115), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b41), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
	private static final String quaternaryTag           = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
	private static final String shortcutId              = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
	private static final String actionTag               = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b14), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));

	static {
		// With the starting values the test is 53 * (1 + 53) % 2 = 2862 % 2 = 0, so the branch is
		// skipped at class load; if it ran, getSeedA would set both fields to 93.
		if (scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus != 0) {
			scrambleCounter = getSeedA();
			scrambleState = getSeedA();
		}
	}

	private static final String extraTagA               = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
	private static final String extraTagB               = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b39), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
	private static final String extraTagC               = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
	private static final String extraTagD               = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf189), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));

	/**
	 * Written by resolveLaunchMode and resetState and read by buildIntentTable, so its value when
	 * handleIntent runs decides which intent fields get copied.
	 */
	private static int launchMode = MODE_NONE;
	/**
	 * Replaced on each handleIntent call and cleared by resetState; it is null before the first
	 * intent, and dispatchToLua passes it to Lua as is.
	 */
	private static LuaTable intentTable = null;
	/**
	 * Lua callbacks looked up by fixed keys; it stays null until setCallbackTable, and
	 * handleIntent treats null as meaning Lua cannot receive events yet.
	 */
	private static Hashtable callbackTable = null;
	public static LuaForm formCallback = null;

	/**
	 * Returns the table from the latest handleIntent. With starting values both tests give 0 (53 *
	 * 54 % 2, then 0 compared with scrambleState 0), so the scramble fields stay as they are.
	 */
	public static LuaTable getIntentTable() {
		int check = scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus;
		if (check != 0) {
			scrambleCounter = getSeedA();
			scrambleState = (char)1;
		}
		LuaTable table = intentTable;
		int recheck = scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus;
		if (recheck != scrambleState) {
			scrambleCounter = (char)5;
			scrambleState = getSeedA();
		}
		return table;
	}

	/**
	 * Builds the table for the mode already stored by resolveLaunchMode, so calling this first
	 * would use the previous or default mode. With callbacks registered, the work runs later on
	 * the Lua handler; otherwise, when called before initialisation and a form is current, that
	 * form is restored instead.
	 */
	public static void handleIntent(Intent intent_p, boolean preinit_p) {
		intentTable = buildIntentTable(intent_p);
		if (callbackTable != null) {
			// The runnable reads the launch mode and intent table only when it runs, so a later
			// resolveLaunchMode or handleIntent before then changes what the callback sees.
			KonyMain.getLuaHandler().post(new Runnable() {
				@Override
				public void run() {
					LuaTable eventData = new LuaTable();
					eventData.setTable("", new Double(getLaunchMode()));
					eventData.setTable("", getIntentTable());
					// Defaults to the current form so that, when the callback returns nothing
					// usable, that form is relaid out.
					LuaForm form = LuaForm.findForm(KonyMain.currentformID);
					String newForm = null;
					Object rawCallback = getCallbackTable().get("");
					// Lua nil is a distinct object from Java null, so both are checked before the
					// cast to Function.
					if (rawCallback != null && rawCallback != LuaNil.nil) {
						try {
							KonyApplication.getKonyLoggerInstance().log(0, "", "" + getLaunchMode());
							Function callback = (Function) rawCallback;
							Object[] result = callback.execute(new Object[]{eventData});
							// A String result names a form to open and takes priority over
							// relayout. Any other non-nil result is cast to LuaForm, and a
							// different type throws ClassCastException, which the catch below
							// logs.
							if (result != null && result.length > 0 && result[0] != null && result[0] != LuaNil.nil) {
								if (result[0] instanceof String) {
									newForm = (String) result[0];
								} else {
									form = (LuaForm) result[0];
								}
							}
						} catch (Exception e) {
							// Callback errors are logged at level 2 and swallowed; form keeps the
							// current form, so the relayout below still happens.
							KonyApplication.getKonyLoggerInstance().log(2, "", Log.getStackTraceString(e));
						}
					}
					if (newForm != null) {
						LuaValueConverter.resolveValue(newForm, "");
					} else if (form != null) {
						form.relayout();
					}
				}
			});
			if ((scrambleCounter + getSeedB()) * scrambleCounter % scrambleModulus != scrambleState) {
				scrambleCounter = (char)60;
				scrambleState = getSeedA();
			}
		} else if (preinit_p && KonyMain.currentformID != null) {
			// With no callbacks there is nowhere to deliver the intent. Only the current form is
			// restored, and the built table stays in intentTable for later reads.
			LuaForm.restoreForm(KonyMain.currentformID);
		}
	}

	/**
	 * Registering a non-null table replays the last intent at once through dispatchToLua, so an
	 * intent that arrived before Lua was ready still gets delivered. Passing null only clears the
	 * table.
	 */
	public static void setCallbackTable(Hashtable table_p) {
		callbackTable = table_p;
		if (callbackTable != null) {
			int check = scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus;
			if (check != 0) {
				scrambleCounter = getSeedA();
				scrambleOffset = getSeedA();
				int recheck = (scrambleCounter + getSeedB()) * scrambleCounter % scrambleModulus;
				if (recheck != scrambleState) {
					scrambleCounter = (char)96;
					scrambleState = getSeedA();
				}
			}
			dispatchToLua();
		}
	}

	/**
	 * Tests run in order and the first match wins. The mode is reset to MODE_NONE first so a value
	 * left by an earlier intent never carries over. For example, if the first test fails, an
	 * intent carrying the extra tested second is MODE_EXTRAS even when it also has data with a
	 * scheme.
	 */
	public static int resolveLaunchMode(Intent intent_p) {
		launchMode = MODE_NONE;
		String action = intent_p.getAction();
		String packageName = KonyMain.getAppContext().getPackageName();
		// Package name plus a fixed suffix, used further down as a substring test on the action.
		String packageAction = packageName + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bba), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
		if (action != null && action.equals(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) && !intent_p.hasExtra(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bad), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)))) {
			launchMode = MODE_NONE;
		} else if (intent_p.hasExtra(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be00), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)))) {
			launchMode = MODE_EXTRAS;
		} else {
			if ((scrambleOffset + scrambleCounter) * scrambleCounter % scrambleModulus != scrambleState) {
				scrambleCounter = (char)1;
				scrambleState = getSeedA();
			}
			if (intent_p.hasExtra(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) || intent_p.hasExtra(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf174), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)))) {
				launchMode = MODE_EXTRAS;
			} else if (intent_p.getData() != null && intent_p.getData().getScheme() != null && !(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e499), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)).equals(intent_p.getAction()))) {
				launchMode = MODE_SHORTCUT;
			} else if (action != null && action.equals(packageName + StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)))) {
				launchMode = MODE_PACKAGE_ACTION;
			} else {
				// An action containing packageAction sets the global APP_SHORTCUT flag, so
				// buildIntentTable takes its extras branch. The method then returns early,
				// skipping the library, service and multi-value tests.
				if (action != null) {
					boolean contains = action.contains(packageAction);
					if (scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus != 0) {
						scrambleCounter = (char)5;
						scrambleState = getSeedA();
					}
					if (contains) {
						KonyMain.APP_SHORTCUT = true;
						launchMode = MODE_SHORTCUT;
						return launchMode;
					}
				}
				// Reached only when no earlier test matched; if none of these three match either,
				// the mode stays MODE_NONE.
				if (intent_p.hasExtra(KonyLibrary.KEY_LIBRARY_ARGS)) {
					launchMode = MODE_LIBRARY_ARGS;
				} else if (intent_p.hasExtra(KonyForegroundService.KEY_FOREGROUND_SERVICE)) {
					launchMode = MODE_FOREGROUND_SERVICE;
				} else if (StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)).equals(intent_p.getAction()) && intent_p.hasExtra(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e461), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)))) {
					launchMode = MODE_MULTI_VALUES;
				}
			}
		}
		return launchMode;
	}
    
	/**
	 * Sends one event table, holding the mode as a Double and the intent table, to up to five
	 * callbacks looked up by fixed keys. The first two are only run, while the third and fourth
	 * may return a form name or a form. callbackTable must be non-null: a null raises
	 * NullPointerException inside the try, which is logged like any callback failure.
	 */
	public static void dispatchToLua() {
		LuaTable eventTable = new LuaTable();
		eventTable.setTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e496), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfc), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), new Double(launchMode));
		eventTable.setTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), intentTable);
        try {
        	Object callback = callbackTable.get(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ca), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
        	if (callback != null && callback != LuaNil.nil) {
	            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e455), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e420), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
				Function function = (Function) callback;
				function.execute(new Object[]{eventTable});
			}
			callback = callbackTable.get(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
        	if (callback != null && callback != LuaNil.nil) {
	            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b34), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)) + launchMode);
				if (scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus != 0) {
					scrambleCounter = (char)55;
					scrambleState = getSeedA();
				}
				Function function = (Function) callback;
				function.execute(new Object[]{eventTable});
			} 
			// Only in debug builds with automation enabled and an app type other than 3, a VM
			// function looked up by name is run and refreshed. If the lookup finds nothing, the
			// throw aborts the rest of the dispatch through the outer catch.
			if (KonyMain.DEBUG && KonyApplication.automationEnabled && KonyMain.getAppType() != 3) {
				Function setListFunction = KonyMain.getVM().ѿѿѿ047Fѿ047F047F047F(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())));
				if (setListFunction == null) throw new RuntimeException(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b09), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
				try {
					setListFunction.executeJSAndRefresh(setListFunction.getJSCallback(), null, 0L);
				} catch (Exception e) {
					KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)), Log.getStackTraceString(e));
				}
			}
			// Both values are filled from the next two callbacks; if both end up set, newForm
			// takes priority when the code acts below.
			String newForm = null;
			LuaForm form = null;
			callback = callbackTable.get(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
        	if (callback != null && callback != LuaNil.nil) {
	            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2f), (char) (0x1f68be83 ^ SplitMix64.nextSeedInt())) + launchMode);
				if ((scrambleOffset + scrambleCounter) * scrambleCounter % scrambleModulus != scrambleState) {
					scrambleCounter = (char)90;
					scrambleState = getSeedA();
				}
            	Function function = (Function) callback;
            	Object[] result = function.execute(new Object[]{eventTable});
            	// Null and nil are tested separately here, so a nil result leaves both targets
            	// untouched.
            	if (result != null && result.length > 0 && result[0] != null) {
					if ((scrambleOffset + scrambleCounter) * scrambleCounter % scrambleModulus != scrambleState) {
						scrambleCounter = getSeedA();
						scrambleState = getSeedA();
					}
					if (result[0] != LuaNil.nil) {
	            		if (result[0] instanceof String) {
	                        newForm = (String) result[0];
	            		} else {
	            			form = (LuaForm) result[0];
	            		}
					}
                }
			}
			callback = callbackTable.get(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be75), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
			if (callback != null && callback != LuaNil.nil) {
	            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf129), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48d), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b45), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)) + launchMode);
                Function function = (Function) callback;
                Object[] result = function.execute(new Object[]{eventTable});
                // A result here replaces whatever the previous callback set in the same variable.
                // For example, if the previous callback returned a form and this one returns a
                // name, both are set and the name is used.
                if (result != null && result.length > 0 && result[0] != null && result[0] != LuaNil.nil) {
                	if (result[0] instanceof String) {
                        newForm = (String) result[0];
            		} else {
            			form = (LuaForm) result[0];
            		}
               }
            }
			// Geofence monitoring stops before any navigation; a NoClassDefFoundError is ignored
			// so that a class missing at run time does not stop the steps below.
			try {
				if (GeofenceManager.geofenceEnabled) {
					GeofenceManager.getInstance().stopMonitoring();
				}
			} catch (NoClassDefFoundError ignored) { }
			// Opening a named form or relaying out a returned form ends the dispatch, so the last
			// callback runs only when neither callback produced a target.
			if (newForm != null) {
				LuaValueConverter.resolveValue(newForm, "");
				return;
			}
			if (form != null) {
				form.relayout();
				return;
			}
			callback = callbackTable.get(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e470), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
			if (callback != null && callback != LuaNil.nil) {
				if ((scrambleOffset + scrambleCounter) * scrambleCounter % scrambleModulus != scrambleState) {
					scrambleCounter = getSeedA();
					scrambleState = (char)35;
				}
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e415), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)) + launchMode);
                Function function = (Function) callback;
                function.execute(new Object[]{eventTable});
            }
		} catch (Exception e) {
			// Any failure is logged at level 2; when KonyBootstrap.skipRootCheck is set, the
			// exception is also reported as the library initialization status.
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bca), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), Log.getStackTraceString(e));
			if (KonyBootstrap.skipRootCheck)
				KonyLibrary.libraryInitializationStatus(KonyBootstrap.libraryStatus, e);
		}
	}

	/**
	 * Returns the stored mode. With starting values the check gives 53 * 54 % 2 = 0 and the
	 * recheck compares 0 with scrambleState 0, so neither branch runs.
	 */
	public static int getLaunchMode() {
		int check = scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus;
		if (check != 0) {
			scrambleCounter = (char)93;
			scrambleState = getSeedA();
		}
		int mode = launchMode;
		int recheck = scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus;
		if (recheck != scrambleState) {
			scrambleCounter = (char)74;
			scrambleState = (char)46;
		}
		return mode;
	}

	/**
	 * Copies the parts of the intent that matter for the stored launchMode into a new table.
	 * MODE_NONE, MODE_PACKAGE_ACTION and MODE_FOREGROUND_SERVICE fall to the default and get an
	 * empty table, and missing data also returns the empty table rather than null.
	 */
	private static LuaTable buildIntentTable(Intent intent_p) {
		LuaTable table = new LuaTable();
		switch (launchMode) {
			case MODE_EXTRAS:
				Bundle intentExtras = intent_p.getExtras();
				if (intentExtras != null) {
					// Keys and values come as two parallel string arrays in a nested bundle.
					// values is read at the same index as keyset, so it must be at least as long,
					// and null keys are skipped. For example, keys [a, null, c] with values [1, 2,
					// 3] give a=1 and c=3.
					Bundle bundle1 = intentExtras.getBundle(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
					if (bundle1 == null) return table;
					String[] keyset = bundle1.getStringArray(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf169), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
					if ((scrambleOffset + scrambleCounter) * scrambleCounter % scrambleModulus != scrambleState) {
						scrambleCounter = (char)73;
						scrambleState = (char)95;
					}
					String[] values = bundle1.getStringArray(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be12), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be87), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())));
					if (keyset != null) {
						for (int i = 0; i < keyset.length; i++) {
							String key = keyset[i];
							if (key != null)
							table.setTable(key, values[i]);
						}
					}
				}
				return table;
			case MODE_SHORTCUT:
				Uri uri = intent_p.getData();
				if (uri != null) {
					try {
						// The full URI string is stored first, so it is present even when parsing
						// fails below. Each query parameter with a non-null name is then added
						// with its value.
						table.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), uri.toString());
						URI uri1 = new URI(uri.toString());
						String encodingScheme = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4af), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
						if ((scrambleOffset + scrambleCounter) * scrambleCounter % scrambleModulus != scrambleState) {
							scrambleCounter = getSeedA();
							scrambleState = (char)77;
						}
						List<NameValuePair> nameValuePairs = URLEncodedUtils.parse(uri1, Charset.forName(encodingScheme));
						if (nameValuePairs != null) {
							for (NameValuePair param : nameValuePairs) {
								String value; 
								String name = param.getName();
								value = param.getValue();
								if (name != null)
									table.setTable(name,value);
							}
						}
					} catch (URISyntaxException e) {
						// A malformed URI is logged, and the table keeps only the raw URI entry.
						KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), Log.getStackTraceString(e));
					}
				} else if (KonyMain.APP_SHORTCUT) {
					// Shortcut intents without data carry their values as extras, each read with
					// getString, so non-string extras become null values. The flag is cleared
					// afterwards so the next intent is not treated as a shortcut.
					Bundle extras2 = intent_p.getExtras();
					LuaTable appTable  = new LuaTable();					
					if (extras2 != null) {
						Set <String> iterator = extras2.keySet();
						for (String key : iterator) {
							appTable.setTable(key, extras2.getString(key));
						}
					}
					String appId = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e438), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
					if ((scrambleCounter + getSeedB()) * scrambleCounter % scrambleModulus != scrambleState) {
						scrambleCounter = (char)94;
						scrambleState = (char)95;
					}
					table.setTable(appId, appTable);
					KonyMain.APP_SHORTCUT = false;
				}
				return table;
			case MODE_LIBRARY_ARGS:
				Bundle intentBundle = intent_p.getBundleExtra(KonyLibrary.KEY_LIBRARY_ARGS);
				if (intentBundle == null) return table;
				// Library launches pass a serializable Map inside a bundle stored under the same
				// key. If either is missing the result is an empty table; otherwise the result of
				// the CommonUtil call is returned in place of the new table.
				Map args = (Map) intentBundle.getSerializable(KonyLibrary.KEY_LIBRARY_ARGS);
				if (args == null) return table;
				return CommonUtil.Њ040AЊЊ040AЊ040A040A(args);
			case MODE_MULTI_VALUES:
				// Each table returned by NfcManager.parseNdefMessages is appended in order into
				// one list table stored under a single key; a null or empty result leaves the
				// table empty.
				LuaTable[] tables = NfcManager.INSTANCE.parseNdefMessages(intent_p);
				if (tables != null && tables.length > 0) {
					LuaTable tableList = new LuaTable();
					for (int i = 0; i < tables.length; i++) {
						tableList.add(tables[i]);
					}
					table.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)), tableList);
				}
				return table;
			case MODE_NONE:
			default:
				return table;
		}
	}

	/**
	 * Returns the mode, intent table and shortcut flag to their starting values. callbackTable is
	 * left as is, so registered callbacks survive a reset. The recheck computes (93 + 1) * 93 % 2
	 * = 0.
	 */
	public static void resetState() {
		launchMode = MODE_NONE;
		int check = scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus;
		if (check != 0) {
			scrambleCounter = getSeedA();
			scrambleState = getSeedA();
		}
		int recheck = (getSeedA() + scrambleOffset) * getSeedA() % scrambleModulus;
		if (recheck != scrambleState) {
			scrambleCounter = (char)70;
			scrambleState = getSeedA();
		}				
		intentTable = null;
		KonyMain.APP_SHORTCUT = false;
	}
	
	/**
	 * Returns the callback table, which may be null. With starting values 53 * 54 % 2 = 0, so the
	 * scramble fields stay unchanged.
	 */
	public static Hashtable getCallbackTable() {
		int check = scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus;
		if (check != 0) {
			int innerCheck = scrambleCounter * (scrambleOffset + scrambleCounter) % scrambleModulus;
			if (innerCheck != 0) {
				scrambleCounter = (char)89;
				scrambleState = getSeedA();
			}
			scrambleCounter = (char)88;
			scrambleState = (char)76;
		}
		return callbackTable;
	}

	/**
	 * Fixed values used by the scramble checks: getSeedA gives 93 and getSeedB gives 1.
	 */
	public static int getSeedA() { return (char)93;	}

	public static int getSeedB() { return (char)1; }
}
