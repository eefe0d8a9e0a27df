/*
 * Immutable pair of template url and version strings, with value equality on both fields and a
 * copy method. The Moshi @Json annotations map the constructor parameters to the keys "url" and
 * "version". It travels through Android Parcel via the nested creator, which writes and reads url
 * first, then version.
 */
package com.alvarel.sdkone.core.network.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Template implements Parcelable {
    public static final Creator<Template> CREATOR = new TemplateCreator();
    public final String url;
    public final String version;

    static {
        new Template("", "");
    }

    public Template(@com.squareup.moshi.Json(name = "url") String url, @com.squareup.moshi.Json(name = "version") String version) {
        // Kotlin's parameter check throws on null, so a Template never holds a null string.
        // hashCode and toString depend on that.
        Intrinsics.checkNotNullParameter(url, "");
        Intrinsics.checkNotNullParameter(version, "");
        this.url = url;
        this.version = version;
    }

    public final Template copy(@com.squareup.moshi.Json(name = "url") String str, @com.squareup.moshi.Json(name = "version") String str2) {
        Intrinsics.checkNotNullParameter(str, "");
        Intrinsics.checkNotNullParameter(str2, "");
        return new Template(str, str2);
    }

    public String toString() {
        return "Template(url=" + this.url + ", version=" + this.version + ')';
    }

    public int hashCode() {
        // url's hash times 31 plus version's hash, using the same two fields as equals.
        return (this.url.hashCode() * 31) + this.version.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Template)) {
            return false;
        }
        Template template = (Template) obj;
        if (!Intrinsics.areEqual(this.url, template.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.version, template.version)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "");
        // Written as url first, then version. createFromParcel must read them in that same order.
        parcel.writeString(this.url);
        parcel.writeString(this.version);
    }

    public static final class TemplateCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "");
            // If readString returns null for either value, the constructor's check throws rather
            // than building a Template with a null field.
            return new Template(parcel.readString(), parcel.readString());
        }

        public Object[] newArray(int size) {
            return new Template[size];
        }
    }
}
