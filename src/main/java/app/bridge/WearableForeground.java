/*
 * Passes Wearable data-layer and message events from the Google Play services clients to script
 * callbacks. One shared instance keeps a success Function and an error Function for each channel.
 * The register methods store these callbacks and add this object as a listener only while the
 * activity state is 1. onStop detaches the listeners, and the release methods clear the callbacks.
 * Each incoming event becomes a Bundle with key0, key1 and key2, posted as a Message with what 1
 * and the Function as obj to KonyMain.getLuaHandler(). When both success callbacks are cleared,
 * the instance leaves the activity lifecycle and is dropped.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;

import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.wearable.KonyWearableListenerService;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

public class WearableForeground extends CallbackItem implements DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener{
    private static final String LOG_TAG  = "KonyWearableForeground.";
    /**
     * The register methods set these callbacks and the release methods clear them. A null success
     * callback makes the matching event handler return at once.
     */
    private Function dataFunction, messageFunction, dataErrorFunction, messageErrorFunction;
    /**
     * Created lazily and reset to null once both success callbacks are released, so the next
     * getInstance call builds a fresh object.
     */
    private static WearableForeground instance = null;
    /**
     * True while this object is added as a DataClient listener. It stops a second add and tells
     * release whether a removal is needed.
     */
    private boolean dataRegistered = false;
    /**
     * Same role as dataRegistered, for the MessageClient listener.
     */
    private boolean messageRegistered = false;

    public WearableForeground(){
        super(null);
        // Registering here is what lets onStop detach the Wearable listeners when the activity
        // stops.
        KonyMain.addActivityLifeCycleListener(this);
    }

    public static WearableForeground getInstance(){
        if(instance == null ){
            instance = new WearableForeground();
        }
        return instance;
    }

    @Override
    public void onDataChanged(final DataEventBuffer dataEventBuffer) {
        KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "onDataChanged called " );
        if(dataFunction==null)
        {
            return;
        }


        // The events are copied into a frozen list before the buffer is closed, because the tasks
        // below use them later on other threads, after the buffer is gone.
        final List<DataEvent> events = FreezableUtils.freezeIterable(dataEventBuffer);
        dataEventBuffer.close();
        for (final DataEvent event : events) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                // Each changed item is converted on its own new thread, so callbacks for several
                // events can arrive in any order. Strings, Doubles and Booleans go into the
                // LuaTable as they are, byte arrays and Assets become RawBytes objects, and any
                // other type is skipped. For example, {title:"a", count:5 as Integer} yields
                // {title:"a"}.
                class DataChangeTask implements Runnable{
                    @Override
                    public void run() {
                        DataItem item = event.getDataItem();
                        DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                        Bundle bundle = dataMap.toBundle();
                        LuaTable result = null;
                        // An empty DataMap leaves result null, and that null is posted as key1.
                        if (bundle.keySet().size() > 0) {
                            Iterator<String> it = bundle.keySet().iterator();
                            result = new LuaTable(0, bundle.keySet().size());
                            String key = null;
                            Object ret = null;
                            Object value = null;
                            // holds the raw bytes object of the current key; an asset without data leaves it null
                            KonyJSObject rawBytes = null;
                            while (it.hasNext()) {
                                key = it.next();
                                value = bundle.get(key);
                                if(value instanceof String)
                                {
                                    ret = (String)value;
                                }
                                else if(value instanceof Double)
                                {
                                    ret = (Double)value;
                                }
                                else if (value instanceof Boolean)
                                {
                                    ret = (Boolean) value;
                                }
                                else if(value instanceof byte[])
                                {
                                    rawBytes = KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[]{value});
                                    ret = rawBytes;
                                }
                                else if (value instanceof Asset)
                                {
                                    Asset arg = ((Asset) value);
                                    DataClient dataClient = Wearable.getDataClient(KonyApplication.getAppContext());
                                    // Asset contents are read through a DataClient. If no data
                                    // comes back, rawBytes stays null and setTable is called with
                                    // null for that key instead of skipping the key.
                                    byte[] data = KonyWearableListenerService.getRawBytesFromAsset(arg,dataClient);
                                    rawBytes = null;
                                    if(data != null) {
                                        rawBytes = KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[]{data});
                                    }
                                    ret = rawBytes;
                                }
                                else
                                {
                                    continue;
                                }

                                result.setTable(key, ret);

                            }
                        }

                        // Capacity 5 matches the five entries put below: key0, key1, key2,
                        // hideProgress and keepVKBOpen.
                        final Bundle params = new Bundle(5);
                        // key0 carries the data item's URI path, and key2 carries the URI host.
                        params.putSerializable("key0", item.getUri().getPath());
                        params.putSerializable("key1", result);
                        params.putSerializable("key2", item.getUri().getHost());
                        final Message dataMsg = Message.obtain();
                        dataMsg.what = 1;
                        // The callback is read when the task runs, not when the event arrived. If
                        // releaseDataListener runs in between, the message is posted with a null
                        // obj.
                        dataMsg.obj = getDataFunction(WearableForeground.this);
                        params.putSerializable("hideProgress", true);
                        params.putSerializable("keepVKBOpen", true);
                        dataMsg.setData(params);
                        KonyMain.getLuaHandler().sendMessage(dataMsg);
                    }
                }
                Thread uiThread = new Thread(new DataChangeTask());
                uiThread.start();

            } else if (event.getType() == DataEvent.TYPE_DELETED) {
            }
        }
    }



    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "onMessageReceived is called " );
        if(messageFunction==null)
        {
            return;
        }
        final Bundle params = new Bundle(5);
        params.putSerializable("key0", messageEvent.getPath());
        byte data[] = messageEvent.getData();
        KonyJSObject byteobj = null;
        // Non-empty payloads are decoded with the platform default charset. A fresh decoder
        // reports malformed or unmappable input as CharacterCodingException, and then the bytes
        // are sent as a RawBytes object instead of a string.
        if (data != null && data.length > 0) {
            try {
                params.putSerializable("key1", Charset.defaultCharset().newDecoder().decode(ByteBuffer.wrap(data)).toString());
            }catch (CharacterCodingException unsup) {
                byteobj = KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[]{data});
                params.putSerializable("key1", byteobj);
            }
        } else {
            // A null or empty payload posts null as key1.
            params.putSerializable("key1", byteobj);
        }
        // key2 is the node id of the sender.
        params.putSerializable("key2", messageEvent.getSourceNodeId());;

        final Message callbackMsg = Message.obtain();
        callbackMsg.what = 1;
        callbackMsg.obj = messageFunction;
        params.putSerializable("hideProgress", true);
        params.putSerializable("keepVKBOpen", true);
        callbackMsg.setData(params);
        KonyMain.getLuaHandler().sendMessage(callbackMsg);
    }

    public static Function getDataFunction(WearableForeground obj) {
        return obj.dataFunction;
    }

    // this callback method will be called when Activity is OnStop
    @Override
    public void onStop(){
        // The listeners are removed but the callbacks are kept. The flags are cleared, so a later
        // register call made while the activity state is 1 adds the listeners again.
        if(dataFunction != null) {
            Wearable.getDataClient(KonyApplication.getAppContext()).removeListener(this);
            dataRegistered = false;
        }

        if(messageFunction != null) {
            Wearable.getMessageClient(KonyApplication.getAppContext()).removeListener(this);
            messageRegistered = false;
        }
    }

    /**
     * Callbacks are cleared whether or not the message listener is currently registered.
     */
    public synchronized void releaseMessageListener() {
        if (messageRegistered) {
            Wearable.getMessageClient(KonyApplication.getAppContext()).removeListener(this);
            messageRegistered = false;
        }
        messageFunction = null;
        messageErrorFunction = null;

        // The message callback was just set to null, so this check depends only on whether a data
        // callback remains.
        if(messageFunction == null && dataFunction == null) {
            KonyMain.removeActivityLifeCycleListener(this);
            instance = null;
        }
    }

    public synchronized void registerDataListener(Function callbackFunction, Function errorCallback) {
        dataFunction = callbackFunction;
        dataErrorFunction = errorCallback;
        // The callbacks are always replaced. The listener is added only when the activity state is
        // 1 and it is not already added; otherwise the new callbacks are stored and no listener is
        // added by this call.
        if (KonyMain.activityState == 1 && !dataRegistered) {
            Wearable.getDataClient(KonyApplication.getAppContext()).addListener(this);
            dataRegistered = true;
        }
    }

    @Override
    public void notifyError(int errorCode) {
        if (dataErrorFunction != null) {
            final Message errMsg = Message.obtain();
            errMsg.what = 1;
            errMsg.obj = dataErrorFunction;
            final Bundle params = new Bundle(3);
            params.putSerializable("key0", errorCode);
            params.putSerializable("hideProgress", true);
            params.putSerializable("keepVKBOpen", true);
            errMsg.setData(params);
            KonyMain.getLuaHandler().sendMessage(errMsg);
        }

        if (messageErrorFunction != null) {
            final Message errMsg = Message.obtain();
            errMsg.what = 1;
            errMsg.obj = messageErrorFunction;
            final Bundle params = new Bundle(3);
            params.putSerializable("key0", errorCode);
            params.putSerializable("hideProgress", true);
            params.putSerializable("keepVKBOpen", true);
            errMsg.setData(params);
            KonyMain.getLuaHandler().sendMessage(errMsg);
        }
    }

    /**
     * Callbacks are cleared whether or not the data listener is currently registered.
     */
    public synchronized void releaseDataListener() {
        if (dataRegistered) {
            Wearable.getDataClient(KonyApplication.getAppContext()).removeListener(this);
            dataRegistered = false;
        }
        dataFunction = null;
        dataErrorFunction = null;
        // The data callback was just set to null, so this check depends only on whether a message
        // callback remains.
        if(messageFunction == null && dataFunction == null) {
            KonyMain.removeActivityLifeCycleListener(this);
            instance = null;
        }

    }

    public synchronized void registerMessageListener(Function callbackFunction, Function errorCallback) {
        messageFunction = callbackFunction;
        messageErrorFunction = errorCallback;
        // Same rule as registerDataListener: the callbacks are replaced and the listener is added
        // at most once.
        if (KonyMain.activityState == 1 && !messageRegistered) {
            Wearable.getMessageClient(KonyApplication.getAppContext()).addListener(this);
            messageRegistered = true;
        }
    }
}
