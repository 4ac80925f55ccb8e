package com.solvavo.api.wearable;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.solvavo.vm.Function;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Holds the script callbacks for wearable messages and data items that the wearable library
 * registers, and reads the bytes behind a data item's asset.
 */
public class KonyWearableListenerService {
    public static Function messageItemListener;
    public static Function dataItemListener;

    public static void setMessageItemListener(Function callback) {
        messageItemListener = callback;
    }

    public static void setDataItemListener(Function callback) {
        dataItemListener = callback;
    }

    /**
     * Blocks until the asset is fetched, so it must not run on the main thread. Null when the
     * asset cannot be read.
     */
    public static byte[] getRawBytesFromAsset(Asset asset, DataClient dataClient) {
        try (InputStream in = Tasks.await(dataClient.getFdForAsset(asset)).getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
