package app.bridge;

import java.util.Hashtable;

/**
 * The classifier for a quantized (8-bit) model (modelType 1).
 */
public class QuantizedImageClassifier extends ImageClassifier {
    public QuantizedImageClassifier(Hashtable configMap, long threadCount) {
        super(configMap, threadCount);
    }
}
