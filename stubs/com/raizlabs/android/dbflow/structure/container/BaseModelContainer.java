// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.LinkedHashMap;
import java.util.Map;

/** Column values of one row of a table, keyed by column name. */
public abstract class BaseModelContainer<TModel, DataClass> implements ModelContainer<TModel, DataClass> {
    protected final Class<TModel> table;
    protected final Map<String, Object> data = new LinkedHashMap<>();

    public BaseModelContainer(Class<TModel> table) {
        this.table = table;
    }

    @Override
    public Class<TModel> getTable() {
        return table;
    }

    @Override
    public Object getValue(String key) {
        return data.get(key);
    }

    @Override
    public String getStringValue(String key) {
        Object value = data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public int getIntValue(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : value instanceof Boolean ? ((Boolean) value ? 1 : 0) : 0;
    }

    @Override
    public long getLngValue(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    @Override
    public boolean getBoolValue(String key) {
        Object value = data.get(key);
        return value instanceof Boolean ? (Boolean) value : getIntValue(key) == 1;
    }

    @Override
    public void put(String columnName, Object value) {
        data.put(columnName, value);
    }

    @Override
    public void putDefault(String columnName) {
        data.put(columnName, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseModelContainer getInstance(Object inValue, Class<?> columnClass) {
        if (inValue instanceof BaseModelContainer) {
            return (BaseModelContainer) inValue;
        }
        if (inValue instanceof Map) {
            ForeignKeyContainer container = new ForeignKeyContainer(columnClass);
            container.data.putAll((Map) inValue);
            return container;
        }
        return null;
    }

    /** Loads the row whose columns equal the values held here. */
    public TModel load() {
        ConditionGroup conditions = ConditionGroup.clause();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            conditions.and(new Property<Object>(table, entry.getKey()).eq(entry.getValue()));
        }
        return new Select().from(table).where(conditions).querySingle();
    }

    @Override
    public TModel toModel() {
        return FlowManager.getContainerAdapter(table).toModel(this);
    }
}
