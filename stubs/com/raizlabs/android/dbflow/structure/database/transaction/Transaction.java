// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/** Runs its transaction on the caller's thread when execute() is called. */
public final class Transaction {
    private final ITransaction transaction;
    private final DatabaseDefinition definition;

    Transaction(Builder builder) {
        transaction = builder.transaction;
        definition = builder.definition;
    }

    public void execute() {
        definition.executeTransaction(transaction);
    }

    public static final class Builder {
        final ITransaction transaction;
        final DatabaseDefinition definition;

        public Builder(ITransaction transaction, DatabaseDefinition definition) {
            this.transaction = transaction;
            this.definition = definition;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
