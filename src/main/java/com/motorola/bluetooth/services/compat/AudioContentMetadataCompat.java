/*
 * Carries a broadcast's content metadata as a Parcelable value: a program info string, a language
 * string, and the raw LTV bytes. Fields are written and read back in one fixed order. Equality
 * compares the strings null-safely and the bytes by content.
 */
package com.motorola.bluetooth.services.compat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class AudioContentMetadataCompat implements Parcelable {
    private final String programInfo;
    private final String language;
    private final byte[] rawLtv;

    public AudioContentMetadataCompat(String programInfo, String language, byte[] rawLtv) {
        this.programInfo = programInfo;
        this.language = language;
        this.rawLtv = rawLtv;
    }

    public String getProgramInfo() {
        return programInfo;
    }

    public String getLanguage() {
        return language;
    }

    public byte[] getRawLtv() {
        return rawLtv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AudioContentMetadataCompat)) {
            return false;
        }
        AudioContentMetadataCompat other = (AudioContentMetadataCompat) object;
        // Objects.equals lets either string be null, and two null programInfo values count as
        // equal.
        return Objects.equals(programInfo, other.programInfo)
                && Objects.equals(language, other.language)
                && Arrays.equals(rawLtv, other.rawLtv);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode keeps the hash in line with the content comparison that Arrays.equals
        // does in equals.
        return Objects.hash(programInfo, language, Arrays.hashCode(rawLtv));
    }

    @Override
    public String toString() {
        return "AudioContentMetadataCompat{" +
                "programInfo=" + programInfo +
                ", language=" + language +
                ", rawLtv=" + Arrays.toString(rawLtv) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings, then a byte array; the Parcel constructor must read them in exactly this
        // order, or language would land in programInfo. Null strings are written with a marker and
        // come back as null.
        dest.writeString(programInfo);
        dest.writeString(language);
        dest.writeByteArray(rawLtv);
    }

    public static final Parcelable.Creator<AudioContentMetadataCompat> CREATOR = new Parcelable.Creator<AudioContentMetadataCompat>() {
        @Override
        public AudioContentMetadataCompat createFromParcel(Parcel in) {
            return new AudioContentMetadataCompat(in);
        }

        @Override
        public AudioContentMetadataCompat[] newArray(int size) {
            return new AudioContentMetadataCompat[size];
        }
    };

    // Constructor usado pelo CREATOR
    public AudioContentMetadataCompat(Parcel in) {
        this.programInfo = in.readString();
        this.language = in.readString();
        // A rawLtv written as null comes back as null here, not as an empty array.
        this.rawLtv = in.createByteArray();
    }
}
