/*
 * Registers a single table, ele_search_keyword for the search module's SearchKeywordHistory, with
 * DBFlow in an on-disk database named "MySearchDatabase" at version 3112. The constructor maps the
 * class to this definition in the DatabaseHolder, then fills the inherited models, table-name and
 * adapter maps. The getters return constants that DBFlow reads when it opens the file.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.ele.android.search.db.EleSearchDatabase;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class EleSearchDatabaseMySearchDatabase_Database extends DatabaseDefinition {

  public EleSearchDatabaseMySearchDatabase_Database(DatabaseHolder holder) {
    super();
    holder.putDatabaseForTable(SearchKeywordHistory.class, this);


    models.add(SearchKeywordHistory.class);
    modelTableNames.put("ele_search_keyword", SearchKeywordHistory.class);
    modelAdapters.put(SearchKeywordHistory.class, new SearchKeywordHistory_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleSearchDatabase.class;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "MySearchDatabase";
  }

  /**
   * No migrationMap entries are added, so raising this version runs no version-specific migration.
   */
  @Override
  public final int getDatabaseVersion() {
    return 3112;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}
