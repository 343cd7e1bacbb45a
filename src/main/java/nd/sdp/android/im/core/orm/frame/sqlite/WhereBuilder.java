/*
 * Accumulates the clause text in one buffer and the bind values in a list. Each condition gets a
 * quoted column, an upper-cased operator and ? placeholders. A conjunction is only added after
 * existing text, so the first condition stands alone. A nested builder is wrapped in brackets and
 * its arguments are copied after ours, which keeps placeholders and arguments in the same order.
 * Values go through toArg before they are stored.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds a where clause; values are kept apart as bind arguments.
 */
public class WhereBuilder {
    private final StringBuilder mSql = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<Object>();

    private WhereBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        // With no text yet the conjunction is dropped, so b().and(...) starts the clause cleanly.
        return append(mSql.length() == 0 ? null : "AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(mSql.length() == 0 ? null : "OR", columnName, op, value);
    }

    /**
     * The text goes in as given and adds no arguments, so it must not contain ? placeholders.
     */
    public WhereBuilder expr(String expr) {
        mSql.append(mSql.length() == 0 ? "" : " ").append(expr);
        return this;
    }

    /** Joins another builder's clause, in brackets, with conj (AND/OR). */
    public WhereBuilder append(String conj, WhereBuilder other) {
        if (mSql.length() > 0) {
            mSql.append(' ').append(conj).append(' ');
        }
        // The brackets keep the other clause's own AND/OR grouping intact inside this one.
        mSql.append('(').append(other.toString()).append(')');
        for (Object arg : other.getArgs()) {
            mArgs.add(arg);
        }
        return this;
    }

    /**
     * Counts bind arguments, not conditions: an IN over three items counts three, and a null test
     * counts none.
     */
    public int getWhereItemSize() {
        return mArgs.size();
    }

    public Object[] getArgs() {
        return mArgs.toArray();
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            mSql.append(' ').append(conj).append(' ');
        }
        // The operator is trimmed and upper-cased, so ' in ' and 'IN' both take the list branch.
        String o = op.trim().toUpperCase();
        mSql.append('"').append(columnName).append('"');
        // A null value binds nothing: '=' gives IS NULL, and every other operator gives IS NOT
        // NULL.
        if (value == null) {
            mSql.append("=".equals(o) ? " IS NULL" : " IS NOT NULL");
            return this;
        }
        if ("IN".equals(o) || "NOT IN".equals(o)) {
            // A Collection is used as it is. Arrays, including primitive ones, are unpacked by
            // reflection, and any other value becomes a one-item list; e.g. new int[]{1,2} gives '
            // IN (?,?)' with the arguments 1 and 2.
            Collection<?> items = value instanceof Collection ? (Collection<?>) value : toList(value);
            mSql.append(' ').append(o).append(" (");
            int i = 0;
            for (Object item : items) {
                mSql.append(i++ == 0 ? "?" : ",?");
                mArgs.add(toArg(item));
            }
            mSql.append(')');
            return this;
        }
        mSql.append(' ').append(o).append(" ?");
        mArgs.add(toArg(value));
        return this;
    }

    private static List<Object> toList(Object array) {
        List<Object> list = new ArrayList<Object>();
        if (array.getClass().isArray()) {
            int n = java.lang.reflect.Array.getLength(array);
            for (int i = 0; i < n; i++) {
                list.add(java.lang.reflect.Array.get(array, i));
            }
        } else {
            list.add(array);
        }
        return list;
    }

    /**
     * Maps values to what SQLite can bind: true becomes 1, a Date becomes epoch milliseconds, and
     * an enum becomes its toString; other values pass through unchanged.
     */
    static Object toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        if (value instanceof Enum) {
            return value.toString();
        }
        return value;
    }

    @Override
    public String toString() {
        return mSql.toString();
    }
}
