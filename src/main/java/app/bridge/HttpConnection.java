/*
 * Declares an HTTP connection contract: methods to set request headers, timeout, retry count,
 * caching and redirects, to connect and disconnect, and to read the status, response headers and
 * response or error stream.
 */
package app.bridge;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;

public interface HttpConnection {
	
	public static final int MODE_NONE = 0;
	public static final int MODE_ACTIVE =1;

	/**
	 * MODE_ENABLED is the same value as MODE_ACTIVE (1), and MODE_DEFAULT below is the same as
	 * MODE_NONE (0).
	 */
	public static final int MODE_ENABLED =MODE_ACTIVE;
	
	public static final int MODE_DEFAULT =MODE_NONE;
	
	void setRequestHeaders(Hashtable<Object, Object> table);
	String getUrl();
	int getStatusCode();	
	void setTimeout(int timeout);
	void setProperty(Object key, Object value);
	boolean isSuccessful();
	InputStream getResponseStream();
	int getRetryCount();
	void setRetryCount(int i);
	void setCacheEnabled(boolean b);
	InputStream getErrorStream();
	String encodeUrl(String url);
	void setFollowRedirects(boolean b);
	void connect();
	void disconnect2();
	HashMap<String, Object> getResponseHeaders();
	void addHeader(String key,String value) ;
}
