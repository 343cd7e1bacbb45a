/*
 * Static wrappers over CloudalbumHttpCom for reading and submitting likes on a photo, each call
 * passing the album owner through. Reads are paged by offset and limit; fetchAllPraises repeats
 * 20-item pages until a short page arrives, so it can make many blocking network calls.
 */
package com.nd.module_cloudalbum.sdk.remote;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

public class PraiseService {

    /**
     * 获取某图片的点赞列表.
     *
     * @param id     图片id
     * @param offset 起始位置
     * @param limit  获取点赞条数上限
     */
    public static ArrayList<Praise> fetchPraises(String id, int offset, int limit, AlbumOwner owner) throws ResourceException {
        // Returns only the item list of the page; the total from the response is dropped.
        ResultGetPraise result = CloudalbumHttpCom.getInstance().getPraises(id, offset, limit, owner);
        return result.getItems();
    }

    /**
     * 拉取所有praise, 极端情况下，本方法可能导致多次联网操作，造成阻塞。
     */
    public static ArrayList<Praise> fetchAllPraises(String id, AlbumOwner owner) throws ResourceException {

        // Pages of 20 are appended until a page holds fewer than 20 items. With 45 likes this
        // makes three calls (20, 20, 5); with exactly 40 a third call returns 0 items and ends the
        // loop.
        ArrayList<Praise> allPraises = new ArrayList<>();
        int offset = 0;
        ArrayList<Praise> parises;
        do {
            parises
                    = fetchPraises(id, offset, 20, owner);
            allPraises.addAll(parises);
            offset = offset + 20;
        } while (parises.size() >= 20);
        return allPraises;
    }

    public static boolean submitPraiseAction(String photoId, PraiseAction action, AlbumOwner owner) throws ResourceException {
        CloudalbumHttpCom.getInstance().praisePhoto(photoId, action, owner);
        // Always returns true once praisePhoto returns; a failure shows up only as
        // ResourceException.
        return true;
    }

    /**
     * 获取一定数量的praise
     */
    public static ResultGetPraise getPraisePage(String id, int offset, int limit, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttpCom.getInstance().getPraises(id, offset, limit, owner);
    }

    /**
     * 取第一页
     */
    public static ResultGetPraise getFirstPraisePage(String id, AlbumOwner owner) throws ResourceException {
        // The first page is offset 0 with the same page size of 20 that fetchAllPraises uses.
        return getPraisePage(id, 0, 20, owner);
    }
}
