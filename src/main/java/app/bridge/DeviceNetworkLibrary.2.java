package app.bridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import java.util.Map;

public class DeviceNetworkLibrary extends JSLibrary implements GeofenceStateListener {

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
			int junk = (opaqueBase() + opaqueIncrement()) * opaqueBase() % opaqueModulus();
			opaqueTick();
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
	public static void addResultInfo(DeviceNetworkLibrary deviceLibraryObj, LuaTable responseTable, Map resultInfoTable) {
		int junk = (opaqueBase() + opaqueIncrement()) * opaqueBase() % opaqueModulus();
		opaqueTick();
		deviceLibraryObj.fillNetworkTable(responseTable, resultInfoTable);
	}
}
