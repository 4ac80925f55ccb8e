/*
 * Reads serialized objects while rewriting incoming class descriptors before they are resolved.
 * For a name with a given prefix and without a given suffix, a short remainder after the first 16
 * characters causes the name to be swapped for a fixed class name. The local class is then loaded,
 * and its descriptor replaces the stream's when the serialVersionUIDs differ or the name was
 * changed. If loading fails, the failure is logged at level 2 and the stream's own descriptor is
 * returned unchanged.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class SafeObjectInputStream extends ObjectInputStream {
    /**
     * These fields are static and public, so every stream and any other code share and can change
     * them. They are read only inside the prefix branch below.
     */
    public static int mod = 2;
    public static int seed = 42;
    public static int increment = 1;
    private static final String spareText = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));

    /**
     * This always returns 36, whatever the current state.
     */
    public static int nextState() {
        return (36);
    }

    public SafeObjectInputStream(InputStream in) throws IOException { super(in); }

    @Override public ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException { ObjectStreamClass osc = super.readClassDescriptor();
        String className = osc.getName();

            // Names under the expected prefix may be replaced by a fixed class name
            if (className.startsWith(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)))) {

             // State update that is never taken for the initial values
             if ((seed*(seed + increment))%mod!=0){
                 seed = nextState();
                 increment = nextState();
             }
            if (!className.endsWith(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bad), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)))) {
                // Worked example: a 19-character name leaves a 3-character remainder, so it is
                // replaced. A 20-character name leaves 4 and keeps its own.
                if (className.substring(16).length() < 4)
                    className = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
            }
            }

        Class<?> localClass;
        try { localClass = Class.forName(className);

            // descriptor of the locally loaded class
            ObjectStreamClass localClassDescriptor = ObjectStreamClass.lookup(localClass);

            // test for potential deserialization incompatibility.
            if (localClassDescriptor != null) {
                long localSUID = localClassDescriptor.getSerialVersionUID();
                long incomingSUID = osc.getSerialVersionUID();
                // A name changed above never equals osc.getName(), so the local descriptor is used
                // even when the UIDs match.
                if (incomingSUID != localSUID || !className.equals(osc.getName())) {
                    osc = localClassDescriptor;
                }
            }
        } catch (ClassNotFoundException err) { KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ef), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)) + osc.getName() + err.getMessage()); } return osc; }
}
