package app.audit;

import com.smartfind.app.data.AuditEvent;
import com.smartfind.app.data.AuditEventDao;

import g4.k_2;

import k1.o_2;
import k1.w_2;

/**
 * Room-backed implementation of {@link AuditEventDao}.
 */
public final class AuditEventStore implements AuditEventDao {
  public final w_2 database;

  public AuditEventStore(w_2 database) {
    this.database = database;
  }

  @Override
  public final Object insert(final AuditEvent event, final k4.c_2 continuation) {
    // Writes pass false, true to h4.a_2.L, while every read passes true, false.
    return h4.a_2.L(database, continuation, new o_2(this, event), false, true);
  }

  @Override
  public final Object pruneOldEvents(final int keepCount, final k4.c_2 continuation) {
    // Kind 1 selects the delete branch, so the newest keepCount rows stay.
    Object _result = h4.a_2.L(database, continuation, new AuditEventTask(keepCount, 1), false, true);
    // The suspension marker passes through unchanged; once the task is done, its value is replaced
    // with k_2.a.
    return _result == l4.a_2.COROUTINE_SUSPENDED ? _result : k_2.a;
  }

  @Override
  public final Object getByType(final String type, final int limit, final k4.c_2 continuation) {
    return h4.a_2.L(database, continuation, new EventsByTypeQuery(type, limit), true, false);
  }

  @Override
  public final Object getRecent(final int limit, final k4.c_2 continuation) {
    // Kind 0 selects the read branch of the same task class.
    return h4.a_2.L(database, continuation, new AuditEventTask(limit, 0), true, false);
  }

  @Override
  public final Object getCount(final k4.c_2 continuation) {
    return h4.a_2.L(database, continuation, new a5.g_2(7), true, false);
  }

  @Override
  public final Object deleteAll(final k4.c_2 continuation) {
    Object _result = h4.a_2.L(database, continuation, new a5.g_2(8), false, true);
    return _result == l4.a_2.COROUTINE_SUSPENDED ? _result : k_2.a;
  }
}
