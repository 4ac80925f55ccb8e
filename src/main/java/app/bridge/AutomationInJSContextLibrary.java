/*
 * Answers five method names from JS, each compared by reference to a decoded interned name, by
 * driving the automation VM held by KonyApplication. It passes the VM command data, sets or reads
 * one of its string fields, or passes it a Boolean. The two command branches act only when
 * KonyMain.DEBUG and automation are both on and the VM exists. The field and Boolean branches
 * check only that the VM exists. Every call returns null except the field read.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

// api dispatch for automation

public class AutomationInJSContextLibrary extends JSLibrary {
    /**
     * Decoded once at class initialisation; execute matches against freshly decoded strings rather
     * than these constants.
     */
    private static final String AUTOMATION_CMD_E = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    private static final String AUTOMATION_CMD_B = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf150), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    private static final String AUTOMATION_CMD_A = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
    private static final String AUTOMATION_CMD_D = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e458), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e473), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
    private static final String AUTOMATION_CMD_C = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e400), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));

    public AutomationInJSContextLibrary() {

    }

    @Override
    public Object[] execute(String name, Object[] args) {
        // Interned once here so every branch can compare by reference.
        String methodName = name.intern();
        if (methodName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e488), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {
            if(KonyMain.DEBUG && KonyApplication.automationEnabled && KonyApplication.getKonyAutomationVM() != null) {
                // args[0] and args[1] are cast without checks, so fewer than two arguments or
                // other types throw before the VM is reached.
                KonyApplication.getKonyAutomationVM().ввввв043204320432((String)args[0], (LuaTable)args[1]);
            }


        } else if (methodName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
            // Needs three or more arguments, a String first and a Double second; the Double is
            // truncated to int, e.g. 2.9 becomes 2, and args[2] is cast to LuaTable unchecked.
            if(args.length >= 3 && args[0] != LuaNil.nil && args[0] instanceof String && args[1] != LuaNil.nil && args[1] instanceof Double)
                if(KonyMain.DEBUG && KonyApplication.automationEnabled && KonyApplication.getKonyAutomationVM() != null) {
                    KonyApplication.getKonyAutomationVM().в0432043204320432в04320432((String) args[0], ((Double) args[1]).intValue(), (LuaTable) args[2]);
                }
            }  else if (methodName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))) {
                // Only a single String argument is stored; unlike the command branches, this needs
                // neither DEBUG nor automationEnabled.
                if(args.length == 1 && args[0] instanceof String && KonyApplication.getKonyAutomationVM() != null) {
                    KonyApplication.getKonyAutomationVM().Ш0428Ш04280428ШШ0428 = ((String) args[0]);
                }

            } else if (methodName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
                 // Gives the stored string in a one-element array, or LuaNil.nil when there is no
                 // automation VM.
                 args = new Object[] { KonyApplication.getKonyAutomationVM() != null ? KonyApplication.getKonyAutomationVM().Ш0428Ш04280428ШШ0428 : LuaNil.nil };
                 return args;

            }  else if (methodName == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b11), (char) (0x9384e4fb ^ Xoroshiro128Plus.seedInt()), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
                // Only a single Boolean argument reaches the VM; other arguments are ignored.
                if(args.length == 1 && args[0] instanceof Boolean && KonyApplication.getKonyAutomationVM() != null) {
                    KonyApplication.getKonyAutomationVM().в0432в04320432в04320432((Boolean)args[0]);
                }
            }


        // Every branch except the field read ends here with null.
        return null;
    }

    @Override
    public String getNameSpace() {

        // Decoded on each call; this is the namespace reported to the JS runtime.
        return StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
    }
}
