/*
 * Records crashes and the device state around them, keeps one crash report on disk and hands
 * uncaught exceptions on to whichever handler was installed before. install() makes a CrashHandler
 * the default uncaught-exception handler and registers a native signal handler with the app's
 * files directory; uninstall() undoes the Java side. On a crash, uncaughtException builds the
 * exception line and every thread's stack via formatThreadTrace, then saveReport fills in the
 * device metrics and serializes the CrashReport. loadReport reads that object back, collectReport
 * builds a report from two stored values, and clearSavedState removes the files. The opaque*
 * fields are shared, mutable, static state that the arithmetic checks in most methods read and
 * reassign.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Written with Java serialization by saveReport and read back by loadReport. A numeric -1 or a
	 * null string marks a value that was not collected: collectReport leaves every numeric field
	 * at -1, and uncaughtException fills only the fields that it and fillReportFields set.
	 */
	public static class CrashReport implements Serializable
	{
		public int versionCode = -1;
		public String reportHeader = null;
		public String message = null;
		public String threadName = null;
		public String deviceModel = null;
		public int retryCount = -1;
		public String networkName = null;
		public String stackTrace = null;
		public String formId = null;
		public String userExtra = null;
		/**
		 * Megabytes of heap in use, from usedMemoryMb. The two storage fields below use the same
		 * unit, megabytes of 1,048,576 bytes.
		 */
		public double usedMemoryMbValue = -1;
		public double availableStorageMbValue = -1;
		public double totalStorageMbValue = -1;
		/**
		 * fillReportFields takes this from unsupportedMetric, which returns -1, so saved reports
		 * always carry -1 here.
		 */
		public double temperature = -1;
		public double batteryLevel = -1;
		public String cpuArchName = null;
	};
	
	// State of the arithmetic checks spread through this class; the checks only reassign these fields.
	public static int opaqueSeed = 85;
	public static int opaqueOne = 1;
	public static int opaqueTwo = 2;
	public static int opaqueResidue = 0;
	private static final String logTag = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be91), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));

	static {
		// (s + 1) * s is a product of two consecutive integers and is therefore even, even after
		// int overflow. With opaqueTwo at 2 and opaqueResidue at 0, the body runs only if one of
		// those public fields has been changed.
		int seed = opaqueSeed;
		if ((opaqueOne + seed) * seed % opaqueTwo != opaqueResidue) {
			opaqueSeed = getConstant88();
			opaqueResidue = getConstant88();
		}
	}

	// Reference to the previous default handler.
	public static Thread.UncaughtExceptionHandler previousHandler = null;
	/**
	 * Guards install and uninstall so that a second call to either does nothing. Neither method is
	 * synchronized.
	 */
	private static boolean installed = false;
	// Any application specific info
	private static Object extraInfo = null;


	public CrashHandler() {
	}
	
	/**
	 * Only the reference is stored. Its toString() is called when a crash happens, so changes made
	 * to the object after this call still appear in the report.
	 */
	public static void setExtraInfo(Object exInfo)
	{
		CrashHandler.extraInfo = exInfo;
		int seed = opaqueSeed;
		if (seed * (opaqueOne + seed) % opaqueTwo != 0) {
			opaqueSeed = 66;
			opaqueResidue = 39;
		}
	}
	
	/**
	 * Fills the metric fields of the given report, then logs a text summary of them at level 0. It
	 * is called only from saveReport, so every saved report carries fresh metrics, while the
	 * caller's message and stack fields are left as they were.
	 */
	private static void fillReportFields(CrashReport crashReport)
	{
		crashReport.usedMemoryMbValue = usedMemoryMb();
		crashReport.batteryLevel = batteryPercent();
		crashReport.cpuArchName = cpuArch();
		crashReport.totalStorageMbValue = totalStorageMb(Environment.getDataDirectory());
		crashReport.availableStorageMbValue = availableStorageMb(Environment.getDataDirectory());
		// The temperature field is set to -1 here.
		crashReport.temperature = unsupportedMetric();

		// Each metric is placed between two StringDecoder fragments. Doubles are appended in
		// Java's default form, so 48 MB prints as "48.0" and a missing value as "-1.0".
		StringBuffer message = new StringBuffer().append(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be85), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
		message.append(new StringBuilder()
				.append(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1be), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b10), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)))
				.append(crashReport.usedMemoryMbValue)
				.append(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be42), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))).toString());
		message.append(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)) + crashReport.batteryLevel
				+ StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e410), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
		message.append(new StringBuilder()
				.append(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)))
				.append(crashReport.cpuArchName)
				.append(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ad), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))).toString());
		message.append(new StringBuilder()
				.append(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bee), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)))
				.append(crashReport.totalStorageMbValue)
				.append(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e442), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))).toString());
		message.append(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)) + crashReport.availableStorageMbValue
				+ StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf126), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
		StringBuilder temperatureLine = new StringBuilder()
				.append(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beca), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)))
				.append(crashReport.temperature);
		int seed = opaqueSeed;
		if (seed * (opaqueOne + seed) % opaqueTwo != 0) {
			opaqueSeed = 23;
			opaqueResidue = getConstant88();
		}
		message.append(temperatureLine.append(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e404), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))).toString());
		message.append(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));

		// The summary goes only to the logger. The serialized CrashReport fields are what persist.
		KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)), message.toString());
	}

	/**
	 * Returns the deserialized CrashReport, or null when the file is absent or cannot be read or
	 * cast. The streams are left to the garbage collector rather than closed here.
	 */
	public static CrashReport loadReport()
	{
		CrashReport report = null;
		try {
			FileInputStream fis = KonyMain.getAppContext().openFileInput(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf180), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
			ObjectInputStream ois = new ObjectInputStream(fis);
			report = (CrashReport) ois.readObject();
		}catch(FileNotFoundException e) {
			KonyLogger logger = KonyApplication.getKonyLoggerInstance();
			String tag = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b19), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
			if ((getConstant88() + opaqueOne) * getConstant88() % opaqueTwo != getConstant0()) {
				opaqueSeed = getConstant88();
				opaqueResidue = getConstant88();
			}
			logger.log(0, tag, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
		}catch(Exception ex){
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1eb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf133), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), ex.toString());
		}
		return report;
	}

	/**
	 * Removes one file under the app's files directory, ignoring any failure.
	 */
	public static void deleteStateFile()
	{
		File keepAliveFile = null;
		try {
			keepAliveFile = new File(KonyMain.getAppContext().getFilesDir(), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
		} catch (Exception e1) {
			// getAppContext() or getFilesDir() throwing, for example because no context exists
			// yet, ends the method quietly with nothing deleted.
			return;
		}

		if ((getConstant88() + opaqueOne) * getConstant88() % opaqueTwo != opaqueResidue) {
			opaqueSeed = getConstant88();
			opaqueResidue = 41;
		}

		try {
			if (keepAliveFile.exists()) {
				// The boolean result of delete() is ignored, so a file that could not be removed
				// goes unreported.
				keepAliveFile.delete();
			}
		} catch (Exception e1) {
			// a failed delete is ignored
		}
	}

	/**
	 * Returns a percentage computed from two integer extras of a sticky broadcast, or -1 when no
	 * application context exists.
	 */
	private static double batteryPercent()
	{
		Context activity = KonyMain.getAppContext();
		if(activity == null)
			return -1;
		// registerReceiver with a null receiver registers nothing and just returns the current
		// sticky Intent that matches the filter.
		Intent batteryIntent = activity.registerReceiver(null, new IntentFilter(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf110), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))));
		int seed = getConstant88();
		if (seed * (opaqueOne + seed) % opaqueTwo != 0) {
			opaqueSeed = getConstant88();
			opaqueResidue = getConstant88();
		}
		double level = batteryIntent.getIntExtra(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf110), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), 0);
		String scaleKey = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be30), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
		// The first extra defaults to 0 and the second to 100. For example, 45 and 100 give 45.0,
		// and 3 and 4 give 75.0.
		return level * 100.0 / batteryIntent.getIntExtra(scaleKey, 100);

	}

	/**
	 * Placeholder value for a metric that is not measured; callers store it as-is.
	 */
	private static double unsupportedMetric()
	{
		return -1;
	}

	/**
	 * Total size of the file system that holds dir, in megabytes.
	 */
	private static double totalStorageMb(File dir)
	{
		StatFs stat = new StatFs(dir.getAbsolutePath());
		int seed = opaqueSeed;
		if ((opaqueOne + seed) * seed % opaqueTwo != opaqueResidue) {
			opaqueSeed = 69;
			opaqueResidue = 44;
		}

		// Each factor is divided by 1024 as a double, so the product is bytes / 1,048,576. For
		// example, 1,000,000 blocks of 4096 bytes give 976.5625 * 4 = 3906.25.
		return (stat.getBlockCountLong() / 1024d)*(stat.getBlockSizeLong() / 1024d);
	}
	/**
	 * Same computation as totalStorageMb, but only over the blocks available to the app.
	 */
	private static double availableStorageMb(File dir)
	{
		StatFs stat = new StatFs(dir.getAbsolutePath());
		long availableBlocks = stat.getAvailableBlocksLong();
		long blockSize = stat.getBlockSizeLong();
		if ((getConstant88() + opaqueOne) * getConstant88() % opaqueTwo != opaqueResidue) {
			opaqueSeed = 78;
			opaqueResidue = 28;
		}
		return (availableBlocks / 1024d)*(blockSize / 1024d);
	}
	/**
	 * Reports heap the runtime has claimed but not freed, in megabytes, not the process's total
	 * memory.
	 */
	private static double usedMemoryMb()
	{ 
		long totalMemory = Runtime.getRuntime().totalMemory();
		long freeMemory = Runtime.getRuntime().freeMemory();
		int seed = opaqueSeed;
		if ((opaqueOne + seed) * seed % opaqueTwo != opaqueResidue) {
			opaqueSeed = 82;
			opaqueResidue = 10;
		}
		// For example, a total of 67,108,864 bytes with 16,777,216 free gives 50,331,648 /
		// 1,048,576 = 48.0.
		return (totalMemory - freeMemory) / (1024d * 1024);
	}

	// Runs a three-part command built around the given id and returns the first line of its output.
	private static String readCommandOutput(int pid) throws Exception
	{
		// Passing an array to exec runs the first element as the program and the rest as its
		// arguments, without shell word splitting. pid is joined into the third element between
		// two fragments.
		String[] cmd = {
				StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be39), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)),
				StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fe), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
				StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be95), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)) + pid
						+ StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)) };
		InputStream inputStream = Runtime.getRuntime().exec(cmd).getInputStream();
		// Only standard output is read, and only its first line. readLine returns null when the
		// command prints nothing, and exec or read errors propagate to the caller.
		String line = new BufferedReader(new InputStreamReader(inputStream)).readLine();
		if ((getConstant88() + opaqueOne) * getConstant88() % opaqueTwo != opaqueResidue) {
			opaqueSeed = 24;
			opaqueResidue = 18;
		}
		return line;
	}

	// Takes two readings 200 ms apart and returns the share between them, or -1 on any failure.
	private static double cpuUsage(int pid)
	{
		// The first and third reads parse the first line of one file and sum its tokens 1 to 7.
		// The second and fourth read a file whose path embeds pid and take its tokens 13 and 14.
		// The result is the change in those two tokens as a percentage of the change in the sum.
		RandomAccessFile reader = null;
		String load = null;
		try
		{
			reader = new RandomAccessFile(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e417), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
					StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
			load = reader.readLine();
			reader.close();
			String[] toks = load.split(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b24), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
			// Every token is parsed as a long, so a line with fewer than eight tokens or a
			// non-numeric token throws and the method returns -1.
			long cpu1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3])
					+ Long.parseLong(toks[4]) + Long.parseLong(toks[5]) + Long.parseLong(toks[6])
					+ Long.parseLong(toks[7]);
			String cmdPid = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf196), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)) + pid
					+ StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
			reader = new RandomAccessFile(cmdPid, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e499), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
			load = reader.readLine();
			reader.close();
			toks = load.split(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf115), (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
			// The local names idle and cpu do not describe what they hold: they are simply tokens
			// 13 and 14 of the per-id line.
			long idle = Long.parseLong(toks[13]);
			long cpu = Long.parseLong(toks[14]);
			
			try {
				// The 200 ms gap is what gives the two readings a difference to compare. An
				// interrupt just shortens the gap.
				Thread.sleep(200);
			} catch (Exception e) {}

			reader = new RandomAccessFile(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
					StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
			load = reader.readLine();
			reader.close();
			toks = load.split(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
			// These are the same seven tokens as cpu1, summed in a different order, so the two
			// sums are directly comparable.
			long cpu2 = Long.parseLong(toks[1]) + Long.parseLong(toks[3]) + Long.parseLong(toks[5])
					+ Long.parseLong(toks[4]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7])
					+ Long.parseLong(toks[2]);
			reader = new RandomAccessFile(cmdPid, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf134), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
			int seed = opaqueSeed;
			if (seed * (opaqueOne + seed) % opaqueTwo != 0) {
				opaqueSeed = 72;
				opaqueResidue = getConstant88();
			}
			load = reader.readLine();
			reader.close();
			seed = opaqueSeed;
			if ((opaqueOne + seed) * seed % opaqueTwo != opaqueResidue) {
				opaqueSeed = 46;
				opaqueResidue = 15;
			}
			toks = load.split(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
			long idle3 = Long.parseLong(toks[13]);
			long cpu3 = Long.parseLong(toks[14]);
			// For example, a sum rising from 1000 to 1020 while tokens 13 and 14 rise by 1 and 2
			// gives 100 * 3 / 20 = 15.0. Because the divisor is a double, an unchanged sum yields
			// Infinity or NaN rather than an exception.
			return 100 * (cpu3 - cpu + idle3 - idle) / (double) (cpu2 - cpu1);

		} catch (Exception ex) {
			// Handles every failure, including a null line from an empty file. It passes the last
			// reader to a CommonUtil helper, logs the stack trace at level 2 and falls through to
			// return -1.
			CommonUtil.ѬѬ046CѬ046CѬѬѬ(reader);
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b58), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be55), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), Log.getStackTraceString(ex));
		}
		return -1;

	}

	/**
	 * Leaves the buffer untouched, so the crash text in uncaughtException begins directly with the
	 * exception line.
	 */
	private static void appendEmptyLine(StringBuffer buffer)
	{
		// intentionally does nothing
	}

	/**
	 * Chooses one of four fixed strings from CpuFeatures flags, checked in this priority order:
	 * flag 1 first, then, when flags 0, 5 and 6 are all clear, flag 2.
	 */
	private static String cpuArch()
	{
		// When flag 1 is set, it wins regardless of the other flags.
		if(CpuFeatures.hasFlag(1))
			return StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
		else if(!CpuFeatures.hasFlag(0) && !CpuFeatures.hasFlag(5) && !CpuFeatures.hasFlag(6)) {
			if (CpuFeatures.hasFlag(2))
				return StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be33), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
			return StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be34), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));
		}
		// Reached when flag 1 is clear and at least one of flags 0, 5 or 6 is set.
		char first = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfa);
		char second = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee5);
		int third = SplitMix64.nextSeedInt() ^ 0x1f68be8f;
		int seed = opaqueSeed;
		if ((opaqueOne + seed) * seed % opaqueTwo != getConstant0()) {
			opaqueSeed = getConstant88();
			opaqueResidue = 25;
		}
		return StringDecoder.decode("", first, second, (char) third);
	}

	/**
	 * Returns a header with the thread's name, id and state, followed by one line per frame using
	 * StackTraceElement.toString() and a StringDecoder separator.
	 */
	public static String formatThreadTrace(Thread th, StackTraceElement[] traces)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)) + th.getName()
				+ StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)) + th.getId()
				+ StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)) + th.getState().name()
				+ StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));

		// A null array means "use the thread's current stack"; uncaughtException passes the
		// exception's own trace instead, so the crash site is shown rather than the handler's
		// frames.
		if (traces == null) {
			traces = th.getStackTrace();
		}

		// An empty array produces just the header.
		for (StackTraceElement ste : traces) {
			int seed = opaqueSeed;
			if (seed * (opaqueOne + seed) % opaqueTwo != 0) {
				opaqueSeed = getConstant88();
				opaqueResidue = 55;
			}
			sb.append(new StringBuilder().append(ste.toString()).append(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))).toString());
		}
		return sb.toString();
	}

	/**
	 * Reverses the Java half of install. The native signal handler registered there is not
	 * touched, and when no previous handler existed the current default is left in place.
	 */
	public static void uninstall()
	{
		if(!installed)
			return;

		// Restore previous UncaughtExceptionHandler.
		if (previousHandler != null)
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);

		// Cleared even when nothing was restored, so a later install() runs again and records
		// whatever handler is the default at that time.
		installed = false;
		if ((opaqueSeed + getConstant1()) * opaqueSeed % opaqueTwo != opaqueResidue) {
			opaqueSeed = 66;
			opaqueResidue = 37;
		}
	}

	/**
	 * Does nothing if already installed; otherwise it chains this handler ahead of the existing
	 * default and sets up native signal handling.
	 */
	public static void install()
	{
		if(installed)
			return;

		// Register handler for uncaught exceptions.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The previous default is read on the line above before being replaced. Reading it
		// afterwards would record this handler itself, and uncaughtException would then call
		// itself for ever.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

		// The files directory path is handed to the native side; getAppContext() must already
		// return a context here.
		String filePath = KonyMain.getAppContext().getFilesDir().getPath();
		
		// Register signal handler.
		KonyJSVM.registerSignalHandler(filePath);
		// Set only after both registrations succeed; if either throws, installed stays false and a
		// later call retries.
		installed = true;
		int seed = opaqueSeed;
		if ((opaqueOne + seed) * seed % opaqueTwo != opaqueResidue) {
			opaqueSeed = 72;
			opaqueResidue = getConstant88();
		}
	}

	/**
	 * Builds a report in memory from two values read by key through a CommonUtil helper, returning
	 * null when both are absent. The result is neither saved nor filled with metrics, so its
	 * numeric fields stay at -1.
	 */
	public static CrashReport collectReport()
	{
		KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf177), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e400), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
				StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beec), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
		// The names jsCrashMessage and networkName are kept from the code; each just holds the
		// helper's result for one key and may be null.
		String jsCrashMessage = CommonUtil.Ѭ046C046C046CѬѬѬѬ(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
		String networkName = CommonUtil.Ѭ046C046C046CѬѬѬѬ(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));

		// Returning null only when both values are missing means either one alone is enough to
		// produce a report.
		if(jsCrashMessage == null && networkName == null) {
			KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
					StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf139), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
			return null;
		}
		KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
				StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b59), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b00), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)) + jsCrashMessage);

		StringBuffer fullStack = new StringBuffer();
		// String concatenation turns a null jsCrashMessage into the text "null", which happens
		// when only the second value exists.
		String fullMessage = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)) + jsCrashMessage;
		fullStack.append(fullMessage + StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ff), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e440), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
		// The second value fills the rest of the stack text, with a fixed StringDecoder string in
		// its place when it is null.
		if (networkName != null) {
			fullStack.append(networkName);
			if ((opaqueSeed + getConstant1()) * opaqueSeed % opaqueTwo != opaqueResidue) {
				opaqueSeed = getConstant88();
				opaqueResidue = getConstant88();
			}
		} else {
			fullStack.append(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b22), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
		}

		StringBuffer logMessage = new StringBuffer()
				.append(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ee), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)))
				.append(fullStack.toString() + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdf), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)))
				.append(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be71), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
		KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be53), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), logMessage.toString());

		// reportHeader and message both receive the same fullMessage string.
		CrashReport crashReport = new CrashReport();
		
		crashReport.reportHeader = fullMessage;
		crashReport.stackTrace = fullStack.toString(); 
		crashReport.message = fullMessage;
		// Mirrors the branch above: the report never carries a null networkName from this method.
		if(networkName == null) {
			crashReport.networkName = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
			
		} else {
			crashReport.networkName = networkName;
		}
		// formId is a fixed string here, unlike uncaughtException, which takes it from the current
		// activity.
		crashReport.formId = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
		
		return crashReport;
	}

	/**
	 * Completes the report with device metrics, then writes it as a single serialized object.
	 * Failures are logged at level 2 and not rethrown, so the crash path in uncaughtException
	 * continues.
	 */
	private static void saveReport(CrashReport crashReport)
	{
		// Metrics are gathered first so that they describe the device at the moment of the crash,
		// just before the write.
		fillReportFields(crashReport);
		try {
			Context context = KonyMain.getAppContext();
			String fileName = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be43), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
			int seed = opaqueSeed;
			if (seed * (opaqueOne + seed) % opaqueTwo != 0) {
				opaqueSeed = getConstant88();
				opaqueResidue = 29;
			}
			// MODE_PRIVATE replaces any existing file, so only the latest report is kept.
			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			oos.writeObject(crashReport);
			oos.flush();

			// Closing the ObjectOutputStream also closes fos; the second close() is then
			// redundant. On an exception, neither stream is closed here.
			oos.close();
			fos.close();

		} catch (Exception ex) {
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), Log.getStackTraceString(ex));
		}
	}

	/**
	 * Deletes two files under the files directory. One try block covers both, so an exception
	 * while handling the first skips the second and is logged at level 2.
	 */
	private static void deleteReportFiles()
	{
		try {
			File file = new File(KonyMain.getAppContext().getFilesDir(), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
			int seed = opaqueSeed;
			if (seed * (opaqueOne + seed) % opaqueTwo != 0) {
				opaqueSeed = getConstant88();
				opaqueResidue = getConstant88();
			}

			// As in deleteStateFile, the result of delete() is ignored.
			if (file.exists()) {
				file.delete();
			}

			file = new File(KonyMain.getAppContext().getFilesDir(), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
			if (file.exists()) {
				file.delete();
			}

		} catch (Exception ex) {
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beda), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), ex.toString());
		}
	}

	/**
	 * Runs both deletions in turn. Each one catches its own exceptions, so the report files are
	 * still removed when the state file step fails.
	 */
	public static void clearSavedState()
	{	
		deleteStateFile();
		deleteReportFiles();
	}
	
	/**
	 * Fixed values used by the arithmetic checks in place of literals.
	 */
	public static int getConstant1() {return 1;}
	public static int getConstant0() {return 0;}
	public static int getConstant2() {return 2;}
	public static int getConstant88() {return 88;}

	/**
	 * Runs on the crashing thread. It assembles the exception line, the crashing thread's trace
	 * and every other thread's trace into one string, saves the report, then passes the crash on.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		StringBuffer fullstack = new StringBuffer();
		appendEmptyLine(fullstack);
		// exception_message is the package name, a separator and the simple class name.
		// exception_detail below adds a separator and getMessage(), which appears as "null" when
		// the exception has no message.
		String exception_message = ex.getClass().getPackage().getName() + StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)) + ex.getClass().getSimpleName();
		String exception_detail = exception_message + StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)) + ex.getMessage();
		fullstack.append(exception_detail + StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));

		// The thread block is stored twice: appended to fullstack here and kept separately in the
		// report's networkName field.
		String exception_threadname = formatThreadTrace(thread, ex.getStackTrace());
		fullstack.append(exception_threadname + StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be10), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));

		// getAllStackTraces() takes a snapshot of live threads, so threads started while this loop
		// runs are not included.
		for (Map.Entry<Thread,StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {

			// The crashing thread is skipped because its trace, taken from the exception, is
			// already in fullstack.
			if (thread == entry.getKey()) {
				int seed = opaqueSeed;
				if (seed * (opaqueOne + seed) % opaqueTwo != 0) {
					opaqueSeed = getConstant88();
					opaqueResidue = getConstant88();
				}
				continue;
			}

			Thread key = entry.getKey();
			StackTraceElement[] element = entry.getValue();

			fullstack.append(formatThreadTrace(key, element));
			fullstack.append(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
		}

		// The logged number is the character count times two, the size of the text in UTF-16
		// bytes; for example, 5,000 characters log as 10,000.
		KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
				StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1da), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bde), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)) +  fullstack.length() * 2);

		CrashReport crashReport = new CrashReport();
		
		crashReport.reportHeader = exception_message;
		crashReport.message = exception_detail;
		// The field named networkName holds the crashing thread's formatted trace here, not a
		// network name.
		crashReport.networkName = exception_threadname; 
		// extraInfo is evaluated now, at crash time, which is why setExtraInfo stores only the
		// reference.
		crashReport.userExtra = extraInfo != null?extraInfo.toString():null;  	
		crashReport.stackTrace = fullstack.toString();

		// Without an activity context, formId stays null.
		if(KonyMain.getActivityContext() != null)
			crashReport.formId = KonyMain.getActivityContext().getCurrentFormId();
		// The report is written before chaining, so it is on disk even if the previous handler
		// ends the process.
		saveReport(crashReport);

		// Let the previous handler run as well.
		if (previousHandler != null) {

			// Handing the same thread and throwable to the earlier handler keeps its crash
			// behaviour; with no earlier handler, this method simply returns.
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
