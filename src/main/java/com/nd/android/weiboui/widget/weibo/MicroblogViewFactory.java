/*
 * Sorts a microblog into numeric type codes and builds the matching view for each code.
 * getMicroblogType inspects a single post for a shared link, media or a vote. getMicroblogViewType
 * uses the root status to pick one of three paths: use that type directly, map a forwarded root's
 * type to its forward variant, or choose a fixed code. getMicroblogView and
 * getMsgCenterPraiseMicroblogView switch on these codes to construct views behind the two proxy
 * interfaces declared at the bottom. The isHas helpers read the PostParam when one is present and
 * otherwise the stored ids.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博视图实例工厂
 */
public class MicroblogViewFactory {
    public MicroblogViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns 0 unless the post is in normal state. A shared link wins over everything else and
     * gives 4, even if images are also attached. Otherwise the result is 2 for media only, 6 for a
     * vote only, 8 for both, and 0 for neither; a post with an image and a vote gives 8.
     */
    public static int getMicroblogType(MicroblogInfoExt microblogInfo) {
        int microblogType = 0;

        if (UiBusinessHelper.checkIsNormalState(microblogInfo)) {
            if (SharedLinkInfo.isShareLink(microblogInfo)) {
                microblogType = 4;
            } else {
                // Images, audio or video each count as media; the || stops at the first one found.
                boolean hasMulmedia = UiBusinessHelper.checkHasMicroblogImage(microblogInfo) ||
                        isHasAudio(microblogInfo) || isHasVideo(microblogInfo);

                boolean hasVote = isHasVote(microblogInfo);

                if (hasMulmedia && hasVote) {
                    microblogType = 8;
                } else if (hasMulmedia) {
                    microblogType = 2;
                } else if (hasVote) {
                    microblogType = 6;
                }
            }
        }

        return microblogType;
    }


    /**
     * Returns 0 for null. With root status 0, the post's own type is used. With status 1 the post
     * is a forward: the root's type maps to the next odd code (2→3, 4→5, 6→7, 8→9, anything
     * else→1), but only if the forwarding post itself is in normal state, otherwise 0. Statuses 2
     * and 3 always give the plain forward code 1, status 4 gives 10, and any other status gives 0.
     */
    public static int getMicroblogViewType(MicroblogInfoExt microblogInfo) {
        int microblogViewType = 0;

        if (microblogInfo != null) {

            boolean isNormalState = UiBusinessHelper.checkIsNormalState(microblogInfo);
            switch (microblogInfo.getRootStatus()) {
                case 0:

                    microblogViewType = getMicroblogType(microblogInfo);
                    break;

                case 1:
                    if (isNormalState) {
                        // getMicroblogType repeats the normal-state check on the root, so a root
                        // that is not in normal state returns 0 and ends up as the plain forward
                        // code 1.
                        int microblogType = getMicroblogType(microblogInfo.getMicroblogRootExt());
                        if (microblogType == 2) {
                            microblogViewType = 3;
                        } else if (microblogType == 4) {
                            microblogViewType = 5;
                        } else if (microblogType == 6) {
                            microblogViewType = 7;
                        } else if (microblogType == 8) {
                            microblogViewType = 9;
                        } else {
                            microblogViewType = 1;
                        }
                    } else {
                        microblogViewType = 0;
                    }

                    break;
                case 2:
                case 3:

                    microblogViewType = 1;
                    break;
                case 4:

                    microblogViewType = 10;
                    break;
                default:
                    microblogViewType = 0;
                    break;
            }
        }

        return microblogViewType;
    }


