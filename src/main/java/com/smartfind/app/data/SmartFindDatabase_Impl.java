package com.smartfind.app.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.sqlite.SQLiteConnection;

import app.audit.AuditEventStore;
import app.audit.SmartFindOpenDelegate;

/**
 * The implementation of {@link SmartFindDatabase} that Room.databaseBuilder finds by name, written by
 * hand in place of room-compiler's output.
 */
public final class SmartFindDatabase_Impl extends SmartFindDatabase {
    private final AuditEventStore auditEventStore = new AuditEventStore(this);

    @Override
    protected RoomOpenDelegateMarker createOpenDelegate() {
        return new SmartFindOpenDelegate(this);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "audit_events");
    }

    @Override
    public void clearAllTables() {
        performClear(false, "audit_events");
    }

    @Override
    public AuditEventDao auditEventDao() {
        return auditEventStore;
    }

    /** Hands Room's protected open hook on to SmartFindOpenDelegate.onOpen. */
    public void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
