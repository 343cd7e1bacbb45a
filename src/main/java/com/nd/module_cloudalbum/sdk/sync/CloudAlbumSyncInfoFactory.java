/*
 * Builds the CloudAlbumSyncInfo for an album sync, storing the catalog id, uid and env under the
 * parameter keys that createAlbumSyncTask checks. Start, stop and state lookups all build their
 * keys here, so they describe a job the same way.
 */
package com.nd.module_cloudalbum.sdk.sync;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;

public final class CloudAlbumSyncInfoFactory {

    public static final CloudAlbumSyncInfo createAlbumSyncInfo(String syncId, String catalogId, AlbumOwner owner,
                                                      String uid, String env){

        CloudAlbumSyncInfo event = new CloudAlbumSyncInfo(syncId, owner, SyncType.ALBUM);
        event.addParam(CloudAlbumSyncInfo.PARAMS_KEY_CATALOG_ID, catalogId);
        event.addParam(CloudAlbumSyncInfo.PARAMS_KEY_UID, uid);
        event.addParam(CloudAlbumSyncInfo.PARAMS_KEY_ENV, env);

        return event;

    }

}
