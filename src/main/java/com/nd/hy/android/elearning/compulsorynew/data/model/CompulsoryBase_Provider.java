/*
 * Routes Android content-provider calls to thirteen tables of the "ForceLearningNew" database,
 * which is reached through DBFlow's FlowManager. A static UriMatcher turns each table URI into an
 * integer code. Every operation switches on that code to pick the table name and then runs the
 * matching SQLite insert, update, delete or query on the database's writable connection. Inserts
 * and updates take their conflict algorithm from the table's DBFlow model adapter, looked up by
 * table name. Writes call notifyChange on the request URI, and query cursors register for changes
 * on that same URI, so observers of one table URI hear about writes to it. The only shared state
 * is the matcher, which is filled once when the class loads and is only read afterwards.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * The class holds no instance fields, so each call depends only on the static matcher and the
 * database that FlowManager hands out. Adding a table means adding a code constant, an addURI
 * entry and a case in getType, insert, bulkInsert, update, delete and query. A table left out of
 * any one of these switches fails on that operation only.
 */
public final class CompulsoryBase_Provider extends BaseContentProvider
{

    /**
     * Every registered path hangs off this authority. A URI with any other authority gets no match
     * and falls to the default branch of each switch, or to a null cursor in query.
     */
    private static final String AUTHORITY = "com.nd.hy.android.elearning.compulsory.provider";

    /**
     * The root code is NO_MATCH, which is -1, so an unregistered URI matches to -1. None of the
     * case labels below uses -1, so such a URI always reaches the default branch.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The codes run from 0 to 12, one for each table. They serve as switch labels, so each must
     * stay distinct and must not be -1. Beyond that their values carry no meaning.
     */
    private static final int RecommendsBannerItemV2_CONTENT_URI = 0;

    private static final int TaskResource_CONTENT_URI = 1;

    private static final int ModuleSetting_CONTENT_URI = 2;

    private static final int StudyStat_CONTENT_URI = 3;

    private static final int StudyTaskInfo_CONTENT_URI = 4;

    private static final int TaskDetailInfo_CONTENT_URI = 5;

    private static final int RankReportInfo_CONTENT_URI = 6;

    /**
     * The lower-case "i" in "info" is repeated in the registered path, in the table-name strings
     * and in the MIME type. UriMatcher compares path segments exactly, so a request for
     * ".../RankChangeInfo" would not match this code.
     */
    private static final int RankChangeinfo_CONTENT_URI = 7;

    private static final int TaskRank_CONTENT_URI = 8;

    private static final int TaskResourceV2_CONTENT_URI = 9;

    private static final int CommonTask_CONTENT_URI = 10;

    private static final int StudyLog_CONTENT_URI = 11;

    /**
     * This is the highest code. A new table would take 13 so that it does not collide with an
     * existing label.
     */
    private static final int RecommendsBannerItem_CONTENT_URI = 12;

    static {
        MATCHER.addURI(AUTHORITY, "RecommendsBannerItemV2", RecommendsBannerItemV2_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskResource", TaskResource_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "ModuleSetting", ModuleSetting_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "StudyStat", StudyStat_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "StudyTaskInfo", StudyTaskInfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskDetailInfo", TaskDetailInfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "RankReportInfo", RankReportInfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "RankChangeinfo", RankChangeinfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskRank", TaskRank_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskResourceV2", TaskResourceV2_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "CommonTask", CommonTask_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "StudyLog", StudyLog_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "RecommendsBannerItem", RecommendsBannerItem_CONTENT_URI);
    }

