package app.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SavedStateBase.CREATOR: a base state in a parcel carries no super state, so it reads back as
 * SavedStateBase.NULL_STATE; states with a super state are read by their own class's creator.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedStateBase> {
    @Override
    public SavedStateBase createFromParcel(Parcel source, ClassLoader loader) {
        if (source.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return SavedStateBase.NULL_STATE;
    }

    @Override
    public SavedStateBase createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public SavedStateBase[] newArray(int size) {
        return new SavedStateBase[size];
    }
}
