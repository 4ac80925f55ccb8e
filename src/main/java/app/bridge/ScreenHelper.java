/*
 * Runs script-requested work on the Android UI thread: sending a back key press, requesting a
 * screen orientation, writing a widget image to storage, and reading a widget's bytes. Each public
 * action takes the shared lock, posts a Runnable through KonyMain.runOnMainThread, and waits on
 * the lock. The Runnable takes the same lock, does its work and calls notify, so the calling
 * thread stays blocked until the UI work ends. Results come back through one-element arrays
 * captured by the Runnable. Failures inside the Runnable are logged so notify still runs, while
 * failures that reach the caller mostly become LuaError with code 200.
 */
package app.bridge;

import android.util.Log;
import android.view.KeyEvent;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenHelper
{
  /**
   * These four fields feed the check (step + seed) * seed % modulus != target in the static
   * initializer and in getLock. With the starting values 1, 35, 2 and 0, it gives 36 * 35 = 1260
   * and 1260 % 2 = 0, so the check is false and no field is reassigned.
   */
  public static int predicateModulus = 2;
  public static int predicateStep;
  public static int predicateSeed;
  public static int predicateTarget;
  private static final String tag;
  /**
   * The single monitor that every action and its Runnable synchronize on; getLock hands this same
   * object to the anonymous classes.
   */
  private static final Object lock;

  /**
   * Presses and releases the back key on the current activity, returning only after both events
   * are dispatched.
   */
  public static void sendBackKey()
  {
    try {
      Object lockObject = lock;

      // The lock is held while posting, so the Runnable cannot reach notify until this thread has
      // entered wait and released the monitor; the wake-up cannot be missed.
      synchronized (lockObject)
      {
        // Runs on the UI thread and wakes the waiting caller when done.
        KonyMain.runOnMainThread(new Runnable()
        {
          @Override
          public void run()
          {
            synchronized (ScreenHelper.getLock())
            {
              // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK; the next line sends the
              // matching ACTION_UP, so the activity sees a complete press.
              KonyMain.getActContext().dispatchKeyEvent(new KeyEvent(0, 4));
              KonyMain.getActContext().dispatchKeyEvent(new KeyEvent(1, 4));
              ScreenHelper.getLock().notify();
            }
          }
        });
        // wait releases the lock, which lets the posted Runnable enter its synchronized block.
        lockObject.wait();
      }
    }
    catch (InterruptedException e)
    {
      // An interrupt ends the wait early; the method then returns normally, and the key events may
      // not have been sent yet.
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
      // Any other failure, such as a runtime exception while posting, reaches the script as
      // LuaError code 200 carrying the exception text.
      throw new LuaError(200, StringDecoder.decode("",
          (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d3),
          (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf172),
          (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), e.toString());
    }
  }

  public static void setOrientation(final int orientation)
  {
    try {
      Object lockObject = lock;

      synchronized (lockObject)
      {
        KonyMain.runOnMainThread(new Runnable()
        {
          @Override
          public void run()
          {
            synchronized (ScreenHelper.getLock())
            {
              // Maps script values to Android constants: 0 gives 1 (SCREEN_ORIENTATION_PORTRAIT),
              // 1 gives 0 (SCREEN_ORIENTATION_LANDSCAPE), and any other value, for example 5,
              // falls back to portrait.
              switch (orientation)
              {
              case 0:
                KonyMain.getActContext().setRequestedOrientation(1);
                break;
              case 1:
                KonyMain.getActContext().setRequestedOrientation(0);
                break;
              default:
                KonyMain.getActContext().setRequestedOrientation(1);
              }

              ScreenHelper.getLock().notify();
            }
          }
        });
        lockObject.wait();
      }
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new LuaError(200, StringDecoder.decode("",
          (char) (XorShiftRandom.nextInt() ^ 0xc8e61b47),
          (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de),
          (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), e.toString());
    }
  }

  /**
   * Writes an image of a widget to a timestamped file under app storage, and throws LuaError
   * unless the write reports success.
   */
  public static void saveScreenshot(Object[] args)
  {
    // A one-element array lets the Runnable pass back its outcome. It starts false, so an early
    // failure ends in the LuaError at the end of the method.
    final Boolean[] isSaved = new Boolean[1];
    isSaved[0] = Boolean.valueOf(false);
    try
    {
      Object lockObject = lock;

      synchronized (lockObject)
      {
        LuaWidget widget;
        // With null arguments the current form is used; otherwise the arguments are resolved to a
        // widget.
        if (args == null) {
          widget = LuaForm.getCurrentForm();
        }
        else {
          widget = KonyUtils.resolveWidget(args);
        }

        if (widget == null) {
          // This is thrown inside the try, so the catch below turns a missing widget into LuaError
          // code 200.
          throw new Exception(StringDecoder.decodeInterned("",
              (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a),
              (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
        }

        final LuaWidget refWidget = widget;
        KonyMain.runOnMainThread(new Runnable()
        {
          @Override
          public void run()
          {
            synchronized (ScreenHelper.getLock())
            {
              // The file name uses the time the Runnable runs, formatted with the pattern given to
              // SimpleDateFormat.
              Date date = new Date();
              String timestamp = new SimpleDateFormat(StringDecoder.decodeInterned("",
                  (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e425),
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))).format(date);
              try
              {
                String appName = KonyUtils.getAppName(KonyMain.getAppContext());
                String storagePath = AppPaths.getStoragePath(new Object[0]);
                if (storagePath == null)
                {
                  Log.d(StringDecoder.decode("",
                      (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf5),
                      (char) (SplitMix64.nextSeedInt() ^ 0x1f68be59),
                      (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())),
                      StringDecoder.decodeInterned("",
                      (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a6),
                      (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));

                  // Fall back to the first entry of the storage table.
                  LuaTable storageTable = AppPaths.getStorageTable(new Object[0]);
                  // With neither a path nor a usable table there is nowhere to write. The
                  // Throwable handler below catches this exception, so isSaved stays false.
                  if ((storageTable == null) || (storageTable.size() <= 0)) {
                    throw new Exception(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea3),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ea),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
                  }
                  storagePath = (String)storageTable.list.get(0);
                }
                // The directory is the storage path, a fixed segment, the app name and another
                // fixed segment; the file path then adds the timestamp and a fixed suffix.
                String directory = storagePath + StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf146),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45c),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) + appName + StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e479),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bae),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));

                String filePath = directory + timestamp + StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be61),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f1),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));

                File directoryFile = new File(directory);

                // Missing parent directories are created before a session is opened on the file
                // path.
                if (!directoryFile.exists()) {
                  directoryFile.mkdirs();
                }

                // The JS VM builds an object from the widget, and its bytes for argument 1 become
                // the file contents.
                RawBytes rawBytes = ((BridgeResult)KonyJSVM.createJSObject(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12f),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), new Object[] { refWidget })).getRawBytes(1);
                FileSession fileSession = AppPaths.openSession(filePath);
                // An invalid session skips the write, which leaves isSaved false.
                if (fileSession.isValid())
                  isSaved[0] = fileSession.writeFile(rawBytes, true);
              }
              catch (Throwable t) {
                // Errors are logged at level 2 rather than thrown, so execution always reaches
                // notify; otherwise the caller would stay blocked in wait.
                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4c),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), Log.getStackTraceString(t));
              }

              ScreenHelper.getLock().notify();
            }
          }
        });
        lockObject.wait();
      }
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new LuaError(200, StringDecoder.decodeInterned("",
          (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e499),
          (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), e.toString());
    }
    // This is also reached after an interrupt, so a wait cut short reports failure unless the
    // Runnable had already stored true.
    if (!isSaved[0].booleanValue())
      throw new LuaError(200, StringDecoder.decode("",
          (char) (XorShiftRandom.nextInt() ^ 0xc8e61b98),
          (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb3),
          (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), StringDecoder.decodeInterned("",
          (char) (XorShiftRandom.nextInt() ^ 0xc8e61b80),
          (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)));
  }

  /**
   * Returns the bytes read from the current form's JS-side object, or null when there is no
   * current form or any step fails.
   */
  public static Object loadBytesFromJs()
  {
    final Object[] result = new Object[1];
    result[0] = null;
    final LuaWidget widget = LuaForm.getCurrentForm();
    if (widget == null) {
      // Returns before taking the lock, so nothing is posted to the UI thread.
      return null;
    }
    try
    {
      Object lockObject = lock;

      synchronized (lockObject)
      {
        KonyMain.runOnMainThread(new Runnable()
        {
          @Override
          public void run()
          {
            synchronized (ScreenHelper.getLock())
            {
              try {
                BridgeResult bridgeResult = (BridgeResult)KonyJSVM.createJSObject(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47b),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), new Object[] { widget });

                RawBytes rawBytes = bridgeResult.getRawBytes(1);
                result[0] = InAppReviewLibrary.readBytes(new Object[] { rawBytes });
              }
              catch (Throwable t) {
                // Logged and swallowed so that notify still runs; result[0] stays null.
                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f0),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45d),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), Log.getStackTraceString(t));
              }

              ScreenHelper.getLock().notify();
            }
          }
        });
        lockObject.wait();
      }
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    catch (Exception e) {
      // Unlike the other actions, no LuaError is thrown here; the caller gets whatever result
      // holds, normally null.
      e.printStackTrace();
    }
    return result[0];
  }

  /**
   * Sets the starting seed and step, runs the same check as getLock, then fills tag and creates
   * lock. Class initialization ensures lock exists before any action runs.
   */
  static
  {
    predicateSeed = 35;
    predicateStep = 1;

    char firstKey = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9f);
    int secondSeed = RingSeedGenerator.warmUpRing();

    int seed = predicateSeed;
    // With seed 35, step 1, modulus 2 and target 0, the value is 1260 % 2 = 0, so the branch is
    // skipped; if it were taken, both fields would get 35 from getSeedValue.
    if ((predicateStep + seed) * seed % predicateModulus != predicateTarget)
    {
      predicateSeed = getSeedValue();
      predicateTarget = getSeedValue();
    }

    char secondKey = (char) (secondSeed ^ 0x49faf103);
    tag = StringDecoder.decodeInterned("", firstKey, secondKey);
    lock = new Object();
  }

  public static int getSeedValue()
  {
    return 35;
  }

  /**
   * Returns the shared monitor; the check may overwrite predicateSeed and predicateTarget but
   * never changes the object returned.
   */
  public static Object getLock()
  {
    Object lockObject = lock;

    int seed = predicateSeed;
    // With the starting values this is false. If the fields ever became 49 and 36, then (1 + 49) *
    // 49 % 2 = 0, which differs from 36, so it would stay true on later calls.
    if ((predicateStep + seed) * seed % predicateModulus != predicateTarget)
    {
      predicateSeed = 49;
      predicateTarget = 36;
    }

    return lockObject;
  }
}
