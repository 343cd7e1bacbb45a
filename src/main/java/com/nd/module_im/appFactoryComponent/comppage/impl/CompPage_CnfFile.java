/*
 * Registers the "cnf_file" page, which only supplies the chat-file-list activity by class name;
 * goPage and goPageForResult keep the base class's empty behaviour, so navigating directly does
 * nothing.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_CnfFile extends CompPage_Base {
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_CNF_FILE = "cnf_file";

    public CompPage_CnfFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Referenced by string, so the class name must match the activity exactly.
        return new PageWrapper("com.nd.module_im.chatfilelist.activity.ChatFileListActivity_CNF");
    }

    @Override
    public String getPageName() {
        return PAGE_CNF_FILE;
    }
}
