/*
 * Immutable rewarded placement made of a display name, an id that serves as its key, and an eCPM
 * that serves as its floor. Moshi builds it from the keys "name", "id" and "ecpm", and it travels
 * between Android components through Parcel using the nested creator. Equality and hashing cover
 * all three fields.
 */
package com.alvarel.sdkone.core.network.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.JsonClass;

import l.x.b.k_2;

@JsonClass(generateAdapter = true)
public final class RewardedPlacementConfig extends PlacementConfig implements Parcelable {
    public static final Creator<RewardedPlacementConfig> CREATOR = new RewardedPlacementConfigCreator();
    public final String id;
    public final String name;
    public final double eCPM;

    public RewardedPlacementConfig(@com.squareup.moshi.Json(name = "name") String name, @com.squareup.moshi.Json(name = "id") String id, @com.squareup.moshi.Json(name = "ecpm") double eCPM) {
        // The same values go to the parent constructor with a null last argument, and this class
        // then keeps its own fields, which the overridden getters return.
        super(name, id, eCPM, null);
        k_2.f(name, "");
        k_2.f(id, "");
        this.name = name;
        this.id = id;
        this.eCPM = eCPM;
    }

    @Override
    public PlacementConfig duplicate() {
        // Returns a new instance with the same three fields, so the result equals this one.
        return new RewardedPlacementConfig(this.name, this.id, this.eCPM);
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

    public final RewardedPlacementConfig copy(@com.squareup.moshi.Json(name = "name") String name, @com.squareup.moshi.Json(name = "id") String id, @com.squareup.moshi.Json(name = "ecpm") double eCPM) {
        k_2.f(name, "");
        k_2.f(id, "");
        return new RewardedPlacementConfig(name, id, eCPM);
    }

    public String toString() {
        return "RewardedPlacementConfig(name=" + this.name + ", id=" + this.id + ", eCPM=" + this.eCPM + ")";
    }

    public int hashCode() {
        // Combines name, id and eCPM with multiplier 31. It uses the same three fields as equals,
        // so equal objects hash alike.
        return (((this.name.hashCode() * 31) + this.id.hashCode()) * 31) + Double.hashCode(this.eCPM);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RewardedPlacementConfig)) {
            return false;
        }
        RewardedPlacementConfig placementConfig = (RewardedPlacementConfig) obj;
        if (!k_2.a(this.name, placementConfig.name)) {
            return false;
        }
        if (!k_2.a(this.id, placementConfig.id)) {
            return false;
        }
        // Uses Double.compare rather than ==, so two NaN values count as equal and 0.0 differs
        // from -0.0, consistent with Double.hashCode.
        return Double.compare(this.eCPM, placementConfig.eCPM) == 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        k_2.f(parcel, "");
        // Written in the order name, id, eCPM. createFromParcel reads them back in that order, and
        // changing one side alone would swap name and id.
        parcel.writeString(this.name);
        parcel.writeString(this.id);
        parcel.writeDouble(this.eCPM);
    }

    public static final class RewardedPlacementConfigCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            k_2.f(parcel, "");
            // Java evaluates the arguments left to right, so reads happen in the order name, id,
            // eCPM, matching writeToParcel.
            return new RewardedPlacementConfig(parcel.readString(), parcel.readString(), parcel.readDouble());
        }

        public Object[] newArray(int size) {
            return new RewardedPlacementConfig[size];
        }
    }
}
