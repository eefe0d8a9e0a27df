/*
 * An immutable value holding a partner's name, placement id, app id and optional banner type. It
 * is built from JSON through Moshi's generated adapter and passed around as a Parcelable.
 * writeToParcel and ParcelCreator must keep the same field order, with bannerType written as a
 * presence flag followed by its value only when it is non-null.
 */
package com.alvarel.sdkone.mystique2;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Partner implements Parcelable {
    public static final Parcelable.Creator<Partner> CREATOR = new ParcelCreator();

    public final String name;
    public final String placementId;
    public final String appId;
    public final Integer bannerType;

    /**
     * The Json names map the snake_case keys placement_id, app_id and banner_type onto these
     * parameters. bannerType is a boxed Integer so it can be absent.
     */
    public Partner(@Json(name = "name") String name, @Json(name = "placement_id") String placementId, @Json(name = "app_id") String appId, @Json(name = "banner_type") Integer bannerType) {
        this.name = name;
        this.placementId = placementId;
        this.appId = appId;
        this.bannerType = bannerType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "");
        parcel.writeString(this.name);
        parcel.writeString(this.placementId);
        parcel.writeString(this.appId);
        // A null bannerType writes only the flag 0. A value such as 3 writes the flag 1 and then
        // 3, two ints in all.
        if (this.bannerType == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(this.bannerType);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "");
            // Java evaluates arguments left to right, so the three readString calls fill name,
            // placementId and appId in write order. The flag int then decides whether a second int
            // is read.
            return new Partner(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt());
        }

        @Override
        public final Object[] newArray(int i) {
            return new Partner[i];
        }
    }
}
