/*
 * Exposes content-service file operations to JavaScript through the native bridge: uploading a
 * local file or a file registered under a UUID, downloading a described file, and building
 * download, upload and avatar URLs. The asynchronous methods check the call's JSON, build a Dentry
 * with getDentryFromJson and readJson2Map, and give Dentry.upload or Dentry.download a
 * DataProcessListener. That listener is tied to the same INativeContext and reports progress
 * through callListener, then success or fail. The synchronous methods return their string straight
 * to the script. No field is shared between calls, since each call gets its own listener.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.utils.ImageUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CsJsInterface implements IJsModule {

    private static final String MODULE_NAME = "sdp.cs,cs";

    private static final String TAG = "CsJsInterface";

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only puts a reference to
     * Hack in the bytecode.
     */
    public CsJsInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * The "uuid" must have been registered first, for example by getUUIDbyPath, so
     * JsTempFileManager can resolve it to a path. The image may be shrunk before the upload. Its
     * listener uses changeData=false, so the script receives the upload result itself rather than
     * the wrapped remoteUrl/localFilePath object.
     */
    @JsMethod(sync = false)
    public void upLoadFileByUUID(INativeContext nativeContext, JSONObject json){
        if (json == null) {
            Logger.w(TAG,"param is null");
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String uuuidStr = json.optString("uuid");
        if (TextUtils.isEmpty(uuuidStr)) {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "uuid is null"));
            return;
        }
        String filePath = JsTempFileManager.instance().getFilePathByUUid(uuuidStr);
        if (TextUtils.isEmpty(filePath)){
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "file path is not exist"));
            return;
        }
        // When "compressSize" is absent, optString yields "" and new JSONObject("") throws. The
        // exception is only logged, compressSizeJson stays null, and no compression happens. When
        // the object is present but "x" or "y" is missing, optInt gives 0 and compressPicture is
        // still called with that 0.
        JSONObject compressSizeJson = null;
        int maxWidth = 0;
        int maxHeight = 0;
        try {
            compressSizeJson = new JSONObject(json.optString("compressSize"));
            maxWidth = compressSizeJson.optInt("x");
            maxHeight = compressSizeJson.optInt("y");
        }catch (JSONException e){
            Logger.e(TAG,"Get compress size exception "+e.getMessage());
        }
        // Stays null when compression was skipped or compressPicture returned null; the branch
        // further down then uploads the original filePath.
        String tempFile = null;
        if (compressSizeJson != null) {
            tempFile = ImageUtils.compressPicture(nativeContext.getContext(), filePath, maxWidth, maxHeight);
        }
        // The checks for uuid and path run before this one, so with an empty detailParam a
        // compressed copy may already have been written before the call fails here.
        String detailParam = json.optString("detailParam");
        if (TextUtils.isEmpty(detailParam)){
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "detailParam param  is null"));
            return;
        }
        try {
            JSONObject paramJson = new JSONObject(detailParam);
            String sessionStr = paramJson.optString("session");

            if (TextUtils.isEmpty(sessionStr)) {
                nativeContext.fail(ProtocolUtils.getErrorMessage(false,"session is null"));
                return;
            }
            // A non-empty but malformed session string makes UUID.fromString throw
            // IllegalArgumentException. None of the catch clauses below handle it, so it leaves
            // this method without calling nativeContext.fail.
            UUID session = UUID.fromString(paramJson.optString("session"));
            // "dentry" is required in practice: if it is missing, optString gives "" and the
            // JSONObject constructor throws JSONException, which reaches the fail callback below.
            // So getDentryFromJson never returns null on this path.
            Dentry dentry = getDentryFromJson(new JSONObject(paramJson.optString("dentry")));
            int maxUploadLenght = paramJson.optInt("maxUploadLength");
            int maxConnectTime = paramJson.optInt("maxConnectTime");
            // Unlike maxUploadLength and maxConnectTime, this value is read from the outer call
            // JSON, not from detailParam. An absent key gives 0, as with the other two.
            int maxReadTime = json.optInt("maxReadTime");
            ExtendUploadData extendUploadData = new ExtendUploadData();
            String extendData = paramJson.optString("extendUploadData");
            // All extendUploadData content is optional. The UUID fields are set only when their
            // string is non-empty. expireDays defaults to 0, and filePath and otherName default to
            // "" when absent. infoJson and metaJson are nested JSON strings, parsed again here.
            if (!TextUtils.isEmpty(extendData)) {
                JSONObject jsonObject = new JSONObject(extendData);
                if (!TextUtils.isEmpty(jsonObject.optString("dentryId"))) {
                    extendUploadData.setDentryId(UUID.fromString(jsonObject.optString("dentryId")));
                }
                extendUploadData.setExpireDays(jsonObject.optInt("expireDays"));
                extendUploadData.setFilePath(jsonObject.optString("filePath"));
                extendUploadData.setOtherName(jsonObject.optString("otherName"));
                if (!TextUtils.isEmpty(jsonObject.optString("parentId"))) {
                    extendUploadData.setParentId(UUID.fromString(jsonObject.optString("parentId")));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("infoJson"))) {
                    extendUploadData.setInfoJson(new JSONObject(jsonObject.optString("infoJson")));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("metaJson"))) {
                    extendUploadData.setMetaJson(new JSONObject(jsonObject.optString("metaJson")));
                }
            }

            // The compressed temp file takes precedence; the source file behind the UUID is
            // uploaded only when no compressed copy exists.
            if (tempFile != null) {
                dentry.upload(tempFile,extendUploadData,nativeContext.getContext(), session, new DataProcessListener(nativeContext,false),maxUploadLenght,maxConnectTime,maxReadTime);
            }else {
                dentry.upload(filePath, extendUploadData, nativeContext.getContext(), session, new DataProcessListener(nativeContext,false),maxUploadLenght,maxConnectTime,maxReadTime);
            }
        } catch (JSONException e) {
            Logger.w(TAG,"Json 解析失败"+e.getMessage());
            // The exception text is concatenated after the string built by getErrorMessage, not
            // passed inside it, so it trails the formatted error.
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "which str you give is not a json string") + e.getMessage());
        }catch (IOException e) {
            Logger.w(TAG,"json转map失败"+e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }catch (DaoException e) {
            Logger.w(TAG,"上传失败"+e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }

    }


    /**
     * Registers the given path with JsTempFileManager, passing 0 for both extra arguments. The
     * resulting UUID is wrapped under "returnMessage" in a success message; that UUID is what
     * upLoadFileByUUID expects in "uuid".
     */
    @JsMethod(sync = true)
    public String getUUIDbyPath(INativeContext nativeContext, JSONObject json){
        if (json == null) {
            Logger.w(TAG,"param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String path = json.optString("path");
        if (TextUtils.isEmpty(path)) {
            return ProtocolUtils.getErrorMessage(false, "path is null");
        }
        return ProtocolUtils.getSuccessMessage(true, "returnMessage",JsTempFileManager.instance().getUUid(path,0,0));
    }

    /**
     * Same detailParam rules as upLoadFileByUUID, but localUrl is uploaded as given, with no
     * compression. The single-argument listener keeps changeData=true, so the result reaches the
     * script as a wrapped string.
     */
    @JsMethod(sync = false)
    public void upLoadFile(INativeContext nativeContext, JSONObject json){
        if (json == null) {
            Logger.w(TAG,"param is null");
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String localUrl = json.optString("localUrl");
        if (TextUtils.isEmpty(localUrl)) {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "localUrl param  is null"));
            return;
        }
        String detailParam = json.optString("detailParam");
        if (TextUtils.isEmpty(detailParam)){
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "detailParam param  is null"));
            return;
        }
        try {
            JSONObject paramJson = new JSONObject(detailParam);
            String sessionStr = paramJson.optString("session");

            if (TextUtils.isEmpty(sessionStr)) {
                nativeContext.fail(ProtocolUtils.getErrorMessage(false,"session is null"));
                return;
            }
            UUID session = UUID.fromString(paramJson.optString("session"));
            Dentry dentry = getDentryFromJson(new JSONObject(paramJson.optString("dentry")));
            int maxUploadLenght = paramJson.optInt("maxUploadLength");
            int maxConnectTime = paramJson.optInt("maxConnectTime");
            int maxReadTime = json.optInt("maxReadTime");
            ExtendUploadData extendUploadData = new ExtendUploadData();
            String extendData = paramJson.optString("extendUploadData");
            if (!TextUtils.isEmpty(extendData)) {
                JSONObject jsonObject = new JSONObject(extendData);
                if (!TextUtils.isEmpty(jsonObject.optString("dentryId"))) {
                    extendUploadData.setDentryId(UUID.fromString(jsonObject.optString("dentryId")));
                }
                extendUploadData.setExpireDays(jsonObject.optInt("expireDays"));
                extendUploadData.setFilePath(jsonObject.optString("filePath"));
                extendUploadData.setOtherName(jsonObject.optString("otherName"));
                if (!TextUtils.isEmpty(jsonObject.optString("parentId"))) {
                    extendUploadData.setParentId(UUID.fromString(jsonObject.optString("parentId")));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("infoJson"))) {
                    extendUploadData.setInfoJson(new JSONObject(jsonObject.optString("infoJson")));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("metaJson"))) {
                    extendUploadData.setMetaJson(new JSONObject(jsonObject.optString("metaJson")));
                }
            }

            dentry.upload(localUrl, extendUploadData, nativeContext.getContext(), session, new DataProcessListener(nativeContext),maxUploadLenght,maxConnectTime,maxReadTime);

        } catch (JSONException e) {
            Logger.w(TAG,"JSON 解析失败 "+e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "what you give is not a json string") + e.getMessage());
        }catch (IOException e) {
            Logger.w(TAG,"readJson2Map json转map 失败 "+e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }catch (DaoException e) {
            Logger.w(TAG,"upload 上传失败 "+e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }

    /**
     * Copies a flat JSON description into a Dentry. Missing numbers become 0 and missing strings
     * "" through optInt/optLong/optString. Only the UUID fields are left unset when empty, and a
     * malformed UUID string throws IllegalArgumentException. Note the key "hit" feeds setHits.
     */
    private Dentry getDentryFromJson(JSONObject jsonObject) throws IOException, JSONException {
        if (jsonObject == null) {
            return null;
        }
        Dentry dentry = new Dentry();
        dentry.setPath(jsonObject.optString("path"));
        if (!TextUtils.isEmpty(jsonObject.optString("dentryId"))) {
            dentry.setDentryId(UUID.fromString(jsonObject.optString("dentryId")));
        }
        if (!TextUtils.isEmpty(jsonObject.optString("parentId"))) {
            dentry.setParentId(UUID.fromString(jsonObject.optString("parentId")));
        }
        if (!TextUtils.isEmpty(jsonObject.optString("serviceId"))) {
            dentry.setServiceId(UUID.fromString(jsonObject.optString("serviceId")));
        }
        if (!TextUtils.isEmpty(jsonObject.optString("inodeId"))) {
            dentry.setINodeId(UUID.fromString(jsonObject.optString("inodeId")));
        }
        dentry.setName(jsonObject.optString("name"));
        dentry.setOtherName(jsonObject.optString("otherName"));
        dentry.setCreateAt(jsonObject.optLong("createAt"));
        dentry.setExpireAt(jsonObject.optLong("expireAt"));
        dentry.setFlag(jsonObject.optInt("flag"));
        dentry.setHits(jsonObject.optInt("hit"));
        // "info" is expected as a JSON string, not a nested object; readJson2Map returns null for
        // an empty value, so info stays null.
        dentry.setInfo(readJson2Map(jsonObject.optString("info")));
        dentry.setScope(jsonObject.optInt("scope"));
        dentry.setType(jsonObject.optInt("type"));
        dentry.setUpdateAt(jsonObject.optLong("updateAt"));
        dentry.setUid(jsonObject.optLong("uid"));
        // The inode is likewise a JSON string parsed separately; when it is absent, no INode is
        // attached at all, rather than an empty one.
        String inodeJsonStr = jsonObject.optString("inode");
        if (!TextUtils.isEmpty(inodeJsonStr)) {
            JSONObject iNodeJson = new JSONObject(inodeJsonStr);
            INode node = new INode();
            if (!TextUtils.isEmpty(iNodeJson.optString("inodeId"))) {
                node.setINodeId(UUID.fromString(iNodeJson.optString("inodeId")));
            }
            node.setMd5(iNodeJson.optString("md5"));
            node.setCreateAt(iNodeJson.optLong("createAt"));
            node.setExt(iNodeJson.optString("ext"));
            node.setIP(iNodeJson.optString("ip"));
            node.setLinks(iNodeJson.optInt("links"));
            node.setMeta(readJson2Map(iNodeJson.optString("meta")));
            node.setMIME(iNodeJson.optString("mime"));
            node.setSize(iNodeJson.optLong("size"));
            dentry.setINode(node);
        }
        return dentry;
    }

    /**
     * Copies only the top-level keys; values come from JSONObject.get unchanged, so nesting is not
     * converted. For example {"a":1,"b":{"c":2}} maps "a" to the Integer 1 and "b" to a
     * JSONObject. Empty or null input returns null, not an empty map, and invalid JSON throws
     * JSONException.
     */
    private Map<String, Object> readJson2Map(String param) throws IOException, JSONException {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(param);
        Iterator<?> next = jsonObject.keys();
        while (next.hasNext()) {
            String key = String.valueOf(next.next());
            map.put(key,jsonObject.get(key));
        }
        return map;
    }

    /**
     * Needs localUrl, detailParam and a session UUID just like the uploads. "size", "attachment",
     * "name" and "ext" from detailParam go straight to Dentry.download, with "ext" passed as the
     * realm argument. The listener keeps changeData=true.
     */
    @JsMethod(sync = false)
    public void downLoadFile(INativeContext nativeContext, JSONObject json){
        if (json == null) {
            Logger.w(TAG,"param is null");
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String localUrl = json.optString("localUrl");
        if (TextUtils.isEmpty(localUrl)) {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "localUrl param  is null"));
            return;
        }
        String detailParam = json.optString("detailParam");
        if (TextUtils.isEmpty(detailParam)){
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "detailParam param  is null"));
            return;
        }
        try {
            JSONObject paramJson = new JSONObject(detailParam);
            String sessionStr = paramJson.optString("session");
            if (TextUtils.isEmpty(sessionStr)) {
                nativeContext.fail(ProtocolUtils.getErrorMessage(false,"session is null"));
                return;
            }
            UUID session = UUID.fromString(paramJson.optString("session"));
            Dentry dentry = getDentryFromJson(new JSONObject(paramJson.optString("dentry")));
            int imgSize = paramJson.optInt("size");
            boolean loadAttach = paramJson.optBoolean("attachment");
            String fileName = paramJson.optString("name");
            String realm = paramJson.optString("ext");
            Dentry.download(localUrl, dentry, imgSize, loadAttach, session,
                    new DataProcessListener(nativeContext), fileName, realm);
        }catch (JSONException e) {
            Logger.w(TAG,"Json 解析失败，所给字符串并不是json字符串 "+e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "which str you give is not a json string") + e.getMessage());
        }catch (IOException e) {
            Logger.w(TAG,"readJson2Map json转map 失败"+e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }catch (DaoException e) {
            Logger.w(TAG,"download 下载失败" + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }

    /**
     * Unlike getUUIDbyPath, invalid input yields an empty string instead of an error message, and
     * a success returns the bare URL with no wrapping. A missing "session" is passed on as "".
     */
    @JsMethod(sync = true)
    public String getDownLoadUrlByPath(INativeContext nativeContext, JSONObject json){
        if (json == null) {
            Logger.w(TAG,"param is null");
            return "";
        }
        String path = json.optString("path");
        if (TextUtils.isEmpty(path)) {
            Logger.w(TAG,"path param is null");
            return "";
        }
        return CsManager
                .getDownCsUrlByRangePath(path,
                        json.optString("session"), getCsFileSize(json.optInt("size")));
    }

    /**
     * Same contract as getDownLoadUrlByPath, but keyed by dentry id; the last argument to
     * getDownCsUrlByRangeDen is always null here.
     */
    @JsMethod(sync = true)
    public String getDownLoadUrlByDentryId(INativeContext nativeContext, JSONObject json){
        if (json == null) {
            Logger.w(TAG,"param is null");
            return "";
        }
        String dentryId = json.optString("dentryId");
        if (TextUtils.isEmpty(dentryId)) {
            Logger.w(TAG,"dentryId param is null");
            return "";
        }
        return CsManager
                .getDownCsUrlByRangeDen(dentryId,
                        json.optString("session"),
                        getCsFileSize(json.optInt("size")),
                        null);
    }

    /**
     * Maps a requested pixel size to the nearest supported enum only by exact match; any other
     * value falls back to SIZE_160. For example 480 gives SIZE_480, while 500 or an absent size
     * (0) gives SIZE_160.
     */
    private CsManager.CS_FILE_SIZE getCsFileSize(int size) {
        switch (size) {
            case 80:
                return CsManager.CS_FILE_SIZE.SIZE_80;
            case 120:
                return CsManager.CS_FILE_SIZE.SIZE_120;
            case 240:
                return CsManager.CS_FILE_SIZE.SIZE_240;
            case 320:
                return CsManager.CS_FILE_SIZE.SIZE_320;
            case 480:
                return CsManager.CS_FILE_SIZE.SIZE_480;
            case 640:
                return CsManager.CS_FILE_SIZE.SIZE_640;
            case 960:
                return CsManager.CS_FILE_SIZE.SIZE_960;
            case 160:
            default:
                return CsManager.CS_FILE_SIZE.SIZE_160;
        }
    }

    /**
     * The session is not validated: when it is absent, "" is handed to getUploadCsUrl and the
     * outcome is still reported as success.
     */
    @JsMethod(sync = true)
    public String getUpLoadUrl(INativeContext nativeContext, JSONObject jsonObject){
        if (jsonObject == null) {
            Logger.w(TAG,"param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        return ProtocolUtils.getSuccessMessage(true, "returnMessage",CsManager.getUploadCsUrl(jsonObject.optString("session")));
    }

    /**
     * optLong returns 0 for a missing or non-numeric "uid", so 0 is treated as absent and gives
     * "". The raw "size" goes to getRealAvatar without passing through getCsFileSize, so an absent
     * size arrives as 0.
     */
    @JsMethod(sync = true)
    public String getAvatarWithUid(INativeContext nativeContext, JSONObject jsonObject){
        if (jsonObject == null) {
            Logger.w(TAG,"param is null");
            return "";
        }
        long uid = jsonObject.optLong("uid");
        if (uid == 0) {
            Logger.w(TAG,"uid param is null");
            return "";
        }
        return CsManager.getRealAvatar(uid,jsonObject.optString("realm"),jsonObject.optInt("size"));
    }

    /**
     * Each async call creates its own listener bound to that call's INativeContext, so callbacks
     * from one transfer cannot reach another script callback.
     */
    private class DataProcessListener implements IDataProcessListener {
        private INativeContext mNativeContext;
        // true: wrap the result in a success message; false: pass the raw result through
        private boolean changeData = true;

        /**
         * Leaves changeData at its default of true, so completion is reported in the wrapped,
         * quote-rewritten form.
         */
        public DataProcessListener(INativeContext nativeContext) {
            mNativeContext = nativeContext;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public DataProcessListener(INativeContext nativeContext,boolean changeData) {
            mNativeContext = nativeContext;
            this.changeData = changeData;
        }

        /**
         * Intentionally empty: the start of a transfer is not forwarded to JavaScript, only
         * progress and completion are.
         */
        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
        }

        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object o) {
            // Collects the transfer's identity and result into one object; it is sent only in the
            // changeData branch, since the raw branch ignores it.
            JSONObject object = new JSONObject();
            try {
                object.put("remoteUrl", remoteUrl);
                object.put("localFilePath", localFilePath);
                object.put("isDownFile", isDownFile);
                object.put("result", o);
            } catch (JSONException e) {
                mNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
            }
            if (changeData) {
                mNativeContext.success(ProtocolUtils.getSuccessMessage(true, "returnMessage", object.toString().replace("\\", "").replace("\"", "'")));
            }else {
                // Raw mode forwards a JSONObject result as an object, any other non-null result
                // through toString, and a null result as an empty string. The script therefore
                // always gets one success callback.
                if(null!= o){
                    if(o instanceof  JSONObject) {
                        mNativeContext.success((JSONObject) o);
                    }else {
                        mNativeContext.success(o.toString());
                    }
                }else {
                    mNativeContext.success("");
                }
            }

        }

        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
            // Every transfer failure is turned into a bridge error carrying the exception's
            // message; no retry or cleanup happens here.
            mNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }

        @Override
        public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
            JSONObject object = new JSONObject();
            try {
                object.put("progress", progress);
                object.put("total", total);
            } catch (JSONException e) {
                mNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
            }
            // Progress goes through callListener rather than success, so the pending callback
            // stays open for the final result. It uses the same quote rewrite, so progress 512 of
            // total 1024 is sent as {'progress':512,'total':1024} under "returnMessage".
            mNativeContext.callListener(ProtocolUtils.getSuccessMessage(true, "returnMessage", object.toString().replace("\\", "").replace("\"", "'")));
        }
    }

}
