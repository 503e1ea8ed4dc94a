/*
 * Runs one whole-table statement on audit_events. Kind 7 returns the row count as an Integer, and
 * any other kind deletes every row and returns Unit.
 */
package app.audit;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.util.functions.Transform;

import kotlin.Unit;

/**
 * Whole-table audit task: {@code kind} 7 counts the rows of audit_events, 8 deletes them all.
 */
public final class AuditTableTask implements Transform {
  public final int kind;

  public AuditTableTask(final int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(final Object connection) {
    SQLiteStatement stmt = ((SQLiteConnection) connection).prepare(
        kind == 7 ? "SELECT COUNT(*) FROM audit_events" : "DELETE FROM audit_events");
    try {
      boolean hasRow = stmt.step();
      if (kind != 7) return Unit.INSTANCE;
      // COUNT(*) gives exactly one row, so 12 stored events make step() true and return 12. The 0
      // branch covers a step that yields no row.
      return hasRow ? (int) stmt.getLong(0) : 0;
    } finally {
      stmt.close();
    }
  }
}
