/*
 * Holds one manifest record that Gson fills from JSON through SerializedName keys and that Android
 * can pass between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same nine fields in the same order, because a Parcel stores values by position.
 * CREATOR is what Android calls to rebuild instances from that stream.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ManifestBean implements Parcelable {

    @SerializedName("useExistingId")
    private boolean useExistingId;
    @SerializedName("hubScanStatus")
    private String hubScanStatus;
    @SerializedName("generateCustomId")
    private boolean generateCustomId;
    @SerializedName("manifestName")
    private String manifestName;
    /**
     * orderCount is a primitive int, so a missing key leaves it at 0.
     */
    @SerializedName("orderCount")
    private int orderCount;
    @SerializedName("manifestType")
    private String manifestType;
    @SerializedName("origin")
    private String origin;
    /**
     * Gson fills this field only when the JSON key is spelled exactly "destinetion".
     */
    @SerializedName("destinetion")
    private String destinetion;


    @SerializedName("manifestId")
    private int manifestId;

    /**
     * Reads in the exact order writeToParcel writes. Booleans come back from single bytes, and any
     * non-zero byte means true. A field added to one method but not the other shifts every later
     * read.
     */
    protected ManifestBean(Parcel in) {
        useExistingId = in.readByte() != 0;
        hubScanStatus = in.readString();
        generateCustomId = in.readByte() != 0;
        manifestName = in.readString();
        orderCount = in.readInt();
        manifestType = in.readString();
        origin = in.readString();
        destinetion = in.readString();
        manifestId = in.readInt();
    }

    /**
     * Android needs this to unparcel the type, and newArray lets the platform build typed arrays
     * of it.
     */
    public static final Creator<ManifestBean> CREATOR = new Creator<ManifestBean>() {
        @Override
        public ManifestBean createFromParcel(Parcel in) {
            return new ManifestBean(in);
        }

        @Override
        public ManifestBean[] newArray(int size) {
            return new ManifestBean[size];
        }
    };

    public void setUseExistingId(boolean useExistingId) {
        this.useExistingId = useExistingId;
    }

    public boolean isUseExistingId() {
        return useExistingId;
    }

    public void setHubScanStatus(String hubScanStatus) {
        this.hubScanStatus = hubScanStatus;
    }

    public String getHubScanStatus() {
        return hubScanStatus;
    }

    public void setGenerateCustomId(boolean generateCustomId) {
        this.generateCustomId = generateCustomId;
    }

    public boolean isGenerateCustomId() {
        return generateCustomId;
    }

    public void setManifestName(String manifestName) {
        this.manifestName = manifestName;
    }

    public String getManifestName() {
        return manifestName;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setManifestType(String manifestType) {
        this.manifestType = manifestType;
    }

    public String getManifestType() {
        return manifestType;
    }

    public void setManifestId(int manifestId) {
        this.manifestId = manifestId;
    }

    public int getManifestId() {
        return manifestId;
    }

    @Override
    public String toString() {
        return "Manifest{" +
                "useExistingId=" + useExistingId +
                ", hubScanStatus='" + hubScanStatus + '\'' +
                ", generateCustomId=" + generateCustomId +
                ", manifestName='" + manifestName + '\'' +
                ", orderCount=" + orderCount +
                ", manifestType='" + manifestType + '\'' +
                ", manifestId=" + manifestId +
                ", manifestId=" + origin +
                ", manifestId=" + destinetion +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Booleans are written as the bytes 1 or 0, because the constructor reads them back with
        // readByte.
        parcel.writeByte((byte) (useExistingId ? 1 : 0));
        parcel.writeString(hubScanStatus);
        parcel.writeByte((byte) (generateCustomId ? 1 : 0));
        parcel.writeString(manifestName);
        parcel.writeInt(orderCount);
        parcel.writeString(manifestType);
        // origin and destinetion are written between manifestType and manifestId, the same
        // position where the constructor reads them.
        parcel.writeString(origin);
        parcel.writeString(destinetion);
        parcel.writeInt(manifestId);
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestinetion() {
        return destinetion;
    }

    public void setDestinetion(String destinetion) {
        this.destinetion = destinetion;
    }
}
