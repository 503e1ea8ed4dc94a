/*
 * Selects audit_events rows whose type equals the given value, newest timestamp first and capped
 * at limit rows, and maps each row to an entry in a list of AuditEvent. The connection arrives as
 * the Transform argument, and the prepared statement is closed in a finally block whatever the
 * outcome.
 */
package app.audit;

import com.smartfind.app.data.AuditEvent;

import java.util.ArrayList;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.util.functions.Transform;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the most recent audit events of one type.
 */
public final class EventsByTypeQuery implements Transform {
  public final String type;
  public final int limit;

  public EventsByTypeQuery(final String type, final int limit) {
    this.type = type;
    this.limit = limit;
  }

  @Override
  public final Object invoke(final Object argument) {
    String name = type;
    int maxRows = limit;
    SQLiteConnection _connection = (SQLiteConnection) argument;
    Intrinsics.checkNotNullParameter(_connection, "_connection");
    String _sql = "SELECT * FROM audit_events WHERE type = ? ORDER BY timestamp DESC LIMIT ?";
    SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // The type fills the first placeholder.
      _stmt.bindText(1, name);
      // The limit binds the second placeholder. With limit 2 and five matching rows only the two
      // latest come back, and limit 0 gives an empty list.
      _stmt.bindLong(2, maxRows);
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
        // correlationId is checked for NULL and becomes a null field; type and detail are read as
        // text without that check.
        if (_stmt.isNull(_columnIndexOfCorrelationId)) {
          _tmpCorrelationId = null;
        } else {
          _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId);
        }
        _item = new AuditEvent(_tmpId, _tmpTimestamp, _tmpType, _tmpDetail, _tmpCorrelationId);
        _result.add(_item);
      }
      // Returns an empty list, not null, when no row matches.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
