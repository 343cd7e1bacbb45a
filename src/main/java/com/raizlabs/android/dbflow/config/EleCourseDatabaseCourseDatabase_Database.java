/*
 * Registers the nine course tables with DBFlow under one on-disk SQLite database named
 * "CourseDatabase" at schema version 24. The constructor takes the shared DatabaseHolder and first
 * points each model class at this definition. It then fills the inherited models, modelTableNames
 * and modelAdapters collections, and modelContainerAdapters for three of the classes. The
 * overridden getters return constants that DBFlow reads when it opens the database. Lookups by
 * class or table name find nothing until the constructor has run.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.course.data.db.EleCourseDatabase;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Container;
import com.nd.sdp.imapp.fix.Hack;

public final class EleCourseDatabaseCourseDatabase_Database extends DatabaseDefinition {

  /**
   * Each model class goes through two steps: it is mapped to this definition in the holder, and it
   * is added to the local maps. If a class misses the first step, it does not resolve to this
   * database. If it misses the second, it has no adapter to read and write its rows.
   */
  public EleCourseDatabaseCourseDatabase_Database(DatabaseHolder holder) {
    super();
    // The holder maps by Class object, so a query on a class such as CourseInfo finds this
    // database without knowing its name.
    holder.putDatabaseForTable(CourseVideoProgress.class, this);
    holder.putDatabaseForTable(CourseDocProgress.class, this);
    holder.putDatabaseForTable(CourseExamItem.class, this);
    holder.putDatabaseForTable(CourseCatalog.class, this);
    holder.putDatabaseForTable(CourseUserDisplayItem.class, this);
    holder.putDatabaseForTable(CourseQueryItem.class, this);
    holder.putDatabaseForTable(CourseInfo.class, this);
    holder.putDatabaseForTable(CourseVRProgress.class, this);
    holder.putDatabaseForTable(CourseUserItem.class, this);

    // Each block stores the same class three times: in models, in modelTableNames under its SQL
    // table name, and in modelAdapters. The table name need not match the class name; for example,
    // CourseExamItem is stored as course_exam_list.
    models.add(CourseVideoProgress.class);
    modelTableNames.put("course_video_progress", CourseVideoProgress.class);
    modelAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Adapter(holder, this));
    // Only CourseVideoProgress, CourseDocProgress and CourseVRProgress get a container adapter in
    // this constructor. The other six classes have entries in modelAdapters only.
    modelContainerAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Container(holder, this));

    models.add(CourseDocProgress.class);
    modelTableNames.put("course_doc_progress", CourseDocProgress.class);
    modelAdapters.put(CourseDocProgress.class, new CourseDocProgress_Adapter(holder, this));
    modelContainerAdapters.put(CourseDocProgress.class, new CourseDocProgress_Container(holder, this));

    models.add(CourseExamItem.class);
    modelTableNames.put("course_exam_list", CourseExamItem.class);
    modelAdapters.put(CourseExamItem.class, new CourseExamItem_Adapter(holder, this));

    models.add(CourseCatalog.class);
    modelTableNames.put("course_catalog", CourseCatalog.class);
    modelAdapters.put(CourseCatalog.class, new CourseCatalog_Adapter(holder, this));

    models.add(CourseUserDisplayItem.class);
    modelTableNames.put("course_user_display_list", CourseUserDisplayItem.class);
    modelAdapters.put(CourseUserDisplayItem.class, new CourseUserDisplayItem_Adapter(holder, this));

    models.add(CourseQueryItem.class);
    modelTableNames.put("course_query_list", CourseQueryItem.class);
    modelAdapters.put(CourseQueryItem.class, new CourseQueryItem_Adapter(holder, this));

    models.add(CourseInfo.class);
    modelTableNames.put("course_info", CourseInfo.class);
    modelAdapters.put(CourseInfo.class, new CourseInfo_Adapter(holder, this));

    models.add(CourseVRProgress.class);
    modelTableNames.put("course_vr_progress", CourseVRProgress.class);
    modelAdapters.put(CourseVRProgress.class, new CourseVRProgress_Adapter(holder, this));
    modelContainerAdapters.put(CourseVRProgress.class, new CourseVRProgress_Container(holder, this));

    models.add(CourseUserItem.class);
    modelTableNames.put("course_user_list", CourseUserItem.class);
    modelAdapters.put(CourseUserItem.class, new CourseUserItem_Adapter(holder, this));

    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returning false means DBFlow runs no integrity check when it opens this database.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * With false, DBFlow does not turn on SQLite foreign key enforcement, so the engine does not
   * check relations between these tables.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  /**
   * Returns the annotated EleCourseDatabase class that this definition describes.
   */
  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleCourseDatabase.class;
  }

  /**
   * DBFlow keeps no backup copy of this database file.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "CourseDatabase";
  }

  /**
   * Raising this number makes the open helper take its upgrade path on the next open. This
   * constructor adds nothing to migrationMap, so no version-specific migration runs for this
   * database.
   */
  @Override
  public final int getDatabaseVersion() {
    return 24;
  }

  /**
   * False means the data lives in a file and survives restarts.
   */
  @Override
  public final boolean isInMemory() {
    return false;
  }
}