    /**
     * Android creates a provider through its public no-argument constructor, so this constructor
     * has to stay public and take no arguments.
     */
    public CompulsoryBase_Provider()
    {
        // Boolean.FALSE unboxes to false, so the print never runs. The statement has no effect at
        // run time beyond the class referring to Hack.
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * The method returns a directory-style MIME type ("vnd.android.cursor.dir/" plus the table
     * name) for every matched URI. No item-style type exists because no URI with a row id is
     * registered. An unmatched URI throws IllegalArgumentException, not a null result.
     */
    @Override
    public final String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItemV2_CONTENT_URI:
                // For example, a URI matching code 0 yields
                // "vnd.android.cursor.dir/RecommendsBannerItemV2". The suffix is the same string
                // used as the path and the table name.
                return "vnd.android.cursor.dir/RecommendsBannerItemV2";
            case TaskResource_CONTENT_URI:
                return "vnd.android.cursor.dir/TaskResource";
            case ModuleSetting_CONTENT_URI:
                return "vnd.android.cursor.dir/ModuleSetting";
            case StudyStat_CONTENT_URI:
                return "vnd.android.cursor.dir/StudyStat";
            case StudyTaskInfo_CONTENT_URI:
                return "vnd.android.cursor.dir/StudyTaskInfo";
            case TaskDetailInfo_CONTENT_URI:
                return "vnd.android.cursor.dir/TaskDetailInfo";
            case RankReportInfo_CONTENT_URI:
                return "vnd.android.cursor.dir/RankReportInfo";
            case RankChangeinfo_CONTENT_URI:
                return "vnd.android.cursor.dir/RankChangeinfo";
            case TaskRank_CONTENT_URI:
                return "vnd.android.cursor.dir/TaskRank";
            case TaskResourceV2_CONTENT_URI:
                return "vnd.android.cursor.dir/TaskResourceV2";
            case CommonTask_CONTENT_URI:
                return "vnd.android.cursor.dir/CommonTask";
            case StudyLog_CONTENT_URI:
                return "vnd.android.cursor.dir/StudyLog";
            case RecommendsBannerItem_CONTENT_URI:
                return "vnd.android.cursor.dir/RecommendsBannerItem";
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    /**
     * Each case opens the writable database and finds the table's model adapter, which it needs
     * only to read the insert conflict action. It then inserts the values, notifies observers of
     * the request URI, and returns that URI with the new row id appended. An unmatched URI throws
     * IllegalStateException here, whereas getType throws IllegalArgumentException.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItemV2_CONTENT_URI: {
                // FlowManager looks up the database by the same name that getDatabaseName returns.
                // If the two names drifted apart, the provider would read and write a different
                // database from the one it reports.
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                // The adapter is found by database name plus table name. This assumes a DBFlow
                // model class is registered under exactly "RecommendsBannerItemV2"; the adapter
                // supplies only the conflict action used on the next line.
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                // ConflictAction.getSQLiteDatabaseAlgorithmInt converts DBFlow's conflict enum
                // into the integer constant that the SQLite insert call expects. A null column
                // hack is passed, so an empty ContentValues is handed to SQLite with no column
                // named.
                long rowId = wrapper.insertWithOnConflict("RecommendsBannerItemV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // Observers are notified whether or not the insert produced a row, since rowId is
                // not checked before this call.
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            // The table name appears twice in each case, once for the adapter lookup and once for
            // the insert. Both must name the same table, or one table's conflict rule would be
            // applied to inserts into another.
            case TaskResource_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                long rowId = wrapper.insertWithOnConflict("TaskResource", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            case ModuleSetting_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                long rowId = wrapper.insertWithOnConflict("ModuleSetting", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            case StudyStat_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                long rowId = wrapper.insertWithOnConflict("StudyStat", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            // Same sequence as the cases above: writable database, adapter for the conflict
            // action, insert, unconditional notification, then the id appended to the request URI.
            case StudyTaskInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                long rowId = wrapper.insertWithOnConflict("StudyTaskInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            case TaskDetailInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                long rowId = wrapper.insertWithOnConflict("TaskDetailInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            case RankReportInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                long rowId = wrapper.insertWithOnConflict("RankReportInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            case RankChangeinfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                long rowId = wrapper.insertWithOnConflict("RankChangeinfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            // Each case builds its own wrapper and adapter locals inside braces. That is why the
            // variable names can repeat from case to case without clashing.
            case TaskRank_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                long rowId = wrapper.insertWithOnConflict("TaskRank", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            case TaskResourceV2_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                long rowId = wrapper.insertWithOnConflict("TaskResourceV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            case CommonTask_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                long rowId = wrapper.insertWithOnConflict("CommonTask", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            case StudyLog_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                long rowId = wrapper.insertWithOnConflict("StudyLog", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            // This is the last table case. A new table needs its own case here as well, or insert
            // on its URI reaches the default branch and throws.
            case RecommendsBannerItem_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                long rowId = wrapper.insertWithOnConflict("RecommendsBannerItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, rowId);
            }
            default:
                // Insert has no fallback, so a caller passing an unregistered URI gets an
                // exception rather than a null URI.
                throw new IllegalStateException("Unknown Uri" + uri);
        }
    }

    /**
     * The method runs the same insert as insert() for one ContentValues but reports a count
     * instead of a URI. It returns 1 when the row id is positive and 0 otherwise. It is protected,
     * so it is reached only from BaseContentProvider or a subclass, not from an outside
     * ContentResolver directly.
     */
    @Override
    protected final int bulkInsert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItemV2_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                // The conflict action is again read from the table's adapter. A bulk path
                // therefore resolves duplicate keys the same way as a single insert through
                // insert().
                long rowId = wrapper.insertWithOnConflict("RecommendsBannerItemV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // The notification fires before the result is known and even when the insert
                // produced no row.
                getContext().getContentResolver().notifyChange(uri, null);
                // For example, a row id of 42 returns 1, and a failure value of -1 returns 0. A
                // row id of exactly 0 also returns 0, because the test is strictly greater than
                // zero.
                return rowId > 0 ? 1 : 0;
            }
            case TaskResource_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                long rowId = wrapper.insertWithOnConflict("TaskResource", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            case ModuleSetting_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                long rowId = wrapper.insertWithOnConflict("ModuleSetting", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            // Same pattern as the other bulk cases: writable database, adapter conflict action,
            // insert, notification, then 1 or 0 from the row id.
            case StudyStat_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                long rowId = wrapper.insertWithOnConflict("StudyStat", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            case StudyTaskInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                long rowId = wrapper.insertWithOnConflict("StudyTaskInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            case TaskDetailInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                long rowId = wrapper.insertWithOnConflict("TaskDetailInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            case RankReportInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                long rowId = wrapper.insertWithOnConflict("RankReportInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            case RankChangeinfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                long rowId = wrapper.insertWithOnConflict("RankChangeinfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            case TaskRank_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                long rowId = wrapper.insertWithOnConflict("TaskRank", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            // TaskResourceV2 has its own case, separate from TaskResource. Each table name is
            // matched whole, never as a prefix.
            case TaskResourceV2_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                long rowId = wrapper.insertWithOnConflict("TaskResourceV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            case CommonTask_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                long rowId = wrapper.insertWithOnConflict("CommonTask", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            case StudyLog_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                long rowId = wrapper.insertWithOnConflict("StudyLog", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            case RecommendsBannerItem_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                long rowId = wrapper.insertWithOnConflict("RecommendsBannerItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return rowId > 0 ? 1 : 0;
            }
            default:
                // The exception type matches insert's default, so both insert paths fail the same
                // way on an unknown URI.
                throw new IllegalStateException("Unknown Uri" + uri);
        }
    }

    /**
     * where and whereArgs pass straight to SQLite, so the caller's selection decides which rows
     * change. Under SQLite a null where updates every row in the table. The conflict algorithm
     * comes from the adapter's update action, which can differ from its insert action. Unlike the
     * other operations, this method is not declared final, though the class itself is final.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        // Every matched case assigns result and returns at once, and the default branch throws. So
        // the initial zero is never returned as it stands.
        int result = 0;
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItemV2_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                // The update count comes back as a number and is narrowed to int for the
                // ContentProvider contract. A row count of 3 stays 3 after the cast.
                result = (int) wrapper.updateWithOnConflict("RecommendsBannerItemV2", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                // Observers are notified only when at least one row changed. An update whose where
                // clause matches nothing stays silent, unlike insert.
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            case TaskResource_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                result = (int) wrapper.updateWithOnConflict("TaskResource", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            case ModuleSetting_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                result = (int) wrapper.updateWithOnConflict("ModuleSetting", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            // Same steps as the other update cases, applied to the StudyStat table with that
            // table's update conflict action.
            case StudyStat_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                result = (int) wrapper.updateWithOnConflict("StudyStat", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            case StudyTaskInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                result = (int) wrapper.updateWithOnConflict("StudyTaskInfo", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            case TaskDetailInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                result = (int) wrapper.updateWithOnConflict("TaskDetailInfo", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            case RankReportInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                result = (int) wrapper.updateWithOnConflict("RankReportInfo", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            case RankChangeinfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                result = (int) wrapper.updateWithOnConflict("RankChangeinfo", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            // Each case looks up the adapter again on every call. Nothing is cached in this class
            // between calls.
            case TaskRank_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                result = (int) wrapper.updateWithOnConflict("TaskRank", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            case TaskResourceV2_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                result = (int) wrapper.updateWithOnConflict("TaskResourceV2", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            case CommonTask_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                result = (int) wrapper.updateWithOnConflict("CommonTask", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            case StudyLog_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                result = (int) wrapper.updateWithOnConflict("StudyLog", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            // This is the final update case. As with insert, a new table needs a matching case
            // here.
            case RecommendsBannerItem_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                result = (int) wrapper.updateWithOnConflict("RecommendsBannerItem", values, where, whereArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return result;
            }
            default:
                // An unknown URI throws IllegalStateException here too, matching insert and
                // bulkInsert but not getType or delete.
                throw new IllegalStateException("Unknown Uri" + uri);
        }
    }

    /**
     * Delete needs no model adapter because SQLite deletes take no conflict algorithm. Each case
     * deletes by the caller's where clause, notifies only when rows were removed, and returns the
     * count. An unmatched URI throws IllegalArgumentException.
     */
    @Override
    public final int delete(Uri uri, String where, String[] whereArgs) {
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItemV2_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                // The where clause and its arguments are passed through unchanged. Under SQLite a
                // null where removes every row of the table, so a caller clearing one table passes
                // null here.
                long deleted = wrapper.delete("RecommendsBannerItemV2", where, whereArgs);
                // Observers are notified only when the count is positive. A delete that removes
                // nothing sends no change.
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // The count is held as a long and narrowed to int for the return value. Deleting 5
                // rows returns 5.
                return (int) deleted;
            }
            case TaskResource_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("TaskResource", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case ModuleSetting_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("ModuleSetting", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case StudyStat_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("StudyStat", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case StudyTaskInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("StudyTaskInfo", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            // Same steps as the other delete cases, applied to TaskDetailInfo with the caller's
            // selection.
            case TaskDetailInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("TaskDetailInfo", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case RankReportInfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("RankReportInfo", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case RankChangeinfo_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("RankChangeinfo", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case TaskRank_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("TaskRank", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case TaskResourceV2_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("TaskResourceV2", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case CommonTask_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("CommonTask", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            case StudyLog_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("StudyLog", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            // This is the last delete case. A table missing here still works for query and the
            // writes above but throws on delete.
            case RecommendsBannerItem_CONTENT_URI: {
                DatabaseWrapper wrapper = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase();
                long deleted = wrapper.delete("RecommendsBannerItem", where, whereArgs);
                if (deleted > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return (int) deleted;
            }
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    /**
     * Each case runs a plain single-table SQLite query with the caller's projection, selection and
     * sort order. It then attaches the request URI as the cursor's notification URI. Unlike every
     * other method here, an unmatched URI does not throw; the method simply returns null.
     */
    @Override
    public final Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor stays null when no case matches, because the switch below has no default
        // branch.
        Cursor cursor = null;
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItemV2_CONTENT_URI: {
                // The query runs on the writable connection, like the writes above. groupBy and
                // having are passed as null, so callers cannot group through this provider. Null
                // columns, selection or sortOrder fall back to SQLite's defaults: all columns, all
                // rows, unspecified order.
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RecommendsBannerItemV2", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case TaskResource_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskResource", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case ModuleSetting_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("ModuleSetting", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case StudyStat_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("StudyStat", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            // Same single-table query, against StudyTaskInfo, with the caller's arguments
            // unchanged.
            case StudyTaskInfo_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("StudyTaskInfo", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case TaskDetailInfo_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskDetailInfo", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case RankReportInfo_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RankReportInfo", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case RankChangeinfo_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RankChangeinfo", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case TaskRank_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskRank", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case TaskResourceV2_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskResourceV2", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case CommonTask_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("CommonTask", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case StudyLog_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("StudyLog", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            // This is the last table case. A new table missing here makes query return null for
            // its URI instead of throwing.
            case RecommendsBannerItem_CONTENT_URI: {
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RecommendsBannerItem", columns, selection, selectionArgs, null, null, sortOrder);
                break;
            }
        }
        // The null check covers an unmatched URI. Calling setNotificationUri on a null cursor
        // would throw NullPointerException.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        // The caller receives null for an unknown URI and must check for it before reading rows.
        return cursor;
    }

    /**
     * The name returned must equal the string passed to every FlowManager.getDatabase call above.
     * Renaming it in one place only would split the provider across two databases.
     */
    @Override
    public final String getDatabaseName() {
        return "ForceLearningNew";
    }

}
