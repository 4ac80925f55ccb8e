/*
 * Builds a multipart HTTP entity from the stored name/value pairs: plain pairs become text parts,
 * and "filename=" pairs become file parts when the file exists. Call setPairs, or fill pairs,
 * before buildEntity.
 */
package app.bridge;

import android.net.Uri;

import com.solvavo.android.KonyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.hc.client5.http.entity.mime.MultipartEntityBuilder;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

public class MultipartPostBuilder {
    private static final String TAG = "MultiPartHttpPost";
    public List<NameValuePair> pairs = new ArrayList<>();


    public void setPairs(List<NameValuePair> pairs) {
        this.pairs = pairs;
    }



    public HttpEntity buildEntity() {
        MultipartEntityBuilder multipartBuilder = MultipartEntityBuilder.create();

        try {
            for (int index = 0; index < this.pairs.size(); ++index) {
                // Every pair must be a BasicNameValuePair, because any other implementation fails
                // this cast and the catch then returns null.
                BasicNameValuePair pair = (BasicNameValuePair)this.pairs.get(index);
                String key = pair.getName();
                // "filename=<field>" entries carry a file URI that is attached as a JPEG part
                if (key.startsWith("filename=")) {
                    Uri uri = Uri.parse(pair.getValue());
                    File file = new File(uri.getPath());
                    // A missing file is skipped without logging, so the entity simply lacks that
                    // field.
                    if (file.exists()) {
                        // The part name is the text after the first "=", so "filename=photo" sends
                        // field "photo", with the file's own name as its filename.
                        multipartBuilder.addBinaryBody(
                                key.substring(key.indexOf("=") + 1), file, ContentType.IMAGE_JPEG, file.getName()
                        );
                    }
                } else {
                    multipartBuilder.addTextBody(key, pair.getValue());
                }
            }
        } catch (Exception exception) {
            KonyApplication.getKonyLoggerInstance().log(2, TAG, exception.getMessage());
            // Callers must handle null here, because the failure is only logged, at level 2.
            return null;
        }

        return multipartBuilder.build();
    }
}
