/*
 * Bridges a Lua-scripted app to the Wear OS Data Layer through one shared bridge object. Script
 * calls enter through addMessageItem, addDataItem and the capability methods. Each request is
 * wrapped in an inner item that turns Lua tables and RawBytes payloads into bytes, assets or
 * DataMap entries and hands them to the Wearable message, data, node or capability clients.
 * Results come back asynchronously: task listeners pass result codes to notifyResult, and node
 * tables and codes are posted to the Lua handler as Message objects that carry the script
 * Function. Pending message and data items sit in shared Vectors until they remove themselves, and
 * capability listeners are kept in a Hashtable keyed by path.
 */
package app.bridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.ResultReceiver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.wearable.intent.RemoteIntent;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class WearableBridge2 {
    /**
     * Shared bridge returned by getInstance and created on its first call.
     */
    private static WearableBridge2 instance;
    /**
     * Data items whose putDataItem is in flight. The Vector is null until the first addDataItem,
     * and each item removes itself when its put task completes.
     */
    private Vector<DataItem2> dataItems;
    /**
     * Size limit in bytes: 100 * 1024 = 102400. A RawBytes message payload above it is refused
     * with result 11, and a RawBytes data value above it is sent as an Asset rather than a byte
     * array.
     */
    private static int maxPayloadSize = 100 * 1024;
    /**
     * Message items in flight, null until the first addMessageItem. Items remove themselves once a
     * send has been started, when the payload is refused, or when the node lookup fails.
     */
    private Vector<MessageItem> messageItems;
    /**
     * Capability listeners keyed by capability path, so the map holds at most one listener per
     * path. It is null until the first addCapabilityListener.
     */
    private Hashtable<String, CapabilityListener> capabilityListeners;
    public static String TAG = "KonyWearable";

    /**
     * The first call builds the bridge and later calls return that same object. The collections
     * inside it stay null until first used.
     */
    public static WearableBridge2 getInstance() {
        if (instance == null) {
            instance = new WearableBridge2();
        }
        return instance;
    }

    public static int getMaxPayloadSize() {
        return maxPayloadSize;
    }



    /**
     * Reads a RawBytes into one byte array, choosing by content type. Type 1005 content is already
     * a byte[] and is returned as is, type 1004 content is a Bitmap encoded as PNG, and any other
     * type is read from its input stream. Returns null for null input, for a null stream, and
     * after an IOException, because destBytes then stays null.
     */
    private byte[] toBytes(RawBytes bytes) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "KonyDataItem:parseBytes() is called ");
        if (bytes == null) {
            return null;
        }
        byte[] destBytes = null;
        int type = bytes.getContentType();
        if (type == 1005) {
            return (byte[]) bytes.getContent();
        } else if (type == 1004) {
            Bitmap bitmap = (Bitmap) bytes.getContent();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 does not change the encoded output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            destBytes = baos.toByteArray();
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(baos);
        } else {
            BufferedInputStream bis = null;
            ByteArrayOutputStream bos = null;
            InputStream is = null;
            try {
                is = bytes.openInputStream2();
                if (is == null) {
                    return null;
                }
                bis = new BufferedInputStream(is);
                bos = new ByteArrayOutputStream();
                // Copies in 5120-byte chunks; a 12000-byte stream, for example, takes reads of
                // 5120, 5120 and 1760 bytes before read returns -1.
                byte[] tmp = new byte[5120];
                int len;
                while ((len = is.read(tmp, 0, 5120)) != -1) {
                    bos.write(tmp, 0, len);
                }
                bos.flush();
                destBytes = bos.toByteArray();
            } catch (IOException e) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "" + e.getMessage());
            } finally {
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(bis);
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(is);
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(bos);
            }
        }
        return destBytes;
    }

    /**
     * One MessageClient send request: a path, a String or RawBytes payload, and an optional Lua
     * options table that may name a target node. The Function handle is passed to the CallbackItem
     * base constructor.
     */
    private class MessageItem extends CallbackItem {
        private String nodeId;
        private String path;
        private Object payload;
        private LuaTable target;

        
        public MessageItem(String path2, Object payload2, Function handle, LuaTable table) {
            super(handle);
            this.path = path2;
            this.payload = payload2;
            this.target = table;
        }


        /**
         * Converts the payload, resolves the target node, then sends. A String is encoded with the
         * platform default charset, a RawBytes goes through toBytes, and any other payload type,
         * or null, leaves bytes null. If the options table yields a nodeId, only that node gets
         * the message; otherwise the connected nodes are looked up and each one receives the same
         * bytes.
         */
        public void sendMessage2() {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "KonyMessageItem:sendMessageItem() called");
            byte[] bytes = null;
            if (this.payload != null) {
                if (this.payload instanceof String) {
                    bytes = ((String) this.payload).getBytes();
                } else if (this.payload instanceof RawBytes) {
                    bytes = WearableBridge2.this.toBytes((RawBytes) this.payload);
                    // Only RawBytes payloads are size-checked here; a String payload is encoded
                    // without this comparison.
                    if (bytes != null && bytes.length > WearableBridge2.getMaxPayloadSize()) {
                        notifyResult(11);
                        // addMessageItem adds the item to messageItems before calling this method,
                        // so removing it here drops the refused request from the list.
                        removeSelf();
                        return;
                    }
                }
            }
            if (this.target != null) {
                // Reads the options table's nodeId entry through a CommonUtil helper called with
                // 2. A non-null result is cast to String and becomes the single target.
                Object nodeIdObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(this.target.getTable("nodeId"), 2);
                if (nodeIdObj != null) {
                    this.nodeId = (String) nodeIdObj;
                }
            }
            try {
                if (this.nodeId != null) {
                    sendMessageTo(nodeId, path, bytes);
                } else {
                    // no target node given: send to every connected node
                    final byte[] bytes_send = bytes;
                    // The node lookup is asynchronous, so bytes is copied into a final local that
                    // the lambda can capture. The lambda runs after sendMessage2 has returned, so
                    // its failures are reported from inside the listener and not from the
                    // surrounding catch.
                    Wearable.getNodeClient(KonyApplication.getAppContext()).getConnectedNodes().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            Iterator it = ((List) task.getResult()).iterator();

                            while (it.hasNext()) {
                                Node node = (Node) it.next();
                                // Each node gets its own send. sendMessageTo calls removeSelf once
                                // per node, and Vector.remove on an item that is already gone
                                // leaves the list unchanged.
                                MessageItem.this.sendMessageTo(node.getId(), MessageItem.this.path, bytes_send);
                            }
                        } else {
                            Exception exception = task.getException();
                            // Only an ApiException carries a status to map; any other failed
                            // lookup removes the item without reporting a result.
                            if (exception instanceof ApiException) {
                                int status = ((ApiException) exception).getStatusCode();
                                KonyApplication.getKonyLoggerInstance().log(2, TAG, "ERROR: failed to sendMessage, status code: " + status);
                                notifyResult(toErrorCode(status));
                            }
                            MessageItem.this.removeSelf();
                        }
                    });
                }
            } catch (Exception e2) {
                // Reached only by exceptions thrown while a send or lookup is being started. Those
                // without an ApiException status end here with no result reported.
                if (e2 instanceof ApiException) {
                    int status2 = ((ApiException) e2).getStatusCode();
                    KonyApplication.getKonyLoggerInstance().log(2, TAG, "ERROR: failed to sendMessage, status code: " + status2);
                    notifyResult(toErrorCode(status2));
                }
            }
        }


        /**
         * Removes this item from the bridge's messageItems through the static accessor.
         */
        public void removeSelf() {
            WearableBridge2.getMessageItems(WearableBridge2.this).remove(this);
        }

        /**
         * Starts one send and removes the item at once, without waiting for completion. The
         * outcome arrives later in SendCompleteListener, which still reaches the item through its
         * inner-class reference.
         */
        private void sendMessageTo(String id, String path, byte[] bytes) {
            try {
                Wearable.getMessageClient(KonyApplication.getAppContext()).sendMessage(id, path, bytes).addOnCompleteListener(new SendCompleteListener());
                removeSelf();
            } catch (Exception e) {
                if (e instanceof ApiException) {
                    int status = ((ApiException) e).getStatusCode();
                    KonyApplication.getKonyLoggerInstance().log(2, TAG, "ERROR: failed to sendMessage, status code: " + status);
                    notifyResult(toErrorCode(status));
                }
            }
        }

        /**
         * Reports 0 when the send task succeeds and does not read the task's Integer result. A
         * failed task is reported with a mapped code only when its exception is an ApiException.
         */
        private class SendCompleteListener implements OnCompleteListener<Integer> {

            @Override
            public void onComplete(Task<Integer> task) {
                if (task.isSuccessful()) {
                    notifyResult(0);
                } else {
                    Exception exception = task.getException();
                    if (exception instanceof ApiException) {
                        int status = ((ApiException) exception).getStatusCode();
                        KonyApplication.getKonyLoggerInstance().log(2, TAG, "ERROR: failed to sendMessage, status code: " + status);
                        notifyResult(toErrorCode(status));
                    }
                }
            }
        }
    }

    /**
     * Static accessor used by MessageItem.removeSelf. It returns the live Vector, which is null
     * before the first message.
     */
    public static Vector getMessageItems(WearableBridge2 bridge) {
        return bridge.messageItems;
    }

    /**
     * Watches one capability path on the CapabilityClient. callback, the second constructor
     * argument, receives capability changes through notifyCallback, while the third argument goes
     * to the CallbackItem base for notifyResult.
     */
    private class CapabilityListener extends CallbackItem implements CapabilityClient.OnCapabilityChangedListener {
        private String path;
        private Function callback;
        /**
         * Set once a resolution dialog has been shown and never cleared, so every later connection
         * error skips the dialog and takes the failure path.
         */
        private boolean dialogShown = false;;


        public CapabilityListener(String path2, Function hndl, Function callbackHandle) {
            super(callbackHandle);
            this.path = path2;
            this.callback = hndl;
        }

        /**
         * Turns a failure into a status, using the ApiException status or
         * ConnectionResult.INTERNAL_ERROR for any other exception, and wraps it in a
         * ConnectionResult. A GoogleApiAvailability dialog is offered only when an activity
         * exists, activityState is 1, the code is user-resolvable and no dialog has been shown
         * yet. Otherwise the mapped code is reported and the listener is unregistered.
         */
        private void handleConnectionError(Exception exception) {
            ConnectionResult connectionResult = null;
            int status = exception instanceof ApiException ? ((ApiException) exception).getStatusCode() : ConnectionResult.INTERNAL_ERROR;
            connectionResult = new ConnectionResult(status,null,null);

            final int errorCode = connectionResult.getErrorCode();
            final int errorCodeToReport = toErrorCode(errorCode);
            final KonyMain activity = KonyMain.getActivityContext();
            if (activity != null && KonyMain.activityState == 1 && GoogleApiAvailability.getInstance().isUserResolvableError(errorCode) && !dialogShown ) {
                // The listener is registered with NfcListenerRegistry while the dialog is offered,
                // and the cancel handler below unregisters it again.
                NfcListenerRegistry.INSTANCE.addListener(this);
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        NfcListenerRegistry.INSTANCE.removeListener(CapabilityListener.this);
                        notifyResult(errorCodeToReport);
                        removeListener2();
                    }
                };
                // 999 is the request code handed to the dialog. dialogShown is set right after
                // show, so a second error while the dialog is open goes to the else branch.
                GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, 999, onCancelListener).show();
                dialogShown = true;

            } else {
                KonyApplication.getKonyLoggerInstance().log(2, TAG, "Connection to Google API client has failed");
                notifyResult(errorCodeToReport);
                removeListener2();
            }
        }

        /**
         * Posts a message to the Lua handler with what 1, the callback Function as obj, the
         * capability name under key0 and the node data under key1. The cast requires value to be
         * Serializable; a LuaTable or an empty Vector is what gets passed here. Nothing is sent
         * when no callback was given.
         */
        private void notifyCallback(String key, Object value) {
            if (callback != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = callback;
                Bundle tmpBundle = new Bundle(4);
                tmpBundle.putSerializable("key0", key);
                tmpBundle.putSerializable("key1", (Serializable) value);
                tmpBundle.putSerializable("hideProgress", Boolean.valueOf(true));
                tmpBundle.putSerializable("keepVKBOpen", Boolean.valueOf(true));
                msg.setData(tmpBundle);
                KonyMain.getLuaHandler().sendMessage(msg);
            }
        }

        /**
         * Builds a LuaTable with one entry per node, each holding displayName, nodeId and
         * isNearby. For example, two reachable nodes give a two-element table. An empty node set
         * yields an empty Vector instead of an empty table, the same shape getCapabilityAsync and
         * getConnectedNodes2 return.
         */
        public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
            Object resultTable;
            Set<Node> nodes = capabilityInfo.getNodes();
            if (nodes.size() > 0) {
                int connNodesCount = nodes.size();
                resultTable = new LuaTable(connNodesCount, 0);
                for (Node node : nodes) {
                    LuaTable connNodeTable = new LuaTable(0, 3);
                    connNodeTable.setTable("displayName", node.getDisplayName());
                    connNodeTable.setTable("nodeId", node.getId());
                    connNodeTable.setTable("isNearby", node.isNearby());
                    ((LuaTable) resultTable).add(connNodeTable);
                }
            } else {
                resultTable = new Vector<>();
            }
            notifyCallback(capabilityInfo.getName(), resultTable);
        }

        /**
         * Unregisters this object for its path. Success or failure is only logged, so the script
         * gets no result code from removal.
         */
        public void removeListener2() {
            Wearable.getCapabilityClient(KonyApplication.getAppContext()).removeListener(this, this.path).addOnSuccessListener(avoid -> KonyApplication.getKonyLoggerInstance().log(0, TAG, "Listener removed successfully")).addOnFailureListener(exception -> KonyApplication.getKonyLoggerInstance().log(0, TAG, "Listener failed to remove"));
        }

        /**
         * Registration is asynchronous. On success the listener is also added to
         * NfcListenerRegistry. On failure, whether reported by the task or thrown synchronously,
         * handleConnectionError chooses between the dialog and reporting the error.
         */
        public void addListener2() {
            try {
                Wearable.getCapabilityClient(KonyApplication.getAppContext()).addListener(this, this.path).addOnSuccessListener(avoid -> {
                    NfcListenerRegistry.INSTANCE.addListener(this);
                    KonyApplication.getKonyLoggerInstance().log(0, TAG, "Listener added successfully");
                }).addOnFailureListener(exception -> {
                    this.handleConnectionError(exception);
                    KonyApplication.getKonyLoggerInstance().log(0, TAG, "Listener failed to add");
                });
            } catch (Exception e1) {
                handleConnectionError(e1);
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "Listener failed to add");
            }
        }
    }

    /**
     * One DataClient put request: path names the data item, dataTable supplies its entries, and
     * options may carry isUrgent.
     */
    private class DataItem2 extends CallbackItem {
        private LuaTable dataTable;
        private String path;
        private LuaTable options;

        
        public DataItem2(String path2, LuaTable dataTable2, Function callbackHandle, LuaTable options2) {
            super(callbackHandle);
            this.path = path2;
            this.dataTable = dataTable2;
            this.options = options2;
        }


        /**
         * Copies each dataTable entry into the DataMap by value type. A Double is stored as a
         * double, anything the CommonUtil helper turns into a Boolean as a boolean, a String as a
         * string, and a RawBytes as an Asset or byte array through toAsset. Values of any other
         * type are skipped. The request is then marked urgent when isUrgent is true and put on the
         * DataClient.
         */
        public void sendDataItem2() {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "KonyDataItem: sendDataItem() is called ");
            PutDataMapRequest mDataMapRequest = PutDataMapRequest.create(this.path);
            DataMap mDataMap = mDataMapRequest.getDataMap();
            if (this.dataTable != null) {
                Hashtable map = this.dataTable.map;
                for (String name : (Set<String>) map.keySet()) {
                    Object value = map.get(name);
                    // Doubles are handled before the boolean helper, so they never reach it.
                    if (value instanceof Double) {
                        mDataMap.putDouble(name, (Double) value);
                        continue;
                    }
                    // A non-null helper result is cast to Boolean and takes priority over the
                    // String and RawBytes checks that follow.
                    Object flag = CommonUtil.Њ040AЊЊ040A040A040A040A(value);
                    if (flag != null) {
                        mDataMap.putBoolean(name, ((Boolean) flag).booleanValue());
                    } else if (value instanceof String) {
                        mDataMap.putString(name, (String) value);
                    } else if (value instanceof RawBytes) {
                        Object asset = toAsset((RawBytes) value);
                        // When toAsset returns null, such as for a missing file or unreadable
                        // bytes, the key is left out of the DataMap.
                        if (asset instanceof Asset) {
                            mDataMap.putAsset(name, (Asset) asset);
                        } else if (asset instanceof byte[]) {
                            mDataMap.putByteArray(name, (byte[]) asset);
                        }
                    }

                }
            }

            PutDataRequest request = mDataMapRequest.asPutDataRequest();
            if (this.options != null) {
                // isUrgent stays false when the helper returns null, for example when the options
                // table has no isUrgent entry.
                Object urgent = CommonUtil.Њ040AЊЊ040A040A040A040A(this.options.getTable("isUrgent"));
                boolean isUrgent = false;
                if (urgent != null) {
                    isUrgent = ((Boolean) urgent).booleanValue();
                }
                if (isUrgent) {
                    request.setUrgent();
                }
            }
            try {
                Wearable.getDataClient(KonyApplication.getAppContext()).putDataItem(request).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        notifyResult(0);
                    } else {
                        Exception exception = task.getException();
                        if (exception instanceof ApiException) {
                            int status = ((ApiException) exception).getStatusCode();
                            KonyApplication.getKonyLoggerInstance().log(2, TAG, "KonyDataItem : failed to putDataItem, status code: " + status);
                            notifyResult(toErrorCode(status));
                        }
                    }
                    // removeSelf runs whatever the task's outcome, whether success, an
                    // ApiException failure or any other failure.
                    removeSelf();
                });
            } catch (Exception e) {
                // Only exceptions thrown while starting the put arrive here, and on this path the
                // item is not removed from dataItems.
                if (e instanceof ApiException) {
                    int status = ((ApiException) e).getStatusCode();
                    KonyApplication.getKonyLoggerInstance().log(2, TAG, "ERROR: failed to sendMessage, status code: " + status);
                    notifyResult(toErrorCode(status));
                }
            }
        }

        /**
         * Removes this item from the bridge's dataItems through the static accessor.
         */
        public void removeSelf() {
            WearableBridge2.getDataItems(WearableBridge2.this).remove(this);
        }

        /**
         * Chooses how a RawBytes travels in the DataMap. Types 1002 and 1000 hold a File that is
         * opened as a file-descriptor Asset, and type 1003 holds a URI string that becomes a URI
         * Asset. Other types are converted with toBytes: 50000 bytes stay a byte[], while 150000
         * bytes exceed 102400 and become Asset.createFromBytes.
         */
        public Object toAsset(RawBytes bytes) {
            Object content;
            int type = bytes.getContentType();
            if (type == 1002 || type == 1000) {
                File file = (File) bytes.getContent();
                try {
                    // 268435456 opens the file read-only
                    return Asset.createFromFd(ParcelFileDescriptor.open(file, 268435456));
                } catch (FileNotFoundException e) {
                    KonyApplication.getKonyLoggerInstance().log(0, TAG, e.getMessage());
                    return null;
                }
            } else if (type == 1003) {
                return Asset.createFromUri(Uri.parse((String) bytes.getContent()));
            } else {
                byte[] b = WearableBridge2.this.toBytes(bytes);
                // payloads above the size limit are sent as an asset instead of a byte array
                if (b != null && b.length > WearableBridge2.getMaxPayloadSize()) {
                    content = Asset.createFromBytes(b);
                } else {
                    content = b;
                }
                return content;
            }
        }
    }

    /**
     * Static accessor used by DataItem2.removeSelf; it returns the live Vector, which is null
     * before the first data item.
     */
    public static Vector getDataItems(WearableBridge2 bridge) {
        return bridge.dataItems;
    }

    public interface ResultCallback {
        void onResult(int i);
    }

    /**
     * Gives code outside the class access to the private toBytes, with the same null results for
     * null input, a null stream or a read error.
     */
    public static byte[] convertRawBytes(WearableBridge2 bridge, RawBytes bytes) {
        return bridge.toBytes(bytes);
    }

    /**
     * sendDataItem2 only starts the asynchronous put. The item is appended to dataItems
     * afterwards, and the Vector is created on first use.
     */
    public void addDataItem(String path, LuaTable dataTable, Function callbackTable, LuaTable options) {
        DataItem2 dataItem = new DataItem2(path, dataTable, callbackTable, options);
        dataItem.sendDataItem2();
        if (dataItems == null) {
            dataItems = new Vector<>();
        }
        dataItems.add(dataItem);
    }

    /**
     * Static route into the private sendResult, for use from the anonymous ResultReceiver.
     */
    public static void invokeCallback(WearableBridge2 bridge, Function hndl, int code) {
        bridge.sendResult(hndl, code);
    }

    public void addMessageItem(String path, Object payload, Function callbackHandle, LuaTable options) {
        MessageItem item = new MessageItem(path, payload, callbackHandle, options);
        // The item is added to messageItems before sending starts. The list is created on first
        // use.
        if (messageItems == null) {
            messageItems = new Vector<>();
        }
        messageItems.add(item);
        // sendMessage2 can call removeSelf before returning, for example when the payload is too
        // large, so the item has to be in the list already.
        item.sendMessage2();
    }

    /**
     * Registers a new listener for path and stores it, replacing any listener already held for
     * that path, and the replaced one is then unregistered. Calling twice with one path therefore
     * leaves only the second listener in the map.
     */
    public void addCapabilityListener(String path, Function completionhandle, Function hndl) {
        CapabilityListener cl = new CapabilityListener(path, completionhandle, hndl);
        cl.addListener2();
        if (capabilityListeners == null) {
            capabilityListeners = new Hashtable<>();
        }
        CapabilityListener previous = capabilityListeners.put(path, cl);
        if (previous != null) {
            previous.removeListener2();
        }
    }

    /**
     * An unknown path, or a call before any listener was added, does nothing.
     */
    public void removeCapabilityListener(String passedCapability) {
        if (capabilityListeners != null) {
            CapabilityListener listener = capabilityListeners.remove(passedCapability);
            if (listener != null) {
                listener.removeListener2();
            }
        }
    }

    /**
     * Posts the code under key0 to the Lua handler, with what 1 and the Function as obj. A null
     * handle sends nothing.
     */
    private void sendResult(Function hndl, int code) {
        if (hndl != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = hndl;
            Bundle tmpBundle = new Bundle(3);
            tmpBundle.putSerializable("key0", code);
            tmpBundle.putSerializable("hideProgress", Boolean.valueOf(true));
            tmpBundle.putSerializable("keepVKBOpen", Boolean.valueOf(true));
            msg.setData(tmpBundle);
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    public void openAppInPlayStoreOnRemoteDevice(String appPackageName, String nodeId, final Function callback) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "openAppInPlayStoreOnRemoteDevice is called");
        final Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent intent = new Intent("android.intent.action.VIEW").addCategory("android.intent.category.BROWSABLE").setData(uri);
        // The receiver's Handler is bound to the calling thread's Looper, so onReceiveResult is
        // delivered on that thread.
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.myLooper())) {

            protected void onReceiveResult(int resultCode, Bundle resultData) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "openAppListingInPlayStoreOnRemoteDevice: onReceiveResult() is called ");
                int resultToRport = 0;
                if (resultCode != 0) {
                    if (resultCode != 1) {
                        resultToRport = 15;
                    } else {
                        resultToRport = 14;
                    }
                }
                if (callback != null) {
                    WearableBridge2.this.invokeCallback(WearableBridge2.this, callback, resultToRport);
                }
            }
        };
        RemoteIntent.startRemoteActivity(KonyApplication.getAppContext(), intent, receiver, nodeId);
    }

    /**
     * Requests capability info from a new background thread and posts the outcome to callback
     * through the Lua handler. The callback gets a node table under key0 when any node has the
     * capability, and an empty Vector when no node has it or the task fails.
     */
    public void getCapabilityAsync(String capability, final Function callback) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "getCapabilityAsync is called ");
        // A local class can capture only effectively final variables, so the listener stores its
        // result in this holder's mutable value field.
        final ResultHolder<Object> wrapper = new ResultHolder<Object>(null);
        new Thread(new Runnable() {
            public void run() {
                class CapabilityCompleteListener implements OnCompleteListener<CapabilityInfo> {

                    @Override
                    public void onComplete(Task<CapabilityInfo> task) {
                        if (task.isSuccessful()) {
                            CapabilityInfo cInfo = task.getResult();
                            Set<Node> nodes = cInfo.getNodes();
                            if (nodes.size() > 0) {
                                int connNodesCount = nodes.size();
                                LuaTable connNodeTable = null;
                                LuaTable resultTable = new LuaTable(connNodesCount, 0);
                                for (Node node : nodes) {
                                    connNodeTable = new LuaTable(0, 3);
                                    connNodeTable.setTable("displayName", node.getDisplayName());
                                    connNodeTable.setTable("nodeId", node.getId());
                                    connNodeTable.setTable("isNearby", node.isNearby());
                                    resultTable.add(connNodeTable);
                                }
                                wrapper.value = resultTable;
                            } else {
                                wrapper.value = new Vector();
                            }
                        } else {
                            KonyApplication.getKonyLoggerInstance().log(2, TAG, " CapabilityAPI on result  Failed. ");
                            wrapper.value = new Vector();
                        }

                        Function function = callback;
                        if (function != null) {
                            KonyApplication.getKonyLoggerInstance().log(0, TAG, "CapabilityAPI callback is called.");
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = function;
                            Bundle tmpBundle = new Bundle(3);
                            // key0 carries whichever of LuaTable or Vector the listener stored.
                            tmpBundle.putSerializable("key0", wrapper.value instanceof LuaTable ? (LuaTable) wrapper.value : (Vector) wrapper.value);
                            tmpBundle.putSerializable("hideProgress", Boolean.valueOf(true));
                            tmpBundle.putSerializable("keepVKBOpen", Boolean.valueOf(true));
                            msg.setData(tmpBundle);
                            KonyMain.getLuaHandler().sendMessage(msg);
                        }

                    }
                }
                // The thread ends right after registering the listener, and the listener runs
                // later when the capability task completes.
                Wearable.getCapabilityClient(KonyApplication.getAppContext()).getCapability(capability, 0).
                        addOnCompleteListener(new CapabilityCompleteListener());
            }
        }).start();
    }

    /**
     * Blocks the calling thread in Tasks.await until the connected-node query finishes. It returns
     * a one-element array holding the node table, or an empty Vector when there are no nodes or
     * the wait throws.
     */
    public Object[] getConnectedNodes2() {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "getConnectedNodes is called ");
        Task<List<Node>> nodeList = Wearable.getNodeClient(KonyApplication.getAppContext()).getConnectedNodes();
        try {
            List<Node> cNodes = Tasks.await(nodeList);
            LuaTable nodeTable = null;
            if (cNodes.size() > 0) {
                int count = cNodes.size();
                nodeTable = new LuaTable(count, 0);
                for (Node node : cNodes) {
                    LuaTable connNodeTable = new LuaTable(0, 3);
                    connNodeTable.setTable("displayName", node.getDisplayName());
                    connNodeTable.setTable("nodeId", node.getId());
                    connNodeTable.setTable("isNearby", node.isNearby());
                    nodeTable.add(connNodeTable);
                }
            }

            if (nodeTable != null) {
                return new Object[]{nodeTable};
            }
            return new Object[]{new Vector()};
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "ConnectedNodes exception:"+e.getMessage());
            return new Object[]{new Vector()};
        }

    }

    /**
     * Mutable box with a public value field. getCapabilityAsync's completion listener writes the
     * node table or Vector into it.
     */
    public class ResultHolder<T> {
        public T value;

        public ResultHolder(T value2) {
            this.value = value2;
        }
    }
}
