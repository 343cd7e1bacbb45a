/*
 * Wraps the comment service for shop goods. It fetches paged comment lists and like/dislike
 * counters for one goods object, posts a buyer's rating with its comment, and queries commented
 * info, using the "SHOP" business type in every request. Fetched comments become StoreCommentExt
 * items enriched with the commenter's display name and the goods attributes stored in the
 * comment's addition JSON. Counters are folded into an ObjectLevelCounter. Methods return the
 * service results directly and pass DaoException on to the caller.
 */
package com.nd.android.store.businiss.serviceExt;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterMap;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LogUtils;

/**
 * 好评，差评Service扩展
 */
public class InteractionServiceExt {
    /**
     * Addition-JSON keys written by commentOrder; KEY_ATTRS is also read back when comments are
     * fetched.
     */
    private static final String KEY_ATTRS = "goods_attribute";
    /**
     * Counter types and comment-list filters for the two ratings; they pair with LEVEL_LIKE and
     * LEVEL_DISLIKE, the levels commentOrder posts.
     */
    private static final String KEY_LIKE = "OWL1_5";
    private static final String KEY_DISLIKE = "OWL1_1";
    private static final String KEY_GOODS_NAME = "goods_name";
    private static final String KEY_GOODS_THUMBNAIL = "thumbnail";
    private static final String KEY_GOODS_PRICE = "price";
    public static final int LEVEL_LIKE = 5;
    public static final int LEVEL_DISLIKE = 1;

    public InteractionServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never returns null. A guest session looks up the name through GuestUserDao and a signed-in
     * session asks UCManager. Any failure falls back to a User whose nickname is the id, so uid
     * 1024 shows as "1024".
     */
    private User getUserFromNet(long userId) {
        User user;
        if (UCManager.getInstance().isGuest()) {
            user = new User();
            user.setUid(userId);
            try {
                user.setNickName(new GuestUserDao("").getUserName(userId));
            } catch (DaoException e1) {
                e1.printStackTrace();
                user.setNickName(String.valueOf(userId));
            }
        } else {
            try {
                user = UCManager.getInstance().getUserById(userId, null);
            } catch (DaoException e) {
                e.printStackTrace();
                user = null;
                LogUtils.e(e.getMessage());
            }
        }

        // Covers both a DaoException from UCManager and a lookup that returns null.
        if (user == null) {
            user = new User(userId);
            user.setNickName(String.valueOf(userId));
        }
        return user;
    }

    /**
     * Asks for both rating counters of the single given object in one request and folds the reply
     * with formatObjectLevelCounter, so the result is never null.
     */
    public ObjectLevelCounter getObjectLevelCounter(String objectId) throws DaoException {
        //objectInfo
        ArrayList<String> list = new ArrayList<>();
        list.add(objectId);
        //type
        ArrayList<String> types = new ArrayList<>();
        types.add(KEY_LIKE);
        types.add(KEY_DISLIKE);

        return formatObjectLevelCounter(CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectLevelCounterList(
                "SHOP", "OBJECT", list, types, false));
    }

    /**
     * Shorthand for a page of 20 comments.
     */
    public List<StoreCommentExt> getAllCommentList(String objectId , int offSet ) throws  DaoException{
        return getAllCommentList(objectId, offSet, 20);
    }

    public List<StoreCommentExt> getAllCommentList(String objectId , int offSet , int pageSize ) throws  DaoException{
        // The final argument filters by rating type; the like and dislike variants below pass
        // KEY_LIKE or KEY_DISLIKE there, with a fixed page of 20.
        CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentList("SHOP",
                objectId, 2147483647L, offSet, pageSize, false, "");
        return extendCommentList(commentList);
    }

    public List<StoreCommentExt> getLikeCommentList(String objectId , int offSet  ) throws  DaoException{

        CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentList("SHOP",
                objectId, 2147483647L, offSet, 20, false, KEY_LIKE);
        return extendCommentList(commentList);
    }

    public List<StoreCommentExt> getDislikeCommentList(String objectId , int offSet  ) throws  DaoException{
        CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentList("SHOP",
                objectId, 2147483647L, offSet, 20, false, KEY_DISLIKE);
        return extendCommentList(commentList);
    }

