/*
 * Bridges script calls to an NfcTag object: createInstance wraps an Android Tag with the script
 * object's handle, and execute routes one of three named operations to that NfcTag. execute always
 * expects the NfcTag made by createInstance as its first argument, with the operation's own
 * arguments after it. Each operation logs at level 1 before and after its call and raises LuaError
 * code 101 when too few arguments arrive. The operation names are built once per instance and
 * shared by getMethods and execute's dispatch.
 */
package app.bridge

import android.nfc.Tag
import com.solvavo.android.KonyApplication
import com.solvavo.libintf.JSLibrary
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

class NfcTagLibrary : JSLibrary() {
    // Logger tag and the API method names exposed through getMethods()
    private val logTag: String = StringDecoder.decode("",
        (SplitMix64.nextSeedInt() xor 0x1f68be6d).toChar(),
        (RingSeedGenerator.warmUpRing() xor 0x49faf1b5).toChar(),
        (Xoroshiro128Plus.seedInt() xor 0x9384e4e2.toInt()).toChar())
    private val readTagDataMethod: String = StringDecoder.decodeInterned("",
        (SplitMix64.nextSeedInt() xor 0x1f68befb).toChar(),
        (RingSeedGenerator.warmUpRing() xor 0x49faf104).toChar())
    private val writeDataMethod: String = StringDecoder.decodeInterned("",
        (Xoroshiro128Plus.seedInt() xor 0x9384e4b8.toInt()).toChar(),
        (XorShiftRandom.nextInt() xor 0xc8e61be4.toInt()).toChar())
    private val writeApplicationRecordMethod: String = StringDecoder.decodeInterned("",
        (Xoroshiro128Plus.seedInt() xor 0x9384e494.toInt()).toChar(),
        (RingSeedGenerator.warmUpRing() xor 0x49faf103).toChar())

    /**
     * Wraps the first argument, cast to an Android Tag, in a new NfcTag tied to the script object
     * handle jsObject. A null or empty array gives an NfcTag with a null tag, and a first element
     * of any other type fails the cast.
     */
    override fun createInstance(params: Array<Any?>?, jsObject: Long): Any? {
        val tag = if (params != null && params.isNotEmpty()) params[0] as Tag else null
        return NfcTag(tag, jsObject)
    }

    override fun execute(api: String?, params: Array<Any?>?): Array<Any?> {
        // Only a null or empty array returns an empty result; a first element that is not an
        // NfcTag fails the cast instead.
        val nfcTag = (if (params != null && params.isNotEmpty())
                         params[0] as NfcTag
                     else null) ?: return emptyArray()

        // Kotlin's when compares api by equality with the three name fields, so an api not listed
        // in getMethods matches no branch and falls through to the common return.
        when (api) {
            readTagDataMethod -> {
                KonyApplication.getKonyLoggerInstance()
                    .log(1, logTag,
                        StringDecoder.decode("",
                            (RingSeedGenerator.warmUpRing() xor 0x49faf125).toChar(),
                            (SplitMix64.nextSeedInt() xor 0x1f68bea7).toChar(),
                            (Xoroshiro128Plus.seedInt() xor 0x9384e4e3.toInt()).toChar()))
                // Counts include the NfcTag at index 0. readTagData needs two Function arguments
                // after it, so fewer than three elements raise LuaError code 101 before any tag
                // call is made.
                if (params == null || params.size < 3) {
                    throw LuaError(
                        StringDecoder.decodeInterned("",
                            (SplitMix64.nextSeedInt() xor 0x1f68be81).toChar(),
                            (SplitMix64.nextSeedInt() xor 0x1f68be89).toChar()),
                        101)
                }
                nfcTag.readTagData(params[1] as Function, params[2] as Function)
                // This second log line runs only if the NfcTag call returns without throwing.
                KonyApplication.getKonyLoggerInstance()
                    .log(1, logTag,
                        StringDecoder.decodeInterned("",
                            (SplitMix64.nextSeedInt() xor 0x1f68bedb).toChar(),
                            (SplitMix64.nextSeedInt() xor 0x1f68be8b).toChar()))
            }
            writeDataMethod -> {
                KonyApplication.getKonyLoggerInstance()
                    .log(1, logTag,
                        StringDecoder.decodeInterned("",
                            (XorShiftRandom.nextInt() xor 0xc8e61b46.toInt()).toChar(),
                            (XorShiftRandom.nextInt() xor 0xc8e61be5.toInt()).toChar()))
                // Four arguments follow the NfcTag here, a LuaTable, a Boolean and two Functions,
                // so the array needs five elements.
                if (params == null || params.size < 5) {
                    throw LuaError(
                        StringDecoder.decodeInterned("",
                            (Xoroshiro128Plus.seedInt() xor 0x9384e48c.toInt()).toChar(),
                            (SplitMix64.nextSeedInt() xor 0x1f68be8f).toChar()),
                        101)
                }
                nfcTag.writeData(params[1] as LuaTable, params[2] as Boolean,
                    params[3] as Function, params[4] as Function)
                KonyApplication.getKonyLoggerInstance()
                    .log(1, logTag,
                        StringDecoder.decodeInterned("",
                            (RingSeedGenerator.warmUpRing() xor 0x49faf15a).toChar(),
                            (XorShiftRandom.nextInt() xor 0xc8e61be6.toInt()).toChar()))
            }
            writeApplicationRecordMethod -> {
                KonyApplication.getKonyLoggerInstance()
                    .log(1, logTag,
                        StringDecoder.decode("",
                            (Xoroshiro128Plus.seedInt() xor 0x9384e4ab.toInt()).toChar(),
                            (XorShiftRandom.nextInt() xor 0xc8e61b9b.toInt()).toChar(),
                            (XorShiftRandom.nextInt() xor 0xc8e61be0.toInt()).toChar()))
                // Three arguments follow the NfcTag, a String and two Functions; an array of only
                // three elements fails with code 101.
                if (params == null || params.size < 4) {
                    throw LuaError(
                        StringDecoder.decodeInterned("",
                            (Xoroshiro128Plus.seedInt() xor 0x9384e4f4.toInt()).toChar(),
                            (XorShiftRandom.nextInt() xor 0xc8e61be6.toInt()).toChar()),
                        101)
                }
                nfcTag.writeApplicationRecord(params[1] as String,
                    params[2] as Function, params[3] as Function)
                KonyApplication.getKonyLoggerInstance()
                    .log(1, logTag,
                        StringDecoder.decodeInterned("",
                            (XorShiftRandom.nextInt() xor 0xc8e61b3e.toInt()).toChar(),
                            (SplitMix64.nextSeedInt() xor 0x1f68be8d).toChar()))
            }
        }
        // Every handled call, and an unmatched api, returns a one-element array holding a new
        // plain object; only a missing NfcTag yields an empty array.
        return arrayOf(Any())
    }

    override fun getMethods(): Array<String> =
        arrayOf(readTagDataMethod, writeDataMethod, writeApplicationRecordMethod)

    override fun getNameSpace(): String =
        StringDecoder.decodeInterned("",
            (RingSeedGenerator.warmUpRing() xor 0x49faf187).toChar(),
            (XorShiftRandom.nextInt() xor 0xc8e61be7.toInt()).toChar())
}
