package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class TableFunctionLibrary extends JSLibrary {

    public static final String TEXT_E45A = StringDecoder.decode("",
            (char) (XorKey9384.value() ^ 0x9384e45a),
            (char) (XorKey9384.value() ^ 0x9384e47d),
            (char) (XorKey1F68.value() ^ 0x1f68be8b));

    public static final String TEXT_F15C = StringDecoder.decode("",
            (char) (XorKey49FA.value() ^ 0x49faf15c),
            (char) (XorKeyC8E6.value() ^ 0xc8e61b16),
            (char) (XorKeyC8E6.value() ^ 0xc8e61be5));

    public static final String TEXT_F1C0 = StringDecoder.decodePair("",
            (char) (XorKey49FA.value() ^ 0x49faf1c0),
            (char) (XorKey1F68.value() ^ 0x1f68be8b));

    public static final String TEXT_BE9A = StringDecoder.decodePair("",
            (char) (XorKey1F68.value() ^ 0x1f68be9a),
            (char) (XorKey9384.value() ^ 0x9384e4e3));

    public static final String TEXT_F197 = StringDecoder.decode("",
            (char) (XorKey49FA.value() ^ 0x49faf197),
            (char) (XorKey1F68.value() ^ 0x1f68be98),
            (char) (XorKeyC8E6.value() ^ 0xc8e61be0));

    public static final String TEXT_BE22 = StringDecoder.decodePair("",
            (char) (XorKey1F68.value() ^ 0x1f68be22),
            (char) (XorKey1F68.value() ^ 0x1f68be8e));

    @Override
    public String getNameSpace() {
        return StringDecoder.decodePair("",
                (char) (XorKey1F68.value() ^ 0x1f68beba),
                (char) (XorKey1F68.value() ^ 0x1f68be8e));
    }

    // Dispatches by identity on the interned function name
    @Override
    public final Object[] execute(String name, Object[] params) {
        String hash = name.intern();
        if (hash == StringDecoder.decode("",
                (char) (XorKeyC8E6.value() ^ 0xc8e61b87),
                (char) (XorKey49FA.value() ^ 0x49faf1d0),
                (char) (XorKey49FA.value() ^ 0x49faf107))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                StringDecoder.decode("",
                    (char) (XorKey1F68.value() ^ 0x1f68bed6),
                    (char) (XorKey9384.value() ^ 0x9384e475),
                    (char) (XorKey49FA.value() ^ 0x49faf105)),
                StringDecoder.decodePair("",
                    (char) (XorKeyC8E6.value() ^ 0xc8e61b8a),
                    (char) (XorKey9384.value() ^ 0x9384e4e7)));
            bindFunctions(params);
        } else if (hash == StringDecoder.decodePair("",
                (char) (XorKeyC8E6.value() ^ 0xc8e61bf1),
                (char) (XorKeyC8E6.value() ^ 0xc8e61be9))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                StringDecoder.decode("",
                    (char) (XorKey9384.value() ^ 0x9384e4a9),
                    (char) (XorKey49FA.value() ^ 0x49faf183),
                    (char) (XorKey49FA.value() ^ 0x49faf100)),
                StringDecoder.decodePair("",
                    (char) (XorKey1F68.value() ^ 0x1f68be62),
                    (char) (XorKey49FA.value() ^ 0x49faf10d)));
            bindFunctionsWithTable(params);
        } else if (hash == StringDecoder.decode("",
                (char) (XorKey9384.value() ^ 0x9384e43b),
                (char) (XorKey49FA.value() ^ 0x49faf187),
                (char) (XorKey1F68.value() ^ 0x1f68be8f))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                StringDecoder.decodePair("",
                    (char) (XorKey49FA.value() ^ 0x49faf16b),
                    (char) (XorKey9384.value() ^ 0x9384e4e1)),
                StringDecoder.decodePair("",
                    (char) (XorKey9384.value() ^ 0x9384e490),
                    (char) (XorKey49FA.value() ^ 0x49faf106)));
            NativeTableBridge.getInstance().reset();
        } else if (hash == StringDecoder.decodePair("",
                (char) (XorKey9384.value() ^ 0x9384e483),
                (char) (XorKey9384.value() ^ 0x9384e4e9))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                StringDecoder.decode("",
                    (char) (XorKey9384.value() ^ 0x9384e49e),
                    (char) (XorKey49FA.value() ^ 0x49faf18d),
                    (char) (XorKey49FA.value() ^ 0x49faf102)),
                StringDecoder.decodePair("",
                    (char) (XorKey1F68.value() ^ 0x1f68bea5),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61be8)));
            closeTable(params);
        } else if (hash == StringDecoder.decode("",
                (char) (XorKey9384.value() ^ 0x9384e464),
                (char) (XorKey9384.value() ^ 0x9384e4b1),
                (char) (XorKey49FA.value() ^ 0x49faf101))) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                StringDecoder.decode("",
                    (char) (XorKey1F68.value() ^ 0x1f68bee4),
                    (char) (XorKey49FA.value() ^ 0x49faf144),
                    (char) (XorKey49FA.value() ^ 0x49faf104)),
                StringDecoder.decode("",
                    (char) (XorKey9384.value() ^ 0x9384e444),
                    (char) (XorKey49FA.value() ^ 0x49faf1f4),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61be0)));
            describeTable(params);
        }
        return null;
    }

    public void describeTable(Object[] params) {
        if (params == null || params.length < 1) {
            throw new LuaError(101,
                StringDecoder.decodePair("",
                    (char) (XorKey49FA.value() ^ 0x49faf15b),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61be7)),
                StringDecoder.decode("",
                    (char) (XorKeyC8E6.value() ^ 0xc8e61b57),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61b21),
                    (char) (XorKey9384.value() ^ 0x9384e4e5)));
        }
        LuaTable table = params[0] instanceof LuaTable ? ((LuaTable) params[0]) : null;
        if (table == null) {
            throw new LuaError(100,
                StringDecoder.decodePair("",
                    (char) (XorKey1F68.value() ^ 0x1f68bed1),
                    (char) (XorKey49FA.value() ^ 0x49faf104)),
                StringDecoder.decodePair("",
                    (char) (XorKey49FA.value() ^ 0x49faf132),
                    (char) (XorKey1F68.value() ^ 0x1f68be89)));
        }
        String messageTemplate = String.format(
            StringDecoder.decodePair("",
                (char) (XorKey49FA.value() ^ 0x49faf1d4),
                (char) (XorKey49FA.value() ^ 0x49faf10d)),
            StringDecoder.decode("",
                (char) (XorKey1F68.value() ^ 0x1f68be65),
                (char) (XorKey1F68.value() ^ 0x1f68be81),
                (char) (XorKey1F68.value() ^ 0x1f68be8a)),
            params[0].getClass().getSimpleName());
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
            StringDecoder.decode("",
                (char) (XorKey1F68.value() ^ 0x1f68be77),
                (char) (XorKey1F68.value() ^ 0x1f68bef4),
                (char) (XorKey9384.value() ^ 0x9384e4e4)), messageTemplate);
        NativeTableBridge.getInstance().describe(table);
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
            StringDecoder.decodePair("",
                (char) (XorKey9384.value() ^ 0x9384e4bb),
                (char) (XorKey1F68.value() ^ 0x1f68be82)),
            StringDecoder.decode("",
                (char) (XorKey49FA.value() ^ 0x49faf164),
                (char) (XorKey9384.value() ^ 0x9384e407),
                (char) (XorKey1F68.value() ^ 0x1f68be8e)));
    }

    public void bindFunctions(Object[] params) {
        if (params == null || params.length < 2) {
            throw new LuaError(101,
                StringDecoder.decodePair("",
                    (char) (XorKey1F68.value() ^ 0x1f68be7e),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61be1)),
                StringDecoder.decodePair("",
                    (char) (XorKey1F68.value() ^ 0x1f68be11),
                    (char) (0x49faf100 ^ XorKey49FA.value())));
        }
        Function errorCB = (params[0] instanceof Function) ? ((Function) params[0]) : null;
        if (errorCB == null) {
            throw new LuaError(100,
                StringDecoder.decode("",
                    (char) (XorKey1F68.value() ^ 0x1f68be0d),
                    (char) (XorKey49FA.value() ^ 0x49faf18f),
                    (char) (XorKey49FA.value() ^ 0x49faf103)),
                StringDecoder.decode("",
                    (char) (XorKeyC8E6.value() ^ 0xc8e61bef),
                    (char) (XorKey9384.value() ^ 0x9384e461),
                    (char) (0x49faf103 ^ XorKey49FA.value())));
        }
        Function restCallback = (params[1] instanceof Function) ? ((Function) params[1]) : null;
        if (restCallback == null) {
            throw new LuaError(100,
                StringDecoder.decode("",
                    (char) (XorKeyC8E6.value() ^ 0xc8e61b20),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61b30),
                    (char) (XorKey1F68.value() ^ 0x1f68be89)),
                StringDecoder.decode("",
                    (char) (XorKey9384.value() ^ 0x9384e47c),
                    (char) (XorKey9384.value() ^ 0x9384e4b3),
                    (char) (XorKey49FA.value() ^ 0x49faf102)));
        }
        String messageTemplate = String.format(
            StringDecoder.decodePair("",
                (char) (XorKey1F68.value() ^ 0x1f68bedd),
                (char) (XorKey9384.value() ^ 0x9384e4e0)),
            StringDecoder.decodePair("",
                (char) (XorKeyC8E6.value() ^ 0xc8e61b4a),
                (char) (XorKey1F68.value() ^ 0x1f68be8c)),
            params[0].getClass().getSimpleName(), params[1].getClass().getSimpleName());
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
            StringDecoder.decodePair("",
                (char) (XorKey49FA.value() ^ 0x49faf150),
                (char) (XorKey9384.value() ^ 0x9384e4e6)), messageTemplate);
        NativeTableBridge.getInstance().bind(errorCB, restCallback);
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
            StringDecoder.decode("",
                (char) (XorKey1F68.value() ^ 0x1f68beb2),
                (char) (XorKey9384.value() ^ 0x9384e489),
                (char) (0x49faf100 ^ XorKey49FA.value())),
            StringDecoder.decodePair("",
                (char) (XorKey1F68.value() ^ 0x1f68be6c),
                (char) (XorKey9384.value() ^ 0x9384e4e8)));
    }

    public void bindFunctionsWithTable(Object[] params) {
        if (params == null || params.length < 3) {
            throw new LuaError(101,
                StringDecoder.decodePair("",
                    (char) (XorKey49FA.value() ^ 0x49faf1e2),
                    (char) (XorKey49FA.value() ^ 0x49faf104)),
                StringDecoder.decodePair("",
                    (char) (XorKey9384.value() ^ 0x9384e4a8),
                    (char) (XorKey9384.value() ^ 0x9384e4e1)));
        }
        Function errorCB = (params[0] instanceof Function) ? ((Function) params[0]) : null;
        if (errorCB == null) {
            throw new LuaError(100,
                StringDecoder.decodePair("",
                    (char) (XorKey49FA.value() ^ 0x49faf18b),
                    (char) (XorKey9384.value() ^ 0x9384e4e9)),
                StringDecoder.decodePair("",
                    (char) (XorKey49FA.value() ^ 0x49faf117),
                    (char) (XorKey9384.value() ^ 0x9384e4e5)));
        }
        Function restCallback = (params[1] instanceof Function) ? ((Function) params[1]) : null;
        if (restCallback == null) {
            throw new LuaError(100,
                StringDecoder.decodePair("",
                    (char) (XorKey9384.value() ^ 0x9384e451),
                    (char) (XorKey1F68.value() ^ 0x1f68be83)),
                StringDecoder.decodePair("",
                    (char) (XorKey9384.value() ^ 0x9384e40b),
                    (char) (XorKey9384.value() ^ 0x9384e4e0)));
        }
        LuaTable dataTable = (params[2] instanceof LuaTable) ? ((LuaTable) params[2]) : null;
        if (dataTable == null) {
            throw new LuaError(100,
                StringDecoder.decode("",
                    (char) (XorKey9384.value() ^ 0x9384e4b6),
                    (char) (XorKey1F68.value() ^ 0x1f68be8d),
                    (char) (XorKey1F68.value() ^ 0x1f68be8b)),
                StringDecoder.decodePair("",
                    (char) (XorKey9384.value() ^ 0x9384e436),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61be2)));
        }
        String messageTemplate = String.format(
            StringDecoder.decode("",
                (char) (XorKey49FA.value() ^ 0x49faf15c),
                (char) (XorKey49FA.value() ^ 0x49faf1f7),
                (char) (0xc8e61be2 ^ XorKeyC8E6.value())),
            StringDecoder.decode("",
                (char) (XorKey49FA.value() ^ 0x49faf110),
                (char) (XorKeyC8E6.value() ^ 0xc8e61b6d),
                (char) (0x9384e4e0 ^ XorKey9384.value())),
            params[0].getClass().getSimpleName(), params[1].getClass().getSimpleName(),
            params[2].getClass().getSimpleName());
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
            StringDecoder.decode("",
                (char) (XorKey49FA.value() ^ 0x49faf18c),
                (char) (XorKeyC8E6.value() ^ 0xc8e61baa),
                (char) (XorKeyC8E6.value() ^ 0xc8e61be5)), messageTemplate);
        NativeTableBridge.getInstance().bindWithTable(errorCB, restCallback, dataTable);
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
            StringDecoder.decodePair("",
                (char) (XorKey1F68.value() ^ 0x1f68bedf),
                (char) (XorKeyC8E6.value() ^ 0xc8e61be0)),
            StringDecoder.decodePair("",
                (char) (XorKey49FA.value() ^ 0x49faf1a2),
                (char) (XorKey9384.value() ^ 0x9384e4e2)));
    }

    public void closeTable(Object[] params) {
        if (params == null || params.length < 1) {
            throw new LuaError(101,
                StringDecoder.decode("",
                    (char) (XorKey1F68.value() ^ 0x1f68bece),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61bab),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61be5)),
                StringDecoder.decode("",
                    (char) (XorKey1F68.value() ^ 0x1f68be02),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61bbc),
                    (char) (XorKey1F68.value() ^ 0x1f68be88)));
        }
        LuaTable table = params[0] instanceof LuaTable ? ((LuaTable) params[0]) : null;
        if (table == null) {
            throw new LuaError(100,
                StringDecoder.decodePair("",
                    (char) (XorKey49FA.value() ^ 0x49faf179),
                    (char) (XorKeyC8E6.value() ^ 0xc8e61be2)),
                StringDecoder.decodePair("",
                    (char) (XorKey1F68.value() ^ 0x1f68bef9),
                    (char) (XorKey1F68.value() ^ 0x1f68be89)));
        }
        String messageTemplate = String.format(
            StringDecoder.decode("",
                (char) (XorKeyC8E6.value() ^ 0xc8e61bdf),
                (char) (XorKeyC8E6.value() ^ 0xc8e61b46),
                (char) (XorKeyC8E6.value() ^ 0xc8e61be0)),
            StringDecoder.decodePair("",
                (char) (XorKeyC8E6.value() ^ 0xc8e61b87),
                (char) (XorKey1F68.value() ^ 0x1f68be8e)),
            params[0].getClass().getSimpleName());
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
            StringDecoder.decodePair("",
                (char) (XorKeyC8E6.value() ^ 0xc8e61ba8),
                (char) (0xc8e61be2 ^ XorKeyC8E6.value())), messageTemplate);
        NativeTableBridge.getInstance().close(table);
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
            StringDecoder.decodePair("",
                (char) (XorKey9384.value() ^ 0x9384e4f3),
                (char) (XorKey49FA.value() ^ 0x49faf10c)),
            StringDecoder.decodePair("",
                (char) (XorKeyC8E6.value() ^ 0xc8e61be4),
                (char) (0x49faf10c ^ XorKey49FA.value())));
    }
}
