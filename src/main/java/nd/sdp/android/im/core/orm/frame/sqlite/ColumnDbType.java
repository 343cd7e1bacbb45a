/*
 * The four SQLite storage types that a generated column can be declared as.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB;
}