    /**
     * Every code that getMicroblogViewType can return (0 to 10) has its own case here. Odd codes 1
     * to 9 build the forward counterparts of the even-code views.
     */
    public static MicroblogViewProxy getMicroblogView(Context context, MicroblogInfoExt microblogInfo,
                                                      ViewConfig viewConfig) {
        MicroblogViewProxy view = null;
        int microblogViewType = MicroblogViewFactory.getMicroblogViewType(microblogInfo);
        switch (microblogViewType) {
            case 0:
                view = new MicroblogView(context, viewConfig);
                break;
            case 1:
                view = new ForwardMicroblogView(context, viewConfig);
                break;
            case 2:
                view = new MultiMediaMicroblogView(context, viewConfig);
                break;
            case 3:
                view = new ForwardMultiMediaMicroblogView(context, viewConfig);
                break;
            case 4:
                view = new LinkMicroblogView(context, viewConfig);
                break;
            case 5:
                view = new ForwardLinkMicroblogView(context, viewConfig);
                break;
            case 6:
                view = new VoteMicroblogView(context, viewConfig);
                break;
            case 7:
                view = new ForwardVoteMicroblogView(context, viewConfig);
                break;
            case 8:
                view = new WholeMicroblogView(context, viewConfig);
                break;
            case 9:
                view = new ForwardWholeMicroblogView(context, viewConfig);
                break;
            case 10:
				view = new FoldWeiboView(context, viewConfig);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 专为消息中心赞微博而设计
     * @param context
     * @param microblogInterActionExt
     * @return
     */
    public static PraiseMicroblogViewProxy getMsgCenterPraiseMicroblogView(Context context, MicroblogInterActionExt microblogInterActionExt,
                                                                      ViewConfig viewConfig) {

        PraiseMicroblogViewProxy view = null;

        // A null context or interaction returns null straight away, so callers must handle a
        // missing view.
        if (context == null || microblogInterActionExt == null ) {
            return view;
        }

        // Only the plain type of the interacted microblog is used; there is no forward handling.
        // getMicroblogType only returns 0, 2, 4, 6 or 8, and each of these has a case below.
        MicroblogInfoExt microblogInfoExt = microblogInterActionExt.getMicroblogInfoExt();

        int microblogType = getMicroblogType(microblogInfoExt);

        switch (microblogType) {
            case 0:
                view = new PraiseMicroblogView(context,viewConfig);
                break;
            case 2:
                view = new PraiseMultiMediaMicroblogView(context,viewConfig);
                break;
            case 4:
                view = new PraiseLinkMicroblogView(context,viewConfig);
                break;
            case 6:
                view = new PraiseVoteMicroblogView(context,viewConfig);
                break;
            case 8:
                view = new PraiseWholeMicroblogView(context,viewConfig);
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * For a null info the result is false. When a PostParam exists (a post being composed), only
     * its audio info decides and any stored audio id is ignored; otherwise a non-empty stored
     * audio id means true.
     */
    private static boolean isHasAudio(MicroblogInfoExt microblogInfo) {
        boolean result = true;
        if (microblogInfo == null) {
            result = false;
        } else if (microblogInfo.getPostParam() != null) {
            if (microblogInfo.getPostParam().getAudioInfo() == null) {
                result = false;
            }
        } else {
            if (TextUtils.isEmpty(microblogInfo.getAudioId())) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same rule as isHasAudio, using the PostParam video info or else the stored video id.
     */
    private static boolean isHasVideo(MicroblogInfoExt microblogInfo) {
        boolean result = true;
        if (microblogInfo == null) {
            result = false;
        } else if (microblogInfo.getPostParam() != null) {
            if (microblogInfo.getPostParam().getVideoInfo() == null) {
                result = false;
            }
        } else {
            if (TextUtils.isEmpty(microblogInfo.getVideoId())) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same rule as isHasAudio, using the PostParam vote info or else the stored vote result info
     * being non-null.
     */
    private static boolean isHasVote(MicroblogInfoExt microblogInfo) {
        boolean result = true;
        if (microblogInfo == null) {
            result = false;
        } else if (microblogInfo.getPostParam() != null) {
            if (microblogInfo.getPostParam().getVoteInfo() == null) {
                result = false;
            }
        } else {
            if (microblogInfo.getVoteResInfo() == null) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 微博视图代理接口
     */
    public static interface MicroblogViewProxy {

        public static final int JUST_SET_PRAISE_BG = -1;

        public View getView();

        public void setMicroblog(MicroblogInfoExt microblogInfo);

        /**
         * 通知更改点赞数目
         */
        public void notifyChangePraiseCount(int position,int praiseCount);
    }

    /**
     * 用于消息中心点赞列表 赞微博视图
     */
    public static interface PraiseMicroblogViewProxy {

        public View getView();

        public void setMicroblogInterAction(MicroblogInterActionExt microblogInterActionExt);
    }
}
