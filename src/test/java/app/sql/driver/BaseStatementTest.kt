package app.sql.driver

import android.database.SQLException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseStatementTest {
    @Test
    fun aClosedStatementRefusesClearBindingsAndReset() {
        val statement = object : BaseStatement(null, "SELECT 1") {
            override fun bindBlob(index: Int, value: ByteArray) {}
            override fun bindDouble(index: Int, value: Double) {}
            override fun bindLong(index: Int, value: Long) {}
            override fun bindText(index: Int, value: String) {}
            override fun bindNull(index: Int) {}
            override fun getBlob(index: Int) = ByteArray(0)
            override fun getDouble(index: Int) = 0.0
            override fun getLong(index: Int) = 0L
            override fun getText(index: Int) = ""
            override fun isNull(index: Int) = true
            override fun getColumnCount() = 0
            override fun getColumnName(index: Int) = ""
            override fun getColumnType(index: Int) = 0
            override fun step() = false
            override fun close() {}
        }
        statement.clearBindings()
        statement.reset()
        statement.closed = true
        for (call in listOf(statement::clearBindings, statement::reset)) {
            assertEquals("Error code: 21, message: statement is closed", assertThrows(SQLException::class.java) { call() }.message)
        }
    }
}
