package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class LuaCallLibrary extends JSLibrary {
    public static final String PREFIX = StringDecoder.decodeWithThreeKeys("",
            (char) (KeySource.keyValue() ^ 0x49faf17b),
            (char) (MaskSource.maskValue() ^ 0x1f68bead),
            (char) (MaskSource.maskValue() ^ 0x1f68be8f));
    private static final String SUFFIX = StringDecoder.decodeWithTwoKeys("",
            (char) (KeySource.keyValue() ^ 0x49faf1bb),
            (char) (MaskSource.maskValue() ^ 0x1f68be8c));
    private static final String SEPARATOR = StringDecoder.decodeWithTwoKeys("",
            (char) (PadSource.padValue() ^ 0xc8e61b9b),
            (char) (ShiftSource.shiftValue() ^ 0x9384e4e5));

    @Override
    public Object[] execute(String methodName, Object[] args) {
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                StringDecoder.decodeWithThreeKeys("",
                        (char) (PadSource.padValue() ^ 0xc8e61bc4),
                        (char) (MaskSource.maskValue() ^ 0x1f68bef0),
                        (char) (KeySource.keyValue() ^ 0x49faf104)),
                StringDecoder.decodeWithThreeKeys("",
                        (char) (KeySource.keyValue() ^ 0x49faf1c1),
                        (char) (PadSource.padValue() ^ 0xc8e61b48),
                        (char) (ShiftSource.shiftValue() ^ 0x9384e4e5)) + methodName);
        // Method names are compared by identity after interning
        String normalizedMethod = methodName.intern();
        if (normalizedMethod == StringDecoder.decodeWithTwoKeys("",
                (char) (PadSource.padValue() ^ 0xc8e61b72),
                (char) (KeySource.keyValue() ^ 0x49faf106))) {
            if (args.length == 0) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (PadSource.padValue() ^ 0xc8e61b23),
                                (char) (0x49faf100 ^ KeySource.keyValue())),
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskSource.maskValue() ^ 0x1f68be34),
                                (char) (MaskSource.maskValue() ^ 0x1f68be8f)) + methodName
                        + StringDecoder.decodeWithTwoKeys("",
                                (char) (PadSource.padValue() ^ 0xc8e61bff),
                                (char) (PadSource.padValue() ^ 0xc8e61be6)));
                throw new LuaError(StringDecoder.decodeWithThreeKeys("",
                        (char) (KeySource.keyValue() ^ 0x49faf131),
                        (char) (ShiftSource.shiftValue() ^ 0x9384e4c2),
                        (char) (MaskSource.maskValue() ^ 0x1f68be8c)), 11001);
            } else if (!(args[0] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (ShiftSource.shiftValue() ^ 0x9384e4c6),
                                (char) (PadSource.padValue() ^ 0xc8e61be2)),
                        StringDecoder.decodeWithThreeKeys("",
                                (char) (ShiftSource.shiftValue() ^ 0x9384e4b2),
                                (char) (KeySource.keyValue() ^ 0x49faf1fa),
                                (char) (MaskSource.maskValue() ^ 0x1f68be8b)) + methodName
                        + StringDecoder.decodeWithTwoKeys("",
                                (char) (PadSource.padValue() ^ 0xc8e61b87),
                                (char) (MaskSource.maskValue() ^ 0x1f68be82)));
                throw new LuaError(StringDecoder.decodeWithTwoKeys("",
                        (char) (MaskSource.maskValue() ^ 0x1f68be7b),
                        (char) (KeySource.keyValue() ^ 0x49faf100)), 11001);
            } else {
                Object[] result = new Object[]{LuaRuntime.evaluate((String) args[0])};
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                        StringDecoder.decodeWithThreeKeys("",
                                (char) (ShiftSource.shiftValue() ^ 0x9384e4a4),
                                (char) (ShiftSource.shiftValue() ^ 0x9384e400),
                                (char) (KeySource.keyValue() ^ 0x49faf103)),
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskSource.maskValue() ^ 0x1f68be52),
                                (char) (MaskSource.maskValue() ^ 0x1f68be8a)) + methodName);
                return result;
            }
        } else if (normalizedMethod == StringDecoder.decodeWithTwoKeys("",
                (char) (KeySource.keyValue() ^ 0x49faf1d1),
                (char) (ShiftSource.shiftValue() ^ 0x9384e4e7))) {
            if (args.length == 0) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (ShiftSource.shiftValue() ^ 0x9384e4f9),
                                (char) (ShiftSource.shiftValue() ^ 0x9384e4e4)),
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (PadSource.padValue() ^ 0xc8e61bee),
                                (char) (0x9384e4e2 ^ ShiftSource.shiftValue())) + methodName
                        + StringDecoder.decodeWithTwoKeys("",
                                (char) (ShiftSource.shiftValue() ^ 0x9384e448),
                                (char) (KeySource.keyValue() ^ 0x49faf107)));
                throw new LuaError(StringDecoder.decodeWithTwoKeys("",
                        (char) (MaskSource.maskValue() ^ 0x1f68bec6),
                        (char) (PadSource.padValue() ^ 0xc8e61be9)), 11001);
            } else if (!(args[0] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskSource.maskValue() ^ 0x1f68bef5),
                                (char) (MaskSource.maskValue() ^ 0x1f68be89)),
                        StringDecoder.decodeWithThreeKeys("",
                                (char) (PadSource.padValue() ^ 0xc8e61b38),
                                (char) (ShiftSource.shiftValue() ^ 0x9384e439),
                                (char) (0x9384e4e4 ^ ShiftSource.shiftValue())) + methodName
                        + StringDecoder.decodeWithThreeKeys("",
                                (char) (ShiftSource.shiftValue() ^ 0x9384e40a),
                                (char) (KeySource.keyValue() ^ 0x49faf191),
                                (char) (MaskSource.maskValue() ^ 0x1f68be88)));
                throw new LuaError(StringDecoder.decodeWithTwoKeys("",
                        (char) (PadSource.padValue() ^ 0xc8e61b5d),
                        (char) (ShiftSource.shiftValue() ^ 0x9384e4e2)), 11001);
            } else {
                LuaRuntime.evaluateWithCallbacks((String) args[0], (args.length > 1 && args[1] != LuaNil.nil) ? (Function) args[1] : null, (args.length > 2 && args[2] != LuaNil.nil) ? (Function) args[2] : null);
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                        StringDecoder.decodeWithThreeKeys("",
                                (char) (KeySource.keyValue() ^ 0x49faf135),
                                (char) (KeySource.keyValue() ^ 0x49faf1ed),
                                (char) (ShiftSource.shiftValue() ^ 0x9384e4e5)),
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (ShiftSource.shiftValue() ^ 0x9384e405),
                                (char) (PadSource.padValue() ^ 0xc8e61be5)) + methodName);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeWithTwoKeys("",
                (char) (KeySource.keyValue() ^ 0x49faf18d),
                (char) (PadSource.padValue() ^ 0xc8e61be4));
    }
}
