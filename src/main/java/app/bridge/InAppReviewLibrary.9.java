package app.bridge;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vmintf.KonyJSVM;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InAppReviewLibrary extends JSLibrary {

    private Object[] compressImage(Object[] args) {
        if (args == null) return null;
        if (args.length != 5) return null;

        if (args[0] == LuaNil.nil) return null;
        if (args[0] == null) return null;

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int token = ((getBaseValue() + getOne()) * getBaseValue()) % getDivisor();
        int operation = getZero();
        if (args[2] != LuaNil.nil && args[2] != null) {
            operation = ((Double) args[2]).intValue();
            if (operation == 2) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (operation == 1) {
                format = Bitmap.CompressFormat.PNG;
            }
        }

        int quality = 100;
        if (args[3] != LuaNil.nil && args[3] != null) {
            quality = 100 - ((Double) args[3]).intValue();
        }

        int imageQuality = 100;
        if (args[4] != LuaNil.nil && args[4] != null) {
            imageQuality = ((Double) args[4]).intValue();
            if (imageQuality <= 0) {
                imageQuality = 1;
            } else if (imageQuality > 100) {
                imageQuality = 100;
            }
        }

        InputStream inputStream = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 100 / imageQuality;
        Bitmap bitmap = null;
        RawBytes rawBytes = (RawBytes) args[0];

        int contentType = rawBytes.getContentType();
        // Source is a URI
        if (contentType == 1003) {
            Uri rawImageBytes = (Uri) rawBytes.ѩ0469ѩѩ04690469ѩѩ();
            try {
                try {
                    inputStream = KonyMain.getAppContext().getContentResolver().openInputStream(rawImageBytes);
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    if (bitmap == null) {
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e464), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b18), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), "" + e.getMessage());
                            }
                        }
                        return null;
                    }
                    bitmap = ExifBitmapFixer.fixOrientation(rawImageBytes, bitmap);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), "" + e.getMessage());
                        }
                    }
                } catch (FileNotFoundException fileNotFoundException) {
                    KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), "" + fileNotFoundException.getMessage());
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), "" + e.getMessage());
                        }
                    }
                } catch (IOException ioException) {
                    KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bac), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), "" + ioException.getMessage());
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be60), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), "" + e.getMessage());
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Close the stream on any other failure and pass the failure on
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        int key = RingSeedGenerator.warmUpRing() ^ 0x49faf1f2;
                        int baseValue = getBaseValue();
                        int check = baseValue * (getOne() + baseValue) % getDivisor();
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) key, (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), "" + e.getMessage());
                    }
                }
                throw throwable;
            }
            int uriToken = ((getBaseValue() + getOne()) * getBaseValue()) % getDivisor();
            getZero();
        } else if (contentType == 1005) { // source is a byte array
            byte[] streamData = (byte[]) rawBytes.ѩ0469ѩѩ04690469ѩѩ();
            if (streamData != null && streamData.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(streamData, 0, streamData.length, options);
                if (bitmap == null) {
                    KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e429), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
                    return null;
                } else {
                    bitmap = ExifBitmapFixer.fixOrientation(streamData, bitmap);
                }
            }
        }

        if (bitmap == null) {
            return null;
        }

        Object[] returnVal = null;
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        String tmpFileName = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b92), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
        try {
            fileOutputStream = KonyMain.getAppContext().openFileOutput(tmpFileName, Context.MODE_PRIVATE);
            boolean compressed = bitmap.compress(format, quality, fileOutputStream);
            bitmap.recycle();
            if (compressed) {
                System.gc();
                File dir = KonyMain.getAppContext().getFilesDir();
                File file = new File(dir, tmpFileName);
                int size = (int) file.length();
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[size];
                int bytesRead = 0;
                int remaining = size;
                int offset = 0;
                while ((bytesRead = fileInputStream.read(bytes, offset, remaining)) != -1
                        && offset != size) {
                    offset += bytesRead;
                    remaining -= offset;
                }
                Object[] tempArr = new Object[]{bytes};
                returnVal = new Object[]{KonyJSVM.createJSObject(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a3), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt())), tempArr)};
            }
        } catch (FileNotFoundException fileNotFoundException) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), "" + fileNotFoundException.getMessage());
        } catch (IOException ioException) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), "" + ioException.getMessage());
        } finally {
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(fileOutputStream);
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(fileInputStream);
        }
        return returnVal;
    }
}
