/*
 * Registers two video tables with DBFlow in an on-disk database named "ElePlatformDatabase" at
 * version 1: video_resource for VideoResource and video_url for VideoFileUrl. The constructor maps
 * both classes to this definition in the DatabaseHolder, then fills the inherited models,
 * table-name and adapter maps. The getters return constants that DBFlow reads when it opens the
 * file.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.ele.platform.data.db.ElePlatformDatabase;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl_Adapter;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoResource_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class ElePlatformDatabaseElePlatformDatabase_Database extends DatabaseDefinition {

  public ElePlatformDatabaseElePlatformDatabase_Database(DatabaseHolder holder) {
    super();
    holder.putDatabaseForTable(VideoResource.class, this);
    holder.putDatabaseForTable(VideoFileUrl.class, this);

    models.add(VideoResource.class);
    modelTableNames.put("video_resource", VideoResource.class);
    modelAdapters.put(VideoResource.class, new VideoResource_Adapter(holder, this));

    models.add(VideoFileUrl.class);
    modelTableNames.put("video_url", VideoFileUrl.class);
    modelAdapters.put(VideoFileUrl.class, new VideoFileUrl_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * Foreign key enforcement stays off for these two tables.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return ElePlatformDatabase.class;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "ElePlatformDatabase";
  }

  /**
   * Version 1 is the lowest version SQLite accepts, so there is no older schema to upgrade from,
   * and no migrations are registered.
   */
  @Override
  public final int getDatabaseVersion() {
    return 1;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}
