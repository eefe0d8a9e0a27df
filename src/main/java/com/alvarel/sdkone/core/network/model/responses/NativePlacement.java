/*
 * Placement config for native ads with a name, id and eCPM taken from the JSON keys "name", "id"
 * and "ecpm". The same values go to the PlacementConfig superclass, and the overrides getKey and
 * getFloor expose the id and eCPM, with getName returning the name. Instances can be parcelled;
 * writeToParcel and the Creator must keep the shared order name, id, eCPM.
 */
package com.alvarel.sdkone.core.network.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class NativePlacement extends PlacementConfig implements Parcelable {
    public static final Parcelable.Creator<NativePlacement> CREATOR = new Creator();
    public final double eCPM;
    public final String id;
    public final String name;

    public static final class Creator implements Parcelable.Creator<NativePlacement> {
        @Override
        public final NativePlacement createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "");
            // Argument order matches the write order; if a string comes back null, the
            // constructor's checks throw.
            return new NativePlacement(parcel.readString(), parcel.readString(), parcel.readDouble());
        }
        @Override
        public final NativePlacement[] newArray(int i) {
            return new NativePlacement[i];
        }
    }

    /**
     * Rejects a null name or id; no range is enforced on eCPM, so negatives and NaN are kept.
     */
    public NativePlacement(@Json(name = "name") String name, @Json(name = "id") String id, @Json(name = "ecpm") double eCPM) {
        super(name, id, eCPM, null);
        Intrinsics.checkNotNullParameter(name, "");
        Intrinsics.checkNotNullParameter(id, "");
        this.name = name;
        this.id = id;
        this.eCPM = eCPM;
    }

    @Override
    public PlacementConfig duplicate() {
        // A separate instance with the same three values, returned as the superclass type.
        return new NativePlacement(this.name, this.id, this.eCPM);
    }

    public final NativePlacement copy(@Json(name = "name") String name, @Json(name = "id") String id, @Json(name = "ecpm") double eCPM) {
        Intrinsics.checkNotNullParameter(name, "");
        Intrinsics.checkNotNullParameter(id, "");
        return new NativePlacement(name, id, eCPM);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativePlacement)) {
            return false;
        }
        NativePlacement nativePlacement = (NativePlacement) obj;
        // Double.compare treats two NaN floors as equal and separates 0.0 from -0.0.
        return Intrinsics.areEqual(this.name, nativePlacement.name) && Intrinsics.areEqual(this.id, nativePlacement.id) && Double.compare(this.eCPM, nativePlacement.eCPM) == 0;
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
        StringBuilder sb = new StringBuilder("NativePlacement(name=");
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
