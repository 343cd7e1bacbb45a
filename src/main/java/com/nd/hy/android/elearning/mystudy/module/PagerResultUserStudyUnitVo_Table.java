/*
 * Declares the five column properties of pager_result_user_study_unit_vo and resolves a column
 * name to its property. getProperty adds backquotes when needed and then matches the name exactly,
 * so "did" and "`did`" both resolve while unknown names throw IllegalArgumentException.
 * PROPERTY_CONVERTER exposes the same lookup to DBFlow's content provider layer.
 * getAllColumnProperties returns the columns in the order the adapter binds them.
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

public final class PagerResultUserStudyUnitVo_Table {

    /**
     * Content provider name lookups go through getProperty, so an unknown name throws the same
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
     * Typed as a list, but stored as TEXT through UserStudyUnitVo.ListConverter in the adapter.
     */
    public static final Property<List<UserStudyUnitVo>> items = new Property<List<UserStudyUnitVo>>(PagerResultUserStudyUnitVo.class, "items");

    /**
     * The count column holds the model's total count.
     */
    public static final IntProperty count = new IntProperty(PagerResultUserStudyUnitVo.class, "count");

    public static final Property<String> did = new Property<String>(PagerResultUserStudyUnitVo.class, "did");

    /**
     * A string property, unlike the int status column of pager_result_registrations.
     */
    public static final Property<String> status = new Property<String>(PagerResultUserStudyUnitVo.class, "status");

    public static final Property<String> unitType = new Property<String>(PagerResultUserStudyUnitVo.class, "unitType");

    public PagerResultUserStudyUnitVo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, in the order of the insert and creation queries.
        return new IProperty[]{items, count, did, status, unitType};
    }

    public static BaseProperty getProperty( String columnName) {
        // quoteIfNeeded wraps a bare name in backquotes, so "unitType" becomes "`unitType`" and
        // returns unitType.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`items`":{
                return items;
            }

            case "`count`":{
                return count;
            }

            case "`did`":{
                return did;
            }

            case "`status`":{
                return status;
            }

            case "`unitType`":{
                return unitType;
            }

            default:{
                // Also reached by a case variant such as "unittype", because string switch
                // matching is exact.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        
        }
    }
}
