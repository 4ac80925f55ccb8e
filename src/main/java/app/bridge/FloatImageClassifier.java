package app.bridge;

import java.util.Hashtable;

/**
 * The classifier for a float model (modelType 0).
 */
public class FloatImageClassifier extends ImageClassifier {
    public FloatImageClassifier(Hashtable configMap, long threadCount) {
        super(configMap, threadCount);
    }
}
