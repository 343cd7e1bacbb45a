/*
 * Maps CourseInfo objects to and from rows of the course_info SQLite table through DBFlow's
 * ModelAdapter contract. The table's primary key combines _id and user_id. Writes take one of two
 * routes: bindToInsertStatement fills the 53 positional parameters of the INSERT text from
 * getCompiledStatementQuery and getInsertStatementQuery, while bindToInsertValues fills a
 * ContentValues keyed by column name. Reads go through loadFromCursor, which finds each column by
 * name. Three list fields pass through converter objects held in fields and are stored as TEXT,
 * and the nullable isAccessed flag uses the Boolean converter registered with FlowManager. Column
 * order must match across the CREATE and INSERT strings and the bind indexes, so a new column has
 * to be added to each of them and to CourseInfo_Table.
 */
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * One adapter instance serves every CourseInfo row, so the converter fields below are shared by
 * all reads and writes that go through it.
 */
public final class CourseInfo_Adapter extends ModelAdapter<CourseInfo> {
  /**
   * Turns the prior-course list into one TEXT value for the prior_course_vos column and parses it
   * back; the single instance is reused for every row.
   */
  private final CourseInfo.PriorCourse.PriorCourseListConverter typeConverterPriorCourseListConverter = new CourseInfo.PriorCourse.PriorCourseListConverter();
  /**
   * Serializes the module-setting list for the modul_setting_vos column in both directions; it is
   * used by the statement binder, the ContentValues binder and the cursor loader alike.
   */
  private final CourseInfo.ModulSetting.ModulSettingListConverter typeConverterModulSettingListConverter = new CourseInfo.ModulSetting.ModulSettingListConverter();
  /**
   * Serializes the resource-type-info list for the resource_type_info column; both write paths and
   * loadFromCursor go through this one instance.
   */
  private final CourseInfo.ResourceTypeInfoEntity.ListConverter typeConverterListConverter = new CourseInfo.ResourceTypeInfoEntity.ListConverter();

