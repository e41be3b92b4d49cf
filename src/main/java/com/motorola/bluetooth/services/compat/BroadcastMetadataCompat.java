/*
 * Gathers one broadcast source into a single Parcelable: its address and advertising identifiers,
 * broadcast ID, sync interval, encryption and public-broadcast flags, name, code, presentation
 * delay, quality bits, signal strength, public-broadcast content metadata, and a list of
 * subgroups. Each subgroup holds its own codec config, content metadata and channels, so
 * parcelling this object writes the whole tree. writeToParcel delegates to the nested classes, and
 * the Parcel constructor rebuilds them through their CREATORs, so the write and read sequences
 * must stay in lockstep field for field. equals and hashCode walk the same tree, comparing byte
 * arrays by content and the subgroup list element by element.
 */
package com.motorola.bluetooth.services.compat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class BroadcastMetadataCompat implements Parcelable {
    private final int sourceAddressType;
    private final String sourceMac;

    private final int advertisingSid;
    private final int broadcastId;
    private final int paSyncInterval;

    private final boolean encrypted;
    private final boolean publicBroadcast;
    private final String broadcastName;

    private final byte[] broadcastCode;

    private final int presentationDelayUs;
    private final int audioConfigQualityBits;

    private final int rssi;

    private final AudioContentMetadataCompat publicBroadcastMetadata;

    /**
     * Declared as ArrayList, which is the type createTypedArrayList returns; the main constructor
     * replaces a null argument with an empty list.
     */
    private final ArrayList<BroadcastSubgroupCompat> subgroups;

    public BroadcastMetadataCompat(int sourceAddressType,
                                   String sourceMac,
                                   int advertisingSid,
                                   int broadcastId,
                                   int paSyncInterval,
                                   boolean encrypted,
                                   boolean publicBroadcast,
                                   String broadcastName,
                                   byte[] broadcastCode,
                                   int presentationDelayUs,
                                   int audioConfigQualityBits,
                                   int rssi,
                                   AudioContentMetadataCompat publicBroadcastMetadata,
                                   ArrayList<BroadcastSubgroupCompat> subgroups) {
        this.sourceAddressType = sourceAddressType;
        this.sourceMac = sourceMac;
        this.advertisingSid = advertisingSid;
        // Only the low 24 bits are kept, so wider values are truncated rather than rejected:
        // 0x12345678 becomes 0x345678, and -1 becomes 0xFFFFFF (16777215).
        this.broadcastId = broadcastId & 0xFFFFFF; // 24-bit
        this.paSyncInterval = paSyncInterval;
        this.encrypted = encrypted;
        this.publicBroadcast = publicBroadcast;
        this.broadcastName = broadcastName;
        this.broadcastCode = broadcastCode;
        this.presentationDelayUs = presentationDelayUs;
        this.audioConfigQualityBits = audioConfigQualityBits;
        this.rssi = rssi;
        this.publicBroadcastMetadata = publicBroadcastMetadata;
        // With the empty-list substitute, getSubgroups, equals, hashCode and writeToParcel never
        // see a null subgroup list on an object built by this constructor.
        this.subgroups = subgroups != null ? subgroups : new ArrayList<>();
    }

    public int getSourceAddressType() {
        return sourceAddressType;
    }

    public String getSourceMac() {
        return sourceMac;
    }

    public int getAdvertisingSid() {
        return advertisingSid;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public int getPaSyncInterval() {
        return paSyncInterval;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isPublicBroadcast() {
        return publicBroadcast;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public byte[] getBroadcastCode() {
        return broadcastCode;
    }

    public int getPresentationDelayUs() {
        return presentationDelayUs;
    }

    public int getAudioConfigQualityBits() {
        return audioConfigQualityBits;
    }

    public int getRssi() {
        return rssi;
    }

    public AudioContentMetadataCompat getPublicBroadcastMetadata() {
        return publicBroadcastMetadata;
    }

    public List<BroadcastSubgroupCompat> getSubgroups() {
        // Returns the stored list itself, so additions or removals by a caller change this
        // object's equality, hash and parcelled form.
        return subgroups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BroadcastMetadataCompat)) {
            return false;
        }
        BroadcastMetadataCompat other = (BroadcastMetadataCompat) object;
        // The chain stops at the first mismatch. broadcastCode is compared by content with
        // Arrays.equals. subgroups uses List.equals, which checks the size and then compares each
        // BroadcastSubgroupCompat pair in order.
        return sourceAddressType == other.sourceAddressType
                && Objects.equals(sourceMac, other.sourceMac)
                && advertisingSid == other.advertisingSid
                && broadcastId == other.broadcastId
                && paSyncInterval == other.paSyncInterval
                && encrypted == other.encrypted
                && publicBroadcast == other.publicBroadcast
                && Objects.equals(broadcastName, other.broadcastName)
                && Arrays.equals(broadcastCode, other.broadcastCode)
                && presentationDelayUs == other.presentationDelayUs
                && audioConfigQualityBits == other.audioConfigQualityBits
                && rssi == other.rssi
                && Objects.equals(publicBroadcastMetadata, other.publicBroadcastMetadata)
                && Objects.equals(subgroups, other.subgroups);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode(broadcastCode) stands in for the array so the hash agrees with the
        // content comparison in equals; the subgroup list hashes through List.hashCode over each
        // subgroup.
        return Objects.hash(sourceAddressType, sourceMac, advertisingSid, broadcastId, paSyncInterval,
                encrypted, publicBroadcast, broadcastName, Arrays.hashCode(broadcastCode),
                presentationDelayUs, audioConfigQualityBits, rssi,
                publicBroadcastMetadata, subgroups);
    }

    @Override
    public String toString() {
        return "BroadcastMetadataCompat{" +
                "sourceAddressType=" + sourceAddressType +
                ", sourceMac=" + sourceMac +
                ", advertisingSid=" + advertisingSid +
                ", broadcastId=" + broadcastId +
                ", paSyncInterval=" + paSyncInterval +
                ", encrypted=" + encrypted +
                ", publicBroadcast=" + publicBroadcast +
                ", broadcastName=" + broadcastName +
                ", broadcastCode=" + Arrays.toString(broadcastCode) +
                ", presentationDelayUs=" + presentationDelayUs +
                ", audioConfigQualityBits=" + audioConfigQualityBits +
                ", rssi=" + rssi +
                ", publicBroadcastMetadata=" + publicBroadcastMetadata +
                ", subgroups=" + subgroups +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire layout: int, string, three ints, two boolean ints, string, byte array, three ints,
        // nested parcelable, typed list. A new field must go in at the same position here and in
        // the Parcel constructor.
        dest.writeInt(sourceAddressType);
        dest.writeString(sourceMac);
        dest.writeInt(advertisingSid);
        dest.writeInt(broadcastId);
        dest.writeInt(paSyncInterval);
        // Booleans go out as 1 or 0 and are read back with != 0.
        dest.writeInt(encrypted ? 1 : 0);
        dest.writeInt(publicBroadcast ? 1 : 0);
        dest.writeString(broadcastName);
        dest.writeByteArray(broadcastCode);
        dest.writeInt(presentationDelayUs);
        dest.writeInt(audioConfigQualityBits);
        dest.writeInt(rssi);
        // writeParcelable prefixes the class name and writes a null marker when
        // publicBroadcastMetadata is null.
        dest.writeParcelable(publicBroadcastMetadata, flags);
        // writeTypedList writes the list size, then each subgroup's own writeToParcel output with
        // no per-element class name, which is why the reader must supply
        // BroadcastSubgroupCompat.CREATOR.
        dest.writeTypedList(subgroups);
    }

    public static final Parcelable.Creator<BroadcastMetadataCompat> CREATOR = new Parcelable.Creator<BroadcastMetadataCompat>() {
        @Override
        public BroadcastMetadataCompat createFromParcel(Parcel in) {
            return new BroadcastMetadataCompat(in);
        }

        @Override
        public BroadcastMetadataCompat[] newArray(int size) {
            return new BroadcastMetadataCompat[size];
        }
    };

    // Constructor usado pelo CREATOR
    public BroadcastMetadataCompat(Parcel in) {
        this.sourceAddressType = in.readInt();
        this.sourceMac = in.readString();
        this.advertisingSid = in.readInt();
        // The value is taken as written; since writeToParcel writes the already masked
        // broadcastId, an object parcelled by this class keeps its 24-bit value across the round
        // trip.
        this.broadcastId = in.readInt();
        this.paSyncInterval = in.readInt();
        this.encrypted = in.readInt() != 0;
        this.publicBroadcast = in.readInt() != 0;
        this.broadcastName = in.readString();
        this.broadcastCode = in.createByteArray();
        this.presentationDelayUs = in.readInt();
        this.audioConfigQualityBits = in.readInt();
        this.rssi = in.readInt();
        // The class loader lets readParcelable resolve the class name stored by writeParcelable; a
        // null written there comes back as null.
        this.publicBroadcastMetadata = in.readParcelable(AudioContentMetadataCompat.class.getClassLoader());
        // createTypedArrayList reads the size and rebuilds each subgroup through its CREATOR,
        // which in turn reads codec config, content metadata and channels; a list written as null
        // yields null here rather than an empty list.
        this.subgroups = in.createTypedArrayList(BroadcastSubgroupCompat.CREATOR);
    }
}
