/*
 * Describes one channel between a local and a remote side as a Parcelable: ids, lists of IP
 * strings for each side, connect type, state, version and a stored connected remote IP. The Parcel
 * constructor and writeToParcel move the same eight values in the same order, so a new field must
 * be added to both at the same position. getConnectedRemoteIp either returns the stored address
 * or, for version 0 records, picks a remote entry on the same classful network as a local one, and
 * toString prints that derived value.
 */
package com.alvonor.smartconnect.plugin.bean;

import text.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import bud.BudListenManager;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class ChannelInfo implements Parcelable {
    /**
     * Equals the version both constructors start from; no setter changes version, so any other
     * value arrives only through a Parcel.
     */
    public static final int VERSION_CONNECTED_REMOTE_IP = 1;
    private String connectedRemoteIp;
    private int connectType;
    private String localId;
    private List<String> localIp;
    private String remoteId;
    private List<String> remoteIp;
    private int state;
    private int version;
    public static final Parcelable.Creator<ChannelInfo> CREATOR = new Parcelable.Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel parcel) {
            return new ChannelInfo(parcel);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    public ChannelInfo(Parcel parcel) {
        // This default is replaced by the version read from the parcel below, so reading a parcel
        // that carries 0 is the only way to reach the matching path in getConnectedRemoteIp.
        version = 1;
        localId = parcel.readString();
        remoteId = parcel.readString();
        localIp = parcel.createStringArrayList();
        remoteIp = parcel.createStringArrayList();
        connectType = parcel.readInt();
        state = parcel.readInt();
        version = parcel.readInt();
        connectedRemoteIp = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getConnectType() {
        return connectType;
    }

    /**
     * For version 0 with a non-empty localIp, returns the remote address of the first local and
     * remote pair that shares a network under a classful mask. Otherwise, or when no pair matches,
     * it returns the stored connectedRemoteIp.
     */
    public String getConnectedRemoteIp() {
        int ipClass;
        if (version == 0 && localIp != null && !localIp.isEmpty()) {
            Iterator<String> it = localIp.iterator();
            while (it.hasNext()) {
                String local = it.next();
                // Locals are tried in list order and, for each, every remote in order, so the
                // first local that finds any matching remote decides the result.
                for (String remote : remoteIp) {
                    int localValue = BudListenManager.ipToInt(local);
                    int[] rangeC = BudListenManager.rangeClassC;
                    // The local value alone picks the mask: it is checked against the class C
                    // range first, then B, then A, and a value in none of them gets ipClass 4,
                    // which the chain below maps to maskClassC just like class C.
                    if (localValue < rangeC[0] || localValue > rangeC[1]) {
                        int[] rangeB = BudListenManager.rangeClassB;
                        if (localValue < rangeB[0] || localValue > rangeB[1]) {
                            int[] rangeA = BudListenManager.rangeClassA;
                            ipClass = (localValue < rangeA[0] || localValue > rangeA[1]) ? 4 : 1;
                        } else {
                            ipClass = 2;
                        }
                    } else {
                        ipClass = 3;
                    }
                    int mask = ipClass != 1 ? ipClass != 2 ? BudListenManager.maskClassC : BudListenManager.maskClassB : BudListenManager.maskClassA;
                    // Both strings must, after trimming, be four dot-separated decimal numbers
                    // from 0 to 255 without leading zeros; the remote string is then returned
                    // unchanged when both masked values are equal.
                    if (local != null && Pattern.matches("((\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3})", local.trim()) && remote != null && Pattern.matches("((\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3})", remote.trim()) && (BudListenManager.ipToInt(local) & mask) == (BudListenManager.ipToInt(remote) & mask)) {
                        return remote;
                    }
                }
            }
        }
        return connectedRemoteIp;
    }

    public String getLocalId() {
        return localId;
    }

    public List<String> getLocalIp() {
        return localIp;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public List<String> getRemoteIp() {
        return remoteIp;
    }

    public int getState() {
        return state;
    }

    public int getVersion() {
        return version;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setConnectedRemoteIp(String connectedRemoteIp) {
        this.connectedRemoteIp = connectedRemoteIp;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setLocalIp(List<String> localIp) {
        this.localIp = localIp;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setRemoteIp(List<String> remoteIp) {
        this.remoteIp = remoteIp;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ChannelInfo{version='");
        sb.append(version);
        sb.append("', localId='");
        sb.append(localId);
        sb.append("', remoteId='");
        sb.append(remoteId);
        sb.append("', localIp=");
        sb.append(localIp);
        sb.append(", remoteIp=");
        sb.append(remoteIp);
        sb.append(", connectedRemoteIp=");
        // Prints the derived value rather than the field, so a version 0 record can show an
        // address that differs from what writeToParcel stores.
        sb.append(getConnectedRemoteIp());
        sb.append(", connectType=");
        sb.append(connectType);
        sb.append(", state=");
        return StringUtils.appendIntAndChar(sb, state, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor's read order exactly; any mismatch reads
        // values into the wrong fields.
        parcel.writeString(localId);
        parcel.writeString(remoteId);
        parcel.writeStringList(localIp);
        parcel.writeStringList(remoteIp);
        parcel.writeInt(connectType);
        parcel.writeInt(state);
        parcel.writeInt(version);
        parcel.writeString(connectedRemoteIp);
    }

    /**
     * Starts at version 1 with all other fields null or 0, so getConnectedRemoteIp returns null
     * until setConnectedRemoteIp is called.
     */
    public ChannelInfo() {
        version = 1;
    }
}
