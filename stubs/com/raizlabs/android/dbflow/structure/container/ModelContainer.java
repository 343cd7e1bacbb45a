// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.structure.container;

public interface ModelContainer<TModel, DataClass> {

    TModel toModel();

    Object getValue(String key);

    String getStringValue(String key);

    int getIntValue(String key);

    long getLngValue(String key);

    boolean getBoolValue(String key);

    void put(String columnName, Object value);

    void putDefault(String columnName);

    BaseModelContainer getInstance(Object inValue, Class<?> columnClass);

    Class<TModel> getTable();
}
