/*
 * Stores scanned orders and manifests in one SQLite table and builds the SQL used to read and
 * delete them. generateContentValuesFromObject and generateObjectFromCursor convert between
 * ScannedOrderModel and a row. The list loaders pass this DAO and a query string to loadAll or
 * load from AbstractDatabaseManager. Orders and manifests share the SHIPMENT_ID key: a model
 * without a positive shipment id is keyed by its manifest id. Scan-status filters go into the SQL
 * as quoted literals after escapeQuotes, and the static helpers only return SQL text for the
 * caller to run.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;

import java.util.ArrayList;

public class ScannedOrderDAO extends AbstractDatabaseManager<ScannedOrderModel> {

    /**
     * Table name shared by the create statement and every query and delete built below.
     */
    public static String TABLE_NAME = "TABLE_SCANNED_ORDERS";

    public static String SHIPMENT_ID = "SHIPMENT_ID";
    public static String ORDER_NO = "ORDER_NO";
    public static String PACKAGE_STATUS_CD = "PACKAGE_STATUS_CD";
    public static String AWB_NO = "AWB_NO";
    public static String TRIP_ID = "TRIP_ID";
    public static String ORDER_ID = "ORDER_ID";
    public static String TRIP_NAME = "TRIP_NAME";
    public static String SCAN_STATUS = "SCAN_STATUS";
    public static String TIMESTAMP = "TIMESTAMP";
    public static String ORIGIN_ADDRESS = "ORIGIN_ADDRESS";
    public static String DESTINATION_ADDRESS = "DESTINATION_ADDRESS";
    public static String TOTAL_CRATES = "TOTAL_CRATES";
    public static String MANIFEST_ID = "MANIFEST_ID";
    public static String MANIFEST_NAME = "MANIFEST_NAME";
    public static String MANIFEST_TYPE = "MANIFEST_TYPE";
    public static String ORDER_COUNT = "ORDER_COUNT";
    public static String PACKAGE_WEIGHT = "PACKAGE_WEIGHT";
    public static String PACKAGE_VOLUME = "PACKAGE_VOLUME";


    /**
     * SHIPMENT_ID is the INTEGER PRIMARY KEY, so only one row can exist for a given shipment id or
     * fallback manifest id. No other column has a constraint.
     */
    public static String getCreateTableQuery() {
        String query = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                SHIPMENT_ID + " INTEGER PRIMARY KEY, " +
                ORDER_NO + " TEXT, " +
                PACKAGE_STATUS_CD + " TEXT, " +
                AWB_NO + " TEXT, " +
                TRIP_ID + " INTEGER, " +
                ORDER_ID + " INTEGER, " +
                TRIP_NAME + " TEXT, " +
                SCAN_STATUS + " TEXT, " +
                ORIGIN_ADDRESS + " TEXT, " +
                DESTINATION_ADDRESS + " TEXT, " +
                TIMESTAMP + " TEXT, " +
                TOTAL_CRATES + " INTEGER, " +
                MANIFEST_ID + " INTEGER, " +
                MANIFEST_NAME + " TEXT, " +
                MANIFEST_TYPE + " TEXT, " +
                ORDER_COUNT + " INTEGER, " +
                PACKAGE_WEIGHT + " INTEGER, " +
                PACKAGE_VOLUME + " INTEGER)";
        return query;
    }

    @Override
    public ContentValues generateContentValuesFromObject(ScannedOrderModel scannedOrderModel) {
        if (scannedOrderModel == null)
            return null;

        ContentValues contentValues = new ContentValues();
        // Uses the manifest id as the key when the shipment id is zero or negative. For example,
        // shipmentId 0 with manifestId 57 stores the row under SHIPMENT_ID 57, and MANIFEST_ID
        // also holds 57.
        if (scannedOrderModel.getShipmentId() > 0)
            contentValues.put(SHIPMENT_ID, scannedOrderModel.getShipmentId());
        else
            contentValues.put(SHIPMENT_ID, scannedOrderModel.getManifestId());
        contentValues.put(ORDER_NO, scannedOrderModel.getOrderNo());
        contentValues.put(PACKAGE_STATUS_CD, scannedOrderModel.getPackageStatusCd());
        contentValues.put(AWB_NO, scannedOrderModel.getAwbNo());
        contentValues.put(TRIP_ID, scannedOrderModel.getTripId());
        contentValues.put(ORDER_ID, scannedOrderModel.getOrderId());
        contentValues.put(TRIP_NAME, scannedOrderModel.getTripName());
        contentValues.put(SCAN_STATUS, scannedOrderModel.getScanStatus());
        contentValues.put(TIMESTAMP, scannedOrderModel.getTimestamp());
        contentValues.put(ORIGIN_ADDRESS, scannedOrderModel.getOriginAddress());
        contentValues.put(DESTINATION_ADDRESS, scannedOrderModel.getDestinationAddress());
        contentValues.put(TOTAL_CRATES, scannedOrderModel.getTotalCrates());
        contentValues.put(MANIFEST_ID, scannedOrderModel.getManifestId());
        contentValues.put(MANIFEST_NAME, scannedOrderModel.getManifestName());
        contentValues.put(MANIFEST_TYPE, scannedOrderModel.getManifestType());
        contentValues.put(ORDER_COUNT, scannedOrderModel.getOrderCount());
        contentValues.put(PACKAGE_WEIGHT, scannedOrderModel.getPackageWeight());
        contentValues.put(PACKAGE_VOLUME, scannedOrderModel.getPackageVolume());
        return contentValues;
    }

    @Override
    public ScannedOrderModel generateObjectFromCursor(Cursor cursor) {
        if (cursor == null)
            return null;

        ScannedOrderModel scannedOrderModel = new ScannedOrderModel();
        // Mirrors the write rule: a stored SHIPMENT_ID above 0 is used as it is, otherwise
        // MANIFEST_ID fills the shipment id.
        if (cursor.getInt(cursor.getColumnIndex(SHIPMENT_ID)) > 0)
            scannedOrderModel.setShipmentId(cursor.getInt(cursor.getColumnIndex(SHIPMENT_ID)));
        else
            scannedOrderModel.setShipmentId(cursor.getInt(cursor.getColumnIndex(MANIFEST_ID)));
        scannedOrderModel.setOrderNo(cursor.getString(cursor.getColumnIndex(ORDER_NO)));
        scannedOrderModel.setPackageStatusCd(cursor.getString(cursor.getColumnIndex(PACKAGE_STATUS_CD)));
        scannedOrderModel.setAwbNo(cursor.getString(cursor.getColumnIndex(AWB_NO)));
        scannedOrderModel.setTripId(cursor.getInt(cursor.getColumnIndex(TRIP_ID)));
        scannedOrderModel.setOrderId(cursor.getInt(cursor.getColumnIndex(ORDER_ID)));
        scannedOrderModel.setTripName(cursor.getString(cursor.getColumnIndex(TRIP_NAME)));
        scannedOrderModel.setScanStatus(cursor.getString(cursor.getColumnIndex(SCAN_STATUS)));
        scannedOrderModel.setTimestamp(cursor.getString(cursor.getColumnIndex(TIMESTAMP)));
        scannedOrderModel.setOriginAddress(cursor.getString(cursor.getColumnIndex(ORIGIN_ADDRESS)));
        scannedOrderModel.setDestinationAddress(cursor.getString(cursor.getColumnIndex(DESTINATION_ADDRESS)));
        scannedOrderModel.setTotalCrates(cursor.getInt(cursor.getColumnIndex(TOTAL_CRATES)));
        scannedOrderModel.setManifestId(cursor.getInt(cursor.getColumnIndex(MANIFEST_ID)));
        scannedOrderModel.setManifestName(cursor.getString(cursor.getColumnIndex(MANIFEST_NAME)));
        scannedOrderModel.setManifestType(cursor.getString(cursor.getColumnIndex(MANIFEST_TYPE)));
        scannedOrderModel.setOrderCount(cursor.getInt(cursor.getColumnIndex(ORDER_COUNT)));
        scannedOrderModel.setPackageWeight(cursor.getInt(cursor.getColumnIndex(PACKAGE_WEIGHT)));
        scannedOrderModel.setPackageVolume(cursor.getInt(cursor.getColumnIndex(PACKAGE_VOLUME)));
        return scannedOrderModel;
    }

    /**
     * Escapes single quotes so the value can be used inside a quoted SQL literal.
     */
    private static String escapeQuotes(String value) {
        // String.valueOf turns null into the text "null", and each single quote is doubled so the
        // value stays inside the literal; for example, O'Hare becomes O''Hare.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     *  Query to get all the data of scanned orders based on scanStatus.
     */
    public static String getAllOrders(String scanStatus) {
        // Returns SQL text only. It matches rows whose SCAN_STATUS equals the escaped value
        // exactly, in table order.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + SCAN_STATUS + " = '" + escapeQuotes(scanStatus) + "'";
        return query;
    }

    public static String deleteSingleRecord(String identifierId, int raisedExceptionID) {
        // identifierId is inserted unquoted as the column name. The int id is wrapped in quotes,
        // and SQLite converts it according to that column's type.
        String query = "DELETE FROM " + TABLE_NAME + " WHERE " + identifierId + " = '" + raisedExceptionID + "'";
        return query;
    }

    public static String deleteSelectedOrders(StringBuilder commaSeparatedShipmentId) {
        // The caller supplies the ids already joined, and the builder's content is inserted as it
        // is; for example, "12,15" gives IN (12,15).
        String query = "DELETE FROM " + TABLE_NAME + " WHERE " + SHIPMENT_ID + " IN (" + commaSeparatedShipmentId + ")";
        return query;
    }

    public ArrayList<ScannedOrderModel> getOrdersByScanType(String scanStatus) {
        // Keeps rows whose ORDER_NO is not the text 'null'. A SQL NULL in ORDER_NO is dropped as
        // well, since a != comparison with NULL is never true. Rows come newest first, ordered by
        // the TIMESTAMP text.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + SCAN_STATUS + " = '" + escapeQuotes(scanStatus) + "' AND " + ORDER_NO + " != 'null' ORDER BY " + TIMESTAMP + " DESC";
        return (ArrayList<ScannedOrderModel>) loadAll(this, query);
    }

    public ArrayList<ScannedOrderModel> getManifestsByScanType(String scanStatus) {
        // Applies the same filter as getOrdersByScanType to MANIFEST_NAME, so manifest rows are
        // selected by having a name.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + SCAN_STATUS + " = '" + escapeQuotes(scanStatus) + "' AND " + MANIFEST_NAME + " != 'null' ORDER BY " + TIMESTAMP + " DESC";
        return (ArrayList<ScannedOrderModel>) loadAll(this, query);
    }

    public ArrayList<ScannedOrderModel> getOutScanOrdersByTripId(int tripId, String scanStatus) {
        // The trip id is quoted, and the INTEGER type of TRIP_ID lets the text '7' match a stored
        // 7.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + TRIP_ID + " = '" + tripId +  "' AND " + SCAN_STATUS + " = '" + escapeQuotes(scanStatus)  + "'";
        return (ArrayList<ScannedOrderModel>) loadAll(this, query);
    }

    public ArrayList<Integer> getDistinctTripIdsByScanType(String scanStatus) {
        // Selects only the TRIP_ID column, with duplicates removed. The result of load is cast
        // without a check to a list of Integer.
        String query = "SELECT DISTINCT(" + TRIP_ID + ") FROM " + TABLE_NAME + " WHERE " + SCAN_STATUS + " = '" + escapeQuotes(scanStatus) + "'";
        return (ArrayList) load(this, query);
    }

}
