package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This Class deals with loading brand and application constants
 *
 */
public final class BrandConstants {
	private static HashMap<String,String> cache = new HashMap<String, String>();
	private static JSONObject constantsJson = null;
	private static String TAG = "BrandConstants"; 
	
	private BrandConstants() {}
	/**
	 * Loads and resolves brand constants.
	 * @return JSONObject
	 * @exception JSONException in case if any exception
	 * @exception IOException in case the file not found
	 * */
	public static JSONObject loadConstantsJson() throws JSONException,
			IOException {

		// Read once, then reused. Lines are joined without separators, so newlines are dropped. A
		// missing asset fails here and getConstant returns null.
		if (constantsJson == null) {
			JSONTokener sJsonTokner;
			ClassLoader loader = BrandConstants.class.getClassLoader();
			InputStream is = loader
					.getResourceAsStream("assets/brandConstants.json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String constantText = "";
			String line = null;
			while ((line = reader.readLine()) != null)
				constantText += (line);
			is.close();
			sJsonTokner = new JSONTokener(constantText);
			constantsJson = new JSONObject(sJsonTokner);
		}
		return constantsJson;
	}
	
	/**
	 * Validates and cache a constant
	 * @param currGenLength
	 * @param seqSplitLength
	 * @param specKey
	 * @param result
	 * */
	private static void validateAndCache(int currGenLength, int seqSplitLength, String specKey, Object result) throws Exception {
		if(currGenLength != seqSplitLength) {
			throw new Exception(specKey + " is invalid or has invalid value - " + (String)result);
		}
		else if(result == null) {
			throw new Exception(specKey + " is null");
		}
		else {
			cache.put(specKey, (String)result);
		}
	}
	
	/**
	 * Validates and cache a constant
	 * @param specKey
	 * @return String  - The value should be accessed with the specKey. Otherwise will return null
	 * */
	public static String getConstant(String specKey) {
		String retVal = null;
		Object result = null;
		// Only found values are cached, so misses load and walk the JSON again each call.
		if (cache.get(specKey) != null)
			return cache.get(specKey);
		
		try {
			JSONObject localObj = loadConstantsJson();
			if(localObj != null) {
				// "a.b.c" walks nested objects. A non-object step keeps the current object for the
				// next key. A missing key throws, is logged, and yields null.
				String sequence []=specKey.split("\\.");
				int currGenLength = 0;
				for (String aSequence:sequence) {
					result = localObj.get(aSequence);
					if (result instanceof JSONObject)
						localObj =(JSONObject)result;
					currGenLength++;
				}
				// A value that is not a string fails the String cast, is logged, and returns null.
				validateAndCache(currGenLength, sequence.length, specKey, result);
			}
		}
		catch(Exception e) {
			KonyApplication.getKonyLoggerInstance().log(2, TAG, Log.getStackTraceString(e));
			result = null;
		}
		if(result != null)
			retVal = (String) result;
		return retVal;
	}
}
