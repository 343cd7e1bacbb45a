/*
 * Registers three tables with DBFlow in an on-disk database named "RecommendDatabase" at version
 * 361: RecommendInfo, BannerInfo and TagInfo, each named after its class. The constructor first
 * maps every class to this definition in the shared DatabaseHolder. It then fills the inherited
 * models, modelTableNames and modelAdapters collections in the same order. The getters return
 * constants that DBFlow reads when it opens the file and decides whether to upgrade.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.sdp.android.module.fine.db.RecommendDatabase;
import com.nd.sdp.android.module.fine.db.model.BannerInfo;
import com.nd.sdp.android.module.fine.db.model.BannerInfo_Adapter;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo_Adapter;
import com.nd.sdp.android.module.fine.db.model.TagInfo;
import com.nd.sdp.android.module.fine.db.model.TagInfo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class RecommendDatabaseRecommendDatabase_Database extends DatabaseDefinition {

  /**
   * If a class were mapped in the holder but absent from modelAdapters, it would resolve to this
   * database yet have no adapter for its rows.
   */
  public RecommendDatabaseRecommendDatabase_Database(DatabaseHolder holder) {
    super();
    holder.putDatabaseForTable(RecommendInfo.class, this);
    holder.putDatabaseForTable(BannerInfo.class, this);
    holder.putDatabaseForTable(TagInfo.class, this);


    models.add(RecommendInfo.class);
    modelTableNames.put("RecommendInfo", RecommendInfo.class);
    modelAdapters.put(RecommendInfo.class, new RecommendInfo_Adapter(holder, this));

    models.add(BannerInfo.class);
    modelTableNames.put("BannerInfo", BannerInfo.class);
    modelAdapters.put(BannerInfo.class, new BannerInfo_Adapter(holder, this));

    models.add(TagInfo.class);
    modelTableNames.put("TagInfo", TagInfo.class);
    modelAdapters.put(TagInfo.class, new TagInfo_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * Foreign key enforcement stays off, so SQLite does not check links between these tables.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return RecommendDatabase.class;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "RecommendDatabase";
  }

  /**
   * No migrations are registered, so an upgrade to 361 from an older stored version runs none.
   */
  @Override
  public final int getDatabaseVersion() {
    return 361;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}
