package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class RequestLibrary extends JSLibrary {
    private static final String fieldOne = StringDecoder.decodeInterned("",
            (char)(KonyBootstrapLoader.mask() ^ 0x49faf174),
            (char)(KonyBootstrapLoader.mask() ^ 0x49faf10c));
    private static final String fieldTwo = StringDecoder.decodeInterned("",
            (char)(StartupMask.mask() ^ 0x1f68be7f),
            (char)(LaunchMask.mask() ^ 0x9384e4e2));

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("",
                (char)(InitMask.mask() ^ 0xc8e61bff),
                (char)(LaunchMask.mask() ^ 0x9384e4e7));
    }

    @Override
    public Object[] execute(String functionName, Object[] args) {
        if (functionName.intern() == StringDecoder.decode("",
                (char)(KonyBootstrapLoader.mask() ^ 0x49faf11b),
                (char)(StartupMask.mask() ^ 0x1f68be4e),
                (char)(InitMask.mask() ^ 0xc8e61be2))) {

            KonyApplication.getKonyLoggerInstance()
                    .ББ0411Б04110411ББ(
                            1,
                            StringDecoder.decodeInterned("",
                                    (char)(LaunchMask.mask() ^ 0x9384e43c),
                                    (char)(KonyBootstrapLoader.mask() ^ 0x49faf10c)),
                            StringDecoder.decode("",

                                    (char)(InitMask.mask() ^ 0xc8e61b5b),
                                    (char)(StartupMask.mask() ^ 0x1f68bef4),
                                    (char)(KonyBootstrapLoader.mask() ^ 0x49faf107)));

            if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
                        1,
                        StringDecoder.decodeInterned("",
                                (char)(KonyBootstrapLoader.mask() ^ 0x49faf189),
                                (char)(InitMask.mask() ^ 0xc8e61be5)),
                        StringDecoder.decode("",
                                (char)(StartupMask.mask() ^ 0x1f68bef1),
                                (char)(KonyBootstrapLoader.mask() ^ 0x49faf15d),
                                (char)(LaunchMask.mask() ^ 0x9384e4e0)));
                throw new LuaError(202,
                        StringDecoder.decodeInterned("",
                                (char)(LaunchMask.mask() ^ 0x9384e423),
                                (char)(StartupMask.mask() ^ 0x1f68be88)),
                        StringDecoder.decodeInterned("",
                                (char)(KonyBootstrapLoader.mask() ^ 0x49faf195),
                                (char)(KonyBootstrapLoader.mask() ^ 0x49faf100)));
            }

            WidgetMainThread.scrollToRowWidget(KonyUtils.toStringArray(args[0]),
                    ((Double)((LuaTable)args[1]).getTable(StringDecoder.decode("",

                            (char)(InitMask.mask() ^ 0xc8e61bfc),
                            (char)(KonyBootstrapLoader.mask() ^ 0x49faf14d),
                            (char)(InitMask.mask() ^ 0xc8e61be5)))).intValue(),

                    ((Double)((LuaTable)args[1]).getTable(StringDecoder.decode("",

                            (char)(InitMask.mask() ^ 0xc8e61ba9),
                            (char)(InitMask.mask() ^ 0xc8e61bc7),
                            (char)(InitMask.mask() ^ 0xc8e61be1)))).intValue());

            KonyApplication.getKonyLoggerInstance()
                    .ББ0411Б04110411ББ(1,

                            StringDecoder.decodeInterned("",
                                    (char)(KonyBootstrapLoader.mask() ^ 0x49faf16c),
                                    (char)(StartupMask.mask() ^ 0x1f68be83)),
                            StringDecoder.decodeInterned("",
                                    (char)(StartupMask.mask() ^ 0x1f68be45),
                                    (char)(KonyBootstrapLoader.mask() ^ 0x49faf10c)));
        }

        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        return null;
    }
}
