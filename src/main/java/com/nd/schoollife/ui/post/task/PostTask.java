/*
 * Runs one forum or comment request on the background path, chosen by the index passed to the
 * constructor, with the string params laid out differently for each index. The network is checked
 * first, and every request result is returned as a plain Object. A DaoException from a service is
 * turned into a SquareErrorBean through ForumUiHelper. Bad numeric params, a null service or an
 * unknown index give null instead. The thread-creating and post-creating branches first upload
 * local images one at a time, then send the image ids with an addition JSON that maps each id to
 * its extension and size.
 */
package com.nd.schoollife.ui.post.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.android.forum.dao.report.bean.ForumReportParam;
import com.nd.android.forum.dao.thread.bean.ForumThreadParam;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.forum.service.IForumPostService;
import com.nd.android.forum.service.IForumThreadService;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.bussiness.UserLoader;
import com.nd.schoollife.bussiness.bean.CommentInfoBean;
import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.bussiness.service.ForumPostBusiness;
import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.schoollife.ui.ImageUploader;
import com.nd.schoollife.ui.common.base.BaseStyledTask;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.constant.RequestConst;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one post service and one thread service for the life of the task; the work itself is
 * picked by the inherited index in doInBackground.
 */
public class PostTask extends BaseStyledTask {

    /**
     * Fetched once when the task is built and shared by the post branches 3, 8, 18, 19, 23 and 24;
     * branches 11 and 20 ask the factory again instead.
     */
    private IForumPostService forumPostService = ForumServiceFactory.INSTANCE.getForumPostService();
    /**
     * Only branch 12 uses this reference, to create a thread.
     */
    private IForumThreadService forumThreadService = ForumServiceFactory.INSTANCE.getForumThreadService();

    public PostTask(Context context, int index, CallStyle callStyle, TaskResultListener taskResultListener) {
        super(context, index, callStyle, taskResultListener);
    }

