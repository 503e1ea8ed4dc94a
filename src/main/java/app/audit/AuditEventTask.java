package app.audit;

import com.smartfind.app.data.AuditEvent;

import g4.k_2;

import java.util.ArrayList;

import app.util.functions.l_2;

/**
 * Audit event queries that take a row limit; {@code kind} 0 reads the most recent events,
 * any other kind deletes all but the most recent ones.
 */
public final class AuditEventTask implements l_2 {
  public final int kind;
  public final int limit;

  public AuditEventTask(final int limit, final int kind) {
    this.kind = kind;
    this.limit = limit;
  }

  @Override
  public final Object h(final Object sql) {
    // Kind 0 reads rows; every other kind, including negative values, runs the delete.
    switch (kind) {
      case 0 -> {
        int maxRows = limit;
        q1.a_2 _connection = (q1.a_2) sql;
        u4.h.e("_connection", _connection);
        String _sql = "SELECT * FROM audit_events ORDER BY timestamp DESC LIMIT ?";
        q1.c_2 _stmt = _connection.I(_sql);
        try {
          // Parameter indexes are 1-based; the limit fills the single placeholder.
          _stmt.c(1, maxRows);
          // Columns are found by name, so the column order in the table does not matter.
          int _columnIndexOfId = h4.a_2.x(_stmt, "id");
          int _columnIndexOfTimestamp = h4.a_2.x(_stmt, "timestamp");
          int _columnIndexOfType = h4.a_2.x(_stmt, "type");
          int _columnIndexOfDetail = h4.a_2.x(_stmt, "detail");
          int _columnIndexOfCorrelationId = h4.a_2.x(_stmt, "correlationId");
          var _result = new ArrayList<AuditEvent>();
          while (_stmt.E()) {
            final AuditEvent _item;
            long _tmpId = _stmt.getLong(_columnIndexOfId);
            long _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
            String _tmpType = _stmt.j(_columnIndexOfType);
            String _tmpDetail = _stmt.j(_columnIndexOfDetail);
            String _tmpCorrelationId;
            // correlationId may be null, so it is checked before reading to keep null as null.
            if (_stmt.isNull(_columnIndexOfCorrelationId)) {
              _tmpCorrelationId = null;
            } else {
              _tmpCorrelationId = _stmt.j(_columnIndexOfCorrelationId);
            }
            _item = new AuditEvent(_tmpId, _tmpTimestamp, _tmpType, _tmpDetail, _tmpCorrelationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement is closed even if reading a row throws.
          _stmt.close();
        }
      }

      default -> {
        int maxRows = limit;
        q1.a_2 _connection = (q1.a_2) sql;
        u4.h.e("_connection", _connection);
        // Keeps the newest limit rows by timestamp and deletes the rest. With limit 100 and 150
        // rows, 50 are deleted. A limit of 0 deletes every row. In SQLite a negative limit means
        // no limit, so nothing is deleted.
        String _sql = "DELETE FROM audit_events WHERE id NOT IN (SELECT id FROM audit_events ORDER BY timestamp DESC LIMIT ?)";
        q1.c_2 _stmt = _connection.I(_sql);
        try {
          _stmt.c(1, (long) maxRows);
          // A single step runs the delete; no rows come back.
          _stmt.E();
        } finally {
          _stmt.close();
        }
        return k_2.a;
      }
    }
  }
}
