/*
 * Lets scripts call into Google Play services helper classes: SecurityProviderInstaller,
 * HintManager, GooglePlayServiceManager and AppUpdateModule, plus a listing of the installed JCA
 * security providers. The runtime calls execute with an API name and an argument array. The name
 * is interned and compared against a chain of decoded names. The matching branch checks how many
 * arguments there are and what types they have, builds a fresh helper for that one call, and
 * returns either its result wrapped in an array or null. getNameSpace supplies the namespace under
 * which these names are reached.
 */
package app.bridge

import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.libintf.JSLibrary
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable
import java.security.Security

class GmsLibrary : JSLibrary() {
    companion object Sentinel {
    /**
     * Fields built with decode and fields built with decodeInterned are both kept as they are.
     * Only the interned ones can be matched by reference with ===.
     */
    @JvmField val text01 = StringDecoder.decode("", (Xoroshiro128Plus.seedInt() xor 0x9384E4B5.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4DC.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE1.toInt()).toChar())

    @JvmField val text02 = StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BE8E).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4A0.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE7.toInt()).toChar())

    @JvmField val text03 = StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BECF).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E47F.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF102.toInt()).toChar())

    @JvmField val text04 = StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61BB9.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF198.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE8E).toChar())

    @JvmField val text05 = StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BEE3).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E0.toInt()).toChar())

    @JvmField val text06 = StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BEE8).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE88).toChar())

    @JvmField val text07 = StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61BA3.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF187.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF101.toInt()).toChar())

    @JvmField val text08 = StringDecoder.decode("", (Xoroshiro128Plus.seedInt() xor 0x9384E47E.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF1A2.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E0.toInt()).toChar())

    @JvmField val text09 = StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xC8E61BD3.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF10D.toInt()).toChar())

    @JvmField val text10 = StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BE54).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE88).toChar())

    @JvmField val text11 = StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61B6C.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E0.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE7.toInt()).toChar())

    @JvmField val text12 = StringDecoder.decode("", (Xoroshiro128Plus.seedInt() xor 0x9384E4B2.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E465.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E1.toInt()).toChar())

    @JvmField val text13 = StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E474.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF106.toInt()).toChar())

    @JvmField val text14 = StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BE2A).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE86).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE4.toInt()).toChar())

    @JvmField val text15 = StringDecoder.decode("", (Xoroshiro128Plus.seedInt() xor 0x9384E4F7.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF181.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF107.toInt()).toChar())

    @JvmField val text16 = StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BED8).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BEA8).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E3.toInt()).toChar())

    @JvmField val text17 = StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E4AC.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE88).toChar())

    @JvmField val text18 = StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BECB).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE8B).toChar())

    @JvmField val text19 = StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xC8E61B2B.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E3.toInt()).toChar())
}

    /**
     * Returns null for branches that only trigger work, and for names that match nothing. It
     * returns a one-element array when a helper yields a value. It raises LuaError 100 when too
     * few arguments arrive and LuaError 101 when an argument has the wrong type, except in the two
     * HintManager branches.
     */
    override fun execute(api: String, params: Array<out Any>): Array<Any?>? {
        val apiName = api.intern()
        // Entry trace at level 1, with the API name appended to a decoded message. The matching
        // exit trace comes after the when, so both surround every successful dispatch.
        KonyApplication.getKonyLoggerInstance().log(
            1, StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BE89).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE82).toChar()),
            StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61B67.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61B80.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF102.toInt()).toChar()) + apiName)
        // The API name is interned and matched by identity against the decoded names.
        val result: Array<Any?>? = when {
            // Synchronous security-provider installation. It needs at least one argument, and that
            // argument must be a LuaTable of providers handed straight to
            // SecurityProviderInstaller.
            apiName === StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BEDD).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E0.toInt()).toChar()) -> {
                // An empty argument array stops here with code 100, before params[0] is read, so
                // no index error can occur.
                if (params.size < 1) {
                    throw LuaError(100,
                        StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E434.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE6.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BEA4).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF102.toInt()).toChar()) + apiName)
                }
                // Any first argument that is not a LuaTable, including a number or a string,
                // raises code 101 with the API name appended.
                when (val providers = params[0]) {
                    is LuaTable -> SecurityProviderInstaller().installSecurityProvider(providers)
                    else -> throw LuaError(101,
                        StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61B70.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BFD.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE8E).toChar()),
                        StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF16D.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61B25.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF105.toInt()).toChar()) + apiName)
                }
                // Nothing is returned to the script. Whatever installSecurityProvider produces is
                // discarded.
                null
            }
            // Same checks as the synchronous branch above, but the table goes to
            // installSecurityProviderAsync, and the branch still yields null at once.
            apiName === StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF1E6.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF107.toInt()).toChar()) -> {
                if (params.size < 1) {
                    throw LuaError(100,
                        StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E47B.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E4.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BEB6).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE8B).toChar()) + apiName)
                }
                when (val providers = params[0]) {
                    is LuaTable -> SecurityProviderInstaller().installSecurityProviderAsync(providers)
                    else -> throw LuaError(101,
                        StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF132.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF102.toInt()).toChar()),
                        StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61B74.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4BD.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE8B).toChar()) + apiName)
                }
                null
            }
            // Takes no arguments, so anything passed in params is ignored.
            apiName === StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF196.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE8A).toChar()) -> {
                // Security.getProviders returns the providers in JCA preference order, and the
                // loop keeps that order in the LuaTable.
                val providers = Security.getProviders()
                val providerList = LuaTable()
                for (provider in providers) {
                    val providerName = provider.name as String
                    providerList.add(providerName)
                }
                // Debug trace at level 0, lower than the level 1 used for the entry and exit
                // traces. It logs the collected list of provider names.
                KonyApplication.getKonyLoggerInstance().log(
                    0,
                    StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF1F0.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF1A0.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E5.toInt()).toChar()),
                    StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E491.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE8.toInt()).toChar()) + providerList.list
                )
                // The script receives a single value: the table of provider names.
                arrayOf<Any?>(providerList)
            }

            // Unlike most branches, a missing first argument and a first argument that is not a
            // LuaTable both raise code 100 here. Only the first element is checked, but the whole
            // array goes to HintManager.
            apiName === StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF193.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BFD.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E4.toInt()).toChar()) -> {
                if (params.isEmpty() || params[0] !is LuaTable) {
                    throw LuaError(100,
                        StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BE18).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE8.toInt()).toChar()),
                        StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BE29).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF1FC.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E0.toInt()).toChar()) + apiName)
                }
                val hintManager = HintManager()
                // The Array<out Any> is cast unchecked to Array<Any?> so it matches requestHint's
                // parameter. No copy is made.
                hintManager.requestHint(params as Array<Any?>)
                null
            }
            // Needs no arguments and returns the Boolean-like status from isGmsLinked wrapped in a
            // one-element array.
            apiName === StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF105.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4BF.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E5.toInt()).toChar()) -> {
                val googlePlayServiceManager = GooglePlayServiceManager()
                val status = googlePlayServiceManager.isGmsLinked()
                arrayOf<Any?>(status)
            }
            apiName === StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BE58).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE3.toInt()).toChar()) -> {
                // The context is optional. With no arguments, null goes to
                // isGooglePlayServicesAvailable2. Otherwise the result of
                // CommonUtil.ЊЊ040AЊЊ040A040A040A for params[0] is passed as is, without a type
                // check.
                val currentContext: Any? = if (params.isNotEmpty()) CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1) else null
                val googleApiAvailability = GooglePlayServiceManager()
                val resolutionRequired2 = googleApiAvailability.isGooglePlayServicesAvailable2(currentContext)
                arrayOf<Any?>(resolutionRequired2)
            }
            // The single argument is put through CommonUtil.ЊЊ040AЊЊ040A040A040A first, and only a
            // Double result is accepted.
            apiName === StringDecoder.decode("", (Xoroshiro128Plus.seedInt() xor 0x9384E4ED.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF16A.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF103.toInt()).toChar()) -> {
                if (params.isEmpty()) {
                    throw LuaError(100,
                        StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61B18.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E411.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E3.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xC8E61B4F.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E2.toInt()).toChar()) + apiName)
                }
                // toInt truncates toward zero, so 9.0 and 9.7 both reach isUserResolvableError2 as
                // 9. Any result that is not a Double raises code 101.
                when (val errorCode = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1)) {
                    is Double -> arrayOf<Any?>(GooglePlayServiceManager().isUserResolvableError2(errorCode.toInt()))
                    else -> throw LuaError(101,
                        StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF16A.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF100.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xC8E61B58.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E8.toInt()).toChar()) + apiName)
                }
            }
            // At least three arguments are needed, and any beyond the third are ignored. The first
            // two must come out of CommonUtil.ЊЊ040AЊЊ040A040A040A as Doubles, and the third must
            // already be a Function.
            apiName === StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E4CA.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF100.toInt()).toChar()) -> {
                if (params.size < 3) {
                    throw LuaError(100,
                        StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E430.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE88).toChar()),
                        StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF1DB.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE82).toChar()) + apiName)
                }
                val errorCode = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1)
                val activityForResult = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[1], 1)
                val callback = params[2]
                when {
                    // All three type checks must hold together. For example, (2.0, 1001.0, fn)
                    // calls showResolutionDialog(2, 1001, fn), while a string in place of fn
                    // raises code 101.
                    errorCode is Double && activityForResult is Double && callback is Function -> GooglePlayServiceManager().showResolutionDialog(errorCode.toInt(), activityForResult.toInt(), callback)
                    else -> throw LuaError(101,
                        StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BEE5).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE1.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BE5C).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF105.toInt()).toChar()) + apiName)
                }
                // The dialog's outcome reaches the script only through the callback. The branch
                // itself yields null.
                null
            }
            // Requires a Function as the first argument. A non-function argument raises code 101
            // before anything is scheduled.
            apiName === StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF189.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF131.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF100.toInt()).toChar()) -> {
                if (params.isEmpty()) {
                    throw LuaError(100,
                        StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BE74).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF106.toInt()).toChar()),
                        StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BE2C).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E492.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF105.toInt()).toChar()) + apiName)
                }
                // The call to makeGooglePlayServicesAvailable is passed to
                // KonyMain.runOnMainThread instead of being made on the calling thread. The
                // manager is created inside the lambda, on that thread.
                when (val callback = params[0]) {
                    is Function -> KonyMain.runOnMainThread {
                        GooglePlayServiceManager().makeGooglePlayServicesAvailable(callback)
                    }
                    else -> throw LuaError(101,
                        StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BE06).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BEEE).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE5.toInt()).toChar()),
                        StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61B48.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF1C9.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF107.toInt()).toChar()) + apiName)
                }
                // The branch returns null as soon as the work is handed over. Any result arrives
                // through the callback.
                null
            }
            // Same single-Double pattern as the resolvable-error check. The converted code goes to
            // showErrorNotification2, and its result comes back in a one-element array.
            apiName === StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E45C.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE4.toInt()).toChar()) -> {
                if (params.isEmpty()) {
                    throw LuaError(100,
                        StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xC8E61B35.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE4.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF141.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE4.toInt()).toChar()) + apiName)
                }
                val errorCode = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1)
                when (errorCode) {
                    is Double -> arrayOf<Any?>(GooglePlayServiceManager().showErrorNotification2(errorCode.toInt()))
                    else -> throw LuaError(101,
                        StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF195.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE6.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF172.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E4.toInt()).toChar()) + apiName)
                }
            }
            // Same single-Double pattern. For example, 3.0 becomes getStatusString(3), and the
            // script receives that string as its only value.
            apiName === StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF119.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE1.toInt()).toChar()) -> {
                if (params.isEmpty()) {
                    throw LuaError(100,
                        StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xC8E61B67.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E3.toInt()).toChar()),
                        StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61B0E.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4D5.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE3.toInt()).toChar()) + apiName)
                }
                val errorCode = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1)
                when (errorCode) {
                    is Double -> arrayOf<Any?>(GooglePlayServiceManager().getStatusString(errorCode.toInt()))
                    else -> throw LuaError(101,
                        StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF1A6.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BFF.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF103.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E456.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF102.toInt()).toChar()) + apiName
                    )
                }
            }
            // Needs six arguments, and extras are ignored. The first four go through
            // CommonUtil.ЊЊ040AЊЊ040A040A040A, while title and message must already be Strings.
            apiName === StringDecoder.decode("", (Xoroshiro128Plus.seedInt() xor 0x9384E45E.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF127.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE6.toInt()).toChar()) -> {
                if (params.size < 6) {
                    throw LuaError(100,
                        StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BEB8).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE2A).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E6.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E4E2.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E2.toInt()).toChar()) + apiName)
                }
                val errorCode = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1)
                // Unlike its neighbours, this one uses 2 as the second argument, and its result
                // must be a String, not a Double.
                val requestCode = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[1], 2)
                val severity = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[2], 1)
                val category = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[3], 1)
                val title = params[4]
                val message = params[5]
                // Example: (2.0, "req", 1.0, 0.0, "Title", "Body") passes every check and calls
                // showCustomErrorNotification(2, "req", 1, 0, "Title", "Body"). A single wrong
                // type among the six raises code 101.
                when {
                    errorCode is Double && requestCode is String && severity is Double && category is Double && title is String && message is String -> arrayOf<Any?>(GooglePlayServiceManager().showCustomErrorNotification(errorCode.toInt(), requestCode, severity.toInt(), category.toInt(), title, message))
                    else -> throw LuaError(101,
                        StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BE84).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF198.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF106.toInt()).toChar()),
                        StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF153.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF10C.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF104.toInt()).toChar()) + apiName)
                }
            }
            // At least three arguments: two values that convert to Doubles and a Function
            // callback, all forwarded to raiseErrorResolutionIntent. The branch returns null.
            apiName === StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61B4F.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF1BB.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE89).toChar()) -> {
                if (params.size < 3) {
                    throw LuaError(100,
                        StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF1FE.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF173.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E6.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xC8E61B32.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE6.toInt()).toChar()) + apiName)
                }
                val errorCode = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1)
                val resultCode = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[1], 1)
                val callback = params[2]
                when {
                    // Both numbers are truncated with toInt before the call, so 1.0 and 1.5 give
                    // the same code.
                    errorCode is Double && resultCode is Double && callback is Function -> GooglePlayServiceManager().raiseErrorResolutionIntent(errorCode.toInt(), resultCode.toInt(), callback)
                    else -> throw LuaError(101,
                        StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF16F.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF107.toInt()).toChar()),
                        StringDecoder.decodeInterned("", (RingSeedGenerator.warmUpRing() xor 0x49FAF106.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE2.toInt()).toChar()) + apiName)
                }
                null
            }
            // This and the next three AppUpdateModule branches do no count or type checks here.
            // The raw argument array is cast unchecked to Array<Any> and handed over as is.
            apiName === StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xC8E61BBB.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE0.toInt()).toChar()) -> {
                // A new AppUpdateModule is built for every call, so none of these branches shares
                // a module instance with another call.
                val appUpdateModule = AppUpdateModule()
                appUpdateModule.checkForAppUpdate(params as Array<Any>)
                null
            }
            apiName === StringDecoder.decode("", (XorShiftRandom.nextInt() xor 0xC8E61B21.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF131.toInt()).toChar(), (XorShiftRandom.nextInt() xor 0xC8E61BE3.toInt()).toChar()) -> {
                val appUpdateModule = AppUpdateModule()
                appUpdateModule.requestAppUpdate(params as Array<Any>)
                null
            }
            apiName === StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BEC3).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E3.toInt()).toChar()) -> {
                val appUpdateModule = AppUpdateModule()
                appUpdateModule.completeAppUpdate(params as Array<Any>)
                null
            }
            apiName === StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF17E.toInt()).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE5E).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF103.toInt()).toChar()) -> {
                val appUpdateModule = AppUpdateModule()
                appUpdateModule.registerUpdateListener(params as Array<Any>)
                null
            }
            // Takes no arguments. Anything in params is ignored when unregisterUpdateListener is
            // called.
            apiName === StringDecoder.decodeInterned("", (XorShiftRandom.nextInt() xor 0xC8E61BFE.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF106.toInt()).toChar()) -> {
                val appUpdateModule = AppUpdateModule()
                appUpdateModule.unregisterUpdateListener()
                null
            }
            // Same checks and the same HintManager.requestHint call as the earlier hint branch,
            // reached under a different name.
            apiName === StringDecoder.decode("", (RingSeedGenerator.warmUpRing() xor 0x49FAF145.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E45A.toInt()).toChar(), (Xoroshiro128Plus.seedInt() xor 0x9384E4E0.toInt()).toChar()) -> {
                if (params.isEmpty() || params[0] !is LuaTable) {
                    throw LuaError(100,
                        StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E4A2.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF10C.toInt()).toChar()),
                        StringDecoder.decode("", (SplitMix64.nextSeedInt() xor 0x1F68BEC3).toChar(), (SplitMix64.nextSeedInt() xor 0x1F68BE15).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF104.toInt()).toChar()) + apiName)
                }
                val hintManager = HintManager()
                hintManager.requestHint(params as Array<Any?>)
                null
            }
            else -> {
                // An unknown API name is not an error: the result is null, and the exit trace
                // below still runs.
                null
            }
        }
        // Exit trace at level 1. Because a LuaError thrown by a branch leaves execute before this
        // line, only dispatches that completed are logged twice.
        KonyApplication.getKonyLoggerInstance().log(
            1, StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E44F.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF107.toInt()).toChar()),
            StringDecoder.decodeInterned("", (Xoroshiro128Plus.seedInt() xor 0x9384E4C5.toInt()).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF107.toInt()).toChar()) + apiName)
        return result
    }

    /**
     * The namespace string is rebuilt by decodeInterned on every call instead of being stored in a
     * field.
     */
    override fun getNameSpace(): String {
        return StringDecoder.decodeInterned("", (SplitMix64.nextSeedInt() xor 0x1F68BEA9).toChar(), (RingSeedGenerator.warmUpRing() xor 0x49FAF104.toInt()).toChar())
    }
}
