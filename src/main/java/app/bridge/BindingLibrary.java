package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class BindingLibrary extends JSLibrary {
	private final static String decodedNameA = StringDecoder.decode("",(char)(app.bridge.CharKeyB.nextSeedInt() ^ 0x1f68befc), (char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e4a3), (char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e4e0));
	private final static String decodedNameB = StringDecoder.decodeInterned("",(char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e4aa), (char)(app.bridge.CharKeyD.nextInt() ^ 0xc8e61be8));

    @Override
    public Object[] execute(String methodName, Object[] params) {
        if (methodName.intern() == StringDecoder.decode("",(char)(app.bridge.CharKeyB.nextSeedInt() ^ 0x1f68bed9), (char)(app.bridge.CharKeyD.nextInt() ^ 0xc8e61bbd), (char)(app.bridge.CharKeyD.nextInt() ^ 0xc8e61be0))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodeInterned("",(char)(app.bridge.CharKeyD.nextInt() ^ 0xc8e61b3d), (char)(app.bridge.CharKeyB.nextSeedInt() ^ 0x1f68be8a)),
              StringDecoder.decode("",(char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e463), (char)(app.bridge.CharKeyB.nextSeedInt() ^ 0x1f68bede), (char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e4e0)));

            if ((params.length != 2) || (params[0] == LuaNil.nil) ||
              !(params[0] instanceof LuaTable) ||
              (params[1] == LuaNil.nil)) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodeInterned("",(char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e41f), (char)(app.bridge.CharKeyB.nextSeedInt() ^ 0x1f68be8e)),
                  StringDecoder.decode("",(char)(app.bridge.CharKeyB.nextSeedInt() ^ 0x1f68be2d), (char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e4ba), (char)(0x1f68be8e ^ app.bridge.CharKeyB.nextSeedInt())));
                throw new LuaError(202, StringDecoder.decodeInterned("",(char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e4e5), (char)(app.bridge.CharKeyB.nextSeedInt() ^ 0x1f68be83)), StringDecoder.decodeInterned("",(char)(app.bridge.RingSeedGenerator.warmUpRing() ^ 0x49faf133), (char)(0xc8e61be4 ^ app.bridge.CharKeyD.nextInt())));
            }

	 WidgetMainThread.selectListItem(WidgetLoadWaiter.toStringArray(params[0]), params[1]);
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decode("",(char)(app.bridge.RingSeedGenerator.warmUpRing() ^ 0x49faf105), (char)(app.bridge.RingSeedGenerator.warmUpRing() ^ 0x49faf1aa), (char)(0xc8e61be4 ^ app.bridge.CharKeyD.nextInt())),
              StringDecoder.decode("",(char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e4c2), (char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e433), (char)(app.bridge.CharKeyA.seedInt() ^ 0x9384e4e0)));
        }

        InteractionDelay.sleepQuietly(WidgetLoadWaiter.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        return null;
    }

	@Override
	public String getNameSpace() {
		return StringDecoder.decodeInterned("",(char)(app.bridge.CharKeyD.nextInt() ^ 0xc8e61b0f), (char)(app.bridge.CharKeyD.nextInt() ^ 0xc8e61be6));
	}
}
