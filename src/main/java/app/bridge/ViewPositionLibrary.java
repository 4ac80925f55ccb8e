package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class ViewPositionLibrary extends JSLibrary {

    private static final String LogTagThree = StringDecoder.decode("", (char) (KeyAlpha.seed() ^ 0x49faf1e0),
            (char) (KeyGamma.seed() ^ 0x9384e4d7), (char) (KeyAlpha.seed() ^ 0x49faf106));
    private static final String LogTagFour = StringDecoder.decodeInterned("", (char) (KeyAlpha.seed() ^ 0x49faf177), (char) (KeyBeta.seed() ^ 0x1f68be88));

    @Override
    public Object[] execute(String functionName, Object[] parameters) {
        if (functionName.intern() == StringDecoder.decodeInterned("", (char) (KeyGamma.seed() ^ 0x9384e474), (char) (KeyDelta.seed() ^ 0xc8e61be4))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                    StringDecoder.decodeInterned("", (char) (KeyAlpha.seed() ^ 0x49faf127), (char) (KeyAlpha.seed() ^ 0x49faf100)),
                    StringDecoder.decodeInterned("", (char) (KeyDelta.seed() ^ 0xc8e61b52), (char) (KeyGamma.seed() ^ 0x9384e4e2)));
            if (parameters.length != 2 || parameters[0] == LuaNil.nil || !(parameters[0] instanceof LuaTable)
                    || parameters[1] == LuaNil.nil || !(parameters[1] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                        StringDecoder.decode("", (char) (KeyGamma.seed() ^ 0x9384e4fc), (char) (KeyGamma.seed() ^ 0x9384e419), (char) (KeyAlpha.seed() ^ 0x49faf106)),
                        StringDecoder.decodeInterned("", (char) (KeyGamma.seed() ^ 0x9384e438), (char) (KeyGamma.seed() ^ 0x9384e4e3)));
                throw new LuaError(202, StringDecoder.decodeInterned("", (char) (KeyBeta.seed() ^ 0x1f68becc), (char) (KeyGamma.seed() ^ 0x9384e4e5)),
                        StringDecoder.decode("", (char) (KeyAlpha.seed() ^ 0x49faf1d3), (char) (KeyBeta.seed() ^ 0x1f68be71), (char) (KeyGamma.seed() ^ 0x9384e4e7)));
            }

            final String[] items = KonyUtils.toStringArray(parameters[0]);
            final Vector<Double> indexes = ((LuaTable) parameters[1]).list;
            final float xAxis = indexes.get(0).floatValue();
            final float yAxis = indexes.get(1).floatValue();
            WidgetMainThread.scrollWebTo(items, new float[]{xAxis, yAxis});

            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                    StringDecoder.decode("", (char) (KeyGamma.seed() ^ 0x9384e484), (char) (KeyDelta.seed() ^ 0xc8e61b27),
                            (char) (KeyBeta.seed() ^ 0x1f68be88)),
                    StringDecoder.decodeInterned("", (char) (KeyGamma.seed() ^ 0x9384e414),
                            (char) (KeyDelta.seed() ^ 0xc8e61be1)));
        }

        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();


        return null;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("", (char) (KeyGamma.seed() ^ 0x9384e4bd), (char) (KeyDelta.seed() ^ 0xc8e61be7));
    }

}
