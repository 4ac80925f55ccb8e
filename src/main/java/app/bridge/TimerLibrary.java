package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

import java.util.Hashtable;

/**
 * Script-facing timer library: starts, stops and re-targets named timers.
 */
public class TimerLibrary extends JSLibrary {
    private static final String FIRST_LABEL = StringDecoder.decodePair("", (char) (FirstKeySource.key() ^ 0x49faf1d2), (char) (SecondKeySource.key() ^ 0xc8e61be9));
    private static final String SECOND_LABEL = StringDecoder.decodePair("", (char) (ThirdKeySource.key() ^ 0x9384e4f1), (char) (FourthKeySource.key() ^ 0x1f68be8a));
    private static final String THIRD_LABEL = StringDecoder.decodePair("", (char) (FourthKeySource.key() ^ 0x1f68bef4), (char) (ThirdKeySource.key() ^ 0x9384e4e3));
    private static final String FOURTH_LABEL = StringDecoder.decodePair("", (char) (FourthKeySource.key() ^ 0x1f68bede), (char) (SecondKeySource.key() ^ 0xc8e61be6));
    public static Hashtable<String, FunctionTimer> timers = new Hashtable<String, FunctionTimer>();

    /**
     * Cancels and removes the timer registered under the given key, if any.
     *
     * @param modifiedarguments
     */
    public static synchronized void stopTimer(Object[] modifiedarguments) {
        if (modifiedarguments == null || modifiedarguments.length < 1) {
            throw new LuaError(101, StringDecoder.decodePair("", (char) (ThirdKeySource.key() ^ 0x9384e4d0), (char) (FourthKeySource.key() ^ 0x1f68be88)), StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e427), (char) (FourthKeySource.key() ^ 0x1f68be4a), (char) (FourthKeySource.key() ^ 0x1f68be8d)));
        } else if (!((modifiedarguments[0]) instanceof String)) {
            throw new LuaError(100, StringDecoder.decodePair("", (char) (ThirdKeySource.key() ^ 0x9384e428), (char) (SecondKeySource.key() ^ 0xc8e61be5)), StringDecoder.decodePair("", (char) (ThirdKeySource.key() ^ 0x9384e4f9), (char) (ThirdKeySource.key() ^ 0x9384e4e1)));
        }
        String tKey = (String) modifiedarguments[0];
        if (timers.containsKey(tKey)) {
            FunctionTimer lTimer = timers.get(tKey);
            lTimer.cancel();
            timers.remove(tKey);
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodeTriple("", (char) (FirstKeySource.key() ^ 0x49faf1f7), (char) (FirstKeySource.key() ^ 0x49faf109), (char) (ThirdKeySource.key() ^ 0x9384e4e2)), StringDecoder.decodeTriple("", (char) (SecondKeySource.key() ^ 0xc8e61b3b), (char) (ThirdKeySource.key() ^ 0x9384e4de), (char) (FourthKeySource.key() ^ 0x1f68be89)));
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, StringDecoder.decodePair("", (char) (SecondKeySource.key() ^ 0xc8e61b60), (char) (FirstKeySource.key() ^ 0x49faf102)), StringDecoder.decodeTriple("", (char) (FirstKeySource.key() ^ 0x49faf1b6), (char) (FirstKeySource.key() ^ 0x49faf16b), (char) (0x9384e4e2 ^ ThirdKeySource.key())) + tKey);
        }
    }

    /**
     * Initiates and starts a timer.
     *
     * @param modifiedarguments
     */
    public static synchronized void startTimer(Object[] modifiedarguments) {
        if (modifiedarguments == null || modifiedarguments.length < 3) {
            throw new LuaError(101, StringDecoder.decodePair("", (char) (ThirdKeySource.key() ^ 0x9384e428), (char) (FourthKeySource.key() ^ 0x1f68be8d)), StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e472), (char) (FirstKeySource.key() ^ 0x49faf181), (char) (0x1f68be8c ^ FourthKeySource.key())));
        } else if (!((modifiedarguments[0]) instanceof String)) {
            throw new LuaError(100, StringDecoder.decodeTriple("", (char) (FirstKeySource.key() ^ 0x49faf1a5), (char) (ThirdKeySource.key() ^ 0x9384e4b2), (char) (FirstKeySource.key() ^ 0x49faf107)), StringDecoder.decodeTriple("", (char) (FourthKeySource.key() ^ 0x1f68beca), (char) (ThirdKeySource.key() ^ 0x9384e4b7), (char) (ThirdKeySource.key() ^ 0x9384e4e4)));
        } else if (!((modifiedarguments[1]) instanceof Function)) {
            throw new LuaError(100, StringDecoder.decodeTriple("", (char) (SecondKeySource.key() ^ 0xc8e61bf6), (char) (FourthKeySource.key() ^ 0x1f68beff), (char) (SecondKeySource.key() ^ 0xc8e61be1)), StringDecoder.decodePair("", (char) (ThirdKeySource.key() ^ 0x9384e4f0), (char) (ThirdKeySource.key() ^ 0x9384e4e0)));
        } else if (!((modifiedarguments[2]) instanceof Double)) {
            throw new LuaError(100, StringDecoder.decodePair("", (char) (SecondKeySource.key() ^ 0xc8e61b20), (char) (SecondKeySource.key() ^ 0xc8e61be4)), StringDecoder.decodeTriple("", (char) (SecondKeySource.key() ^ 0xc8e61b91), (char) (ThirdKeySource.key() ^ 0x9384e498), (char) (FirstKeySource.key() ^ 0x49faf104)));
        }
        boolean tRepeat = false;
        if (modifiedarguments.length > 3) {
            if (!((modifiedarguments[3]) instanceof Boolean)) {
                throw new LuaError(100, StringDecoder.decodePair("", (char) (ThirdKeySource.key() ^ 0x9384e45e), (char) (FirstKeySource.key() ^ 0x49faf103)), StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e4bc), (char) (FirstKeySource.key() ^ 0x49faf1f0), (char) (FourthKeySource.key() ^ 0x1f68be8e)));
            }
            tRepeat = (Boolean) modifiedarguments[3];
        }

        String tKey = (String) modifiedarguments[0];
        Function tCallback = (Function) modifiedarguments[1];
        double tAfter = (Double) modifiedarguments[2];

        if (timers.containsKey(tKey)) {
            throw new LuaError(StringDecoder.decodePair("", (char) (FirstKeySource.key() ^ 0x49faf13d), (char) (FirstKeySource.key() ^ 0x49faf106)) + tKey, 1201);
        }

        FunctionTimer lTimer = new FunctionTimer();
        lTimer.key = tKey;
        lTimer.setCallback(tCallback);
        // delay is given in seconds, the timer works in milliseconds
        lTimer.when = (long) (tAfter * 1000.0);
        lTimer.repeat = tRepeat;
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, StringDecoder.decodePair("", (char) (FirstKeySource.key() ^ 0x49faf168), (char) (ThirdKeySource.key() ^ 0x9384e4e9)), StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e4ce), (char) (SecondKeySource.key() ^ 0xc8e61b04), (char) (SecondKeySource.key() ^ 0xc8e61be0)) + tKey + StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e42f), (char) (ThirdKeySource.key() ^ 0x9384e476), (char) (FirstKeySource.key() ^ 0x49faf101)) + lTimer.when + StringDecoder.decodeTriple("", (char) (FourthKeySource.key() ^ 0x1f68bec0), (char) (FirstKeySource.key() ^ 0x49faf1bb), (char) (SecondKeySource.key() ^ 0xc8e61be5)) + lTimer.state + StringDecoder.decodePair("", (char) (SecondKeySource.key() ^ 0xc8e61bbb), (char) (SecondKeySource.key() ^ 0xc8e61be6)) + lTimer.repeat);
        lTimer.schedule();
        timers.put(tKey, lTimer);
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodeTriple("", (char) (FourthKeySource.key() ^ 0x1f68beb9), (char) (FourthKeySource.key() ^ 0x1f68bece), (char) (0x1f68be8c ^ FourthKeySource.key())), StringDecoder.decodeTriple("", (char) (SecondKeySource.key() ^ 0xc8e61bff), (char) (ThirdKeySource.key() ^ 0x9384e4ac), (char) (FirstKeySource.key() ^ 0x49faf103)));
    }

    /**
     * Update the callback if it has changed.
     *
     * @param modifiedarguments
     * @return
     */
    private static synchronized Object[] updateCallback(Object[] modifiedarguments) {
        if (modifiedarguments == null || modifiedarguments.length < 2) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, StringDecoder.decodePair("", (char) (SecondKeySource.key() ^ 0xc8e61b79), (char) (FourthKeySource.key() ^ 0x1f68be8d)), StringDecoder.decodeTriple("", (char) (FirstKeySource.key() ^ 0x49faf13f), (char) (SecondKeySource.key() ^ 0xc8e61b1c), (char) (0x1f68be8e ^ FourthKeySource.key())));
            throw new LuaError(101, StringDecoder.decodeTriple("", (char) (FirstKeySource.key() ^ 0x49faf12b), (char) (FirstKeySource.key() ^ 0x49faf1cf), (char) (0xc8e61be5 ^ SecondKeySource.key())), StringDecoder.decodeTriple("", (char) (SecondKeySource.key() ^ 0xc8e61bc1), (char) (SecondKeySource.key() ^ 0xc8e61b52), (char) (0x1f68be8d ^ FourthKeySource.key())));
        }
        if (!((modifiedarguments[0]) instanceof String)) {
            throw new LuaError(101, StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e400), (char) (FourthKeySource.key() ^ 0x1f68be91), (char) (SecondKeySource.key() ^ 0xc8e61be4)), StringDecoder.decodePair("", (char) (SecondKeySource.key() ^ 0xc8e61bc5), (char) (ThirdKeySource.key() ^ 0x9384e4e0)));
        } else if (!((modifiedarguments[1]) instanceof Function)) {
            throw new LuaError(101, StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e46f), (char) (ThirdKeySource.key() ^ 0x9384e4a6), (char) (FirstKeySource.key() ^ 0x49faf104)), StringDecoder.decodePair("", (char) (SecondKeySource.key() ^ 0xc8e61bc2), (char) (0x1f68be8d ^ FourthKeySource.key())));
        }
        String tKey = (String) modifiedarguments[0];
        FunctionTimer lTimer = timers.get(tKey);
        if (lTimer != null) {
            lTimer.setCallback((Function) modifiedarguments[1]);
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, StringDecoder.decodePair("", (char) (SecondKeySource.key() ^ 0xc8e61bd8), (char) (SecondKeySource.key() ^ 0xc8e61be5)), StringDecoder.decodeTriple("", (char) (FirstKeySource.key() ^ 0x49faf143), (char) (ThirdKeySource.key() ^ 0x9384e46b), (char) (FirstKeySource.key() ^ 0x49faf105)) + tKey);
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodeTriple("", (char) (FirstKeySource.key() ^ 0x49faf14b), (char) (FirstKeySource.key() ^ 0x49faf1d5), (char) (0xc8e61be5 ^ SecondKeySource.key())), StringDecoder.decodePair("", (char) (FirstKeySource.key() ^ 0x49faf1a3), (char) (SecondKeySource.key() ^ 0xc8e61be1)));

            return new Object[]{0d};
        } else {
            return new Object[]{101d, StringDecoder.decodePair("", (char) (FirstKeySource.key() ^ 0x49faf11d), (char) (0x1f68be8e ^ FourthKeySource.key()))};
        }
    }

    /**
     * Clears all timers.
     */
    public static void clearTimers() {
        timers.clear();
    }

    /**
     * Dispatches a library call by method name to start, stop or update a timer.
     *
     * @param methodName
     * @param arguments
     * @return
     */
    @Override
    public Object[] execute(String methodName, Object[] arguments) {
        String methodnamelocal = methodName.intern();
        if (methodnamelocal == StringDecoder.decodePair("", (char) (FirstKeySource.key() ^ 0x49faf1b0), (char) (SecondKeySource.key() ^ 0xc8e61be8))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodeTriple("", (char) (FirstKeySource.key() ^ 0x49faf171), (char) (FirstKeySource.key() ^ 0x49faf149), (char) (ThirdKeySource.key() ^ 0x9384e4e7)), StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e4d4), (char) (ThirdKeySource.key() ^ 0x9384e442), (char) (0x49faf104 ^ FirstKeySource.key())));
            startTimer(arguments);
        } else if (methodnamelocal == StringDecoder.decodePair("", (char) (FourthKeySource.key() ^ 0x1f68be84), (char) (0x49faf104 ^ FirstKeySource.key()))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodePair("", (char) (ThirdKeySource.key() ^ 0x9384e425), (char) (ThirdKeySource.key() ^ 0x9384e4e9)), StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e446), (char) (FirstKeySource.key() ^ 0x49faf1fd), (char) (FourthKeySource.key() ^ 0x1f68be8e)));
            stopTimer(arguments);
        } else if (methodnamelocal == StringDecoder.decodeTriple("", (char) (ThirdKeySource.key() ^ 0x9384e4aa), (char) (FirstKeySource.key() ^ 0x49faf151), (char) (FourthKeySource.key() ^ 0x1f68be8a))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodeTriple("", (char) (SecondKeySource.key() ^ 0xc8e61be2), (char) (ThirdKeySource.key() ^ 0x9384e4ae), (char) (FirstKeySource.key() ^ 0x49faf103)), StringDecoder.decodeTriple("", (char) (SecondKeySource.key() ^ 0xc8e61b5b), (char) (FirstKeySource.key() ^ 0x49faf185), (char) (ThirdKeySource.key() ^ 0x9384e4e1)));
            return updateCallback(arguments);
        }
        return null;
    }

    /**
     * This method returns the name of the library.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeTriple("", (char) (SecondKeySource.key() ^ 0xc8e61bc9), (char) (SecondKeySource.key() ^ 0xc8e61b43), (char) (FirstKeySource.key() ^ 0x49faf100));
    }
}
