/*
 * Pairs two int values, a title and a resource id, in a mutable holder that takes both at
 * construction and lets setters replace them later.
 */
package com.nd.schoollife.common.bean.structure;

import com.nd.sdp.imapp.fix.Hack;

public class CommentIconBean {
    private int title;
    private int resId;

    public CommentIconBean(int title, int resId) {
        this.title = title;
        this.resId = resId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResId() {
        return resId;
    }

    public int getTitle() {
        return title;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
