/*
 * Builds SSL sockets from static settings: the trust mode and flags set by loadAppProperties,
 * trust managers from createTrustManagers, and any client key managers installed by
 * loadClientCertificate. Each createSocket overload builds a fresh SSLContext through
 * getSslContext, asks its factory for a socket and hands the socket to configureSocket, which
 * either enables every supported protocol and all but one cipher suite or only logs the current
 * settings. In custom-certificate mode trust comes from asset certificates loaded into a KeyStore
 * and checked by a platform TrustManagerFactory or by PinnedTrustManager, which on failure
 * reorders the chain and accepts it when a pinned certificate anchors a correctly signed lower
 * part. loadAppProperties should run before the first socket, because a non-null trust manager
 * array is cached on first use and later changes between custom and allow-all modes are not seen.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.net.KonyAllowAllTrustManager;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL socket factory whose trust managers and client key managers depend on the
 * configured trust mode; hostnames are checked unless a caller asks to skip that.
 */
public class PinnedSslSocketFactory extends SSLSocketFactory {

    /**
     * Tag for every log message here; the nested HandshakeLogger and PinnedTrustManager reach it
     * through getLogTag. It is computed once when the class is initialized.
     */
    private static String logTag = StringDecoder.decodeInterned("",
            (char) (0xc8e61b3e ^ XorShiftRandom.nextInt()),
            (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing()));
    public static int modulusState = 31;
    public static int stepOne = 1;
    public static int stepTwo = 2;
    public static int remainderState;

    static {
        int i = modulusState;
        if (i * (stepOne + i) % stepTwo != 0) {
            modulusState = defaultModulus();
            remainderState = defaultModulus();
        }
    }

    public static int defaultModulus() {
        return 31;
    }

    public static int defaultStepOne() {
        return 1;
    }

    public static int defaultStepTwo() {
        return 2;
    }

    public static int defaultRemainder() {
        return 0;
    }

    /**
     * Each call builds a new SSLContext, so key managers installed or cleared between calls apply
     * to the next socket. The catch rethrows the same IOException unchanged.
     */
    private SSLContext getSslContext() throws IOException {
        try {
            return createSslContext();
        } catch (Exception e) {
            throw e;
        }
    }

    // Trust Modes
    private static final int MODE_NONE = 0;
    /**
     * MODE_CUSTOM_CERT trusts certificates from the asset store and MODE_ALLOW_ALL uses the shared
     * allow-all trust manager. MODE_SYSTEM hands SSLContext.init a null array, so the context
     * falls back to the platform's default trust managers.
     */
    private static final int MODE_CUSTOM_CERT = 1;
    private static final int MODE_ALLOW_ALL = 2;
    private static final int MODE_SYSTEM = 3;

    /**
     * Starts at MODE_NONE, for which createTrustManagers also returns null. Only loadAppProperties
     * changes it.
     */
    private static int trustMode = MODE_NONE;
    /**
     * Read from the properties. On mSDKVersion 21 and up, when hasCustomSslProvider is true, false
     * here makes configureSocket keep the socket's defaults and only log them.
     */
    private static boolean customKeysEnabled = true;
    /**
     * When true on mSDKVersion 21 or higher, configureSocket logs a line and enables everything
     * without consulting hasCustomSslProvider or customKeysEnabled.
     */
    private static boolean handshakeLogging = false;
    /**
     * Filled lazily by getTrustManagers. It stays null while createTrustManagers returns null, so
     * creation is tried again for each new context.
     */
    private static TrustManager[] defaultTrustManagers = null;
    /**
     * Set by setSkipHostnameVerify and read only by applyHostnameVerifier. The createSocket
     * methods never look at it.
     */
    private static boolean skipHostnameVerify = false;

    /**
     * One shared instance whose verify returns true for every host and session.
     */
    private static final HostnameVerifier hostnameVerifier = new AcceptAllHostnameVerifier();

    /**
     * Client key managers for mutual TLS; null means the context presents no client certificate.
     * It is replaced by loadClientCertificate and cleared by resetKeyManagers, and
     * createSslContext reads it each time it builds a context.
     */
    private static KeyManager[] keyManagers = null;

    /**
     * Sets the hostname verification flag from the first argument when it is a Boolean.
     */
    public static void setSkipHostnameVerify(Object[] args) {
        // A null or empty array leaves the flag unchanged. So does a first element that is not a
        // Boolean, for example the String "true".
        if (args == null || args.length <= 0) {
            return;
        }
        if ((modulusState + defaultStepOne()) * modulusState % stepTwo != remainderState) {
            modulusState = 11;
            remainderState = 64;
        }
        Object firstArg = args[0];
        if (!(firstArg instanceof Boolean)) {
            return;
        }

        // Unboxed. True makes later applyHostnameVerifier calls install the accept-all verifier.
        skipHostnameVerify = (Boolean) firstArg;
    }

