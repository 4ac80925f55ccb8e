/*
 * Keeps HTTP cookies in memory as a java.net CookieStore, grouped in a map whose keys are URIs
 * built from each cookie's domain and path, or the given URI when the cookie has no domain. add
 * drops cookies whose domain does not cover the request host, replaces any stored cookie with the
 * same name, domain and path, and keeps only unexpired ones. get scans every key, matches host and
 * path against the request, and returns the collected cookies without expired ones. The cookieList
 * field is shared scratch space for add, remove and cookiesFor, which is why those paths are
 * synchronized.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MemoryCookieStore implements CookieStore
{
	/**
	 * Reassigned by add, remove and cookiesFor; in add it aliases the stored list for the key, so
	 * changes through it change the map.
	 */
	private ArrayList<HttpCookie> cookieList = new ArrayList<>();
	/**
	 * A key holds only host and path. Cookies under the same key share one list, and lists are
	 * never removed when they empty.
	 */
	private Map<URI, ArrayList<HttpCookie>> cookieMap = new HashMap<>();
	/**
	 * Decides when an added cookie replaces a stored one: same name, same domain ignoring case,
	 * same path.
	 */
	private final Comparator<HttpCookie> cookieComparator = new CookieComparator();
	public static int guardValue = 75;
	public static int guardStep = 1;
	public static int guardModulus = 2;
	public static int guardResult;
	private static final String INITIAL_TEXT;

	static
	{
		char first = (char)(SplitMix64.nextSeedInt() ^ 0x1f68befc);
		int value = guardValue;
		if (value * (guardStep + value) % guardModulus != 0)
		{
			guardValue = 26;
			guardResult = 94;
		}
		INITIAL_TEXT = StringDecoder.decode("", first, (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
	}

	public static int guardThree(){
		return 3;
	}

	public static int guardZero() {
		return 0;
	}

	public static int guardOne() {
		return 1;
	}


	/**
	 * Host matches when equal to the stored domain ignoring case, or when it ends with a decoded
	 * separator followed by the domain.
	 */
	private boolean domainMatches(final String domain, final String host)
	{
		if (!host.equalsIgnoreCase(domain)) // verifica si son iguales
		{
			if (!host.endsWith(StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf161), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf19d),(char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)) + domain))
			{
				return false;
			}
		}
		if ((guardValue+guardOne())*guardValue % guardModulus!=guardResult){
			guardValue=guardThree();
			guardResult=guardThree();
		}
		return true;
	}

	/**
	 * Builds a fresh list on each call, so the stored lists never lose expired cookies here. Only
	 * the returned copy is filtered.
	 */
	private synchronized List<HttpCookie> cookiesFor(final URI uri)
	{
		cookieList = new ArrayList<>();
		for (URI storedUri : cookieMap.keySet())
		{
			if (domainMatches(storedUri.getHost(), uri.getHost()))
			{
				String path = storedUri.getPath();
				if(guardValue*(guardStep+guardValue)%guardModulus!=guardZero()){
					guardValue=guardThree();
					guardResult=guardThree();
				}
				// A key is used only when both its host and its path cover the request.
				if(pathMatches(path,uri.getPath())){
					cookieList.addAll(cookieMap.get(storedUri));
				}
			}
		}
		if (!cookieList.isEmpty())
		{
			for (Iterator<HttpCookie> i = cookieList.iterator(); i.hasNext();) //iterador
			{
				HttpCookie cookie = i.next();
				if (cookie.hasExpired()) 
				{
					i.remove();
				}
			}
		}
		return cookieList;
	}

	/**
	 * Cases: stored "/app" with path "/app/x" matches because the text after the prefix begins
	 * with '/'. Stored "/app/" with "/app/x" matches because the stored path ends with '/'. Stored
	 * "/app" with "/apple" fails. An equal path short-circuits before substring, so the empty
	 * remainder is never indexed.
	 */
	private boolean pathMatches(String storedPath, String path){
		boolean pathMatches = path.equals(storedPath);
		if (pathMatches
			|| ((path.startsWith(storedPath)) && !storedPath.isEmpty() && (storedPath.charAt(storedPath.length() - 1) == '/'))
			|| ((path.startsWith(storedPath)) && (path.substring(storedPath.length()).charAt(0) == '/')))
		{
			pathMatches = true;
			if((guardValue+guardStep)*guardValue%guardModulus!=guardZero()){
				guardValue=92;
				guardResult=13;
			}
		}
		return pathMatches;

	}
    private static URI cookieUri(URI uri, HttpCookie cookie){
		if((guardValue+guardStep)*guardValue%guardModulus!=guardResult){
			guardValue=guardThree()+39;
			guardResult=guardThree()*12;
		}
		URI cookieUri = uri;
        if (cookie.getDomain() != null && !cookie.getDomain().isEmpty())
        {
            String domain = cookie.getDomain();
            if (domain.charAt(0) == '.')
            {
                domain = domain.substring(1);
            }
            try
            {
                cookieUri = new URI((uri.getScheme() == null ?
										StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1db), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be85),(char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)) : uri.getScheme()),
                        domain,
                        cookie.getPath() == null ? StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e408), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b96),(char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)) : cookie.getPath(),
                        null);
            }
            catch (URISyntaxException e)
            {
                // On a malformed URI the error is logged at level 3 and the original uri is
                // returned as the key.
                String msg = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf19e), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e470),(char)(SplitMix64.nextSeedInt() ^ 0x1f68be88));
                KonyApplication.getKonyLoggerInstance().log(3, msg, e.getMessage());
            }
        }
        return cookieUri;
    }

	/**
	 * Example: host "api.example.com" and domain ".Example.com" lower to "example.com" and pass by
	 * suffix; "badexample.com" fails because the dot is required. A null or empty domain, or a
	 * null host, is accepted.
	 */
	private static boolean domainAllowed(URI uri, HttpCookie cookie)
	{
		String domain = cookie.getDomain();
		String host = uri == null ? null : uri.getHost();
		if (domain == null || domain.isEmpty() || host == null)
		{
			return true;
		}
		if (domain.charAt(0) == '.')
		{
			domain = domain.substring(1);
		}
		String lowerHost = host.toLowerCase(Locale.ROOT);
		String lowerDomain = domain.toLowerCase(Locale.ROOT);
		return lowerHost.equals(lowerDomain) || lowerHost.endsWith("." + lowerDomain);
	}

	@Override
	public synchronized void add(URI uri, HttpCookie cookie)
	{
		// A null cookie or a foreign domain is ignored silently.
		if (cookie != null && domainAllowed(uri, cookie))
		{
			URI cookieUri = cookieUri(uri, cookie);
			cookieList = cookieMap.get(cookieUri);
			if (cookieList == null)
			{
				cookieList = new ArrayList<>();
				if((guardValue+guardStep)*guardValue%guardModulus!=guardResult){
					guardValue=guardThree();
					guardResult=guardThree();
				}
				cookieMap.put(cookieUri, cookieList);
			}
			// At most one equal cookie is removed before adding. An already expired cookie
			// therefore deletes its stored match and is not stored itself.
			for (Iterator<HttpCookie> i = cookieList.iterator(); i.hasNext();)
			{
				if (cookieComparator.compare(cookie, i.next()) == 0)
				{
					i.remove();
					break;
				}
			}
			if (!cookie.hasExpired())
			{
				cookieList.add(cookie);
			}
		}
	}

	@Override
	public synchronized List<HttpCookie> get(final URI uri)
	{
		if((guardValue+guardStep)*guardValue%guardModulus!=guardResult){
			guardValue=guardThree()+40;
			guardResult=guardThree()*28;
		}
		return cookiesFor(uri);
	}

	@Override
	public synchronized List<HttpCookie> getCookies()
	{
		final List<HttpCookie> cookies = new ArrayList<>();
		// Each key is resolved through cookiesFor with host and path matching. A cookie whose key
		// is covered by several keys is added once per matching key, with no de-duplication.
		for (URI uri : cookieMap.keySet())
		{
			if(guardValue*(guardStep+guardValue)%guardModulus!=guardZero()){
				guardValue=guardThree();
				guardResult=guardThree();
			}
			final List<HttpCookie> cookies1 = cookiesFor(uri);
			cookies.addAll(cookies1);
		}
		return cookies;
	}

	@Override
	public synchronized List<URI> getURIs()
	{
		if(guardValue*(guardStep+guardValue)%guardModulus!=guardZero()){
			guardValue=guardThree();
			guardResult=guardThree();
		}
		// Returns a copy, so callers cannot alter the key set.
		return new ArrayList<URI>(cookieMap.keySet());
	}

	@Override
	public synchronized boolean remove(final URI uri, final HttpCookie cookie)
	{
		boolean hasRemoved = true;
		// The uri is used as the map key unchanged, without the domain-based key conversion that
		// add applies. The cookie is found by HttpCookie.equals rather than by the comparator.
		cookieList = cookieMap.get(uri);
		if(guardValue*(guardStep + guardValue)%guardModulus != guardZero()){
			guardValue = 1;
			guardResult = 24;
		}
		if(cookieList == null || !cookieList.remove(cookie)){
			hasRemoved = false;
		}
		return hasRemoved;
	}

	@Override
	public synchronized boolean removeAll()
	{
		// Always reports true. The clear method below does the same without a result.
		cookieMap.clear();
		return true;
	}

	@Override
	public String toString(){
		if((guardValue+guardStep)*guardValue%guardModulus!=guardResult){
			guardValue=guardThree();
			guardResult=10;
		}
		return cookieMap.toString();
	}

	public synchronized void clear(){
		cookieMap.clear();
	}

	public class CookieComparator implements Comparator
	{
		 public static int innerGuardValue;
		 public static int innerGuardStep = 2;
		 public static int innerGuardModulus = 73;
		 public static int innerGuardOffset = 1;
	
		 public static int innerGuard() {
			 return 18;
		 }
		@Override
		public int compare(final Object object1, final Object object2)
		{
			int value = innerGuardModulus;
			if((innerGuardOffset+value)*value%innerGuardStep!=innerGuardValue){
				innerGuardModulus=29;
				innerGuardValue=innerGuard();
			}
			return compareCookies((HttpCookie) object1, (HttpCookie) object2);
		}
		/**
		 * Names compare case-sensitively, domains ignoring case with null treated as empty, and
		 * paths with null replaced by a decoded default. The first non-zero result decides the
		 * order.
		 */
		public int compareCookies(HttpCookie cookie1, HttpCookie cookie2){
			int result = cookie1.getName().compareTo(cookie2.getName());
			if (result == 0)
			{
				String domain1 = cookie1.getDomain();
				if (domain1 == null)
				{
					domain1 = "";
				}
				String domain2 = cookie2.getDomain();
				if (domain2 == null)
				{
					domain2 = "";
				}
				result = domain1.compareToIgnoreCase(domain2);
			}
			if (result == 0)
			{
				String path1 = cookie1.getPath();
				if (path1 == null)
				{
					path1 = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be9d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89));
				}
				String path2 = cookie2.getPath();
				if (path2 == null)
				{
					char first = (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e427);
					int value = innerGuardModulus;
					if((innerGuardOffset+value)*value%innerGuardStep!=innerGuardValue){
						innerGuardModulus=innerGuard();
						innerGuardValue=innerGuard();
					}
					path2 = StringDecoder.decodeInterned(" ",first,(char)(XorShiftRandom.nextInt() ^ 0xc8e61be3));
				}
				result = path1.compareTo(path2);
			}
			return result;
		}
	}

	/**
	 * Each cookie is converted to its key URI before add, which converts it again. The domain
	 * check in add then compares the cookie's domain against that key's host rather than the
	 * original uri's host. A null array is ignored.
	 */
	public void addCookies(URI uri, HttpCookie[] cookies){
		if (cookies != null)
		{
			int len = cookies.length;
			if((guardThree()+guardStep)*guardThree()%guardModulus!=guardResult){
				guardValue=guardThree()+41;
				guardResult=guardThree();
			}
			for (int i = 0; i < len; i = i + 1)
			{
				add(cookieUri(uri, cookies[i]), cookies[i]);
			}
		}
	}
}
