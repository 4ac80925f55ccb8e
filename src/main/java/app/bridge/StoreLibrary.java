/*
 * Runs a setup step and then passes store calls through to one shared SqliteKeyValueLibrary. On
 * every call, execute first invokes a static no-argument method on a class found by reflection. It
 * then creates the shared delegate if none exists and compares the interned method name with a
 * chain of decoded names. Each match logs at level 1 and calls the delegate under another decoded
 * name: three branches return the delegate's result and three return null. All names are built by
 * StringDecoder at run time from masked characters. Every throwable, checked or not, leaves
 * unchecked through rethrow.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

import java.lang.reflect.InvocationTargetException;

/**
 * JSLibrary that first runs an initialization method looked up by reflection,
 * then logs the call and forwards it to a shared delegate library.
 */
public class StoreLibrary extends JSLibrary {

    /**
     * Assigned once, in the static block at the end of the class, from three decoded characters.
     */
    private static final String NS;

    /**
     * Public and static, so all instances and any outside code share one delegate. It is created
     * by the first execute call that finds it null, and outside code may also assign it.
     */
    public static SqliteKeyValueLibrary delegate;

    /**
     * Any Throwable raised inside, including a checked one from reflection, is caught at the
     * bottom and thrown again unchanged by rethrow.
     */
    @Override
    public Object[] execute(String s, Object[] args) {
        try {
            // The class name is decoded on every call. If the class cannot be found, the
            // ClassNotFoundException goes to the catch below.
            Class<?> clz = Class.forName(StringDecoder.decodeInterned(""
                , (char) (0x1F68BE35 ^ SplitMix64.nextSeedInt())
                , (char) (0x1F68BE8D ^ SplitMix64.nextSeedInt())
            ));
            try {
                // getMethod is given no parameter types and invoke is given a null receiver, so
                // the method must be public, static and take no arguments. It runs before any name
                // is checked, including for names that match nothing.
                clz.getMethod(StringDecoder.decode(""
                    , (char) (0x9384E423 ^ Xoroshiro128Plus.seedInt())
                    , (char) (0xC8E61B0F ^ XorShiftRandom.nextInt())
                    , (char) (0x49FAF101 ^ RingSeedGenerator.warmUpRing())
                )).invoke(null, new Object[0]);
            }
            catch (InvocationTargetException ex) {
                // Throws the exception the invoked method itself raised, not the reflection
                // wrapper. The outer catch then passes it on unchanged.
                throw ex.getCause();
            }
            // Lazy creation. Once set, the same delegate serves every later call on any instance.
            if (delegate == null) {
                delegate = new SqliteKeyValueLibrary();
            }
            // This is an identity comparison, so it matches only when the decoder returns the very
            // instance that s.intern() gives. A null s throws NullPointerException here, which is
            // rethrown.
            if (s.intern() == StringDecoder.decode(""
                , (char) (0x1F68BE56 ^ SplitMix64.nextSeedInt())
                , (char) (0xC8E61B1C ^ XorShiftRandom.nextInt())
                , (char) (0x1F68BE8A ^ SplitMix64.nextSeedInt())
            )) {
                // The "" + turns the decoded message into a String argument. Tag and message are
                // decoded anew on each call.
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned(""
                    , (char) (0x49FAF183 ^ RingSeedGenerator.warmUpRing())
                    , (char) (0x9384E4E6 ^ Xoroshiro128Plus.seedInt())
                ), "" + StringDecoder.decodeInterned(""
                    , (char) (0xC8E61BF2 ^ XorShiftRandom.nextInt())
                    , (char) (0x9384E4E6 ^ Xoroshiro128Plus.seedInt())
                ));
                // The delegate's Object[] is returned to the caller unchanged.
                return delegate.execute(StringDecoder.decode(""
                    , (char) (0x49FAF1C7 ^ RingSeedGenerator.warmUpRing())
                    , (char) (0xC8E61B38 ^ XorShiftRandom.nextInt())
                    , (char) (0xC8E61BE4 ^ XorShiftRandom.nextInt())
                ), args);
            }
            if (s.intern() == StringDecoder.decode(""
                , (char) (0x1F68BE0E ^ SplitMix64.nextSeedInt())
                , (char) (0x49FAF133 ^ RingSeedGenerator.warmUpRing())
                , (char) (0x1F68BE89 ^ SplitMix64.nextSeedInt())
            )) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode(""
                    , (char) (0x9384E4AC ^ Xoroshiro128Plus.seedInt())
                    , (char) (0x9384E430 ^ Xoroshiro128Plus.seedInt())
                    , (char) (0x9384E4E6 ^ Xoroshiro128Plus.seedInt())
                ), "" + StringDecoder.decodeInterned(""
                    , (char) (0x1F68BE32 ^ SplitMix64.nextSeedInt())
                    , (char) (0x1F68BE82 ^ SplitMix64.nextSeedInt())
                ));
                return delegate.execute(StringDecoder.decode(""
                    , (char) (0x49FAF1E3 ^ RingSeedGenerator.warmUpRing())
                    , (char) (0xC8E61BFC ^ XorShiftRandom.nextInt())
                    , (char) (0x9384E4E0 ^ Xoroshiro128Plus.seedInt())
                ), args);
            }
            if (s.intern() == StringDecoder.decodeInterned(""
                , (char) (0x9384E4DB ^ Xoroshiro128Plus.seedInt())
                , (char) (0x9384E4E7 ^ Xoroshiro128Plus.seedInt())
            )) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned(""
                    , (char) (0xC8E61BA7 ^ XorShiftRandom.nextInt())
                    , (char) (0x49FAF100 ^ RingSeedGenerator.warmUpRing())
                ), "" + StringDecoder.decode(""
                    , (char) (0x1F68BE6E ^ SplitMix64.nextSeedInt())
                    , (char) (0x49FAF164 ^ RingSeedGenerator.warmUpRing())
                    , (char) (0x1F68BE89 ^ SplitMix64.nextSeedInt())
                ));
                // Here the delegate's result is discarded, and the caller gets null from the next
                // line.
                delegate.execute(StringDecoder.decode(""
                    , (char) (0x9384E478 ^ Xoroshiro128Plus.seedInt())
                    , (char) (0x1F68BE2A ^ SplitMix64.nextSeedInt())
                    , (char) (0x1F68BE8A ^ SplitMix64.nextSeedInt())
                ), args);
                return null;
            }
            // The arithmetic gives i = 34 and i1 = 34 * (1 + 34) % 2 = 1190 % 2 = 0. It has no
            // effect on which branch runs.
            int i = getThirtyFour();
            int i1 = i * (getOne() + i) % getTwo();
            if (s.intern() == StringDecoder.decode(""
                , (char) (0x49FAF177 ^ RingSeedGenerator.warmUpRing())
                , (char) (0x9384E462 ^ Xoroshiro128Plus.seedInt())
                , (char) (0x49FAF105 ^ RingSeedGenerator.warmUpRing())
            )) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode(""
                    , (char) (0x49FAF1DC ^ RingSeedGenerator.warmUpRing())
                    , (char) (0x49FAF1E4 ^ RingSeedGenerator.warmUpRing())
                    , (char) (0xC8E61BE4 ^ XorShiftRandom.nextInt())
                ), "" + StringDecoder.decodeInterned(""
                    , (char) (0x9384E46E ^ Xoroshiro128Plus.seedInt())
                    , (char) (0x49FAF103 ^ RingSeedGenerator.warmUpRing())
                ));
                delegate.execute(StringDecoder.decode(""
                    , (char) (0x1F68BEAF ^ SplitMix64.nextSeedInt())
                    , (char) (0x9384E437 ^ Xoroshiro128Plus.seedInt())
                    , (char) (0x9384E4E2 ^ Xoroshiro128Plus.seedInt())
                ), args);
                // (34 + 1) * 34 % 2 = 1190 % 2 = 0. The getZero call returns 0.
                int i2 = (getThirtyFour() + getOne()) * getThirtyFour() % getTwo();
                getZero();
                return null;
            }
            if (s.intern() == StringDecoder.decodeInterned(""
                , (char) (0x9384E41B ^ Xoroshiro128Plus.seedInt())
                , (char) (0x1F68BE83 ^ SplitMix64.nextSeedInt())
            )) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode(""
                    , (char) (0x1F68BED7 ^ SplitMix64.nextSeedInt())
                    , (char) (0x9384E4B6 ^ Xoroshiro128Plus.seedInt())
                    , (char) (0x1F68BE88 ^ SplitMix64.nextSeedInt())
                ), "" + StringDecoder.decode(""
                    , (char) (0x49FAF154 ^ RingSeedGenerator.warmUpRing())
                    , (char) (0xC8E61B47 ^ XorShiftRandom.nextInt())
                    , (char) (0x1F68BE88 ^ SplitMix64.nextSeedInt())
                ));
                // Like the branches at 108 and 130, this forwards the call but returns null, not
                // the delegate's answer.
                delegate.execute(StringDecoder.decodeInterned(""
                    , (char) (0x9384E43D ^ Xoroshiro128Plus.seedInt())
                    , (char) (0x49FAF106 ^ RingSeedGenerator.warmUpRing())
                ), args);
                return null;
            }
            if (s.intern() == StringDecoder.decodeInterned(""
                , (char) (0x1F68BE8D ^ SplitMix64.nextSeedInt())
                , (char) (0x1F68BE8B ^ SplitMix64.nextSeedInt())
            )) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode(""
                    , (char) (0x1F68BE53 ^ SplitMix64.nextSeedInt())
                    , (char) (0x1F68BE4F ^ SplitMix64.nextSeedInt())
                    , (char) (0xC8E61BE7 ^ XorShiftRandom.nextInt())
                ), "" + StringDecoder.decodeInterned(""
                    , (char) (0x9384E4E6 ^ Xoroshiro128Plus.seedInt())
                    , (char) (0xC8E61BE0 ^ XorShiftRandom.nextInt())
                ));
                // Last name in the chain; its result is returned as is.
                return delegate.execute(StringDecoder.decode(""
                    , (char) (0x1F68BEB9 ^ SplitMix64.nextSeedInt())
                    , (char) (0x9384E4BB ^ Xoroshiro128Plus.seedInt())
                    , (char) (0x9384E4E4 ^ Xoroshiro128Plus.seedInt())
                ), args);
            }
            // No name matched. The setup method has still run and the delegate may have just been
            // created.
            return null;
        }
        catch (Throwable t) {
            // rethrow always throws, so this return is never reached. The throw keyword only
            // satisfies the rule that every path ends in return or throw.
            throw rethrow(t);
        }
    }

    @Override
    public String getNameSpace() {
        try {
            // The three characters come from three different generators and are decoded on each
            // call, not cached.
            char c = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf179);
            char c1 = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4b);
            int seed = Xoroshiro128Plus.seedInt();
            int i = (getThirtyFour() + getOne()) * getThirtyFour() % getTwo();
            getZero();
            return StringDecoder.decode( ""
                    , c, c1, (char) (seed ^ 0x9384e4e6)
            );
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Constant getters used only in the arithmetic steps above. getZero returns 0, getTwo 2,
     * getThirtyFour 34 and getOne 1.
     */
    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getThirtyFour() {
        return 34;
    }

    public static int getOne() {
        return 1;
    }

    static {
        // Runs once when the class loads. An exception here reaches the loader as
        // ExceptionInInitializerError, and the class is then unusable.
        try {
            int seed = SplitMix64.nextSeedInt();
            int i = getThirtyFour();
            int i1 = i * (getOne() + i) % getTwo();
            NS = StringDecoder.decode( ""
                    , (char) (seed ^ 0x1f68be06), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1dd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)
            );
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as is. At the
        // call sites T is inferred as an unchecked type, so no throws clause is needed.
        throw (T) thrown;
    }
}
