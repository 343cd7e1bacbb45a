/*
 * Base attachment model for messages, holding the URL, MIME type, name, local path, size and MD5,
 * and supplying upload and download locations. getTransmitFile picks the local file when a path is
 * set; otherwise it picks a cache file named from the name, MD5 or URL hash. For upload,
 * getUploadEntity computes a missing MD5, names the file and attaches the conversation's content
 * session and remote folder. resetSession repeats that attachment and allows the session to be
 * created. upload hands the object to the conversation's upload manager, and subclasses override
 * the content type, session folder and upload file.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 文件相关的基类,包括发送使用的实现
 */
public class SDPFileImpl implements IUploadSupport, ISDPFile {

    /**
     * Remote location; the basis of hashCode and of equality within a conversation.
     */
    protected String mUrl;
    protected String mMimeType;
    protected String mName;
    protected String mPath;
    protected long mFilesize;
    /**
     * Empty until set or computed from the upload file; setMd5 may store null, which getMd5
     * reports as empty.
     */
    protected String mMd5 = "";

    /**
     * Cached download target, filled on the first getDownloadFile call.
     */
    protected File mDownloadFile;
    /**
     * Set by setMessage; equality and session lookup depend on it.
     */
    private String conversationId;
    /**
     * Bytes moved so far, set from outside and read by getTransmitProgress.
     */
    private long transmitBytes;


