package com.nd.module_im.contactCache;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.exception.ContactProviderException;

import java.util.List;

/**
 * 批量取回联系人列表提供接口
 */
public interface IContactsProvider<T> {
    /**
     * 同步的批量获取联系人列表
     */
    @NonNull
    List<T> getContacts(String[] uIds) throws ContactProviderException;
}
