/*
 * Side-effect step in the download stream: each info passing through is persisted by the owning
 * service together with the configured module name, then returned unchanged so the chain continues
 * with the same object.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class SaveInfoFunc implements Func1<BaseDownloadInfo, BaseDownloadInfo>
{
    final DownloadService2 owner;
    final DownloadOptions options;

    SaveInfoFunc(DownloadService2 owner, DownloadOptions options)
    {
        this.owner = owner;
        this.options = options;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseDownloadInfo call(BaseDownloadInfo info)
    {
        // Arguments follow saveDownloadInfo's order: url, path, md5, module, state, current and
        // total size.
        owner.saveDownloadInfo(
                info.url,
                info.filePath,
                info.md5,
                options.getModuleName(),
                info.state,
                info.currentSize,
                info.totalSize);
        return info;
    }
}
