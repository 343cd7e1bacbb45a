/*
 * Moves CourseCatalog objects in and out of the SQLite table course_catalog for DBFlow. Writes go
 * either through a prepared INSERT, whose nine placeholders bindToInsertStatement fills by
 * position, or through ContentValues keyed by the column names from CourseCatalog_Table. Reads go
 * through loadFromCursor, which looks up each column by name. The two list fields are flattened to
 * TEXT by the converter instances held here and rebuilt on load. Rows are identified by the pair
 * of _id and user_id, which both getCreationQuery and getPrimaryConditionClause use.
 */
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class CourseCatalog_Adapter extends ModelAdapter<CourseCatalog> {
  /**
   * Created once per adapter and reused for every bind and load, so the converters must hold no
   * per-row state.
   */
  private final CourseCatalog.ResourceListEntity.ResListConverter typeConverterResListConverter = new CourseCatalog.ResourceListEntity.ResListConverter();

  private final CourseCatalog.ChildrenEntity.ChildListConverter typeConverterChildListConverter = new CourseCatalog.ChildrenEntity.ChildListConverter();

  public CourseCatalog_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseCatalog> getModelClass() {
    return CourseCatalog.class;
  }

  @Override
  public final String getTableName() {
    return "`course_catalog`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseCatalog_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CourseCatalog model) {
    // Binds from placeholder 1, which is the right offset for the nine-column INSERT text below.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CourseCatalog model,
      int start) {
    // Placeholder numbers follow the column order of getInsertStatementQuery. With start 0, _id is
    // 1, user_id 2, title 3 and last_study_resource 9, so reordering the columns there means
    // renumbering here.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 2, model.getUserId());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 3, model.getTitle());
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getSortNum());
    // Booleans become 1 or 0, and loadFromCursor turns only 1 back into true.
    statement.bindLong(start + 5, model.getResourceFlag() ? 1L : 0L);
    String refString = null;
      // getChildren returns a fresh copy on each call, so the null test and the conversion each
      // build their own list. A null list and a null result from the converter both bind SQL NULL.
      if(model.getChildren() != null) {
          refString = typeConverterChildListConverter.getDBValue(model.getChildren());
      }
    if (refString != null) {
      statement.bindString(start + 6, refString);
    } else {
      statement.bindNull(start + 6);
    }
    // Follows the same path as children, using ResListConverter.
    String refString1 = null;
      if(model.getResourceList() != null) {
          refString1 = typeConverterResListConverter.getDBValue(model.getResourceList());
      }
    if (refString1 != null) {
      statement.bindString(start + 7, refString1);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getLastStudyResourceType() != null) {
      statement.bindString(start + 8, model.getLastStudyResourceType());
    } else {
      statement.bindNull(start + 8);
    }
    if (model.getLast_study_resource() != null) {
      statement.bindString(start + 9, model.getLast_study_resource());
    } else {
      statement.bindNull(start + 9);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CourseCatalog model) {
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, CourseCatalog model) {
    // ContentValues keys come from the table's Property objects, so this path depends on column
    // names rather than on the placeholder order.
    if (model.getId() != null) {
      contentValues.put(CourseCatalog_Table._id.getCursorKey(), model.getId());
    } else {
      contentValues.putNull(CourseCatalog_Table._id.getCursorKey());
    }
    if (model.getUserId() != null) {
      contentValues.put(CourseCatalog_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      contentValues.putNull(CourseCatalog_Table.user_id.getCursorKey());
    }
    if (model.getTitle() != null) {
      contentValues.put(CourseCatalog_Table.title.getCursorKey(), model.getTitle());
    } else {
      contentValues.putNull(CourseCatalog_Table.title.getCursorKey());
    }
    contentValues.put(CourseCatalog_Table.sort_num.getCursorKey(), model.getSortNum());
    // Stores 1 or 0, matching the statement path.
    contentValues.put(CourseCatalog_Table.resource_flag.getCursorKey(), model.getResourceFlag() ? 1 : 0);
    String refString = null;
      if(model.getChildren() != null) {
          refString = typeConverterChildListConverter.getDBValue(model.getChildren());
      }
    if (refString != null) {
      contentValues.put(CourseCatalog_Table.children.getCursorKey(), refString);
    } else {
      contentValues.putNull(CourseCatalog_Table.children.getCursorKey());
    }
    String refString1 = null;
      if(model.getResourceList() != null) {
          refString1 = typeConverterResListConverter.getDBValue(model.getResourceList());
      }
    if (refString1 != null) {
      contentValues.put(CourseCatalog_Table.resource_list.getCursorKey(), refString1);
    } else {
      contentValues.putNull(CourseCatalog_Table.resource_list.getCursorKey());
    }
    if (model.getLastStudyResourceType() != null) {
      contentValues.put(CourseCatalog_Table.last_study_resource_type.getCursorKey(), model.getLastStudyResourceType());
    } else {
      contentValues.putNull(CourseCatalog_Table.last_study_resource_type.getCursorKey());
    }
    if (model.getLast_study_resource() != null) {
      contentValues.put(CourseCatalog_Table.last_study_resource.getCursorKey(), model.getLast_study_resource());
    } else {
      contentValues.putNull(CourseCatalog_Table.last_study_resource.getCursorKey());
    }
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseCatalog model) {
    // getColumnIndex gives -1 when the cursor lacks the column, as with a narrower projection. The
    // else branch then resets the field, so a reused model drops its old value.
    int index_id = cursor.getColumnIndex("_id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }

    int index_userId = cursor.getColumnIndex("user_id");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }

    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }

    int index_sortNum = cursor.getColumnIndex("sort_num");
    if(index_sortNum != -1 && !cursor.isNull(index_sortNum)) {
      model.setSortNum(cursor.getInt(index_sortNum));
    } else {
      // A NULL or missing sort_num reads as 0, which cannot be told apart from a stored 0.
      model.setSortNum(0);
    }

    int index_resourceFlag = cursor.getColumnIndex("resource_flag");
    if(index_resourceFlag != -1 && !cursor.isNull(index_resourceFlag)) {
      // Any stored number other than 1, for example 2, reads as false.
      model.setResourceFlag(cursor.getInt(index_resourceFlag) == 1);
    } else {
      model.setResourceFlag(false);
    }

    int index_children = cursor.getColumnIndex("children");
    if(index_children != -1 && !cursor.isNull(index_children)) {
      // The string goes to ChildListConverter.getModelValue, and setChildren stores a copy of
      // whatever list comes back.
      model.setChildren(typeConverterChildListConverter.getModelValue(cursor.getString(index_children)));
    } else {
      // setChildren(null) clears the children a reused model held.
      model.setChildren(null);
    }

    int index_resourceList = cursor.getColumnIndex("resource_list");
    if(index_resourceList != -1 && !cursor.isNull(index_resourceList)) {
      model.setResourceList(typeConverterResListConverter.getModelValue(cursor.getString(index_resourceList)));
    } else {
      // As with children, a null passed here clears any earlier resourceList.
      model.setResourceList(null);
    }

    int index_lastStudyResourceType = cursor.getColumnIndex("last_study_resource_type");
    if(index_lastStudyResourceType != -1 && !cursor.isNull(index_lastStudyResourceType)) {
      model.setLastStudyResourceType(cursor.getString(index_lastStudyResourceType));
    } else {
      model.setLastStudyResourceType(null);
    }

    int index_lastStudyResource = cursor.getColumnIndex("last_study_resource");
    if(index_lastStudyResource != -1 && !cursor.isNull(index_lastStudyResource)) {
      model.setLast_study_resource(cursor.getString(index_lastStudyResource));
    } else {
      model.setLast_study_resource(null);
    }
  }

  @Override
  public final boolean exists(CourseCatalog model, DatabaseWrapper wrapper) {
    // Counts the rows that match both key columns; any count above zero means the row exists.
    return new Select(Method.count()).from(CourseCatalog.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseCatalog model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Both key columns are needed: two users with the same catalog _id match different rows.
    clause.and(CourseCatalog_Table._id.eq(model.getId()));
    clause.and(CourseCatalog_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The composite primary key lets one catalog _id appear once per user. The list columns are
    // TEXT because the converters store them as strings.
    return "CREATE TABLE IF NOT EXISTS `course_catalog`(`_id` TEXT,`user_id` TEXT,`title` TEXT,`sort_num` INTEGER,`resource_flag` INTEGER,`children` TEXT,`resource_list` TEXT,`last_study_resource_type` TEXT,`last_study_resource` TEXT, PRIMARY KEY(`_id`,`user_id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The statement has no conflict clause, so SQLite rejects an insert whose (_id, user_id) pair
    // already exists.
    return "INSERT INTO `course_catalog`(`_id`,`user_id`,`title`,`sort_num`,`resource_flag`,`children`,`resource_list`,`last_study_resource_type`,`last_study_resource`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The text is identical to getInsertStatementQuery, so both statements share the placeholder
    // order that bindToInsertStatement follows.
    return "INSERT INTO `course_catalog`(`_id`,`user_id`,`title`,`sort_num`,`resource_flag`,`children`,`resource_list`,`last_study_resource_type`,`last_study_resource`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final CourseCatalog newInstance() {
    // A fresh model starts with null lists, 0 and false, the same values loadFromCursor writes for
    // NULL columns.
    return new CourseCatalog();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return CourseCatalog_Table.getProperty(columnName);
  }
}
