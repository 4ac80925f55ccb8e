package app.bridge;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A value too long for the RSA key to encrypt is refused as too long (-25311). */
@RunWith(RobolectricTestRunner.class)
public class KeyChainManagerTest {

    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    @Test
    public void valuesLongerThanThePaddingAllowsInBytesAreTooLong() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        // OAEP with SHA-256 takes at most 190 bytes, PKCS#1 at most 245.
        assertEquals(-25311, KeyChainManager.storeEncryptedValue("member", repeat('a', 191), 2));
        // 130 characters of two UTF-8 bytes each.
        assertEquals(-25311, KeyChainManager.storeEncryptedValue("member", repeat('\u00e9', 130), 1));
    }
}