    /**
     * The meaning of each params slot depends on index. A null return means the index is not
     * handled, a numeric param failed to parse, the params count did not match, or the post
     * service was null.
     */
    @Override
    protected Object doInBackground(String... params) {

        // Checked before any branch, so no upload or service call is tried offline; the caller
        // gets an error bean with code "network_not_connection" and a localized message.
        if (!NetworkUtil2.isNetworkConnected(context)) {
            SquareErrorBean errorBean = new SquareErrorBean();
            errorBean.setErrorCode("network_not_connection");
            errorBean.setMsg(context.getString(R.string.forum_network_error));
            return errorBean;
        }
        // Shared by branches 12 and 3 to turn a JSON array string such as ["a.jpg","b.gif"] into a
        // list of local image paths.
        Gson gson = new Gson();
        switch (index) {
            case 4:

                try {
                    // Requires exactly three params; any other count falls to the break and the
                    // method returns null.
                    if (params != null && params.length == 3) {
                        return new ForumPostBusiness().getPraiseInfoBean(params[0], Long.parseLong(params[1]),
                                Integer.parseInt(params[2]), false);
                    }
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                break;
            case 16:
                try {
                    // Reads params[0..2] with no length check, so callers must pass at least
                    // three; a non-numeric params[1] or params[2] is printed and gives null.
                    List<CommentInfoBean> commentInfoBeens = new ForumPostBusiness().getCommentList2(params[0], Long.parseLong(params[1]),
                            Integer.parseInt(params[2]), false);
                    // A null list is replaced by an empty one, so the loop below and the bean
                    // always get a list.
                    if (commentInfoBeens == null) {
                        commentInfoBeens = new ArrayList<>();
                    }

                    ThreadInfoBean threadInfoBean = new ThreadInfoBean();
                    threadInfoBean.setCommentList(commentInfoBeens);
                    StringBuilder unGetUserInfoUids = new StringBuilder();
                    for (CommentInfoBean commentInfoBean : commentInfoBeens) {
                        //先统计出没有获取到用户信息的uids，然后统一获取
                        if (!ForumTextUtils.isUserInfoFetched(commentInfoBean.getUser())) {
                            // Each uid is followed by a comma, so uids 5 and 9 give "5,9," with a
                            // trailing comma; an empty string means every user was already
                            // fetched.
                            unGetUserInfoUids.append(commentInfoBean.getComment().getUid() + ",");
                        }
                    }
                    threadInfoBean.setUnGetUserInfouidsUids(unGetUserInfoUids.toString());
                    return threadInfoBean;
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                return null;

            case 13:
                try {
                    // Params layout: [0] object id, [1] content, [2] object uid, [3] parent object
                    // id, [4] forum category, [5] forum id, [6] parent uid, then an optional [7]
                    // flag with [8] scope type and [9] scope id.
                    CmtIrtPostComment cmtIrtPostComment = new CmtIrtPostComment();
                    cmtIrtPostComment.setParentObjectType("OBJECT");
                    cmtIrtPostComment.setParentObjectId(params[3]);
                    // Parsed before the service call, so a non-numeric params[6] or params[2]
                    // stops the comment from being sent and the branch returns null.
                    cmtIrtPostComment.setParentObjectUid(Long.parseLong(params[6]));

                    cmtIrtPostComment.setContent(params[1]);
                    cmtIrtPostComment.setObjectId(params[0]);
                    cmtIrtPostComment.setObjectUid(Long.parseLong(params[2]));
                    cmtIrtPostComment.setForumCategory(params[4]);
                    cmtIrtPostComment.setObjectType("THREAD");
                    cmtIrtPostComment.setBizType("FORUM");
                    cmtIrtPostComment.setForumId(params[5]);
                    // A non-empty params[7] sets scope type "1" with the forum id as scope. An
                    // empty one takes scope type and id from params[8] and params[9], so those
                    // must then be present. With fewer than eight params the scope is left unset.
                    if (params.length >= 8 && !TextUtils.isEmpty(params[7])) {
                        cmtIrtPostComment.setScopeType("1");
                        cmtIrtPostComment.setScopeId(params[5]);
                    } else if (params.length >= 8 && TextUtils.isEmpty(params[7])) {
                        cmtIrtPostComment.setScopeType(params[8]);
                        cmtIrtPostComment.setScopeId(params[9]);
                    }
                    return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                            .createComment(cmtIrtPostComment);
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return null;
            case 9:
                try {
                    // Takes only the comment id in params[0]; the business type is fixed to
                    // "FORUM".
                    return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                            .deleteComment("FORUM", params[0]);
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                }

            case 12:
                try {
                    // Params layout: [0] post id, [1] content, [2] JSON array of image paths, or
                    // null, or the literal text "null", and [4] section id. params[3] is not read
                    // here.
                    ForumThreadParam forumThreadParam = new ForumThreadParam();
                    StringBuilder imageListString = new StringBuilder();
                    JSONObject mAddition = new JSONObject();
                    // Both a Java null and the string "null" skip the upload, so the thread is
                    // sent with no image list.
                    if (params[2] != null && !params[2].equals("null")) {
                        ArrayList<String> imagePaths = gson.fromJson(params[2],
                                new TypeToken<ArrayList<String>>() {
                                }.getType());
                        ImageUploader uploader = new ImageUploader();
                        //需要往mAddition里添加上传的图片后缀
                        JSONObject imageSizeJsonObject = new JSONObject();
                        // Images are uploaded in order. The first upload that returns null or an
                        // invalid info ends the whole task with an error bean. Images already
                        // uploaded stay uploaded, and no thread is created.
                        for (int i = 0; i < imagePaths.size(); ++i) {
                            String imagePath = imagePaths.get(i);
                            ForumImageInfo imageInfo = uploader.uploadImage(imagePath);
                            if (imageInfo == null || !imageInfo.isValid()) {
                                SquareErrorBean errorBean = new SquareErrorBean();
                                errorBean.setMsg(context.getString(R.string.FORUM_REQUIRE_ARGUMENT));
                                return errorBean;
                            } else {
                                try {
                                    // The extension comes from the local path only: a path that
                                    // isUrl treats as gif gets "gif", and every other path gets
                                    // "jpg".
                                    if (ForumTextUtils.isGifUrl(imagePath)) {
                                        imageInfo.setExt("gif");
                                    } else {
                                        imageInfo.setExt("jpg");
                                    }
                                    // For paths a.gif and b.png uploaded as ids x and y, the
                                    // addition becomes
                                    // {"x":"gif","y":"jpg","imageSize":{"x":{"width":..,"height":..},"y":{..}}},
                                    // and sectionId is added later. A JSONException only skips
                                    // that image's entries; its id is still added to the list.
                                    mAddition.put(imageInfo.getId(), imageInfo.getExt());
                                    JSONObject imageSizeInfo = new JSONObject();
                                    imageSizeInfo.put("width", imageInfo.getWidth());
                                    imageSizeInfo.put("height", imageInfo.getHeight());
                                    imageSizeJsonObject.put(imageInfo.getId(), imageSizeInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                imageListString.append(imageInfo.getId());
                                // Commas go only between ids, so the two images above give the
                                // image list "x,y".
                                if (i < imagePaths.size() - 1) {
                                    imageListString.append(",");
                                }
                            }
                        }
                        try {
                            mAddition.put("imageSize", imageSizeJsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        forumThreadParam.setImageList(imageListString.toString());
                    }
                    forumThreadParam.setContent(params[1]);
                    forumThreadParam.setPostId(params[0]);
                    try {
                        // sectionId is added even when there are no images, so the addition is
                        // never empty for this branch.
                        mAddition.put("sectionId", params[4]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    forumThreadParam.setAddition(mAddition.toString());
                    forumThreadParam.setCategory("TEXT");
                    // A DaoException here or from fetching the user is caught at the branch's
                    // outer catch and turned into an error bean.
                    ForumThreadInfo forumThreadInfo = forumThreadService.createThread(forumThreadParam);
                    ThreadInfoBean threadInfoBean = new ThreadInfoBean();
                    threadInfoBean.setThreadInfo(forumThreadInfo);
                    threadInfoBean.setUser(UserLoader.fetchUser(forumThreadInfo.getUid()));
                    // The bean's image list is rebuilt from what the server returned, not from the
                    // local upload results. It splits the returned id list and takes each
                    // extension from the returned addition.
                    String imageList = forumThreadInfo.getImageList();
                    if (!TextUtils.isEmpty(imageList)) {
                        List<ForumImageInfo> imageInfoList = new ArrayList<>();
                        JSONObject jsonObject = null;
                        // If the addition is empty or does not parse, jsonObject stays null and
                        // the image infos keep only their ids.
                        if (!TextUtils.isEmpty(forumThreadInfo.getAddition())) {
                            try {
                                jsonObject = new JSONObject(forumThreadInfo.getAddition());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        String[] imageIdArray = imageList.split(",");
                        for (String imageId : imageIdArray) {
                            ForumImageInfo info = new ForumImageInfo();
                            info.setId(imageId);
                            if (jsonObject != null) {
                                // optString gives an empty string for an id that has no entry in
                                // the addition.
                                info.setExt(jsonObject.optString(imageId));
                            }
                            imageInfoList.add(info);
                        }
                        threadInfoBean.setImageInfoList(imageInfoList);
                    }
                    return threadInfoBean;
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                }

            case 11:
                try {
                    // Takes the thread id in params[0] and returns the service result as is.
                    return ForumServiceFactory.INSTANCE.getForumThreadService().deleteThread(params[0]);
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                }

            case 10:
                try {
                    // params[1] is parsed as a long and params[2] as an int; a parse failure is
                    // printed and the branch breaks to return null.
                    return new ForumPostBusiness().getThreadInfoList(params[0],
                            Long.parseLong(params[1]), Integer.parseInt(params[2]), false, true);
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                break;
            case 7:
                try {
                    // The praise is cancelled before params[1] is parsed. A non-numeric params[1]
                    // therefore leaves the cancel done on the server, fires no event and returns
                    // null.
                    Object object = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject("FORUM", "OBJECT", params[0]);
                    long mCreateTime = Long.parseLong(params[1]);
                    // The event fires only after the cancel call returned without a DaoException.
                    ForumComponent.triggerCancelPraisePostEvent(params[0], mCreateTime);
                    return object;
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return null;

            case 2:
                if (params != null && params.length >= 1) {
                    try {
                        // Only params[0] is used; an empty or null params array returns null
                        // without a call.
                        return new ForumPostBusiness().getPostBean(true, false, params[0], false, false);

                    } catch (DaoException ex) {
                        return ForumUiHelper.toSquareErrorBean(ex);
                    }
                }
                return null;

            case 6:
                try {
                    // Params layout: [0] object id, [1] a number parsed as long, used both as the
                    // object uid and as the event's time value, [2] forum category, [3] flag, [4]
                    // scope id, [5] scope type and [6] scope id for the empty-flag case.
                    long mCreateTime = Long.parseLong(params[1]);
                    CmtIrtPostInterAction cmtIrtPostInterAction = new CmtIrtPostInterAction();
                    cmtIrtPostInterAction.setObjectUid(mCreateTime);
                    cmtIrtPostInterAction.setForumCategory(params[2]);
                    cmtIrtPostInterAction.setObjectId(params[0]);
                    cmtIrtPostInterAction.setObjectType("OBJECT");
                    cmtIrtPostInterAction.setBizType("FORUM");
                    cmtIrtPostInterAction.setScopeId(params[4]);
                    // A non-empty flag keeps params[4] as the scope id with scope type "1". An
                    // empty flag replaces both with params[5] and params[6].
                    if (!TextUtils.isEmpty(params[3])) {
                        cmtIrtPostInterAction.setScopeType("1");
                    } else {
                        cmtIrtPostInterAction.setScopeType(params[5]);
                        cmtIrtPostInterAction.setScopeId(params[6]);
                    }

                    try {
                        Object object = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                                .praiseObject(cmtIrtPostInterAction);
                        // Fired only after praiseObject succeeds, so a failed praise never raises
                        // the event.
                        ForumComponent.triggerPraisePostEvent(params[0], mCreateTime);
                        return object;
                    } catch (DaoException ex) {
                        return ForumUiHelper.toSquareErrorBean(ex);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 5:
                try {
                    if (params != null && params.length == 2) {
                        // Boolean.parseBoolean does not throw: "true" in any case gives true, and
                        // any other text, or null, gives false.
                        return new ForumPostBusiness().getThreadInfoBean(params[0], Boolean.parseBoolean(params[1]), false);
                    }
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                break;
            case 15:
                // Needs exactly three params: a section id, a long, and an int limit.
                if (params != null && params.length == 3) {
                    try {
                        long mCreateTime = Long.parseLong(params[1]);
                        int limit = Integer.parseInt(params[2]);
                        return new ForumPostBusiness().getSectionPostList2(params[0], mCreateTime, limit);

                    } catch (DaoException ex) {
                        return ForumUiHelper.toSquareErrorBean(ex);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Creates a post: params [scope code, forumId, content, JSON array of image paths].
            // Images are uploaded whenever params[3] is present and non-empty, whatever the
            // content in params[2].
            case 3:

                try {
                    StringBuilder imageListString = new StringBuilder();
                    JSONObject jsonObject = new JSONObject();
                    // An empty string or null skips the upload, so the post goes out with an empty
                    // image list and an addition of "{}".
                    if (params[3] != null && !TextUtils.isEmpty(params[3])) {
                        ArrayList<String> imagePaths = gson.fromJson(params[3],
                                new TypeToken<ArrayList<String>>() {
                                }.getType());
                        // A JSON array that parses to null or to an empty list also skips the
                        // upload, with no error.
                        if (imagePaths != null && imagePaths.size() > 0) {
                            JSONObject imageSizeJsonObject = new JSONObject();
                            ImageUploader uploader = new ImageUploader();
                            for (int i = 0; i < imagePaths.size(); ++i) {
                                String imagePath = imagePaths.get(i);
                                // Same rule as the thread branch: the first failed upload returns
                                // an error bean and the post is not created.
                                ForumImageInfo imageInfo = uploader.uploadImage(imagePath);
                                if (imageInfo == null || !imageInfo.isValid()) {
                                    SquareErrorBean errorBean = new SquareErrorBean();
                                    errorBean.setMsg(context.getString(R.string.FORUM_REQUIRE_ARGUMENT));
                                    return errorBean;
                                } else {
                                    try {
                                        if (ForumTextUtils.isGifUrl(imagePath)) {
                                            imageInfo.setExt("gif");
                                        } else {
                                            imageInfo.setExt("jpg");
                                        }
                                        jsonObject.put(imageInfo.getId(), imageInfo.getExt());
                                        JSONObject imageSizeInfo = new JSONObject();
                                        imageSizeInfo.put("width", imageInfo.getWidth());
                                        imageSizeInfo.put("height", imageInfo.getHeight());
                                        imageSizeJsonObject.put(imageInfo.getId(), imageSizeInfo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The first id is written bare and each later one after a
                                    // comma, giving "id1,id2,id3".
                                    if (i == 0) {
                                        imageListString.append(imageInfo.getId());
                                    } else {
                                        imageListString.append(",").append(imageInfo.getId());
                                    }
                                }
                            }
                            try {
                                jsonObject.put("imageSize", imageSizeJsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // With a null post service nothing is sent, and the branch breaks to return
                    // null.
                    if (forumPostService != null) {


                        try {
                            RequestConst.ScopeType scopeType;
                            // scopeType is computed but not put on the request. Parsing params[0]
                            // still matters: a non-numeric value throws, is printed, and the post
                            // is never created.
                            if (Integer.parseInt(params[0]) == 16) {
                                scopeType = RequestConst.ScopeType.COMMUNITY;
                            } else {
                                scopeType = RequestConst.ScopeType.TEAM;
                            }
                            ForumPostParam param = new ForumPostParam();
                            param.setForumId(params[1]);
                            param.setContent(params[2]);
                            param.setImageList(imageListString.toString());
                            // The title is always the default string resource; the caller cannot
                            // supply one.
                            param.setTitle(context.getString(R.string.forum_default_post_title));

                            param.setAddition(jsonObject.toString());

                            return forumPostService.createPost(param);
                        } catch (DaoException ex) {
                            return ForumUiHelper.toSquareErrorBean(ex);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                }
                break;

            case 24:
                // This branch and the four that follow each take exactly one id in params[0]; any
                // other count breaks and returns null.
                if (params != null && params.length == 1) {
                    try {
                        return forumPostService.cancelRecommandPost(params[0]);
                    } catch (DaoException ex) {
                        return ForumUiHelper.toSquareErrorBean(ex);
                    }
                }
                break;

            case 18:
                if (params != null && params.length == 1) {
                    try {
                        return forumPostService.topPost(params[0]);
                    } catch (DaoException ex) {
                        return ForumUiHelper.toSquareErrorBean(ex);
                    }
                }
                break;
            case 19:
                if (params != null && params.length == 1) {
                    try {
                        return forumPostService.cancelTopPost(params[0]);
                    } catch (DaoException ex) {
                        return ForumUiHelper.toSquareErrorBean(ex);
                    }
                }
                break;
            case 8:
                if (params != null && params.length == 1) {
                    try {
                        return forumPostService.deletePost(params[0]);
                    } catch (DaoException ex) {
                        return ForumUiHelper.toSquareErrorBean(ex);
                    }
                }
                break;
            case 23:
                if (params != null && params.length == 1) {
                    try {
                        return forumPostService.recommandPost(params[0]);
                    } catch (DaoException ex) {
                        return ForumUiHelper.toSquareErrorBean(ex);
                    }
                }
                break;
            case 20:
                // Reads params[0] with no length check and sends report type 4 with a fixed
                // localized description; the service is fetched from the factory again.
                ForumReportParam param = new ForumReportParam();
                param.setPostId(params[0]);
                param.setType(4);
                param.setDesc(context.getString(R.string.forum_violence_info));
                try {
                    return ForumServiceFactory.INSTANCE.getForumPostService().reportPost(param);
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                }
            case 21:
                try {
                    // params[0] is passed to the business call unchanged as one string.
                    return new ForumPostBusiness().getCommentsByObjectIds(params[0]);
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                }
            case 22:
                try {
                    // Only params[0] comes from the caller; Long.MAX_VALUE and 0 are fixed
                    // arguments to getPraiseUserList.
                    return new ForumPostBusiness().getPraiseUserList(params[0], Long.MAX_VALUE, 0);
                } catch (DaoException ex) {
                    return ForumUiHelper.toSquareErrorBean(ex);
                }
            // An index not listed above does nothing and returns null.
            default:
                break;
        }
        // Reached by every branch that breaks, so the caller gets null without any error bean.
        return null;
    }

}