    /**
     * Returns null rather than an empty list when the reply has no items. Each comment gets one
     * user lookup unless it is anonymous, and goods_attribute is read from its addition JSON.
     * Unparsable JSON leaves attrs null but keeps the comment.
     */
    private List<StoreCommentExt> extendCommentList(CmtIrtCommentList commentList ){
        List<StoreCommentExt> list = null ;
        if(commentList != null && commentList.getItems() != null && !commentList.getItems().isEmpty()){
            list = new ArrayList<StoreCommentExt>();
            for (CmtIrtComment cmtIrtComment : commentList.getItems()){
                StoreCommentExt cmt = new StoreCommentExt();
                cmt.copyFromSuper(cmtIrtComment);
                if(!cmtIrtComment.isAnonym()){
                    cmt.setUserName(UserHelper.getUserDisplayName(getUserFromNet(cmtIrtComment.getUid())));
                }
                String addition = cmtIrtComment.getAddition();
                if(!TextUtils.isEmpty(addition)){
                    try {
                        Map<String, Object> additionMap = JsonUtils.json2map(addition);
                        String  attrs = (String) additionMap.get(KEY_ATTRS);
                        cmt.setAttrs(attrs);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                list.add(cmt);
            }
        }
        return list;
    }


    //获取评论赞踩信息
    public List<CmtIrtCommentedInfo> getCommentedInfoList(List<CmtIrtCommentedInfo> commentedInfoList) throws DaoException {
        // Returns null when the service reply is null or has no object infos, so callers must
        // check before iterating.
        CmtIrtCommentedInfoList cmtIrtInteractInfoList;
        cmtIrtInteractInfoList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getCommentedInfoList("SHOP", commentedInfoList);
        if(cmtIrtInteractInfoList != null && cmtIrtInteractInfoList.getObjectInfos() != null && !cmtIrtInteractInfoList.getObjectInfos().isEmpty()){
            return cmtIrtInteractInfoList.getObjectInfos();
        }
        return null;
    }



    //对商品评价，返回评价实体
    public CmtIrtInterAction commentOrder( String objectId,
                                           String objectUid,
                                           String goodsName,
                                           String goodsThumbnail,
                                           String goodsAttrs,
                                           List<OrderPriceInfo> goodsPrices,
                                           boolean isLike,
                                           String content,
                                           boolean anonymous) throws DaoException {

        // Builds the rating post: isLike selects level 5 or 1, and the attached comment carries
        // the text, the anonymity flag as 1 or 0, and an addition JSON snapshot of the goods.
        CmtIrtPostInterAction like = new CmtIrtPostInterAction();
        like.setObjectId(objectId);
        like.setBizType("SHOP");
        like.setObjectType("OBJECT");
        like.setObjRefId(objectUid);
        like.setLevel(isLike ? LEVEL_LIKE : LEVEL_DISLIKE);
        CmtIrtComment comment = new CmtIrtComment();
        comment.setAnonym(anonymous ? 1 : 0);
        comment.setContent(content);//评价的内容
        // Only non-empty values are added. A name and a price list alone give
        // {"goods_name":...,"price":[...]}, and an empty map leaves addition unset.
        HashMap<String, Object> additionMap = new HashMap<String, Object>();//携带额外属性
        if(!TextUtils.isEmpty(goodsName)){
            additionMap.put(KEY_GOODS_NAME, goodsName);//评价时商品名字
        }

        if(!TextUtils.isEmpty(goodsThumbnail)){
            additionMap.put(KEY_GOODS_THUMBNAIL, goodsThumbnail);//评价时商品缩略图
        }
        if(!TextUtils.isEmpty(goodsAttrs)){
            additionMap.put(KEY_ATTRS, goodsAttrs);//评价时商品属性
        }
        if(goodsPrices !=null && !goodsPrices.isEmpty()){
            additionMap.put(KEY_GOODS_PRICE, goodsPrices);
        }
        if (additionMap.size()>0){
            try {
                comment.setAddition(JsonUtils.map2jsonStr(additionMap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        like.setComment(comment);

        // Returns the service's result for the posted rating unchanged.
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().likeObject(like);

    }


    /**
     * Always returns a counter: a missing list, values or type leaves that count at 0. Types are
     * matched case-insensitively, and a repeated type overwrites the earlier value. With like 8
     * and dislike 2 the total becomes 10.
     */
    private ObjectLevelCounter formatObjectLevelCounter(CmtIrtObjectLevelCounterList objectLevelCounterList){
        ObjectLevelCounter objectLevelCounter = new ObjectLevelCounter();
        if(objectLevelCounterList != null && objectLevelCounterList.getItems() != null && !objectLevelCounterList.getItems().isEmpty() ){
            for(CmtIrtObjectLevelCounter cmtIrtObjectLevelCounter : objectLevelCounterList.getItems()){
                if(cmtIrtObjectLevelCounter.getValues() != null && !cmtIrtObjectLevelCounter.getValues().isEmpty()){
                    for (CmtIrtObjectLevelCounterMap cmtIrtObjectLevelCounterMap : cmtIrtObjectLevelCounter.getValues()){
                        if(KEY_LIKE.equalsIgnoreCase(cmtIrtObjectLevelCounterMap.getType())){
                            objectLevelCounter.setLikeNum(cmtIrtObjectLevelCounterMap.getValue());
                        }

                        if(KEY_DISLIKE.equalsIgnoreCase(cmtIrtObjectLevelCounterMap.getType())){
                            objectLevelCounter.setDislikeNUm(cmtIrtObjectLevelCounterMap.getValue());
                        }
                    }
                }
            }
        }
        objectLevelCounter.setAllNum(objectLevelCounter.getLikeNum() + objectLevelCounter.getDislikeNUm());
        return objectLevelCounter;
    }
}
