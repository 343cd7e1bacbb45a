/*
 * Turns the text of microblogs, comments and praise entries into clickable SpannableString content
 * and stores it back on each bean for display. Each conversion builds a ClickWeiboContentListener
 * carrying the item's scope and resolves the text through WeiboUtil.resolveAll with the
 * application context from GlobalSetting. The result is set with setContentSS, and the list
 * methods apply the single-item methods in order. Optional second passes add the source line of a
 * comment, or the rendered forwarded root of a microblog chosen by its root status.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ClickWeiboContentListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

import java.util.List;

import utils.LanguageUtils;

/**
 * 微博列表工具类, 适用于微博、点赞、评论、话题列表转化
 */
public class ConvertTweetListUtils {

    public ConvertTweetListUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 获取评论信息中的scope对象
     * @param comment
     * @return
     */
    private static MicroblogScope getMicroblogScope(MicroblogCommentExt comment) {
        // Returns null when the comment is null or has an empty scope type, so the listener gets
        // no scope. Otherwise a new scope copies the comment's type and id.
        MicroblogScope cs = null;
        if (comment != null && !TextUtils.isEmpty(comment.getScopeType())) {
            cs = new MicroblogScope();
            cs.scopeType = comment.getScopeType();
            cs.scopeId = comment.getScopeId();
        }
        return cs;
    }

    /**
     * 获取微博信息中的scope对象
     * @param microblogInfoExt
     * @return
     */
    public static MicroblogScope getMicroblogScope(MicroblogInfoExt microblogInfoExt) {
        MicroblogScope cs = null;
        // Same null rule for microblogs, but here the microblog builds its own scope.
        if (microblogInfoExt != null && !TextUtils.isEmpty(microblogInfoExt.getScopeType())) {
            cs = microblogInfoExt.createMicroblogScope();
        }
        return cs;
    }

