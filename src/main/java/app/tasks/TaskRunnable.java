/*
 * Dispatches one of seventeen small UI, lifecycle and loading tasks, chosen by an integer kind.
 * Each kind casts the single target to the type it expects, so kind and target must be paired
 * correctly or run throws ClassCastException. The kinds cover running a deferred executor action,
 * process pause and stop dispatch, activity recreation with a reflective path for older SDKs, and
 * layout refreshes. They also cover showing the keyboard, startup checks and dialogs, one-time
 * encrypted settings creation, per-frame spring stepping, side sheet settling, an alarm run, emoji
 * font metadata loading and widget state updates. An instance keeps only kind and target, so one
 * object can be posted repeatedly.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;
import com.smartfind.app.MainActivity;
import com.smartfind.app.R;
import com.smartfind.app.SmartFindApplication;
import com.smartfind.app.service.AlarmService;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;

import animation.AnimationHandler;
import animation.DurationScaleListener;
import animation.SpringAnimation;
import animation.SpringForce;
import app.ui.DialogConfirmListener;
import app.ui.SettingsHolder;
import app.ui.SettingsManager;
import app.ui.UiState;
import appcompat.AlertParams;
import callbacks.FrameCallbackAdapter;
import collection.LookupMap;
import common.ObjectHolder;
import dialog.MaterialDialogBuilder;
import emoji.MetadataRepo;
import emoji.PairedTask;
import endicon.ClearIconDelegate;
import endicon.DropdownIconDelegate;
import fontload.FontRequestLoader;
import fontprovider.FontInfo;
import fontrequest.FontProviderHelper;
import functions.MappingFunction;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import physics.MassState;
import recreate.ActivityRecreator;
import recreate.LifecycleCheckCallbacks;
import support.DragHelper;
import support.MetadataCallback;
import trace.TraceState;
import typeface.TypefaceCompat;
import typefaceutil.TypefaceFactory;
import widget.DialogBuilder;
import widget.SettleTracker;

public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * Its runtime type must match the cast done by the chosen kind.
     */
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DrawDeferredExecutor drawDeferredExecutor = (DrawDeferredExecutor) this.target;
                Runnable runnable = drawDeferredExecutor.pendingAction;
                // This runs on the next animation frame when execute found no draw pending. The
                // action is cleared after running so neither a later frame nor onDraw runs it
                // again.
                if (runnable != null) {
                    runnable.run();
                    drawDeferredExecutor.pendingAction = null;
                    return;
                }
                return;
            case 1:
                PendingRunner pendingRunner = (PendingRunner) this.target;
                PendingRunner.runPending(pendingRunner);
                return;
            case 2:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                LifecycleRegistry registry = owner.registry;
                int resumed = owner.resumedCounter;
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP is sent only when
                // none is started and a pause was already sent, so a stop is never dispatched
                // without the pause before it.
                if (resumed == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                return;
            case 3:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone and not recreated.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = ActivityRecreator.mainHandler;
                Method method = ActivityRecreator.relaunchMethod;
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 the platform recreate is used directly. API 26 and 27 also use it
                // when the reflective relaunch method was not found.
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                if ((sdk == 26 || sdk == 27) && method == null) {
                    activity.recreate();
                    return;
                }
                // The reflective path needs a stop method, the activity token and its
                // ActivityThread. If any of these is missing, or a reflective call throws, control
                // falls through to a plain recreate below.
                if (ActivityRecreator.stopActivityMethod != null || ActivityRecreator.stopActivityCompatMethod != null) {
                    try {
                        Object token = ActivityRecreator.tokenField.get(activity);
                        if (token != null) {
                            Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                            if (activityThread != null) {
                                Application application = activity.getApplication();
                                // The lifecycle callbacks are registered before the relaunch. The
                                // PairedTask built from the application and these callbacks is
                                // posted in finally, so it is queued even when invoke throws.
                                LifecycleCheckCallbacks lifecycleCallbacks = new LifecycleCheckCallbacks(activity);
                                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                handler.post(new PairedTask(2, lifecycleCallbacks, token));
                                try {
                                    if (sdk == 26 || sdk == 27) {
                                        // On API 26 and 27 the relaunch method is invoked on the
                                        // ActivityThread with the token and fixed null, 0 and
                                        // false arguments. Other SDKs below 28 reaching this point
                                        // use recreate.
                                        method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    handler.post(new PairedTask(3, application, lifecycleCallbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                activity.recreate();
                return;
            case 4:
                MaterialButton.relayout((MaterialButton) this.target);
                return;
            case 5:
                ((CarouselLayoutManager) this.target).refreshLayout();
                return;
            case 6:
                View view = (View) this.target;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                return;
            case 7:
                MainActivity mainActivity = (MainActivity) this.target;
                // The battery optimization request is made only when the app is not already
                // exempt. A failure to start that settings screen is ignored and the checks
                // continue.
                if (!mainActivity.getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(mainActivity.getPackageName())) {
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + mainActivity.getPackageName()));
                    try {
                        mainActivity.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
                long confirmedAt = mainActivity.getViewModel().repository.prefs.getLong("numbers_confirmed_ts", 0L);
                // 15552000000 ms is 180 days (180 × 86,400,000). A stored 0, the default when the
                // key is absent, skips the prompt entirely, as does an empty number list.
                if (confirmedAt != 0 && System.currentTimeMillis() - confirmedAt >= 15552000000L) {
                    List numbers = ((UiState) mainActivity.getViewModel().uiState.getValue()).phoneNumbers;
                    if (!numbers.isEmpty()) {
                        // Numbers are joined one per line with empty prefix and suffix and no
                        // limit (-1), so the "..." truncation text is never used.
                        String joined = CollectionsKt.joinToString(numbers, "\n", "", "", -1, "...", new MappingFunction(5));
                        Object[] args = {joined};
                        MaterialDialogBuilder builder = new MaterialDialogBuilder(mainActivity);
                        AlertParams params = (AlertParams) builder.params;
                        params.title = mainActivity.getString(R.string.confirm_contacts_title);
                        params.message = mainActivity.getString(R.string.confirm_contacts_msg, args);
                        // Because the dialog is not cancelable, back presses and outside taps do
                        // not close it; the user must confirm or choose to edit the numbers.
                        params.cancelable = false;
                        String confirmText = mainActivity.getString(R.string.confirm_button);
                        DialogConfirmListener confirmListener = new DialogConfirmListener(mainActivity, 1);
                        params.positiveButtonText = confirmText;
                        params.positiveButtonListener = confirmListener;
                        builder.setNegativeButton(mainActivity.getString(R.string.edit_numbers_button), new DialogConfirmListener(mainActivity, 2));
                        builder.show();
                    }
                }
                Object systemService = mainActivity.getSystemService("keyguard");
                // A missing service, or one that is not a KeyguardManager, is treated like an
                // unsecured device and also shows the warning.
                KeyguardManager keyguardManager = systemService instanceof KeyguardManager ? (KeyguardManager) systemService : null;
                if (keyguardManager == null || !keyguardManager.isDeviceSecure()) {
                    DialogBuilder warning = new MaterialDialogBuilder(mainActivity);
                    AlertParams warningParams = (AlertParams) warning.params;
                    warningParams.title = mainActivity.getString(R.string.security_warning_title);
                    warningParams.message = mainActivity.getString(R.string.security_warning_msg);
                    warningParams.positiveButtonText = mainActivity.getString(R.string.ok);
                    // With no listener, the OK button only dismisses the warning.
                    warningParams.positiveButtonListener = null;
                    warning.show();
                    return;
                }
                return;
            case 8:
                SmartFindApplication smartFindApplication = (SmartFindApplication) this.target;
                Context applicationContext = smartFindApplication.getApplicationContext();
                // This is double-checked creation. The outer check skips locking once the instance
                // exists, and the recheck inside the class lock stops two threads from both
                // creating the encrypted preferences.
                if (SettingsHolder.instance == null) {
                    synchronized (Reflection.getOrCreateKotlinClass(SettingsHolder.class)) {
                        if (SettingsHolder.instance == null) {
                            SettingsHolder.instance = SettingsManager.createEncryptedPrefs(applicationContext);
                        }
                    }
                    return;
                }
                return;
            case 9:
                // Advances every running spring animation by one frame and reschedules while any remain.
                AnimationHandler animationHandler = (AnimationHandler) ((AnimationHandler) this.target).dispatcher.owner;
                long frameTime = SystemClock.uptimeMillis();
                ArrayList callbacks = animationHandler.callbacks;
                long currentTime = SystemClock.uptimeMillis();
                for (int i = 0; i < callbacks.size(); i++) {
                    SpringAnimation animation = (SpringAnimation) callbacks.get(i);
                    // Finished animations leave null slots instead of being removed, so indexes
                    // stay valid during this loop. The slots are compacted after it.
                    if (animation == null) {
                        continue;
                    }
                    LookupMap delayedStartTimes = animationHandler.delayedStartTimes;
                    Long startTime = (Long) delayedStartTimes.get(animation);
                    if (startTime != null) {
                        // An animation with a delayed start is skipped until its start time has
                        // passed, after which its delay entry is dropped.
                        if (startTime >= currentTime) {
                            continue;
                        }
                        delayedStartTimes.remove(animation);
                    }
                    long lastFrameTime = animation.lastFrameTime;
                    // On the first frame only the timestamp is recorded and the current value
                    // applied, because no elapsed time exists yet.
                    if (lastFrameTime == 0L) {
                        animation.lastFrameTime = frameTime;
                        animation.setPropertyValue(animation.value);
                        continue;
                    }
                    animation.lastFrameTime = frameTime;
                    float durationScale = SpringAnimation.getAnimationHandler().durationScale;
                    // Elapsed time is divided by the duration scale. For example, 16 ms at scale
                    // 0.5 gives a 32 ms step. A scale of 0 gives Integer.MAX_VALUE, so one step
                    // covers a very long time.
                    long deltaT = durationScale == 0.0F ? Integer.MAX_VALUE : (long) ((frameTime - lastFrameTime) / durationScale);
                    boolean finished;
                    // A requested end first applies any pending final position, then snaps to the
                    // final position with zero velocity and finishes this frame.
                    if (animation.endRequested) {
                        float pending = animation.pendingPosition;
                        if (pending != Float.MAX_VALUE) {
                            animation.spring.finalPosition = pending;
                            animation.pendingPosition = Float.MAX_VALUE;
                        }
                        animation.value = (float) animation.spring.finalPosition;
                        animation.velocity = 0.0F;
                        animation.endRequested = false;
                        finished = true;
                    } else {
                        // Float.MAX_VALUE marks "no pending position". A pending target is applied
                        // mid-frame: the spring is stepped half the frame toward the old target,
                        // then the target is switched and it is stepped the second half. For
                        // example, deltaT 16 gives two 8 ms steps.
                        if (animation.pendingPosition != Float.MAX_VALUE) {
                            SpringForce halfSpring = animation.spring;
                            double startValue = animation.value;
                            double startVelocity = animation.velocity;
                            long halfDelta = deltaT / 2L;
                            MassState halfState = halfSpring.updateValues(startValue, startVelocity, halfDelta);
                            SpringForce currentSpring = animation.spring;
                            currentSpring.finalPosition = animation.pendingPosition;
                            animation.pendingPosition = Float.MAX_VALUE;
                            MassState nextState = currentSpring.updateValues(halfState.value, halfState.velocity, halfDelta);
                            animation.value = nextState.value;
                            animation.velocity = nextState.velocity;
                        } else {
                            MassState nextState = animation.spring.updateValues(animation.value, animation.velocity, deltaT);
                            animation.value = nextState.value;
                            animation.velocity = nextState.velocity;
                        }
                        // The value is clamped to the finite float range before the rest test.
                        animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                        animation.value = Math.min(animation.value, Float.MAX_VALUE);
                        float value = animation.value;
                        float velocity = animation.velocity;
                        SpringForce force = animation.spring;
                        // The spring comes to rest only when both speed and distance to the final
                        // position are below their thresholds. It then snaps exactly to the final
                        // position.
                        if (!(Math.abs(velocity) < force.velocityThreshold) || !(Math.abs(value - (float) force.finalPosition) < force.valueThreshold)) {
                            finished = false;
                        } else {
                            animation.value = (float) animation.spring.finalPosition;
                            animation.velocity = 0.0F;
                            finished = true;
                        }
                    }
                    animation.value = Math.min(animation.value, Float.MAX_VALUE);
                    animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                    animation.setPropertyValue(animation.value);
                    // A finished animation is marked not running and its delayed start entry is
                    // dropped. Its slot in the shared list is nulled and flagged dirty rather than
                    // removed, and its frame time is reset so a restart begins with a first-frame
                    // step.
                    if (finished) {
                        ArrayList endListeners = animation.endListeners;
                        animation.running = false;
                        AnimationHandler sharedHandler = SpringAnimation.getAnimationHandler();
                        sharedHandler.delayedStartTimes.remove(animation);
                        ArrayList sharedCallbacks = sharedHandler.callbacks;
                        int index = sharedCallbacks.indexOf(animation);
                        if (index >= 0) {
                            sharedCallbacks.set(index, null);
                            sharedHandler.listDirty = true;
                        }
                        animation.lastFrameTime = 0L;
                        for (int j = 0; j < endListeners.size(); j++) {
                            if (endListeners.get(j) != null) {
                                endListeners.get(j).getClass();
                                throw new ClassCastException();
                            }
                        }
                        // Null listener slots are removed back to front so each removal does not
                        // shift indexes still to be visited.
                        for (int j = endListeners.size() - 1; j >= 0; j--) {
                            if (endListeners.get(j) == null) {
                                endListeners.remove(j);
                            }
                        }
                    }
                }
                // Null slots are compacted only when something was flagged dirty. Iterating
                // backwards keeps indexes valid as entries are removed.
                if (animationHandler.listDirty) {
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    // Once no animations remain, on API 33 and above the duration scale listener
                    // is unregistered and its holder cleared.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ObjectHolder scaleHolder = animationHandler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) scaleHolder.value);
                        scaleHolder.value = null;
                    }
                    animationHandler.listDirty = false;
                }
                // Another frame callback is posted only while animations remain, so the loop stops
                // by itself once all have finished.
                if (callbacks.size() > 0) {
                    ObjectHolder choreographerHolder = animationHandler.choreographerHolder;
                    TaskRunnable frameRunnable = animationHandler.frameRunnable;
                    ((Choreographer) choreographerHolder.value).postFrameCallback(new FrameCallbackAdapter(frameRunnable));
                }
                return;
            case 10:
                SettleTracker tracker = (SettleTracker) this.target;
                // The flag is cleared on entry to record that this posted settle step has run.
                tracker.settlePosted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) tracker.behavior;
                DragHelper dragHelper = behavior.dragHelper;
                // While the drag helper still has movement left, settling continues toward
                // targetState. Once it stops, a sheet still in state 2 is set to the target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState);
                    return;
                } else {
                    if (behavior.state == 2) {
                        behavior.setState(tracker.targetState);
                        return;
                    }
                    return;
                }
            case 11:
                AlarmService alarmService = (AlarmService) this.target;
                boolean running = AlarmService.isRunning;
                alarmService.onScheduledRun();
                return;
            case 12:
                FontRequestLoader loader = (FontRequestLoader) this.target;
                // Loading is abandoned if the callback was cleared before this task ran.
                synchronized (loader.lock) {
                    if (loader.loadCallback == null) {
                        return;
                    }
                }
                try {
                    FontInfo font = loader.retrieveFontInfo();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any nonzero result code is thrown here and so reported through onFailed in
                    // the outer catch.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo metadataRepo;
                    try {
                        int traceLevel = TraceState.level;
                        // Each Trace.beginSection is matched by an endSection on both the normal
                        // and the throwing path, so trace sections stay balanced.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontProviderHelper helper = loader.helper;
                        Context context = loader.context;
                        // fails early when no font provider helper is set
                        helper.getClass();
                        FontInfo[] fonts = new FontInfo[]{font};
                        TypefaceFactory factory = TypefaceCompat.impl;
                        MetadataCallback.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceCompat.impl.createFromFontInfo(context, fonts, 0);
                        } catch (Throwable th) {
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                        // The font file is memory-mapped so its metadata can be read. A failed
                        // mapping or a null typeface is reported as a failure.
                        MappedByteBuffer buffer = TypefaceFactory.mapFile(loader.context, font.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new MetadataRepo(typeface, MetadataCallback.readMetadata(buffer));
                        } catch (Throwable th) {
                            int failedLevel = TraceState.level;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        int exitLevel = TraceState.level;
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    // The callback is re-read under the lock, so one cleared during loading
                    // receives nothing. cleanUp runs after either outcome.
                    synchronized (loader.lock) {
                        MetadataCallback callback = loader.loadCallback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    loader.cleanUp();
                    return;
                } catch (Throwable th) {
                    synchronized (loader.lock) {
                        MetadataCallback callback = loader.loadCallback;
                        if (callback != null) {
                            callback.onFailed(th);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            case 13:
                Slider slider = (Slider) this.target;
                // -1 clears the active thumb, and invalidate redraws the slider without it.
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                return;
            case 14:
                ((ClearIconDelegate) this.target).updateIconState(true);
                return;
            case 15:
                DropdownIconDelegate delegate = (DropdownIconDelegate) this.target;
                boolean isPopupShowing = delegate.autoCompleteView.isPopupShowing();
                // The icon follows the popup's current visibility, and that value is stored as the
                // last known state.
                delegate.updateIconState(isPopupShowing);
                delegate.popupShowing = isPopupShowing;
                return;
            default:
                ((TextInputLayout) this.target).inputFrame.requestLayout();
                return;
        }
    }
}
