/*
 * Registers nine my-study tables with DBFlow in an on-disk SQLite database named "MyStudyDatabase"
 * at schema version 3122, along with two migrations. The constructor maps every model class to
 * this definition in the shared DatabaseHolder and fills the inherited migrationMap, keyed by
 * version. It then adds each class to models, modelTableNames and modelAdapters. When the stored
 * version is older than getDatabaseVersion(), DBFlow looks up migrationMap for the versions in
 * between and runs the lists it finds in ascending order.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.hy.android.elearning.mystudy.db.Migration_3121_EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.db.Migration_362_EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations_Adapter;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory_Adapter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public final class EleMyStudyDatabaseMyStudyDatabase_Database extends DatabaseDefinition {

  /**
   * The holder mapping and the local maps must both list a class. If one is missing, the class
   * either does not resolve to this database or has no adapter for its rows.
   */
  public EleMyStudyDatabaseMyStudyDatabase_Database(DatabaseHolder holder) {
    super();
    holder.putDatabaseForTable(PagerResultRegistrations.class, this);
    holder.putDatabaseForTable(EleChannelSetting.class, this);
    holder.putDatabaseForTable(SearchKeywordHistory.class, this);
    holder.putDatabaseForTable(EleContinueStudyInfo.class, this);
    holder.putDatabaseForTable(EleStudyListInfo.class, this);
    holder.putDatabaseForTable(EleModuleSettings.class, this);
    holder.putDatabaseForTable(PagerResultUserStudyUnitVo.class, this);
    holder.putDatabaseForTable(EleExamListInfo.class, this);
    holder.putDatabaseForTable(EleMyStudyData.class, this);


    // The empty list is put into migrationMap before the migration is added. Because the map holds
    // the same list object, the later add still shows up under key 362.
    List<Migration> migrations362 = new ArrayList<>();
    migrationMap.put(362, migrations362);
    // This entry runs only when a database stored below version 362 upgrades, for example from 100
    // to 3122. A device already at 362 or later skips it.
    migrations362.add(new Migration_362_EleStudyListInfo(EleStudyListInfo.class));

    // Key 3122 equals getDatabaseVersion(), so this list runs on any upgrade from a lower stored
    // version. An upgrade from 362 to 3122 runs only this list, while one from 100 to 3122 runs
    // the 362 list first and then this one. The map key decides when a migration runs, not the
    // number in the migration class name.
    List<Migration> migrations3122 = new ArrayList<>();
    migrationMap.put(3122, migrations3122);
    migrations3122.add(new Migration_3121_EleContinueStudyInfo(EleContinueStudyInfo.class));


    models.add(PagerResultRegistrations.class);
    modelTableNames.put("pager_result_registrations", PagerResultRegistrations.class);
    modelAdapters.put(PagerResultRegistrations.class, new PagerResultRegistrations_Adapter(holder, this));

    models.add(EleChannelSetting.class);
    modelTableNames.put("ele_channel_setting", EleChannelSetting.class);
    modelAdapters.put(EleChannelSetting.class, new EleChannelSetting_Adapter(holder, this));

    // This SearchKeywordHistory is the mystudy.module class. A different class with the same
    // simple name uses the same table name in MySearchDatabase; since the holder keys by Class,
    // the two do not collide.
    models.add(SearchKeywordHistory.class);
    modelTableNames.put("ele_search_keyword", SearchKeywordHistory.class);
    modelAdapters.put(SearchKeywordHistory.class, new SearchKeywordHistory_Adapter(holder, this));

    models.add(EleContinueStudyInfo.class);
    modelTableNames.put("ele_continue_study_info", EleContinueStudyInfo.class);
    modelAdapters.put(EleContinueStudyInfo.class, new EleContinueStudyInfo_Adapter(holder, this));

    // Raw SQL must use the table name learninglist, which does not follow from the class name
    // EleStudyListInfo.
    models.add(EleStudyListInfo.class);
    modelTableNames.put("learninglist", EleStudyListInfo.class);
    modelAdapters.put(EleStudyListInfo.class, new EleStudyListInfo_Adapter(holder, this));

    models.add(EleModuleSettings.class);
    modelTableNames.put("ele_module_setting", EleModuleSettings.class);
    modelAdapters.put(EleModuleSettings.class, new EleModuleSettings_Adapter(holder, this));

    models.add(PagerResultUserStudyUnitVo.class);
    modelTableNames.put("pager_result_user_study_unit_vo", PagerResultUserStudyUnitVo.class);
    modelAdapters.put(PagerResultUserStudyUnitVo.class, new PagerResultUserStudyUnitVo_Adapter(holder, this));

    models.add(EleExamListInfo.class);
    modelTableNames.put("ele_mystudy_myexam_list", EleExamListInfo.class);
    modelAdapters.put(EleExamListInfo.class, new EleExamListInfo_Adapter(holder, this));

    models.add(EleMyStudyData.class);
    modelTableNames.put("ele_study_data", EleMyStudyData.class);
    modelAdapters.put(EleMyStudyData.class, new EleMyStudyData_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returning false skips the integrity check when this database is opened.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * SQLite foreign key enforcement stays off, so the engine does not check references between
   * these tables.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  /**
   * Returns the annotated EleMyStudyDatabase class that this definition describes.
   */
  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleMyStudyDatabase.class;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "MyStudyDatabase";
  }

  /**
   * This value must stay at or above the highest migrationMap key, which is 3122. A key above this
   * value would never be reached by an upgrade, so its migrations would never run.
   */
  @Override
  public final int getDatabaseVersion() {
    return 3122;
  }

  /**
   * False means the tables are stored in a file and survive restarts.
   */
  @Override
  public final boolean isInMemory() {
    return false;
  }
}
