package app.bridge;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppContextLibraryFactory extends JSLibrary
{
    // Classifies the single argument by its runtime type and returns the matching label.
    public Object[] describeValue(Object[] params)
    {
        try
        {
            Object[] returnValues = new Object[1];

            if (params.length != 1)
            {
                throw new LuaError(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), 301);
            }

            Object value = params[0];

            if (value instanceof Double)
            {
                returnValues[0] = StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3c),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46e),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
            }
            else if (value instanceof String)
            {
                char first = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2);
                int keySeed = SplitMix64.nextSeedInt();
                // Result is not used.
                int scratch = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
                getZero();
                char second = (char) (keySeed ^ 0x1f68bed0);
                returnValues[0] = StringDecoder.decode("", first, second,
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
            }
            else if (value instanceof LuaWidget)
            {
                if (((LuaWidget) value).getType().intern() == StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4eb),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)))
                {
                    returnValues[0] = ((ResultProvider) params[0]).getType();
                }
                else
                {
                    returnValues[0] = StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be20),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)) + ((LuaWidget) params[0]).getType();
                }
            }
            else if (value instanceof LuaTable)
            {
                if (value instanceof RawBytes)
                {
                    returnValues[0] = StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b36),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
                }
                else if (value instanceof NfcTag)
                {
                    returnValues[0] = StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfb),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf109),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
                }
                else
                {
                    returnValues[0] = StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19e),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
                }
            }
            else if (value instanceof Function)
            {
                returnValues[0] = StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b5),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
            }
            else if (value instanceof LuaNil)
            {
                returnValues[0] = StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e427),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
            }
            else if (value instanceof Boolean)
            {
                returnValues[0] = StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be49),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
                int base = getBaseValue();
                // Result is not used.
                int scratch = base * (getOne() + base) % getDivisor();
            }
            else
            {
                returnValues[0] = StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee2),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9f),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
            }

            return returnValues;
        }
        catch (ClassCastException ex)
        {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed),
                            (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())),
                    StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e491),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) + ex);
            throw new LuaError(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) + ex.getMessage(), 302);
        }
        catch (Exception ex)
        {
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c4),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe),
                            (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())),
                    StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1f),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)) + ex);
            throw new LuaError(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be97),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be28),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)) + ex.getMessage(), 309);
        }
    }

    public void exitApp()
    {
        try
        {
            KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            String tag = StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f3),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
            char first = (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb6);
            char second = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea4);
            int keySeed = SplitMix64.nextSeedInt();
            int base = getBaseValue();
            // Result is not used.
            int scratch = base * (getOne() + base) % getDivisor();
            char third = (char) (0x1f68be8a ^ keySeed);
            logger.log(0, tag, StringDecoder.decode("", first, second, third));

            KonyMain.runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        KonyMain.exit();

                        if (getAppContext(AppContextLibraryFactory.this) != null)
                        {
                            Context context = getAppContext(AppContextLibraryFactory.this);

                            // Looks up a method by its encoded class and method names and invokes it on the context.
                            Method method = Class.forName(StringDecoder.decodeInterned("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12b),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)))
                                    .getMethod(StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5d),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e499),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
                            Object packageObj = null;

                            try
                            {
                                packageObj = method.invoke(context, new Object[0]);
                            }
                            catch (InvocationTargetException ex)
                            {
                                throw ex.getCause();
                            }

                            PackageManager pm = (PackageManager) packageObj;

                            Context taskContext = getAppContext(AppContextLibraryFactory.this);
                            getAppContext(AppContextLibraryFactory.this);
                            ActivityManager activityManager = (ActivityManager) taskContext.getSystemService("");

                            for (ActivityManager.AppTask task : activityManager.getAppTasks())
                            {
                                task.finishAndRemoveTask();
                            }
                        }
                    }
                    catch (Throwable thrown)
                    {
                        throw rethrow$(thrown);
                    }
                }
            });
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }
}
