/*
 * Placement config for interstitials, holding a name, an id and an eCPM value that JSON supplies
 * under "name", "id" and "ecpm". It passes the same three values to the PlacementConfig superclass
 * and answers getName, getKey and getFloor from its own fields, so the id serves as the key and
 * the eCPM as the floor. The class can travel through an Android Parcel, with writeToParcel and
 * the Creator agreeing on the order name, id, eCPM.
 */
package com.alvarel.sdkone.core.network.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class InterstitialPlacementConfig extends PlacementConfig implements Parcelable {
    public static final Parcelable.Creator<InterstitialPlacementConfig> CREATOR = new Creator();
    public final double eCPM;
    public final String id;
    public final String name;

    public static final class Creator implements Parcelable.Creator<InterstitialPlacementConfig> {
        @Override
        public final InterstitialPlacementConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "");
            // Reads in the same order writeToParcel wrote; a null string read back makes the
            // constructor throw.
            return new InterstitialPlacementConfig(parcel.readString(), parcel.readString(), parcel.readDouble());
        }
        @Override
        public final InterstitialPlacementConfig[] newArray(int i) {
            return new InterstitialPlacementConfig[i];
        }
    }

    /**
     * name and id must be non-null, checked after the super call; eCPM may be any double.
     */
    public InterstitialPlacementConfig(@Json(name = "name") String name, @Json(name = "id") String id, @Json(name = "ecpm") double eCPM) {
        super(name, id, eCPM, null);
        Intrinsics.checkNotNullParameter(name, "");
        Intrinsics.checkNotNullParameter(id, "");
        this.name = name;
        this.id = id;
        this.eCPM = eCPM;
    }

    @Override
    public PlacementConfig duplicate() {
        // Returns a new, equal instance typed as the superclass, unlike copy, which lets the
        // caller change fields.
        return new InterstitialPlacementConfig(this.name, this.id, this.eCPM);
    }

    public final InterstitialPlacementConfig copy(@Json(name = "name") String name, @Json(name = "id") String id, @Json(name = "ecpm") double eCPM) {
        Intrinsics.checkNotNullParameter(name, "");
        Intrinsics.checkNotNullParameter(id, "");
        return new InterstitialPlacementConfig(name, id, eCPM);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InterstitialPlacementConfig)) {
            return false;
        }
        InterstitialPlacementConfig config = (InterstitialPlacementConfig) obj;
        // Double.compare makes NaN equal to NaN and keeps 0.0 and -0.0 distinct, unlike ==.
        return Intrinsics.areEqual(this.name, config.name) && Intrinsics.areEqual(this.id, config.id) && Double.compare(this.eCPM, config.eCPM) == 0;
    }

    @Override
    public double getFloor() {
        return this.eCPM;
    }

    @Override
    public String getKey() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public int hashCode() {
        return Double.hashCode(this.eCPM) + h.b.b.a.a.i0(this.id, this.name.hashCode() * 31, 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("InterstitialPlacementConfig(name=");
        sb.append(this.name);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", eCPM=");
        sb.append(this.eCPM);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "");
        parcel.writeString(this.name);
        parcel.writeString(this.id);
        parcel.writeDouble(this.eCPM);
    }
}
