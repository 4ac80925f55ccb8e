/*
 * Gives scripts five biometric calls: status, authenticate, cancel, feature check and enrollment.
 * Each call is routed either to FingerprintManager or to FingerprintManagerBridge by a switch kept
 * in the companion object. execute logs the method name, matches it against five StringDecoder
 * results and runs one branch. It logs again before returning, and an unknown name throws instead.
 */
package app.bridge

import com.solvavo.android.KonyApplication
import com.solvavo.libintf.JSLibrary
import com.solvavo.vm.LuaError

class LocalAuthenticationLibrary : JSLibrary() {
    companion object settings {
        /**
         * Defaults to true, so FingerprintManager handles calls until setNativeEnabled(false).
         * Because it sits in the companion object, the setting is shared by every instance.
         */
        private var isNativeEnabled = true

        fun setNativeEnabled(enabled: Boolean) {
            isNativeEnabled = enabled
        }

        fun isNativeEnabled(): Boolean {
            return isNativeEnabled
        }
    }
    private val logTag = StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49faf10c).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49faf100).toChar())

    override fun getNameSpace(): String {
        return StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xc8e61b33.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49faf101).toChar())
    }

    override fun execute(methodName: String, arguments: Array<Any>): Array<Any>? {
        KonyApplication.getKonyLoggerInstance().log(1, logTag, StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49faf151).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49faf1de).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384e4e0.toInt()).toChar()) + methodName)
        var result: Array<Any>? = null
        // Kotlin's when compares strings with equals, so interning does not change which branch
        // matches; the branches are tried from top to bottom.
        when (methodName.intern()) {
            StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xc8e61be4.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xc8e61bbc.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49faf103).toChar()) -> 
            {
                result = if (isNativeEnabled) {
                    val nfcAuthentication = FingerprintManager
                    nfcAuthentication.getStatusForAuthenticationMode3(arguments)
                } else {
                    // The bridge result is cast to Array<Any>, so a result of any other type fails
                    // at this cast.
                    FingerprintManagerBridge.getStatusForAuthenticationMode2(arguments) as Array<Any>
                }
            }
            StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49faf1f3).toChar(), (0x9384e4e7.toInt() xor Xoroshiro128Plus.seedInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384e4e3.toInt()).toChar()) -> 
            {
                if (isNativeEnabled) {
                    val nfcAuthentication1 = FingerprintManager
                    nfcAuthentication1.authenticate3(arguments)
                } else {
                    FingerprintManagerBridge.authenticate2(arguments)
                }
                // Both routes give the script no result here.
                result = null
            }
            StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1f68beb3).toChar(), (SplitMix64.nextSeedInt() xor 0x1f68be8d).toChar()) -> 
            {
                if (isNativeEnabled) {
                    val nfcAuthentication4 = FingerprintManager
                    nfcAuthentication4.cancelAuthentication()
                } else {
                    FingerprintManagerBridge.cancel()
                }
                result = null
            }
            StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1f68be3d).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384e48d.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384e4e5.toInt()).toChar()) -> 
            {
                result = if (isNativeEnabled) {
                    val nfcAuthentication2 = FingerprintManager
                    val status = nfcAuthentication2.checkFeatureAvailability3(arguments)
                    // Unlike the status call, the availability result is wrapped in a one-element
                    // array rather than returned as the array itself.
                    arrayOf(status)
                } else {
                    val status1 = FingerprintManagerBridge.checkFeatureAvailability2(arguments)
                    arrayOf(status1)
                }
            }
            StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1f68bec5).toChar(), (SplitMix64.nextSeedInt() xor 0x1f68be50).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384e4e1.toInt()).toChar()) -> {
                // Enrollment runs only on the native route; with the switch off, the call does
                // nothing and still returns null.
                if (isNativeEnabled) {
                    val nfcAuthentication3 = FingerprintManager
                    nfcAuthentication3.enrollBiometrics3(arguments)
                }
                result = null
            }
            else -> 
            {
                // Unmatched names throw LuaError with code 0, the log tag and the name appended,
                // so the closing log below is skipped.
                throw LuaError(0, logTag, StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49faf173).toChar(), (SplitMix64.nextSeedInt() xor 0x1f68be82).toChar()) + methodName)
            }
        }
        KonyApplication.getKonyLoggerInstance().log(1, logTag, StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49faf194).toChar(), (SplitMix64.nextSeedInt() xor 0x1f68be8f).toChar()))
        // The result is null for authenticate, cancel and enroll, a one-element array for the
        // feature check, and the status call's array as returned.
        return result
    }
}
