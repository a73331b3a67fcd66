/*
 * Mutable holder for what a scanned barcode resolved to: the barcode, its type string, list
 * positions for order, crate and line item, the related ids, and manifest, client shipment and
 * crate codes. Positions and numeric ids start at -1, which stands for not set until a setter
 * fills them. The type names are public static non-final strings with static setters, so changing
 * one changes it for every caller that compares types, not for one instance.
 */
package com.norvalia.loginextapp.mile.activity;

public class BarcodeMappingModel {
    private String barcode;
    private String mType;
    /**
     * -1 until set; for example a barcode matched only to an order keeps cratePos and lineItemPos
     * at -1.
     */
    private int orderPos = -1;
    private int cratePos = -1;
    private int lineItemPos = -1;
    /**
     * Numeric ids also start at -1 rather than 0.
     */
    private long shipmentId = -1;
    private long crateMappingId = -1;
    private long lineItemId = -1;
    private String manifestId;

    /**
     * Not final and shared across all instances; any assignment, direct or through the static
     * setters, changes the value every caller sees.
     */
    public static  String TYPE_MANIFEST = "TYPE_MANIFEST";
    public static  String TYPE_ORDER = "TYPE_ORDER";
    public static  String TYPE_CRATE = "TYPE_CRATE";
    public static  String TYPE_ITEM = "TYPE_ITEM";
    /**
     * Set by setOrderClientShipmentId, whose parameter is named clientShipmentId.
     */
    private String orderClientShipmentId;
    private String crateCode;

    public static String getTypeOrder() {
        return TYPE_ORDER;
    }

    public static void setTypeOrder(String typeOrder) {
        TYPE_ORDER = typeOrder;
    }

    public static String getTypeCrate() {
        return TYPE_CRATE;
    }

    public static void setTypeCrate(String typeCrate) {
        TYPE_CRATE = typeCrate;
    }

    public static String getTypeItem() {
        return TYPE_ITEM;
    }

    public static void setTypeItem(String typeItem) {
        TYPE_ITEM = typeItem;
    }

    public String getOrderClientShipmentId() {
        return orderClientShipmentId;
    }

    public void setOrderClientShipmentId(String clientShipmentId) {
        this.orderClientShipmentId = clientShipmentId;
    }

    public String getCrateCode() {
        return crateCode;
    }

    public void setCrateCode(String crateCode) {
        this.crateCode = crateCode;
    }

    @Override
    public String toString() {
        // Lists only the barcode, type, three positions and three numeric ids; manifestId,
        // orderClientShipmentId and crateCode do not appear in the output.
        return "BarcodeMappingModel{" +
                "barcode='" + barcode + '\'' +
                ", mType='" + mType + '\'' +
                ", orderPos=" + orderPos +
                ", cratePos=" + cratePos +
                ", lineItemPos=" + lineItemPos +
                ", shipmentId=" + shipmentId +
                ", crateMappingId=" + crateMappingId +
                ", lineItemId=" + lineItemId +
                '}';
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public int getOrderPos() {
        return orderPos;
    }

    public void setOrderPos(int orderPos) {
        this.orderPos = orderPos;
    }

    public int getCratePos() {
        return cratePos;
    }

    public void setCratePos(int cratePos) {
        this.cratePos = cratePos;
    }

    public int getLineItemPos() {
        return lineItemPos;
    }

    public void setLineItemPos(int lineItemPos) {
        this.lineItemPos = lineItemPos;
    }

    public long getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(long shipmentId) {
        this.shipmentId = shipmentId;
    }

    public long getCrateMappingId() {
        return crateMappingId;
    }

    public void setCrateMappingId(long crateMappingId) {
        this.crateMappingId = crateMappingId;
    }

    public long getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(long lineItemId) {
        this.lineItemId = lineItemId;
    }

    public String getManifestId() {
        return manifestId;
    }

    public void setManifestId(String manifestId) {
        this.manifestId = manifestId;
    }
}
