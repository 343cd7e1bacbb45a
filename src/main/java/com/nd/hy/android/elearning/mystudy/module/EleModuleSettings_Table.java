/*
 * Static column handles for the ele_module_setting table, one Property per column, plus lookup by
 * column name for DBFlow queries and for content-provider code through PROPERTY_CONVERTER.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * Helper class used for indexing into the underlying {@link Property} by name and also to quote the name of the columns for the
 * SQLite query.
 */
public final class EleModuleSettings_Table {
    /**
     * Lets BaseContentProvider turn a column name into its property by delegating to getProperty,
     * so the same name rules and exceptions apply.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    /**
     * {@link Property} for {@link EleModuleSettings#module_settings}
     */
    public static final Property<List<EleMyStudySetting>> module_settings = new Property<>(EleModuleSettings.class, "module_settings");
    /**
     * {@link Property} for {@link EleModuleSettings#userId}
     */
    public static final Property<String> user_id = new Property<>(EleModuleSettings.class, "user_id");

    public EleModuleSettings_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static  BaseProperty getProperty(String columnName) {
        // The name is quoted first when needed, so both user_id and `user_id` reach the same case;
        // any other name, including a column of another table, throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`module_settings`":
                return module_settings;
            case "`user_id`":
                return user_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
    public static final IProperty[] getAllColumnProperties(){
        // Returns a new array on each call, in the table's column order.
        return new IProperty[]{module_settings, user_id};
    }
}
