package app.bridge;

import android.os.Build;

/**
 * The device's CPU family, numbered as the NDK's cpu-features does: 0 unknown, 1 ARM, 2 x86,
 * 3 MIPS, 4 ARM64, 5 x86_64, 6 MIPS64. Read from the primary ABI.
 */
public class CpuFeatures {
    private static final String[][] FAMILY_ABIS = {
        {}, {"armeabi", "armeabi-v7a"}, {"x86"}, {"mips"}, {"arm64-v8a"}, {"x86_64"}, {"mips64"}
    };

    public static boolean hasFlag(int family) {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (family == 0) {
            for (int i = 1; i < FAMILY_ABIS.length; i++) {
                if (hasFlag(i)) {
                    return false;
                }
            }
            return true;
        }
        for (String name : FAMILY_ABIS[family]) {
            if (name.equals(abi)) {
                return true;
            }
        }
        return false;
    }
}
