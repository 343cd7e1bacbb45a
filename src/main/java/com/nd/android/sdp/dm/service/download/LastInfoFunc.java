/*
 * Reduces a list of download infos to its last element. An empty list makes get(-1) throw, so
 * empty lists have to be filtered out before this step runs.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class LastInfoFunc implements Func1<List<BaseDownloadInfo>, BaseDownloadInfo>
{
    final DownloadService2 owner;

    LastInfoFunc(DownloadService2 owner)
    {
        this.owner = owner;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseDownloadInfo call(List<BaseDownloadInfo> list)
    {
        return list.get(list.size() - 1);
    }
}
