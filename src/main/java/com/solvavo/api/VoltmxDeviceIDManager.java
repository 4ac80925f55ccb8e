/*
 * Provides a per-install device id: a random UUID kept encrypted in a private SharedPreferences
 * file whose name comes from the package name. getDeviceId works out which storage format the file
 * holds: the legacy entry, an RSA PKCS#1 entry, or an RSA OAEP entry with a version number. It
 * then calls the matching reader by reflection through ID_METHOD_NAMES and re-stores older formats
 * under OAEP with version 3. RSA keys live in the Android keystore under aliases that are
 * themselves random UUIDs, saved in the same preferences through parseData. The preferences, the
 * keystore and the last key entry sit in static fields shared by all instances, and
 * initSharedPreferences must run before the readers that use keyChainPreferences directly.
 */
package com.solvavo.api;

import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

public class VoltmxDeviceIDManager
{
	/**
	 * While this entry exists, getDeviceId treats the file as format 1, ahead of any secure entry.
	 */
	public static final String LEGACY_DEVICE_ID_KEY = "voltmxOSLibDeviceId";
	/**
	 * Base name of the preferences entry that holds a keystore alias; getKeyAlias adds "_3" for
	 * version 3 and leaves version 2 bare, so the two key versions never share an alias.
	 */
	private static final String KEYSTORE_PRIVATE_KEY_ALIAS = "keystore_privatekey_alias";

	/*
	 * Unused error code values  -36, -25311
	 */
	private static final int prefsMode = 0;
	/**
	 * Equals Cipher.DECRYPT_MODE and does two jobs: it is the cipher mode in decryptPkcs1 and
	 * decryptOaep, and it is the key version that the PKCS#1 methods pass to getPublicKey2 and
	 * getPrivateKey2, where 2 selects the PKCS#1 alias and spec. Changing it alters both.
	 */
	private static final int DECRYPT_MODE = 2;
	private static final int unusedErrorCode = -36;
	private static final int fallbackCode = -25311;
	private static final String LOG_TAG = "VoltmxDeviceIDManager";
	private static final String VERSION_KEY = "voltavid";
	/**
	 * Version written with every OAEP entry; getDeviceId treats a stored value equal to it as
	 * current and a smaller one as needing migration.
	 */
	private static final int currentVersion = 3;
	/**
	 * Key version used by both OAEP methods; it selects the "_3" alias and the OAEP case in
	 * createKeyPairEntry.
	 */
	private static final int OAEP_KEY_VERSION = 3;
	// Looked up by reflection; the index is the stored algorithm version
	private static final String[] ID_METHOD_NAMES = {"default", "retrieveOldDeviceID", "getsecondVerionId", "updateToLatest"};

	private String deviceId = null;

	private static PublicKey publicKey;
	private static PrivateKey privateKey;
	private static final String SECURE_DEVICE_ID_KEY = "voltmxOSLibSecureDeviceId";
	/**
	 * Set once and then shared; the readers use it directly, so it must be initialised first.
	 */
	private static SharedPreferences keyChainPreferences;
	/**
	 * Overwritten on every key lookup; after a caught exception, createKeyPairEntry returns
	 * whatever this held before, which is null on the first lookup.
	 */
	private static KeyStore.PrivateKeyEntry privateKeyEntry;
	private static KeyStore androidKeyStore;
	private static final String RSA_PKCS1_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	public static final String RSA_OAEP_TRANSFORMATION ="RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
	private static final String ANDROID_KEY_STORE_TYPE = "AndroidKeyStore";

	/**
	 * Lazily opens the preferences file named by the decimal hashCode of the package name plus a
	 * fixed suffix.
	 */
	public static SharedPreferences getKeyChainSharedPreferences() {
		if(keyChainPreferences ==null) {
			String name = KonyMain.getAppContext().getPackageName()+"KonyKeychain";
			name = ""+name.hashCode();
			// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
			keyChainPreferences = KonyMain.getAppContext().getSharedPreferences(name, prefsMode);
		}
		return keyChainPreferences;
	}

