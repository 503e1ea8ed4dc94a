package app.state;

import static org.junit.Assert.*;

import android.os.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateBaseTest {
    static Parcel write(Parcelable superState) {
        var p = Parcel.obtain();
        new SavedStateBase(superState) {}.writeToParcel(p, 0);
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void parcelRoundTrip() {
        var b = new Bundle();
        b.putInt("k", 3);
        assertEquals(3, ((Bundle) new SavedStateBase(write(b), null) {}.superState).getInt("k"));
        // a missing super state travels as NULL_STATE
        assertSame(SavedStateBase.NULL_STATE, SavedStateBase.CREATOR.createFromParcel(write(SavedStateBase.NULL_STATE)));
    }
}
