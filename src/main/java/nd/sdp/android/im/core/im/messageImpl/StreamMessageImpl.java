/*
 * Holds a stream message whose type, file name, session and MD5 are filled by plain setters after
 * construction and kept in @Transient fields. Equality first requires another StreamMessageImpl
 * and then defers to the superclass.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;

public class StreamMessageImpl extends SDPMessageImpl implements IStreamMessage {
	@Transient
    private int type;
	@Transient
	private String fileName;
	@Transient
	private String session;
	@Transient
	private String md5;
    
    public StreamMessageImpl() {
        // 初始化message，存入contentType
        contentType = ContentType.STREAM.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
    	// A null argument, or one of another class, gives false without reaching the superclass.
    	if(o != null && o instanceof StreamMessageImpl){
			return super.equals(o);
		}
		return false;
    }

	@Override
	public String getFileName() {
		// A missing name comes back as "", so this getter never returns null.
		if(fileName == null) {
			return "";
		}
		return fileName;
	}

	@Override
	public String getMd5() {
		return md5;
	}

	public String getSession() {
		return session;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setType(int type) {
		this.type = type;
	}
}
