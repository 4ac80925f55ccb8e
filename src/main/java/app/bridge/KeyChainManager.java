package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.MGF1ParameterSpec;
import java.util.Calendar;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Stores and loads RSA-protected values in the Kony keychain shared preferences.
 */
public class KeyChainManager {
    /* Encryption Padding Type Value For Normal RSA Padding (i.e. RSA/ECB/PKCS1Padding) */
    private static final int DEFAULT_PADDING_TYPE = 1;
    /* Encryption Padding Type Value For OAEP Padding  (i.e. RSA/ECB/OAEPWithSHA-256AndMGF1Padding) */
    private static final int OAEP_PADDING_TYPE = 2;
    public static final int ERROR_UNKNOWN_KEY = -4;

    /* the requested key is not stored */
    private static final int ERROR_NO_SUCH_KEY = -25300;
    /* encryption or committing the preferences failed */
    private static final int ERROR_COMMIT_FAILED = -36;
    /* the data to be stored is too long */
    private static final int ERROR_VALUE_TOO_LONG = -25311;
    public static final int ERROR_CERTIFICATE = -50;
    /* Returned response is Success Type */
    private static final int SUCCESS = 0;


    /* Result table key for the preference identifier */
    public static final String IDENTIFIER_KEY = "identifier";
    /* RSA Key Store Provider (AndroidKeyStore) */
    private static final String KEY_STORE_PROVIDER = "AndroidKeyStore";
    /* Normal RSA Transformation */
    private static final String PKCS1_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /* OAEP RSA Transformation */
    public static final String OAEP_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    /* Result table key for the decrypted data */
    public static final String SECURE_DATA_KEY = "securedata";
    /* Key Identifier used for identifying which Encryption Padding Type RSA transformation is used */
    public static final String ENCRYPTION_PADDING_TYPE_KEY = "encryptionPaddingType";
    /* Prefix String used as Alias Label for Stored Certificate */
    private static final String PRIVATE_KEY_ALIAS_PREFIX = "keystore_privatekey_alias";
    private static final String LOG_TAG = "KonyKeyChainManager";

    private static SharedPreferences preferences;
    private static KeyStore keyStore;
    private static KeyStore.PrivateKeyEntry privateKeyEntry;
    private static PublicKey cachedPublicKey = null;
    private static PrivateKey cachedPrivateKey = null;


    /**
     * Request Key is removed from shared preference.
     * @param preferenceKey Value of preference key which needs to be removed from shared preferences
     * @return error code if exists or Success
     */
    public static int removeKey(String preferenceKey) {
        int errorCode = 0;
        if (getPreferences().getString(preferenceKey, null) != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.remove(preferenceKey);
            boolean prefChanges = editor.commit();
            if (!prefChanges) {
                errorCode = ERROR_COMMIT_FAILED;
            }
        } else {
            errorCode = ERROR_NO_SUCH_KEY;
        }
        return errorCode;
    }

