/*
 * Defines the typed column properties for the ModuleSetting table and resolves column names to
 * them for queries and for content provider lookups through PROPERTY_CONVERTER. The order in
 * getAllColumnProperties matches the table and the adapter's bindings.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ModuleSetting_Table {
    /**
     * did and userId are LongProperty and status is IntProperty, matching the long and int model
     * fields read in loadFromCursor; name and type are text.
     */
    public static final LongProperty did = new  LongProperty(ModuleSetting.class, "did");

    public static final LongProperty userId = new  LongProperty(ModuleSetting.class, "userId");

    public static final Property<String> name = new Property<String>(ModuleSetting.class, "name");

    public static final IntProperty status = new  IntProperty(ModuleSetting.class, "status");

    public static final Property<String> type = new Property<String>(ModuleSetting.class, "type");

    public ModuleSetting_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new array on each call, in table order did, userId, name, status, type.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did,userId,name,status,type};
    }

    public static BaseProperty getProperty(String columnName) {
        // Names are quoted before matching, so "status" and "`status`" both resolve. Any other
        // string, including one with different letter case, falls to the default and throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`did`": {
                return did;
            }
            case "`userId`": {
                return userId;
            }
            case "`name`": {
                return name;
            }
            case "`status`": {
                return status;
            }
            case "`type`": {
                return type;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Forwards to getProperty, so it accepts the same names and fails the same way on unknown
     * ones.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public IProperty fromName(String columnName) {
                return ModuleSetting_Table.getProperty(columnName);
            }
    };
}
