/*
 * Placeholder PlacementConfig with no fields of its own: it passes an empty name and id and a
 * floor of -1.0 to the superclass. It can be duplicated and parcelled, and both routes build a
 * fresh instance with that same fixed state.
 */
package com.alvarel.sdkone.core.network.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidConfig extends PlacementConfig implements Parcelable {
    public static final Parcelable.Creator<InvalidConfig> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<InvalidConfig> {
        @Override
        public final InvalidConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "");
            // Consumes the int written by writeToParcel so the parcel position stays aligned for
            // whatever follows; its value is ignored.
            parcel.readInt();
            return new InvalidConfig();
        }

        @Override
        public final InvalidConfig[] newArray(int i) {
            return new InvalidConfig[i];
        }
    }

    public InvalidConfig() {
        super("", "", -1.0d, null);
    }

    @Override
    public PlacementConfig duplicate() {
        return new InvalidConfig();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "");
        // Marker value only; this config carries no state.
        parcel.writeInt(1);
    }
}
