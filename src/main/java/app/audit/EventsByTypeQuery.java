package app.audit;

import com.smartfind.app.data.AuditEvent;

import java.util.ArrayList;

import app.util.functions.l_2;

/**
 * Reads the most recent audit events of one type.
 */
public final class EventsByTypeQuery implements l_2 {
  public final String type;
  public final int limit;

  public EventsByTypeQuery(final String type, final int limit) {
    this.type = type;
    this.limit = limit;
  }

  @Override
  public final Object h(final Object argument) {
    String name = type;
    int maxRows = limit;
    q1.a_2 _connection = (q1.a_2) argument;
    u4.h.e("_connection", _connection);
    // The type must match exactly; results come newest first.
    String _sql = "SELECT * FROM audit_events WHERE type = ? ORDER BY timestamp DESC LIMIT ?";
    q1.c_2 _stmt = _connection.I(_sql);
    try {
      // This bind call takes the value first and the index second, unlike the limit bind below.
      _stmt.i(name, 1);
      // The limit goes to the second placeholder, after the type.
      _stmt.c(2, maxRows);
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
}
