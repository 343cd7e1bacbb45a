/*
 * Exposes the downloads table through a content provider whose authority is built from the app's
 * package name at runtime. setupAuthority must run before any request, since it fills AUTHORITY
 * and BASE_URI and registers the two URI patterns; until then the matcher knows no patterns and
 * getQueryParams rejects every URI. getQueryParams turns a matched URI into the table, id column,
 * ordering and selection for the base class, and the overridden operations here forward to it
 * unchanged.
 */
package com.nd.android.sdp.dm.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.nd.android.sdp.dm.provider.base.BaseContentProvider;
import com.nd.sdp.imapp.fix.Hack;

public class DownloadProvider extends BaseContentProvider {

    private static final String TAG = DownloadProvider.class.getSimpleName();

    // ======= BEGIN DEFAULT CONTENT DEFINITION ============

    public static String AUTHORITY;

    public static String BASE_URI;

    private static final UriMatcher URI_MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);

    /**
     * Match codes: 0 for the whole table and 1 for a single row addressed by id.
     */
    private static final int URI_INDICATOR_DOWNLOADS_DIR = 0;
    private static final int URI_INDICATOR_DOWNLOADS_ITEM = 1;

    public DownloadProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Setup the authority.
     */
    public static void setupAuthority(Context context) {
        AUTHORITY = context.getPackageName() + ".provider";
        BASE_URI = "content://" + AUTHORITY;
        URI_MATCHER.addURI(AUTHORITY, "downloads", URI_INDICATOR_DOWNLOADS_DIR);
        // In a UriMatcher pattern, # matches only a numeric segment, so downloads/42 matches while
        // downloads/abc gets NO_MATCH.
        URI_MATCHER.addURI(AUTHORITY, "downloads/#", URI_INDICATOR_DOWNLOADS_ITEM);
    }

    // ======= END DEFAULT CONTENT DEFINITION ============

    @Override
    protected SQLiteOpenHelper createSqLiteOpenHelper() {
        return DownloadDbHelper.getInstance(getContext());
    }

    @Override
    protected QueryParams getQueryParams(Uri uri, String selection,
                            String[] selectionArgs) {
        QueryParams sqlBuilderArgs = new QueryParams();

        int match = URI_MATCHER.match(uri);
        switch (match) {
            // Both match codes share the table setup; only the item case adds an id filter.
            case URI_INDICATOR_DOWNLOADS_ITEM:
            case URI_INDICATOR_DOWNLOADS_DIR: {
                sqlBuilderArgs.table = "downloads";
                sqlBuilderArgs.idColumn = "_id";
                sqlBuilderArgs.tables = "downloads";
                sqlBuilderArgs.orderBy = "downloads._id";
                String key = null;
                switch (match) {
                    case URI_INDICATOR_DOWNLOADS_ITEM:
                        // For downloads/42, key is 42; the numeric-only pattern is what limits
                        // what gets concatenated into the SQL.
                        key = uri.getLastPathSegment();
                        break;
                }
                if (key != null) {
                    // The caller's selection is wrapped in parentheses so that an OR inside it
                    // cannot widen the id filter: downloads/42 with state=1 yields
                    // downloads._id=42 and (state=1).
                    if (selection != null)
                        sqlBuilderArgs.selection = sqlBuilderArgs.table + "."
                                + sqlBuilderArgs.idColumn + "=" + key + " and ("
                                + selection + ")";
                    else
                        sqlBuilderArgs.selection = sqlBuilderArgs.table + "."
                                + sqlBuilderArgs.idColumn + "=" + key;
                } else {
                    // Table URIs pass the caller's selection through unchanged, including null.
                    sqlBuilderArgs.selection = selection;
                }

                break;
            }
            default: {
                // Any URI outside the two registered patterns ends here, including every URI
                // before setupAuthority has run.
                throw new IllegalArgumentException("The uri '" + uri
                        + "' is not supported by this ContentProvider");
            }
        }

        return sqlBuilderArgs;
    }

    @Override
    protected boolean isDebugEnabled() {
        return false;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        String type;
        switch (URI_MATCHER.match(uri)) {
            case URI_INDICATOR_DOWNLOADS_DIR:
                type = "vnd.android.cursor.dir/downloads";
                break;
            case URI_INDICATOR_DOWNLOADS_ITEM:
                type = "vnd.android.cursor.item/downloads";
                break;
            // Unlike getQueryParams, an unknown URI yields null here instead of throwing.
            default:
                type = null;
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return super.insert(uri, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, selection, selectionArgs);
    }
}
