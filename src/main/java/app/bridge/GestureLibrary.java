/*
 * Handles calls from the script layer through execute, which interns the method name and compares
 * it against strings built by StringDecoder from values returned by the seed generators. For each
 * recognized name, it checks that the expected arguments are non-nil Lua tables and then converts
 * or reads them without keeping the results. When a branch completes, or when the name matches
 * nothing, it sleeps for the KonyUtils default limit, updates the last interaction time on
 * KonyMain and returns null. The four key fields are built once, when the class loads.
 */
package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * Library called from the script layer. Its methods check their Lua table
 * arguments and read them; the values read are not used further.
 */
public class GestureLibrary extends JSLibrary {

    private static final String keyOne = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be81), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));

    private static final String keyTwo = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));

    private static final String keyThree = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));

    private static final String keyFour = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e454), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));

    /**
     * {@inheritDoc}
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bde), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
    }

    /**
     * Entry point for calls from the script layer.
     *
     * @param methodName the name of the called method
     * @param par        the call's arguments
     * @return always null
     */
    @Override
    public Object[] execute(String methodName, Object[] par) {
        // Interning makes equal names share one instance, and the == tests below rely on that
        // because they compare references, not contents.
        methodName = methodName.intern();
        if (methodName == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
            // This branch needs exactly four arguments, each a non-nil LuaTable. If any check
            // fails, nothing is read, but the call still reaches the sleep and the timestamp
            // update.
            if (par.length != 4 || par[0] == LuaNil.nil || !(par[0] instanceof LuaTable)
                    || par[1] == LuaNil.nil || !(par[1] instanceof LuaTable)
                    || par[2] == LuaNil.nil || !(par[2] instanceof LuaTable)
                    || par[3] == LuaNil.nil || !(par[3] instanceof LuaTable)) {
            } else {
                KonyUtils.toStringArray(par[0]);
                // Each table's list field is read as a Vector. The start point is taken here but
                // never converted.
                Vector velocity = ((LuaTable) par[1]).list;
                Vector startPoint = ((LuaTable) par[2]).list;
                Vector endPoint = ((LuaTable) par[3]).list;
                float[] vel = new float[2];
                float[] end = new float[2];
                // Only the first two entries are read, and each is cast to Double. If a list has
                // fewer than two entries, Vector.get throws. If an entry is not a Double, the cast
                // throws. Either exception skips the sleep and the timestamp update.
                for (int i = 0; i < 2; i++) {
                    vel[i] = ((Double) velocity.get(i)).floatValue();
                    end[i] = ((Double) endPoint.get(i)).floatValue();
                }
            }
        } else {
            if (methodName == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf196), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
                // Unlike the first branch, this one does not check the argument count, so an empty
                // argument array throws at par[0].
                if (par[0] == LuaNil.nil || !(par[0] instanceof LuaTable)) {
                } else {
                    KonyUtils.toStringArray(par[0]);
                }
            } else {
                if (methodName == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
                    if (par[0] == LuaNil.nil || !(par[0] instanceof LuaTable)) {
                    } else {
                        KonyUtils.toStringArray(par[0]);
                    }
                } else {
                    if (methodName == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf196), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))) {
                        if (par[0] == LuaNil.nil || !(par[0] instanceof LuaTable)) {
                        } else {
                            KonyUtils.toStringArray(par[0]);
                        }
                    }
                }
            }
        }
        // runs after every call, whatever the method name
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        // This update happens only after the sleep has returned.
        KonyMain.updateLastInteractionTime();
        // Callers always get null, whichever branch ran.
        return null;
    }
}
