/*
 * Holds the connection and SQL text shared by statement implementations and checks the closed flag
 * before an operation runs. Here clearBindings and reset do nothing beyond that check.
 */
package app.sql.driver;

import androidx.sqlite.SQLite;

import androidx.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class BaseStatement implements SQLiteStatement {
    /**
     * No code in this class sets this flag; whatever closes the statement must set it so that
     * checkNotClosed starts rejecting calls.
     */
    public boolean closed;
    public final SupportSQLiteDatabase connection;
    public final String sql;

    public BaseStatement(SupportSQLiteDatabase connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    public final void checkNotClosed() {
        if (closed) {
            SQLite.throwSQLiteException(21, "statement is closed");
            throw null;
        }
    }

    @Override
    public void clearBindings() {
        checkNotClosed();
    }

    @Override
    public void reset() {
        checkNotClosed();
    }
}
