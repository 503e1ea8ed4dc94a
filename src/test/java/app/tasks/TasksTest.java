package app.tasks;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.IntentSender.SendIntentException;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult;
import androidx.lifecycle.Lifecycle.*;
import androidx.lifecycle.ProcessLifecycleOwner;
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
    public static class Rec extends Activity {
        int recreated;
        public void recreate() { recreated++; }
    }

    @Test
    public void callbackRunnableKinds() {
        ActivityResultRegistry r = new ActivityResultRegistry();
        List<Object> got = new ArrayList<>();
        r.rcToKey.put(1, "a");
        r.rcToKey.put(2, "b");
        r.keyToCallback.put("a", new CallbackAndContract(got::add, new StartIntentSenderForResult()));
        r.launchedKeys.add("a");
        // 0: unknown code; launched "a" takes one result; "b" has no callback: keeps the last
        for (int rc = 0; rc < 6; rc++) {
            new CallbackRunnable(rc % 3, 0, r, new SynchronousResult<>(rc)).run();
        }
        assertEquals(5, r.parsedPendingResults.get("b"));
        r.launchedKeys.add("a");
        SendIntentException e = new SendIntentException();
        new CallbackRunnable(1, 1, r, e).run();
        new CallbackRunnable(5, 7, new DeliveryHandle((code, payload) -> got.add(code + "" + payload)), "p").run();
        ActivityResult failed = (ActivityResult) got.get(1);
        assertEquals(0, failed.getResultCode());
        assertSame(e, failed.getData().getExtras().get("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"));
        assertEquals(List.of(1, failed, "5p"), got);
    }

    @Test
    public void drawDeferredExecutor() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> ran = new ArrayList<>();
        DrawDeferredExecutor ex = new DrawDeferredExecutor(a), late = new DrawDeferredExecutor(a);
        ex.execute(() -> ran.add("a"));
        ShadowLooper.idleMainLooper(1, SECONDS);
        ViewTreeObserver vto = a.getWindow().getDecorView().getViewTreeObserver();
        vto.addOnDrawListener(ex);
        ex.drawPending = late.drawPending = true;
        ex.execute(() -> ran.add("b"));
        ex.execute(() -> ran.add("c"));
        vto.dispatchOnDraw();
        a.fullyDrawnReporter.getValue().fullyDrawnReported();
        ex.execute(() -> ran.add("d"));
        vto.dispatchOnDraw();
        ShadowLooper.idleMainLooper();
        ex.pendingAction = () -> ran.add("e");
        vto.dispatchOnDraw();
        assertEquals(List.of("a", "c", "d"), ran);
        late.onDraw();
        assertTrue(late.drawPending);
        ShadowLooper.idleMainLooper(10, SECONDS);
        late.onDraw();
        assertFalse(late.drawPending);
    }

    @Test
    public void pendingRunnerLifecycleRecreateKeyboard() {
        List<Runnable> posts = new ArrayList<>();
        PendingRunner p = new PendingRunner(posts::add);
        p.submit(() -> posts.add(null));
        p.submit(() -> posts.add(null));
        posts.get(0).run();
        assertEquals(3, posts.size());

        ProcessLifecycleOwner o = new ProcessLifecycleOwner();
        o.registry.handleLifecycleEvent(Event.ON_RESUME);
        o.pauseSent = o.stopSent = false;
        for (int i = 0; i < 3; i++) { // ON_PAUSE once none is resumed, ON_STOP after it once none started
            o.resumedCounter = i == 0 ? 1 : 0;
            o.startedCounter = i == 1 ? 1 : 0;
            new TaskRunnable(2, o).run();
            assertEquals(State.values()[4 - i], o.registry.getCurrentState());
            assertEquals(i == 2, o.stopSent);
        }

        Rec a = Robolectric.buildActivity(Rec.class).setup().get();
        new TaskRunnable(3, a).run();
        a.finish();
        new TaskRunnable(3, a).run();
        assertEquals(1, a.recreated);
        new TaskRunnable(6, new View(a)).run();
        assertTrue(Shadows.shadowOf(a.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }
}
