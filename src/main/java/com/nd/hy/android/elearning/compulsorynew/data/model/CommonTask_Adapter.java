/*
 * Maps CommonTask objects to and from the SQLite table `CommonTask` through DBFlow's ModelAdapter
 * contract. It supplies the create and insert SQL, binds model fields to statement parameters or
 * ContentValues, reads a cursor row back into a model, and checks whether a row exists by primary
 * key. Column objects come from CommonTask_Table, so both classes must list the same five columns
 * in the same order. The id column is autoincrementing: the plain insert query leaves it out and
 * the new row id is written back through updateAutoIncrement, while the compiled statement and
 * ContentValues paths include it.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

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

public final class CommonTask_Adapter extends ModelAdapter<CommonTask> {
    public CommonTask_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final Class<CommonTask> getModelClass() {
        return CommonTask.class;
    }

    public final String getTableName() {
        return "`CommonTask`";
    }

    /**
     * Names the column SQLite fills in on insert; it must match the id field written by
     * updateAutoIncrement and read by getAutoIncrementingId.
     */
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `CommonTask`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`content` TEXT,`catalogTitle` TEXT,`imgUrl` TEXT);";
    }

    /**
     * Leaves out id so SQLite assigns it; the four placeholders are filled by
     * bindToInsertStatement with start 0, in the order title, content, catalogTitle, imgUrl.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `CommonTask`(`title`,`content`,`catalogTitle`,`imgUrl`) VALUES (?,?,?,?)";
    }

    /**
     * Has five placeholders with id first, which is why bindToStatement binds id at index 1 and
     * then shifts the remaining columns by passing start 1.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CommonTask`(`id`,`title`,`content`,`catalogTitle`,`imgUrl`) VALUES (?,?,?,?,?)";
    }

    public final IProperty[] getAllColumnProperties() {
        return CommonTask_Table.getAllColumnProperties();
    }

    /**
     * The Number is narrowed with longValue, so whatever numeric type carries the new row id ends
     * up stored as a long in the model's id field.
     */
    public final void updateAutoIncrement(CommonTask model,  Number id) {
        model.id = id.longValue();
    }

    public final Number getAutoIncrementingId(CommonTask model) {
        return model.id;
    }

    /**
     * Parameter indexes are 1-based and offset by start: with start 0, title goes to 1 and imgUrl
     * to 4; with start 1 (from bindToStatement) they go to 2 through 5. Null strings are bound as
     * SQL NULL instead of being passed to bindString.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement,
            CommonTask model,
            int start) {
        if ((model.getTitle() != null)) { 
            databaseStatement.bindString(start + 1, model.getTitle()); 
        } else {
            databaseStatement.bindNull(start + 1); 
        }
        if ((model.getContent() != null)) { 
            databaseStatement.bindString(start + 2, model.getContent()); 
        } else {
            databaseStatement.bindNull(start + 2); 
        }
        if ((model.getCatalogTitle() != null)) { 
            databaseStatement.bindString(start + 3, model.getCatalogTitle()); 
        } else {
            databaseStatement.bindNull(start + 3); 
        }
        if ((model.getImgUrl() != null)) { 
            databaseStatement.bindString(start + 4, model.getImgUrl()); 
        } else {
            databaseStatement.bindNull(start + 4); 
        }
    }

    /**
     * Writes id first and then delegates the four text columns, so the result carries all five
     * columns.
     */
    public final void bindToContentValues(ContentValues contentValues, CommonTask model) {
        contentValues.put(CommonTask_Table.id.getCursorKey(), model.id);
        bindToInsertValues(contentValues, model);
    }

    /**
     * Keys are each property's cursor key; a null field is stored with putNull, so its key is
     * still present with a NULL value rather than missing.
     */
    public final void bindToInsertValues(ContentValues values,  CommonTask model) {
        if ((model.getTitle() != null)) { 
            values.put(CommonTask_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull(CommonTask_Table.title.getCursorKey());
        }
        if ((model.getContent() != null)) { 
            values.put(CommonTask_Table.content.getCursorKey(), model.getContent());
        } else {
            values.putNull(CommonTask_Table.content.getCursorKey());
        }
        if ((model.getCatalogTitle() != null)) { 
            values.put(CommonTask_Table.catalogTitle.getCursorKey(), model.getCatalogTitle());
        } else {
            values.putNull(CommonTask_Table.catalogTitle.getCursorKey());
        }
        if ((model.getImgUrl() != null)) { 
            values.put(CommonTask_Table.imgUrl.getCursorKey(), model.getImgUrl());
        } else {
            values.putNull(CommonTask_Table.imgUrl.getCursorKey());
        }
    }

    public final void bindToStatement(DatabaseStatement databaseStatement, CommonTask model) {
        databaseStatement.bindLong(1, model.id);
        bindToInsertStatement(databaseStatement, model, 1);
    }

    /**
     * The id > 0 test short-circuits for 0 or below, which is what loadFromCursor sets for a
     * missing or NULL id, so no COUNT query runs for such a model; otherwise it counts rows whose
     * id equals the model's.
     */
    public final boolean exists(CommonTask model, DatabaseWrapper wrapper) {
        return model.id > 0 && new Select(Method.count())
       .from(CommonTask.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Builds a single equality on id; exists relies on it to find the row.
     */
    public final ConditionGroup getPrimaryConditionClause(CommonTask model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CommonTask_Table.id.eq(model.id));
        return clause;
    }

    public final BaseProperty getProperty(String columnName) {
        return CommonTask_Table.getProperty(columnName);
    }

    /**
     * Each column is looked up by name, so the cursor may hold any subset of columns in any order.
     * A column that is absent (index -1) or NULL resets the field to 0 for id or null for text, so
     * a reused model keeps no stale values.
     */
    public final void loadFromCursor(Cursor cursor, CommonTask model) {
        int index_Id = cursor.getColumnIndex("id");
        if (index_Id != -1 && !cursor.isNull(index_Id)) {
            model.id = cursor.getLong(index_Id);
        } else {
            model.id = 0;
        }
        int index_Title = cursor.getColumnIndex("title");
        if (index_Title != -1 && !cursor.isNull(index_Title)) {
            model.setTitle(cursor.getString(index_Title));
        } else {
            model.setTitle(null);
        }
        int index_Content = cursor.getColumnIndex("content");
        if (index_Content != -1 && !cursor.isNull(index_Content)) {
            model.setContent(cursor.getString(index_Content));
        } else {
            model.setContent(null);
        }
        int index_CatalogTitle = cursor.getColumnIndex("catalogTitle");
        if (index_CatalogTitle != -1 && !cursor.isNull(index_CatalogTitle)) {
            model.setCatalogTitle(cursor.getString(index_CatalogTitle));
        } else {
            model.setCatalogTitle(null);
        }
        int index_ImgUrl = cursor.getColumnIndex("imgUrl");
        if (index_ImgUrl != -1 && !cursor.isNull(index_ImgUrl)) {
            model.setImgUrl(cursor.getString(index_ImgUrl));
        } else {
            model.setImgUrl(null);
        }
    }

    public final CommonTask newInstance() {
        return new CommonTask();
    }
}
