/*
 * Exposes a script-callable device library whose execute picks its action by comparing the
 * interned method name. One name sends a back key through ScreenHelper, and another sets the
 * screen orientation from the first parameter. Each call is logged first and then always reaches
 * the WidgetLoadWaiter.sleepQuietly wait with KonyUtils.getDefaultLimit(), including calls with
 * unknown names. After that wait, KonyMain.updateLastInteractionTime records an interaction unless
 * the orientation branch ran, and execute returns null in every case.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;

public class DeviceLibrary extends JSLibrary {

    private static final String FIELD_TEXT_A = StringDecoder.decode("",(char)(Xoroshiro128Plus.seedInt()^0x9384e443),(char)(RingSeedGenerator.warmUpRing()^0x49faf1a5),(char)(SplitMix64.nextSeedInt()^0x1f68be8a));
    private static final String FIELD_TEXT_B = StringDecoder.decodeInterned("",(char)(XorShiftRandom.nextInt()^0xc8e61be3),(char)(SplitMix64.nextSeedInt()^0x1f68be8b));
    private static final String FIELD_TEXT_C = StringDecoder.decodeInterned("",(char)(RingSeedGenerator.warmUpRing()^0x49faf15e),(char)(Xoroshiro128Plus.seedInt()^0x9384e4e0));

    @Override
    public String getNameSpace() {
        // The namespace is decoded again on every call instead of being kept in a field.
        return StringDecoder.decode("",(char)(RingSeedGenerator.warmUpRing()^0x49faf143),(char)(SplitMix64.nextSeedInt()^0x1f68be37),(char)(XorShiftRandom.nextInt()^0xc8e61be6));
    }

    @Override
    public Object[] execute(String methodName, Object[] params) {
        // The raw method name is logged at level 1 before it is interned, so the log shows exactly
        // what the caller passed.
        KonyLogger log = KonyApplication.getKonyLoggerInstance();
        log.log(1, StringDecoder.decode("",(char)(SplitMix64.nextSeedInt()^0x1f68bec8),(char)(XorShiftRandom.nextInt()^0xc8e61ba4),(char)(Xoroshiro128Plus.seedInt()^0x9384e4e3)),StringDecoder.decode("",(char)(SplitMix64.nextSeedInt()^0x1f68be82),(char)(RingSeedGenerator.warmUpRing()^0x49faf12b),(char)(RingSeedGenerator.warmUpRing()^0x49faf105)) + methodName);
        // Interned so the method name can be compared by reference
        methodName = methodName.intern();

        // Cleared by the second branch to skip the interaction time update
        boolean doScheduledTask = true;

        // Comparison is by reference (==), so a match needs the decoded name to be the very String
        // object that the interned methodName now refers to.
        if (methodName == StringDecoder.decode("",(char)(RingSeedGenerator.warmUpRing()^0x49faf1e1),(char)(XorShiftRandom.nextInt()^0xc8e61bf7),(char)(XorShiftRandom.nextInt()^0xc8e61be6))){
            ScreenHelper.sendBackKey();
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("",(char)(Xoroshiro128Plus.seedInt()^0x9384e40b),(char)(RingSeedGenerator.warmUpRing()^0x49faf10c),(char)(Xoroshiro128Plus.seedInt()^0x9384e4e0)),StringDecoder.decode("",(char)(RingSeedGenerator.warmUpRing()^0x49faf15d),(char)(Xoroshiro128Plus.seedInt()^0x9384e464),(char)(SplitMix64.nextSeedInt()^0x1f68be8f)) + methodName);
        }else if (methodName == StringDecoder.decodeInterned("",(char)(SplitMix64.nextSeedInt()^0x1f68be99),(char)(RingSeedGenerator.warmUpRing()^0x49faf10d))){
            // params[0] is cast to Double, so any other type raises ClassCastException and an
            // empty array raises ArrayIndexOutOfBoundsException; intValue truncates, e.g. 2.7
            // becomes 2.
            ScreenHelper.setOrientation(((Double)params[0]).intValue());
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char)(SplitMix64.nextSeedInt()^0x1f68be5e),(char)(SplitMix64.nextSeedInt()^0x1f68be8a)),StringDecoder.decode("",(char)(SplitMix64.nextSeedInt()^0x1f68bec9),(char)(XorShiftRandom.nextInt()^0xc8e61b46),(char)(0xc8e61be6^XorShiftRandom.nextInt())) + methodName);
            // An orientation change is not counted as user interaction, so the timestamp update
            // below is skipped for this branch only.
            doScheduledTask = false;
        }

        // Every path reaches this wait, unknown method names included, before the interaction
        // update and the return.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());

        if (doScheduledTask) {
            // Runs after a back key or after an unmatched name.
            KonyMain.updateLastInteractionTime();
        }
        return null;
    }
}
