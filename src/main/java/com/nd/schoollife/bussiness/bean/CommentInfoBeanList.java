/*
 * Page of comment holders plus a total count. The count is set independently of the list, and they
 * start as 0 and null.
 */
package com.nd.schoollife.bussiness.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CommentInfoBeanList {
    //评论数据总数，不一定等于items的元素数量
    int mCount;
    /**
     * Package-private, like mCount, so code in the same package can set it directly.
     */
    List<CommentInfoBean> mItems;

    public CommentInfoBeanList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public List<CommentInfoBean> getItems() {
        return mItems;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setItems(List<CommentInfoBean> item) {
        this.mItems = item;
    }
}
