// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** An SQL function over properties, usable as a select column. */
public class Method extends Property {

    public Method(String methodName, IProperty... properties) {
        super(null, new NameAlias(methodName + "(" + join(properties) + ")"));
    }

    public static Method count(IProperty... properties) {
        return new Method("COUNT", properties);
    }

    public static Method max(IProperty... properties) {
        return new Method("MAX", properties);
    }

    public static Method sum(IProperty... properties) {
        return new Method("SUM", properties);
    }

    private static String join(IProperty... properties) {
        if (properties.length == 0) {
            return "*";
        }
        StringBuilder builder = new StringBuilder();
        for (IProperty property : properties) {
            builder.append(builder.length() > 0 ? "," : "").append(property.getQuery());
        }
        return builder.toString();
    }
}
