/*
 * Represents one broadcast subgroup: a codec ID, the subgroup-level codec configuration, its
 * content metadata, and its channels. It sits in the middle of the tree: BroadcastMetadataCompat
 * parcels a list of these, and each one parcels its BroadcastChannelCompat instances as a typed
 * list. The write method and the Parcel constructor must agree on field order.
 */
package com.motorola.bluetooth.services.compat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BroadcastSubgroupCompat implements Parcelable {
    private final long codecId;
    private final AudioCodecConfigMetadataCompat codecConfig;
    private final AudioContentMetadataCompat contentMetadata;
    private final ArrayList<BroadcastChannelCompat> channels;

    public BroadcastSubgroupCompat(long codecId, AudioCodecConfigMetadataCompat codecConfig, AudioContentMetadataCompat contentMetadata, ArrayList<BroadcastChannelCompat> channels) {
        this.codecId = codecId;
        this.codecConfig = codecConfig;
        this.contentMetadata = contentMetadata;
        // A null channel list becomes an empty ArrayList so that equals, hashCode and
        // writeTypedList always work on a real list for objects built here.
        this.channels = channels != null ? channels : new ArrayList<>();
    }

    public long getCodecId() {
        return codecId;
    }

    public AudioCodecConfigMetadataCompat getCodecConfig() {
        return codecConfig;
    }

    public AudioContentMetadataCompat getContentMetadata() {
        return contentMetadata;
    }

    public List<BroadcastChannelCompat> getChannels() {
        // Hands out the stored list itself; changes made through it alter this subgroup's
        // equality, hash and parcelled form.
        return channels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BroadcastSubgroupCompat)) {
            return false;
        }
        BroadcastSubgroupCompat other = (BroadcastSubgroupCompat) object;
        // Channel lists are compared with List.equals, so the same channels in a different order
        // make two subgroups unequal.
        return codecId == other.codecId
                && Objects.equals(codecConfig, other.codecConfig)
                && Objects.equals(contentMetadata, other.contentMetadata)
                && Objects.equals(channels, other.channels);
    }

    @Override
    public int hashCode() {
        return Objects.hash(codecId, codecConfig, contentMetadata, channels);
    }

    @Override
    public String toString() {
        return "BroadcastSubgroupCompat{" +
                "codecId=" + codecId +
                ", codecConfig=" + codecConfig +
                ", contentMetadata=" + contentMetadata +
                ", channels=" + channels +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: the long codec ID, then two nested parcelables, each prefixed with its class name
        // or a null marker, then the typed channel list.
        dest.writeLong(codecId);
        dest.writeParcelable(codecConfig, flags);
        dest.writeParcelable(contentMetadata, flags);
        dest.writeTypedList(channels);
    }

    public static final Parcelable.Creator<BroadcastSubgroupCompat> CREATOR = new Parcelable.Creator<BroadcastSubgroupCompat>() {
        @Override
        public BroadcastSubgroupCompat createFromParcel(Parcel in) {
            return new BroadcastSubgroupCompat(in);
        }

        @Override
        public BroadcastSubgroupCompat[] newArray(int size) {
            return new BroadcastSubgroupCompat[size];
        }
    };

    // Constructor usado pelo CREATOR
    public BroadcastSubgroupCompat(Parcel in) {
        this.codecId = in.readLong();
        // Each readParcelable gets the loader of the class it expects so the stored class name can
        // be resolved; the two nested objects must be read in the order they were written.
        this.codecConfig = in.readParcelable(AudioCodecConfigMetadataCompat.class.getClassLoader());
        this.contentMetadata = in.readParcelable(AudioContentMetadataCompat.class.getClassLoader());
        // BroadcastChannelCompat.CREATOR rebuilds each channel, including its nested codec config,
        // from the size-prefixed list written by writeTypedList.
        this.channels = in.createTypedArrayList(BroadcastChannelCompat.CREATOR);
    }
}
