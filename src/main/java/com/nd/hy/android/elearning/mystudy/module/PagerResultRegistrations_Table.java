/*
 * Declares the four column properties of pager_result_registrations and resolves a column name to
 * its property. getProperty adds backquotes when needed and then matches the name exactly, so
 * "count" and "`count`" both resolve while any other name throws IllegalArgumentException.
 * PROPERTY_CONVERTER offers the same lookup through DBFlow's content provider interface.
 * getAllColumnProperties lists the columns in the order the adapter binds them.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class PagerResultRegistrations_Table {

    /**
     * Content provider lookups by name go through getProperty, so an unknown name throws the same
     * exception.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER  = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName( String propertyName) {
            return getProperty(propertyName);
        }
    };

    /**
     * The count column stores the model's total count, not the length of the items list.
     */
    public static final IntProperty count = new IntProperty(PagerResultRegistrations.class, "count");

    /**
     * Typed as a list, but the adapter stores it as TEXT through Registration.ListConverter.
     */
    public static final Property<List<Registration>> items = new Property<List<Registration>>(PagerResultRegistrations.class, "items");

    public static final Property<String> user_id = new Property<String>(PagerResultRegistrations.class, "user_id");

    public static final IntProperty status = new IntProperty(PagerResultRegistrations.class, "status");

    public PagerResultRegistrations_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, in the same order as the insert and creation queries.
        return new IProperty[]{count, items, user_id, status};
    }

    public static BaseProperty getProperty( String columnName) {
        // quoteIfNeeded adds backquotes to a bare name, so the cases below need only the quoted
        // form; for example, "status" becomes "`status`" and returns status.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`count`":{
                return count;
            }

            case "`items`":{
                return items;
            }

            case "`user_id`":{
                return user_id;
            }

            case "`status`":{
                return status;
            }

            default:{
                // Also reached by a name that differs only in case, such as "Count", because
                // string switch matching is exact.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        
        }
    }
}
