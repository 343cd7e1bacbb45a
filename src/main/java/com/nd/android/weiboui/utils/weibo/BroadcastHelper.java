/*
 * Builds and sends the intents that keep microblog views in step after a like, tread, comment,
 * forward, favorite, share, reward, delete or local-post change, and applies a received intent to
 * an in-memory microblog. Each sender tags its intent with an action string, a
 * broadcast_action_type code from BroadcastActionType and the extras that code needs.
 * recRefreshMicroblogBroadcast reads those same extra keys back, so key names and sentinel values
 * must stay matched on both sides. Local-draft actions go through Context.sendBroadcast on the
 * refresh_local_microblog action, while most others use the in-process LocalBroadcastManager. The
 * class holds no state, and every method is static.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.io.Serializable;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 该类是关于微博的各种操作的广播定义类 Description:
 * 1.这里定义一套关于微博各种状态更新的广播接口（节点户外继续沿用批量更新广播）<br>
 * 2.只针对本地，即应用自己使用，后台不用此广播<br>
 */

public class BroadcastHelper {
    /**
     * Equal to the -1 sentinel that recRefreshMicroblogBroadcast treats as "add one" for
     * comment_num and forward_num.
     */
    public static final int VALUE_ADD = -1;

    public BroadcastHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Codes stored under the broadcast_action_type extra, which receivers switch on. A missing
     * extra reads as 0, which is LIKE, so each code must keep a value distinct from the others.
     */
    public static class BroadcastActionType {
        public static final int LIKE = 0; // 点赞
        public static final int COMMENT = 1; // 评论
        public static final int FORWARD = 2; // 转发
        public static final int DELETE = 3; // 删除
        public static final int COMMENT_FORWARD = 4; // 评并转
        public static final int REFRESH = 5; // 微博单线刷新
        public static final int ADD_LOCAL = 6; // 添加本地微博
        public static final int DELETE_LOCAL = 7; // 删除本地微博
        public static final int REFRESH_LOCAL = 8; // 单条本地微博刷新
        public static final int FAVORITE = 9; // 收藏
        public static final int TOPIC_PARTITION_CLICK = 10; // 话题分区微博点击
        public static final int PRIVILEGE_PRAISE = 11;// 超级@点赞
        public static final int PRIVILEGE_CONFIG_GET = 12;// 超级@配置信息获取
        public static final int SHARE = 13; // 分享更新数据
        public static final int TREAD = 14;// 踩
        public static final int REWARD = 15;

