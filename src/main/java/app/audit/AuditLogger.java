package app.audit;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/** Writes audit trail events asynchronously on a shared background scope. */
public final class AuditLogger {
  public static final CoroutineScope scope;

  static {
    // Adds a job when the combined context has none.
    scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
  }

  // ── public API ───────────────────────────────────────────────────────────
  /**
   * Record a single event asynchronously.
   */
  public static void insertEvent(final Context context, final String type, final String detail, final String correlationId) {
    Intrinsics.checkNotNullParameter(context, "context");
    // Only detail is checked here; a null type is not rejected by this method.
    Intrinsics.checkNotNullParameter(detail, "detail");
    // Returns at once; the event is written later on scope, so it may not be stored yet when this
    // method returns.
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordAuditEventCoroutine(context, type, detail, correlationId));
  }

  // ── convenience helpers ──────────────────────────────────────────────────
  /**
   * Record an event without a correlation id; bit 4 of {@code bitMask} replaces the detail with "".
   */
  public static void insertEvent(final Context context, final String type, final String detail, final int bitMask) {
    // Only bit 4 matters. A mask of 6 drops the detail, while 2 keeps it. The correlation id is
    // always null.
    AuditLogger.insertEvent(context, type, (bitMask & 4) != 0 ? "" : detail, null);
  }

  /**
   * Log a suppressed trigger: type = TRIGGER_SUPPRESSED, detail = reason.
   */
  public static void logTriggerSuppressed(final Context context, final String reason, final String correlationId) {
    Intrinsics.checkNotNullParameter(reason, "reason");
    AuditLogger.insertEvent(context, "TRIGGER_SUPPRESSED", reason, correlationId);
  }

  /**
   * Log a setting change: type = SETTING_CHANGED, detail = "settingName=value".
   */
  public static void logSettingChanged(final Context context, final String settingName, final String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    // A null settingName still produces a detail through string concatenation, for example
    // "null=on".
    AuditLogger.insertEvent(context, "SETTING_CHANGED", settingName + "=" + value, null);
  }

  // ── masking helper ───────────────────────────────────────────────────────
  /**
   * Keeps only the last four digits of a number, prefixed with "***".
   */
  public static String maskNumber(final String number) {
    Intrinsics.checkNotNullParameter(number, "number");
    StringBuilder builder = new StringBuilder();
    int length = number.length();
    // Only digit characters are kept, so "12-34-567" gives "1234567". Character.isDigit also
    // accepts non-ASCII digits.
    for (int index = 0; index < length; index++) {
      char element = number.charAt(index);
      Appendable appendable = builder;
      if (Character.isDigit(element)) {
        builder.append(element);
      }
    }
    String digits = builder.toString();
    // Four or fewer digits return "***" alone, so no digits of a short number are shown.
    if (digits.length() <= 4) return "***";
    return "***".concat(StringsKt.takeLast(digits, 4));
  }
}
