/*
 * Immutable banner placement record with a name, an id, an integer type and an eCPM, of which the
 * base class receives all but the type. getFloor, getName and getKey read the copies kept here,
 * and the class can be parsed from JSON under the keys on its constructor or sent through an
 * Android Parcel.
 */
package com.alvarel.sdkone.core.network.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.Objects;

@JsonClass(generateAdapter = true)
public final class BannerPlacement extends PlacementConfig implements Parcelable {

    public final String name;
    public final String id;
    /**
     * Kept only in this class; it takes part in equals, hashCode, dup and the parcel but is not
     * passed to the base class.
     */
    public final int type;
    public final double eCPM;

    public static final Parcelable.Creator<BannerPlacement> CREATOR = new BannerPlacementCreator();


    public BannerPlacement(
            @Json(name = "name") String name,
            @Json(name = "id") String id,
            @Json(name = "type") int type,
            @Json(name = "ecpm") double eCPM
    ) {
        // Null fills the base class's fourth parameter, as in AppOpenPlacementConfig.
        super(name, id, eCPM, null);
        this.name = name;
        this.id = id;
        this.type = type;
        this.eCPM = eCPM;
    }

    @Override
    public double getFloor() {
        return eCPM;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PlacementConfig dup() {
        return new BannerPlacement(name, id, type, eCPM);
    }

    @Override
    public String getKey() {
        return id;
    }

    public final BannerPlacement copy(
            @Json(name = "name") String name,
            @Json(name = "id") String id,
            @Json(name = "type") int type,
            @Json(name = "ecpm") double eCPM
    ) {
        return new BannerPlacement(name, id, type, eCPM);
    }

    public String toString() {
        return "BannerPlacement(name=" + this.name + ", id=" + id + ", type=" + type + ", eCPM=" + eCPM + ")";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof BannerPlacement) {
                BannerPlacement other = (BannerPlacement) o;
                // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, in
                // step with Double.hashCode below.
                if (Objects.equals(name, other.name) && Objects.equals(id, other.id) && type == other.type && Double.compare(eCPM, other.eCPM) == 0) {
                    return true;
                }
            }
            return false;
        }
    }

    public int hashCode() {
        // name and id are dereferenced directly, so hashing needs both to be non-null.
        int result = name.hashCode();
        result = result * 31 + id.hashCode();
        // type is added as it is, since an int is its own hash.
        result = result * 31 + type;
        result = result * 31 + Double.hashCode(eCPM);
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The four writes must stay in the order createFromParcel reads them: string, string, int,
        // double.
        parcel.writeString(name);
        parcel.writeString(id);
        parcel.writeInt(type);
        parcel.writeDouble(eCPM);
    }

    public static final class BannerPlacementCreator implements Creator {
        @Override
        public final BannerPlacement createFromParcel(Parcel parcel) {
            return new BannerPlacement(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readDouble());
        }

        @Override
        public final BannerPlacement[] newArray(int i) {
            return new BannerPlacement[i];
        }
    }
}
