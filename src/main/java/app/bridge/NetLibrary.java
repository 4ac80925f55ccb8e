package app.bridge;

import android.content.Context;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import java.util.HashMap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import java.util.Map;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import android.util.Log;
import com.solvavo.js.api.KonyJSONString;
import com.solvavo.vmintf.KonyJSVM;
import java.util.Date;
import org.json.JSONObject;
import android.os.Bundle;
import android.os.Message;
import java.util.Set;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;

public class NetLibrary extends JSLibrary implements GeofenceStateListener {
    public static final String ENCODED_HEADER;

    public static final int CODE_FOUR = 4;
    public static final int CODE_MINUS_ONE = -1;
    public static final int CODE_ONE_B = 1;
    public static final int CODE_ZERO = 0;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_ONE_A = 1;
    public static final int CODE_TWO_B = 2;
    public static final int CODE_ZERO_B = 0;
    public static final String ENCODED_TEXT_1;
    public static final String ENCODED_TEXT_2;
    public static final String ENCODED_TEXT_3;
    public static final String ENCODED_TEXT_4;
    public static final String ENCODED_TEXT_5;
    public static final String ENCODED_TEXT_6;
    public static final String ENCODED_TEXT_7;
    public static final String ENCODED_TEXT_8;
    public static final String ENCODED_TEXT_9;
    public static final String ENCODED_TEXT_10;
    public static final String ENCODED_TEXT_11;
    public static final String ENCODED_TEXT_12;
    public static final String ENCODED_TEXT_13;
    public static final String ENCODED_TEXT_14;
    public static final String ENCODED_TEXT_15;
    public static final String ENCODED_TEXT_16;
    public static final String ENCODED_TEXT_17;
    public static final String ENCODED_TEXT_18;
    public static final String ENCODED_TEXT_19;
    public static final String ENCODED_TEXT_20;
    public static final String ENCODED_TEXT_21;
    public static final String ENCODED_TEXT_22;

    private Context context;
    private Function callback;
    private Function callbackFunction;
    public static Function callback2;
    public DataStateListener phoneStateListener;