        public BroadcastActionType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 接收通用微博刷新
     * @param microblog
     *            微博对象
     * @param intent
     *            携带参数
     * @return true表示成功刷新了，false表示没有刷新
     */
    public static boolean recRefreshMicroblogBroadcast(MicroblogInfoExt microblog, Intent intent) {
        // Starts false, so a null microblog returns false untouched. Once a microblog is present,
        // the result is true unless a LIKE, TREAD or PRIVILEGE_PRAISE branch finds nothing
        // changed. Codes without a branch here, such as DELETE or REFRESH, also return true
        // without touching the microblog. The intent must be non-null whenever the microblog is.
        boolean retResult = false;
        if (null != microblog) {
            retResult = true;
            // A missing type extra defaults to 0 and is handled as LIKE.
            int type = intent.getIntExtra("broadcast_action_type", 0);
            if (type == BroadcastActionType.COMMENT) {
                // 更新评论
                int realCommentNum = intent.getIntExtra("comment_num", -1);
                // A value of -1, meaning the extra was absent or sent as -1, adds one; any other
                // value replaces the count. Example: a count of 4 with no comment_num gives 5, and
                // with comment_num 7 gives 7.
                if (realCommentNum == -1) {
                    microblog.getObjectCount().setComment(microblog.getObjectCount().getComment() + 1);
                } else {
                    microblog.getObjectCount().setComment(realCommentNum);
                }
            } else if (type == BroadcastActionType.FORWARD) {
                // 更新转发
                int realRetweetNum = intent.getIntExtra("forward_num", -1);
                // Same rule as comments: a forwardCount of -1 from
                // sendRefreshMicroblogForwardBroadcast gives the retweet count plus one, and any
                // other value is taken as the exact count.
                if (realRetweetNum == -1) {
                    microblog.setRetweetNum(microblog.getRetweetNum() + 1);
                } else {
                    microblog.setRetweetNum(realRetweetNum);
                }
            } else if (type == BroadcastActionType.COMMENT_FORWARD) {
                // 更新评并转
                microblog.getObjectCount().setComment(microblog.getObjectCount().getComment() + 1);
                microblog.setRetweetNum(microblog.getRetweetNum() + 1);

            } else if (type == BroadcastActionType.LIKE) {
                // 点赞有变化时，更新数据
                boolean isLike = intent.getBooleanExtra("is_like", false);
                int likeNum = intent.getIntExtra("like_num", -1);
                // praise_already is sent only by the six-argument like sender; the five-argument
                // one leaves it out, so this reads -1.
                int praiseAlready = intent.getIntExtra("praise_already", -1);
                boolean forceRefresh = intent.getBooleanExtra("force_refresh", false);

                // 如果点赞状态、点赞数有变化，则更新
                CmtIrtObjectCounter counter = microblog.getObjectCount();
                // Skips the update and returns false when the count and liked state already match
                // and no force flag is set, so repeated broadcasts for the same state do not
                // recount.
                if (forceRefresh || counter.getPraise() != likeNum || counter.isPraised() != isLike) {
                    counter.setPraise(likeNum);
                    if (praiseAlready > -1) {
                        counter.setPraisedAlready(praiseAlready);
                    } else {
                        // Without a sent value, the already-praised counter is derived: liking
                        // adds one to it and unliking resets it to zero. Example: 2 becomes 3 on
                        // like and 0 on unlike.
                        counter.setPraisedAlready(isLike ? counter.getPraisedAlready() + 1 : 0);
                    }

                    // The liked flag is written last; the comparison above has already used the
                    // old value.
                    microblog.getObjectCount().setPraised(isLike);
                    retResult = true;
                } else {
                    retResult = false;
                }
            } else if (type == BroadcastActionType.TREAD) {
                // 如果点踩状态数有变化，则更新
                boolean isTreaded = intent.getBooleanExtra("tread_state", false);
                int treadNum = intent.getIntExtra("tread_num", 0);

                CmtIrtObjectCounter counter = microblog.getObjectCount();
                // tread_num defaults to 0, not -1. The count and the state are both overwritten
                // only when either one differs from the stored counter.
                if (counter.getTread() != treadNum || counter.isTread() != isTreaded) {
                    microblog.getObjectCount().setTread(treadNum);
                    microblog.getObjectCount().setIsTread(isTreaded);
                    retResult = true;
                } else {
                    retResult = false;
                }

            } else if (type == BroadcastActionType.FAVORITE) {

                boolean isFavorite = intent.getBooleanExtra("is_favorite", false);
                int favoriteNum = intent.getIntExtra("favorite_num", -1);
                FavoriteInfo info = microblog.getFavoriteInfo();
                // An explicit favorite_num wins. sendRefreshMicroblogFavBroadcast omits it for
                // negative counts, so the toggle path below adjusts by one only when the state
                // actually flips. Example: count 10, not favorited, is_favorite true gives 11; a
                // repeat with the same state leaves 11.
                if (favoriteNum != -1) {
                    info.setCount(favoriteNum);
                } else {
                    // 微博收藏状态或者收藏数量有变化才更新
                    if (info.isFavorite() != isFavorite) {
                        if (isFavorite) {
                            info.setCount(info.getCount() + 1);
                        } else {
                            info.setCount(info.getCount() - 1);
                        }
                    }
                }
                // The favorite flag is written in every case, after the count, so the flip check
                // above compares against the old state.
                info.setIsFavorite(isFavorite);
            } else if (type == BroadcastActionType.PRIVILEGE_PRAISE) {
                // 超级@赞有变化时，更新数据
                boolean nChange = false;
                CmtIrtObjectCounter counter = microblog.getObjectCount();
                int praisedAlready = counter.getPraisedAlready();
                int praiseRmain = counter.getPraisedRemain();
                boolean isLike = counter.isPraised();
                int praiseCount = counter.getPraise();

                // The full microblog sent by sendRefreshMicroblogPrivilegePraiseBroadcast supplies
                // the new counters. Its four praise fields replace the local ones together if any
                // one of them differs.
                MicroblogInfoExt microblogRoot = (MicroblogInfoExt) intent.getSerializableExtra("MicroBlogInfoExt");

                CmtIrtObjectCounter counterNew = microblogRoot.getObjectCount();
                int newPraisedAlready = counterNew.getPraisedAlready();
                int newPraiseRemain = counterNew.getPraisedRemain();
                boolean newLike = counterNew.isPraised();
                int newPraiseCount = counterNew.getPraise();

                if ((praisedAlready != newPraisedAlready) || (newPraiseRemain != praiseRmain) || (isLike != newLike) || (newPraiseCount != praiseCount)) {
                    nChange = true;
                }

                if (nChange) {
                    counter.setPraise(newPraiseCount);
                    counter.setPraisedRemain(newPraiseRemain);
                    counter.setPraisedAlready(newPraisedAlready);
                    counter.setPraised(newLike);
                    retResult = true;
                } else {
                    retResult = false;
                }
            } else if (type == BroadcastActionType.SHARE) {
                // 如果分享状态数有变化，则更新
                int shareNum = intent.getIntExtra("share_num", -1);

                // Only a sent share_num changes the shared count; the result stays true either
                // way.
                if (shareNum != -1) {
                    microblog.getObjectCount().setShared(shareNum);
                }
            } else if (type == BroadcastActionType.REWARD) {
                // 打赏消息
                RewardManager.INSTANCE.addCurUserToRewardList(microblog);
            }
        }
        return retResult;
    }

