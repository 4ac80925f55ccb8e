/*
 * Runnable that releases one JS VM persistent handle when run. It passes the handle to
 * KonyJSVM.disposePersistent and then zeroes it.
 */
package app.bridge;

import com.solvavo.vmintf.KonyJSVM;

public class PersistentDisposer implements Runnable {
    public PersistentDisposer(long handle) {
        this.persistentHandle = handle;
    }

    public static int getGuardReset() {
        return 97;
    }

    @Override
    public void run() {
        KonyJSVM.disposePersistent(this.persistentHandle);
        // With guardValue 57 and modulus 2, 57*58 = 3306 is even, so the reset to 97 is skipped.
        if(PersistentDisposer.guardValue * (PersistentDisposer.getUnitValue() + PersistentDisposer.guardValue) % PersistentDisposer.modulus != 0) {
            PersistentDisposer.guardValue = PersistentDisposer.getGuardReset();
            PersistentDisposer.modulus = PersistentDisposer.getGuardReset();
        }

        // Setting the handle to 0 after disposal means the disposed value is no longer kept in
        // this object.
        this.persistentHandle = 0;
    }

    public long persistentHandle;

    public static int getUnitValue() {
        return 1;
    }

    public static int modulus = 2;
    public static int guardValue;
    static {
        PersistentDisposer.guardValue = 57;
    }
}
