package app.tasks;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import android.content.IntentSender.SendIntentException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult;
import androidx.lifecycle.*;
import appcompat.BaseActivity;
import callbacks.DeliveryHandle;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import result.CallbackAndContract;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    public static class Rec extends BaseActivity {
        int recreated;
        public void recreate() { recreated++; }
    }

    @Test
    public void callbackRunnableKinds() {
        var r = new ActivityResultRegistry();
        List<Object> got = new ArrayList<>();
        r.rcToKey.put(1, "a");
        r.rcToKey.put(2, "b");
        r.keyToCallback.put("a", new CallbackAndContract(got::add, new StartIntentSenderForResult()));
        r.launchedKeys.add("a");
        // code 0 unknown; "a" takes one result; "b" (no callback) keeps the last
        for (int rc = 0; rc < 6; rc++) {
            new CallbackRunnable(rc % 3, 0, r, new SynchronousResult<>(rc)).run();
        }
        assertEquals(5, r.parsedPendingResults.get("b"));
        r.launchedKeys.add("a");
        var e = new SendIntentException();
        new CallbackRunnable(1, 1, r, e).run();
        new CallbackRunnable(5, 7, new DeliveryHandle((c, p) -> got.add(c + "" + p)), "p").run();
        var failed = (ActivityResult) got.get(1);
        assertEquals(0, failed.getResultCode());
        assertSame(e, failed.getData().getExtras().get(StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION));
        assertEquals(List.of(1, failed, "5p"), got);
    }

    @Test
    public void taskRunnableKinds() {
        var a = Robolectric.setupActivity(Rec.class);
        List<Object> ran = new ArrayList<>();
        DrawDeferredExecutor ex = new DrawDeferredExecutor(a), late = new DrawDeferredExecutor(a);
        ex.execute(() -> ran.add("a"));
        ShadowLooper.idleMainLooper(1, SECONDS);
        var vto = a.getWindow().getDecorView().getViewTreeObserver();
        vto.addOnDrawListener(ex);
        ex.drawPending = late.drawPending = true;
        ex.execute(() -> ran.add("b"));
        ex.execute(() -> ran.add("c"));
        vto.dispatchOnDraw();
        a.fullyDrawnReporter.getValue().fullyDrawnReported();
        ex.execute(() -> ran.add("d"));
        vto.dispatchOnDraw();
        ShadowLooper.idleMainLooper(11, SECONDS);
        ex.pendingAction = () -> ran.add("e"); // no longer listening
        vto.dispatchOnDraw();
        late.onDraw();
        assertFalse(late.drawPending);
        var p = new PendingRunner(ran::add);
        p.submit(() -> ran.add("f"));
        p.submit(() -> ran.add("g"));
        ((Runnable) ran.remove(3)).run();
        assertEquals(List.of("a", "c", "d", "f", "g"), ran);
        var o = new ProcessLifecycleOwner();
        o.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        o.pauseSent = o.stopSent = false;
        for (int i = 0; i < 3; i++) { // ON_STOP only after ON_PAUSE
            o.resumedCounter = i == 0 ? 1 : 0;
            o.startedCounter = i == 1 ? 1 : 0;
            new TaskRunnable(2, o).run();
            assertEquals(Lifecycle.State.values()[4 - i], o.registry.getCurrentState());
            assertEquals(i == 2, o.stopSent);
        }
        new TaskRunnable(3, a).run();
        a.finish();
        new TaskRunnable(3, a).run();
        assertEquals(1, a.recreated);
        new TaskRunnable(6, new View(a)).run();
        assertTrue(Shadows.shadowOf(a.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }
}
