package app.bridge;

import android.util.Log;

import com.solvavo.api.io.RawBytes;

import java.util.Hashtable;

/**
 * A classifier made by ImageClassifierFactory from the config table of kony.ai.ImageClassifier():
 * ImageClassifierLibrary gives it an input and starts it, and KonyMLCamera passes it each preview
 * frame. The model engine (TF Lite) is not served here, so no model is run: start and classify
 * only log.
 */
public abstract class ImageClassifier {
    private static final String TAG = "ImageClassifier";
    protected final Hashtable configMap;
    protected final long threadCount;
    protected RawBytes input;

    protected ImageClassifier(Hashtable configMap, long threadCount) {
        this.configMap = configMap;
        this.threadCount = threadCount;
    }

    public void setInput(RawBytes input) {
        this.input = input;
    }

    public void start() {
        Log.w(TAG, "no model engine: input not classified");
    }

    // data is one camera frame in the given ImageFormat (NV21 from the preview).
    public void classify(byte[] data, int format, int width, int height) {
        Log.w(TAG, "no model engine: frame not classified");
    }
}
