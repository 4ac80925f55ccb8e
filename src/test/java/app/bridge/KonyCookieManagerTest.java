/*
 * Exercises KonyCookieManager's store with cookies for the hosts a.example and b.example. Every
 * test begins with storeWithACookieForA, which starts the app, clears all cookies and adds one
 * "session" cookie for a.example, so the store is reached only through static methods but starts
 * the same in each test. Tests then clear by host with keepCookiesForUri, read cookie text with
 * getCookiesForUrl, or copy cookies into the Android WebView CookieManager with syncCookies.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ralraro.MembersApp.JRHMapp;

/**
 * keepCookiesForUri clears the cookies of the given host and keeps the others; a stored cookie's
 * text keeps its lifetime, and a synced one reaches the WebView with its value; a cookie with an
 * empty domain attribute is stored as one for the host.
 */
@RunWith(RobolectricTestRunner.class)
public class KonyCookieManagerTest {

    /**
     * Every test cookie has the value "1" and path "/", so it matches any path on its domain; the
     * domain is set as given, even when it is empty.
     */
    private static HttpCookie cookie(String name, String domain) {
        HttpCookie cookie = new HttpCookie(name, "1");
        cookie.setDomain(domain);
        cookie.setPath("/");
        return cookie;
    }

    // The app's cookie store, emptied, holding one cookie of a.example.
    private static CookieStore storeWithACookieForA() throws Exception {
        Robolectric.buildActivity(JRHMapp.class).setup();
        // Clearing first keeps cookies from an earlier test out of this test's counts and checks.
        KonyCookieManager.clearAllCookies();
        CookieStore store = KonyCookieManager.getCookieStore("http://a.example/");
        store.add(new URI("http://a.example/"), cookie("session", "a.example"));
        return store;
    }

    @Test
    public void hostsOnlyCookiesAreCleared() throws Exception {
        CookieStore store = storeWithACookieForA();

        // The cookie's path is "/" while this URI is /home, yet the cookie is cleared, because
        // clearing goes by host.
        KonyCookieManager.keepCookiesForUri(new URI("http://a.example/home"));
        // a.example's cookie was the only one in the store, so nothing is left.
        assertTrue(store.getCookies().isEmpty());
    }

    @Test
    public void otherHostsCookiesAreKept() throws Exception {
        CookieStore store = storeWithACookieForA();
        store.add(new URI("http://b.example/"), cookie("other", "b.example"));

        KonyCookieManager.keepCookiesForUri(new URI("http://a.example/home"));
        assertEquals(1, store.getCookies().size());
        // Only b.example's cookie survives clearing a.example.
        assertEquals("other", store.getCookies().get(0).getName());
    }

    @Test
    public void aCookiesLifetimeIsKeptInItsText() throws Exception {
        CookieStore store = storeWithACookieForA();
        HttpCookie lasting = cookie("lasting", "a.example");
        lasting.setMaxAge(3600);
        store.add(new URI("http://a.example/"), lasting);

        // The result is cast to a Vector, and each element's toString() gives a cookie's text,
        // which must carry the max-age of 3600.
        Vector<?> cookies = (Vector<?>) KonyCookieManager.getCookiesForUrl("http://a.example/");
        assertTrue(cookies.stream().anyMatch(text -> text.toString().startsWith("lasting")
                && text.toString().contains("3600")));
    }

    @Test
    public void aSyncedCookieReachesTheWebViewWithItsValue() throws Exception {
        CookieStore store = storeWithACookieForA();
        HttpCookie token = cookie("token", "a.example");
        token.setValue("k7q9");
        store.add(new URI("http://a.example/"), token);

        // The second argument is null here, and the cookie still reaches the WebView store.
        KonyCookieManager.syncCookies("http://a.example/", null);
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("http://a.example/").contains("k7q9"));
    }

    @Test
    public void aCookieWithAnEmptyDomainIsStored() throws Exception {
        CookieStore store = storeWithACookieForA();
        // An empty domain attribute does not stop the cookie from being stored under a.example's
        // URI.
        store.add(new URI("http://a.example/"), cookie("blank", ""));

        assertTrue(store.getCookies().stream().anyMatch(stored -> stored.getName().equals("blank")));
    }
}
