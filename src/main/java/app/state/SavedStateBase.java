/*
 * Keeps the parent Parcelable state and writes it to a parcel; NULL_STATE marks an absent parent.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedStateBase implements Parcelable {
  /** Marker written in place of a missing super state. */
  public static final NullState NULL_STATE = new NullState();
  public static final Parcelable.Creator<SavedStateBase> CREATOR = new SavedStateCreator();

  public final Parcelable superState;

  public SavedStateBase() {
    superState = null;
  }

  public SavedStateBase(Parcelable superState) {
    if (superState == null) {
      throw new java.lang.IllegalArgumentException("superState must not be null");
    }
    // Null is rejected, but passing NULL_STATE stores null.
    this.superState = superState == NULL_STATE ? null : superState;
  }

  public SavedStateBase(Parcel source, ClassLoader loader) {
    Parcelable superState = source.readParcelable(loader);
    // A parent read back as null is kept as NULL_STATE, so superState is never null after reading.
    this.superState = superState != null ? superState : NULL_STATE;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(superState, flags);
  }
}
