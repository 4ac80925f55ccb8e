/*
 * Gives scripts one method, chosen in execute by method name, that removes the media a RawBytes
 * value points to and then clears that value. execute picks the content: the second argument when
 * the first is an ActionWidget, otherwise the argument array itself. It hands that content to
 * deleteCachedMedia, which acts only when the content type is 1003 and the content is a Uri. Under
 * one fixed scheme it deletes a file, either at the URI's own path or in the app cache directory
 * along with a suffixed companion. Under a second fixed scheme it removes a media store record,
 * first deleting the file that record names when the URI holds a fixed marker.
 */
package app.bridge;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

import java.io.File;
import java.io.IOException;

public class RawBytesLibrary extends JSLibrary {
	public static final String PAIR_KEYED_TEXT = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec8), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f));
	public static final String TRIPLE_KEYED_TEXT = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b83), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf192), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3));
	public static final String[] PAIR_KEYED_TEXTS = { StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4c0), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)) };

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
	 * test. A separator is added to the base so that a sibling does not count as inside: with base
	 * /data/cache, the target /data/cache2/x fails because the prefix tested is /data/cache/. The
	 * directory itself is not inside itself. A path that cannot be resolved gives false, and the
	 * callers then skip the delete.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Reads the content from arguments[0]; a null or empty array, or nil there, returns before
	 * anything is touched, including the clear at the end. Any other first value is cast to
	 * RawBytes.
	 */
	private void deleteCachedMedia(Object[] arguments) {
		if (arguments != null && arguments.length != 0) {
			if (arguments[0] == LuaNil.nil) {
				return;
			}

			RawBytes rawBuffer = (RawBytes) arguments[0];

			if (rawBuffer.getContentType() == 1003) { // content type uri
				Uri fileUri = (Uri) rawBuffer.getContent();

				// getScheme may return null; calling equals on the fixed string then gives false
				// instead of throwing.
				if ((StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15a),
						(char)(XorShiftRandom.nextInt() ^ 0xc8e61be0))).equals(fileUri.getScheme())) {

					// A URI holding the fixed marker is treated as a direct file path. Any other
					// URI under this scheme names a file in the app cache directory by its last
					// path segment.
					if (fileUri.toString().contains(
							StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf137), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1fb), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b)))) {

						File mediaFile = new File(fileUri.getPath());

						// delete the media file
						if (mediaFile.exists()) {
							// The result of delete is ignored; the log below runs whether or not a
							// file existed.
							mediaFile.delete();
						}

						KonyApplication.getKonyLoggerInstance().log(3,
								StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf176), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e442), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
								StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be10), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4f4), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
					} else {
						// delete the cached file and, once deleted, the file whose name carries the inserted suffix

						Context mActivity = KonyMain.getAppContext();

						// getLastPathSegment returns the decoded segment, so the joined path is
						// checked with isInsideDir before anything is deleted.
						File cachedFile = new File(mActivity.getCacheDir(), fileUri.getLastPathSegment());
						if (isInsideDir(mActivity.getCacheDir(), cachedFile) && cachedFile.exists()) {
							boolean deleted = cachedFile.delete();
							// The companion is looked for only after the main cached file was
							// deleted; if that delete fails, the companion stays.
							if(deleted) {
								String fileUriString = fileUri.getLastPathSegment();
								// The companion name inserts a fixed infix before the first
								// occurrence of a fixed separator. For a segment A + S + B split
								// at separator S, the companion is A + infix + S + B, so the
								// separator and everything after it are kept.
								int splitPos = fileUriString.indexOf(StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b20), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)));
								String suffixedNameStr = fileUriString.substring(0, splitPos)
										+ StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4a4), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106))
										+ fileUriString.substring(splitPos, fileUriString.length());
								File suffixedFile = new File(mActivity.getCacheDir(), suffixedNameStr);
								if(isInsideDir(mActivity.getCacheDir(), suffixedFile) && suffixedFile.exists()){
									suffixedFile.delete();
								}
							}
						}

						KonyApplication.getKonyLoggerInstance().log(3,
								StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be47), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
								StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1f8), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)));
					}

				} else if ((StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd5), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a))).equals(fileUri.getScheme())) {

					// The row id is taken before branching because both branches below delete by
					// it.
					long rowId = ContentUris.parseId(fileUri);

					ContentResolver cr = KonyMain.getAppContext().getContentResolver();

					// A URI with the fixed marker is handled as a video: the file the record names
					// is deleted, then the record is removed from the external video table. Any
					// other URI only has its record removed from the external images table.
					if (fileUri.toString().contains(
							StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b31), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)))) {

						// delete the file the media record points to

						Cursor cursor = cr.query(fileUri, new String[] { StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be21), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)) }, null, null, null);
						// The cursor is closed whether or not a row was found. A null cursor or a
						// null path means no file is deleted, but the record delete below still
						// runs.
						if (cursor != null && cursor.moveToFirst()) {
							String path = cursor.getString(cursor
									.getColumnIndex(StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b0e), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf145), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103))));
							cursor.close();
							if (path != null) {
								File mediaFile = new File(path);
								if (mediaFile.exists()) {
									mediaFile.delete();
								}
							}
						} else if (cursor != null) {
							cursor.close();
						}

						// delete the video media record from content
						// provider
						cr.delete(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + rowId), null, null);

					} else {
						// delete the image media record from content
						// provider
						cr.delete(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + rowId), null, null);

					}

					KonyApplication.getKonyLoggerInstance().log(3,
							StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b96), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e474), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
							StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4da), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)));

				}
			} else {
				// content is not a uri
				KonyApplication.getKonyLoggerInstance().log(3,
						StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68befd), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d3), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
						StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4c9), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bedb), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)));
			}
			// Runs for every content type, including when the scheme matched neither fixed string,
			// so after a call that gets this far the caller's RawBytes holds nothing.
			rawBuffer.clear();
		}
	}

	/**
	 * Logs every call at level 1 with the method name, then acts only when the interned name is
	 * the same object as the fixed method name. It always returns null, so the script gets no
	 * result.
	 */
	@Override
	public final Object[] execute(String methodName, Object[] arguments) {
		KonyApplication.getKonyLoggerInstance().log(1,
				StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b54), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3)),
				StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd1), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) + methodName);

		if (methodName
				.intern() == (StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be11), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf154), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)))) {
			Object[] args;
			// The widget form needs more than one argument; a widget passed alone takes the other
			// branch and is treated as the content.
			if (arguments.length > 1 && arguments[0] instanceof ActionWidget) {
				// the first argument is a widget, the content follows it
				args = new Object[1];
				args[0] = arguments[1];
			}else{
				// the content is the first argument
				args = arguments;
			}

			deleteCachedMedia(args);
		}
		return null;
	}

	@Override
	public String getNameSpace() {
		return StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e486), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107));
	}
}
