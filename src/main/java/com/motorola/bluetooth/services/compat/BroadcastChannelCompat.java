/*
 * Describes one channel in a broadcast subgroup: its index, a selected-by-assistant flag, and an
 * optional nested codec configuration. The nested AudioCodecConfigMetadataCompat is parcelled as a
 * Parcelable inside this one. Writing and reading therefore pass through that class's
 * writeToParcel and CREATOR, as well as through this class's own fixed field order.
 */
package com.motorola.bluetooth.services.compat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class BroadcastChannelCompat implements Parcelable {
    private final int channelIndex;
    private final boolean selectedByAssistant;
    private final AudioCodecConfigMetadataCompat codecConfig;

    public BroadcastChannelCompat(int channelIndex, boolean selectedByAssistant, AudioCodecConfigMetadataCompat codecConfig) {
        this.channelIndex = channelIndex;
        this.selectedByAssistant = selectedByAssistant;
        this.codecConfig = codecConfig;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public boolean isSelectedByAssistant() {
        return selectedByAssistant;
    }

    public AudioCodecConfigMetadataCompat getCodecConfig() {
        return codecConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BroadcastChannelCompat)) {
            return false;
        }
        BroadcastChannelCompat other = (BroadcastChannelCompat) object;
        // codecConfig may be null; Objects.equals treats two null configs as equal and otherwise
        // defers to AudioCodecConfigMetadataCompat.equals.
        return channelIndex == other.channelIndex
                && selectedByAssistant == other.selectedByAssistant
                && Objects.equals(codecConfig, other.codecConfig);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelIndex, selectedByAssistant, codecConfig);
    }

    @Override
    public String toString() {
        return "BroadcastChannelCompat{" +
                "channelIndex=" + channelIndex +
                ", selectedByAssistant=" + selectedByAssistant +
                ", codecConfig=" + codecConfig +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channelIndex);
        // The flag travels as an int: true becomes 1 and false becomes 0.
        dest.writeInt(selectedByAssistant ? 1 : 0);
        // writeParcelable records the object's class name before its fields, and writes a null
        // marker for a null config, which readParcelable turns back into null.
        dest.writeParcelable(codecConfig, flags);
    }

    public static final Parcelable.Creator<BroadcastChannelCompat> CREATOR = new Parcelable.Creator<BroadcastChannelCompat>() {
        @Override
        public BroadcastChannelCompat createFromParcel(Parcel in) {
            return new BroadcastChannelCompat(in);
        }

        @Override
        public BroadcastChannelCompat[] newArray(int size) {
            return new BroadcastChannelCompat[size];
        }
    };

    // Constructor usado pelo CREATOR
    public BroadcastChannelCompat(Parcel in) {
        this.channelIndex = in.readInt();
        // Any nonzero int reads as true, so only 0 gives false.
        this.selectedByAssistant = in.readInt() != 0;
        // The class loader of AudioCodecConfigMetadataCompat is passed so readParcelable can
        // resolve the class name written by writeParcelable and find its CREATOR.
        this.codecConfig = in.readParcelable(AudioCodecConfigMetadataCompat.class.getClassLoader());
    }
}
