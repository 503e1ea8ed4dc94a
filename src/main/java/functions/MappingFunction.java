package functions;

import app.ui.PhoneNumber;
import app.util.functions.Transform;

/**
 * Turns one stored contact into its line of the numbers confirmation message (kind 5): the name
 * with the number, or the number alone.
 */
public final class MappingFunction implements Transform {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object o) {
        PhoneNumber phoneNumber = (PhoneNumber) o;
        return phoneNumber.name == null ? phoneNumber.number : phoneNumber.name + " (" + phoneNumber.number + ")";
    }
}