    static {
        ENCODED_TEXT_1 = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE63),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF107));
        ENCODED_TEXT_2 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61BA2),
                (char)(XorShiftRandom.nextInt() ^ 0xC8E61BA1), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E6));
        ENCODED_TEXT_3 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B0E),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E9));
        ENCODED_TEXT_4 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B70),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF101));
        ENCODED_TEXT_5 = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E445),
                (char)(XorShiftRandom.nextInt() ^ 0xC8E61BB1), (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE89));
        ENCODED_TEXT_6 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEBC),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF167), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E4));
        ENCODED_TEXT_7 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF16C),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E2));
        ENCODED_TEXT_8 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF155),
                (char)(XorShiftRandom.nextInt() ^ 0xC8E61B23), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE5));
        ENCODED_TEXT_9 = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4B8),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF129), (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE8F));
        ENCODED_TEXT_10 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B0E),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4D0), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE0));
        ENCODED_TEXT_11 = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E431),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF136), (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF104));
        ENCODED_TEXT_12 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B69),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E444), (char)(0x49FAF107 ^ RingSeedGenerator.warmUpRing()));
        ENCODED_TEXT_13 = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEA4),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE82));
        ENCODED_TEXT_14 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE47),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEAA), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE1));
        ENCODED_TEXT_15 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF14C),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEA0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E3));
        ENCODED_TEXT_16 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE10),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE91), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE7));
        ENCODED_TEXT_17 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF10F),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF11C), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E4));
        ENCODED_TEXT_18 = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4FA),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E47C), (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF101));
        ENCODED_TEXT_19 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B15),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF102));
        ENCODED_TEXT_20 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1F68BE06),
                (char)(SplitMix64.nextSeedInt() ^ 0x1F68BEE0), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE5));
        ENCODED_TEXT_21 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49FAF1EA),
                (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE9));
        ENCODED_TEXT_22 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xC8E61B90),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384E4E0));

        int seed = Xoroshiro128Plus.seedInt();
        // Opaque guard arithmetic; the result is not used.
        int guard = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
        getSeedA();
        ENCODED_HEADER = StringDecoder.decodeInterned("",
                (char)(seed ^ 0x9384E4EC), (char)(XorShiftRandom.nextInt() ^ 0xC8E61BE5));
        callback2 = null;
    }

    public NetLibrary(Context context) {
        this.context = context;
        this.handler = KonyMain.getCurrentThreadHandler();
    }

    // The library's one method: the asynchronous service call that its request path serves.
    @Override
    public String[] getMethods() {
        return new String[]{ENCODED_TEXT_1};
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        if (methodName.intern() == ENCODED_TEXT_1) {
            return invokeServiceAsync(args);
        }
        return null;
    }

    // url, parameter table, callback and a table handed back to the callback with the result. The
    // request runs on its own thread; the callback hears its progress and result on this library's handler.
    private Object[] invokeServiceAsync(Object[] args) {
        LuaTable params = args.length > 1 && args[1] instanceof LuaTable ? (LuaTable) args[1] : new LuaTable();
        Function callback = args.length > 2 && args[2] instanceof Function ? (Function) args[2] : null;
        LuaTable info = args.length > 3 && args[3] instanceof LuaTable ? (LuaTable) args[3] : null;
        return new Object[]{EventDispatcher.getInstance().executeAsync((String) args[0],
                params.map.entrySet().iterator(), null, null, handler, new NetworkCallTask(callback, info))};
    }

    public static Object accessDispatchRequest(NetLibrary library, String name, HashMap map,
            StatusException session, long value, String extra) {
        int base = getSeedC();
        int guard = base * (getSeedD() + base) % getSeedB();
        return library.callNetwork(name, map, session, value, extra);
    }

    // Groups network type codes into result codes.
    public static int mapResultCode(int networkType) {
        if (networkType != 20) {
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return 4;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return 0;
                case 13:
                    return 5;
                default:
                    return -1;
            }
        }
        return 6;
    }

    public static boolean queryFlag(int networkType) {
        int guard = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
        getSeedA();
        return isNetworkTypeActive(networkType, networkType > 3);
    }

    public static Function getCallback(NetLibrary library) {
        int guard = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
        getSeedA();
        return library.callbackFunction;
    }


	/**
	 * Verifies if the device is connected to a specific network type.
	 * Type 1 matches Wi-Fi, type 2 matches Ethernet, type 0 matches cellular and type 3 matches all of them.
	 * @param networkType network type to check, from 0 to 6
	 * @param ignoreVPN when set, a cellular connection is checked against the telephony data network type
	 * @throws LuaError if networkType is out of range
	 */
	public static boolean isNetworkTypeActive(int networkType, boolean ignoreVPN) {
		if (networkType < 0 || networkType > 6) {
			throw new LuaError(StringDecoder.decodeInterned("",
					(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159),
					(char) (0x1f68be8f ^ SplitMix64.nextSeedInt())), 0);
		}

		Context context = KonyMain.getAppContext();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode("",
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf113),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e466),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
		if (cm == null) {
			return false;
		}

		Network activeNetwork = cm.getActiveNetwork();
		if (activeNetwork == null) {
			return false;
		}

		NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
		if (caps == null) {
			return false;
		}

		// WiFi connection check
		if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && (networkType == 1 || networkType == 3)) {
			return true;
		}

		// Ethernet connection check
		if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) && (networkType == 2 || networkType == 3)) {
			return true;
		}

		// Cellular connection check
		if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
			return false;
		}
		if (!ignoreVPN) {
			return networkType == 0 || networkType == 3;
		}

		Context telephonyContext = KonyMain.getAppContext();
		TelephonyManager telephonyManager = (TelephonyManager) telephonyContext
				.getSystemService(StringDecoder.decodeInterned("",
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d),
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));

		if (telephonyManager == null) {
			KonyApplication.getKonyLoggerInstance().log(1,
					StringDecoder.decode("",
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e457),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be3e),
							(char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())),
					StringDecoder.decodeInterned("",
							(char) (XorShiftRandom.nextInt() ^ 0xc8e61b7a),
							(char) (0x1f68be8f ^ SplitMix64.nextSeedInt())));
			return false;
		}

		try {
			if (!isPermissionGranted()) {
				KonyApplication.getKonyLoggerInstance().log(0,
						StringDecoder.decodeInterned("",
								(char) (XorShiftRandom.nextInt() ^ 0xc8e61b0d),
								(char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())),
						StringDecoder.decodeInterned("",
								(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14f),
								(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
			}

			return networkType == mapResultCode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
					? telephonyManager.getDataNetworkType() : telephonyManager.getNetworkType())
					|| networkType == 3;
		} catch (Exception e) {
			int junk = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
			getSeedA();
			KonyApplication.getKonyLoggerInstance()
				.log(1, StringDecoder.decode("",
								(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf192),
								(char) (XorShiftRandom.nextInt() ^ 0xc8e61b29),
								(char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)),
						StringDecoder.decode("",
								(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf154),
								(char) (SplitMix64.nextSeedInt() ^ 0x1f68be9c),
								(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)) + e.getMessage());
			return false;
		}
	}

	/** Fills the given table from the given map on the given library instance.
	 */
	public static void addResultInfo(NetLibrary deviceLibraryObj, LuaTable responseTable, Map resultInfoTable) {
		int junk = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
		getSeedA();
		deviceLibraryObj.fillNetworkTable(responseTable, resultInfoTable);
	}


  public static Function networkCallback;

  private int getNetworkTypeInfo(Object[] args) {
    boolean booleanValue;
    Object parsed;
    // The options table may carry a flag and, when the flag is set, a callback function
    if (args != null && args.length > 0 && args[0] != LuaNil.nil
        && args[0] instanceof LuaTable
        && (parsed = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) args[0])
            .getTable(StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))))) != null) {
      booleanValue = (Boolean) parsed;
      if (booleanValue) {
        Object table = ((LuaTable) args[0])
            .getTable(StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beca),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        if (!(table instanceof Function)) {
          throw new LuaError(101,
              StringDecoder.decodeInterned("",
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4f),
                  (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())),
              StringDecoder.decode("",
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6f),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d6),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
        }
        networkTypeCallback = networkCallback = (Function) table;
      }
    } else {
      booleanValue = false;
    }

    if (!booleanValue) {
      // Synchronous path: detect network type and return it directly
      if (queryFlag(1)) {
        return 1;
      } else if (queryFlag(5)) {
        return 5;
      } else if (queryFlag(6)) {
        return 6;
      } else if (queryFlag(0)) {
        return 0;
      } else if (queryFlag(2)) {
        return 2;
      } else if (queryFlag(3)) {
        return 3;
      }
      return -1;
    }

    if (isNetworkTypeActive(1, false)) {
      char first = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e427);
      int alphaSeed = Xoroshiro128Plus.seedInt();
      // Integrity guard values; the result is not used
      int guard = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
      getSeedA();
      sendLuaMessage(StringDecoder.decode("", first,
          (char) (alphaSeed ^ 0x9384e4dd),
          (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), 1, null);
      return -1;
    }

    if (isNetworkTypeActive(2, false)) {
      // Integrity guard values; the result is not used
      int guard = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
      getSeedA();
      sendLuaMessage(StringDecoder.decodeInterned("",
          (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2a),
          (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), 2, null);
      return -1;
    }

    ConnectivityManager cm = (ConnectivityManager) KonyMain.getAppContext()
        .getSystemService(StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be64),
            (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())));
    Network activeNetwork = (cm != null) ? cm.getActiveNetwork() : null;
    if (activeNetwork == null) {
      sendLuaMessage(
          StringDecoder.decodeInterned("",
              (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea3),
              (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
          -1, null);
      return -1;
    }
    // 0 = cellular transport
    if (!cm.getNetworkCapabilities(activeNetwork).hasTransport(0)) {
      sendLuaMessage(
          StringDecoder.decodeInterned("",
              (char) (SplitMix64.nextSeedInt() ^ 0x1f68be22),
              (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
          -1, null);
      return -1;
    }

    Context appContext = KonyMain.getAppContext();
    final TelephonyManager tm = (TelephonyManager) appContext
        .getSystemService(StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15e),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b84),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
    if (tm != null) {
      PermissionManager.requestGroup(2048,
          new PermissionManager.SingleResultListener() {
            @Override
            public void onResult(int state) {
              NetLibrary.notifyStateChange(state, tm);
            }
          });
      return -1;
    }

    KonyLogger logger = KonyApplication.getKonyLoggerInstance();
    logger.log(1,
        StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b52),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
        StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e403),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
    sendLuaMessage(
        StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88),
            (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())),
        -1, null);
    return -1;
  }

  public static void notifyStateChange(int state, TelephonyManager tm) {
    // Integrity guard values; the result is not used
    int guard = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
    getSeedA();
    reportNetworkType(state, tm);
  }

	private Object callNetwork(String method,HashMap<String,Object> args,StatusException exception,long endTime,String callbackFuncName){
	    long start=System.currentTimeMillis();
	    LuaTable table;
        Object status;
        Object result;
        KonyLogger logger= KonyApplication.getKonyLoggerInstance();
        // guard arithmetic; the value itself is not used
        int guard = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
        getSeedD();
        logger.log(0,  StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bda), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), Thread.currentThread()+StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ee), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))+new Date(start).toGMTString()+StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b05), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))+start +StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bff), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
        if(method==null||method.length()<=0) {
            table= new LuaTable();
            status = table;
            fillNetworkTable(table, args);
            if (exception == null) {
                table.map.put(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e477), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), new Double(1013));
                table.map.put(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), new Double(1013));
                table.map.put(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
            } else {
                table.map.put(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be65), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), new Double(exception.getCode()));
                table.map.put(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf172), (char) (0x9384e4e0^Xoroshiro128Plus.seedInt())), new Double(exception.getCode()));
                table.map.put(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b79), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)), exception.getErrorMessage());
            }
            result=null;
        }else{
            table= new LuaTable();
            status = table;
            fillNetworkTable(table, args);
            KonyJSONString parser=new KonyJSONString(method , table );
            if(!parser.parse()){
                table.map.put(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be69), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), new Double(1013.0));
                table.map.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), new Double(1013.0));
                table.map.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1be), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf195), (char) (0x9384e4e2^Xoroshiro128Plus.seedInt())));
                table.map.put(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be90), (char) (0x9384e4e0^Xoroshiro128Plus.seedInt())), method);
                parser.cleanup();
                result=null;
            }
            else{
                if(AppEventListener.hasListeners()){
                    result=KonyJSVM.getProperty(parser.getJSObject(),StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
                    status=parser;
                }else{
                    status=parser;
                    result=null;
                }
            }
        }
		if(!AppEventListener.hasListeners()){
		     return status;
        }
		try{
            Double timeout=(Double)args.get(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b80), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
            String callbackFuncId=(String)args.get(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            JSONObject json=new JSONObject();
            if(result!=null&&result!=LuaNil.nil){
                json.put(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf173), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)),result instanceof Double?((Double)result).intValue():result);
            }
            json.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e463), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),timeout.intValue());
            json.put(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),endTime);
            int dispatchGuard = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
            getSeedD();
            AppEventListener.dispatchEvent(callbackFuncId,callbackFuncName,json);
        }catch (Exception e){
		    KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),Log.getStackTraceString(e));
        }
		return status;
	}



    public static Function networkTypeCallback;

    private void fillNetworkTable(LuaTable table, Map<String, Object> map) {
        try {
            if (map != null) {
                LuaTable table2 = new LuaTable();
                table2.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e4a1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), map.get(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))));
                table2.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e432), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e9)), map.get(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee1), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e5))));
                table2.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e43f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), map.get(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b68), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))));
                Map map2 = (Map) map.get(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e443), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e8)));
                if (map2 != null && map2.size() > 0) {
                    LuaTable table3 = new LuaTable();
                    for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
                        table3.setTable(entry.getKey(), entry.getValue());
                    }
                    table2.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e4e2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), table3);
                }
                Object obj = map.get(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be98), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                int i = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
                getSeedA();
                if (obj instanceof Integer) {
                    table2.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf151), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), obj);
                }
                table.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be40), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), table2);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Boolean isPermissionGranted() {
        try {
            return PermissionManager.requireGroup(2048, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf168), (char) (XorShiftRandom.nextInt() ^ 0x9384e455), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))) == 50002;
        } catch (LuaError e) {
            KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
            int nextSeedInt = SplitMix64.nextSeedInt();
            int i = getSeedC();
            int i2 = i * (getSeedD() + i) % getSeedB();
            konyLoggerInstance.log(0, StringDecoder.decodeInterned("", (char) (nextSeedInt ^ 0x1f68be21), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), e.getMessage());
            return false;
        }
    }

    private static void reportNetworkType(int i, TelephonyManager telephonyManager) {
        String decode;
        if (i != 50002) {
            decode = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0x9384e45a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
        } else {
            decode = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
        }
        try {
            int dataNetworkType = Build.VERSION.SDK_INT >= 30 ? telephonyManager.getDataNetworkType() : telephonyManager.getNetworkType();
            String typeName = CommonUtil.ЊЊ040A040AЊ040A040A040A(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e41f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), dataNetworkType, false).replace(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b24), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), "");
            sendLuaMessage(decode, mapResultCode(dataNetworkType), typeName);
        } catch (Exception e) {
            KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
            String tag = StringDecoder.decodeInterned("", (char) (0x1f68be8a ^ SplitMix64.nextSeedInt()), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e1));
            int first = XorShiftRandom.nextInt() ^ 0x9384e443;
            int i2 = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
            getSeedA();
            konyLoggerInstance.log(0, tag, StringDecoder.decode("", (char) first, (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6d), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())) + e.getMessage());
            sendLuaMessage(decode, -1, null);
        }
    }

    // Posts the network info to the registered Lua callback through the Lua handler.
    private static void sendLuaMessage(String s, int i, String s1) {
        try {
            Function function = networkTypeCallback;
            int i1 = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
            getSeedA();
            if (!(function instanceof Function)) {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), networkTypeCallback + StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
                return;
            }
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23), (char) (XorShiftRandom.nextInt() ^ 0x9384e4da), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e3)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e4cc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
            Message message = Message.obtain();
            message.what = 1;
            message.obj = networkTypeCallback;
            Bundle bundle = new Bundle(1);
            LuaTable table = new LuaTable();
            table.setTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0x9384e4d6), (char) (XorShiftRandom.nextInt() ^ 0x9384e424), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), s);
            table.setTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc6), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e6)), i);
            table.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b71), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), s1);
            bundle.putSerializable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b58), (char) (XorShiftRandom.nextInt() ^ 0x9384e496), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), table);
            message.setData(bundle);
            KonyMain.getLuaHandler().sendMessage(message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static int getSeedA() {
        return 0;
    }

    public static int getSeedB() {
        return 2;
    }

    public static int getSeedC() {
        return 77;
    }

    public static int getSeedD() {
        return 1;
    }

	
	@Override
	public String getNameSpace() {
		char firstChar = (char)(RingSeedGenerator.warmUpRing()^0x49faf1dc);
		char lastChar = (char)(XorShiftRandom.nextInt()^0xc8e61be2);
		int _mod = (getSeedC()+getSeedD())*getSeedC() % getSeedB();
		int _mod2 = getSeedA();
		return StringDecoder.decodeInterned("P\u00021TU4AQiX",firstChar,lastChar);
	}

	public boolean hasCapability(final int netCapability) {
		boolean hasCapability = false;
		try {
			int _mod = getSeedC();
			int _mod2 = _mod*(getSeedD()+_mod) % getSeedB();
			final ConnectivityManager connectivityManager = (ConnectivityManager) KonyMain.getAppContext().getSystemService(StringDecoder.decodeInterned("5@>=30@4@2<@",(char)(Xoroshiro128Plus.seedInt()^0x9384e4f6),(char)(SplitMix64.nextSeedInt()^0x1f68be89)));
			if (connectivityManager != null) {
				final Network network = connectivityManager.getActiveNetwork();
				if (network != null) {
					final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
					if (networkCapabilities != null) {
						hasCapability = networkCapabilities.hasCapability(netCapability);
					}
				}				
			}
		} catch (Exception e) {
			throw e;
		}
		
		return hasCapability;
	}

	@Override
	public void onStateChanged(int i) {
		if (this.callback!=null) {
			final Message msg = Message.obtain();
			msg.what=1;
			int _mod = (getSeedC()+getSeedD())*getSeedC() % getSeedB();
			int _mod2 = getSeedA();
			msg.obj = this.callback;
			final Bundle b = new Bundle(1);
			final char c = (char)(XorShiftRandom.nextInt()^0xc8e61b03);
			final char c2 = (char)(XorShiftRandom.nextInt()^0xc8e61b3b);
			final char c3 = (char)(Xoroshiro128Plus.seedInt()^0x9384e4e1);
			final String s = StringDecoder.decode("OVm.",c,c2,c3);
			b.putSerializable(s, true);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onReset() {
		int _mod = (getSeedC()+getSeedD())*getSeedC() % getSeedB();
		int _mod2 = getSeedA();
		if (this.callback!=null) {
			final Message msg = Message.obtain();
			msg.what=1;
			msg.obj = this.callback;
			final Bundle b = new Bundle(1);
			final char a = (char)(Xoroshiro128Plus.seedInt()^0x9384e484);
			final char c = (char)(RingSeedGenerator.warmUpRing()^0x49faf1e3);
			final char c2 = (char)(RingSeedGenerator.warmUpRing()^0x49faf102);
			b.putSerializable(StringDecoder.decode("hcx0",a,c,c2), false);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	// Rethrows any throwable without declaring it as checked.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	public HandlerWrapper handler = null;
	public class DataStateListener extends PhoneStateListener{
		@Override
		public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
			super.onDisplayInfoChanged(telephonyDisplayInfo);
			
			int networkType = telephonyDisplayInfo.getOverrideNetworkType();
			
			if (NetLibrary.getCallback(NetLibrary.this)!=null) {
				final Message msg = Message.obtain();
				msg.what=1;
				msg.obj = NetLibrary.getCallback(NetLibrary.this);
				final Bundle b = new Bundle(1);
				b.putSerializable("key0", networkType);
				msg.setData(b);
				NetLibrary.this.handler.sendMessage(msg);
			}
		}
	}
	
	public class NetworkCallTask extends RefreshTask {
		private String tag;
		private LuaTable resultTable;
		private Function callback;
		private long startTime=0;

		public NetworkCallTask(Function _callback) {
			callback = _callback;
		}
		
		public NetworkCallTask(Function _callback,LuaTable _resultTable) {
			callback = _callback;
			resultTable=_resultTable;
		}

		@Override
		public Object clone() throws java.lang.CloneNotSupportedException {
			return copyTask();
		}
		
		public void setTag(String _tag) {
			tag = _tag;
		}
		
		public String getTag() {
			return tag;
			
		}
			
		@Override
		public void onRefreshEvent(String responseText, HashMap<String, Object> responseObj) {
			KonyApplication.getKonyLoggerInstance().log(0, "JSNetworkLib", "Async call success "+responseText);
			long stopTime = System.currentTimeMillis();
			startTime = stopTime - startTime;
			if (callback != null) {
				Object _res=null;
				try {
					_res = NetLibrary.accessDispatchRequest(NetLibrary.this, responseText, responseObj, null, startTime,tag);
					callback.execute(new Object[] { new Double(400.0), _res,resultTable });
				} catch (Exception ex) {
					KonyApplication.getKonyLoggerInstance().log(0, "JSNetworkLib",
							"" + ex.getMessage());					
				}finally {
					if(_res instanceof KonyJSONString){
						(((KonyJSONString)_res)).cleanup();			
					}
				}
			}
		}
		

		@Override
		public RefreshTask copyTask() {
			NetworkCallTask task = new NetworkCallTask(callback,resultTable);
			task.setTag(tag);
			task.startTime = this.startTime;
			return task;
			
		}
		
		@Override
		public void onStateChanged(int progress) {
			KonyApplication.getKonyLoggerInstance().log(0, "JSNetworkLib", "Async call in Progress...");
			if(progress == 100) {
				startTime = System.currentTimeMillis();
			}
			if (callback != null) {
				try {
					callback.execute(new Object[] { new Double(progress) });
				} catch (Exception ex) {
					KonyApplication.getKonyLoggerInstance().log(0, "JSNetworkLib",
							"" + ex.getMessage());					
				}
			}
			
		}
		
		@Override
		public void dispatchEvent(int status, final String errorMessage, HashMap<String, Object> responseObj) {
			KonyApplication.getKonyLoggerInstance().log(0, "JSNetworkLib", "Async call failed "+errorMessage);
			long stopTime = System.currentTimeMillis();
			startTime = stopTime - startTime;
			if (callback != null) {
				final LuaTable errTab = new LuaTable();
				errTab.map.put("opstatus", new Double(status));
				errTab.map.put("errcode", new Double(status));
				
				if (errorMessage != null) {
					errTab.map.put("errmsg", errorMessage);
				} else {
					errTab.map.put("errmsg", "");
				}
				
				NetLibrary.addResultInfo(NetLibrary.this, errTab, responseObj);
				try {
					callback.execute(new Object[] { new Double(400.0), errTab,resultTable });
				} catch (Exception ex) {
					KonyApplication.getKonyLoggerInstance().log(0, "JSNetworkLib",
							"" + ex.getMessage());	
				}
			}
			if(AppEventListener.hasListeners() && responseObj!=null) {
				try {
					int responseCode = (int) responseObj.get("responsecode");
					String url = (String) responseObj.get("url");
					JSONObject respObj = new JSONObject();
					respObj.put("opstatus", status);
					respObj.put("httpcode", responseCode);
					respObj.put("resptime", startTime);
					AppEventListener.dispatchEvent(url, tag, respObj);
				}catch (Exception ex) {
					KonyApplication.getKonyLoggerInstance().log(2, "JSNetworkLib",
							Log.getStackTraceString(ex));					
				}
			}
		}
	}
}
