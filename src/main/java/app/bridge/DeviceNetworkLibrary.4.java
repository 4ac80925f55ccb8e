package app.bridge;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSONString;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class DeviceNetworkLibrary extends JSLibrary implements GeofenceStateListener {
	private Object callNetwork(String method,HashMap<String,Object> args,StatusException exception,long endTime,String callbackFuncName){
	    long start=System.currentTimeMillis();
	    LuaTable table;
        Object status;
        Object result;
        KonyLogger logger= KonyApplication.getKonyLoggerInstance();
        // guard arithmetic; the value itself is not used
        int guard = (guardBase() + guardOffset()) * guardBase() % guardModulus();
        guardStep();
        logger.log(0,  StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bda), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), Thread.currentThread()+StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ee), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))+new Date(start).toGMTString()+StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b05), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))+start +StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bff), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
        if(method==null||method.length()<=0) {
            table= new LuaTable();
            status = table;
            fillNetworkTable(table, args);
            if (exception == null) {
                table.map.put(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e477), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), new Double(1013));
                table.map.put(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), new Double(1013));
                table.map.put(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
            } else {
                table.map.put(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be65), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), new Double(exception.getCode()));
                table.map.put(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf172), (char) (0x9384e4e0^Xoroshiro128Plus.seedInt())), new Double(exception.getCode()));
                table.map.put(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b79), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)), exception.getErrorMessage());
            }
            result=null;
        }else{
            table= new LuaTable();
            status = table;
            fillNetworkTable(table, args);
            KonyJSONString parser=new KonyJSONString(method , table );
            if(!parser.parse()){
                table.map.put(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be69), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), new Double(1013.0));
                table.map.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), new Double(1013.0));
                table.map.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1be), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf195), (char) (0x9384e4e2^Xoroshiro128Plus.seedInt())));
                table.map.put(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be90), (char) (0x9384e4e0^Xoroshiro128Plus.seedInt())), method);
                parser.cleanup();
                result=null;
            }
            else{
                if(AppEventListener.hasListeners()){
                    result=KonyJSVM.getProperty(parser.getJSObject(),StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
                    status=parser;
                }else{
                    status=parser;
                    result=null;
                }
            }
        }
		if(!AppEventListener.hasListeners()){
		     return status;
        }
		try{
            Double timeout=(Double)args.get(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b80), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
            String callbackFuncId=(String)args.get(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            JSONObject json=new JSONObject();
            if(result!=null&&result!=LuaNil.nil){
                json.put(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf173), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)),result instanceof Double?((Double)result).intValue():result);
            }
            json.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e463), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),timeout.intValue());
            json.put(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),endTime);
            int dispatchGuard = (guardBase() + guardOffset()) * guardBase() % guardModulus();
            guardStep();
            AppEventListener.dispatchEvent(callbackFuncId,callbackFuncName,json);
        }catch (Exception e){
		    KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),Log.getStackTraceString(e));
        }
		return status;
	}

}