    /**************************************** 发送相关 **************************************************/
    /**
     * 发送本地微博刷新和处理状态变化的broadcast, 如果本地微博未产生结果（未产生topicinfo）
     * @param context
     *            context
     * @param topicinfo
     *            发送成功后返回的单条微博信息
     * @param scopeList
     *            范围列表
     */
    public static void sendAddLocalMicroblogBroadcast(Context context, MicroblogInfoExt topicinfo,
            List<MicroblogScope> scopeList) {
        // Goes out through Context.sendBroadcast rather than LocalBroadcastManager, as do the
        // other two local-microblog senders, so refresh_local_microblog receivers must register
        // with the context. The type extra tells add, delete and refresh apart.
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.ADD_LOCAL);
        intent.putExtra("topicinfo", topicinfo);
        // The cast needs a Serializable list implementation such as ArrayList, or null; any other
        // List throws ClassCastException here.
        intent.putExtra("scopeList", (Serializable) scopeList);
        context.sendBroadcast(intent);
    }

    // 删除本地某条微博，包括：微博列表且以草稿、列表发送失败、本地单条微博发送失败、重试中
    public static void sendDelLocalMicroblogBroadcast(Context context, PostParam postParam) {
        // Does nothing for a null postParam. The local entry is identified by its local creation
        // time and scope, not by a server id.
        if (null != postParam) {
            Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
            intent.putExtra("broadcast_action_type", BroadcastActionType.DELETE_LOCAL);
            intent.putExtra("localCreateAt", postParam.getLocalCreateAt());
            intent.putExtra("microblogScope", postParam.getScope());
            context.sendBroadcast(intent);
        }
    }

