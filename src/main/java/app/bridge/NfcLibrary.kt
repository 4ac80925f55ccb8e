/*
 * Exposes NFC scan start and stop to a JavaScript layer as a JSLibrary. The three method names are
 * built once, when the object is created; getMethods publishes them and execute compares the
 * incoming api string against them. The first name calls NfcManager.startScan with the params and
 * the second calls NfcManager.stopScan, each wrapped by a log line before and after. The third
 * name only writes a log line.
 */
package app.bridge

import com.solvavo.android.KonyApplication
import com.solvavo.libintf.JSLibrary

class NfcLibrary : JSLibrary() {
    /**
     * Tag shared by every log call in execute, built char by char when the object is created.
     */
    private val logTag = StringDecoder.decode(
        "",
        (SplitMix64.nextSeedInt() xor 0x1f68beea).toChar(),
        (RingSeedGenerator.warmUpRing() xor 0x49faf108).toChar(),
        (RingSeedGenerator.warmUpRing() xor 0x49faf103).toChar(),
    )
    /**
     * Built once here, so the string that execute matches is the same one getMethods reports.
     */
    private val firstApiName =
        StringDecoder.decodeInterned(
            "",
            (SplitMix64.nextSeedInt() xor 0x1f68beef).toChar(),
            (Xoroshiro128Plus.seedInt() xor 0x9384e4e0.toInt()).toChar(),
        )
    private val secondApiName =
        StringDecoder.decodeInterned(
            "",
            (SplitMix64.nextSeedInt() xor 0x1f68be58).toChar(),
            (Xoroshiro128Plus.seedInt() xor 0x9384e4e9.toInt()).toChar(),
        )
    private val thirdApiName =
        StringDecoder.decodeInterned(
            "",
            (RingSeedGenerator.warmUpRing() xor 0x49faf1b6).toChar(),
            (SplitMix64.nextSeedInt() xor 0x1f68be8a).toChar(),
        )

    /**
     * Kotlin == compares string content, so matching does not rely on interning. An api matching
     * no name does nothing and still gets the same return value.
     */
    override fun execute(api: String, params: Array<out Any>?): Array<Any> {
        if (api == firstApiName) {
            KonyApplication.getKonyLoggerInstance().log(
                1,
                logTag,
                StringDecoder.decodeInterned(
                    "",
                    (Xoroshiro128Plus.seedInt() xor 0x9384e448.toInt()).toChar(),
                    (0x9384e4e3.toInt() xor Xoroshiro128Plus.seedInt()).toChar(),
                ),
            )
            // Unchecked cast; a null params passes through as null.
            NfcManager.startScan(params as Array<Any?>?)
            KonyApplication.getKonyLoggerInstance().log(
                1,
                logTag,
                StringDecoder.decode(
                    "",
                    (SplitMix64.nextSeedInt() xor 0x1f68be17).toChar(),
                    (RingSeedGenerator.warmUpRing() xor 0x49faf185).toChar(),
                    (XorShiftRandom.nextInt() xor 0xc8e61be6.toInt()).toChar(),
                ),
            )
        }
        else if(api == secondApiName){
            KonyApplication.getKonyLoggerInstance().log(1,logTag,
                StringDecoder.decode("",
                    (SplitMix64.nextSeedInt() xor 0x1f68be6b).toChar(),
                    (SplitMix64.nextSeedInt() xor 0x1f68bec3).toChar(),
                    (RingSeedGenerator.warmUpRing() xor 0x49faf100).toChar()
                ))
            // Unlike startScan, this call takes no params, so anything passed with this api is
            // ignored.
            NfcManager.stopScan()
            KonyApplication.getKonyLoggerInstance().log(1,logTag,
                StringDecoder.decode("",
                    (RingSeedGenerator.warmUpRing() xor 0x49faf1e0).toChar(),
                    (SplitMix64.nextSeedInt() xor 0x1f68be2f).toChar(),
                    (0x9384e4e3.toInt() xor Xoroshiro128Plus.seedInt()).toChar()
                ))
        }
        else if(api == thirdApiName){
            KonyApplication.getKonyLoggerInstance().log(1,logTag,
                StringDecoder.decodeInterned("",
                (RingSeedGenerator.warmUpRing() xor 0x49faf1d8).toChar(),
                (SplitMix64.nextSeedInt() xor 0x1f68be8e).toChar()
            ))
        }

        // Every branch returns a new one-element array holding a plain object, so no scan result
        // comes back through this call.
        return arrayOf(Any())
    }

    override fun getMethods(): Array<String> {
        return arrayOf(firstApiName, secondApiName, thirdApiName)
    }

    /**
     * Rebuilt on each call, unlike the method names, which are cached in fields.
     */
    override fun getNameSpace(): String {
        return StringDecoder.decodeInterned(
            "",
            (RingSeedGenerator.warmUpRing() xor 0x49faf1ec).toChar(),
            (Xoroshiro128Plus.seedInt() xor 0x9384e4e6.toInt()).toChar(),
        )
    }
}
