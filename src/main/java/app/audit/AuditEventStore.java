/*
 * Implements the audit DAO by giving each operation to Room's DBUtil.performSuspending as a
 * Transform task, along with the held database and the caller's continuation. Reads pass read-only
 * true and no transaction, while writes pass read-only false and run inside a transaction. The row
 * read and the prune share AuditEventTask, chosen by its kind argument, and filtering by type uses
 * EventsByTypeQuery.
 */
package app.audit;

import com.smartfind.app.data.AuditEvent;
import com.smartfind.app.data.AuditEventDao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Room-backed implementation of {@link AuditEventDao}.
 */
public final class AuditEventStore implements AuditEventDao {
  public final RoomDatabase database;

  public AuditEventStore(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public final Object insert(final AuditEvent event, final Continuation continuation) {
    return DBUtil.performSuspending(database, false, true, new AuditInsertTask(event), continuation);
  }

  @Override
  public final Object pruneOldEvents(final int keepCount, final Continuation continuation) {
    // Kind 1 selects the delete branch of AuditEventTask. The task's result is replaced by Unit
    // unless the call suspended, in which case the suspend marker has to go back to the caller.
    Object _result = DBUtil.performSuspending(database, false, true, new AuditEventTask(keepCount, 1), continuation);
    return _result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? _result : Unit.INSTANCE;
  }

  @Override
  public final Object getByType(final String type, final int limit, final Continuation continuation) {
    return DBUtil.performSuspending(database, true, false, new EventsByTypeQuery(type, limit), continuation);
  }

  @Override
  public final Object getRecent(final int limit, final Continuation continuation) {
    return DBUtil.performSuspending(database, true, false, new AuditEventTask(limit, 0), continuation);
  }

  @Override
  public final Object getCount(final Continuation continuation) {
    return DBUtil.performSuspending(database, true, false, new AuditTableTask(7), continuation);
  }

  @Override
  public final Object deleteAll(final Continuation continuation) {
    Object _result = DBUtil.performSuspending(database, false, true, new AuditTableTask(8), continuation);
    return _result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? _result : Unit.INSTANCE;
  }
}
