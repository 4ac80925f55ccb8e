/*
 * Wraps one piece of content (a file, stream, Uri, bitmap, byte or char array, or string) with an
 * integer content type, so script code can read it through one object. The constructors set the
 * type, either by inference or as given, and every accessor switches on that type to cast the
 * content, so the two must agree. Array getters return copies, while other readers produce UTF-8
 * bytes, text or input streams, and a script lookup of the key "text" reads the content as text.
 * clear() overwrites array content and drops it, and it also resets the script-side wrapper that
 * createJSObject builds lazily under the object's lock.
 */
package com.solvavo.api.io;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vmintf.KonyJSVM;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RawBytes extends KonyJSObject{

    /**
     * This Content type specifies that the content is a byte[] and there is no special hint set on the fileType of the content wrapped by RawBytes object
     */
    public static final int CONTENT_TYPE_BYTE_ARRAY = 1005;
    /**
     * Set when the content is a char[]; every conversion of it to bytes encodes as UTF-8.
     */
    public static final int CONTENT_TYPE_CHAR_ARRAY = 1007;
    /**
     * This content type is handled like an InputStream.
     */
    public static final int CONTENT_TYPE_STREAM_ALT = 1006;
    /**
     * This content type specifies that the content is a InputStream and there is no special hint set on the fileType of the content wrapped by RawBytes object
     **/
    public static final int CONTENT_TYPE_INPUT_STREAM = 1001;
    /**
     * This content type specifies that the content is a Uri.
     */
    public static final int CONTENT_TYPE_URI = 1003;
    /**
     * This content type specifies that the content is a bitmap.
     */
    public static final int CONTENT_TYPE_BITMAP = 1004;
    
    /**
     * This content type specifies that the content is a file and the special hint says that this is a text file.
     */
    public static final int CONTENT_TYPE_FILE_TEXT = 1000;
    /**
     * This content type specifies that the content is a file and there is no special hint on the type of the file.
     */
    public static final int CONTENT_TYPE_FILE = 1002;
    /**
     * Left in place when the constructor sees no known class, and restored by clear(); most
     * readers then return null.
     */
    public static final int CONTENT_TYPE_NONE = 0;

    private static String TAG = "RawBytes";
    private static final int BUFFER_SIZE = 8192;
    private static final String TEXT_KEY = "text";
    /**
     * Compared by reference against an interned extension in detectFileType, so each entry must
     * stay a string literal.
     */
    private static final String[] TEXT_EXTENSIONS = new String[]{"txt", "json", "html", "htm", "xml", "log"};

    /**
     * Held without copying, so a caller that passed an array shares it; a String argument is
     * stored as its UTF-8 bytes instead.
     */
    private Object content;
    private int contentType;
    /**
     * Read and written only inside synchronized(this) blocks.
     */
    private KonyJSObject jsObject;

    public RawBytes(Object o) {
        // The literal 0 selects the two-argument constructor, so the type is inferred with a
        // support value of zero.
        this(o, 0);
    }

    /**
     * Takes the content type as given without checking it against the content's class; this is the
     * only way to get CONTENT_TYPE_STREAM_ALT, and a mismatched type makes later casts throw
     * ClassCastException.
     */
    public RawBytes(Object o, int contentType, long support) {
        jsObject = null;
        content = o;
        this.contentType = contentType;
        ѕѕ0455045504550455ѕѕ = support;
    }

    public RawBytes(Object o, long support) {
        contentType = CONTENT_TYPE_NONE;
        jsObject = null;
        content = o;
        ѕѕ0455045504550455ѕѕ = support;
        // Checked in this order: File, InputStream, Bitmap, Uri, then the arrays and String;
        // anything else, including null, leaves CONTENT_TYPE_NONE.
        if (content instanceof File)
        {
            contentType = CONTENT_TYPE_FILE;
            // Starts as CONTENT_TYPE_FILE and becomes CONTENT_TYPE_FILE_TEXT only for a listed
            // extension, for example report.json but not REPORT.JSON.
            detectFileType((File) content);
        }
        else if (content instanceof InputStream)
            contentType = CONTENT_TYPE_INPUT_STREAM;
        else if (content instanceof Bitmap)
            contentType = CONTENT_TYPE_BITMAP;
        else if (content instanceof Uri)
            contentType = CONTENT_TYPE_URI;
        else
        {
            if (content instanceof byte[]) {
                contentType = CONTENT_TYPE_BYTE_ARRAY;
                return;
            }else if (content instanceof char[]) {
                contentType = CONTENT_TYPE_CHAR_ARRAY;
                return;
            }else if (content instanceof String) {
                // Example: "é" becomes the two bytes 0xC3 0xA9, so the object then behaves exactly
                // like one built from that byte array.
                content = ((String) content).getBytes(StandardCharsets.UTF_8);
                contentType = CONTENT_TYPE_BYTE_ARRAY;
                return;
            }
        }
    }

    private void detectFileType(File file)
    {
        String name = file.getName();
        // The extension starts after the last dot, so "a.tar.txt" yields "txt". Matching is
        // case-sensitive.
        int dotIndex = name.lastIndexOf(".");
        String ext;
        if(dotIndex != -1)
        {
            ext = name.substring(dotIndex + 1);
        }
        else
        {
            ext = "";
        }
        // Interning makes the == test below match the literal entries; an equal but uninterned
        // substring would never compare equal by reference. A name with no dot gives "", which
        // matches nothing.
        ext = ext.intern();
        for (String allowedExt : TEXT_EXTENSIONS)
            if (ext == allowedExt)
                contentType = CONTENT_TYPE_FILE_TEXT;
    }

    public void clear() {
        if(content == null)
            return;

        // Arrays are overwritten with the character '0' before the reference is dropped, which
        // also changes any array the caller still holds from construction or getContent(); file,
        // Uri and bitmap content is only dropped.
        switch(contentType)
        {
            case CONTENT_TYPE_INPUT_STREAM:
            case CONTENT_TYPE_STREAM_ALT:
                CommonUtil.ѬѬ046CѬ046CѬѬѬ((InputStream)content);
                break;

            case CONTENT_TYPE_BITMAP:
                Bitmap bitmap = (Bitmap)content;
                break;

            case CONTENT_TYPE_CHAR_ARRAY:
                char[] charArrayContent = (char[])content;
                Arrays.fill(charArrayContent, '0');
                break;

            case CONTENT_TYPE_BYTE_ARRAY:
                byte[] byteArrayContent = (byte[])content;
                Arrays.fill(byteArrayContent, (byte)'0');
                break;
        }
        content = null;
        contentType = CONTENT_TYPE_NONE;
        // Resetting the wrapper makes the next createJSObject() build a fresh one instead of
        // returning one built around the cleared content.
        synchronized(this)
        {
            jsObject = null;
        }
    }
    public Object createJSObject()
    {
        synchronized(this)
        {
            // Built only on the first call; later calls return the same wrapper, created with
            // whatever content was current at that time.
            if(jsObject == null)
                jsObject = KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[] {
                    content
                });
            return jsObject;
        }
    }

    public byte[] getByteArray()
    {
         KonyApplication.getKonyLoggerInstance().log(0, TAG, "getByteArray is called with content of type :: " + contentType);
        if(content == null)
        {
        	KonyApplication.getKonyLoggerInstance().log(2, TAG, "mObj is null");
            return null;
        }

        switch(contentType)
        {
            case CONTENT_TYPE_BYTE_ARRAY:
                byte[] byteArrayContent = (byte[])content;
                int length = byteArrayContent.length;
                byte[] byteArrayContentCopy = new byte[length];
                // A fresh copy, so changes the caller makes to the result never reach the stored
                // array.
                System.arraycopy(content, 0, byteArrayContentCopy, 0, length);
                return byteArrayContentCopy;

            case CONTENT_TYPE_CHAR_ARRAY:
                char[] charArray = (char[])content;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                OutputStreamWriter osw = new OutputStreamWriter(baos, Charset.forName("UTF-8")
                        .newEncoder());
                PrintWriter pw = new PrintWriter(osw);
                pw.print(charArray);
                // Closing flushes the PrintWriter and its encoder into baos, so the bytes must be
                // taken afterwards; for example {'h','é'} yields the three bytes 0x68 0xC3 0xA9.
                pw.close();
                return baos.toByteArray() ;

            default:
            	KonyApplication.getKonyLoggerInstance().log(2, TAG, "The content type is neither char array nor byte array and hence returning null.");
                return null;
        }
    }

    public char[] getCharArray()
    {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "getCharArray is called with content of type :: " + contentType);
        if(content == null)
        {
        	KonyApplication.getKonyLoggerInstance().log(2, TAG, "mObj is null");
            return null;
        }

        switch(contentType)
        {
            case CONTENT_TYPE_BYTE_ARRAY:				
                ByteBuffer byteBuffer = ByteBuffer.wrap((byte[])content);
                // Malformed byte sequences decode to the replacement character instead of
                // throwing.
                CharBuffer charBuffer = StandardCharsets.UTF_8.decode(byteBuffer);
                // The decoded buffer's backing array can be longer than its content, so only
                // charBuffer.length() characters are copied; the backing array is then overwritten
                // with '0' so the decoded text does not linger.
                char[] copyCharBuffer = Arrays.copyOf(charBuffer.array(), charBuffer.length());
                Arrays.fill(charBuffer.array(), '0');
                return copyCharBuffer;
            case CONTENT_TYPE_CHAR_ARRAY:
                char[] charArrayContent = (char[])content;
                int length = charArrayContent.length;
                char[] charArrayContentCopy = new char[length];
                // Copied so the caller can overwrite or keep the result independently of the
                // stored array.
                System.arraycopy(content, 0, charArrayContentCopy, 0, length);
                return charArrayContentCopy;
            default:
            	KonyApplication.getKonyLoggerInstance().log(2, TAG, "The content type is neither char array nor byte array and hence returning null.");
                return null;
        }
    }

    public int getContentType()
    {
        return contentType;
    }

    @Override
    public Object getTable(Object obj)
    {
        // Interning lets the == test match TEXT_KEY; only the key "text" returns a value, and a
        // null or non-String key throws.
        String key = ((String) obj).intern();
        if(key == TEXT_KEY)
            return readAsText();
        else
            return null;
    }

    public Object createJSCopy()
    {
    	// Byte or char array content is copied; clone returns null for anything else (a file,
    	// stream, uri or bitmap), and the copy then wraps the same content.
    	RawBytes copy = clone();
    	return KonyJSVM.createJSObject("voltmx.types.RawBytes", new Object[] { copy != null ? copy.getContent() : content });
        
    }

    public Object getPath()
    {
        // A Uri is returned as its string form and a file as its absolute path; streams, bitmaps
        // and arrays have no path and give null.
        if(contentType == CONTENT_TYPE_URI)
            return ((Uri)content).toString();
        if((contentType == CONTENT_TYPE_FILE) || (contentType == CONTENT_TYPE_FILE_TEXT))
            return ((File)content).getAbsolutePath();
        else
            return null;
    }

    public String readStreamAsString()
    {
        BufferedReader br = null;
        try
        {
            // Casts the content to an InputStream and decodes it with the platform default
            // charset; lines are joined without separators, so "a\nb" gives "ab". Read errors give
            // null, and the stream is read to its end.
            br=new BufferedReader(new InputStreamReader((InputStream)content), BUFFER_SIZE);
            StringBuffer sb=new StringBuffer();
            String tmp;
            while((tmp=br.readLine())!=null)
                sb.append(tmp);
            return sb.toString();
        }catch(FileNotFoundException fnfe){
            return null;
        }catch(IOException ie){
            return null;
        }finally{
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(br);
        }
    }

    public Object getContent()
    {
        // The live reference, not a copy; clear() and setCharArray() overwrite arrays that were
        // handed out here.
        return content;
    }

    public void setCharArray(char[] charArray) {
        // Only replaces char array content: a null argument or any other content type leaves the
        // object unchanged. The old array is overwritten with '0' first, and the new one is stored
        // without copying.
        if(charArray != null && contentType == CONTENT_TYPE_CHAR_ARRAY)
        {
            if(content!=null)
                Arrays.fill((char[])content, '0');
            content = charArray;
        }
    }

    @Override
    public RawBytes clone()
    {
        // Only array content is copied; null or non-array content gives null, which createJSCopy
        // handles by reusing the original content.
        if( content != null && (contentType == CONTENT_TYPE_CHAR_ARRAY || contentType == CONTENT_TYPE_BYTE_ARRAY))
        {
            Object tempArray = null;
            int length = 0;
            if(contentType == CONTENT_TYPE_CHAR_ARRAY){
                length = ((char[])content).length;
                tempArray = new char[length];
            }else if(contentType == CONTENT_TYPE_BYTE_ARRAY){
                length = ((byte[])content).length;
                tempArray = new byte[length];
            }
            System.arraycopy(content, 0, tempArray, 0, length);
            // The one-argument constructor infers the type again from the copied array's class, so
            // the copy gets the same content type with support zero.
            return new RawBytes(tempArray);
        }
        return null;
    }

    public InputStream openInputStream2()
        throws IOException
    {
        InputStream is = null;
        // A file gives a new FileInputStream on each call, but a wrapped stream is returned
        // itself, so reading it consumes the content for later calls.
        switch(contentType)
        {
        case CONTENT_TYPE_FILE:
        case CONTENT_TYPE_FILE_TEXT:
            is = new FileInputStream((File)content);
            break;

        case CONTENT_TYPE_INPUT_STREAM:
        case CONTENT_TYPE_STREAM_ALT:
            is = (InputStream)content;
            break;

        case CONTENT_TYPE_BITMAP:
            Bitmap bitmap = (Bitmap)content;
            ByteArrayOutputStream bitmapOS = new ByteArrayOutputStream();
            // The bitmap is encoded in memory as PNG at quality 100 and served from a byte copy.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapOS);
            is = new ByteArrayInputStream(bitmapOS.toByteArray());
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(bitmapOS);
            break;

        case CONTENT_TYPE_URI:
            /* We are handling here the case of opening InputStream for reading 
             * the contacts's image using Uri. To read image data from Uri related
             * to Contact we should use openContactPhotoInputStream of ContactsContract class.
             */
            if(content.toString().startsWith(ContactsContract.Contacts.CONTENT_URI.toString()) ){
        
            		is = ContactsContract.Contacts.openContactPhotoInputStream(KonyMain.getAppContext().getContentResolver(), (Uri)content);
        	}else{
        		is = KonyMain.getAppContext().getContentResolver().openInputStream((Uri)content);        		
        	}
            break;

        case CONTENT_TYPE_BYTE_ARRAY:
            is = new ByteArrayInputStream((byte[])content);
            break;

        case CONTENT_TYPE_CHAR_ARRAY:
            // Encoded as UTF-8 the same way getByteArray does.
            char[] charArrayContent = (char[])content;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(baos, Charset.forName("UTF-8")
                    .newEncoder());
            PrintWriter pw = new PrintWriter(osw);
            pw.print(charArrayContent);
            pw.close();
            is = new ByteArrayInputStream(baos.toByteArray());
            break;

        // CONTENT_TYPE_NONE or any unknown type yields null instead of throwing.
        default:
            is = null;
            break;
        }
        
        return is;
    }

    /** Reads the content as a String. A text file is read
     *  as a whole in one shot, with its line breaks dropped.
     *
     *  @return content of the read in file as String
     */
    public String readAsText() {

        // Only a text file is read from disk; a plain CONTENT_TYPE_FILE falls to the final branch
        // and gives null, and byte content is decoded with the platform default charset.
        if(contentType == CONTENT_TYPE_FILE_TEXT)
        {
            BufferedReader br = null;
            File file = (File) content;
            long size = file.length();

            // An empty file returns "" without being opened.
            if (size == 0) return "";

            // Example: a 100-byte file gets a 100-char reader buffer and a 20000-byte file gets
            // BUFFER_SIZE (8192); the cast only runs for sizes below 8192, so it cannot overflow.
            int bufSize = size >= BUFFER_SIZE ? BUFFER_SIZE
                                              : (int) size;
            try {
                // FileReader decodes with the platform default charset; a missing or unreadable
                // file gives null.
                br = new BufferedReader(new FileReader(file),
                                         bufSize);
                StringBuffer fileContent = new StringBuffer();

                String currentLine;
                while ((currentLine = br.readLine()) != null)
                {
                  fileContent.append(currentLine);
                }
                return fileContent.toString();
            }
            catch (FileNotFoundException e) {
                return null;
            }
            catch (IOException ex) {
                return null;
            } finally {
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(br);
            }
        } else if(contentType == CONTENT_TYPE_BYTE_ARRAY)
            return new String((byte[]) content);
        else if(contentType == CONTENT_TYPE_CHAR_ARRAY)
            return new String((char[]) content);
        else
            return null;
    }

}
