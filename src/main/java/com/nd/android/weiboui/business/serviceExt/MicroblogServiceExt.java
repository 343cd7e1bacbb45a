/*
 * Wraps the microblog service and the comment-interaction service for the UI layer. Each call
 * forwards to the underlying service and, where microblogs come back, runs them through
 * ObjectExtProxy to add extended data. A repost can also post a comment on the reposted microblog
 * once the repost itself succeeds. The upload methods send audio, video or images through
 * MicroblogUploadCom, write the resulting metadata into a JSONObject supplied by the caller, and
 * return the file ids used when publishing. Service failures surface as DaoException, while upload
 * failures are signalled by empty or null return values.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博Service
 * 包括微博、主题、创微博、转发微博等操作
 */
public class MicroblogServiceExt {
    private static final String TAG = "MicroblogServiceExt";

    /**
     * Keys under which uploadAudio and uploadVideo store their metadata in the caller's JSON
     * object.
     */
    final private static String MICROBLOG_MEDIA_TYPE_AUDIO = "audio";
    final private static String MICROBLOG_MEDIA_TYPE_VIDEO = "video";

    /**
     * Key for the audio duration; uploadVideo writes the same key as a literal string.
     */
    final private static String MICROBLOG_MEDIA_KEY_DURATION = "duration";

    public MicroblogServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shared tail of both public repost methods. The comment is posted only when the repost
     * returned a microblog and isComment is true, and it targets objectId with objectUid as the
     * owner. Because it runs after the repost, a DaoException from the comment propagates even
     * though the repost already happened.
     */
    private MicroblogInfoExt repostMicroblog(MicroblogInfo microblogInfo, long objectUid, String objectId,
                                             String content, boolean isComment) throws DaoException {
        if (microblogInfo != null && isComment) {
            CmtIrtPostComment cmtIrtPostComment = new CmtIrtPostComment();
            cmtIrtPostComment.setContent(content);
            cmtIrtPostComment.setObjectUid(objectUid);
            cmtIrtPostComment.setObjectId(objectId);
            cmtIrtPostComment.setBizType("MICROBLOG");
            cmtIrtPostComment.setObjectType("OBJECT");

            long virtualOrgId = GlobalSetting.getVirtualOrgId();
            long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

            CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(cmtIrtPostComment, virtualOrgId,
                    virtualVOrgId);
        }

        // The repost result is extended with the detail option whether or not a comment was
        // posted.
        MicroblogInfoExt microblogInfoExt = ObjectExtProxy.extendMicroBlogInfo(microblogInfo,
                ObjectExtOption.buildMicroblogDetailOption());
        return microblogInfoExt;
    }

    /**
     * 添加微博的围观
     */
    public MicroblogGlanceInfo addTopicGlance(String topicId) throws DaoException {
        // Calls the service without org ids; the overload below passes them explicitly.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().addMicroblogGlance(topicId);
    }

