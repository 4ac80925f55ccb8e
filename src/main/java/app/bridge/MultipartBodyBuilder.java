/*
 * Builds a multipart HTTP entity from either a form's named byte parts or one raw byte payload,
 * and records each input stream it opens so the streams can be closed later. Call setFormFields or
 * setBytes first, then buildEntity, then closeStreams once the entity has been consumed, since the
 * entity reads from those streams. Named parts win: the single payload is used only when there are
 * no parts. A failure while building is logged and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import org.apache.hc.client5.http.entity.mime.HttpMultipartMode;
import org.apache.hc.client5.http.entity.mime.MultipartEntityBuilder;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;

public class MultipartBodyBuilder {
    // Decoded when the class loads; not read anywhere in this class.
    private static final String LABEL;
    /**
     * The same map object the form holds; if the form had no map yet, bytes the form adds later
     * are not seen here.
     */
    private Hashtable<String, RawBytes> parts = null;
    private RawBytes bytes = null;
    /**
     * Streams are appended and never removed, so each buildEntity call adds more for closeStreams
     * to close.
     */
    private ArrayList<InputStream> openStreams = new ArrayList<InputStream>(4);

    static {
        char first = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf4);
        char second = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf156);
        char third = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104);
        LABEL = StringDecoder.decode("", first, second, third);
    }

    public HttpEntity buildEntity() {
        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            // Hashtable key order is unspecified, so parts may not follow insertion order; each
            // map key becomes the part's file name.
            if (parts != null && parts.size() > 0) {
                Set<String> keys = parts.keySet();
                for (Object key : keys) {
                    InputStream stream = parts.get(key).openInputStream2();
                    openStreams.add(stream);
                    builder.addBinaryBody(
                            StringDecoder.decode("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6b),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba0),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
                            stream, ContentType.APPLICATION_OCTET_STREAM, (String) key
                    );
                }
            } else if (bytes != null) {
                // Only the stream and a field name are given, so content type and file name fall
                // to the builder's defaults.
                InputStream stream = bytes.openInputStream2();
                openStreams.add(stream);
                builder.addBinaryBody(
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)),
                        stream);
            }

            builder.setMode(HttpMultipartMode.LEGACY);

            // With neither parts nor bytes set, the entity has no body parts.
            return builder.build();
        } catch (Exception e) {
            // Any exception, including one from opening a stream, is logged at level 0 with its
            // text appended; streams opened before it stay listed for closeStreams.
            KonyApplication.getKonyLoggerInstance().log(
                    0,
                    StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16d),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                    StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf147),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f2),
                            (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())) + e.toString()
            );
        }
        return null;
    }

    public void setBytes(RawBytes bytes) {
        this.bytes = bytes;
    }

    /**
     * Each recorded stream goes to a CommonUtil helper; the list is left as it is.
     */
    public void closeStreams() {
        if (openStreams == null || openStreams.size() == 0) {
            return;
        } else {
            for (InputStream stream : openStreams) {
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(stream);
            }
        }
    }

    /**
     * A null form leaves any earlier parts in place.
     */
    public void setFormFields(FormFields formFields) {
        if (formFields != null) {
            parts = formFields.getBytes();
        }
    }
}
