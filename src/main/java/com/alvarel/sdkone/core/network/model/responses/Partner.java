/*
 * Partner entry carrying a name, a FillType, a placement id, an app id and an optional banner
 * type, parsed from the JSON keys "name", "type", "placement_id", "app_id" and "banner_type". It
 * implements Parcelable, and writeToParcel and the Creator must keep the same field order for the
 * parcel to read back correctly.
 */
package com.alvarel.sdkone.core.network.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvarel.sdkone.core.mediation.FillType;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Partner implements Parcelable {
    public static final Parcelable.Creator<Partner> CREATOR = new Creator();
    public final String appId;
    public final Integer bannerType;
    public final String name;
    public final String placementId;
    public final FillType type;

    public static final class Creator implements Parcelable.Creator<Partner> {
        @Override
        public final Partner createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "");
            // Reads in write order; for type and bannerType a leading 0 yields null, otherwise the
            // value follows, with FillType rebuilding itself through its own CREATOR.
            return new Partner(parcel.readString(), parcel.readInt() == 0 ? null : FillType.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }
        @Override
        public final Partner[] newArray(int i) {
            return new Partner[i];
        }
    }

    /**
     * No null checks are made, so any of the five fields may be null.
     */
    public Partner(@Json(name = "name") String name, @Json(name = "type") FillType type, @Json(name = "placement_id") String placementId, @Json(name = "app_id") String appId, @Json(name = "banner_type") Integer bannerType) {
        this.name = name;
        this.type = type;
        this.placementId = placementId;
        this.appId = appId;
        this.bannerType = bannerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "");
        parcel.writeString(this.name);
        FillType fillType = this.type;
        // Nullable values are prefixed with a presence flag.
        if (fillType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            fillType.writeToParcel(parcel, i);
        }
        parcel.writeString(this.placementId);
        parcel.writeString(this.appId);
        // For bannerType 3 the parcel gets 1 then 3; for null it gets only 0.
        Integer num = this.bannerType;
        if (num == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
        }
    }
}
