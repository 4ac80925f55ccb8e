/*
 * Pins HTTPS connections to configured public-key hashes. A static loader reads a properties asset
 * and, when a flag property matches, fills host-level and domain-level pin maps from a JSON asset.
 * For each connection, verifyConnection takes the server chain and, on SDK 17 and later, rebuilds
 * it through the platform trust manager for the host. It then hashes every public key in the chain
 * and throws SSLPeerUnverifiedException unless one hash is pinned for the exact host or, failing
 * that, for its domain. The pin maps and the per-host domain cache are static and shared by all
 * instances, so loadPinningProperties must run before verification has any pins to match.
 */
package app.bridge;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class for certification pinning
 */
public class CertPinner {

    /**
     * Maps a lowercased full host name to its set of Base64 pins; filled from JSON keys without
     * the domain prefix and emptied by clearPinCaches.
     */
    private static HashMap<String, Set<String>> pinsByHost;
    /**
     * Maps a lowercased domain to its pins; consulted only when no exact-host pin matched and the
     * host has at least two labels.
     */
    private static HashMap<String, Set<String>> domainPins;
    /**
     * Maps a host to the domain pin set found for it, stored only when that set is non-empty, so
     * hosts without domain pins are resolved again on each check. Accessed under its own monitor
     * in verifyChainPins.
     */
    private static HashMap<String, Set<String>> matchedPinsCache;
    /**
     * Set to true only by loadPinningProperties; while false, verifyConnection returns without
     * checking anything.
     */
    private static boolean pinningEnabled;
    /**
     * Per instance; stays null below SDK 17, or when building the default trust manager fails, in
     * which case the logged message is the only trace.
     */
    private X509TrustManagerExtensions trustExtensions = null;
    /**
     * Tag passed to every log call in this class, decoded once in the static initializer.
     */
    private static String logTag;
    /**
     * stateSeed, unitSeed, modulusSeed and guardValue are read and rewritten only by the guard
     * blocks in this class; none of them feeds a pin decision or a return value.
     */
    public static int stateSeed = 96;
    public static int unitSeed = 1;
    public static int modulusSeed = 2;
    public static int guardValue;

    /**
     * The seed methods return constants that appear only in the guard expressions.
     */
    public static int seed52() {
        return 52;
    }

    public static int seed1() {
        return 1;
    }

    public static int seed2() {
        return 2;
    }

    public static int seed0() {
        return 0;
    }

