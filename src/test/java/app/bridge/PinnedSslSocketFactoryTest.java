package app.bridge;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

/**
 * Outside the allow-all trust mode a connection keeps the platform's hostname check unless the
 * caller asks to skip it.
 */
public class PinnedSslSocketFactoryTest {

    @Test
    public void hostnamesStayCheckedUnlessSkipIsAsked() throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://localhost/").openConnection();
        HostnameVerifier platform = connection.getHostnameVerifier();
        try {
            PinnedSslSocketFactory.setSkipHostnameVerify(new Object[]{false});
            PinnedSslSocketFactory.applyHostnameVerifier(connection);
            assertSame(platform, connection.getHostnameVerifier());

            PinnedSslSocketFactory.setSkipHostnameVerify(new Object[]{true});
            PinnedSslSocketFactory.applyHostnameVerifier(connection);
            assertTrue(connection.getHostnameVerifier() instanceof PinnedSslSocketFactory.AcceptAllHostnameVerifier);
        } finally {
            PinnedSslSocketFactory.setSkipHostnameVerify(new Object[]{false});
        }
    }
}