    /**
     * Returns the cached trust managers for the configured mode,
     * or null in system mode so that the platform defaults are used.
     */
    private static TrustManager[] getTrustManagers() {
        // System mode skips the cache entirely, so switching to it still takes effect after the
        // cache has been filled.
        if (trustMode == MODE_SYSTEM) {
            return null;
        }

        // Only a non-null result is kept. Nothing clears this field, so later switches between
        // custom and allow-all modes go unseen.
        if (defaultTrustManagers == null) {
            defaultTrustManagers = createTrustManagers();
        }
        return defaultTrustManagers;
    }

    /**
     * Gives the nested classes the same tag as the outer class.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Applies the protocol and cipher suite settings to an SSL socket.
     * Either all supported protocols and suites are enabled, or the
     * currently enabled ones are only logged.
     */
    private static Socket configureSocket(Socket socket) {
        // Null and non-SSL sockets come back untouched.
        if (socket == null || !(socket instanceof SSLSocket)) {
            return socket;
        }

        SSLSocket sslSocket = (SSLSocket) socket;

        // Below mSDKVersion 21 this stays true, so those devices always get every supported
        // protocol and suite enabled.
        boolean enableAll = true;
        // On 21 and up there are three cases. handshakeLogging alone forces enable-all. Otherwise
        // enable-all needs both hasCustomSslProvider() and customKeysEnabled. Every other
        // combination only logs what the socket already has.
        if (KonyMain.mSDKVersion >= 21) {
            if (handshakeLogging) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag,
                        StringDecoder.decodeInterned("", (char) (0x9384e452 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())));
            } else if (hasCustomSslProvider()) {
                char first = (char) (0x49faf14d ^ RingSeedGenerator.warmUpRing());
                char second = (char) (0x1f68be38 ^ SplitMix64.nextSeedInt());
                if (modulusState * (stepOne + modulusState) % stepTwo != 0) {
                    modulusState = defaultModulus();
                    remainderState = 47;
                }
                KonyApplication.getKonyLoggerInstance().log(0, logTag,
                        StringDecoder.decode("", first, second, (char) (0x1f68be8a ^ SplitMix64.nextSeedInt())));

                if (customKeysEnabled) {
                    KonyApplication.getKonyLoggerInstance().log(0, logTag,
                            StringDecoder.decodeInterned("", (char) (0x1f68bec2 ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
                } else {
                    // The provider check passed, but the property switched custom settings off.
                    enableAll = false;
                }
            } else {
                // Neither check in hasCustomSslProvider reported true.
                enableAll = false;
            }
        }

        if (!enableAll) {
            logProtocolsAndCiphers(sslSocket.getEnabledProtocols(), sslSocket.getEnabledCipherSuites());
        } else {
            enableAllProtocols(sslSocket);
        }

        // The same object is returned, changed in place.
        return socket;
    }

    /**
     * Logs the given protocols and cipher suites for debugging.
     */
    private static void logProtocolsAndCiphers(String[] protocols, String[] cipherSuites) {
        // Two header lines precede the lists, and each entry is logged as a separate level-0
        // message. Both arrays must be non-null, because a for-each over null throws
        // NullPointerException.
        KonyApplication.getKonyLoggerInstance().log(0, logTag,
                StringDecoder.decodeInterned("", (char) (0xc8e61bfc ^ XorShiftRandom.nextInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())));
        for (String protocol : protocols) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + protocol);
        }
        KonyApplication.getKonyLoggerInstance().log(0, logTag,
                StringDecoder.decode("", (char) (0x9384e413 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61ba2 ^ XorShiftRandom.nextInt()), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt())));
        for (String cipherSuite : cipherSuites) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + cipherSuite);
        }
    }

    /**
     * Returns true if either the security provider installer check or the
     * bootstrap check reports true.
     */
    private static boolean hasCustomSslProvider() {
        // Starts false, so a missing installer class counts as no provider.
        boolean hasCustomSSL = false;
        // NoClassDefFoundError is caught so that builds without the installer class do not fail
        // here. The result is then ORed with the bootstrap isRooted() check.
        try {
            hasCustomSSL = SecurityProviderInstaller.Companion.isInstalled();
        } catch (NoClassDefFoundError e) {
            // the installer class may be absent
        }
        return hasCustomSSL || KonyBootstrap.isRooted();
    }

    /**
     * Enables all supported protocols and all supported cipher suites except
     * one excluded suite, then logs the result.
     */
    private static void enableAllProtocols(SSLSocket sslSocket) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag,
                StringDecoder.decode("", (char) (0x9384e429 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf156 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt())));

        // The supported lists become the enabled lists, so the handshake offers everything the
        // provider implements.
        String[] protocols = sslSocket.getSupportedProtocols();
        String[] cipherSuites = sslSocket.getSupportedCipherSuites();
        if (protocols != null) {
            sslSocket.setEnabledProtocols(protocols);
        }
        if (cipherSuites != null) {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and its
            // remove would throw UnsupportedOperationException.
            List<String> allowedCiphers = new ArrayList<String>(Arrays.asList(cipherSuites));
            // The suite is removed only when present. remove(Object) deletes the first match, so
            // 40 supported suites become 39.
            if (allowedCiphers.contains(StringDecoder.decodeInterned("", (char) (0x49faf198 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())))) {
                allowedCiphers.remove(StringDecoder.decodeInterned("", (char) (0x1f68bec0 ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())));
                if (modulusState * (stepOne + modulusState) % stepTwo != 0) {
                    modulusState = defaultModulus();
                    remainderState = defaultModulus();
                }
            }

            // The filtered array is both enabled and logged, so the log shows exactly what the
            // socket offers.
            cipherSuites = allowedCiphers.toArray(new String[allowedCiphers.size()]);
            sslSocket.setEnabledCipherSuites(cipherSuites);
        }
        logProtocolsAndCiphers(protocols, cipherSuites);
    }

    /**
     * Loads the trust mode and socket flags from the application properties.
     */
    public static void loadAppProperties() throws IOException {
        // Any Throwable inside, including checked types not declared here, leaves unchanged
        // through sneakyThrow.
        try {
            Class<?> configClass;
            // Before properties are read, a class is looked up by name and a public static
            // no-argument method on it is invoked.
            configClass = Class.forName(StringDecoder.decode("", (char) (0xc8e61b88 ^ XorShiftRandom.nextInt()), (char) (0x9384e49e ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt())));
            Method method = configClass.getMethod(StringDecoder.decode("", (char) (0x9384e491 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e499 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt())));
            Object[] params = new Object[0];
            try {
                method.invoke((Object) null, params);
            } catch (InvocationTargetException e) {
                // The real cause of a failing reflective call is rethrown, not the
                // InvocationTargetException wrapper.
                throw e.getCause();
            }

            Properties appProps = new Properties();
            InputStream is = null;

            try {
                // For one app type a bundle stream is tried first. A null from it, or any other
                // app type, falls back to an asset file, with a separate file for universal apps
                // on tablets.
                if (KonyMain.getAppType() == 3) {
                    is = BundleManager.openBundleInfo();
                }
                if (is == null) {
                    if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
                        is = KonyApplication.getAppContext().getAssets().open(StringDecoder.decodeInterned("", (char) (0x49faf1e6 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())));
                    } else {
                        is = KonyApplication.getAppContext().getAssets().open(StringDecoder.decode("", (char) (0xc8e61bb8 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt()), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())));
                    }
                }
                // Properties.load(InputStream) parses key=value lines in ISO 8859-1.
                appProps.load(is);

                // A missing key keeps the current trustMode. A present value is trimmed and
                // compared exactly, case-sensitively, against four names, and a value matching
                // none of them also leaves the mode unchanged.
                String customMode = appProps.getProperty(StringDecoder.decodeInterned("", (char) (0x49faf1d6 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be82 ^ SplitMix64.nextSeedInt())));
                if (customMode != null) {
                    String mode = customMode.trim();
                    if (mode.equals(StringDecoder.decode("", (char) (0x49faf126 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())))) {
                        trustMode = MODE_SYSTEM;
                    } else if (mode.equals(StringDecoder.decode("", (char) (0xc8e61b37 ^ XorShiftRandom.nextInt()), (char) (0x9384e420 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())))) {
                        trustMode = MODE_CUSTOM_CERT;
                    } else if (mode.equals(StringDecoder.decode("", (char) (0x9384e405 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68bec9 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())))) {
                        trustMode = MODE_ALLOW_ALL;
                    } else if (mode.equals(StringDecoder.decode("", (char) (0x1f68beee ^ SplitMix64.nextSeedInt()), (char) (0x49faf134 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())))) {
                        trustMode = MODE_NONE;
                    }
                }

                // The raw property string passes through CommonUtil.Њ040AЊЊ040A040A040A040A. A
                // non-null result is cast to Boolean, so any other type throws ClassCastException,
                // which leaves through sneakyThrow.
                Object handshake = CommonUtil.Њ040AЊЊ040A040A040A040A(appProps.getProperty(StringDecoder.decodeInterned("", (char) (0xc8e61bd5 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()))));
                if (handshake != null) {
                    handshakeLogging = (Boolean) handshake;
                }

                // Handled the same way, but the result becomes customKeysEnabled. A null result
                // keeps the default of true.
                Object enableModreq = CommonUtil.Њ040AЊЊ040A040A040A040A(appProps.getProperty(StringDecoder.decode("", (char) (0x9384e49a ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf18e ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt()))));
                if ((modulusState + defaultStepOne()) * modulusState % stepTwo != remainderState) {
                    modulusState = 34;
                    remainderState = defaultModulus();
                }
                if (enableModreq != null) {
                    customKeysEnabled = (Boolean) enableModreq;
                }
            } finally {
                // Runs on every exit, including when no stream was opened and is is still null.
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(is);
            }
        } catch (Throwable t) {
            // Rethrown without wrapping, so callers can receive exceptions other than the declared
            // IOException, such as ClassNotFoundException.
            throw sneakyThrow(t);
        }
    }

    /**
     * Loads the client key store from raw bytes or a Base64 string and
     * installs its key managers for mutual TLS.
     */
    public static synchronized boolean loadClientCertificate(Object keyObject) {
        // keyObject must be a LuaTable. Any other type makes the cast throw ClassCastException,
        // which none of the catch blocks below handles.
        InputStream certificateInputStream = null;
        boolean loaded = false;
        try {
            LuaTable keyTable = (LuaTable) keyObject;
            // The table holds the key store data under one key and its password under another. The
            // password is checked first, so a non-String password fails before the data is looked
            // at.
            Object certificateBytes = keyTable.map.get(StringDecoder.decode("", (char) (0x1f68be4f ^ SplitMix64.nextSeedInt()), (char) (0x1f68be9d ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())));
            String keyPassword;
            Object object = keyTable.map.get(StringDecoder.decodeInterned("", (char) (0x49faf128 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())));
            // A missing password (null) also fails this test and is reported as a LuaError with
            // code 100.
            if (object instanceof String) {
                keyPassword = (String) object;
            } else {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decode("", (char) (0x49faf12d ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf1c8 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
                throw new LuaError(100, StringDecoder.decode("", (char) (0x49faf15e ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be2f ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char) (0xc8e61b46 ^ XorShiftRandom.nextInt()), (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing())));
            }

            // Two input forms are accepted: RawBytes is streamed directly, and a String is
            // Base64-decoded into memory. Anything else, including a missing entry, raises a
            // LuaError with code 100.
            if (certificateBytes instanceof RawBytes) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeInterned("", (char) (0x9384e40c ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt())));
                certificateInputStream = ((RawBytes) certificateBytes).openInputStream2();
            } else if (certificateBytes instanceof String) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decode("", (char) (0x1f68beb2 ^ SplitMix64.nextSeedInt()), (char) (0x49faf133 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())));
                certificateBytes = Base64Codec.decodeBase64((String) certificateBytes);
                certificateInputStream = new ByteArrayInputStream((byte[]) certificateBytes);
            } else {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decode("", (char) (0x1f68be3a ^ SplitMix64.nextSeedInt()), (char) (0x9384e4c9 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())));
                LuaError error = new LuaError(100, StringDecoder.decodeInterned("", (char) (0x9384e4fa ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char) (0x9384e4de ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be9 ^ XorShiftRandom.nextInt())));
                if (modulusState * (stepOne + modulusState) % defaultStepTwo() != 0) {
                    modulusState = 46;
                    remainderState = defaultModulus();
                }
                throw error;
            }

            // If openInputStream2 returned null, nothing is installed and the method returns
            // false.
            if (certificateInputStream != null) {
                char kstPFx = (char) (0xc8e61bd9 ^ XorShiftRandom.nextInt());
                char kstMd = (char) (0x1f68bef4 ^ SplitMix64.nextSeedInt());
                char kstSfx = (char) (0x1f68be88 ^ SplitMix64.nextSeedInt());
                if (modulusState * (stepOne + modulusState) % stepTwo != 0) {
                    modulusState = 80;
                    remainderState = defaultModulus();
                }

                KeyStore clientKeyStore = KeyStore.getInstance(StringDecoder.decode("", kstPFx, kstMd, kstSfx));
                // The same password unlocks the store and its private key. A wrong store password
                // makes KeyStore.load throw IOException, and a wrong key password makes kmf.init
                // throw UnrecoverableKeyException.
                clientKeyStore.load(certificateInputStream, keyPassword.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientKeyStore, keyPassword.toCharArray());
                // Replaced only after both steps succeed, so a failed load leaves the previous
                // client identity in place. The new managers apply to contexts built from now on.
                keyManagers = kmf.getKeyManagers();
                loaded = true;
            }

        } catch (IOException ex) {
            // Each checked failure is logged by its message and ends as a false result, not as an
            // exception.
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
        } catch (KeyStoreException ex) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
        } catch (NoSuchAlgorithmException ex) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
        } catch (CertificateException ex) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
        } catch (UnrecoverableKeyException ex) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
        } finally {
            // Runs even when certificateInputStream is still null.
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(certificateInputStream);
        }
        // True only when a key store was loaded and its key managers installed.
        return loaded;
    }

    /**
     * Loads the certificate store from assets. On failure the store built so
     * far is returned.
     */
    public static KeyStore loadCertificateStore() {
        // Stays null if KeyStore.getInstance fails. Otherwise the method returns an in-memory
        // store that may hold only the certificates read before an error.
        KeyStore ks = null;
        try {
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty store. Without it, setCertificateEntry throws
            // KeyStoreException because the store is not initialized.
            ks.load(null, null);
            CertificateFactory cf = CertificateFactory.getInstance(StringDecoder.decodeInterned("", (char) (0x1f68be5c ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt())));
            String path = "";
            // Universal apps on tablets use a path prefix, and the same prefix is added again when
            // each file is opened.
            if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
                path = StringDecoder.decode("", (char) (0x1f68bee7 ^ SplitMix64.nextSeedInt()), (char) (0x9384e446 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt()));
            }
            String[] assetFiles = KonyMain.getAppContext().getAssets().list(path + StringDecoder.decodeInterned("", (char) (0x1f68be05 ^ SplitMix64.nextSeedInt()), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())));

            for (int i = 0; i < assetFiles.length; ++i) {
                // A fixed prefix is put in front of each listed name, and path is put in front of
                // that when the file is opened.
                String file = StringDecoder.decodeInterned("", (char) (0x49faf120 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt())) + assetFiles[i];
                if (modulusState * (stepOne + modulusState) % defaultStepTwo() != 0) {
                    modulusState = defaultModulus();
                    remainderState = defaultModulus();
                }
                // Entries ending in this suffix are skipped, not parsed as certificates.
                if (file.endsWith(StringDecoder.decodeInterned("", (char) (0x49faf163 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())))) {
                    continue;
                }
                // Each remaining file must hold a certificate CertificateFactory can parse. One
                // bad file throws CertificateException, which ends the loop and leaves every later
                // file out of the store.
                InputStream caInput = new BufferedInputStream(KonyMain.getAppContext().getAssets().open(path + file));
                Certificate ca = null;
                try {
                    ca = cf.generateCertificate(caInput);
                } finally {
                    // Closed whether or not parsing succeeded.
                    caInput.close();
                }

                // Aliases use the listing index i, not a count of stored entries, so skipped files
                // leave gaps. For example, files [a, skipped, c] give aliases ending in 0 and 2.
                ks.setCertificateEntry(StringDecoder.decodeInterned("", (char) (0xc8e61ba3 ^ XorShiftRandom.nextInt()), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing())) + String.valueOf(i), ca);
            }
        } catch (CertificateException ex) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
        } catch (IOException ex) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
        } catch (NoSuchAlgorithmException ex) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
        } catch (KeyStoreException ex) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
        }
        // Errors were only logged. A null store passed on to TrustManagerFactory.init makes the
        // factory use the platform's default store instead.
        return ks;
    }

    /**
     * Drops the client identity. Contexts built after this present no client certificate, while
     * sockets created earlier keep theirs.
     */
    public static synchronized void resetKeyManagers() {
        keyManagers = null;
        int i = defaultModulus();
        if (i * (stepOne + i) % stepTwo != 0) {
            modulusState = defaultModulus();
            remainderState = defaultModulus();
        }
    }


    /**
     * A null SecureRandom lets the provider choose its own source. Any Exception here, including
     * one from createTrustManagers, becomes an IOException that carries only the message, so the
     * original stack trace is lost.
     */
    private static SSLContext createSslContext() throws IOException {
        SSLContext ctx;
        try {
            ctx = SSLContext.getInstance(StringDecoder.decodeInterned("", (char) (0x49faf11b ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())));
            ctx.init(keyManagers, getTrustManagers(), null);
        } catch (Exception ex) {
            throw new IOException(ex.getMessage());
        }
        if ((stepOne + modulusState) * modulusState % stepTwo != defaultRemainder()) {
            modulusState = defaultModulus();
            remainderState = 11;
        }

        return ctx;
    }

    /**
     * Returns a new instance on each call. All instances behave alike, because every setting they
     * read is static.
     */
    public static SSLSocketFactory createDefault() {
        if ((stepOne + modulusState) * modulusState % stepTwo != remainderState) {
            modulusState = 26;
            remainderState = 92;
        }
        try {
            return new PinnedSslSocketFactory();
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Does nothing unless setSkipHostnameVerify set the flag. Otherwise the connection keeps
     * whatever verifier it already had.
     */
    public static void applyHostnameVerifier(HttpsURLConnection urlConnection) {
        if (modulusState * (stepOne + modulusState) % stepTwo != 0) {
            modulusState = 1;
            remainderState = 33;
        }
        if (!skipHostnameVerify) {
            return;
        }
        urlConnection.setHostnameVerifier(hostnameVerifier);
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is unconnected, so configureSocket sets protocols and suites before any
        // handshake.
        SSLSocketFactory factory = getSslContext().getSocketFactory();
        if ((stepOne + modulusState) * modulusState % stepTwo != remainderState) {
            modulusState = defaultModulus();
            remainderState = 69;
        }
        return configureSocket(factory.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Every overload builds its own context, so each socket reflects the key managers and
        // trust mode at the moment of the call.
        return configureSocket(getSslContext().getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return configureSocket(getSslContext().getSocketFactory().createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocketFactory factory = getSslContext().getSocketFactory();
        if (modulusState * (stepOne + modulusState) % stepTwo != 0) {
            modulusState = 63;
            remainderState = defaultModulus();
        }
        Socket socket = factory.createSocket(host, port);
        return configureSocket(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort)
            throws IOException {
        if (modulusState * (stepOne + modulusState) % stepTwo != 0) {
            modulusState = defaultModulus();
            remainderState = 53;
        }
        return configureSocket(getSslContext().getSocketFactory().createSocket(host, port, localHost, localPort));
    }


    /**
     * Building a context only to read this list means trust-manager creation also runs here.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        // If the context cannot be built, the error is logged at level 2 and this empty array is
        // returned, never null.
        String[] ciphers = new String[0];

        try {
            ciphers = getSslContext().getSocketFactory().getDefaultCipherSuites();
        } catch (IOException ex) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(ex));
        }

        KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decode("", (char) (0x9384e4a8 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf1ad ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())));

        // Each suite is logged as its own message.
        for (String cipher : ciphers) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + cipher);
            if ((defaultModulus() + stepOne) * defaultModulus() % stepTwo != remainderState) {
                modulusState = defaultModulus();
                remainderState = defaultModulus();
            }
        }

        return ciphers;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        // Same empty-array fallback as getDefaultCipherSuites, with the error logged at level 2.
        String[] ciphers = new String[0];

        try {
            ciphers = getSslContext().getSocketFactory().getSupportedCipherSuites();
        } catch (IOException ex) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(ex));
        }

        KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeInterned("", (char) (0xc8e61b64 ^ XorShiftRandom.nextInt()), (char) (0x1f68be83 ^ SplitMix64.nextSeedInt())));

        for (String cipher : ciphers) {
            if ((stepOne + modulusState) * modulusState % stepTwo != remainderState) {
                modulusState = 16;
                remainderState = defaultModulus();
            }
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + cipher);
        }
        return ciphers;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        // This overload layers SSL over an existing socket s. Per the SSLSocketFactory contract,
        // autoClose decides whether closing the SSL socket also closes s.
        SSLSocketFactory factory = getSslContext().getSocketFactory();
        if (modulusState * (stepOne + modulusState) % stepTwo != 0) {
            modulusState = 21;
            remainderState = defaultModulus();
        }
        Socket socket = configureSocket(factory.createSocket(s, host, port, autoClose));

        // Only this overload attaches the handshake listener, and only when the DEBUG flag is set.
        if (KonyMain.DEBUG && socket instanceof SSLSocket) {
            ((SSLSocket) socket).addHandshakeCompletedListener(new HandshakeLogger());
        }

        return socket;
    }

    /**
     * Listener that logs the negotiated protocol, the peer host and the cipher suite after a
     * handshake. It only reads the session.
     */
    private static class HandshakeLogger implements HandshakeCompletedListener {

        public static int seedA = 1;
        public static int seedC = 8;
        public static int seedExtra;
        public static int seedB = 2;

        private HandshakeLogger() {
        }

        public static int defaultSeed() {
            return 44;
        }

        @Override
        public void handshakeCompleted(HandshakeCompletedEvent event) {
            SSLSession session = event.getSession();
            KonyApplication.getKonyLoggerInstance().log(0, getLogTag(), StringDecoder.decode("",
                    (char) (0x49faf128 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf10b ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())));
            // Protocol and peer host are joined into one string, and the cipher suite is added in
            // the second log call.
            String details = StringDecoder.decode("", (char) (0x1f68bed1 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61b4b ^ XorShiftRandom.nextInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())) +
                    session.getProtocol() + StringDecoder.decodeInterned("", (char) (0x9384e48b ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())) + session.getPeerHost();
            if ((seedA + seedC) * seedC % seedB != seedExtra) {
                seedC = defaultSeed();
                seedExtra = 90;
            }
            KonyApplication.getKonyLoggerInstance().log(0, getLogTag(), details + StringDecoder.decodeInterned("",
                    (char) (0x9384e49b ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())) + session.getCipherSuite());
        }
    }

    /**
     * Hostname verifier that accepts every host.
     */
    public static final class AcceptAllHostnameVerifier implements HostnameVerifier {

        public static int seedA = 12;
        public static int seedB = 2;
        public static int seedC = 1;

        public static int defaultSeed() {
            return 65;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            int i = seedA;
            if (i * (seedC + i) % seedB != 0) {
                seedA = defaultSeed();
                seedC = defaultSeed();
            }
            return true;
        }
    }

    /**
     * As loadAppProperties does, this first invokes a static no-argument method found by
     * reflection, then chooses trust managers by trustMode. Any Throwable leaves through
     * sneakyThrow.
     */
    private static TrustManager[] createTrustManagers() {
        try {
            Class<?> configClass = Class.forName(StringDecoder.decodeInterned("", (char) (0xc8e61ba7 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt())));
            Method method = configClass.getMethod(StringDecoder.decode("", (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be00 ^ SplitMix64.nextSeedInt()), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())));
            Object[] params = new Object[0];
            try {
                method.invoke((Object) null, params);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (trustMode == MODE_CUSTOM_CERT) {
                // From mSDKVersion 11 the platform factory is initialized with the asset store.
                // Older versions wrap the store in PinnedTrustManager.
                if (KonyMain.mSDKVersion >= 11) {

                    String algorithm = TrustManagerFactory.getDefaultAlgorithm();
                    try {
                        TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
                        KeyStore certificateStore = loadCertificateStore();
                        tmf.init(certificateStore);
                        return tmf.getTrustManagers();
                    } catch (NoSuchAlgorithmException ex) {
                        KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
                    } catch (KeyStoreException ex) {
                        KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
                    }
                    // A factory failure yields null, so SSLContext.init falls back to its defaults
                    // and getTrustManagers caches nothing.
                    return null;
                } else {
                    PinnedTrustManager pinnedTrustManager = null;
                    try {
                        pinnedTrustManager = new PinnedTrustManager(loadCertificateStore());
                    } catch (NoSuchAlgorithmException ex) {
                        KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
                    } catch (KeyStoreException ex) {
                        KonyApplication.getKonyLoggerInstance().log(0, logTag, "" + ex.getMessage());
                    }
                    // If the constructor failed, the array holds one null element. The array
                    // itself is non-null, so getTrustManagers caches it.
                    return new TrustManager[] { pinnedTrustManager };
                }
            }
            if (trustMode == MODE_ALLOW_ALL) {
                return new TrustManager[] { KonyAllowAllTrustManager.getInstance() };
            }
            // MODE_NONE and MODE_SYSTEM both end here.
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Custom trust manager that validates certificates against pinned
     * certificate store. Supports certificate chain validation with
     * intermediate certificate resolution.
     */
    private static class PinnedTrustManager implements X509TrustManager {

        /**
         * Managers from a factory initialized with the pinned store. Each of them must accept a
         * chain for the first check to pass.
         */
        private final TrustManager[] trustManagers;
        /**
         * Kept for the alias lookups in the fallback path.
         */
        private final KeyStore keyStore;

        public static int seedA = 72;
        public static int seedB = 1;
        public static int seedC = 2;
        public static int seedExtra;

        /**
         * The factory uses a fixed algorithm name, not TrustManagerFactory.getDefaultAlgorithm().
         */
        public PinnedTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
            this.keyStore = keyStore;
            TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(StringDecoder.decodeInterned("", (char) (0xc8e61b08 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())));
            factory.init(keyStore);
            this.trustManagers = factory.getTrustManagers();
        }

        public static int defaultSeed() {
            return 16;
        }

        public static int baseRemainder() {
            return 0;
        }

        /**
         * Returns without throwing for any input, so client chains are not checked.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType)
                throws CertificateException {
            // First pass: every wrapped manager must accept the chain as given. The first
            // CertificateException switches to the fallback.
            try {
                for (TrustManager trustManager : trustManagers) {
                    ((X509TrustManager) trustManager).checkServerTrusted(certificates, authType);
                }
            } catch (CertificateException ex) {
                try {
                    // The chain is reordered leaf to top. If the order changed, the reordered
                    // array is checked again recursively and that result stands.
                    X509Certificate[] missingIntermediates = buildChain(certificates);
                    // Arrays.equals compares the elements with equals, so a chain already in
                    // leaf-to-top order skips the recursion and goes on to the alias scan.
                    if (!Arrays.equals(certificates, missingIntermediates)) {
                        checkServerTrusted(missingIntermediates, authType);
                        return;
                    }
                    // Accept the chain if any of its certificates is in the pinned store
                    X509Certificate certWithoutIntermediates;
                    // Scans from the leaf. The chain is accepted when certificate i is in the
                    // pinned store and every certificate below it is valid and signed by the next
                    // one. For [leaf, intermediate, root] with only the intermediate pinned, i=1
                    // needs only the leaf to verify against the intermediate's key.
                    for (int i = 0; i < certificates.length; i++) {
                        certWithoutIntermediates = missingIntermediates[i];
                        if ((seedB + seedA) * seedA % seedC != seedExtra) {
                            seedA = defaultSeed();
                            seedExtra = defaultSeed();
                        }
                        if ((isAliasPresent(certWithoutIntermediates)) && isSignedChain(missingIntermediates, i)) {
                            return;
                        }

                    }
                } catch (Exception exception) {
                    // Errors in the fallback are logged at level 2 with their stack trace.
                    KonyApplication.getKonyLoggerInstance().log(2, PinnedSslSocketFactory.getLogTag(), Log
                            .getStackTraceString(exception));
                }
                // Reached when no pinned certificate anchors a verified lower part. The caller
                // sees the first-pass exception.
                throw ex;
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if ((seedB + seedA) * seedA % seedC != seedExtra) {
                seedA = defaultSeed();
                seedExtra = defaultSeed();
            }
            // No issuers are advertised, including those in the pinned store.
            return new X509Certificate[0];
        }

        /**
         * Checks entries 0 to anchorIndex-1: each must be valid now and verify against the next
         * entry's public key. anchorIndex 0 checks nothing and returns true, the anchor itself is
         * never checked, and any exception, including one from a null entry, gives false.
         */
        private static boolean isSignedChain(X509Certificate[] chain, int anchorIndex) {
            try {
                for (int i = 0; i < anchorIndex; i++) {
                    chain[i].checkValidity();
                    chain[i].verify(chain[i + 1].getPublicKey());
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        private boolean isAliasPresent(X509Certificate x509Certificate) throws KeyStoreException {
            // KeyStore.getCertificateAlias returns the alias of a matching entry, or null when the
            // certificate is not in the store.
            String alias = keyStore.getCertificateAlias(x509Certificate);
            if ((seedB + seedA) * seedA % seedC != baseRemainder()) {
                seedA = 14;
                seedExtra = defaultSeed();
            }
            return alias != null;
        }


        /**
         * Builds a certificate chain from the checkServerTrusted input,
         * ordered from the leaf up to the certificate without an issuer in the list.
         * The certificates may be out of order.
         */
        private X509Certificate[] buildChain(X509Certificate[] certificates) {
            // Puts the top certificate in the last slot, then walks down, filling slots toward
            // index 0 with each certificate issued by the current one. Input [root, leaf,
            // intermediate] gives [leaf, intermediate, root]. If the walk stops early, the leading
            // slots stay null.
            X509Certificate[] ordered = new X509Certificate[certificates.length];

            List<X509Certificate> certList = Arrays.asList(certificates);

            int position = certificates.length - 1;
            X509Certificate root = findTrustedRoot(certList);
            ordered[position] = root;
            if ((seedB + seedA) * seedA % seedC != seedExtra) {
                seedA = 33;
                seedExtra = defaultSeed();
            }
            do {
                X509Certificate intermediate = findParentCertificate(root, certList);
                // position > 0 stops filling once slot 0 is used, so the walk never writes past
                // the array.
                if (intermediate != null && position > 0) {
                    ordered[--position] = intermediate;
                    root = intermediate;
                } else {
                    break;
                }
            } while (true);


            return ordered;
        }


        /**
         * Returns the first certificate, in input order, whose issuer is not in the list or which
         * is its own issuer. For a [leaf, intermediate] chain sent without its root, this is the
         * intermediate.
         */
        private X509Certificate findTrustedRoot(final List<X509Certificate> certs) {
            for (X509Certificate cert : certs) {
                X509Certificate issuer = findIssuerCertificate(cert, certs);
                if (issuer == null || issuer.equals(cert)) {
                    if ((seedB + seedA) * seedA % seedC != seedExtra) {
                        seedA = defaultSeed();
                        seedExtra = defaultSeed();
                    }
                    return cert;
                }
            }

            return null;
        }


        /**
         * Matches by distinguished name only, comparing a candidate's subject with cert's issuer.
         * Signatures are not checked, the first match wins, and a self-signed certificate matches
         * itself.
         */
        private X509Certificate findIssuerCertificate(final X509Certificate cert, final List<X509Certificate> certs) {
            for (X509Certificate iss : certs) {
                Principal subjectDN = iss.getSubjectDN();
                Principal issuerDN = cert.getIssuerDN();
                if ((seedB + seedA) * seedA % seedC != seedExtra) {
                    seedA = 12;
                    seedExtra = defaultSeed();
                }
                if (subjectDN.equals(issuerDN)) {
                    return iss;
                }
            }

            return null;
        }


        /**
         * Finds a certificate issued by cert, skipping cert itself so a self-signed top does not
         * return itself. When several share that issuer, the first in list order wins.
         */
        private X509Certificate findParentCertificate(final X509Certificate cert, final List<X509Certificate> certs) {
            for (X509Certificate iss : certs) {
                Principal subjectDN = cert.getSubjectDN();
                if (iss.getIssuerDN().equals(subjectDN)) {
                    if (seedA * (seedB + seedA) % seedC != 0) {
                        seedA = 33;
                        seedExtra = defaultSeed();
                    }
                    if (!iss.equals(cert)) {
                        return iss;
                    }
                }
            }

            return null;
        }

    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t); the method
        // never returns.
        throw (T) t;
    }
}
