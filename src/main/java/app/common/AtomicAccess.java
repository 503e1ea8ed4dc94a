package app.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.smartfind.app.MainActivity;

import app.util.concurrent.ListenerEntry;
import app.util.concurrent.ResultFuture;
import app.util.concurrent.WaitNode;

/**
 * Field access of a ResultFuture and its wait nodes; also plans the next numbers check.
 */
public abstract class AtomicAccess {
    /** 180 days in milliseconds, the same period that the start-up check uses. */
    public static final long CHECK_INTERVAL_MS = 15552000000L;

    public abstract void setNext(WaitNode waiter, WaitNode next);

    public abstract void setThread(WaitNode waiter, Thread thread);

    public abstract boolean casStatus(ResultFuture future, ListenerEntry expect);

    public abstract boolean casValue(ResultFuture future, Object expect, Object update);

    public abstract boolean casTail(ResultFuture future, WaitNode expect, WaitNode update);

    /** Opens the main screen again in 180 days, so its start-up check asks for the numbers. */
    public static void scheduleNextCheck(Context context) {
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        context.getSystemService(AlarmManager.class).set(AlarmManager.RTC, System.currentTimeMillis() + CHECK_INTERVAL_MS, intent);
    }
}
