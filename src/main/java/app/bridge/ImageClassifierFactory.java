/*
 * Checks a script-supplied config table and builds an image classifier from it. createClassifier
 * throws LuaError 101 for a null, non-table or empty config, then reads the optional "modelType"
 * entry, defaulting to 0. Model type 0 selects FloatImageClassifier, 1 selects
 * QuantizedImageClassifier and any other value throws. The config map and thread count go
 * unchanged to the chosen classifier.
 */
package app.bridge;

import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

/**
 * External facing ImageClassifierFactory class which instantiate
 * respective ImageClassifier based on param in configMap.
 */
public class ImageClassifierFactory {

    public static ImageClassifier createClassifier(Object config, long threadCount) {
        ImageClassifier imageClassifier;
        // A null config and an empty or non-table config are rejected with separate messages, so
        // the error text tells the script which case occurred.
        if (config == null) {
            throw new LuaError(101, "Error", "config param of kony.ai.ImageClassifier() can't be null ");
        } else if (!(config instanceof LuaTable && ((LuaTable) config).map.size() > 0)) {
            throw new LuaError(101, "Error",
                    "Invalid type of argument passed to \"config\" param ,expected JSON object");
        }
        Hashtable configMap = ((LuaTable) config).map;

        Object modelTypeKeyValue = configMap.get("modelType");

        int modelType;
        if (modelTypeKeyValue != null) {
            // A null result from the CommonUtil conversion means the value was not accepted as a
            // constant; a non-null result is cast to Double.
            Object modelTypeValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(modelTypeKeyValue, 1);
            if (modelTypeValue == null) {
                throw new LuaError(101, "Error",
                        "Invalid type of value passed to \"modelType\" key ,expected Constant value");
            }
            // intValue truncates, so 1.7 becomes 1 and selects the quantized classifier, while 0.9
            // becomes 0 and selects the float one.
            modelType = ((Double) modelTypeValue).intValue();
        } else {
            // A missing key falls back to the float classifier.
            modelType = 0;
        }
        switch (modelType) {
            case 0:
                imageClassifier = new FloatImageClassifier(configMap, threadCount);
                break;
            case 1:
                imageClassifier = new QuantizedImageClassifier(configMap, threadCount);
                break;
            default:
                throw new LuaError(101, "Error", "Invalid value passed to \"modelType\" key");
        }
        // Return the created ImageClassifier instance
        return imageClassifier;
    }
}
