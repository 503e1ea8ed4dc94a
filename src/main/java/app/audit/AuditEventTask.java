/*
 * Runs one of two SQL statements against audit_events on a connection Room supplies, with the row
 * limit bound as the only parameter. Kind 0 returns events newest first as a list of AuditEvent.
 * Every other kind deletes all rows outside the newest limit rows and returns Unit. Each branch
 * prepares its own statement and closes it in a finally block, so the statement is released even
 * when reading fails.
 */
package app.audit;

import com.smartfind.app.data.AuditEvent;

import kotlin.Unit;

import java.util.ArrayList;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.util.functions.Transform;

import kotlin.jvm.internal.Intrinsics;

/**
 * Audit event queries that take a row limit; {@code kind} 0 reads the most recent events,
 * any other kind deletes all but the most recent ones.
 */
public final class AuditEventTask implements Transform {
  public final int kind;
  public final int limit;

  public AuditEventTask(final int limit, final int kind) {
    this.kind = kind;
    this.limit = limit;
  }

  @Override
  public final Object invoke(final Object connection) {
    switch (kind) {
      case 0 -> {
        int maxRows = limit;
        SQLiteConnection _connection = (SQLiteConnection) connection;
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        String _sql = "SELECT * FROM audit_events ORDER BY timestamp DESC LIMIT ?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          _stmt.bindLong(1, maxRows);
          // Column positions are looked up by name in the result, so a missing column throws
          // before any row is read.
          int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
          int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
          int _columnIndexOfDetail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detail");
          int _columnIndexOfCorrelationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correlationId");
          var _result = new ArrayList<AuditEvent>();
          while (_stmt.step()) {
            final AuditEvent _item;
            long _tmpId = _stmt.getLong(_columnIndexOfId);
            long _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
            String _tmpType = _stmt.getText(_columnIndexOfType);
            String _tmpDetail = _stmt.getText(_columnIndexOfDetail);
            String _tmpCorrelationId;
            // correlationId is the only column checked for NULL, which maps to a null field; the
            // other columns are read directly.
            if (_stmt.isNull(_columnIndexOfCorrelationId)) {
              _tmpCorrelationId = null;
            } else {
              _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId);
            }
            _item = new AuditEvent(_tmpId, _tmpTimestamp, _tmpType, _tmpDetail, _tmpCorrelationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

      default -> {
        int maxRows = limit;
        SQLiteConnection _connection = (SQLiteConnection) connection;
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        // The subquery picks the ids to keep. With limit 3 and five rows, the three latest
        // timestamps survive and two rows are deleted; limit 0 keeps none and empties the table.
        String _sql = "DELETE FROM audit_events WHERE id NOT IN (SELECT id FROM audit_events ORDER BY timestamp DESC LIMIT ?)";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          _stmt.bindLong(1, maxRows);
          _stmt.step();
        } finally {
          _stmt.close();
        }
        return Unit.INSTANCE;
      }
    }
  }
}
