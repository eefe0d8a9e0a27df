/*
 * Immutable app-open placement record holding a name, an id and an eCPM, which the base class
 * receives too and which getFloor, getName and getKey expose. It can be read from JSON under the
 * key names on the constructor and passed through an Android Parcel, where writeToParcel and the
 * creator must agree on field order.
 */
package com.alvarel.sdkone.core.network.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.Objects;

@JsonClass(generateAdapter = true)
public final class AppOpenPlacementConfig extends PlacementConfig implements Parcelable {

    public final String name;

    public final String id;

    public final double ecpm;


    public AppOpenPlacementConfig(
            @Json(name = "name") String name,
            @Json(name = "id") String id,
            @Json(name = "ecpm") double eCPM
    ) {
        // The base class gets the same values with null as its fourth argument; this class also
        // keeps its own copies, which the overrides below return.
        super(name, id, eCPM, null);
        this.name = name;
        this.id = id;
        this.ecpm = eCPM;
    }

    @Override
    public double getFloor() {
        return this.ecpm;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PlacementConfig dup() {
        // dup copies this instance's own values, while copy builds from whatever arguments it is
        // given.
        return new AppOpenPlacementConfig(this.name, this.id, this.ecpm);
    }


    @Override
    public String getKey() {
        return this.id;
    }

    public final AppOpenPlacementConfig copy(
            @Json(name = "name") String name,
            @Json(name = "id") String id,
            @Json(name = "ecpm") double eCPM
    ) {
        return new AppOpenPlacementConfig(name, id, eCPM);
    }

    /**
     * Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, matching Double.hashCode in
     * hashCode.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof AppOpenPlacementConfig) {
                AppOpenPlacementConfig other = (AppOpenPlacementConfig) o;
                if (Objects.equals(name, other.name) &&
                        Objects.equals(id, other.id) &&
                        Double.compare(ecpm, other.ecpm) == 0) {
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
        result = result * 31 + Double.hashCode(ecpm);
        return result;
    }

    public String toString() {
        return "AppOpenPlacementConfig(name=" + this.name + ", id=" + this.id + ", eCPM=" + this.ecpm + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order name, id, ecpm must match the read order in createFromParcel.
        parcel.writeString(name);
        parcel.writeString(id);
        parcel.writeDouble(ecpm);
    }

    public static final class AppOpenPlacementConfigCreator implements Creator {
        @Override
        public final AppOpenPlacementConfig createFromParcel(Parcel parcel) {
            return new AppOpenPlacementConfig(parcel.readString(), parcel.readString(), parcel.readDouble());
        }

        @Override
        public final AppOpenPlacementConfig[] newArray(int i) {
            return new AppOpenPlacementConfig[i];
        }
    }

    public static final Parcelable.Creator<AppOpenPlacementConfig> CREATOR = new AppOpenPlacementConfigCreator();
}
