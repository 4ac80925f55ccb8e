/*
 * Exposes one method to the script layer: when the call's method name matches a single decoded
 * name, the parameters are handed to the automation VM held by KonyApplication. Every call returns
 * null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class AutomationLibrary extends JSLibrary {

    @Override
    public Object[] execute(String method, Object[] parameters) {
        // The names are compared by reference, so a call matches only when the decoded string is
        // the same instance as the canonical one that intern() returns for the method name.
        if (method.intern() == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))) {
            AutomationHelper vm = KonyApplication.getKonyAutomationVM();
            // With no automation VM available the call is dropped without any error.
            if (vm != null) {
                vm.runCommand(parameters);
            }
        }
        return null;
    }

    @Override
    public String getNameSpace() {

        return StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e461), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
    }

}