    /**
     * Obtain From Shared preference store.
     *
     * @return Shared preference
     */
    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            Context context = KonyMain.getAppContext();
            String packageName = context.getPackageName();
            String cName = packageName + "KonyKeychain";
            cName = cName.hashCode() + "";
            preferences = context.getSharedPreferences(cName, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Retrieves the keystore information.
     *
     * @return keyStore data.
     */
    public static KeyStore getKeyStore() {
        if (keyStore == null) {
            try {
                keyStore = KeyStore.getInstance(KEY_STORE_PROVIDER);
                // Initialize an empty KeyStore
                keyStore.load(null);
            } catch (IOException | NoSuchAlgorithmException | CertificateException
                    | KeyStoreException e) {
                KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
            }
        }
        return keyStore;
    }

    /**
     * Encrypts the given cleartext String using the specified Public key and returns it in Base64 encoded form.
     *
     * @param clearText Clear text to be Encrypted.
     * @param postfix Encryption padding type.
     * @return String in Base64 or null if something went wrong
     */
    public static String encrypt(String clearText, int postfix) {
        String str = null;
        try {
            Cipher cipher;
            if(postfix != OAEP_PADDING_TYPE) {
                cipher = Cipher.getInstance(PKCS1_TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, getPublicKey3(postfix));
            } else {
                cipher = Cipher.getInstance(OAEP_TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, getPublicKey3(postfix), new OAEPParameterSpec("SHA-256", "", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(clearText.getBytes("UTF-8"));
            cipherOutputStream.close();
            byte[] encModifiedBytes = outputStream.toByteArray();
            str = Base64.encodeToString(encModifiedBytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IOException | InvalidAlgorithmParameterException e) {
            KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
        }
        return str;
    }

    /**
     * Decrypts the given Base64 encoded text and returns it in String form.
     *
     * @param encryptedText Encrypted String in Base64.
     * @param postfix Encryption padding type.
     * @return String in UTF-8 or null if something went wrong
     */
    private static String decrypt(String encryptedText, int postfix) {

        if(encryptedText != null) {
            try {
                Cipher cipher;
                if(postfix != OAEP_PADDING_TYPE) {
                    cipher = Cipher.getInstance(PKCS1_TRANSFORMATION);
                    cipher.init(Cipher.DECRYPT_MODE, getPrivateKey3(postfix));
                } else {
                    cipher = Cipher.getInstance(OAEP_TRANSFORMATION);
                    cipher.init(Cipher.DECRYPT_MODE, getPrivateKey3(postfix), new OAEPParameterSpec("SHA-256", "", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
                }
                CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(Base64.decode(encryptedText, Base64.DEFAULT)), cipher);
                BufferedInputStream buffer = new BufferedInputStream(cipherInputStream);
                ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
                int r;
                while ((r = buffer.read()) != -1) {
                    outputStream1.write((byte) r);
                }
                encryptedText = outputStream1.toString("UTF-8");
                return encryptedText;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                    | IOException | InvalidAlgorithmParameterException e) {
                KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
            }
        }

        return null;
    }
    /**
     * On-the-fly key generation and storing of it in Shared Preferences.
     *
     * @param keyName Master Key Name
     * @return Newly generated key or key from preferences.
     */
    public static String getOrCreateRandomKey(String keyName) {
        SharedPreferences key = getPreferences();

        if (key.getString(keyName, null) == null) {
            SharedPreferences.Editor keyStore = getPreferences().edit();
            String keyValue;
            try {
                keyValue = UUID.randomUUID().toString();
                byte[] encodedDataBytes = keyValue.getBytes("UTF-8");
                encodedDataBytes = KonyJSVM.parseData(encodedDataBytes, 1, 2);
                String encodedKey = Base64.encodeToString(encodedDataBytes, Base64.DEFAULT);
                keyStore.putString(keyName, encodedKey);
                keyStore.commit();
                return keyValue;
            } catch (UnsupportedEncodingException e) {
                KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
            }
        }
        String retrivedKey = getPreferences().getString(keyName, null);
        byte[] encodedDataBytes = Base64.decode(retrivedKey, Base64.DEFAULT);
        encodedDataBytes = KonyJSVM.parseData(encodedDataBytes, 0, 2);
        try {
            retrivedKey = new String(encodedDataBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            retrivedKey = null;
            KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
        }
        return retrivedKey;
    }

    /**
     * Encrypt the data and store in the Shared Preferences.
     *
     * @param keyName  Key Name
     * @param data Data
     * @param postfix Encryption padding type.
     * @return Error code or Success
     */
    public static int storeEncryptedValue(String keyName, String data, int postfix) {
        int val = ERROR_COMMIT_FAILED;
        // RSA-2048 takes at most 190 bytes with OAEP (SHA-256) padding, 245 with PKCS#1
        if(data.getBytes(StandardCharsets.UTF_8).length > (postfix == OAEP_PADDING_TYPE ? 190 : 245)) {
            return ERROR_VALUE_TOO_LONG;
        }
        // the stored value is prefixed with "_" and its padding type
        data = encrypt(data, postfix);
        if (data != null) {
            SharedPreferences.Editor keyStore = getPreferences().edit();
            keyStore.putString(keyName, "_" + postfix + data);
            if (keyStore.commit()) {
                val = 0;
            }
        }
        return val;
    }

    /**
     * Gives an alias based on the encryptionPadding type
     * @param encryptionPadding EncryptionPadding type
     * @return the alias
     */
    public static String getKeyAlias(int encryptionPadding) {
        String postfix = PRIVATE_KEY_ALIAS_PREFIX;
        if (encryptionPadding >= DEFAULT_PADDING_TYPE) {
            postfix = PRIVATE_KEY_ALIAS_PREFIX.concat("_" + encryptionPadding);
        }
        return getOrCreateRandomKey(postfix);
    }

    /**
     * Gives a PublicKey corresponding to the given encryptionPadding type
     * @param encryptionPadding EncryptionPadding type
     * @return the public key
     */
    public static PublicKey getPublicKey3(int encryptionPadding) {
        return getOrCreateKeyEntry(encryptionPadding).getCertificate().getPublicKey();
    }

    /**
     * Gives a PrivateKey corresponding to the given encryptionPadding type
     * @param encryptionPadding encrypttionPadding type
     * @return the private key
     */
    public static PrivateKey getPrivateKey3(int encryptionPadding) {
        return getOrCreateKeyEntry(encryptionPadding).getPrivateKey();
    }

    /**
     * Gives the KeyStore.PrivateKeyEntry for the encryption padding, generating the key pair if it is missing.
     * @param encryptionPadding  encryptionPadding type
     * @return the key entry
     */
    public static KeyStore.PrivateKeyEntry getOrCreateKeyEntry(int encryptionPadding) {
        try {
            String alias = getKeyAlias(encryptionPadding);
            if (!getKeyStore().containsAlias(alias)) {
                KeyGenParameterSpec spec = null;
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE_PROVIDER);
                Calendar start_date = Calendar.getInstance();
                start_date.add(Calendar.HOUR_OF_DAY, -26);
                Calendar end_date = Calendar.getInstance();
                end_date.add(Calendar.YEAR, 30);
                if(encryptionPadding != OAEP_PADDING_TYPE) {
                    spec = new KeyGenParameterSpec.Builder(
                            alias, KeyProperties.PURPOSE_DECRYPT)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            .build();
                } else {
                    spec = new KeyGenParameterSpec.Builder(
                            alias, KeyProperties.PURPOSE_DECRYPT)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .build();

                }
                kpg.initialize(spec);
                kpg.generateKeyPair();

            }
            privateKeyEntry = (KeyStore.PrivateKeyEntry) getKeyStore().getEntry(alias, null);
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | UnrecoverableEntryException
                | InvalidAlgorithmParameterException e) {
            KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
        }
        return privateKeyEntry;
    }

    /**
     * Retrieves stored data from Key Store Manager.
     * Returns a table with two keys.
     *
     * @param preferenceKey preference Key.
     * @return data stored in the keystore.
     */
    public static LuaTable loadSecureData(String preferenceKey) {
        LuaTable luaTable = new LuaTable();
        String data = getPreferences().getString(preferenceKey, null);
        int postfix = DEFAULT_PADDING_TYPE;
        if (data != null) {
            if (data.startsWith("_")) {
                postfix = Integer.parseInt(data.substring(1, 2));
                data = data.substring(2);
            }
        }
        data = decrypt(data, postfix);
        if (data != null) {
            luaTable.setTable(IDENTIFIER_KEY, preferenceKey);
            luaTable.setTable(SECURE_DATA_KEY, data);
        }
        return luaTable;
    }
}
