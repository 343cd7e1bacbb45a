/*
 * Serializable holder for an object's like and dislike counts plus their total, as filled by
 * InteractionServiceExt.formatObjectLevelCounter.
 */
package com.nd.android.store.businiss.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ObjectLevelCounter implements Serializable {

    private int likeNum;
    private int dislikeNUm;
    /**
     * Not computed here; formatObjectLevelCounter sets it to likeNum + dislikeNUm, while the
     * setter accepts any value.
     */
    private int allNum;

    public ObjectLevelCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAllNum() {
        return allNum;
    }

    public int getDislikeNUm() {
        return dislikeNUm;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setDislikeNUm(int dislikeNUm) {
        this.dislikeNUm = dislikeNUm;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
