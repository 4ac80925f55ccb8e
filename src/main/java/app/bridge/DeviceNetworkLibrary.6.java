package app.bridge;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.js.api.KonyJSONString;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import java.util.HashMap;

import org.json.JSONObject;

public class DeviceNetworkLibrary extends JSLibrary implements GeofenceStateListener{
	
	@Override
	public String getNameSpace() {
		char firstChar = (char)(RingSeedGenerator.warmUpRing()^0x49faf1dc);
		char lastChar = (char)(XorShiftRandom.nextInt()^0xc8e61be2);
		int _mod = (getSeedC()+getSeedD())*getSeedC() % getSeedB();
		int _mod2 = getSeedA();
		return StringDecoder.decodeInterned("P\u00021TU4AQiX",firstChar,lastChar);
	}

	public boolean hasCapability(final int netCapability) {
		boolean hasCapability = false;
		try {
			int _mod = getSeedC();
			int _mod2 = _mod*(getSeedD()+_mod) % getSeedB();
			final ConnectivityManager connectivityManager = (ConnectivityManager) KonyMain.getAppContext().getSystemService(StringDecoder.decodeInterned("5@>=30@4@2<@",(char)(Xoroshiro128Plus.seedInt()^0x9384e4f6),(char)(SplitMix64.nextSeedInt()^0x1f68be89)));
			if (connectivityManager != null) {
				final Network network = connectivityManager.getActiveNetwork();
				if (network != null) {
					final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
					if (networkCapabilities != null) {
						hasCapability = networkCapabilities.hasCapability(netCapability);
					}
				}				
			}
		} catch (Exception e) {
			throw e;
		}
		
		return hasCapability;
	}

	@Override
	public void onStateChanged(int i) {
		if (this.callback!=null) {
			final Message msg = Message.obtain();
			msg.what=1;
			int _mod = (getSeedC()+getSeedD())*getSeedC() % getSeedB();
			int _mod2 = getSeedA();
			msg.obj = this.callback;
			final Bundle b = new Bundle(1);
			final char c = (char)(XorShiftRandom.nextInt()^0xc8e61b03);
			final char c2 = (char)(XorShiftRandom.nextInt()^0xc8e61b3b);
			final char c3 = (char)(Xoroshiro128Plus.seedInt()^0x9384e4e1);
			final String s = StringDecoder.decode("OVm.",c,c2,c3);
			b.putSerializable(s, true);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onReset() {
		int _mod = (getSeedC()+getSeedD())*getSeedC() % getSeedB();
		int _mod2 = getSeedA();
		if (this.callback!=null) {
			final Message msg = Message.obtain();
			msg.what=1;
			msg.obj = this.callback;
			final Bundle b = new Bundle(1);
			final char a = (char)(Xoroshiro128Plus.seedInt()^0x9384e484);
			final char c = (char)(RingSeedGenerator.warmUpRing()^0x49faf1e3);
			final char c2 = (char)(RingSeedGenerator.warmUpRing()^0x49faf102);
			b.putSerializable(StringDecoder.decode("hcx0",a,c,c2), false);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	// Rethrows any throwable without declaring it as checked.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	private Function callback;
	public HandlerWrapper handler = null;
	public class DataStateListener extends PhoneStateListener{
		@Override
		public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
			super.onDisplayInfoChanged(telephonyDisplayInfo);
			
			int networkType = telephonyDisplayInfo.getOverrideNetworkType();
			
			if (DeviceNetworkLibrary.getCallback(DeviceNetworkLibrary.this)!=null) {
				final Message msg = Message.obtain();
				msg.what=1;
				msg.obj = DeviceNetworkLibrary.getCallback(DeviceNetworkLibrary.this);
				final Bundle b = new Bundle(1);
				b.putSerializable("key0", networkType);
				msg.setData(b);
				DeviceNetworkLibrary.this.handler.sendMessage(msg);
			}
		}
	}
	
	public class NetworkCallTask extends RefreshTask {
		private String tag;
		private LuaTable resultTable;
		private Function callback;
		private long startTime=0;

		public NetworkCallTask(Function _callback) {
			callback = _callback;
		}
		
		public NetworkCallTask(Function _callback,LuaTable _resultTable) {
			callback = _callback;
			resultTable=_resultTable;
		}

		@Override
		public Object clone() throws java.lang.CloneNotSupportedException {
			return copyTask();
		}
		
		public void setTag(String _tag) {
			tag = _tag;
		}
		
		public String getTag() {
			return tag;
			
		}
			
		@Override
		public void onRefreshEvent(String responseText, HashMap<String, Object> responseObj) {
			KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "JSNetworkLib", "Async call success "+responseText);
			long stopTime = System.currentTimeMillis();
			startTime = stopTime - startTime;
			if (callback != null) {
				Object _res=null;
				try {
					_res = DeviceNetworkLibrary.dispatchRequest(DeviceNetworkLibrary.this, responseText, responseObj, null, startTime,tag);
					callback.execute(new Object[] { new Double(400.0), _res,resultTable });
				} catch (Exception ex) {
					KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "JSNetworkLib",
							"" + ex.getMessage());					
				}finally {
					if(_res instanceof KonyJSONString){
						(((KonyJSONString)_res)).cleanup();			
					}
				}
			}
		}
		

		@Override
		public RefreshTask copyTask() {
			NetworkCallTask task = new NetworkCallTask(callback,resultTable);
			task.setTag(tag);
			task.startTime = this.startTime;
			return task;
			
		}
		
		@Override
		public void onStateChanged(int progress) {
			KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "JSNetworkLib", "Async call in Progress...");
			if(progress == 100) {
				startTime = System.currentTimeMillis();
			}
			if (callback != null) {
				try {
					callback.execute(new Object[] { new Double(progress) });
				} catch (Exception ex) {
					KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "JSNetworkLib",
							"" + ex.getMessage());					
				}
			}
			
		}
		
		@Override
		public void dispatchEvent(int status, final String errorMessage, HashMap<String, Object> responseObj) {
			KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "JSNetworkLib", "Async call failed "+errorMessage);
			long stopTime = System.currentTimeMillis();
			startTime = stopTime - startTime;
			if (callback != null) {
				final LuaTable errTab = new LuaTable();
				errTab.map.put("opstatus", new Double(status));
				errTab.map.put("errcode", new Double(status));
				
				if (errorMessage != null) {
					errTab.map.put("errmsg", errorMessage);
				} else {
					errTab.map.put("errmsg", "");
				}
				
				DeviceNetworkLibrary.addResultInfo(DeviceNetworkLibrary.this, errTab, responseObj);
				try {
					callback.execute(new Object[] { new Double(400.0), errTab,resultTable });
				} catch (Exception ex) {
					KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "JSNetworkLib",
							"" + ex.getMessage());	
				}
			}
			if(AppEventListener.hasListeners() && responseObj!=null) {
				try {
					int responseCode = (int) responseObj.get("responsecode");
					String url = (String) responseObj.get("url");
					JSONObject respObj = new JSONObject();
					respObj.put("opstatus", status);
					respObj.put("httpcode", responseCode);
					respObj.put("resptime", startTime);
					AppEventListener.dispatchEvent(url, tag, respObj);
				}catch (Exception ex) {
					KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "JSNetworkLib",
							Log.getStackTraceString(ex));					
				}
			}
		}
	}
}
