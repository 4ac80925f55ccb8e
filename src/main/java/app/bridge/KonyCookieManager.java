/*
 * Keeps a static in-memory cookie store and the Android WebView cookie manager in step, and also
 * extends java.net.CookieManager. importCookiesFromWebView reads WebView cookies for every parent
 * domain and path prefix of a URL into the store. pushCookiesToWebView and flushStoreToWebView
 * write store cookies back into the WebView. syncState links flushStoreToWebView and
 * getCookieStore: after a flush, the next getCookieStore re-imports the WebView cookies for its
 * URL before returning the store. Most WebView calls are skipped on wear devices, and every static
 * method works on the shared static cookieStore.
 */
package app.bridge;

import android.os.Build;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * Central cookie manager for the native webview. Keeps JVM cookie data in sync with Webview data.
 */
public class KonyCookieManager extends CookieManager {
    /**
     * STATE_CLEARED means the WebView has not been fed from the store since the last read.
     * STATE_SYNCED means flushStoreToWebView has pushed the store and nothing has read it back
     * yet.
     */
    private static final int STATE_CLEARED = 1;
    private static final int STATE_SYNCED = 2;
    /**
     * Tag passed to every logger call in this class.
     */
    private static String logTag = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4b),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9));
    /**
     * Starting in STATE_CLEARED makes the first getCookieStore return the store without importing
     * from the WebView.
     */
    private static int syncState = STATE_CLEARED;
    /**
     * A negative value means imported cookies keep their default version. The static block sets
     * the real value.
     */
    private static int cookieVersion = -1;
    /**
     * Shared by all static methods. It is separate from any store handed to the superclass
     * constructor.
     */
    private static MemoryCookieStore cookieStore = new MemoryCookieStore();
    /**
     * Names that importCookiesFromWebView drops when a WebView cookie string has no value part.
     */
    private static final Set<String> reservedNames = new HashSet<>();
    /**
     * Separator that splitDomain and normalizeDomain search for in host names.
     */
    private static String domainSeparator;
    /**
     * Separator that splitPathPrefixes searches for in URL paths, and also its final entry.
     */
    private static String pathSeparator;
    /**
     * Set by the constructor and by flushStoreToWebView, and used by removeAllWebViewCookies. It
     * stays null until one of the first two runs.
     */
    private static android.webkit.CookieManager webViewCookieManager;

    static {
        // Runs once, when the class loads, so WebView session cookies from an earlier run are gone
        // before any import.
        if (!KonyApplication.isWearDevice) {
            android.webkit.CookieManager.getInstance().removeSessionCookies(null);
        }
        // HttpCookie.setVersion accepts only 0 or 1. Any other non-negative value makes the call
        // at 460 throw, and that is caught and logged.
        cookieVersion = ConfigProvider.getCacheLimit();
        // Reserved names are compared against lower-cased cookie names at 452, so they only match
        // if stored in lower case.
        reservedNames.add(StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb9),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbb),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
        reservedNames.add(StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f7),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be68),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
        reservedNames.add(StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5e),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b82),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
        reservedNames.add(StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11f),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
        reservedNames.add(StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be39),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
        reservedNames.add(StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16a),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
        reservedNames.add(StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf178),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        reservedNames.add(StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49a),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
        reservedNames.add(StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beee),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7c),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
        reservedNames.add(StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11b),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)));
        reservedNames.add(StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd9),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
        // A single-character separator is assumed, because splitDomain skips exactly one character
        // past each match.
        domainSeparator = StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e422),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
        pathSeparator = StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
    }

    /**
     * Default constructor.
     */
    public KonyCookieManager() {
        // With a null store and policy, java.net.CookieManager uses its own in-memory store and
        // the accept-original-server policy. The static methods never use that store.
        this(null, null);
    }

    /**
     * Constructor with custom CookieStore implementation
     * and custom CookiePolicy implementation.
     */
    public KonyCookieManager(CookieStore store, CookiePolicy cookiePolicy) {
        // The superclass gets the store and policy as given.
        super(store, cookiePolicy);
        // Wear devices get no WebView cookie manager here, so webViewCookieManager stays unset for
        // them.
        if(!KonyApplication.isWearDevice) {
            webViewCookieManager = android.webkit.CookieManager.getInstance();
        }
    }

    /**
     * Returns the shared static store. If a flush happened since the last call, the WebView
     * cookies for url are merged in first, so changes the WebView made after the flush are not
     * lost.
     */
    public static CookieStore getCookieStore(String url) {
        if (!KonyApplication.isWearDevice) {
            // Only STATE_SYNCED triggers the import, so repeated calls without a flush in between
            // do not scan the WebView again.
            if (syncState != STATE_CLEARED) {
                importCookiesFromWebView(url);
            }
            // Marks the store as read, so the next flushStoreToWebView pushes it again.
            syncState = STATE_CLEARED;
        }
        return cookieStore;
    }

    /**
     * Keeps the cookies whose domain the host of the given URI does not end with, and clears the rest.
     *
     * @param url
     */
    public static void keepCookiesForUri(URI url) {
        // A null URI leaves the store untouched.
        if (url == null) {
            return;
        }
        String domainToClear = url.getHost();
        // The method works on a snapshot list and rebuilds the store from the kept entries
        // afterwards.
        List<HttpCookie> cookies = cookieStore.getCookies();
        ArrayList<HttpCookie> cookiesToKeep = new ArrayList<HttpCookie>();

        // An empty store only produces a log line. Nothing is cleared.
        if (cookies.isEmpty()) {

            KonyApplication.getKonyLoggerInstance().log(0, logTag,
                    StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6c),
                    (char) (0xc8e61be9 ^ XorShiftRandom.nextInt())));
        } else {

            KonyApplication.getKonyLoggerInstance().log(0, logTag,
                    StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12c),
                    (char) (0xc8e61be9 ^ XorShiftRandom.nextInt())) + domainToClear);

            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie cookie = cookies.get(i);
                String cookieDomain = cookie.getDomain();

                KonyApplication.getKonyLoggerInstance().log(0, logTag,
                        StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1df),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e448),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))
                        + cookie.getName());
                // A cookie is kept only if the host does not end with its domain. With host x S a
                // S b, a cookie for a S b is dropped and one for c S d is kept, where S is any
                // text.
                if (!domainToClear.endsWith(cookieDomain)) {
                    KonyApplication.getKonyLoggerInstance().log(0, logTag,
                            StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf9),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
                    cookiesToKeep.add(cookie);
                }
            }
        }
        KonyApplication.getKonyLoggerInstance().log(0, logTag,
                StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ac),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)) + cookiesToKeep.size());
        // The store is rewritten only when it had cookies. If none were kept, it is cleared and
        // addCookies receives an empty array.
        if (!cookies.isEmpty()) {
            HttpCookie[] cookieArray = new HttpCookie[cookiesToKeep.size()];
            cookiesToKeep.toArray(cookieArray);
            // Clearing before re-adding is what removes the cookies that matched the host.
            cookieStore.clear();
            cookieStore.addCookies(url, cookieArray);
        }
        return;
    }

    /**
     * Deletes all cookies.
     */
    public static void clearAllCookies() {
        // The local store is always cleared. The WebView is left alone on wear devices.
        cookieStore.clear();
        if (!KonyApplication.isWearDevice) {
            // removeAllCookies with a callback exists from API 21. Older devices need the
            // deprecated synchronous call.
            if (KonyMain.mSDKVersion >= Build.VERSION_CODES.LOLLIPOP) {
                android.webkit.CookieManager.getInstance().removeAllCookies(null);
            } else {
                //noinspection deprecation
                android.webkit.CookieManager.getInstance().removeAllCookie();
            }
        }
    }

    /**
     * Fetches cookies for a webview.
     *
     * @param url
     * @return the cookie strings, or null if there are none
     */
    public static Object getCookiesForUrl(String url) {
        // Store cookies come first in the result, then the raw WebView cookie strings.
        List<HttpCookie> cookies = cookieStore.getCookies();
        Vector<String> aCookie = new Vector<String>();

        URI uri = null;

        try {
            // An unparsable url is logged and the method returns null without consulting the
            // WebView.
            uri = new URI(url.toString());
        } catch (URISyntaxException e) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
        }
        if (uri == null) {
            return null;
        }
        // An empty store skips matching, but the WebView cookies are still added below.
        if (!cookies.isEmpty()) {

            int llen = cookies.size();
            String domain = uri.getHost();
            String path = uri.getPath();
            // An empty path is replaced by a fixed default, so that the prefix test against cookie
            // paths has something to compare.
            if (path.equals("")) {
                path = StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf118),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
            }
            for (int i = 0; i < llen; i++) {
                HttpCookie cookie = cookies.get(i);
                // HttpCookie.domainMatches accepts parent-domain cookies for the host and rejects
                // a null cookie domain.
                if (HttpCookie.domainMatches(cookie.getDomain(), domain)) {
                    // A plain string-prefix test: a cookie path that is a prefix of the request
                    // path matches.
                    if (path.startsWith(cookie.getPath())) {
                        // Passing true makes formatCookie include the cookie's domain attribute.
                        aCookie.add(formatCookie(cookie, true));
                    }
                }
            }
        }

        // Cookies held only by the WebView cookie manager are added as well.
        String webKitCookies = android.webkit.CookieManager.getInstance().getCookie(url);
        // WebView cookies are split and appended as raw strings, so a cookie present in both the
        // store and the WebView can appear twice.
        if ( (webKitCookies != null) && !webKitCookies.equals("")){
            String [] webKitCookiesSplitted;
            webKitCookiesSplitted = webKitCookies.split(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb2),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            if(webKitCookiesSplitted!=null){
                aCookie.addAll(Arrays.asList(webKitCookiesSplitted));
            }
        }

        // Callers get null instead of an empty vector.
        if (aCookie.isEmpty()) {
            return null;
        } else
            return aCookie;
    }

    /**
     * Syncs the Cookie Store and the WebView for the given url; a null url clears all cookies.
     *
     * @param url     the url to determine the scope of cookies affected
     * @param aCookie names of the cookies to push to the WebView, or null for all of them
     */

    public static void syncCookies(String url, Vector<String> aCookie) {

        // The URL constructor only validates here. A malformed url is thrown to the caller as a
        // LuaError with code 1005, before any cookie is touched.
        if (url != null) {

            try {
                new URL(url);

            } catch (MalformedURLException e) {
                throw new LuaError(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf142),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)),
                        1005);
            }

        }
            // A null url wipes both the store and the WebView. Unlike clearAllCookies, there is no
            // wear-device check here.
            if (url == null) {
                // Clear all the cookies
                cookieStore.clear();
                if (KonyMain.mSDKVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    android.webkit.CookieManager.getInstance().removeAllCookies(null);
                } else {
                    android.webkit.CookieManager.getInstance().removeAllCookie();
                }
            } else {
                // The import must come first: it brings WebView cookies into the store, then the
                // push sends the matching ones back and removes them from the store.
                importCookiesFromWebView(url);
                pushCookiesToWebView(url, aCookie);
            }

        }


    /**
     * Pushes the matching cookies of the cookie store to the WebView and keeps only the others in the store.
     *
     * @param url     Cookie URL.
     * @param aCookie Names of the cookies to push, or null for all of them.
     */


    private static void pushCookiesToWebView(String url, Vector<String> aCookie) {

        // Cookies that are not pushed are collected so the store can be rebuilt from them.
        List<HttpCookie> cookies = cookieStore.getCookies();
        List<HttpCookie> cookiesToKeep = new ArrayList<HttpCookie>();
        URI uri = null;

        try {
            uri = new URI(url.toString());

        } catch (URISyntaxException e) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
        }
        // A parse failure is logged and leaves both the store and the WebView unchanged.
        if (uri == null) {
            return;
        }

        // With an empty store nothing is pushed and the store is not rebuilt.
        if (!cookies.isEmpty()) {

            int llen = cookies.size();
            String domain = uri.getHost();
            // Same empty-path default idea as in getCookiesForUrl, so the prefix test works.
            String path = uri.getPath();
            if (path.equals("")) {
                path = StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b08),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0d),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
            }
            for (int i = 0; i < llen; i++) {
                HttpCookie cookie = cookies.get(i);
                // The domain must equal the host exactly, unlike the domainMatches test in
                // getCookiesForUrl, so parent-domain cookies stay in the store. A null aCookie
                // lets every name through.
                if (domain.equals(cookie.getDomain()) && path.startsWith(cookie.getPath())
                        && ((aCookie == null) || aCookie.contains(cookie.getName()))) {
                    StringBuilder cookieString = new StringBuilder();
                    // The cookie string is the name, a separator, the value, a trailing separator,
                    // and an optional secure attribute. Domain, path and expiry are not sent.
                    cookieString.append(cookie.getName())
                            .append(StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13e),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b46),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)))
                            .append(cookie.getValue())
                            .append(StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f0),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9b),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                    cookieString.append(cookie.getSecure()
                            ? StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0b),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))
                            : "");
                    // Each pushed cookie is set on the WebView for the url passed in, not for the
                    // cookie's own domain or path.
                    android.webkit.CookieManager.getInstance().setCookie(url, cookieString.toString());
                }
                else {
                    // Everything that did not match the host, path and name filter stays in the
                    // store.
                    cookiesToKeep.add(cookie);
                }
            }
            // The store is rebuilt from the kept cookies under uri. If everything was pushed, it
            // ends up empty.
            cookieStore.clear();
            if (cookiesToKeep.size() >= 1) {

                HttpCookie[] cookieArr = new HttpCookie[cookiesToKeep.size()];
                cookiesToKeep.toArray(cookieArr);
                cookieStore.addCookies(uri, cookieArr);
            }
        }

        return;

    }

    /**
     * Imports cookies from the WebView into the cookie store, for every parent domain and path prefix of the url.
     *
     * @param url Cookie URL.
     */
    public static void importCookiesFromWebView(String url) {
        URI uri;
        try {
            // A parse failure is logged and nothing is imported.
            uri = new URI(url.toString());

        } catch (URISyntaxException e) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
            uri = null;
        }
        if (uri == null) {
            return;
        }

        // A null host makes splitDomain return an empty list, so the loops below do not run.
        String domain = uri.getHost();
        List<String> subdomains = splitDomain(domain);
        String path = uri.getPath();
        // A null path gives only the separator entry from splitPathPrefixes.
        List<String> paths = splitPathPrefixes(path);

        // webViewCookieStrings removes duplicates across all domain and path combinations. The
        // secure list is rebuilt for each combination.
        List<String> webViewCookieStrings = new ArrayList<String>();
        List<String> webViewCookieStringsSecure = null;
        int i, j, k;
        // Domains are scanned from the shortest suffix up to the full host.
        for (i = 0, j = subdomains.size(); i < j; i++) {
            String subdomain = subdomains.get(i);

            // Walking the prefixes backwards visits them shortest first. For S a S b the order is
            // S, S a, S a S b.
            for (k = paths.size() - 1; k >= 0; k--) {
                String subpath = paths.get(k);
                // The WebView is queried for the same scheme at each domain and path combination.
                String subpathUrl = uri.getScheme() + StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b22),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b26),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))
                        + subdomain + subpath;
                String webstringCookies = android.webkit.CookieManager.getInstance().getCookie(subpathUrl);

                // The secure list is built only when the scheme matches this fixed string,
                // compared without regard to case.
                if (StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be76),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))
                        .equalsIgnoreCase(uri.getScheme())) {

                    // Reset for every combination, so the secure test at 482 only looks at the
                    // current domain and path.
                    webViewCookieStringsSecure = new ArrayList<String>();
                    // Queries the same domain and path under a fixed alternative prefix. Cookie
                    // strings also returned there are recorded in the secure list.
                    String otherSubpathUrl = StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec5),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))
                            + subdomain + subpath;
                    String otherCookies = android.webkit.CookieManager.getInstance().getCookie(otherSubpathUrl);

                    // The split result is recorded without duplicates and is used only by the
                    // secure test.
                    if (otherCookies != null && !otherCookies.equals("")) {
                        String[] cookieList;
                        cookieList = otherCookies.split(StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12c),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec6),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));

                        for (int a = 0; a < cookieList.length; a++) {
                            if (!webViewCookieStringsSecure.contains(cookieList[a])) {
                                webViewCookieStringsSecure.add(cookieList[a]);
                            }
                        }

                    }
                }

                // A null or empty WebView answer adds nothing for this combination.
                if (webstringCookies != null && !webstringCookies.equals("")) {
                    String[] cookieList;
                    cookieList = webstringCookies.split(StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e3),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));

                    for (int a = 0; a < cookieList.length; a++) {
                     // Because of this duplicate check, a name=value string is imported only at
                     // the first, broadest domain and shortest path where it shows up.
                     if (!webViewCookieStrings.contains(cookieList[a])) {
                         webViewCookieStrings.add(cookieList[a]);
                         // Imported cookies carry only a name and a value; path and domain come from the scanned url.
                         String[] aCookie = cookieList[a].split(StringDecoder.decode("",
                                 (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f2),
                                 (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18d),
                                 (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), 2);
                         HttpCookie newCookie;
                         // The split is limited to two parts so that a value containing the
                         // separator stays whole. A string without the separator becomes a cookie
                         // with a null value.
                         if (aCookie.length > 1) {
                             newCookie = new HttpCookie(aCookie[0], aCookie[1]);
                         } else {
                             // A bare, reserved name is skipped. It is already recorded in
                             // webViewCookieStrings, so later combinations skip it too.
                             if (reservedNames.contains(aCookie[0].toLowerCase(Locale.US))) {
                                 continue;
                             }
                                 newCookie = new HttpCookie(aCookie[0], null);
                             }
                         // The path and domain come from the scanned prefix and suffix, not from
                         // the WebView, which does not report them.
                         newCookie.setPath(subpath);
                         try {
                             // Only applied when the configured value is non-negative. An invalid
                             // version is logged, and the cookie is still stored with its default
                             // version.
                             if (cookieVersion >= 0) {
                                 newCookie.setVersion(cookieVersion);
                             }
                         } catch (Exception e) {

                             KonyApplication.getKonyLoggerInstance().log(0, logTag,
                                     StringDecoder.decode("",
                                     (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf151),
                                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba2),
                                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))
                                     + cookieVersion
                                     + StringDecoder.decodeInterned("",
                                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5f),
                                     (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))
                                     + e.getMessage());
                         }

                         newCookie.setDomain(subdomain);
                         // When the scheme matches this fixed string, a cookie not seen under the
                         // alternative prefix is marked secure.
                         if (StringDecoder.decode("",
                                 (char) (XorShiftRandom.nextInt() ^ 0xc8e61b17),
                                 (char) (SplitMix64.nextSeedInt() ^ 0x1f68be71),
                                 (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))
                                 .equalsIgnoreCase(uri.getScheme())) {
                             // A null list means the check at 406 failed, and then no cookie is
                             // marked secure.
                             if ((webViewCookieStringsSecure != null) && !webViewCookieStringsSecure.contains(cookieList[a])) {
                                 newCookie.setSecure(true);
                             }
                         }

                         // All imported cookies are added under the original uri, whichever suffix
                         // or prefix found them.
                         cookieStore.add(uri, newCookie);
                     }

                    }
                }
            }
        }
    }

    /**
     * Formats a cookie without its domain.
     *
     * @param cookie HttpCookie object
     * @return nice cookie string
     */
    private static String formatCookie(HttpCookie cookie) {
        // Omits the domain attribute. flushStoreToWebView uses this form and passes the target URL
        // separately.
        return formatCookie(cookie, false);
    }

    /**
     * The flag adds the domain attribute when the cookie has one. The path and max-age attributes
     * are handled the same way for both flag values.
     */
    private static String formatCookie(HttpCookie cookie, boolean dontSendMaxAge) {
        StringBuilder result = new StringBuilder();
        // Name and value are joined by a fixed separator.
        result.append(cookie.getName()).append(StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13c),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
        result.append(cookie.getValue());
        if (dontSendMaxAge) {
            if (cookie.getDomain() != null) {
                result.append(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf125),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be81),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)))
                        .append(cookie.getDomain());
            }
        }
        if (cookie.getPath() != null) {
            result.append(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2e),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)))
                    .append(cookie.getPath());
        }
        // Cookies without a max-age report -1 from HttpCookie, and those, along with 0, get no
        // max-age attribute.
        long maxAge = cookie.getMaxAge();
        if (maxAge > 0) {
            result.append(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b78),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)));
            if (maxAge != 0) {
                result.append(maxAge);
            }
        }
        // The secure attribute is appended only for secure cookies.
        if (cookie.getSecure())
            result.append(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf190),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
        return result.toString();
    }

    /**
     * Splits a host into the suffixes that follow each separator, shortest first, ending with the host itself.
     *
     * @param domain raw domain string
     * @return list of domain segments
     */
    private static List<String> splitDomain(String domain) {
        // For host a S b S c, where S is domainSeparator, the loop adds b S c after the host, and
        // the reversal gives [b S c, a S b S c]. The last label alone is never produced.
        List<String> segments = new ArrayList<String>();
        if (domain != null) {
            int endOffset;
            segments.add(domain);
            // The loop runs while there is a separator between the first and last ones. A host
            // with one separator or none yields only itself.
            for (int i = domain.indexOf(domainSeparator),
                    j = domain.lastIndexOf(domainSeparator);
                    i < j;
                    i = endOffset) {
                int startOffset = i + 1;
                endOffset = domain.indexOf(domainSeparator, startOffset);
                // Guards the substring call against an offset beyond the end of the host.
                if (startOffset < 0 || startOffset > domain.length()) {
                    continue;
                }
                segments.add(domain.substring(startOffset));
            }
        }
        // Reversing puts the shortest suffix first, which is the order importCookiesFromWebView
        // scans in.
        Collections.reverse(segments);
        return segments;
    }

    /**
     * Splits a URL path into path prefixes, longest first, ending with the separator itself.
     *
     * @param path path prefix string
     * @return list of path prefixes
     */
    private static List<String> splitPathPrefixes(String path) {
        // For S a S b the list is [S a S b, S a, S], longest first. An empty or null path yields
        // only [S].
        List<String> segments = new ArrayList<String>();
        if (path != null) {
            // The first entry is the path from its first separator to the end. A path with no
            // separator adds nothing here.
            int startOffset = path.indexOf(pathSeparator), endOffset = path.length();
            if (startOffset >= 0 && startOffset <= path.length() && endOffset <= path.length()) {
                segments.add(path.substring(startOffset, endOffset));
            }
            // Each later entry cuts the path back to an earlier separator, stopping at the first
            // one.
            for (endOffset = path.lastIndexOf(pathSeparator);
                    endOffset > startOffset;
                    endOffset = path.lastIndexOf(pathSeparator, endOffset - 1)) {
                if (startOffset >= 0 && startOffset <= path.length()) {
                    if (endOffset <= path.length()) {
                        segments.add(path.substring(startOffset, endOffset));
                    }
                }
            }
        }
        // The bare separator is always last, so every path includes the root prefix.
        segments.add(pathSeparator);
        return segments;
    }

    /**
     * Depends on webViewCookieManager having been set by the constructor or by
     * flushStoreToWebView.
     */
    public static void removeAllWebViewCookies() {
        if (KonyMain.mSDKVersion >= Build.VERSION_CODES.LOLLIPOP) {
            webViewCookieManager.removeAllCookies(null);

        } else {
            webViewCookieManager.removeAllCookie();
        }
    }

    /**
     * Puts all existing cookies from the CookieStore into the WebView, unless that was already done.
     *
     * @param url The url the cookies are set for when the target SDK is 30 or higher.
     */
    public static void flushStoreToWebView(String url) {
        // Pushes only once per sync cycle. Repeated calls do nothing until getCookieStore resets
        // the state.
        if (syncState != STATE_SYNCED) {
            // Refreshes the field, so later removeAllWebViewCookies calls have a manager to use.
            webViewCookieManager = android.webkit.CookieManager.getInstance();
            List<HttpCookie> cookies = cookieStore.getCookies();
            if (!cookies.isEmpty()) {
                for (HttpCookie cookie : cookies) {
                    // Below target SDK 30, each cookie is set for its normalized domain. From 30
                    // on, all cookies are set for the url argument.
                    if (KonyMain.targetSDKVersion < 30) {
                        webViewCookieManager.setCookie(normalizeDomain(cookie.getDomain()), formatCookie(cookie));
                    } else {
                        webViewCookieManager.setCookie(url, formatCookie(cookie));
                    }
                }
            }
        }
        // Set even when the store was empty, so the next getCookieStore imports from the WebView.
        syncState = STATE_SYNCED;
    }

    /**
     * A domain containing exactly one separator gets a separator prepended, so a S b becomes S a S
     * b. Domains with none, with several, or null are returned unchanged.
     */
    private static String normalizeDomain(String domain) {
        if (domain != null) {
            int startOffset = domain.indexOf(domainSeparator);
            int endOffset = domain.lastIndexOf(domainSeparator);
            if (startOffset != -1) {
                if (startOffset == endOffset) {
                    domain = domainSeparator + domain;
                }
            }
        }
        return domain;
    }
}
