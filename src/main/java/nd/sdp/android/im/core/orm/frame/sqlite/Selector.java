/*
 * Fluent builder for a SELECT on one entity's table. Conditions go into a WhereBuilder that
 * and/or/expr create on first use, while the ordering, limit and offset are held separately. The
 * where(...) methods replace any earlier condition, but and/or add to it, so call where first.
 * toSql assembles the statement with quoted table and column names, and getArgs returns the bind
 * values in the same order as the ? placeholders.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.table.Table;

public class Selector {
    protected Class<?> entityType;
    protected String tableName;
    protected WhereBuilder whereBuilder;
    protected final List<String> orderBy = new ArrayList<String>();
    /**
     * Zero means no limit; limit and offset only reach the SQL when one of them is positive.
     */
    protected int limit = 0;
    protected int offset = 0;

    private Selector(Class<?> entityType, String tableName) {
        this.entityType = entityType;
        this.tableName = tableName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null table name makes toString use the table name derived from the entity class.
     */
    public static Selector from(Class<?> entityType) {
        return new Selector(entityType, null);
    }

    public static Selector from(Class<?> entityType, String tableName) {
        return new Selector(entityType, tableName);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        builder().and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        builder().or(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder where) {
        builder().append("AND", where);
        return this;
    }

    public Selector or(WhereBuilder where) {
        builder().append("OR", where);
        return this;
    }

    public Selector expr(String expr) {
        builder().expr(expr);
        return this;
    }

    public Selector orderBy(String columnName) {
        // The name is double-quoted as an identifier, so pass a bare column name and use the
        // two-argument form to set the direction.
        orderBy.add("\"" + columnName + "\"");
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Returns an empty array when there is no condition, which matches a statement with no
     * placeholders.
     */
    public Object[] getArgs() {
        return whereBuilder == null ? new Object[0] : whereBuilder.getArgs();
    }

    /**
     * Creates an empty builder on first use, so and/or/expr work without an earlier where; the
     * first condition added this way gets no conjunction.
     */
    private WhereBuilder builder() {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        return whereBuilder;
    }

    /** The query, for the given table (null: the entity's own table). */
    public String toSql(String table, String columns) {
        StringBuilder sb = new StringBuilder("SELECT ").append(columns).append(" FROM \"")
                .append(table != null ? table : Table.getTableName(entityType)).append('"');
        // Skips WHERE when the builder holds no text, as with one that was created but never
        // filled.
        if (whereBuilder != null && whereBuilder.toString().length() > 0) {
            sb.append(" WHERE ").append(whereBuilder.toString());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sb.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        if (limit > 0 || offset > 0) {
            // SQLite needs LIMIT before OFFSET, so an offset on its own is written with LIMIT -1,
            // meaning no limit; e.g. offset(20) gives LIMIT -1 OFFSET 20.
            sb.append(" LIMIT ").append(limit > 0 ? limit : -1).append(" OFFSET ").append(offset);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toSql(tableName, "*");
    }
}
