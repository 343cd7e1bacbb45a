/*
 * Conditions accumulate in call order and are joined with AND, each with one '?' and one string
 * parameter in matching position. Sort columns accumulate separately. For example, addEq("a", 1)
 * then addLike("b", "x%") gives "a = ? AND b LIKE ?" with params ["1", "x%"].
 */
package com.nd.hy.android.hermes.frame.loader.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** A WHERE clause with '?' parameters (ANDed) and an ORDER BY clause for content queries. */
public class ProviderCriteria {
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mParams = new ArrayList<>();
    private final StringBuilder mOrder = new StringBuilder();

    public ProviderCriteria() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ProviderCriteria addEq(String column, Object value) {
        return add(column + " = ?", value);
    }

    public ProviderCriteria addNe(String column, Object value) {
        return add(column + " != ?", value);
    }

    public ProviderCriteria addLike(String column, Object value) {
        return add(column + " LIKE ?", value);
    }

    private ProviderCriteria add(String condition, Object value) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append(condition);
        // A Boolean becomes "1" or "0" to match integer columns. Any other value goes through
        // String.valueOf, so null becomes the text "null" rather than SQL NULL.
        mParams.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public ProviderCriteria orderBy(String column, boolean ascending) {
        // orderBy("a", true) then orderBy("b", false) gives "a ASC, b DESC".
        mOrder.append(mOrder.length() > 0 ? ", " : "").append(column).append(ascending ? " ASC" : " DESC");
        return this;
    }

    /**
     * Empty parts come back as null rather than "", the usual form for "no filter" or "no sort" in
     * query calls.
     */
    public String getWhereClause() {
        return mWhere.length() == 0 ? null : mWhere.toString();
    }

    public String[] getWhereParams() {
        return mParams.isEmpty() ? null : mParams.toArray(new String[mParams.size()]);
    }

    public String getOrderClause() {
        return mOrder.length() == 0 ? null : mOrder.toString();
    }
}