	/**
	 * Finds a method declared on the runtime class by name and exact parameter types, so the
	 * argtypes array picks among the three updateToLatest overloads: no types creates, String
	 * decrypts, and String with int migrates. Missing methods, access failures and any exception
	 * thrown by the target are logged and become null, so callers cannot tell a failure from a
	 * null result.
	 */
	private Object invokeMethodByName(String name, Class[] argtypes, Object[] args) {
		try {
			Method mthd = getClass().getDeclaredMethod(name, argtypes);
			mthd.setAccessible(true);
			return mthd.invoke(this, args);
		} catch (NoSuchMethodException e) {
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG,"NosuchMethodException::"+e.getMessage());
		} catch (IllegalAccessException e) {
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG,"IllegalAccessException::"+e.getMessage());
		} catch (InvocationTargetException e) {
			// Wraps any exception from the invoked method, including a NullPointerException from a
			// null argument, so it never reaches getDeviceId.
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG,"InvocationTargetException::"+e.getMessage());
		}
		return null;
	}

	/**
	 * Reads the version 2 entry: PKCS#1 ciphertext under the secure key, decrypted with the
	 * version 2 keystore key. It uses keyChainPreferences directly, so the initSharedPreferences
	 * call in getDeviceId must come first; a missing entry returns null.
	 */
	private String getsecondVerionId()
	{
		String encryptedSecureValue = keyChainPreferences.getString(SECURE_DEVICE_ID_KEY, null);
		return decryptPkcs1(encryptedSecureValue);
	}


	/**
	 * Reads the legacy entry. It stays until updateToLatest has stored the id anew, so a failed
	 * migration keeps it.
	 */
	private String retrieveOldDeviceID()
	{
		String value_64 = null;
		String value = null;

		initSharedPreferences();
		if(keyChainPreferences.getString(LEGACY_DEVICE_ID_KEY, null) != null)
		{
			value_64 = keyChainPreferences.getString(LEGACY_DEVICE_ID_KEY, null);
			byte[] value_bytes = Base64.decode(value_64, Base64.DEFAULT);
			// The decoded bytes go through parseData with 0 and Cipher.DECRYPT_MODE, the same call
			// getOrCreateKeyChainValue uses to read its stored values.
			value_bytes = KonyJSVM.parseData(value_bytes, 0, Cipher.DECRYPT_MODE);

			value = new String(value_bytes, StandardCharsets.UTF_8);
			KonyApplication.getKonyLoggerInstance().log(1,LOG_TAG, "Device ID "+value);
		}
		return value;
	}

	/**
	 * Creates a fresh id: a random UUID encrypted with the version 3 OAEP key and stored with the
	 * version number in one commit. If encryption yields null, nothing is written and null is
	 * returned, so the next getDeviceId call again sees an empty file and retries creation.
	 */
	private String updateToLatest() {
		KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "deviceId update to latest version");
		String voltId = UUID.randomUUID().toString();
		String dataAsString = encryptOaep(voltId);
		if(dataAsString!=null) {
			SharedPreferences sharedPreferences = getKeyChainSharedPreferences();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(SECURE_DEVICE_ID_KEY, dataAsString);
			editor.putInt(VERSION_KEY, currentVersion);
			// commit writes synchronously, so the entries are on disk before the id is handed out.
			editor.commit();
			return voltId;
		}
		return null;
	}

	/**
	 * Decrypts the stored OAEP value and writes nothing back; a failed decryption returns null.
	 */
	private String updateToLatest(String previousAlgorithm) {
		KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "deviceId update to latest version");
		String oldVoltId = decryptOaep(previousAlgorithm);
		return oldVoltId;
	}

	/**
	 * Migrates an id read in an older format by re-encrypting the plain id with OAEP and storing
	 * it with version 3. The integer is the format it came from. A null id makes encryptOaep
	 * throw, which invokeMethodByName turns into null.
	 */
	private String updateToLatest(String encString, int integer) {
		String oldVoltId1 = null;
		KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "currentAlgorithm ::"+encString);

		oldVoltId1 = encString;
		String dataAsString = encryptOaep(oldVoltId1);

		if(dataAsString!=null) {
			SharedPreferences sharedPreferences = getKeyChainSharedPreferences();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(SECURE_DEVICE_ID_KEY, dataAsString);
			editor.putInt(VERSION_KEY, currentVersion);
			// The legacy entry is dropped in the same commit as the new entry is saved.
			// getDeviceId checks the legacy key first, so it keeps choosing format 1 until this
			// commit succeeds. For format 2, the overwritten entry plus the added version key mark
			// the data as current.
			if (integer == 1) {
				editor.remove(LEGACY_DEVICE_ID_KEY);
			}
			editor.commit();
			return oldVoltId1;
		}
		return null;
	}

	/**
	 * Returns the plain value stored encrypted under key. If the key is absent, it first creates
	 * and stores a random UUID and returns it without reading it back. getKeyAlias uses this, so
	 * each key version gets a random keystore alias that stays fixed once saved.
	 */
	private static String getOrCreateKeyChainValue(String key)
	{
		String value = null;

		SharedPreferences sharedPreferences = getKeyChainSharedPreferences();
		SharedPreferences.Editor editor = null;

		if(sharedPreferences.getString(key, null) == null)
		{
			editor = getKeyChainSharedPreferences().edit();
			try {
				value = UUID.randomUUID().toString();
				// The stored bytes come from parseData with Cipher.ENCRYPT_MODE and
				// Cipher.DECRYPT_MODE as arguments and are then Base64 encoded; the read path
				// below reverses this with 0 and Cipher.DECRYPT_MODE.
				byte[] valueEncrypted = KonyJSVM.parseData(value.getBytes("UTF-8"), Cipher.ENCRYPT_MODE, Cipher.DECRYPT_MODE);
				String keyEncrypted64 = Base64.encodeToString(valueEncrypted, Base64.DEFAULT);
				editor.putString(key, keyEncrypted64);
				editor.commit();
				return value;
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this path is not expected to run.
				KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
			}
		}

		String accessKey64 = getKeyChainSharedPreferences().getString(key, null);
		byte[] keyEncrypted = Base64.decode(accessKey64, Base64.DEFAULT);
		byte[] keyDecrypted = KonyJSVM.parseData(keyEncrypted, 0, Cipher.DECRYPT_MODE);
		try {
			value = new String(keyDecrypted, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
			value = null;
		}
		return value;
	}

	/**
	 * Encrypts with the version 2 PKCS#1 public key and returns Base64 text, or null after logging
	 * any listed failure.
	 */
	private String encryptPkcs1(String dataString){

		String encString=null;
		try
		{

			Cipher cipher = Cipher.getInstance(RSA_PKCS1_TRANSFORMATION);
			 cipher.init(Cipher.ENCRYPT_MODE, getPublicKey2(DECRYPT_MODE));
				// Encrypt the text
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			CipherOutputStream cipherOutputStream = new CipherOutputStream(
					outputStream, cipher);
			cipherOutputStream.write(dataString.getBytes("UTF-8"));
				// close finalises the cipher and emits the RSA block; reading the buffer before it
				// would give no bytes.
				cipherOutputStream.close();
			byte[] vals = outputStream.toByteArray();
			encString=Base64.encodeToString(vals, Base64.DEFAULT);
		}
		catch ( NoSuchAlgorithmException  | NoSuchPaddingException | InvalidKeyException|IOException e)
		{
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG,Log.getStackTraceString(e));
		}
		return encString;
	}

	/**
	 * Example: version 2 looks up "keystore_privatekey_alias" and version 3 looks up
	 * "keystore_privatekey_alias_3"; the keystore alias is the UUID stored under that name, not
	 * the name itself.
	 */
	private String getKeyAlias(int version) {
		String keyAlias = KEYSTORE_PRIVATE_KEY_ALIAS;
		if (version > 2) {
			keyAlias += "_" + version;
		}

		keyAlias = getOrCreateKeyChainValue(keyAlias);

		return keyAlias;
	}

	/**
	 * Builds or loads the key pair on every call. A NullPointerException gets one more attempt; a
	 * second one propagates to the encrypting or decrypting caller.
	 */
	private KeyStore.PrivateKeyEntry getPrivateKeyEntry(int version) {
		try {
			privateKeyEntry = createKeyPairEntry(version);
		} catch (NullPointerException e) {
			// Retry the key creation once
			privateKeyEntry = createKeyPairEntry(version);
		}
		return privateKeyEntry;
	}

	/**
	 * Reverses encryptPkcs1 with the version 2 private key, using DECRYPT_MODE as both the cipher
	 * mode and the key version. A null input, and any logged failure, give null.
	 */
	private String decryptPkcs1(String encString){
		if(encString == null)
			return null;

		String decString = null;
		try
		{
			Cipher cipher = Cipher.getInstance(RSA_PKCS1_TRANSFORMATION);
			cipher.init(DECRYPT_MODE, getPrivateKey2(DECRYPT_MODE));

			CipherInputStream cipherInputStream = new CipherInputStream(
					new ByteArrayInputStream(Base64.decode(encString, Base64.DEFAULT)), cipher);

			BufferedInputStream bufferedInputStream = new BufferedInputStream(cipherInputStream);

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int nextByte;
			// Reads one byte at a time until end of stream; the cipher's final output is produced
			// as the underlying stream runs out.
			while((nextByte = bufferedInputStream.read()) != -1) {
				outputStream.write((byte)nextByte);
			}

			decString = outputStream.toString("UTF-8");
		}
		catch ( NoSuchAlgorithmException  | NoSuchPaddingException | InvalidKeyException|IOException e)
		{
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG,Log.getStackTraceString(e));
		}

		return decString;
	}

	/**
	 * Reverses encryptOaep with the version 3 private key and the same explicit OAEP spec; the two
	 * specs must stay identical or decryption fails.
	 */
	private String decryptOaep(String encString){
		if(encString == null)
			return null;

		String decString = null;
		try
		{
			Cipher cipher = Cipher.getInstance(RSA_OAEP_TRANSFORMATION);
			// The spec fixes SHA-256 for the OAEP digest and SHA-1 for MGF1.
			cipher.init(DECRYPT_MODE, getPrivateKey2(OAEP_KEY_VERSION), new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));

			CipherInputStream cipherInputStream = new CipherInputStream(
					new ByteArrayInputStream(Base64.decode(encString, Base64.DEFAULT)), cipher);

			BufferedInputStream bufferedInputStream = new BufferedInputStream(cipherInputStream);

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int nextByte;
			while((nextByte = bufferedInputStream.read()) != -1) {
				outputStream.write((byte)nextByte);
			}

			decString = outputStream.toString("UTF-8");
		}
		catch ( NoSuchAlgorithmException  | NoSuchPaddingException | InvalidKeyException|IOException|InvalidAlgorithmParameterException e)
		{
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG,Log.getStackTraceString(e));
		}

		return decString;
	}


	/**
	 * Opens the Android keystore once and caches it in a static field, and load(null) must run
	 * before any lookup. If getInstance fails, the field stays null and the next call tries again.
	 */
	private static KeyStore getAndroidKeyStore() {
		if(androidKeyStore==null) {
			try {
				androidKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE_TYPE);
				androidKeyStore.load(null);
			} catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
				KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
			}
		}
		return androidKeyStore;
	}

	/**
	 * Passes purpose straight through as the key version, so callers supply 2 or 3.
	 */
	private PublicKey getPublicKey2(int purpose) {
		return getPrivateKeyEntry(purpose).getCertificate().getPublicKey();
	}

	private PrivateKey getPrivateKey2(int purpose){
		return getPrivateKeyEntry(purpose).getPrivateKey();
	}

	/**
	 * Generates an RSA key pair in the keystore only when the alias is new and then reads the
	 * entry back, so an existing key is reused across runs. Version 2 keys allow PKCS#1 padding
	 * with ECB; version 3 keys allow OAEP with SHA-256. Only these two versions get a spec.
	 */
	private KeyStore.PrivateKeyEntry createKeyPairEntry(int version) {
		try {
			String keystoreAlias = getKeyAlias(version);
			if (!getAndroidKeyStore().containsAlias(keystoreAlias)) {
				KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
				KeyGenParameterSpec parameterSpec = null;

				Calendar start = Calendar.getInstance();
				start.add(Calendar.HOUR_OF_DAY, -26);
				Calendar end = Calendar.getInstance();
				end.add(Calendar.YEAR, 30);
				switch (version) {
					case 2:
						parameterSpec = new KeyGenParameterSpec.Builder(
								keystoreAlias,
								KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
								.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
								.setBlockModes(KeyProperties.BLOCK_MODE_ECB)
								.build();
						break;

					case 3:

						parameterSpec = new KeyGenParameterSpec.Builder(
								keystoreAlias,
								KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
								.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
								.setDigests(KeyProperties.DIGEST_SHA256)
								.build();
						break;

					default:
				}

				keyPairGenerator.initialize(parameterSpec);
				keyPairGenerator.generateKeyPair();
			}
			// Reads the entry with no protection parameter; the cast expects a private key entry.
			privateKeyEntry = (KeyStore.PrivateKeyEntry) getAndroidKeyStore().getEntry(keystoreAlias, null);
		}
		catch (KeyStoreException |NoSuchAlgorithmException|NoSuchProviderException|UnrecoverableEntryException|InvalidAlgorithmParameterException e)
		{
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG,Log.getStackTraceString(e));
		}

		return privateKeyEntry;
	}

	/**
	 * Encrypts with the version 3 public key and the explicit OAEP spec and returns Base64 text,
	 * or null after a logged failure. The input must fit in one RSA block, which a 36-character
	 * UUID does. A null input throws a NullPointerException that is not caught here.
	 */
	private String encryptOaep(String dataString){
		String encString=null;
		try
		{
			Cipher cipher = Cipher.getInstance(RSA_OAEP_TRANSFORMATION);
			 cipher.init(Cipher.ENCRYPT_MODE, getPublicKey2(OAEP_KEY_VERSION),new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
				// Encrypt the text
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			CipherOutputStream cipherOutputStream = new CipherOutputStream(
					outputStream, cipher);
			cipherOutputStream.write(dataString.getBytes("UTF-8"));
				cipherOutputStream.close();
			byte[] vals = outputStream.toByteArray();
			encString=Base64.encodeToString(vals, Base64.DEFAULT);
		}
		catch ( NoSuchAlgorithmException  | NoSuchPaddingException | InvalidKeyException|IOException|InvalidAlgorithmParameterException e)
		{
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG,Log.getStackTraceString(e));
		}
		return encString;
	}

	/**
	 * Builds the same file name as getKeyChainSharedPreferences; the two must stay identical to
	 * reach the same file.
	 */
	private static void initSharedPreferences(){
		if(keyChainPreferences==null) {
			String name = KonyMain.getAppContext().getPackageName() + "KonyKeychain";
			name = "" + name.hashCode();
			keyChainPreferences = KonyMain.getAppContext().getSharedPreferences(name, prefsMode);
		}

	}

	/**
	 * Returns the id after working out the stored format. A legacy entry means 1. A secure entry
	 * means its stored version, or 2 if no version is stored. An empty file means 3.
	 */
	public String getDeviceId(){
		/******************************************Using SharedPrefs for device id generation************************************/
		initSharedPreferences();
		if(keyChainPreferences == null) {
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, "unable to initialize sharedPreferences");
			return null;
		}

		int currentAlgorithm = -1;

		if (keyChainPreferences.contains(LEGACY_DEVICE_ID_KEY)) {
			currentAlgorithm = 1;
		}
		else if (keyChainPreferences.contains(SECURE_DEVICE_ID_KEY)) {
			if (keyChainPreferences.contains(VERSION_KEY)) {
				currentAlgorithm = keyChainPreferences.getInt(VERSION_KEY, currentVersion);
			}
			else {
				//v3 of the algorithm started saving the version key but v2 didn't, so a missing version means the value was saved by v2
				currentAlgorithm = 2;
			}
		}
		else {
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, "Volt Id creation for firstTime");
			currentAlgorithm = currentVersion;
		}

		String id = null;
		//latest version already stored: decrypt the stored secure value
		if ( currentAlgorithm == currentVersion && keyChainPreferences.contains(VERSION_KEY)) {
			String secureValue = keyChainPreferences.getString(SECURE_DEVICE_ID_KEY, null);
			if (secureValue != null) {
				String methodName = ID_METHOD_NAMES[3];
				// If only the version entry exists, secureValue is null and the method returns
				// null.
				id = (String) invokeMethodByName(methodName, new Class[]{String.class}, new Object[]{secureValue});
			}
		} else if (currentAlgorithm == currentVersion && !keyChainPreferences.contains(VERSION_KEY)) {
			//no id stored yet: create one with the latest version
			String methodName = ID_METHOD_NAMES[3];
			// Only a file with neither id entry gets here, because a secure entry without a
			// version is classed as 2. The null args array is accepted for a method with no
			// parameters.
			id = (String) invokeMethodByName(methodName, new Class[]{}, null);
		} else if (currentAlgorithm < currentVersion) {
			// Example: a file holding only the legacy key gives currentAlgorithm 1.
			// retrieveOldDeviceID reads the id, and the String and int overload re-stores it under
			// OAEP and removes the legacy key. Format 2 uses getsecondVerionId instead. The int is
			// autoboxed in the args array and unboxed by invoke.
			String methodName = ID_METHOD_NAMES[currentAlgorithm];
			String value = (String) invokeMethodByName(methodName, new Class[]{}, null);
			String upgradeMethodName = ID_METHOD_NAMES[3];
			id = (String) invokeMethodByName(upgradeMethodName, new Class[]{String.class, int.class}, new Object[]{value, currentAlgorithm});
		}
		// A stored version above 3 matches no branch and returns null.
		return id;
	}
}