    /**
     * 把赞赏微博信息转换成富文本格式
     * @param list
     */
    public static void convertPraiseList(List<MicroblogInterActionExt> list, int width) {
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            MicroblogInfoExt microblog = null;
            for (int i = 0; i < size; i++) {
                // Each praise entry's embedded microblog is converted together with its root;
                // convertTopic does nothing for a null one.
                microblog = list.get(i).getMicroblogInfoExt();
                convertTopic(microblog, true, width);
            }
        }
    }

    /**
     * 把评论转换成富文本形式
     * @param microReply
     */
    public static void convertReply(MicroblogCommentExt microReply, boolean isConvertSource, int width) {
        if (microReply != null) {
            Context context = GlobalSetting.applicationContext;
            ClickWeiboContentListener listener = new ClickWeiboContentListener();
            MicroblogScope cs = getMicroblogScope(microReply);
            listener.setMicroblogScope(cs);
            // A width of zero or less falls back to 30, and the same value is passed as both width
            // arguments of resolveAll.
            if (width <= 0) {
                width = 30;
            }
            SpannableString messgaeText = WeiboUtil.resolveAll(context, microReply.getContent(),
                    width, width, listener);
            microReply.setContentSS(messgaeText);
            if (isConvertSource) {// 把评论源消息转化成评论形式
                String sourceMsg = "";
                ClickWeiboContentListener sourceListener = new ClickWeiboContentListener();
                // An empty object id skips the source text: the case is logged, sourceMsg stays
                // empty, and an empty span is stored.
                if (!TextUtils.isEmpty(microReply.getObjectId())) {
                    MicroblogInfoExt media = microReply.getMicroblogInfoExt();
                    if (media != null) {
                        /** 微博浏览范围 */
                        MicroblogScope mediaCs = getMicroblogScope(media);
                        sourceListener.setMicroblogScope(mediaCs);
                        String mMedia = UiBusinessHelper.getMicroblogContent(context, media, false,
                                false);
                        if (LanguageUtils.isArabic()) {
                            // 前后加特殊字符以修复顺序问题
                            mMedia = "\u200e" + mMedia + "\u202c";
                        }
                        String someonesWeibo = context.getResources().getString(
                                R.string.weibo_comment_someones_weibo);
                        // Fills the localized template with the author's nickname and the content.
                        // A missing microblog yields the lost-microblog string instead.
                        sourceMsg = String.format(someonesWeibo,
                                media.getUser().getNickname(), mMedia);
                    } else {
                        // 评论了一条不存在的微博
                        String hasLost = context.getResources().getString(R.string.weibo_has_lost);
                        sourceMsg = hasLost;
                    }
                } else {
                    WeiboLogTool.e("MsgCommentListAdapter", "异常情况：reply =" + microReply.toString());
                }
                // The source line is resolved with its own listener, which has the source
                // microblog's scope when one exists and no scope otherwise.
                messgaeText = WeiboUtil.resolveAll(context, sourceMsg, width, width, sourceListener);
                microReply.setSourceToSS(messgaeText);
            }
        }

    }

    /**
     * 把评论列表转换成富文本形式
     * @param commentList
     */
    public static void convertReplyTopicList(List<MicroblogCommentExt> commentList,
            boolean isConvertSource, int width) {
        if (commentList != null && !commentList.isEmpty()) {
            int size = commentList.size();
            MicroblogCommentExt microReply = null;
            for (int i = 0; i < size; i++) {
                microReply = commentList.get(i);
                convertReply(microReply, isConvertSource, width);
            }
        }
    }

    /**
     * 把微博信息转换成富文本格式
     * @param microblog
     */
    public static void convertTopic(MicroblogInfoExt microblog, boolean isConvertRoot, int width) {
        if (microblog != null) {
            Context context = GlobalSetting.applicationContext;
            ClickWeiboContentListener listener = new ClickWeiboContentListener();
            MicroblogScope cs = getMicroblogScope(microblog);
            listener.setMicroblogScope(cs);
            // Unlike the comment listeners, this one also holds the microblog itself.
            listener.setMicroblogInfo(microblog);
            if (width <= 0) {
                width = 30;
            }
            String content = UiBusinessHelper.getMicroblogContent(context, microblog, false, false);
            SpannableString messgaeText = WeiboUtil.resolveAll(context, content, width,
                    width, listener);

            microblog.setContentSS(messgaeText);
            if (isConvertRoot) {
                MicroblogInfoExt mMediaRoot = null;
                // 针对'这条轻博客已被删除' 、 '这条轻博客因包含敏感信息已被屏蔽'
                // 处理，这两种情况，内容要用另外接口。
                String msgContent = UiBusinessHelper.getRootMicroblogContent(context, microblog,
                        false);
                // The root text is fetched once before the switch, for any status. Status 1 reuses
                // the forwarded root or a NORMAL placeholder and resolves links with the root's
                // scope. Status 2 always builds an AUTHOR_DELETE placeholder. Status 3 reuses the
                // root or a SYSTEM_SHIELD placeholder. Statuses 2 and 3 show the text plain,
                // without link resolution.
                switch (microblog.getRootStatus()) {
                    case 1: // 原微博正常

                        mMediaRoot = microblog.getMicroblogRootExt();
                        if (mMediaRoot == null) {
                            mMediaRoot = new MicroblogInfoExt();
                            mMediaRoot.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());// 把转播设置为正常
                        }
                        ClickWeiboContentListener rootClickListener = new ClickWeiboContentListener();
                        MicroblogScope mediaCs = getMicroblogScope(mMediaRoot);
                        rootClickListener.setMicroblogScope(mediaCs);
                        messgaeText = WeiboUtil.resolveAll(context, msgContent, width,
                                width, rootClickListener);
                        mMediaRoot.setContentSS(messgaeText);
                        break;
                    case 2: // 原微博被作者删除

                        mMediaRoot = new MicroblogInfoExt();
                        mMediaRoot.setStatus(MicroblogInfoExt.MicroblogState.AUTHOR_DELETE
                                .getState());
                        messgaeText = new SpannableString(msgContent);
                        mMediaRoot.setContentSS(messgaeText);
                        break;
                    case 3: // 原微博被系统屏蔽

                        mMediaRoot = microblog.getMicroblogRootExt();
                        if (mMediaRoot == null) {
                            mMediaRoot = new MicroblogInfoExt();
                            mMediaRoot.setStatus(MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState());// 把转播设置为屏蔽
                        }
                        messgaeText = new SpannableString(msgContent);
                        mMediaRoot.setContentSS(messgaeText);
                        break;
                    // Any other status leaves mMediaRoot null, so the assignment after the switch
                    // clears a previously set root.
                    default:
                        break;
                }
                microblog.setMicroblogRootExt(mMediaRoot);
            }

        }

    }

    /**
     * 把微博信息转换成富文本格式
     * @param microblogList
     */
    public static void convertTopicList(List<MicroblogInfoExt> microblogList,
            boolean isConvertRoot, int width) {
        // Null or empty lists are ignored; each element is converted in place with the same flags
        // and width.
        if (microblogList != null && !microblogList.isEmpty()) {
            int size = microblogList.size();
            MicroblogInfoExt microblog = null;
            for (int i = 0; i < size; i++) {
                microblog = microblogList.get(i);
                convertTopic(microblog, isConvertRoot, width);
            }
        }
    }

}
