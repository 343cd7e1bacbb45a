// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Map;

public class ForeignKeyContainer<TModel> extends BaseModelContainer<TModel, Map<String, Object>> {

    public ForeignKeyContainer(Class<TModel> table) {
        super(table);
    }

    public ForeignKeyContainer(BaseModelContainer<TModel, ?> container) {
        super(container.getTable());
        data.putAll(container.data);
    }

    public void put(IProperty property, Object value) {
        put(property.getNameAlias().getName(), value);
    }
}
