/*
 * Carries the choices for one scan session and lets Android move them between components as a
 * Parcel. The data is several selected values, branch codes, manifest weight and volume, and
 * order, crate and bag counts. writeToParcel writes the eighteen fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * the two must always change together. The public constructor sets eleven values; the rest keep
 * their defaults until a setter changes them.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanConfigData implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel, so
     * this field's name and modifiers must stay as they are. newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<ScanConfigData> CREATOR = new Creator<ScanConfigData>() {
        @Override
        public ScanConfigData createFromParcel(Parcel in) {
            return new ScanConfigData(in);
        }

        @Override
        public ScanConfigData[] newArray(int size) {
            return new ScanConfigData[size];
        }
    };
    private String MODE;
    private String selected_mfId;
    private String selected_manifestCategory;
    private String selected_outScanBy;
    private String selected_serviceType;
    private String selected_originBranch;
    private String selected_nextBranch;
    private String selected_courier;
    private String selected_daList;
    private String selected_daTripList;
    /**
     * Has no initializer, so it is null after the public constructor until setOriginBranchCd runs.
     */
    private String originBranchCd ;
    /**
     * Starts as an empty string rather than null for objects made by the public constructor. The
     * Parcel constructor overwrites it with whatever was written, which is null if null was
     * stored.
     */
    private String destBranchCd = "" ;
    private boolean isCancelledOrderAllowedFl;
    private double manifestWght;
    /**
     * This 0.0 and bagNum's 0 below equal Java's defaults, so they change nothing, and reading
     * from a Parcel overwrites them anyway.
     */
    private double manifestVol = 0.0;
    private int totalOrders ;
    private int totalCrates;
    private int bagNum=0;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so reading one field out of place shifts every later value. For example, swapping the
     * two double reads would put the volume into manifestWght.
     */
    protected ScanConfigData(Parcel in) {
        MODE = in.readString();
        selected_mfId = in.readString();
        selected_manifestCategory = in.readString();
        selected_outScanBy = in.readString();
        selected_serviceType = in.readString();
        selected_originBranch = in.readString();
        selected_nextBranch = in.readString();
        selected_courier = in.readString();
        selected_daList = in.readString();
        selected_daTripList = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written by writeToParcel round-trips
        // correctly. This read must stay between selected_daTripList and originBranchCd to keep
        // the stream aligned.
        isCancelledOrderAllowedFl = in.readByte() != 0;
        originBranchCd = in.readString();
        destBranchCd = in.readString();
        manifestWght = in.readDouble();
        manifestVol = in.readDouble();
        totalOrders = in.readInt();
        totalCrates = in.readInt();
        bagNum = in.readInt();
    }

    /**
     * Sets the mode, the nine selected values and the cancelled-order flag. originBranchCd stays
     * null and destBranchCd stays empty. The weight, volume and the three counts stay 0.
     */
    public ScanConfigData(String MODE, String selected_mfId, String selected_manifestCategory, String selected_outScanBy, String selected_serviceType, String selected_originBranch, String selected_nextBranch, String selected_courier, String selected_daList, String selected_daTripList, boolean isCancelledOrderAllowedFl) {
        this.MODE = MODE;
        this.selected_mfId = selected_mfId;
        this.selected_manifestCategory = selected_manifestCategory;
        this.selected_outScanBy = selected_outScanBy;
        this.selected_serviceType = selected_serviceType;
        this.selected_originBranch = selected_originBranch;
        this.selected_nextBranch = selected_nextBranch;
        this.selected_courier = selected_courier;
        this.selected_daList = selected_daList;
        this.selected_daTripList = selected_daTripList;
        this.isCancelledOrderAllowedFl = isCancelledOrderAllowedFl;
    }

    public String getSelected_mfId() {
        return selected_mfId;
    }

    public void setSelected_mfId(String selected_mfId) {
        this.selected_mfId = selected_mfId;
    }

    public String getSelected_manifestCategory() {
        return selected_manifestCategory;
    }

    public void setSelected_manifestCategory(String selected_manifestCategory) {
        this.selected_manifestCategory = selected_manifestCategory;
    }

    public String getSelected_outScanBy() {
        return selected_outScanBy;
    }

    public void setSelected_outScanBy(String selected_outScanBy) {
        this.selected_outScanBy = selected_outScanBy;
    }

    public String getSelected_serviceType() {
        return selected_serviceType;
    }

    public void setSelected_serviceType(String selected_serviceType) {
        this.selected_serviceType = selected_serviceType;
    }

    public String getSelected_originBranch() {
        return selected_originBranch;
    }

    public void setSelected_originBranch(String selected_originBranch) {
        this.selected_originBranch = selected_originBranch;
    }

    public String getSelected_nextBranch() {
        return selected_nextBranch;
    }

    public void setSelected_nextBranch(String selected_nextBranch) {
        this.selected_nextBranch = selected_nextBranch;
    }

    public String getSelected_courier() {
        return selected_courier;
    }

    public void setSelected_courier(String selected_courier) {
        this.selected_courier = selected_courier;
    }

    public String getSelected_daList() {
        return selected_daList;
    }

    public void setSelected_daList(String selected_daList) {
        this.selected_daList = selected_daList;
    }

    public String getSelected_daTripList() {
        return selected_daTripList;
    }

    public void setSelected_daTripList(String selected_daTripList) {
        this.selected_daTripList = selected_daTripList;
    }

    public boolean isCancelledOrderAllowedFl() {
        return isCancelledOrderAllowedFl;
    }

    public void setCancelledOrderAllowedFl(boolean cancelledOrderAllowedFl) {
        isCancelledOrderAllowedFl = cancelledOrderAllowedFl;
    }

    /**
     * Returns the same static CREATOR instance that the framework uses; it adds no behaviour of
     * its own.
     */
    public static Creator<ScanConfigData> getCREATOR() {
        return CREATOR;
    }

    public String getMODE() {
        return MODE;
    }

    public void setMODE(String MODE) {
        this.MODE = MODE;
    }

    public String getOriginBranchCd() {
        return originBranchCd;
    }

    public void setOriginBranchCd(String originBranchCd) {
        this.originBranchCd = originBranchCd;
    }

    public String getDestBranchCd() {
        return destBranchCd;
    }

    public void setDestBranchCd(String destBranchCd) {
        this.destBranchCd = destBranchCd;
    }

    public double getManifestWght() {
        return manifestWght;
    }

    public void setManifestWght(double manifestWght) {
        this.manifestWght = manifestWght;
    }

    public double getManifestVol() {
        return manifestVol;
    }

    public void setManifestVol(double manifestVol) {
        this.manifestVol = manifestVol;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    public int getTotalCrates() {
        return totalCrates;
    }

    public void setTotalCrates(int totalCrates) {
        this.totalCrates = totalCrates;
    }

    public int getBagNum() {
        return bagNum;
    }

    public void setBagNum(int bagNum) {
        this.bagNum = bagNum;
    }

    @Override
    public String toString() {
        // Lists all eighteen fields for logging, with strings in single quotes. Nothing in this
        // class parses the result back.
        return "ScanConfigData{" +
                "MODE='" + MODE + '\'' +
                ", selected_mfId='" + selected_mfId + '\'' +
                ", selected_manifestCategory='" + selected_manifestCategory + '\'' +
                ", selected_outScanBy='" + selected_outScanBy + '\'' +
                ", selected_serviceType='" + selected_serviceType + '\'' +
                ", selected_originBranch='" + selected_originBranch + '\'' +
                ", selected_nextBranch='" + selected_nextBranch + '\'' +
                ", selected_courier='" + selected_courier + '\'' +
                ", selected_daList='" + selected_daList + '\'' +
                ", selected_daTripList='" + selected_daTripList + '\'' +
                ", originBranchCd='" + originBranchCd + '\'' +
                ", destBranchCd='" + destBranchCd + '\'' +
                ", isCancelledOrderAllowedFl=" + isCancelledOrderAllowedFl +
                ", manifestWght=" + manifestWght +
                ", manifestVol=" + manifestVol +
                ", totalOrders=" + totalOrders +
                ", totalCrates=" + totalCrates +
                ", bagNum=" + bagNum +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring that the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor reads them, so a new field needs
        // its write and its read added at matching positions. writeString accepts null and the
        // reader gets null back, so an unset string such as originBranchCd survives the round
        // trip.
        dest.writeString(MODE);
        dest.writeString(selected_mfId);
        dest.writeString(selected_manifestCategory);
        dest.writeString(selected_outScanBy);
        dest.writeString(selected_serviceType);
        dest.writeString(selected_originBranch);
        dest.writeString(selected_nextBranch);
        dest.writeString(selected_courier);
        dest.writeString(selected_daList);
        dest.writeString(selected_daTripList);
        // The flag is stored as a byte: true becomes 1, which the reader's != 0 test turns back
        // into true, and false becomes 0.
        dest.writeByte((byte) (isCancelledOrderAllowedFl ? 1 : 0));
        dest.writeString(originBranchCd);
        dest.writeString(destBranchCd);
        dest.writeDouble(manifestWght);
        dest.writeDouble(manifestVol);
        dest.writeInt(totalOrders);
        dest.writeInt(totalCrates);
        dest.writeInt(bagNum);
    }
}
