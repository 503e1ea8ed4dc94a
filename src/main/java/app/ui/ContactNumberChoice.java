/*
 * Holds one selectable phone number: its text as shown, a normalized form, and a list of labels.
 * Equality compares all three fields, and hashCode folds them with multiplier 31 in the same
 * order, so equal choices hash alike.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContactNumberChoice {
    public final String displayNumber;
    public final String normalizedNumber;
    public final List labels;

    public ContactNumberChoice(String displayNumber, String normalizedNumber, List labels) {
        // Only the two number strings are checked for null; labels is stored without a check.
        Intrinsics.checkNotNullParameter(displayNumber, "displayNumber");
        Intrinsics.checkNotNullParameter(normalizedNumber, "normalizedNumber");
        this.displayNumber = displayNumber;
        this.normalizedNumber = normalizedNumber;
        this.labels = labels;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactNumberChoice)) {
            return false;
        }
        ContactNumberChoice other = (ContactNumberChoice) obj;
        return Intrinsics.areEqual(this.displayNumber, other.displayNumber) && Intrinsics.areEqual(this.normalizedNumber, other.normalizedNumber) && Intrinsics.areEqual(this.labels, other.labels);
    }

    @Override
    public final int hashCode() {
        // For display hash d, normalized hash n and labels hash l the result is (d*31 + n)*31 + l,
        // with int overflow wrapping.
        int result = this.displayNumber.hashCode() * 31;
        result = (this.normalizedNumber.hashCode() + result) * 31;
        return this.labels.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "ContactNumberChoice(displayNumber=" + this.displayNumber + ", normalizedNumber=" + this.normalizedNumber + ", labels=" + this.labels + ")";
    }
}