    static {
        logTag = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));

        pinningEnabled = false;

        pinsByHost = new HashMap<>();

        // With the initial values the expression is (1 + 96) * 96 = 9312, and 9312 % 2 = 0, which
        // equals the default guardValue of 0, so on first load this block is skipped.
        if ((unitSeed + stateSeed) * stateSeed % modulusSeed != guardValue) {
            stateSeed = 14;
            guardValue = seed52();
        }
        domainPins = new HashMap<>();
        matchedPinsCache = new HashMap<>();
    } //end static

    public CertPinner() {
        // Below SDK 17 trustExtensions stays null, and verifyConnection pins the chain exactly as
        // the server sent it, without rebuilding it against the trust store.
        if (KonyMain.mSDKVersion >= 17) {
            initTrustExtensions();
        }
    }

    /**
     * Delegates to the platform extension, which validates the presented chain for the given host
     * against the device trust store and returns the ordered chain it used; an untrusted chain
     * raises CertificateException to the caller.
     */
    private List<X509Certificate> serverTrustedChain(X509TrustManagerExtensions trustExtensions,
            X509Certificate[] chain, String host) throws CertificateException {
        // Under the defaults this is (1 + 52) * 52 % 2 = 2756 % 2 = 0, so the block runs only if
        // guardValue has been made nonzero.
        if ((unitSeed + seed52()) * seed52() % modulusSeed != guardValue) {
            stateSeed = seed52();
            guardValue = seed52();
        }
        // The decoded second argument fills the auth-type parameter of checkServerTrusted.
        return trustExtensions.checkServerTrusted(chain,
                StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1aa), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), host);
    }//end serverTrustedChain

    /**
     * Passes only if some public-key hash of the chain is in the exact-host pin set or, when that
     * fails, in the pin set of the host's domain; otherwise throws SSLPeerUnverifiedException. A
     * host with no pins at either level always fails.
     */
    private void verifyChainPins(List<X509Certificate> trustedChain, String host)
            throws SSLException {
        Method reflectedMethod = null;
        // invoke a static no-argument method looked up by name
        try {
            Class<?> reflectedClass = Class.forName(StringDecoder
                    .decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
            reflectedMethod = reflectedClass.getMethod(StringDecoder
                    .decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdb)
                            , (char) (XorShiftRandom.nextInt() ^ 0xc8e61b18), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
            Object arglist[] = new Object[]{};
            try {
                reflectedMethod.invoke(null, arglist);
            } catch (InvocationTargetException e) {
                // Unwrapping means the invoked method's own exception, not the reflective wrapper,
                // is what reaches rethrowUnchecked.
                throw e.getCause();
            }
        } catch (Throwable e1) {
            // Any failure of the reflective call, checked or not, leaves this method before any
            // pin is compared.
            throw rethrowUnchecked(e1);
        }
        boolean matchedHostPin = false;
        boolean matchedDomainPin = false;
        Set<String> builtinPinsForHost = null;
        // Lowercasing with a fixed locale matches the map keys, which loadPinsFromJson lowercases
        // the same way.
        host = host.toLowerCase(Locale.ENGLISH);

        ArrayList<String> certificateHashes = computePublicKeyHashes(trustedChain);
        //Find out if the public key chain matches to the pins listed for full hostname
        builtinPinsForHost = pinsByHost.get(host);
        // A missing entry means no exact-host pins; the check then falls through to the domain
        // level.
        if (builtinPinsForHost != null) {
            matchedHostPin = containsAnyPin(certificateHashes, builtinPinsForHost);
        }
        // The label count only selects the domain rule: fewer than two labels skips the domain
        // check, exactly two uses the whole host, and more uses the text after the first marker.
        String[] labels = host.split(StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
        int hostNameLen = labels.length;

        //Hosts may also be pinned at domain level
        if (!matchedHostPin && hostNameLen >= 2) {
            // Lookup, resolution and cache insert happen under one lock, so two threads resolving
            // the same host do not interleave their updates to the cache.
            synchronized (matchedPinsCache) {
                builtinPinsForHost = matchedPinsCache.get(host);
                if (builtinPinsForHost == null) {
                    builtinPinsForHost = new HashSet<>();
                    //find pins for domain
                    Set<String> domainSet = domainPins.keySet();
                    String domain;
                    if (hostNameLen == 2) {
                        domain = host;
                    } else {
                        // Text up to and including the first occurrence of the decoded marker is
                        // dropped; if the marker is absent, indexOf gives -1, and -1 + 1 = 0 keeps
                        // the whole host.
                        domain = host.substring(host.indexOf(
                                StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) + 1);
                    }
                    // The scan stops at the first equal key, giving the same set as
                    // domainPins.get(domain); only that one domain is tried, never a higher-level
                    // parent.
                    Iterator<String> iterator = domainSet.iterator();
                    while (iterator.hasNext()) {
                        String value = iterator.next();
                        if (domain.equals(value)) {
                            Set<String> result = domainPins.get(value);
                            builtinPinsForHost.addAll(result);
                            break;
                        }
                    }
                    // An empty result is not cached, so a host without domain pins repeats this
                    // scan on every connection.
                    if (builtinPinsForHost.size() != 0) {
                        //cache the domain pins for this host
                        matchedPinsCache.put(host, builtinPinsForHost);
                        matchedHostPin = containsAnyPin(certificateHashes, builtinPinsForHost);
                    } else {
                        // matchedDomainPin is never set to true, so this branch always leaves the
                        // check failed.
                        matchedHostPin = matchedDomainPin;
                    }
                } else {
                    // Cached sets stay until clearPinCaches drops them on the next pin load.
                    matchedHostPin = containsAnyPin(certificateHashes, builtinPinsForHost);
                }
            } //end synchronized
        }

        if (!matchedHostPin) {
            throw new SSLPeerUnverifiedException(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
        }
    }

    /**
     * Makes the reflective call first, then builds the default TrustManagerFactory with a null
     * KeyStore, which selects the platform's default trust store, and wraps its first
     * X509TrustManager in X509TrustManagerExtensions.
     */
    private void initTrustExtensions() {
        Method reflectedMethod = null;
        try {
            Class<?> reflectedClass = Class.forName(StringDecoder
                    .decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be93), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
            reflectedMethod = reflectedClass.getMethod(StringDecoder
                    .decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
            Object arglist[] = new Object[]{};
            try {
                reflectedMethod.invoke(null, arglist);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            TrustManagerFactory tmf;
            X509TrustManager trustManager = null;
            try {
                tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                // The loop stops at the first X509TrustManager; any later trust managers are
                // ignored.
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if ((unitSeed + stateSeed) * stateSeed % modulusSeed != guardValue) {
                        stateSeed = seed52();
                        guardValue = seed52();
                    }
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                        break;
                    }
                }
                trustExtensions = new X509TrustManagerExtensions(trustManager);
            } catch (Exception ex) {
                // Errors while building the trust manager are logged at level 2 with their message
                // and swallowed, leaving trustExtensions null; only the reflective step above
                // escapes this method.
                KonyApplication.getKonyLoggerInstance()
                        .log(2, logTag, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e478), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)) + ex.getMessage());
            }
        } catch (Throwable e1) {
            throw rethrowUnchecked(e1);
        }
    } //end initTrustExtensions

    /**
     * Returns true when any chain hash is in the pin set. The loop never stops early, so every
     * hash is compared; an empty hash list yields false.
     */
    private boolean containsAnyPin(ArrayList<String> listOfCertificateHashes,
            Set<String> builtinPinsForHost) {
        Method reflectedMethod = null;
        try {
            Class<?> reflectedClass = Class.forName(StringDecoder
                    .decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e439), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf128), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
            reflectedMethod = reflectedClass.getMethod(StringDecoder
                    .decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            Object arglist[] = new Object[]{};
            try {
                reflectedMethod.invoke(null, arglist);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable e1) {
            throw rethrowUnchecked(e1);
        }
        boolean result = false;
        for (String pin : listOfCertificateHashes) {
            if ((unitSeed + stateSeed) * stateSeed % modulusSeed != guardValue) {
                stateSeed = seed52();
                guardValue = 70;
            }
            if (builtinPinsForHost.contains(pin)) {
                result = true;
            }
        }//end for
        return result;
    }//end containsAnyPin

    /**
     * Produces one Base64 string without line breaks per certificate, in chain order. Each is the
     * digest of the encoded public key rather than the whole certificate, so a reissued
     * certificate with the same key keeps its pin.
     */
    private ArrayList<String> computePublicKeyHashes(List<X509Certificate> trustedChain) {
        Method reflectedMethod = null;
        try {
            Class<?> reflectedClass = Class.forName(StringDecoder
                    .decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
            reflectedMethod = reflectedClass.getMethod(StringDecoder
                    .decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
            Object arglist[] = new Object[]{};
            try {
                reflectedMethod.invoke(null, arglist);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable e1) {
            throw rethrowUnchecked(e1);
        }
        ArrayList<String> listOfPublicKeysOfChain = new ArrayList<String>();
        String publicKeyHash = null;
        MessageDigest md;
        try {
            // If the provider lacks the decoded algorithm, the failure is logged at level 0 and an
            // empty list is returned, which makes every pin check fail.
            md = MessageDigest.getInstance(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf121), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
            Iterator<X509Certificate> iterator = trustedChain.iterator();
            while (iterator.hasNext()) {
                Certificate cert = iterator.next();
                byte pubkeyRaw[] = cert.getPublicKey().getEncoded();
                md.update(pubkeyRaw, 0, pubkeyRaw.length);
                // digest() resets the MessageDigest, so reusing one instance still gives each key
                // an independent hash.
                publicKeyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                if ((unitSeed + seed52()) * seed52() % modulusSeed != guardValue) {
                    stateSeed = seed52();
                    guardValue = 31;
                }
                listOfPublicKeysOfChain.add(publicKeyHash);
            }
        } catch (NoSuchAlgorithmException e) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, Log.getStackTraceString(e));
        }
        return listOfPublicKeysOfChain;
    }//end computePublicKeyHashes

    /**
     * Load the pinning configuration from the application's properties asset
     *
     * @throws IOException
     */
    public static void loadPinningProperties() throws IOException {
        // Chooses the properties source, reads the flag property and, if it matches, enables
        // pinning and loads pins; pinning is never turned off again once set.
        Method reflectedMethod = null;
        try {
            Class<?> reflectedClass = Class.forName(StringDecoder
                    .decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b60), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            reflectedMethod = reflectedClass.getMethod(StringDecoder
                    .decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68becb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            Object arglist[] = new Object[]{};
            try {
                reflectedMethod.invoke(null, arglist);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable e1) {
            throw rethrowUnchecked(e1);
        }
        InputStream stream = null;

        Properties customProperties = new Properties();
        try {
            // For app type 3 the bundle stream is tried first; a null result falls back to the
            // packaged asset.
            if (KonyMain.getAppType() == 3) {
                stream = BundleManager.openBundleInfo();
            }
            if (stream == null) {
                // A universal app on a tablet reads one asset; every other case reads a different
                // one.
                if (!KonyApplication.isUniversalApp || !KonyApplication.isTabletDevice) {
                    stream = KonyApplication.getAppContext().getAssets().open(
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beec), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                } else {
                    //Universal and Tablet case.
                    stream = KonyApplication.getAppContext().getAssets().open(
                            StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be37), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
                    if ((unitSeed + stateSeed) * stateSeed % seed2() != seed0()) {
                        stateSeed = 87;
                        guardValue = seed52();
                    }
                }
            }
            // An IOException from opening or reading the stream propagates to the caller after the
            // finally block runs.
            customProperties.load(stream);
            String result = customProperties
                    .getProperty(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            // The value is trimmed before comparing, so surrounding whitespace does not matter; a
            // missing property leaves pinningEnabled as it was.
            if (result != null && result.trim().equals(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e418), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bec), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)))) {
                pinningEnabled = true;
                loadPinsFromJson();
            }
        } finally {
            // The stream, possibly null, is always handed to the CommonUtil helper, on success and
            // on exception alike.
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(stream);
        }
    }//end loadPinningProperties

    /**
     * Load the pins to a HashMap
     */
    private static void loadPinsFromJson() {
        // The asset name gets an extra prefix in the universal-tablet case, matching the asset
        // choice in loadPinningProperties.
        String fileName = StringDecoder
                .decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e456), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
        if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
            fileName = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be90), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)) + fileName;
        }

        try {
            String input;

            InputStream in = KonyMain.getAppContext().getAssets().open(fileName);
            // The whole asset is read by one read call into a buffer sized by available().
            byte[] data = new byte[in.available()];
            int res = in.read(data);
            in.close();
            // A read that reports end of stream logs and returns before the maps are cleared, so
            // earlier pins stay in force.
            if (res == -1) {
                KonyApplication.getKonyLoggerInstance()
                        .log(2, logTag, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf184), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))
                                + fileName + StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1df), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
                return;
            }
            // From here on the old pins are gone; if decoding or parsing then fails, the catch
            // below returns with the maps empty or only partly filled.
            clearPinCaches();
            input = new String(data, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            // Each top-level key names a host or, with the decoded prefix, a domain; its value is
            // either a single pin string or an array of pin strings.
            JSONObject json = new JSONObject(input);
            Iterator<?> ll = json.keys();

            while (ll.hasNext()) {
                String key = (String) ll.next();

                // Keys for which DeviceIdentity.stripPrefixAndValidate returns false are skipped
                // without a log entry.
                if (!DeviceIdentity.stripPrefixAndValidate(key)) {
                    continue;
                }
                Set<String> grp = new HashSet<String>();
                Object tempObject = json.get(key);
                // An array with no usable strings still stores an empty set for its key, which
                // never matches.
                if (tempObject instanceof JSONArray) {
                    JSONArray jsonArray = json.getJSONArray(key);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        Object dy = null;
                        // An element that cannot be read is skipped; non-string elements are
                        // logged at level 0 with the key and left out, while strings become pins.
                        try {
                            dy = jsonArray.get(i);
                        } catch (Exception e) {
                            continue;
                        }
                        if (dy instanceof String) {
                            grp.add((String) dy);
                        }else if (dy != null) {
                            KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be81), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf179), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))
                                    + dy.toString() + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)) + key);
                        }
                    }
                } else if (tempObject instanceof String) {
                    grp.add((String) tempObject);
                } else {
                    // A value that is neither an array nor a string is logged when non-null, and
                    // the key is skipped, so nothing is stored for it.
                    if (null != tempObject) {
                        KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))
                                + tempObject.toString() + StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)) + key);
                    }
                    continue;
                }
                // A prefixed key is stored lowercased under the text after the first occurrence of
                // a second decoded marker; if that marker is absent, indexOf gives -1 and the
                // whole key is used.
                if (key.startsWith(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ca), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)))) {
                    domainPins.put(key.substring(key.indexOf(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)))
                            + 1).toLowerCase(Locale.ENGLISH), grp);
                    if ((unitSeed + stateSeed) * stateSeed % seed2() != guardValue) {
                        stateSeed = 88;
                        guardValue = seed52();
                    }
                } else {
                    // A later key that lowercases to the same host replaces the earlier set.
                    pinsByHost.put(key.toLowerCase(Locale.ENGLISH), grp);
                    if (stateSeed * (seed1() + stateSeed) % seed2() != 0) {
                        stateSeed = seed52();
                        guardValue = 71;
                    }
                }
            } //end while
        } catch (Exception e) {
            // Any exception here, including malformed JSON, is logged at level 2 with the file
            // name and message; pins parsed before the failure stay in the maps.
            KonyApplication.getKonyLoggerInstance()
                    .log(2, logTag, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e451), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))
                            + fileName + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b26), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)) + e.getMessage());
            return;
        }
    } //end loadPinsFromJson

    /**
     * Clears both pin maps and the per-host cache together, so no host keeps a domain set resolved
     * from the previous load.
     */
    private static void clearPinCaches() {
        if ((unitSeed + stateSeed) * stateSeed % modulusSeed != guardValue) {
            stateSeed = 28;
            guardValue = 54;
        }
        pinsByHost.clear();
        domainPins.clear();
        matchedPinsCache.clear();
    }

    public static boolean isPinningEnabled() {
        // The flag is read before the guard block, so the seed fields never affect the answer.
        boolean result = pinningEnabled;
        if ((unitSeed + stateSeed) * stateSeed % modulusSeed != guardValue) {
            stateSeed = 77;
            guardValue = 53;
        }
        return result;
    }

    /**
     * Must receive a connected connection so getServerCertificates can return the chain. A
     * CertificateException from the trust check and an SSLPeerUnverifiedException from the pin
     * check both propagate to the caller.
     */
    public void verifyConnection(HttpsURLConnection connection) throws Exception {
        if (!pinningEnabled) {
            return;
        }
        String host = connection.getURL().getHost();
        // Retrieve the certs of the server we have connected to
        Certificate[] testedCertificates = connection.getServerCertificates();
        // Copying with X509Certificate[].class yields a typed array; a non-X509 entry would raise
        // ArrayStoreException.
        X509Certificate[] testedX509Certificates = Arrays
                .copyOf(testedCertificates, testedCertificates.length, X509Certificate[].class);
        // Below SDK 17 this list, in the order the server sent it, is what gets pinned.
        List<X509Certificate> certsOfChain = Arrays.asList(testedX509Certificates);
        //Verify the certificate chain of server is trusted and rooted to a trusted CA in device trusted store
        if (KonyMain.mSDKVersion >= 17) {
            // Uses the new TrustManagerExtensions to validate the chain for the connection's host
            certsOfChain = serverTrustedChain(trustExtensions, testedX509Certificates, host);
        }


        //Check the pins
        verifyChainPins(certsOfChain, host);

        if ((unitSeed + stateSeed) * stateSeed % modulusSeed != guardValue) {
            stateSeed = 65;
            guardValue = 59;
        }
    } //end verifyConnection

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is inferred as an unchecked type at each call site, a checked throwable
        // escapes without being declared; the RuntimeException return type only lets callers write
        // throw, as this method never returns normally.
        throw (T) thrown;
    }
}
