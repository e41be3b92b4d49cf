/*
 * Holds one codec-configuration record as a value that can be passed through an Android Parcel: an
 * audio location mask, sample rate and frame duration bit fields, octets per frame, and the raw
 * LTV bytes. writeToParcel and the Parcel constructor, reached through CREATOR, must handle the
 * five fields in the same order and with matching types, because a Parcel carries no field names.
 * equals and hashCode compare the byte array by content, so two instances built from identical
 * bytes match.
 */
package com.motorola.bluetooth.services.compat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class AudioCodecConfigMetadataCompat implements Parcelable {
    private final long audioLocation;
    private final int sampleRateBits;
    private final int frameDurationBits;
    private final int octetsPerFrame;
    /**
     * The array reference is stored and returned as is, with no copy, so a caller that edits it
     * changes this object's equals, hashCode and parcelled bytes.
     */
    private final byte[] rawLtv;

    public AudioCodecConfigMetadataCompat(long audioLocation, int sampleRateBits, int frameDurationBits, int octetsPerFrame, byte[] rawLtv) {
        this.audioLocation = audioLocation;
        this.sampleRateBits = sampleRateBits;
        this.frameDurationBits = frameDurationBits;
        this.octetsPerFrame = octetsPerFrame;
        this.rawLtv = rawLtv;
    }

    public long getAudioLocation() {
        return audioLocation;
    }

    public int getSampleRateBits() {
        return sampleRateBits;
    }

    public int getFrameDurationBits() {
        return frameDurationBits;
    }

    public int getOctetsPerFrame() {
        return octetsPerFrame;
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
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(object instanceof AudioCodecConfigMetadataCompat)) {
            return false;
        }
        AudioCodecConfigMetadataCompat other = (AudioCodecConfigMetadataCompat) object;
        return audioLocation == other.audioLocation
                && sampleRateBits == other.sampleRateBits
                && frameDurationBits == other.frameDurationBits
                && octetsPerFrame == other.octetsPerFrame
                && Arrays.equals(rawLtv, other.rawLtv);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode is passed instead of the array itself so that the hash follows content,
        // matching Arrays.equals in equals; two distinct arrays holding {1, 2} then give the same
        // hash.
        return Objects.hash(audioLocation, sampleRateBits, frameDurationBits, octetsPerFrame, Arrays.hashCode(rawLtv));
    }

    @Override
    public String toString() {
        return "AudioCodecConfigMetadataCompat{" +
                "audioLocation=" + audioLocation +
                ", sampleRateBits=" + sampleRateBits +
                ", frameDurationBits=" + frameDurationBits +
                ", octetsPerFrame=" + octetsPerFrame +
                ", rawLtv=" + Arrays.toString(rawLtv) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the wire layout: a long, three ints, then the length-prefixed
        // byte array; a null rawLtv is written as length -1.
        dest.writeLong(audioLocation);
        dest.writeInt(sampleRateBits);
        dest.writeInt(frameDurationBits);
        dest.writeInt(octetsPerFrame);
        dest.writeByteArray(rawLtv);
    }

    public static final Parcelable.Creator<AudioCodecConfigMetadataCompat> CREATOR = new Parcelable.Creator<AudioCodecConfigMetadataCompat>() {
        @Override
        public AudioCodecConfigMetadataCompat createFromParcel(Parcel in) {
            return new AudioCodecConfigMetadataCompat(in);
        }

        @Override
        public AudioCodecConfigMetadataCompat[] newArray(int size) {
            return new AudioCodecConfigMetadataCompat[size];
        }
    };

    // Constructor usado pelo CREATOR
    public AudioCodecConfigMetadataCompat(Parcel in) {
        this.audioLocation = in.readLong();
        this.sampleRateBits = in.readInt();
        this.frameDurationBits = in.readInt();
        this.octetsPerFrame = in.readInt();
        // createByteArray reads the length written by writeByteArray and returns null when it was
        // -1, so a null rawLtv survives the round trip.
        this.rawLtv = in.createByteArray();
    }
}
