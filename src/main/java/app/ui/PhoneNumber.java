/*
 * Pairs a phone number with an optional name; equality uses a null-safe comparison of both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneNumber {
    public final String number;
    public final String name;

    public PhoneNumber(String number, String name) {
        this.number = number;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneNumber)) {
            return false;
        }
        PhoneNumber phoneNumber = (PhoneNumber) obj;
        return Intrinsics.areEqual(this.number, phoneNumber.number) && Intrinsics.areEqual(this.name, phoneNumber.name);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.number.hashCode() * 31;
        String str = this.name;
        // A null name adds 0, so PhoneNumber(n, null) hashes to n.hashCode() * 31.
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "PhoneNumber(number=" + this.number + ", name=" + this.name + ")";
    }
}
