package app.sql.driver;

import static org.junit.Assert.*;

import androidx.sqlite.*;
import androidx.sqlite.db.*;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceStateBinderTest {
    static final SupportSQLiteOpenHelper.Callback CALLBACK = new SupportSQLiteOpenHelper.Callback(1) {
        public void onCreate(SupportSQLiteDatabase db) {}
        public void onUpgrade(SupportSQLiteDatabase db, int from, int to) {}
    };

    static void check(String helperName, String open, String refused, String message) {
        var d = new ServiceStateBinder(new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper
                .Configuration.builder(RuntimeEnvironment.getApplication()).name(helperName).callback(CALLBACK).build()));
        assertTrue(d.hasConnectionPool());
        var c = d.open(open);
        SQLite.execSQL(c, "CREATE TABLE x(v)");
        SQLite.execSQL(c, "INSERT INTO x VALUES(7)");
        var s = d.open(helperName == null ? open : helperName).prepare("SELECT v FROM x");
        assertTrue(s.step());
        assertEquals(7, s.getLong(0));
        assertEquals("This driver is configured to open " + message + " was requested.",
                assertThrows(IllegalArgumentException.class, () -> d.open(refused)).getMessage());
    }

    @Test
    public void opensOnlyTheHelpersDatabase() {
        check("t.db", "/other/t.db", "u.db", "a database named 't.db' but 'u.db'");
        check(null, ":memory:", "t.db", "an in-memory database but a file-based named 't.db'");
    }
}
