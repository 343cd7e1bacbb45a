package com.nd.android.weiboui.business.serviceExt;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * How the extension of microblog objects (users, counters, favourites, votes, root microblogs) is
 * fetched: for a single object at once, else gathered into the id lists and fetched in batches,
 * either at once or asynchronously afterwards.
 */
public class ObjectExtOption {
    public boolean isSingle;
    public boolean isNeedGetRootObj = true;
    public boolean isAsyncGetUser;
    public boolean isAsyncGetCountInfo;
    public boolean isAsyncGetFavInfo;
    public boolean isAsyncGetVoteInfo;
    public List<String> microblogIdList = new ArrayList<String>();
    public List<Long> userIdList = new ArrayList<Long>();
    public List<String> voteIdList = new ArrayList<String>();

    public ObjectExtOption() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** a list: everything in batches, fetched at once */
    public static ObjectExtOption buildDefaultOption() {
        return new ObjectExtOption();
    }

    /** one microblog: everything fetched for it directly */
    public static ObjectExtOption buildMicroblogDetailOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.isSingle = true;
        return option;
    }

    /** a timeline: users, counters and favourites come asynchronously after the list shows */
    public static ObjectExtOption buildMicroblogListOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.isAsyncGetUser = true;
        option.isAsyncGetCountInfo = true;
        option.isAsyncGetFavInfo = true;
        return option;
    }

    public static ObjectExtOption buildMicroblogAtMeOption() {
        return buildMicroblogListOption();
    }

    public static ObjectExtOption buildCommentMeListOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.isAsyncGetUser = true;
        return option;
    }

    public static ObjectExtOption buildPraiseMeListOption() {
        return buildCommentMeListOption();
    }

    public static ObjectExtOption buildRelationUserListOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.isNeedGetRootObj = false;
        option.isAsyncGetUser = true;
        return option;
    }

    public boolean isAsyncGetUser() {
        return isAsyncGetUser;
    }

    public boolean isAsyncGetCountInfo() {
        return isAsyncGetCountInfo;
    }

    public boolean isAsyncGetFavInfo() {
        return isAsyncGetFavInfo;
    }

    public List<String> getMicroblogIdList() {
        return microblogIdList;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }
}
