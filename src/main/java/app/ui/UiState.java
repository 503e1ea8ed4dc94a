/*
 * Immutable snapshot of the main screen's state. It holds whether the service is enabled, whether
 * an alarm is active, the trigger keyword, the saved phone numbers, the last check time and an
 * unlock count. Equality and hashing use all six fields, so two snapshots that differ only in the
 * timestamp are unequal.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UiState {
    public final boolean isAlarmActive;
    public final boolean isServiceEnabled;
    public final long lastCheckTimestamp;
    /**
     * The list passed in is stored as is, not copied.
     */
    public final List phoneNumbers;
    public final int serviceUnlockCount;
    public final String triggerKeyword;

    public UiState(boolean isServiceEnabled, boolean isAlarmActive, String triggerKeyword, List phoneNumbers, long lastCheckTimestamp, int serviceUnlockCount) {
        // Keyword and number list must be non-null; the check throws before any field is assigned.
        Intrinsics.checkNotNullParameter(triggerKeyword, "triggerKeyword");
        Intrinsics.checkNotNullParameter(phoneNumbers, "phoneNumbers");
        this.isServiceEnabled = isServiceEnabled;
        this.isAlarmActive = isAlarmActive;
        this.triggerKeyword = triggerKeyword;
        this.phoneNumbers = phoneNumbers;
        this.lastCheckTimestamp = lastCheckTimestamp;
        this.serviceUnlockCount = serviceUnlockCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiState)) {
            return false;
        }
        UiState uiState = (UiState) obj;
        return this.isServiceEnabled == uiState.isServiceEnabled && this.isAlarmActive == uiState.isAlarmActive && Intrinsics.areEqual(this.triggerKeyword, uiState.triggerKeyword) && Intrinsics.areEqual(this.phoneNumbers, uiState.phoneNumbers) && this.lastCheckTimestamp == uiState.lastCheckTimestamp && this.serviceUnlockCount == uiState.serviceUnlockCount;
    }

    @Override
    public final int hashCode() {
        // The result is (((((b1*31 + b2)*31 + k)*31 + p)*31 + t)*31 + c in field order, with
        // Boolean.hashCode giving 1231 for true and 1237 for false, and int overflow wrapping.
        int result = Boolean.hashCode(this.isServiceEnabled) * 31;
        result = (Boolean.hashCode(this.isAlarmActive) + result) * 31;
        result = (this.triggerKeyword.hashCode() + result) * 31;
        result = (this.phoneNumbers.hashCode() + result) * 31;
        // Long.hashCode folds the 64-bit timestamp into an int by XOR-ing its high and low halves.
        result = (Long.hashCode(this.lastCheckTimestamp) + result) * 31;
        return Integer.hashCode(this.serviceUnlockCount) + result;
    }

    @Override
    public final String toString() {
        return "UiState(isServiceEnabled=" + this.isServiceEnabled + ", isAlarmActive=" + this.isAlarmActive + ", triggerKeyword=" + this.triggerKeyword + ", phoneNumbers=" + this.phoneNumbers + ", lastCheckTimestamp=" + this.lastCheckTimestamp + ", serviceUnlockCount=" + this.serviceUnlockCount + ")";
    }
}