    public SDPFileImpl(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing when the conversation manager has no conversation for conversationId or no
     * session is returned. Group sessions supply a folder per content type through getSessionPath;
     * other sessions supply their own path.
     */
    private void attachSession(ContentServiceUploadEntity entity, boolean create){
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId) != null) {
            ISession session = SessionProvider.instance.getSessionByConversationId(conversationId, create, getContentType());
            if (session != null){
                entity.session = session.getSession();
                if (session instanceof GroupSession){
                    entity.path = getSessionPath((GroupSession)session);
                } else {
                    entity.path = session.getPath();
                }
            }
        }
    }

    @Override
    public void download() throws IMException {
    }

    /**
     * Two files are equal only when this one has a conversation id, both share it, and their URLs
     * match or are both empty. A file without a conversation id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SDPFileImpl)){
            return false;
        }

        if (o == this){
            return true;
        }

        if (!TextUtils.isEmpty(conversationId)){
            SDPFileImpl file = (SDPFileImpl)o;
            if (!conversationId.equals(file.conversationId)){
                return false;
            }
            if (!TextUtils.isEmpty(mUrl)){
                return mUrl.equals(file.mUrl);
            } else {
                return TextUtils.isEmpty(file.mUrl);
            }
        }
        return false;
    }

    protected ContentType getContentType(){
        return ContentType.FILE;
    }

    /**
     * The name is mName if set, else the MD5, else the URL's hash code. The MIME type is added
     * after a dot unless the name already ends with it, so report with pdf gives report.pdf.
     * Throws code 13 when both URL and MD5 are empty, even if a name is set, or when the name has
     * a .. segment. The result is cached.
     */
    public File getDownloadFile() throws IMException {
        if (mDownloadFile == null) {
            if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mMd5)) {
                throw new IMException(13, "file url and md5 not set correctly");
            }
            String name = mName;
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(mMd5)) {
                    name = mUrl.hashCode() + "";
                } else {
                    name = mMd5;
                }
            }
            String fileName = name;
            if (!TextUtils.isEmpty(mMimeType) && !fileName.endsWith(mMimeType)) {
                fileName += "." + mMimeType;
            }
            if (hasParentReference(fileName)) {
                throw new IMException(13, "file name not set correctly");
            }
            mDownloadFile = FilePathManager.getDownloadFile(IMSDKGlobalVariable.getContext(), fileName, true);
        }
        return mDownloadFile;
    }

    private static boolean hasParentReference(String fileName) {
        for (String part : fileName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries the name first, then the last segment of the local path, then the MD5 plus a dot and
     * the MIME type, such as abc.jpg.
     */
    protected String getFileNameForUploadEntity(){
        if (!TextUtils.isEmpty(mName)){
            return mName;
        } else if (!TextUtils.isEmpty(mPath)){
            File file = new File(mPath);
            return file.getName();
        } else {
            return mMd5 + "." + mMimeType;
        }
    }

    @Override
    public long getFilesize() {
        return mFilesize;
    }

    @Override
    public String getLocalPath() {
        return mPath;
    }

    @Override
    public String getMd5() {
        return mMd5 == null ? "" : mMd5;
    }

    /**
     * Strips the application/ prefix, so application/pdf becomes pdf; other values, including
     * null, pass through unchanged.
     */
    @Override
    public String getMimeType() {
        if (mMimeType != null && mMimeType.startsWith("application/")){
            return mMimeType.replace("application/", "");
        }
        return mMimeType;
    }

    /**
     * A null name gives an empty string; a name without a dot gets the MIME type appended, so
     * report with pdf gives report.pdf.
     */
    @Override
    public String getName() {
        String fileName;
        if (mName == null){
            fileName = "";
        } else if (!mName.contains(".")){
            fileName = mName + "." + getMimeType();
        } else {
            fileName = mName;
        }

        return fileName;
    }

    @Override
    public String getOriginalPath() {
        return mPath;
    }

    /**
     * Falls back to mPath when getTransmitFile throws or returns null.
     */
    @Override
    public String getPath() {
        try {
            File transmitFile = getTransmitFile();
            if (transmitFile != null) {
                Log.d("SDPFileImpl", "mPath:" + mPath + "\nresult:" );
                return transmitFile.getAbsolutePath();
            }
        } catch (IMException e) {
            e.printStackTrace();
        }
        return mPath;
    }

    protected String getSessionPath(@NonNull GroupSession session){
        return session.getFile_path();
    }

    @Override
    public long getTransmitBytes() {
        return transmitBytes;
    }

    @Override
    public File getTransmitFile() throws IMException {
        // The local path wins; a download location is computed only when no path is set.
        return TextUtils.isEmpty(mPath)?getDownloadFile():new File(mPath);
    }

    /**
     * A size of zero yields 0 instead of dividing by zero; otherwise the result is the ratio of
     * bytes moved to total size.
     */
    @Override
    public double getTransmitProgress() {
        if (mFilesize == 0){
            return 0;
        }
        return ((double)transmitBytes)/mFilesize;
    }

    @NonNull
    @Override
    public ContentServiceUploadEntity getUploadEntity() {
        ContentServiceUploadEntity result = new ContentServiceUploadEntity();
        result.file = getUploadFile();
        if (result.file != null){
            if (TextUtils.isEmpty(mMd5)){
                try {
                    if (result.file.exists()) {
                        mMd5 = MD5ArithmeticUtils.getFileEncryptString(result.file);
                    } else {
                        Logger.e(getClass().getName(), "getUploadEntity with null md5 and file not exists:" + result.file.getPath());
                        result.file  = null;
                        return result;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.w("SDPFileImpl", "get md5 fail msg=" + e.getMessage());
                }
            }
            result.fileMd5 = mMd5;
            result.fileName = getFileNameForUploadEntity();
            attachSession(result, false);
        }
        return result;
    }

    /**
     * Exceptions from getTransmitFile are swallowed and turn into null.
     */
    protected File getUploadFile(){
        File file = null;
        try {
            file = getTransmitFile();
        } catch (IMException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    /**
     * Matches equals, since equal files share a URL or both lack one; null and empty URLs hash
     * alike.
     */
    @Override
    public int hashCode() {
        return mUrl != null ? mUrl.hashCode() : "".hashCode();
    }

    @Override
    public void resetSession(@NonNull ContentServiceUploadEntity entity) {
        attachSession(entity, true);
    }

    public void setFilesize(long filesize){
        this.mFilesize = filesize;
    }
    @Override
    public void setMd5(String md5) {
        mMd5 = md5;
    }

    /**
     * Must run before upload or session lookup, because both depend on the conversation id.
     */
    public void setMessage(@NonNull ISDPMessage message){
        conversationId = message.getConversationId();
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setTransmitBytes(long bytes){
        this.transmitBytes = bytes;
    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 实际执行文件上传过程
     */
    public void upload() throws IMException {
        // Fails with code 2 when no path can be produced; otherwise passes this object to the
        // upload manager for its conversation.
        if (TextUtils.isEmpty(getPath())){
            throw new IMException(2,"empty path exception");
        }
        UploadManagerFactory.INSTANCE.getUploadManager(conversationId).doUpload(this);
    }
}
