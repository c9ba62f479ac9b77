package playcore.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/** A parcelable in a call's data is preceded by 1 when present, 0 when null. */
public final class ParcelHelper {

    /** The flags the proxies pass to writeToParcel. */
    public static final int flag = 0;

    private ParcelHelper() {
    }

    public static <T extends Parcelable> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
        return in.readInt() != 0 ? creator.createFromParcel(in) : null;
    }
}
