/*
 * Writes one AuditEvent into audit_events as a single prepared INSERT on a connection the caller
 * supplies, binding the five columns in the table's order and returning Unit.
 */
package app.audit;

import com.smartfind.app.data.AuditEvent;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.util.functions.Transform;

import kotlin.Unit;

/**
 * Inserts one audit event on the connection it is given; an id of 0 lets the autoincrement key
 * assign a new id.
 */
public final class AuditInsertTask implements Transform {
  public final AuditEvent event;

  public AuditInsertTask(final AuditEvent event) {
    this.event = event;
  }

  @Override
  public final Object invoke(final Object connection) {
    // The statement is prepared on each call and closed in the finally block, so a failed bind or
    // step still releases it.
    SQLiteStatement stmt = ((SQLiteConnection) connection).prepare(
        "INSERT INTO audit_events (id, timestamp, type, detail, correlationId) VALUES (nullif(?, 0), ?, ?, ?, ?)");
    try {
      stmt.bindLong(1, event.getId());
      stmt.bindLong(2, event.getTimestamp());
      stmt.bindText(3, event.getType());
      stmt.bindText(4, event.getDetail());
      // A null correlationId is written as SQL NULL through bindNull.
      if (event.getCorrelationId() == null) {
        stmt.bindNull(5);
      } else {
        stmt.bindText(5, event.getCorrelationId());
      }
      stmt.step();
    } finally {
      stmt.close();
    }
    return Unit.INSTANCE;
  }
}