    // 删除某条微博
    public static void sendDelMicroblogBroadcast(Context context, String microblogId) {
        // Deletions and the other remote-microblog updates share the refresh_microblog action and
        // name the target with tweet_id; the type extra says what changed.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.DELETE);
        intent.putExtra("tweet_id", microblogId);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    // 微博超级@信息获取
    public static void sendPrivilegeConfigGetBroadcast() {
        Intent intent = new Intent("com.nd.android.weibo.broadcast_privilege_config_get");
        // Uses the application context from GlobalSetting, so it needs no caller context. The
        // intent carries no extras.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(GlobalSetting.applicationContext);
        lbm.sendBroadcast(intent);
    }

    // 更新转发组件
    public static void sendRefreshForwardBroadcast(Context context, MicroblogInfoExt microblog) {
        Intent intent = new Intent("com.nd.android.weibo.refresh-forward-tweet");
        // Sent on its own action with the whole microblog under retweet, outside the type-code
        // scheme.
        intent.putExtra("retweet", microblog);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送本地微博刷新和处理状态变化的broadcast, 如果本地微博产生结果（产生topicinfo)
     * @param context
     *            context
     * @param microblog
     *            本地微博
     * @param localCreateAt
     *            本地微博创建id
     * @param microblogScope
     *            范围
     */
    public static void sendRefreshLocalMicroblogBroadcast(Context context, MicroblogInfoExt microblog,
            long localCreateAt, MicroblogScope microblogScope) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.REFRESH_LOCAL);
        // topicinfo is omitted rather than stored as null when no microblog is given. The local
        // creation time and scope are always sent.
        if (null != microblog) {
            intent.putExtra("topicinfo", microblog);
        }
        intent.putExtra("localCreateAt", localCreateAt);
        intent.putExtra("microblogScope", microblogScope);
        context.sendBroadcast(intent);
    }

    // 刷新本地评论
    public static void sendRefreshLocalMicroblogCommentBroadcast(Context context,
            MicroblogCommentExt comment,
            long localCreateAt) {
        Intent intent = new Intent("com.nd.android.weibo.refresh-local-comment");
        // Same pattern for comments: the comment extra is optional, and localCreateAt is always
        // sent.
        if (null != comment) {
            intent.putExtra("comment", comment);
        }
        intent.putExtra("localCreateAt", localCreateAt);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendRefreshMicroblogBroadcast(Context context, MicroblogInfo topicinfo) {
        // Carries a plain MicroblogInfo under topicinfo. recRefreshMicroblogBroadcast has no
        // REFRESH branch, so on that path it only returns true.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.REFRESH);
        intent.putExtra("topicinfo", topicinfo);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    // 发送评论变化刷新消息
    public static void sendRefreshMicroblogCommentBroadcast(Context context, String microblogId, int commentNum) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.COMMENT);
        intent.putExtra("tweet_id", microblogId);
        // commentNum is passed through as is; -1 makes the receiver add one instead of setting the
        // count.
        intent.putExtra("comment_num", commentNum);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    public static void sendRefreshMicroblogCommentForwardBroadcast(Context context, String microblogId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.COMMENT_FORWARD);
        intent.putExtra("tweet_id", microblogId);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    // 发送收藏变化刷新消息
    public static void sendRefreshMicroblogFavBroadcast(Context context, String microblogId, boolean newFav) {
        // Passes -1 so that the four-argument overload leaves favorite_num out and the receiver
        // derives the count from the state change.
        sendRefreshMicroblogFavBroadcast(context, microblogId, newFav, -1);
    }

    // 发送收藏变化刷新消息
    public static void sendRefreshMicroblogFavBroadcast(Context context, String microblogId, boolean newFav, int newCount) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.FAVORITE);
        intent.putExtra("tweet_id", microblogId);
        // Zero is a valid count and is sent; only negative values are dropped.
        if (newCount >= 0) {
            intent.putExtra("favorite_num", newCount);
        }
        intent.putExtra("is_favorite", newFav);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    public static void sendRefreshMicroblogForwardBroadcast(Context context, String microblogId, int forwardCount) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.FORWARD);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("forward_num", forwardCount);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    // 发送点赞变化刷新消息
    public static void sendRefreshMicroblogLikeBroadcast(Context context, String microblogId, boolean newLike,
            int newLikeCount, int praiseAlready, boolean isForceRefresh) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.LIKE);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("like_num", newLikeCount);
        // praise_already is sent even when it is -1, which the receiver treats the same as absent.
        intent.putExtra("praise_already", praiseAlready);
        intent.putExtra("is_like", newLike);
        intent.putExtra("force_refresh", isForceRefresh);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    public static void sendRefreshMicroblogLikeBroadcast(Context context, String microblogId, boolean newLike,
            int newLikeCount, boolean isForceRefresh) {
        // Differs from the overload above only in leaving out praise_already, so the receiver
        // recomputes the already-praised counter.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.LIKE);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("like_num", newLikeCount);
        intent.putExtra("is_like", newLike);
        intent.putExtra("force_refresh", isForceRefresh);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    // 微博超级@点赞成功后，更新微博信息
    public static void sendRefreshMicroblogPrivilegePraiseBroadcast(Context context, String microblogId,
            MicroblogInfoExt root) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.PRIVILEGE_PRAISE);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("MicroBlogInfoExt", root);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    public static void sendRefreshMicroblogRewardBraodcast(Context context, String microblogId) {
        // Only the id is sent; the receiver adds the current user to the reward list.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.REWARD);
        intent.putExtra("tweet_id", microblogId);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    /**
     * 发送踩刷新消息
     * @param context
     * @param microblogId
     * @param isTread
     * @param treadNum
     */
    public static void sendRefreshMicroblogTreadBroadcast(Context context, String microblogId, boolean isTread,
            int treadNum) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.TREAD);
        intent.putExtra("tweet_id", microblogId);
        // Both values are sent unconditionally, and the receiver compares them with its counter
        // before writing.
        intent.putExtra("tread_num", treadNum);
        intent.putExtra("tread_state", isTread);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    /**
     * 分享更新数据
     */
    public static void sendRreshMicroblogShareBroadcast(Context context, String microblogId, int shareNum,
            boolean forceRefresh) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.SHARE);
        intent.putExtra("tweet_id", microblogId);
        // A shareNum of -1 leaves the receiver's shared count unchanged.
        intent.putExtra("share_num", shareNum);
        intent.putExtra("force_refresh", forceRefresh);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    /**
     * 话题分区微博点击后，点击数+1
     * @param topicinfo
     */
    public static void sendTopicPartitionMicroblogClickBroadcast(Context context, final MicroblogInfoExt topicinfo) {
        // Nothing is sent for a null microblog or for one not flagged for partition use.
        if (topicinfo == null || !topicinfo.isUsePartition()) {
            return;
        }
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.TOPIC_PARTITION_CLICK);
        intent.putExtra("tweet_id", topicinfo.getId());
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);

        // After the click broadcast, the microblog is marked read through the microblog service on
        // an io thread, with the result observed on the main thread. Both callbacks are empty, so
        // a DaoException ends the Single with no visible effect, and the broadcast already sent
        // stays in place.
        Single.create(new Single.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super Object> singleSubscriber) {
                try {
                    MicroblogManager.INSTANCE.getMicroBlogService().markTopicTopMircroblagRead(topicinfo.getId());
                    singleSubscriber.onSuccess(null);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

}