    /**
     * 添加微博的围观
     */
    public MicroblogGlanceInfo addTopicGlance(String topicId, long orgId, long vOrgId) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().addMicroblogGlance(topicId, orgId, vOrgId);
    }

    /**
     * 创建微博
     */
    public MicroblogInfoExt createMicroblog(MicroblogPublishInfo microblogPublishInfo, long orgId, long vOrgId)
            throws DaoException {
        // The created microblog is extended with the detail option before it is returned.
        return ObjectExtProxy.extendMicroBlogInfo(
                MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(microblogPublishInfo, orgId, vOrgId),
                ObjectExtOption.buildMicroblogDetailOption());
    }


    /**
     * 删除微博
     */
    public MicroblogInfoExt deleteMicroblog(String microblogId, long orgId, long vOrgId) throws DaoException {
        // Returns a new empty object as a success marker; failure shows only as a DaoException
        // from the delete call.
        MicroblogServiceFactory.INSTANCE.getMicroblogService().deleteMicroblog(microblogId, orgId, vOrgId);
        return new MicroblogInfoExt();
    }

    /**
     * 获得@我的微博列表
     */
    public MicroblogInfoExtList getAtMeMicroblogList(long page, int size, ObjectExtOption option) throws DaoException {
        List<String> types = new ArrayList<String>();
        types.add("OBJECT");

        // The org ids come from GlobalSetting rather than from parameters, and page and size are
        // passed straight through as position and count.
        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();

        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                .getAtMeObjectList("MICROBLOG", types, page, size, false, orgId,
                        vOrgId);
        // Extension goes through extendAtMeMicroblogList with the caller's option.
        return ObjectExtProxy.extendAtMeMicroblogList(cmtIrtInterActionList, option);
    }

    /**
     * 获取热门微博主题
     */
    public MicroblogTopicList getHotTopicList(int offset, int limit, boolean fetchAudit) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(offset, limit, fetchAudit);
    }

    /**
     * 获取热门微博主题
     */
    public MicroblogTopicList getHotTopicList(int offset, int limit, boolean fetchAudit, long orgId, long vOrgId)
            throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(offset, limit, fetchAudit, orgId,
                vOrgId);
    }

    /**
     * 获取微博详情
     */
    public MicroblogInfoExt getMicroblogDetail(String microblogId, ObjectExtOption objectExtOption, long orgId,
                                               long vOrgId) throws DaoException {
        // Fetches the raw detail with the given org ids, then extends it with the caller's option.
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail(microblogId,
                orgId, vOrgId);
        return ObjectExtProxy.extendMicroBlogInfo(microblogInfo, objectExtOption);
    }

    /**
     * 获取微博详情列表
     */
    public MicroblogInfoExtList getMicroblogList(List<String> microblogIdList, ObjectExtOption objectExtOption)
            throws DaoException {
        // This overload calls the service without org ids; the overload below passes them.
        MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogService()
                .getMicroblogDetailList(microblogIdList);
        MicroblogInfoExtList microblogInfoExtList = ObjectExtProxy.extendMicroblogInfoList(microblogInfoList,
                objectExtOption);
        return microblogInfoExtList;
    }

    /**
     * 批量获取微博详情
     */
    public MicroblogInfoExtList getMicroblogList(List<String> microblogIdList, ObjectExtOption objectExtOption,
                                                 long orgId, long vOrgId) throws DaoException {
        MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogService()
                .getMicroblogDetailList(microblogIdList, orgId, vOrgId);
        MicroblogInfoExtList microblogInfoExtList = ObjectExtProxy.extendMicroblogInfoList(microblogInfoList,
                objectExtOption);
        return microblogInfoExtList;

    }

    /**
     * 获取微博的转发列表
     */
    public MicroblogInfoExtList getMicroblogRepostList(String microblogId, long cursor, int count) throws DaoException {
        // Repost lists are always extended with the default option, whichever overload is used.
        MicroblogDetailList microblogInfoList = MicroblogServiceFactory
                .INSTANCE.getMicroblogService().getMicroblogRepostList(microblogId, cursor, count, true);
        MicroblogInfoExtList microblogInfoExtList = ObjectExtProxy.extendMicroblogInfoList(microblogInfoList,
                ObjectExtOption.buildDefaultOption());
        return microblogInfoExtList;
    }

    /**
     * 获取微博的转发列表
     */
    public MicroblogInfoExtList getMicroblogRepostList(String microblogId, long cursor, int count, long orgId,
                                                       long vOrdId) throws DaoException {
        MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogService()
                .getMicroblogRepostList(microblogId, cursor, count, true, orgId, vOrdId);
        MicroblogInfoExtList microblogInfoExtList = ObjectExtProxy.extendMicroblogInfoList(microblogInfoList,
                ObjectExtOption.buildDefaultOption());
        return microblogInfoExtList;
    }

    /**
     * 搜索微博列表
     */
    public MicroblogSearchList getSearchMicroblogList(String keyword, boolean isSelfSearch, int offset, int limit,
                                                      boolean fetchAudit) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogSearchService().getSearchMicroblogList(keyword, isSelfSearch, offset,
                limit, fetchAudit);
    }

    /**
     * 获取微博广场主题
     */
    public MicroblogTopicList getSquareTopicList(int offset, int limit, boolean fetchAudit) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getSquareTopicList(offset, limit, fetchAudit);
    }

    /**
     * 标记顶部微博为已读
     */
    public MicroblogTopicList markTopicTopMircroblagRead(String topicId) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().markTopicTopMircroblagRead(topicId);
    }

    /**
     * 转发微博，可同时评论
     */
    public MicroblogInfoExt repostMicroblog(long objectUid, MicroblogRepostInfo microblogRepostInfo,
                                            boolean isComment, long orgId,
                                            long vOrgId) throws DaoException {
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(microblogRepostInfo,
                orgId, vOrgId);
        // If a comment is requested, it targets the id carried in microblogRepostInfo and reuses
        // its content as the comment text.
        return repostMicroblog(microblogInfo, objectUid, microblogRepostInfo.getId(),
                microblogRepostInfo.getContent(), isComment);
    }

    /**
     * 转发微博，可同时评论
     */
    public MicroblogInfoExt repostMicroblog(long objectUid, String originMicroblogId, String content, MicroblogScope
            microblogScope, boolean isComment, long orgId, long vOrgId) throws DaoException {
        // The source label comes from PostTweetService.getSourceFrom(). If a comment is requested,
        // it targets originMicroblogId with the same content as the repost.
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(originMicroblogId,
                content, PostTweetService.getSourceFrom(), microblogScope, orgId,
                vOrgId);
        return repostMicroblog(microblogInfo, objectUid, originMicroblogId, content, isComment);
    }

    /**
     * 上传音频
     */
    public String uploadAudio(AttachInfo attachInfo, JSONObject jsonObject, long orgId,
                               long vOrgId) throws DaoException {
        // Returns an empty string when attachInfo is null or the upload gives no id, and the
        // uploaded file id otherwise.
        String audioFileId = "";
        if (attachInfo != null) {
            // When the caller passes null, the metadata goes into a new local object that the
            // caller never sees; pass a non-null object to receive the audio entry.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }

            MicroblogUploadCom uploadCom = new MicroblogUploadCom();

            // 上传语音
            JSONObject audioJsonObject = new JSONObject();
            try {
                // The duration travels with the upload and, on success, is stored under the audio
                // key. A JSONException here is printed and the upload goes ahead without it.
                audioJsonObject.put(MICROBLOG_MEDIA_KEY_DURATION, attachInfo.duration);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            audioFileId = uploadCom.uploadFile(attachInfo.getUri(), audioJsonObject, orgId,
                    vOrgId, false);
            if (TextUtils.isEmpty(audioFileId)) {
                WeiboLogTool.e(TAG, "createMicroblog uploadAudio result is null");
                audioFileId = "";
            } else {
                // Records the local uri for the returned file id before the metadata is attached.
                WeiboUtil.insertAudioOrVideoLocalStoragePath(audioFileId, attachInfo.getUri());

                try {
                    jsonObject.put(MICROBLOG_MEDIA_TYPE_AUDIO, audioJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return audioFileId;
    }

    /**
     * 上传图片列表
     */
    public String uploadImageList(ArrayList<String> localImagePathList, JSONObject jsonObject, long orgId,
                                   long vOrgId) throws DaoException {
        // A null or empty list returns an empty string without uploading anything.
        if (localImagePathList == null || localImagePathList.size() == 0) {
            return "";
        }

        MicroblogUploadCom uploadCom;
        StringBuilder imageFileListBuilder = new StringBuilder();
        JSONObject imageJsonObject = new JSONObject();

        int i = 0;
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        // Images are uploaded one at a time. The first result that is null or has no id returns
        // null; images uploaded before it stay uploaded, but their ids are not returned.
        for (String path : localImagePathList) {
            uploadCom = new MicroblogUploadCom();
            // 上传图片
            String[] result = uploadCom.uploadImage(path, orgId, vOrgId);
            if (result == null) {
                WeiboLogTool.e(TAG, "createMicroblog uploadImage result is null");
                return null;
            }

            // The result array is read as file id, width and height; width and height may each be
            // null.
            String fileId = result[0];
            if (TextUtils.isEmpty(fileId)) {
                WeiboLogTool.e(TAG, "createMicroblog fileId is empty,path:"
                        + path);
                return null;
            }

            // Ids are joined with commas: uploads giving f1 then f2 return "f1,f2". The counter i
            // only decides whether a comma is needed.
            if (i > 0) {
                imageFileListBuilder.append(",");
            }
            imageFileListBuilder.append(fileId);

            try {
                // 记录后缀
                jsonObject.put(fileId, FileUtils.getFileExtensionName(path));

                // 图片尺寸
                if (result[1] != null && result[2] != null) {
                    // Sizes go into imageJsonObject, which ends up under imageSize, e.g.
                    // {"f1":{"width":640,"height":480}}. Images without both values get no entry.
                    JSONObject jo = new JSONObject();
                    jo.put("width", Integer.valueOf(result[1]));
                    jo.put("height", Integer.valueOf(result[2]));
                    imageJsonObject.put(fileId, jo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i++;
        }

        try {
            // imageSize is written only after every image has succeeded, and it is written even
            // when it holds no entries.
            jsonObject.put("imageSize", imageJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return imageFileListBuilder.toString();
    }

    /**
     * 上传视频
     */
    public String uploadVideo(AttachInfo attachInfo, JSONObject jsonObject, long orgId,
                               long vOrgId) throws DaoException {
        // Returns null when the cover upload fails, an empty string when attachInfo is null or the
        // video upload gives no id, and the video file id otherwise.
        String videoFileId = "";
        if (attachInfo != null) {
            // A null jsonObject is replaced by a local one, so the caller then receives no video
            // entry.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }

            JSONObject videoJsonObject = new JSONObject();
            // 视频时长与大小
            try {
                videoJsonObject.put("duration", attachInfo.duration);
                videoJsonObject.put("size", attachInfo.size);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 上传封面
            String imagePath = attachInfo.videoThumbUri;
            // The cover is uploaded before the video; if it yields no id, the video is never
            // uploaded.
            MicroblogUploadCom uploadCom = new MicroblogUploadCom();
            String[] result = uploadCom.uploadImage(imagePath, orgId, vOrgId);
            if (result == null) {
                WeiboLogTool.e(TAG, "createMicroblog uploadImage result is null");
                return null;
            }

            String fileId = result[0];
            if (!TextUtils.isEmpty(fileId)) {
                JSONObject imageJsonObject = new JSONObject();
                try {
                    // The cover id and its size are nested under image in the video metadata,
                    // which is sent along with the video upload.
                    imageJsonObject.put("imageid", fileId);
                    // 图片尺寸
                    if (result[1] != null && result[2] != null) {
                        imageJsonObject.put("width", Integer.valueOf(result[1]));
                        imageJsonObject.put("height", Integer.valueOf(result[2]));
                    }
                    videoJsonObject.put("image", imageJsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                WeiboLogTool.e(TAG, "createMicroblog fileId is empty,path:" + imagePath);
                return null;
            }

            // A new uploader instance is created for the video file itself.
            uploadCom = new MicroblogUploadCom();
            videoFileId = uploadCom.uploadFile(attachInfo.getUri(), videoJsonObject, orgId,
                    vOrgId, false);
            if (TextUtils.isEmpty(videoFileId)) {
                WeiboLogTool.e(TAG, "createMicroblog uploadVideo result is null");
                videoFileId = "";
            } else {
                // On success the local uri is recorded, and the full metadata, cover included, is
                // stored under the video key.
                WeiboUtil.insertAudioOrVideoLocalStoragePath(videoFileId, attachInfo.getUri());
                try {
                    jsonObject.put(MICROBLOG_MEDIA_TYPE_VIDEO, videoJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return videoFileId;
    }
}
