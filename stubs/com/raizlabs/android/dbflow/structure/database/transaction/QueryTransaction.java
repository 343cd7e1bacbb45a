// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class QueryTransaction<T> implements ITransaction {
    private final BaseModelQueriable<T> queriable;

    QueryTransaction(Builder<T> builder) {
        queriable = builder.queriable;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // Runs the query only; DBFlow's version hands the fetched results to callbacks.
        queriable.execute(databaseWrapper);
    }

    public static final class Builder<T> {
        final BaseModelQueriable<T> queriable;

        public Builder(BaseModelQueriable<T> queriable) {
            this.queriable = queriable;
        }

        public QueryTransaction<T> build() {
            return new QueryTransaction<>(this);
        }
    }
}
