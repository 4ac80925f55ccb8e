package app.bridge;

import android.content.ActivityNotFoundException;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class InAppReviewLibrary extends JSLibrary {
    private static LuaTable callbackTable;

    private Object[] runFlexConversion(Object[] args) {
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            FlexLayoutConverter converter = new FlexLayoutConverter();
            converter.convert(args);
            // opaque computation, result unused
            int opaque = (opaqueSeed() + opaqueOffset()) * opaqueSeed() % opaqueModulus();
            nextOpaqueSeed();
        }
        return new Object[0];
    }

    private void logUnavailableError() {
        KonyApplication.getKonyLoggerInstance()
                .ББ0411Б04110411ББ(0,
                StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be79),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)),
                StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
        String url =
                StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b4),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
        try {
            openAppStore(url);
            return;
        } catch (ActivityNotFoundException ignored) {
            dispatchEvent();
            return;
        } catch (Exception error) {
            LuaError luaError = new LuaError(
                    802,
                    StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be94),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                    StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d0),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))
                    + error.getMessage());
            // opaque computation, result unused
            int opaque = (opaqueSeed() + opaqueOffset()) * opaqueSeed() % opaqueModulus();
            nextOpaqueSeed();
            throw luaError;
        }
    }

    public static Object lookup(Object key) {
        Object mappedValue = null;
        if (null != callbackTable && null != key) {
            // opaque computation, result unused
            int opaque = (opaqueSeed() + opaqueOffset()) * opaqueSeed() % opaqueModulus();
            nextOpaqueSeed();
            if (key instanceof String) {
                mappedValue = callbackTable.getTable(key);
            }
        }
        return mappedValue;
    }

    public static final Object[] readBytes(Object[] params) {
        if (null == params || params.length < 1)
            throw new LuaError(
                    101,
                    StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
                    StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b95),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5c),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));

        if (params[0] instanceof byte[]) {
            return new Object[]{Base64Codec.encode((byte[]) params[0])};
        }
        if (!(params[0] instanceof RawBytes)) {
            throw new LuaError(
                    100,
                    StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                    StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b58),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e476),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
        }

        RawBytes rawBytes = (RawBytes) params[0];
        if (rawBytes.getContentType() == 1005) {
            byte[] data = (byte[]) rawBytes.ѩ0469ѩѩ04690469ѩѩ();
            return new Object[]{
                    data == null || data.length <= 0 ? null : Base64Codec.encode(data)
            };
        }
        InputStream sourceInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            sourceInputStream = rawBytes.ѩѩ0469ѩ04690469ѩѩ();
            // opaque computation, result unused
            int opaque = (opaqueSeed() + opaqueOffset()) * opaqueSeed() % opaqueModulus();
            nextOpaqueSeed();
            if (sourceInputStream == null) {
                return null;
            }
            bufferedInputStream = new BufferedInputStream(sourceInputStream);
            byte[] buffer = new byte[1024];
            byte[] chunk = new byte[1024];
            int total = 0;
            while (true) {
                int read = bufferedInputStream.read(chunk);
                if (read == -1) {
                    break;
                }
                int required = total + read;
                if (buffer.length < required) {
                    // grow the buffer with some headroom
                    byte[] grown = new byte[required + 5120];
                    System.arraycopy(buffer, 0, grown, 0, total);
                    buffer = grown;
                }
                System.arraycopy(chunk, 0, buffer, total, read);
                total = required;
            }
            byte[] data = new byte[total];
            System.arraycopy(buffer, 0, data, 0, total);
            return new Object[]{Base64Codec.encode(data)};
        } catch (FileNotFoundException e) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb4),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                    "" + e.getMessage());
            return null;
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fe),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf141),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                    "" + e.getMessage());
            return null;
        } finally {
            try {
                if (null != bufferedInputStream) {
                    bufferedInputStream.close();
                }
                if (null != sourceInputStream) {
                    sourceInputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