  /**
   * Only the database definition is passed to the superclass, which ties this adapter to that
   * database.
   */
  public CourseInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Never runs; only keeps a reference to Hack.class.
    if (Boolean.FALSE) System.out.println(Hack.class);
  }

  /**
   * Lets the framework pair this adapter with the CourseInfo model type when it looks adapters up
   * by class.
   */
  @Override
  public final Class<CourseInfo> getModelClass() {
    return CourseInfo.class;
  }

  /**
   * The backquotes let the table name drop straight into SQL text, and they match the quoting in
   * the CREATE and INSERT strings below.
   */
  @Override
  public final String getTableName() {
    return "`course_info`";
  }

  /**
   * Resolves a column name to its typed property by delegating to CourseInfo_Table, so the set of
   * names it accepts is defined there.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return CourseInfo_Table.getProperty(name);
  }

  /**
   * Returns the table's full column property list from CourseInfo_Table; that list should describe
   * the same 53 columns bound here.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseInfo_Table.getAllColumnProperties();
  }

  /**
   * Fills parameters start+1 through start+53 in the column order of the INSERT strings. With
   * start 0, _id goes to parameter 1 and is_accessed to parameter 53. A caller that puts its own
   * parameters first passes their count as start, so with start 2 the same columns take parameters
   * 3 to 55. Changing any index without changing the SQL text binds a value to the wrong column.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      CourseInfo model, int start) {
    // Each nullable String field is bound as SQL NULL instead of passing a null reference to
    // bindString, so a missing title or URL is stored as NULL.
    if (model.getId() != null) {
      databaseStatement.bindString(1 + start, model.getId());
    } else {
      databaseStatement.bindNull(1 + start);
    }
    if (model.getUserId() != null) {
      databaseStatement.bindString(2 + start, model.getUserId());
    } else {
      databaseStatement.bindNull(2 + start);
    }
    if (model.getTitle() != null) {
      databaseStatement.bindString(3 + start, model.getTitle());
    } else {
      databaseStatement.bindNull(3 + start);
    }
    if (model.getPicId() != null) {
      databaseStatement.bindString(4 + start, model.getPicId());
    } else {
      databaseStatement.bindNull(4 + start);
    }
    if (model.getPicUrl() != null) {
      databaseStatement.bindString(5 + start, model.getPicUrl());
    } else {
      databaseStatement.bindNull(5 + start);
    }
    if (model.getVideoId() != null) {
      databaseStatement.bindString(6 + start, model.getVideoId());
    } else {
      databaseStatement.bindNull(6 + start);
    }
    if (model.getVideoUrl() != null) {
      databaseStatement.bindString(7 + start, model.getVideoUrl());
    } else {
      databaseStatement.bindNull(7 + start);
    }
    // Primitive int fields cannot be null, so they are bound directly with no null branch; a zero
    // in the model is stored as 0, not as NULL.
    databaseStatement.bindLong(8 + start, model.getUserCount());
    if (model.getUserSuit() != null) {
      databaseStatement.bindString(9 + start, model.getUserSuit());
    } else {
      databaseStatement.bindNull(9 + start);
    }
    if (model.getDescription() != null) {
      databaseStatement.bindString(10 + start, model.getDescription());
    } else {
      databaseStatement.bindNull(10 + start);
    }
    databaseStatement.bindLong(11 + start, model.getCourseStatus());
    databaseStatement.bindLong(12 + start, model.getTotalTime());
    databaseStatement.bindLong(13 + start, model.getEffectiveTime());
    // total_period, effective_period and appraise_avg_star are REAL columns; their values are
    // widened to double here and narrowed back to float by getFloat in loadFromCursor.
    databaseStatement.bindDouble(14 + start, model.getTotalPeriod());
    databaseStatement.bindDouble(15 + start, model.getEffectivePeriod());
    databaseStatement.bindLong(16 + start, model.getProgressStatus());
    databaseStatement.bindLong(17 + start, model.getCourseRegistType());
    databaseStatement.bindLong(18 + start, model.getUserRegistStatus());
    // The converter only runs when the list is non-null. If the list is null, or the converter
    // returns null for it, the column is bound as NULL rather than as text.
    java.lang.String refresourceTypeInfo = model.getResourceTypeInfo() != null ? typeConverterListConverter.getDBValue(model.getResourceTypeInfo()) : null;
    if (refresourceTypeInfo != null) {
      databaseStatement.bindString(19 + start, refresourceTypeInfo);
    } else {
      databaseStatement.bindNull(19 + start);
    }
    databaseStatement.bindLong(20 + start, model.getVideoCount());
    databaseStatement.bindLong(21 + start, model.getDocumentCount());
    databaseStatement.bindLong(22 + start, model.getExerciseCount());
    databaseStatement.bindLong(23 + start, model.getExamCount());
    // Primitive booleans are stored as INTEGER 1 or 0. loadFromCursor reads only exactly 1 as
    // true, so the two directions agree for values written here.
    databaseStatement.bindLong(24 + start, model.getSingleResource()?1L:0L);
    databaseStatement.bindLong(25 + start, model.getLimitAccessCount());
    databaseStatement.bindLong(26 + start, model.getAvailableAccessCount());
    if (model.getRegistStartTime() != null) {
      databaseStatement.bindString(27 + start, model.getRegistStartTime());
    } else {
      databaseStatement.bindNull(27 + start);
    }
    if (model.getRegistEndTime() != null) {
      databaseStatement.bindString(28 + start, model.getRegistEndTime());
    } else {
      databaseStatement.bindNull(28 + start);
    }
    if (model.getCourseStartTime() != null) {
      databaseStatement.bindString(29 + start, model.getCourseStartTime());
    } else {
      databaseStatement.bindNull(29 + start);
    }
    if (model.getCourseEndTime() != null) {
      databaseStatement.bindString(30 + start, model.getCourseEndTime());
    } else {
      databaseStatement.bindNull(30 + start);
    }
    databaseStatement.bindLong(31 + start, model.getStatusCode());
    databaseStatement.bindLong(32 + start, model.getAppraiseTotalNumber());
    databaseStatement.bindDouble(33 + start, model.getAppraiseAvgStar());
    if (model.getShareWebLink() != null) {
      databaseStatement.bindString(34 + start, model.getShareWebLink());
    } else {
      databaseStatement.bindNull(34 + start);
    }
    // The sequential flag follows the same 1/0 encoding as single_resource, as do
    // pass_all_prior_course, is_fav and resource_downloadable.
    databaseStatement.bindLong(35 + start, model.getSequential()?1L:0L);
    databaseStatement.bindLong(36 + start, model.getUnlockType());
    databaseStatement.bindLong(37 + start, model.getPassAllPriorCourse()?1L:0L);
    // The prior-course list is stored as converter text in prior_course_vos and handled the same
    // way as resource_type_info, including the NULL fallback.
    java.lang.String refpriorCourses = model.getPriorCourses() != null ? typeConverterPriorCourseListConverter.getDBValue(model.getPriorCourses()) : null;
    if (refpriorCourses != null) {
      databaseStatement.bindString(38 + start, refpriorCourses);
    } else {
      databaseStatement.bindNull(38 + start);
    }
    if (model.getCustomId() != null) {
      databaseStatement.bindString(39 + start, model.getCustomId());
    } else {
      databaseStatement.bindNull(39 + start);
    }
    // The module-setting list is stored as converter text in modul_setting_vos, with NULL when the
    // list or its converted form is null.
    java.lang.String refmodulSettings = model.getModulSettings() != null ? typeConverterModulSettingListConverter.getDBValue(model.getModulSettings()) : null;
    if (refmodulSettings != null) {
      databaseStatement.bindString(40 + start, refmodulSettings);
    } else {
      databaseStatement.bindNull(40 + start);
    }
    // The two raw period values are integers bound with bindLong, separate from the float
    // total_period and effective_period stored in columns 14 and 15.
    databaseStatement.bindLong(41 + start, model.getEffectivePeriodRaw());
    databaseStatement.bindLong(42 + start, model.getTotalPeriodRaw());
    if (model.getFavId() != null) {
      databaseStatement.bindString(43 + start, model.getFavId());
    } else {
      databaseStatement.bindNull(43 + start);
    }
    databaseStatement.bindLong(44 + start, model.getIsFav()?1L:0L);
    if (model.getPeriodUnit() != null) {
      databaseStatement.bindString(45 + start, model.getPeriodUnit());
    } else {
      databaseStatement.bindNull(45 + start);
    }
    databaseStatement.bindLong(46 + start, model.getUrlCount());
    databaseStatement.bindLong(47 + start, model.getVrCount());
    databaseStatement.bindLong(48 + start, model.getResourceTotalCount());
    databaseStatement.bindLong(49 + start, model.getFinishResourceCount());
    // progressPercent is a nullable Integer, so it is unboxed only after the null check. A null
    // value becomes SQL NULL instead of 0, which lets loadFromCursor restore it as null.
    if (model.getProgressPercent() != null) {
      databaseStatement.bindLong(50 + start, model.getProgressPercent().intValue());
    } else {
      databaseStatement.bindNull(50 + start);
    }
    databaseStatement.bindLong(51 + start, model.getResourceDownloadable()?1L:0L);
    databaseStatement.bindLong(52 + start, model.getRegistNum());
    // Unlike the primitive flags, isAccessed is a nullable Boolean passed through FlowManager's
    // registered Boolean converter. The cast needs that converter to return an Integer, or it
    // throws ClassCastException. Null stays NULL, so "unknown" remains distinct from false.
    java.lang.Integer refisAccessed = model.getIsAccessed() != null ? (java.lang.Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAccessed()) : null;
    if (refisAccessed != null) {
      databaseStatement.bindLong(53 + start, refisAccessed.intValue());
    } else {
      databaseStatement.bindNull(53 + start);
    }
  }

  /**
   * ContentValues built for updates carry the same full set of columns as inserts, including both
   * key columns, because this method simply delegates.
   */
  @Override
  public final void bindToContentValues(ContentValues values, CourseInfo model) {
    bindToInsertValues(values, model);
  }

  /**
   * Builds the same row as bindToInsertStatement but keys each value by column name through
   * getCursorKey, so the order of put calls does not matter here. Null handling, boolean encoding
   * and converter use match the statement binder column for column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, CourseInfo model) {
    // Null Strings are written with putNull so the key is present in the ContentValues with an
    // explicit NULL rather than left out.
    if (model.getId() != null) {
      values.put(CourseInfo_Table._id.getCursorKey(), model.getId());
    } else {
      values.putNull(CourseInfo_Table._id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(CourseInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(CourseInfo_Table.user_id.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(CourseInfo_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(CourseInfo_Table.title.getCursorKey());
    }
    if (model.getPicId() != null) {
      values.put(CourseInfo_Table.pic_id.getCursorKey(), model.getPicId());
    } else {
      values.putNull(CourseInfo_Table.pic_id.getCursorKey());
    }
    if (model.getPicUrl() != null) {
      values.put(CourseInfo_Table.pic_url.getCursorKey(), model.getPicUrl());
    } else {
      values.putNull(CourseInfo_Table.pic_url.getCursorKey());
    }
    if (model.getVideoId() != null) {
      values.put(CourseInfo_Table.video_id.getCursorKey(), model.getVideoId());
    } else {
      values.putNull(CourseInfo_Table.video_id.getCursorKey());
    }
    if (model.getVideoUrl() != null) {
      values.put(CourseInfo_Table.video_url.getCursorKey(), model.getVideoUrl());
    } else {
      values.putNull(CourseInfo_Table.video_url.getCursorKey());
    }
    // Primitive ints are put directly; ContentValues boxes them and no null branch is needed.
    values.put(CourseInfo_Table.user_count.getCursorKey(), model.getUserCount());
    if (model.getUserSuit() != null) {
      values.put(CourseInfo_Table.user_suit.getCursorKey(), model.getUserSuit());
    } else {
      values.putNull(CourseInfo_Table.user_suit.getCursorKey());
    }
    if (model.getDescription() != null) {
      values.put(CourseInfo_Table.description.getCursorKey(), model.getDescription());
    } else {
      values.putNull(CourseInfo_Table.description.getCursorKey());
    }
    values.put(CourseInfo_Table.course_status.getCursorKey(), model.getCourseStatus());
    values.put(CourseInfo_Table.total_time.getCursorKey(), model.getTotalTime());
    values.put(CourseInfo_Table.effective_time.getCursorKey(), model.getEffectiveTime());
    // Float fields are put as Float values into the REAL columns.
    values.put(CourseInfo_Table.total_period.getCursorKey(), model.getTotalPeriod());
    values.put(CourseInfo_Table.effective_period.getCursorKey(), model.getEffectivePeriod());
    values.put(CourseInfo_Table.progress_status.getCursorKey(), model.getProgressStatus());
    values.put(CourseInfo_Table.course_regist_type.getCursorKey(), model.getCourseRegistType());
    values.put(CourseInfo_Table.user_regist_status.getCursorKey(), model.getUserRegistStatus());
    // The same converter instance and the same null rule are used as on the statement path, so
    // both write routes store identical text for a given list.
    java.lang.String refresourceTypeInfo = model.getResourceTypeInfo() != null ? typeConverterListConverter.getDBValue(model.getResourceTypeInfo()) : null;
    if (refresourceTypeInfo != null) {
      values.put(CourseInfo_Table.resource_type_info.getCursorKey(), refresourceTypeInfo);
    } else {
      values.putNull(CourseInfo_Table.resource_type_info.getCursorKey());
    }
    values.put(CourseInfo_Table.video_count.getCursorKey(), model.getVideoCount());
    values.put(CourseInfo_Table.document_count.getCursorKey(), model.getDocumentCount());
    values.put(CourseInfo_Table.exercise_count.getCursorKey(), model.getExerciseCount());
    values.put(CourseInfo_Table.exam_count.getCursorKey(), model.getExamCount());
    // Booleans are put as Integer 1 or 0, matching the statement path's 1L and 0L.
    values.put(CourseInfo_Table.single_resource.getCursorKey(), model.getSingleResource()?1:0);
    values.put(CourseInfo_Table.limit_access_count.getCursorKey(), model.getLimitAccessCount());
    values.put(CourseInfo_Table.available_access_count.getCursorKey(), model.getAvailableAccessCount());
    if (model.getRegistStartTime() != null) {
      values.put(CourseInfo_Table.regist_start_time.getCursorKey(), model.getRegistStartTime());
    } else {
      values.putNull(CourseInfo_Table.regist_start_time.getCursorKey());
    }
    if (model.getRegistEndTime() != null) {
      values.put(CourseInfo_Table.regist_end_time.getCursorKey(), model.getRegistEndTime());
    } else {
      values.putNull(CourseInfo_Table.regist_end_time.getCursorKey());
    }
    if (model.getCourseStartTime() != null) {
      values.put(CourseInfo_Table.course_start_time.getCursorKey(), model.getCourseStartTime());
    } else {
      values.putNull(CourseInfo_Table.course_start_time.getCursorKey());
    }
    if (model.getCourseEndTime() != null) {
      values.put(CourseInfo_Table.course_end_time.getCursorKey(), model.getCourseEndTime());
    } else {
      values.putNull(CourseInfo_Table.course_end_time.getCursorKey());
    }
    values.put(CourseInfo_Table.status_code.getCursorKey(), model.getStatusCode());
    values.put(CourseInfo_Table.appraise_total_number.getCursorKey(), model.getAppraiseTotalNumber());
    values.put(CourseInfo_Table.appraise_avg_star.getCursorKey(), model.getAppraiseAvgStar());
    if (model.getShareWebLink() != null) {
      values.put(CourseInfo_Table.share_weblink.getCursorKey(), model.getShareWebLink());
    } else {
      values.putNull(CourseInfo_Table.share_weblink.getCursorKey());
    }
    values.put(CourseInfo_Table.sequential.getCursorKey(), model.getSequential()?1:0);
    values.put(CourseInfo_Table.unlock_type.getCursorKey(), model.getUnlockType());
    values.put(CourseInfo_Table.pass_all_prior_course.getCursorKey(), model.getPassAllPriorCourse()?1:0);
    // The prior-course list is converted here exactly as on the statement path, with putNull when
    // there is no text to store.
    java.lang.String refpriorCourses = model.getPriorCourses() != null ? typeConverterPriorCourseListConverter.getDBValue(model.getPriorCourses()) : null;
    if (refpriorCourses != null) {
      values.put(CourseInfo_Table.prior_course_vos.getCursorKey(), refpriorCourses);
    } else {
      values.putNull(CourseInfo_Table.prior_course_vos.getCursorKey());
    }
    if (model.getCustomId() != null) {
      values.put(CourseInfo_Table.custom_id.getCursorKey(), model.getCustomId());
    } else {
      values.putNull(CourseInfo_Table.custom_id.getCursorKey());
    }
    // The module-setting list goes through the same converter and null rule as in
    // bindToInsertStatement.
    java.lang.String refmodulSettings = model.getModulSettings() != null ? typeConverterModulSettingListConverter.getDBValue(model.getModulSettings()) : null;
    if (refmodulSettings != null) {
      values.put(CourseInfo_Table.modul_setting_vos.getCursorKey(), refmodulSettings);
    } else {
      values.putNull(CourseInfo_Table.modul_setting_vos.getCursorKey());
    }
    values.put(CourseInfo_Table.effective_period_raw.getCursorKey(), model.getEffectivePeriodRaw());
    values.put(CourseInfo_Table.total_period_raw.getCursorKey(), model.getTotalPeriodRaw());
    if (model.getFavId() != null) {
      values.put(CourseInfo_Table.fav_id.getCursorKey(), model.getFavId());
    } else {
      values.putNull(CourseInfo_Table.fav_id.getCursorKey());
    }
    values.put(CourseInfo_Table.is_fav.getCursorKey(), model.getIsFav()?1:0);
    if (model.getPeriodUnit() != null) {
      values.put(CourseInfo_Table.period_unit.getCursorKey(), model.getPeriodUnit());
    } else {
      values.putNull(CourseInfo_Table.period_unit.getCursorKey());
    }
    values.put(CourseInfo_Table.url_count.getCursorKey(), model.getUrlCount());
    values.put(CourseInfo_Table.vr_count.getCursorKey(), model.getVrCount());
    values.put(CourseInfo_Table.resource_total_count.getCursorKey(), model.getResourceTotalCount());
    values.put(CourseInfo_Table.finish_resource_count.getCursorKey(), model.getFinishResourceCount());
    // The boxed Integer is put as it is, and the null case is written with putNull.
    if (model.getProgressPercent() != null) {
      values.put(CourseInfo_Table.progress_percent.getCursorKey(), model.getProgressPercent());
    } else {
      values.putNull(CourseInfo_Table.progress_percent.getCursorKey());
    }
    values.put(CourseInfo_Table.resource_downloadable.getCursorKey(), model.getResourceDownloadable()?1:0);
    values.put(CourseInfo_Table.regist_num.getCursorKey(), model.getRegistNum());
    // The Boolean converter result must be an Integer for the cast to succeed; a null flag is
    // stored as NULL.
    java.lang.Integer refisAccessed = model.getIsAccessed() != null ? (java.lang.Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsAccessed()) : null;
    if (refisAccessed != null) {
      values.put(CourseInfo_Table.is_accessed.getCursorKey(), refisAccessed);
    } else {
      values.putNull(CourseInfo_Table.is_accessed.getCursorKey());
    }
  }

  /**
   * Binds from parameter 1 by delegating with start 0, for statements whose parameters are just
   * this table's 53 columns in INSERT order.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, CourseInfo model) {
    bindToInsertStatement(databaseStatement, model, 0);
  }

  /**
   * Builds the row-identity condition _id = model id AND user_id = model userId, matching the
   * composite primary key. Both parts are needed: the same _id can appear under different user
   * ids, so matching on _id alone could select several rows. exists uses this condition.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseInfo_Table._id.eq(model.getId()));
    clause.and(CourseInfo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  /**
   * IF NOT EXISTS makes repeated runs harmless on an existing table, but it also means SQLite
   * leaves an existing table's columns unchanged, so a new column needs a separate schema change
   * to reach databases that already hold this table.
   */
  @Override
  public final String getCreationQuery() {
    // The 53 columns appear in the same order as the bind indexes, and the composite PRIMARY KEY
    // rejects a second row with the same _id and user_id pair.
    return "CREATE TABLE IF NOT EXISTS `course_info`(`_id` TEXT,`user_id` TEXT,`title` TEXT,`pic_id` TEXT,`pic_url` TEXT,`video_id` TEXT,`video_url` TEXT,`user_count` INTEGER,`user_suit` TEXT,`description` TEXT,`course_status` INTEGER,`total_time` INTEGER,`effective_time` INTEGER,`total_period` REAL,`effective_period` REAL,`progress_status` INTEGER,`course_regist_type` INTEGER,`user_regist_status` INTEGER,`resource_type_info` TEXT,`video_count` INTEGER,`document_count` INTEGER,`exercise_count` INTEGER,`exam_count` INTEGER,`single_resource` INTEGER,`limit_access_count` INTEGER,`available_access_count` INTEGER,`regist_start_time` TEXT,`regist_end_time` TEXT,`course_start_time` TEXT,`course_end_time` TEXT,`status_code` INTEGER,`appraise_total_number` INTEGER,`appraise_avg_star` REAL,`share_weblink` TEXT,`sequential` INTEGER,`unlock_type` INTEGER,`pass_all_prior_course` INTEGER,`prior_course_vos` TEXT,`custom_id` TEXT,`modul_setting_vos` TEXT,`effective_period_raw` INTEGER,`total_period_raw` INTEGER,`fav_id` TEXT,`is_fav` INTEGER,`period_unit` TEXT,`url_count` INTEGER,`vr_count` INTEGER,`resource_total_count` INTEGER,`finish_resource_count` INTEGER,`progress_percent` INTEGER,`resource_downloadable` INTEGER,`regist_num` INTEGER,`is_accessed` INTEGER, PRIMARY KEY(`_id`,`user_id`));";
  }

  /**
   * Fills an existing model from the cursor's current row, looking up each column by name so the
   * cursor's column order does not matter. A column that is absent (getColumnIndex gives -1) or
   * holds SQL NULL sets the field to null for objects, 0 or 0.0F for numbers, and false for
   * primitive booleans. A cursor over only some columns therefore resets the other fields to these
   * defaults instead of keeping their earlier values.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CourseInfo model) {
    // Name lookups run for each row; a cursor with renamed or aliased columns will not match these
    // names, and those fields take the defaults.
    int index_id = cursor.getColumnIndex("_id");
    // isNull is checked before reading, because getString on a NULL column would not tell a stored
    // null apart from a missing column, and getInt on NULL would give 0.
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }
    int index_userId = cursor.getColumnIndex("user_id");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    int index_picId = cursor.getColumnIndex("pic_id");
    if (index_picId != -1 && !cursor.isNull(index_picId)) {
      model.setPicId(cursor.getString(index_picId));
    } else {
      model.setPicId(null);
    }
    int index_picUrl = cursor.getColumnIndex("pic_url");
    if (index_picUrl != -1 && !cursor.isNull(index_picUrl)) {
      model.setPicUrl(cursor.getString(index_picUrl));
    } else {
      model.setPicUrl(null);
    }
    int index_videoId = cursor.getColumnIndex("video_id");
    if (index_videoId != -1 && !cursor.isNull(index_videoId)) {
      model.setVideoId(cursor.getString(index_videoId));
    } else {
      model.setVideoId(null);
    }
    int index_videoUrl = cursor.getColumnIndex("video_url");
    if (index_videoUrl != -1 && !cursor.isNull(index_videoUrl)) {
      model.setVideoUrl(cursor.getString(index_videoUrl));
    } else {
      model.setVideoUrl(null);
    }
    // Numeric columns fall back to 0, so a NULL count and a stored 0 both read back as 0 and
    // cannot be told apart once loaded.
    int index_userCount = cursor.getColumnIndex("user_count");
    if (index_userCount != -1 && !cursor.isNull(index_userCount)) {
      model.setUserCount(cursor.getInt(index_userCount));
    } else {
      model.setUserCount(0);
    }
    int index_userSuit = cursor.getColumnIndex("user_suit");
    if (index_userSuit != -1 && !cursor.isNull(index_userSuit)) {
      model.setUserSuit(cursor.getString(index_userSuit));
    } else {
      model.setUserSuit(null);
    }
    int index_description = cursor.getColumnIndex("description");
    if (index_description != -1 && !cursor.isNull(index_description)) {
      model.setDescription(cursor.getString(index_description));
    } else {
      model.setDescription(null);
    }
    int index_courseStatus = cursor.getColumnIndex("course_status");
    if (index_courseStatus != -1 && !cursor.isNull(index_courseStatus)) {
      model.setCourseStatus(cursor.getInt(index_courseStatus));
    } else {
      model.setCourseStatus(0);
    }
    int index_totalTime = cursor.getColumnIndex("total_time");
    if (index_totalTime != -1 && !cursor.isNull(index_totalTime)) {
      model.setTotalTime(cursor.getInt(index_totalTime));
    } else {
      model.setTotalTime(0);
    }
    int index_effectiveTime = cursor.getColumnIndex("effective_time");
    if (index_effectiveTime != -1 && !cursor.isNull(index_effectiveTime)) {
      model.setEffectiveTime(cursor.getInt(index_effectiveTime));
    } else {
      model.setEffectiveTime(0);
    }
    // getFloat narrows the stored REAL back to the model's float type.
    int index_totalPeriod = cursor.getColumnIndex("total_period");
    if (index_totalPeriod != -1 && !cursor.isNull(index_totalPeriod)) {
      model.setTotalPeriod(cursor.getFloat(index_totalPeriod));
    } else {
      model.setTotalPeriod(0.0F);
    }
    int index_effectivePeriod = cursor.getColumnIndex("effective_period");
    if (index_effectivePeriod != -1 && !cursor.isNull(index_effectivePeriod)) {
      model.setEffectivePeriod(cursor.getFloat(index_effectivePeriod));
    } else {
      model.setEffectivePeriod(0.0F);
    }
    int index_progressStatus = cursor.getColumnIndex("progress_status");
    if (index_progressStatus != -1 && !cursor.isNull(index_progressStatus)) {
      model.setProgressStatus(cursor.getInt(index_progressStatus));
    } else {
      model.setProgressStatus(0);
    }
    int index_courseRegistType = cursor.getColumnIndex("course_regist_type");
    if (index_courseRegistType != -1 && !cursor.isNull(index_courseRegistType)) {
      model.setCourseRegistType(cursor.getInt(index_courseRegistType));
    } else {
      model.setCourseRegistType(0);
    }
    int index_userRegistStatus = cursor.getColumnIndex("user_regist_status");
    if (index_userRegistStatus != -1 && !cursor.isNull(index_userRegistStatus)) {
      model.setUserRegistStatus(cursor.getInt(index_userRegistStatus));
    } else {
      model.setUserRegistStatus(0);
    }
    // Non-null text is parsed back into a list by the same converter that wrote it, so changing
    // that converter's format affects rows already stored.
    int index_resourceTypeInfo = cursor.getColumnIndex("resource_type_info");
    if (index_resourceTypeInfo != -1 && !cursor.isNull(index_resourceTypeInfo)) {
      model.setResourceTypeInfo(typeConverterListConverter.getModelValue(cursor.getString(index_resourceTypeInfo)));
    } else {
      model.setResourceTypeInfo(null);
    }
    int index_videoCount = cursor.getColumnIndex("video_count");
    if (index_videoCount != -1 && !cursor.isNull(index_videoCount)) {
      model.setVideoCount(cursor.getInt(index_videoCount));
    } else {
      model.setVideoCount(0);
    }
    int index_documentCount = cursor.getColumnIndex("document_count");
    if (index_documentCount != -1 && !cursor.isNull(index_documentCount)) {
      model.setDocumentCount(cursor.getInt(index_documentCount));
    } else {
      model.setDocumentCount(0);
    }
    int index_exerciseCount = cursor.getColumnIndex("exercise_count");
    if (index_exerciseCount != -1 && !cursor.isNull(index_exerciseCount)) {
      model.setExerciseCount(cursor.getInt(index_exerciseCount));
    } else {
      model.setExerciseCount(0);
    }
    int index_examCount = cursor.getColumnIndex("exam_count");
    if (index_examCount != -1 && !cursor.isNull(index_examCount)) {
      model.setExamCount(cursor.getInt(index_examCount));
    } else {
      model.setExamCount(0);
    }
    // Only exactly 1 reads as true; any other stored integer, such as 2 or -1, loads as false.
    int index_singleResource = cursor.getColumnIndex("single_resource");
    if (index_singleResource != -1 && !cursor.isNull(index_singleResource)) {
      model.setSingleResource(cursor.getInt(index_singleResource) == 1);
    } else {
      model.setSingleResource(false);
    }
    int index_limitAccessCount = cursor.getColumnIndex("limit_access_count");
    if (index_limitAccessCount != -1 && !cursor.isNull(index_limitAccessCount)) {
      model.setLimitAccessCount(cursor.getInt(index_limitAccessCount));
    } else {
      model.setLimitAccessCount(0);
    }
    int index_availableAccessCount = cursor.getColumnIndex("available_access_count");
    if (index_availableAccessCount != -1 && !cursor.isNull(index_availableAccessCount)) {
      model.setAvailableAccessCount(cursor.getInt(index_availableAccessCount));
    } else {
      model.setAvailableAccessCount(0);
    }
    int index_registStartTime = cursor.getColumnIndex("regist_start_time");
    if (index_registStartTime != -1 && !cursor.isNull(index_registStartTime)) {
      model.setRegistStartTime(cursor.getString(index_registStartTime));
    } else {
      model.setRegistStartTime(null);
    }
    int index_registEndTime = cursor.getColumnIndex("regist_end_time");
    if (index_registEndTime != -1 && !cursor.isNull(index_registEndTime)) {
      model.setRegistEndTime(cursor.getString(index_registEndTime));
    } else {
      model.setRegistEndTime(null);
    }
    int index_courseStartTime = cursor.getColumnIndex("course_start_time");
    if (index_courseStartTime != -1 && !cursor.isNull(index_courseStartTime)) {
      model.setCourseStartTime(cursor.getString(index_courseStartTime));
    } else {
      model.setCourseStartTime(null);
    }
    int index_courseEndTime = cursor.getColumnIndex("course_end_time");
    if (index_courseEndTime != -1 && !cursor.isNull(index_courseEndTime)) {
      model.setCourseEndTime(cursor.getString(index_courseEndTime));
    } else {
      model.setCourseEndTime(null);
    }
    int index_statusCode = cursor.getColumnIndex("status_code");
    if (index_statusCode != -1 && !cursor.isNull(index_statusCode)) {
      model.setStatusCode(cursor.getInt(index_statusCode));
    } else {
      model.setStatusCode(0);
    }
    int index_appraiseTotalNumber = cursor.getColumnIndex("appraise_total_number");
    if (index_appraiseTotalNumber != -1 && !cursor.isNull(index_appraiseTotalNumber)) {
      model.setAppraiseTotalNumber(cursor.getInt(index_appraiseTotalNumber));
    } else {
      model.setAppraiseTotalNumber(0);
    }
    int index_appraiseAvgStar = cursor.getColumnIndex("appraise_avg_star");
    if (index_appraiseAvgStar != -1 && !cursor.isNull(index_appraiseAvgStar)) {
      model.setAppraiseAvgStar(cursor.getFloat(index_appraiseAvgStar));
    } else {
      model.setAppraiseAvgStar(0.0F);
    }
    int index_shareWebLink = cursor.getColumnIndex("share_weblink");
    if (index_shareWebLink != -1 && !cursor.isNull(index_shareWebLink)) {
      model.setShareWebLink(cursor.getString(index_shareWebLink));
    } else {
      model.setShareWebLink(null);
    }
    // The 1/0 boolean decoding is the same as for single_resource, and NULL or a missing column
    // loads as false.
    int index_sequential = cursor.getColumnIndex("sequential");
    if (index_sequential != -1 && !cursor.isNull(index_sequential)) {
      model.setSequential(cursor.getInt(index_sequential) == 1);
    } else {
      model.setSequential(false);
    }
    int index_unlockType = cursor.getColumnIndex("unlock_type");
    if (index_unlockType != -1 && !cursor.isNull(index_unlockType)) {
      model.setUnlockType(cursor.getInt(index_unlockType));
    } else {
      model.setUnlockType(0);
    }
    int index_passAllPriorCourse = cursor.getColumnIndex("pass_all_prior_course");
    if (index_passAllPriorCourse != -1 && !cursor.isNull(index_passAllPriorCourse)) {
      model.setPassAllPriorCourse(cursor.getInt(index_passAllPriorCourse) == 1);
    } else {
      model.setPassAllPriorCourse(false);
    }
    // The column name prior_course_vos differs from the model property name; the string here must
    // match the CREATE and INSERT text.
    int index_priorCourses = cursor.getColumnIndex("prior_course_vos");
    if (index_priorCourses != -1 && !cursor.isNull(index_priorCourses)) {
      model.setPriorCourses(typeConverterPriorCourseListConverter.getModelValue(cursor.getString(index_priorCourses)));
    } else {
      model.setPriorCourses(null);
    }
    int index_customId = cursor.getColumnIndex("custom_id");
    if (index_customId != -1 && !cursor.isNull(index_customId)) {
      model.setCustomId(cursor.getString(index_customId));
    } else {
      model.setCustomId(null);
    }
    // The modul_setting_vos text is parsed back into the list through the field converter; NULL
    // gives a null list, not an empty one.
    int index_modulSettings = cursor.getColumnIndex("modul_setting_vos");
    if (index_modulSettings != -1 && !cursor.isNull(index_modulSettings)) {
      model.setModulSettings(typeConverterModulSettingListConverter.getModelValue(cursor.getString(index_modulSettings)));
    } else {
      model.setModulSettings(null);
    }
    int index_effectivePeriodRaw = cursor.getColumnIndex("effective_period_raw");
    if (index_effectivePeriodRaw != -1 && !cursor.isNull(index_effectivePeriodRaw)) {
      model.setEffectivePeriodRaw(cursor.getInt(index_effectivePeriodRaw));
    } else {
      model.setEffectivePeriodRaw(0);
    }
    int index_totalPeriodRaw = cursor.getColumnIndex("total_period_raw");
    if (index_totalPeriodRaw != -1 && !cursor.isNull(index_totalPeriodRaw)) {
      model.setTotalPeriodRaw(cursor.getInt(index_totalPeriodRaw));
    } else {
      model.setTotalPeriodRaw(0);
    }
    int index_favId = cursor.getColumnIndex("fav_id");
    if (index_favId != -1 && !cursor.isNull(index_favId)) {
      model.setFavId(cursor.getString(index_favId));
    } else {
      model.setFavId(null);
    }
    int index_isFav = cursor.getColumnIndex("is_fav");
    if (index_isFav != -1 && !cursor.isNull(index_isFav)) {
      model.setIsFav(cursor.getInt(index_isFav) == 1);
    } else {
      model.setIsFav(false);
    }
    int index_periodUnit = cursor.getColumnIndex("period_unit");
    if (index_periodUnit != -1 && !cursor.isNull(index_periodUnit)) {
      model.setPeriodUnit(cursor.getString(index_periodUnit));
    } else {
      model.setPeriodUnit(null);
    }
    int index_urlCount = cursor.getColumnIndex("url_count");
    if (index_urlCount != -1 && !cursor.isNull(index_urlCount)) {
      model.setUrlCount(cursor.getInt(index_urlCount));
    } else {
      model.setUrlCount(0);
    }
    int index_vrCount = cursor.getColumnIndex("vr_count");
    if (index_vrCount != -1 && !cursor.isNull(index_vrCount)) {
      model.setVrCount(cursor.getInt(index_vrCount));
    } else {
      model.setVrCount(0);
    }
    int index_resourceTotalCount = cursor.getColumnIndex("resource_total_count");
    if (index_resourceTotalCount != -1 && !cursor.isNull(index_resourceTotalCount)) {
      model.setResourceTotalCount(cursor.getInt(index_resourceTotalCount));
    } else {
      model.setResourceTotalCount(0);
    }
    int index_finishResourceCount = cursor.getColumnIndex("finish_resource_count");
    if (index_finishResourceCount != -1 && !cursor.isNull(index_finishResourceCount)) {
      model.setFinishResourceCount(cursor.getInt(index_finishResourceCount));
    } else {
      model.setFinishResourceCount(0);
    }
    // progressPercent is the one numeric field that restores NULL as null instead of 0, matching
    // how both write paths keep null as NULL.
    int index_progressPercent = cursor.getColumnIndex("progress_percent");
    if (index_progressPercent != -1 && !cursor.isNull(index_progressPercent)) {
      model.setProgressPercent(cursor.getInt(index_progressPercent));
    } else {
      model.setProgressPercent(null);
    }
    int index_resourceDownloadable = cursor.getColumnIndex("resource_downloadable");
    if (index_resourceDownloadable != -1 && !cursor.isNull(index_resourceDownloadable)) {
      model.setResourceDownloadable(cursor.getInt(index_resourceDownloadable) == 1);
    } else {
      model.setResourceDownloadable(false);
    }
    int index_registNum = cursor.getColumnIndex("regist_num");
    if (index_registNum != -1 && !cursor.isNull(index_registNum)) {
      model.setRegistNum(cursor.getInt(index_registNum));
    } else {
      model.setRegistNum(0);
    }
    // The stored integer goes back through FlowManager's Boolean converter, and the result is cast
    // to Boolean, so NULL comes back as null rather than false.
    int index_isAccessed = cursor.getColumnIndex("is_accessed");
    if (index_isAccessed != -1 && !cursor.isNull(index_isAccessed)) {
      model.setIsAccessed((java.lang.Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isAccessed)));
    } else {
      model.setIsAccessed(null);
    }
  }

  /**
   * Runs SELECT COUNT(*) filtered by the composite key condition and reports true when at least
   * one row matches. Both _id and user_id must match the model's values.
   */
  @Override
  public final boolean exists(CourseInfo model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(CourseInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Gives the framework an empty model to pass into loadFromCursor. Every field starts at its
   * field default until the cursor values are copied in.
   */
  @Override
  public final CourseInfo newInstance() {
    return new CourseInfo();
  }

  /**
   * The parameter placeholders must number 53 and follow the same column order as
   * bindToInsertStatement, or values land in the wrong columns.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `course_info`(`_id`,`user_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_count`,`user_suit`,`description`,`course_status`,`total_time`,`effective_time`,`total_period`,`effective_period`,`progress_status`,`course_regist_type`,`user_regist_status`,`resource_type_info`,`video_count`,`document_count`,`exercise_count`,`exam_count`,`single_resource`,`limit_access_count`,`available_access_count`,`regist_start_time`,`regist_end_time`,`course_start_time`,`course_end_time`,`status_code`,`appraise_total_number`,`appraise_avg_star`,`share_weblink`,`sequential`,`unlock_type`,`pass_all_prior_course`,`prior_course_vos`,`custom_id`,`modul_setting_vos`,`effective_period_raw`,`total_period_raw`,`fav_id`,`is_fav`,`period_unit`,`url_count`,`vr_count`,`resource_total_count`,`finish_resource_count`,`progress_percent`,`resource_downloadable`,`regist_num`,`is_accessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * This returns the same column list and placeholders as getCompiledStatementQuery, so
   * bindToInsertStatement binds correctly for either query.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `course_info`(`_id`,`user_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_count`,`user_suit`,`description`,`course_status`,`total_time`,`effective_time`,`total_period`,`effective_period`,`progress_status`,`course_regist_type`,`user_regist_status`,`resource_type_info`,`video_count`,`document_count`,`exercise_count`,`exam_count`,`single_resource`,`limit_access_count`,`available_access_count`,`regist_start_time`,`regist_end_time`,`course_start_time`,`course_end_time`,`status_code`,`appraise_total_number`,`appraise_avg_star`,`share_weblink`,`sequential`,`unlock_type`,`pass_all_prior_course`,`prior_course_vos`,`custom_id`,`modul_setting_vos`,`effective_period_raw`,`total_period_raw`,`fav_id`,`is_fav`,`period_unit`,`url_count`,`vr_count`,`resource_total_count`,`finish_resource_count`,`progress_percent`,`resource_downloadable`,`regist_num`,`is_accessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
