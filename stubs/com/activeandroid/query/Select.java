// Stand-in for ActiveAndroid (com.activeandroid, not on Maven Central): only what the callers use.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
