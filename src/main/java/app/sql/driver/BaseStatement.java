package app.sql.driver;

import p.x_2;

import q1.c_2;

import r1.a_2;

/**
 * Keeps the connection and SQL text. After closed is set, d and reset are rejected.
 */
public abstract class BaseStatement implements c_2 {
    public boolean closed;
    public final a_2 connection;
    public final String sql;

    public BaseStatement(a_2 connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    /**
     * Runs first in d and reset, before any other work.
     */
    public final void checkNotClosed() {
        if (closed) {
            x_2.Y("statement is closed", 21);
            throw null;
        }
    }

    @Override
    public void d() {
        checkNotClosed();
    }

    @Override
    public void reset() {
        checkNotClosed();
    }
}
