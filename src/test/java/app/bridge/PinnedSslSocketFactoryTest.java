/*
 * Drives PinnedSslSocketFactory's static hostname switch against a real HttpsURLConnection, and
 * hands a single parsed certificate straight to KonyAllowAllTrustManager. The switch is set
 * through an Object array, as the VM passes arguments. It is static state that outlives a test, so
 * the first test puts it back to false in its finally block whatever the assertions do.
 */
package app.bridge;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

import com.solvavo.api.net.KonyAllowAllTrustManager;

/**
 * A connection keeps the platform's hostname check unless the
 * caller asks to skip it, and the allow-all trust mode still refuses a chain the platform does
 * not trust.
 */
public class PinnedSslSocketFactoryTest {

    @Test
    public void hostnamesStayCheckedUnlessSkipIsAsked() throws Exception {
        // Opening a connection on an https URL does not connect, so no server is needed. The
        // verifier read here is the one the connection starts with.
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://localhost/").openConnection();
        HostnameVerifier platform = connection.getHostnameVerifier();
        try {
            PinnedSslSocketFactory.setSkipHostnameVerify(new Object[]{false});
            // With the switch false, applyHostnameVerifier must leave the verifier untouched, down
            // to the same object, which assertSame checks.
            PinnedSslSocketFactory.applyHostnameVerifier(connection);
            assertSame(platform, connection.getHostnameVerifier());

            PinnedSslSocketFactory.setSkipHostnameVerify(new Object[]{true});
            PinnedSslSocketFactory.applyHostnameVerifier(connection);
            assertTrue(connection.getHostnameVerifier() instanceof PinnedSslSocketFactory.AcceptAllHostnameVerifier);
        } finally {
            PinnedSslSocketFactory.setSkipHostnameVerify(new Object[]{false});
        }
    }

    @Test(expected = CertificateException.class)
    public void allowAllModeRefusesSelfSignedServer() throws Exception {
        // A one-certificate chain that the platform's trust store does not hold. The test passes
        // only if checkServerTrusted throws CertificateException, so allow-all mode must not
        // accept it.
        String pem = "-----BEGIN CERTIFICATE-----\n"
                + "MIIBfjCCASOgAwIBAgIUZmB0KLGZC2tE0Bb0yf3imKTuQEMwCgYIKoZIzj0EAwIw\n"
                + "FDESMBAGA1UEAwwJbG9jYWxob3N0MB4XDTI2MTIxNzE2NDMzMloXDTM2MTIxNDE2\n"
                + "NDMzMlowFDESMBAGA1UEAwwJbG9jYWxob3N0MFkwEwYHKoZIzj0CAQYIKoZIzj0D\n"
                + "AQcDQgAEAAlWuy6T6lkQ6FchJQguCt5Hic56PVJv9HtouzmbISkGqmqwFvrPbJFN\n"
                + "1zgXczX0fmYd3JN0Jv+bB0Cl3XcoLaNTMFEwHQYDVR0OBBYEFBpNIJ8xAR3PS3CE\n"
                + "zJgyOgkZ/KldMB8GA1UdIwQYMBaAFBpNIJ8xAR3PS3CEzJgyOgkZ/KldMA8GA1Ud\n"
                + "EwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSQAwRgIhALJrM4ARZBsOgyCWo3MrcWfW\n"
                + "WUMp4jDFJM0S/YsSc/ZaAiEA84yTa+/DUANhudA/yDq97hiGvUPTradw9Sp4C5B8\n"
                + "y24=\n"
                + "-----END CERTIFICATE-----\n";
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes("US-ASCII")));
        KonyAllowAllTrustManager.getInstance().checkServerTrusted(new X509Certificate[]{cert}, "ECDHE_ECDSA");
    }
}
