/*
 * Registers the AnswerInfo and AnswerMarkInfo tables with DBFlow in an on-disk database named
 * "HyeeExamDatabase" at version 2. The constructor maps both classes to this definition in the
 * DatabaseHolder. It then adds each class to models, to modelTableNames under a table name equal
 * to its simple class name, and to modelAdapters. The getters return constants that DBFlow reads
 * when it opens the file.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.ele.exam.data.db.ExamDatabase;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo_Adapter;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class ExamDatabaseHyeeExamDatabase_Database extends DatabaseDefinition {

  public ExamDatabaseHyeeExamDatabase_Database(DatabaseHolder holder) {
    super();
    holder.putDatabaseForTable(AnswerInfo.class, this);
    holder.putDatabaseForTable(AnswerMarkInfo.class, this);

    models.add(AnswerInfo.class);
    modelTableNames.put("AnswerInfo", AnswerInfo.class);
    modelAdapters.put(AnswerInfo.class, new AnswerInfo_Adapter(holder, this));

    models.add(AnswerMarkInfo.class);
    modelTableNames.put("AnswerMarkInfo", AnswerMarkInfo.class);
    modelAdapters.put(AnswerMarkInfo.class, new AnswerMarkInfo_Adapter(holder, this));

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
    return ExamDatabase.class;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  /**
   * This database name differs from the associated ExamDatabase class name, so lookups by name
   * must use HyeeExamDatabase.
   */
  @Override
  public final String getDatabaseName() {
    return "HyeeExamDatabase";
  }

  /**
   * No migrations are registered, so moving to version 2 from version 1 runs none.
   */
  @Override
  public final int getDatabaseVersion() {
    return 2;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}
