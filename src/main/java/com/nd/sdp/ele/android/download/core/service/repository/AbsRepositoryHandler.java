/*
 * Defines the base for business code that turns repository data for a task into the resources to
 * download. A subclass implements query and uses ResourceCreator to collect one or more
 * DownloadResource objects. A handler crosses Parcel boundaries by writing itself as a single
 * Serializable, and CREATOR reads it back the same way, so subclasses and their fields must be
 * serializable. ResourceCreator starts empty from creator() and grows through chained addResource
 * calls.
 */
package com.nd.sdp.ele.android.download.core.service.repository;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务对接数据仓库的接口。 <br>
 * 实现类需要实现 query 方法，本类通过 Serializable 写入 Parcel。<br>
 * 在 query 方法中，由实现类自行把仓库数据组装成需要下载的资源。<br>
 * 回来的数据与需要下载的数据是 1对N 的对应关系，根据业务的实现不同，可组装成不同类型的资源。<br>
 * 资源通过 ResourceCreator 组装。
 */
public abstract class AbsRepositoryHandler implements Parcelable, Serializable {

    public AbsRepositoryHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据任务 ID 去查询仓库
     *
     * @param repository 仓库过来的数据
     * @param taskId     任务 ID
     * @return 最终创建好需要下载的资源。
     */
    public abstract ResourceCreator query(ResourceRepository repository, long taskId) throws Exception;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, subclass fields included, goes through Java serialization, so a field
        // that is not serializable makes writing fail.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<AbsRepositoryHandler> CREATOR = new Creator<AbsRepositoryHandler>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public AbsRepositoryHandler createFromParcel(Parcel source) {
            // The cast assumes the parcel holds what writeToParcel wrote; any other serialized
            // object fails with ClassCastException.
            return (AbsRepositoryHandler) source.readSerializable();
        }

        @Override
        public AbsRepositoryHandler[] newArray(int size) {
            return new AbsRepositoryHandler[size];
        }
    };

    //region ResourceCreator

    /**
     * 下载资源构建器
     */
    public static class ResourceCreator {
        private List<DownloadResource> mResources = new ArrayList<>();

        private ResourceCreator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static ResourceCreator creator() {
            return new ResourceCreator();
        }

        public ResourceCreator addResource(DownloadResource.Builder builder) {
            DownloadResource resouce = builder.build();
            // An empty or null uri only logs a warning; the resource is still added to the list.
            if (TextUtils.isEmpty(resouce.getUri())) {
                Logger.getLogger().warn("ResourceCreator", "resource uri is null");
            }
            if (mResources == null)
                mResources = new ArrayList<>();
            // The status is forced to undefined whatever the builder set, so each added resource
            // starts in the same state.
            resouce.setStatus(DownloadStatus.STATUS_UNDEFINED);
            mResources.add(resouce);
            return this;
        }

        public List<DownloadResource> getResources() {
            return this.mResources;
        }
    }
    //endregion
}
