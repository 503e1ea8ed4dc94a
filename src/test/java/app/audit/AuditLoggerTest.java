package app.audit;

import static org.junit.Assert.*;

import android.content.Context;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.driver.AndroidSQLiteDriver;
import com.smartfind.app.data.AuditEvent;
import com.smartfind.app.data.AuditEventDao;
import com.smartfind.app.data.SmartFindDatabase;
import com.smartfind.app.data.SmartFindDatabase_Impl;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuditLoggerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AuditEventDao dao;

    @SuppressWarnings("unchecked")
    private static <T> T await(Function2<Object, Continuation, Object> call) throws Exception {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) call);
    }

    /** Waits (bounded) for the logger's background writes to leave {@code count} rows. */
    private List<AuditEvent> awaitRows(int count) throws Exception {
        for (int i = 0; i < 200 && this.<Integer>await((s, c) -> dao.getCount(c)) != count; i++) {
            Thread.sleep(25);
        }
        return await((s, c) -> dao.getRecent(1000, c));
    }

    private void insert(String type, long timestamp) throws Exception {
        AuditEvent event = new AuditEvent(0, timestamp, type, "d", null);
        await((s, c) -> dao.insert(event, c));
    }

    @Before
    public void setUp() throws Exception {
        dao = SmartFindDatabase.getDatabase(ctx).auditEventDao();
        await((s, c) -> dao.deleteAll(c));
    }

    @Test
    public void eventsArriveWithTheirFieldsAndNumbersAreMasked() throws Exception {
        AuditLogger.insertEvent(ctx, "TRIGGER_SUPPRESSED", "cooldown", "sms-7");
        AuditLogger.insertEvent(ctx, "AUTH_FAILED", "keyword", 8);
        List<AuditEvent> events = awaitRows(2);
        assertEquals(2, events.size());
        AuditEvent suppressed = events.get(events.get(0).getType().equals("AUTH_FAILED") ? 1 : 0);
        AuditEvent failed = events.get(events.indexOf(suppressed) ^ 1);
        assertEquals("TRIGGER_SUPPRESSED", suppressed.getType());
        assertEquals("cooldown", suppressed.getDetail());
        assertEquals("sms-7", suppressed.getCorrelationId());
        assertEquals("keyword", failed.getDetail());
        assertNull(failed.getCorrelationId());

        assertEquals("***4567", AuditLogger.maskNumber("+1 (555) 123-4567"));
        assertEquals("***", AuditLogger.maskNumber("12-34"));
    }

    @Test
    public void pastSixHundredRowsTheNewestFiveHundredStay() throws Exception {
        for (int i = 1; i <= 600; i++) insert("OLD", i);
        AuditLogger.insertEvent(ctx, "NEW", "last", null);
        List<AuditEvent> events = awaitRows(500);
        assertEquals(500, events.size());
        assertEquals("NEW", events.get(0).getType());
        assertEquals(102, events.get(499).getTimestamp());
    }

    @Test
    public void getByTypeMatchesExactlyNewestFirstWithinLimit() throws Exception {
        insert("X", 1);
        insert("X", 3);
        insert("XY", 5);
        insert("x", 6);
        insert("X", 2);
        List<AuditEvent> events = await((s, c) -> dao.getByType("X", 2, c));
        List<Long> timestamps = new ArrayList<>();
        for (AuditEvent e : events) timestamps.add(e.getTimestamp());
        assertEquals(List.of(3L, 2L), timestamps);
    }

    @Test
    public void validateSchemaRefusesADifferingTable() throws Exception {
        SmartFindOpenDelegate delegate =
                new SmartFindOpenDelegate((SmartFindDatabase_Impl) SmartFindDatabase.getDatabase(ctx));
        SQLiteConnection conn = new AndroidSQLiteDriver().open(":memory:");
        delegate.createAllTables(conn);
        assertTrue(delegate.onValidateSchema(conn).isValid);
        SQLite.execSQL(conn, "DROP TABLE audit_events");
        SQLite.execSQL(conn, "CREATE TABLE audit_events (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " timestamp INTEGER NOT NULL, type TEXT NOT NULL, detail TEXT, correlationId TEXT)");
        assertFalse(delegate.onValidateSchema(conn).isValid);
        conn.close();
    }
}
