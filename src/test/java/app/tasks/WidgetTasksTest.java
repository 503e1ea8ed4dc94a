package app.tasks;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import animation.AnimationHandler;
import animation.SpringAnimation;
import animation.SpringForce;
import emoji.MetadataRepo;
import fontload.FontRequestLoader;
import fontrequest.FontProviderHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import support.DragHelper;
import support.MetadataCallback;
import widget.SettleTracker;

@RunWith(RobolectricTestRunner.class)
public class WidgetTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View(context);
    private AnimationHandler handler;

    private SpringAnimation spring() {
        SpringAnimation a = new SpringAnimation(view, View.TRANSLATION_X, new SpringForce(100f, 1500f, 0.5f));
        handler.callbacks.add(a);
        return a;
    }

    private void frame() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        new TaskRunnable(9, handler).run();
    }

    @Test
    public void springFrames() {
        handler = SpringAnimation.getAnimationHandler();
        spring();
        frame(); // the first frame records the time only
        assertEquals(0f, view.getTranslationX(), 0f);
        frame();
        assertTrue(view.getTranslationX() > 0f && view.getTranslationX() < 100f);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS); // next frames come through the Choreographer
        assertEquals(100f, view.getTranslationX(), 0f);
        assertTrue(handler.callbacks.isEmpty());

        SpringAnimation retarget = spring();
        frame();
        retarget.pendingPosition = 50f;
        frame();
        assertEquals(50.0, retarget.spring.finalPosition, 0.0);
        assertEquals(Float.MAX_VALUE, retarget.pendingPosition, 0f);
        assertTrue(view.getTranslationX() < 100f);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(50f, view.getTranslationX(), 0f);

        SpringAnimation end = spring();
        frame();
        end.endRequested = true;
        end.pendingPosition = 20f;
        frame();
        assertEquals(20f, view.getTranslationX(), 0f);
        assertTrue(handler.callbacks.isEmpty());
    }

    @Test
    public void sideSheetSettleStep() {
        SideSheetBehavior behavior = new SideSheetBehavior();
        SettleTracker tracker = new SettleTracker(behavior, view);
        behavior.state = 2;
        tracker.targetState = 3;
        behavior.dragHelper = new DragHelper(view, 200);
        new TaskRunnable(10, tracker).run(); // still moving: another step is posted
        assertTrue(tracker.settlePosted);
        assertEquals(2, behavior.state);
        behavior.dragHelper = null;
        new TaskRunnable(10, tracker).run(); // settled: the target state is set
        assertFalse(tracker.settlePosted);
        assertEquals(3, behavior.state);
    }

    private String loadFont(int resultCode, String uri) {
        List<String> out = new ArrayList<>();
        FontRequestLoader loader = new FontRequestLoader(context, null, new FontProviderHelper() {
            @Override
            public FontsContractCompat.FontFamilyResult fetchFonts(Context c, FontRequest r) {
                return new FontsContractCompat.FontFamilyResult(0, new FontsContractCompat.FontInfo[]{
                        new FontsContractCompat.FontInfo(Uri.parse(uri), 0, 400, false, resultCode)});
            }
        });
        loader.loadCallback = new MetadataCallback() {
            @Override
            public void onLoaded(MetadataRepo repo) {
                out.add("loaded");
            }

            @Override
            public void onFailed(Throwable error) {
                out.add(error.getMessage());
            }
        };
        new TaskRunnable(12, loader).run();
        assertNull(loader.loadCallback); // cleaned up
        return String.join(",", out);
    }

    @Test
    public void fontLoadFailures() {
        assertEquals("fetchFonts result is not OK. (1)", loadFont(1, "file:///x.ttf"));
        assertEquals("Unable to open file.", loadFont(0, "file:///missing/x.ttf"));
    }
}
