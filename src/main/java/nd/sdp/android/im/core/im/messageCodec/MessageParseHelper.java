/*
 * Writes message parts with an XmlPull XmlSerializer and reads the result back as a string. The
 * constants are the XML element and attribute names these writers use. injectText, injectPicture
 * and injectVideo write a complete element. injectAttribute and injectAttributes only open a tag,
 * leaving the caller to add children and call endTag. getString turns the writer's buffer into
 * text with the XML declaration removed.
 */
package nd.sdp.android.im.core.im.messageCodec;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.StringWriter;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;

import org.xmlpull.v1.XmlSerializer;

/**
 * 消息编解码辅助类
 */
public final class MessageParseHelper {
    public static final String MIME = "mime";
    public static final String IMG = "img";
    public static final String SRC = "src";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String SIZE = "size";
    public static final String ALT = "alt";
    public static final String TYPE = "type";
    public static final String DURA = "dura";
    public static final String ENCODING = "encoding";
    public static final String MD5 = "md5";
	public static final String THUMB = "thumb";
	public static final String IMAGE = "image";
	public static final String FOLDER = "folder";
	public static final String VIDEO = "video";
	public static final String COMPRESSED = "compressed";
	public static final String AUDIO = "audio";
	public static final String FILE = "file";
    public static final String NAME = "name";
    /**
     * This is the exact declaration text that getString strips. The serializer output must match
     * it character for character, including the single quotes, or the declaration stays in the
     * string.
     */
    public static final String UTF8_HEAD = "<?xml version='1.0' encoding='UTF-8' ?>";
	/**
	 * Returns empty text for a null writer. replace removes every occurrence of the declaration,
	 * not only the leading one.
	 */
	public static String getString(StringWriter sw){
		if(null == sw){
			return "";
		}
		//remove the '<?xml version='1.0' encoding='UTF-8' ?>'
		return sw.toString().replace(UTF8_HEAD, "");
	}
	/**
	 * Writes name with value as its text in the empty namespace. This helper closes the tag
	 * itself, unlike the attribute helpers.
	 */
	public static void injectText(XmlSerializer xmlWriter,String name,String value)throws IllegalArgumentException, IllegalStateException, IOException{
		xmlWriter.startTag("", name);
		xmlWriter.text(value);
		xmlWriter.endTag("", name);
	}
	/**
	 * Opens name and sets one attribute but leaves the tag open. The caller must write any
	 * children and then call endTag("", name).
	 */
	public static void injectAttribute(XmlSerializer xmlWriter,String name,String attributeName,String value)throws IllegalArgumentException, IllegalStateException, IOException{
		xmlWriter.startTag("", name);
		xmlWriter.attribute("", attributeName, value);
	}
	/**
	 * Pairs attributeName[i] with value[i] and skips a pair when either is null. value must be at
	 * least as long as attributeName, or the loop throws ArrayIndexOutOfBoundsException. The tag
	 * is left open, as with injectAttribute.
	 */
	public static void injectAttributes(XmlSerializer xmlWriter,String name,String[] attributeName,String[] value)throws IllegalArgumentException, IllegalStateException, IOException{
		xmlWriter.startTag("", name);
		for(int i = 0; i < attributeName.length; i++){
			if(null == attributeName[i] || null == value[i]){
				continue;
			}
			xmlWriter.attribute("", attributeName[i], value[i]);
		}
	}
	/**
	 * A null or empty url, mime, name or md5 is left out. width, height and size are written even
	 * when zero. The file name goes into the alt attribute.
	 */
	public static void injectPicture(XmlSerializer xmlWriter,IPictureFile file)throws IllegalArgumentException, IllegalStateException, IOException{
		String url = file.getUrl();
		String md5 = file.getMd5();
		String mime = file.getMimeType();
		int width = file.getWidth();
		int height = file.getHeight();
		long size = file.getFilesize();
		String name = file.getName();
		
		xmlWriter.startTag("", MessageParseHelper.IMG);
		if(!TextUtils.isEmpty(url)){
			xmlWriter.attribute("", MessageParseHelper.SRC, url);		
		}
		if(!TextUtils.isEmpty(mime)){
			xmlWriter.attribute("", MessageParseHelper.MIME, mime);
		}
		xmlWriter.attribute("", MessageParseHelper.WIDTH, String.valueOf(width));
		xmlWriter.attribute("", MessageParseHelper.HEIGHT, String.valueOf(height));
		xmlWriter.attribute("", MessageParseHelper.SIZE, String.valueOf(size));
		if(!TextUtils.isEmpty(name)){
			xmlWriter.attribute("", MessageParseHelper.ALT, name);
		}
		if(!TextUtils.isEmpty(md5)){
			xmlWriter.attribute("", MessageParseHelper.MD5, md5);		
		}
		xmlWriter.endTag("", MessageParseHelper.IMG);
	}

	/**
	 * Same layout as injectPicture but under a video element. It adds encoding when present and
	 * always writes dura. Here the file name goes into a name attribute rather than alt.
	 */
	public static void injectVideo(XmlSerializer xmlWriter, IVideoFile file) throws IllegalArgumentException, IllegalStateException, IOException {
		String url = file.getUrl();
		String md5 = file.getMd5();
		String mime = file.getMimeType();
		int width = file.getWidth();
		int height = file.getHeight();
		long size = file.getFilesize();
		String name = file.getName();
        	String encoding = file.getEncoding();
        	long dura = file.getDuration();

		xmlWriter.startTag("", MessageParseHelper.VIDEO);
		if(!TextUtils.isEmpty(url)){
			xmlWriter.attribute("", MessageParseHelper.SRC, url);
		}
		if(!TextUtils.isEmpty(mime)){
			xmlWriter.attribute("", MessageParseHelper.MIME, mime);
		}
		xmlWriter.attribute("", MessageParseHelper.WIDTH, String.valueOf(width));
		xmlWriter.attribute("", MessageParseHelper.HEIGHT, String.valueOf(height));
		xmlWriter.attribute("", MessageParseHelper.SIZE, String.valueOf(size));
		if(!TextUtils.isEmpty(md5)){
			xmlWriter.attribute("", MessageParseHelper.MD5, md5);
		}
        	if(!TextUtils.isEmpty(encoding)){
			xmlWriter.attribute("", MessageParseHelper.ENCODING, encoding);
        	}
        	xmlWriter.attribute("", MessageParseHelper.DURA, String.valueOf(dura));
		if(!TextUtils.isEmpty(name)){
			xmlWriter.attribute("", MessageParseHelper.NAME, name);
		}
		xmlWriter.endTag("", MessageParseHelper.VIDEO);
	}
	
	private MessageParseHelper(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
