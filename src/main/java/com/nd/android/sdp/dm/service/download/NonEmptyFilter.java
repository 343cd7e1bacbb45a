/*
 * Predicate that passes only lists holding at least one download info, rejecting both null and
 * empty lists, so later steps can read elements without checking.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class NonEmptyFilter implements Func1<List<BaseDownloadInfo>, Boolean>
{
    final DownloadService2 owner;

    NonEmptyFilter(DownloadService2 owner)
    {
        this.owner = owner;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override public Boolean call(List<BaseDownloadInfo> list)
    {
        return list != null && list.size() > 0;
    }
}
