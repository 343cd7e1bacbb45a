/*
 * Maps RecommendsBannerItem objects to and from rows of the RecommendsBannerItem SQLite table for
 * DBFlow's ModelAdapter. Writes go either through a prepared statement, whose placeholders are
 * bound by position, or through a ContentValues map keyed by column name. Each write path has a
 * variant without did, which lets the database assign the key, and a variant that writes did
 * explicitly. Reads copy each Cursor column back through the model's setters, falling back to 0 or
 * null. The did column is the autoincrement primary key, and it drives exists, the primary
 * condition clause and updateAutoIncrement.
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

public final class RecommendsBannerItem_Adapter extends ModelAdapter<RecommendsBannerItem> {
    public RecommendsBannerItem_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Full variant: puts the primary key first, then reuses bindToInsertValues for the other
     * eleven columns. A new column therefore only has to be added there to reach both maps.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, RecommendsBannerItem recommendsBannerItem) {
        contentValues.put(RecommendsBannerItem_Table.did.getCursorKey(), Long.valueOf(recommendsBannerItem.did));
        bindToInsertValues(contentValues, recommendsBannerItem);
    }

    /**
     * Binds the eleven non-key columns at positions i+1 to i+11. With i = 0 they fill the eleven
     * placeholders of getInsertStatementQuery. With i = 1, as bindToStatement passes, they fill
     * slots 2 to 12 after did, matching getCompiledStatementQuery. The order here must match both
     * column lists, or values land in the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RecommendsBannerItem recommendsBannerItem, int i) {
        databaseStatement.bindLong(i + 1, recommendsBannerItem.getUserId());
        // Each String column gets an explicit bindNull when its getter returns null, so the stored
        // cell is SQL NULL. loadFromCursor turns that back into null.
        if (recommendsBannerItem.getTitle() != null) {
            databaseStatement.bindString(i + 2, recommendsBannerItem.getTitle());
        } else {
            databaseStatement.bindNull(i + 2);
        }
        // linkId and the two store object ids are int getters, widened to long for bindLong. The
        // table declares them INTEGER.
        databaseStatement.bindLong(i + 3, (long) recommendsBannerItem.getLinkId());
        if (recommendsBannerItem.getChannel() != null) {
            databaseStatement.bindString(i + 4, recommendsBannerItem.getChannel());
        } else {
            databaseStatement.bindNull(i + 4);
        }
        if (recommendsBannerItem.getLogoUrl() != null) {
            databaseStatement.bindString(i + 5, recommendsBannerItem.getLogoUrl());
        } else {
            databaseStatement.bindNull(i + 5);
        }
        if (recommendsBannerItem.getRecommendId() != null) {
            databaseStatement.bindString(i + 6, recommendsBannerItem.getRecommendId());
        } else {
            databaseStatement.bindNull(i + 6);
        }
        databaseStatement.bindLong(i + 7, (long) recommendsBannerItem.getWebStoreObjectId());
        if (recommendsBannerItem.getWebUrl() != null) {
            databaseStatement.bindString(i + 8, recommendsBannerItem.getWebUrl());
        } else {
            databaseStatement.bindNull(i + 8);
        }
        if (recommendsBannerItem.getWebLogoUrl() != null) {
            databaseStatement.bindString(i + 9, recommendsBannerItem.getWebLogoUrl());
        } else {
            databaseStatement.bindNull(i + 9);
        }
        if (recommendsBannerItem.getAppUrl() != null) {
            databaseStatement.bindString(i + 10, recommendsBannerItem.getAppUrl());
        } else {
            databaseStatement.bindNull(i + 10);
        }
        databaseStatement.bindLong(i + 11, (long) recommendsBannerItem.getAppStoreObjectId());
    }

    /**
     * Leaves did out, so an insert built from these values lets the AUTOINCREMENT column choose
     * the key.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, RecommendsBannerItem recommendsBannerItem) {
        contentValues.put(RecommendsBannerItem_Table.userId.getCursorKey(), Long.valueOf(recommendsBannerItem.getUserId()));
        if (recommendsBannerItem.getTitle() != null) {
            contentValues.put(RecommendsBannerItem_Table.title.getCursorKey(), recommendsBannerItem.getTitle());
        } else {
            contentValues.putNull(RecommendsBannerItem_Table.title.getCursorKey());
        }
        // Int columns are boxed as Integer while userId goes in as Long, following each getter's
        // type.
        contentValues.put(RecommendsBannerItem_Table.linkId.getCursorKey(), Integer.valueOf(recommendsBannerItem.getLinkId()));
        if (recommendsBannerItem.getChannel() != null) {
            contentValues.put(RecommendsBannerItem_Table.channel.getCursorKey(), recommendsBannerItem.getChannel());
        } else {
            contentValues.putNull(RecommendsBannerItem_Table.channel.getCursorKey());
        }
        if (recommendsBannerItem.getLogoUrl() != null) {
            contentValues.put(RecommendsBannerItem_Table.logoUrl.getCursorKey(), recommendsBannerItem.getLogoUrl());
        } else {
            contentValues.putNull(RecommendsBannerItem_Table.logoUrl.getCursorKey());
        }
        if (recommendsBannerItem.getRecommendId() != null) {
            contentValues.put(RecommendsBannerItem_Table.recommendId.getCursorKey(), recommendsBannerItem.getRecommendId());
        } else {
            contentValues.putNull(RecommendsBannerItem_Table.recommendId.getCursorKey());
        }
        contentValues.put(RecommendsBannerItem_Table.webStoreObjectId.getCursorKey(), Integer.valueOf(recommendsBannerItem.getWebStoreObjectId()));
        if (recommendsBannerItem.getWebUrl() != null) {
            contentValues.put(RecommendsBannerItem_Table.webUrl.getCursorKey(), recommendsBannerItem.getWebUrl());
        } else {
            contentValues.putNull(RecommendsBannerItem_Table.webUrl.getCursorKey());
        }
        if (recommendsBannerItem.getWebLogoUrl() != null) {
            contentValues.put(RecommendsBannerItem_Table.webLogoUrl.getCursorKey(), recommendsBannerItem.getWebLogoUrl());
        } else {
            contentValues.putNull(RecommendsBannerItem_Table.webLogoUrl.getCursorKey());
        }
        if (recommendsBannerItem.getAppUrl() != null) {
            contentValues.put(RecommendsBannerItem_Table.appUrl.getCursorKey(), recommendsBannerItem.getAppUrl());
        } else {
            contentValues.putNull(RecommendsBannerItem_Table.appUrl.getCursorKey());
        }
        contentValues.put(RecommendsBannerItem_Table.appStoreObjectId.getCursorKey(), Integer.valueOf(recommendsBannerItem.getAppStoreObjectId()));
    }

    /**
     * Binds did at position 1 and shifts every other column by one, for the twelve-placeholder
     * query from getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, RecommendsBannerItem recommendsBannerItem) {
        databaseStatement.bindLong(1, recommendsBannerItem.did);
        bindToInsertStatement(databaseStatement, recommendsBannerItem, 1);
    }

    /**
     * A did of 0 or less means the object carries no key, so this returns false without a query.
     * loadFromCursor sets 0 when the column is missing or NULL. Otherwise it counts rows matching
     * the primary key clause: did = 7 runs a count where did = 7 and returns true for a count of
     * 1.
     */
    @Override
    public final boolean exists(RecommendsBannerItem recommendsBannerItem, DatabaseWrapper databaseWrapper) {
        return recommendsBannerItem.did > 0 && new Select(Method.count()).from(RecommendsBannerItem.class).where(getPrimaryConditionClause(recommendsBannerItem)).count(databaseWrapper) > 0;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return RecommendsBannerItem_Table.getAllColumnProperties();
    }

    /**
     * Names the column that SQLite fills in, which must be the AUTOINCREMENT column in
     * getCreationQuery.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final Number getAutoIncrementingId(RecommendsBannerItem recommendsBannerItem) {
        return Long.valueOf(recommendsBannerItem.did);
    }

    /**
     * Twelve placeholders with did first. It pairs with bindToStatement, which writes an explicit
     * key.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RecommendsBannerItem`(`did`,`userId`,`title`,`linkId`,`channel`,`logoUrl`,`recommendId`,`webStoreObjectId`,`webUrl`,`webLogoUrl`,`appUrl`,`appStoreObjectId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * did is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without it gets a key larger
     * than any the table has used before. IF NOT EXISTS makes a repeated run leave an existing
     * table as it is.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `RecommendsBannerItem`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`title` TEXT,`linkId` INTEGER,`channel` TEXT,`logoUrl` TEXT,`recommendId` TEXT,`webStoreObjectId` INTEGER,`webUrl` TEXT,`webLogoUrl` TEXT,`appUrl` TEXT,`appStoreObjectId` INTEGER);";
    }

    /**
     * Eleven placeholders with no did. It pairs with bindToInsertStatement at offset 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `RecommendsBannerItem`(`userId`,`title`,`linkId`,`channel`,`logoUrl`,`recommendId`,`webStoreObjectId`,`webUrl`,`webLogoUrl`,`appUrl`,`appStoreObjectId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final Class<RecommendsBannerItem> getModelClass() {
        return RecommendsBannerItem.class;
    }

    /**
     * Matches a row by did alone, so the other columns play no part in identity for exists and for
     * DBFlow's row-level operations that use this clause.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(RecommendsBannerItem recommendsBannerItem) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(RecommendsBannerItem_Table.did.eq(recommendsBannerItem.did));
        return clause;
    }

    @Override
    public final BaseProperty getProperty(String str) {
        return RecommendsBannerItem_Table.getProperty(str);
    }

    /**
     * Returned already backquoted, the same quoting used in the SQL strings above.
     */
    @Override
    public final String getTableName() {
        return "`RecommendsBannerItem`";
    }

    /**
     * Each column is looked up by name, so the cursor may hold only some columns, in any order. A
     * column that is absent (index -1) or SQL NULL resets the field to 0 for numbers or null for
     * strings, rather than keeping its earlier value. For example, a cursor that selects only
     * title leaves did at 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, RecommendsBannerItem recommendsBannerItem) {
        int columnIndex = cursor.getColumnIndex("did");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.did = 0;
        } else {
            recommendsBannerItem.did = cursor.getLong(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("userId");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setUserId(0);
        } else {
            recommendsBannerItem.setUserId(cursor.getLong(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("title");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setTitle(null);
        } else {
            recommendsBannerItem.setTitle(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("linkId");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setLinkId(0);
        } else {
            // linkId and the store object ids are read with getInt to match their int setters.
            recommendsBannerItem.setLinkId(cursor.getInt(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("channel");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setChannel(null);
        } else {
            recommendsBannerItem.setChannel(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("logoUrl");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setLogoUrl(null);
        } else {
            recommendsBannerItem.setLogoUrl(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("recommendId");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setRecommendId(null);
        } else {
            recommendsBannerItem.setRecommendId(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("webStoreObjectId");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setWebStoreObjectId(0);
        } else {
            recommendsBannerItem.setWebStoreObjectId(cursor.getInt(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("webUrl");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setWebUrl(null);
        } else {
            recommendsBannerItem.setWebUrl(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("webLogoUrl");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setWebLogoUrl(null);
        } else {
            recommendsBannerItem.setWebLogoUrl(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("appUrl");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setAppUrl(null);
        } else {
            recommendsBannerItem.setAppUrl(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("appStoreObjectId");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            recommendsBannerItem.setAppStoreObjectId(0);
        } else {
            recommendsBannerItem.setAppStoreObjectId(cursor.getInt(columnIndex));
        }
    }

    @Override
    public final RecommendsBannerItem newInstance() {
        return new RecommendsBannerItem();
    }

    /**
     * Writes the supplied key into did, narrowing any Number type to long through longValue.
     */
    @Override
    public final void updateAutoIncrement(RecommendsBannerItem recommendsBannerItem, Number number) {
        recommendsBannerItem.did = number.longValue();
    }
}
