/*
 * Maps OrderDetail objects to and from rows of a local SQLite table of manifest orders. The static
 * column-name strings are used in three places: the CREATE TABLE text, the ContentValues keys for
 * writes, and the column lookups for reads. Renaming a column therefore means changing only its
 * constant. Writes go through saveAllData, which passes the list, this DAO and the table name to
 * the inherited saveAll. Reads need a cursor from a SELECT on this table, positioned on a row,
 * which generateObjectFromCursor turns back into an OrderDetail. The CREATE TABLE statement must
 * have run before any save or query reaches the table.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;

import java.util.List;

public class ManifestOrderDetailsDAO extends AbstractDatabaseManager<OrderDetail> {


    public static String TABLE_NAME = "TABLE_MANIFEST_ORDER_LIST";
    /**
     * Each constant below serves both as the SQL column name and as the ContentValues key, so the
     * writer and the reader agree as long as both use the same constant.
     */
    public static String PACKAGESTATUSCD = "PACKAGESTATUSCD";
    public static String DESTINATIONADDRESS = "DESTINATIONADDRESS";
    public static String TOTALCRATES = "TOTALCRATES";
    public static String DELIVERYMEDIUMNAME = "DELIVERYMEDIUMNAME";
    public static String ORDERNO = "ORDERNO";
    public static String DELAYSTATUS = "DELAYSTATUS";
    public static String ORIGINADDRESS = "ORIGINADDRESS";
    public static String PACKAGEWEIGHT = "PACKAGEWEIGHT";
    public static String OUTWARDMFID = "OUTWARDMFID";
    public static String ORDERSTATE = "ORDERSTATE";
    public static String PAYMENTTYPE = "PAYMENTTYPE";
    public static String PACKAGEVALUE = "PACKAGEVALUE";
    public static String HUBSCANSTATUS = "HUBSCANSTATUS";
    public static String TRIPNAME = "TRIPNAME";
    public static String ISPARTIALDELIVERYALLOWEDFL = "ISPARTIALDELIVERYALLOWEDFL";
    public static String MANIFESTID = "MANIFESTID";
    public static String STARTTIMEWINDOW = "STARTTIMEWINDOW";
    public static String CUSTOMERADDRESS = "CUSTOMERADDRESS";
    public static String ISRETURNALLOWEDFL = "ISRETURNALLOWEDFL";
    public static String CLIENTNODENAME = "CLIENTNODENAME";
    public static String BRANCHNAME = "BRANCHNAME";
    public static String AWBNUMBER = "AWBNUMBER";
    public static String CLIENTNAME = "CLIENTNAME";
    public static String ISCANCELALLOWEDFL = "ISCANCELALLOWEDFL";
    public static String PACKAGEVOLUME = "PACKAGEVOLUME";
    public static String ENDTIMEWINDOW = "ENDTIMEWINDOW";
    public static String SHIPMENTID = "SHIPMENTID";
    public static String ORDERID = "ORDERID";
    public static String SHIPMENTORDERTYPECD = "SHIPMENTORDERTYPECD";
    public static String STARTDT = "STARTDT";
    public static String TRIPSTATUS = "TRIPSTATUS";
    public static String CLIENTNODEPHONE = "CLIENTNODEPHONE";
    public static String ORDERNOMM = "ORDERNOMM";
    public static String ORDERSTATUSMM = "ORDERSTATUSMM";
    public static String ORDERTYPE = "ORDERTYPE";
    public static String DETAILEDORDERSTATUS = "DETAILEDORDERSTATUS";
    public static String MOVEMENTTYPE = "MOVEMENTTYPE";
    public static String SERVICETYPE = "SERVICETYPE";

    /**
     * key_id is an INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid. No write
     * here fills it, so SQLite assigns it whenever a row is inserted. Every other column is
     * declared TEXT, including those later read as numbers. IF NOT EXISTS makes repeated calls
     * harmless, but it also means a changed column list never reaches a table that already exists
     * on the device.
     */
    public static String getCreateTableQuery() {
        String query = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME +
                "(key_id INTEGER PRIMARY KEY, " +
                PACKAGESTATUSCD +
                " TEXT, " +
                DESTINATIONADDRESS +
                " TEXT, " +
                TOTALCRATES +
                " TEXT, " +
                DELIVERYMEDIUMNAME +
                " TEXT, " +
                CLIENTNAME +
                " TEXT, " +
                ORIGINADDRESS +
                " TEXT, " +
                PACKAGEWEIGHT +
                " TEXT, " +
                OUTWARDMFID +
                " TEXT, " +
                ORDERSTATE +
                " TEXT, " +
                PAYMENTTYPE +
                " TEXT, " +
                DELAYSTATUS +
                " TEXT, " +
                PACKAGEVALUE +
                " TEXT, " +
                HUBSCANSTATUS +
                " TEXT, " +
                TRIPNAME +
                " TEXT, " +
                ISPARTIALDELIVERYALLOWEDFL +
                " TEXT, " +
                MANIFESTID +
                " TEXT, " +
                STARTTIMEWINDOW +
                " TEXT, " +
                CUSTOMERADDRESS +
                " TEXT, " +
                ORDERNO +
                " TEXT, " +
                ISRETURNALLOWEDFL +
                " TEXT, " +
                CLIENTNODENAME +
                " TEXT, " +
                BRANCHNAME +
                " TEXT, " +
                AWBNUMBER +
                " TEXT, " +
                ISCANCELALLOWEDFL +
                " TEXT, " +
                PACKAGEVOLUME +
                " TEXT, " +
                ENDTIMEWINDOW +
                " TEXT, " +
                SHIPMENTID +
                " TEXT, " +
                ORDERID +
                " TEXT, " +
                SHIPMENTORDERTYPECD +
                " TEXT, " +
                STARTDT +
                " TEXT, " +
                TRIPSTATUS +
                " TEXT, " +
                CLIENTNODEPHONE +
                " TEXT ," +
                ORDERNOMM +
                " TEXT ," +
                ORDERSTATUSMM +
                " TEXT ," +
                ORDERTYPE +
                " TEXT ," +
                DETAILEDORDERSTATUS +
                " TEXT ," +
                MOVEMENTTYPE +
                " TEXT ," +
                SERVICETYPE +
                " TEXT )";

        return query;
    }

    public String getPropertyQuery(String value) {
        String query = "SELECT * FROM " +
                TABLE_NAME +
                " WHERE propertyName + ";
        return query;
    }

    /**
     * Returns every row, in an order the query does not fix. Each row of the resulting cursor can
     * be passed to generateObjectFromCursor.
     */
    public String getAllQuery() {
        String query = "SELECT * FROM " +
                TABLE_NAME;
        return query;
    }

    public String getUpdateCountQuery(String value, long count) {
        String query = "UPDATE " +
                TABLE_NAME +
                " SET " +
                " + clientBranchId + ";
        return query;
    }

    /**
     * The whole list goes to the inherited saveAll together with this DAO, which supplies the
     * per-object ContentValues, and the table name. The boolean result comes straight from
     * saveAll.
     */
    public boolean saveAllData(List<OrderDetail> data) {
        return saveAll(this, TABLE_NAME, data);
    }

    /**
     * Exception orders land in the same table as every other order saved through saveAllData. No
     * column written here marks them apart.
     */
    public boolean saveExceptionData(List<OrderDetail> data){
        return saveAllData(data);
    }

    @Override
    public ContentValues generateContentValuesFromObject(OrderDetail data) {
        // A null order yields null rather than an empty ContentValues, so whatever consumes the
        // result has to handle null.
        if (data == null) {
            return null;
        }
        // key_id is never put, so its value always comes from SQLite and never from the
        // OrderDetail.
        ContentValues dataContentValue = new ContentValues();
        dataContentValue.put(PACKAGESTATUSCD, data.getPackageStatusCd());
        dataContentValue.put(DESTINATIONADDRESS, data.getDestinationAddress());
        // Under TEXT affinity SQLite stores any number put here as text, so a crate count of 12 is
        // kept as the text 12. The reader converts it back.
        dataContentValue.put(TOTALCRATES, data.getTotalCrates());
        dataContentValue.put(DELIVERYMEDIUMNAME, data.getDeliveryMediumName());
        dataContentValue.put(CLIENTNAME, data.getClientName());
        dataContentValue.put(ORIGINADDRESS, data.getOriginAddress());
        dataContentValue.put(PACKAGEWEIGHT, data.getPackageWeight());
        dataContentValue.put(OUTWARDMFID, data.getOutwardMFId());
        dataContentValue.put(ORDERSTATE, data.getOrderState());
        dataContentValue.put(PAYMENTTYPE, data.getPaymentType());
        dataContentValue.put(DELAYSTATUS, data.getDelayStatus());
        dataContentValue.put(PACKAGEVALUE, data.getPackageValue());
        dataContentValue.put(HUBSCANSTATUS, data.getHubScanStatus());
        dataContentValue.put(TRIPNAME, data.getTripName());
        dataContentValue.put(ISPARTIALDELIVERYALLOWEDFL, data.getIsPartialDeliveryAllowedFl());
        dataContentValue.put(MANIFESTID, data.getManifestId());
        dataContentValue.put(STARTTIMEWINDOW, data.getStartTimeWindow());
        dataContentValue.put(CUSTOMERADDRESS, data.getCustomerAddress());
        dataContentValue.put(ORDERNO, data.getOrderNo());
        dataContentValue.put(ISRETURNALLOWEDFL, data.getIsReturnAllowedFl());
        dataContentValue.put(CLIENTNODENAME, data.getClientNodeName());
        dataContentValue.put(BRANCHNAME, data.getBranchName());
        dataContentValue.put(AWBNUMBER, data.getAwbNumber());
        dataContentValue.put(ISCANCELALLOWEDFL, data.getIsCancelAllowedFl());
        dataContentValue.put(PACKAGEVOLUME, data.getPackageVolume());
        dataContentValue.put(ENDTIMEWINDOW, data.getEndTimeWindow());
        dataContentValue.put(SHIPMENTID, data.getShipmentId());
        dataContentValue.put(ORDERID, data.getOrderId());
        dataContentValue.put(SHIPMENTORDERTYPECD, data.getShipmentOrderTypeCd());
        dataContentValue.put(STARTDT, data.getStartDt());
        dataContentValue.put(TRIPSTATUS, data.getTripStatus());
        dataContentValue.put(CLIENTNODEPHONE, data.getClientNodePhone());
        dataContentValue.put(ORDERNOMM, data.getOrderNoMM());
        dataContentValue.put(ORDERSTATUSMM, data.getOrderStatusMM());
        dataContentValue.put(ORDERTYPE, data.getOrderType());
        dataContentValue.put(DETAILEDORDERSTATUS, data.getDetailedOrderStatus());
        dataContentValue.put(MOVEMENTTYPE, data.getMovementType());
        dataContentValue.put(SERVICETYPE, data.getServiceType());

        return dataContentValue;
    }

    @Override
    public OrderDetail generateObjectFromCursor(Cursor cursor) {
        // A null cursor gives null instead of an empty OrderDetail.
        if (cursor == null) {
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();
        // getColumnIndex returns -1 for a column the result set lacks, and reading index -1 fails.
        // The cursor must therefore come from a query that returns every column used below, such
        // as SELECT * on this table.
        orderDetail.setPackageStatusCd(cursor.getString(cursor.getColumnIndex(PACKAGESTATUSCD)));
        orderDetail.setDestinationAddress(cursor.getString(cursor.getColumnIndex(DESTINATIONADDRESS)));
        // TOTALCRATES is a TEXT column read with getInt, so SQLite converts the stored text to an
        // integer; a stored 12 reads back as 12, and a NULL column reads back as 0.
        orderDetail.setTotalCrates(cursor.getInt(cursor.getColumnIndex(TOTALCRATES)));
        orderDetail.setDeliveryMediumName(cursor.getString(cursor.getColumnIndex(DELIVERYMEDIUMNAME)));
        orderDetail.setClientName(cursor.getString(cursor.getColumnIndex(CLIENTNAME)));
        orderDetail.setOriginAddress(cursor.getString(cursor.getColumnIndex(ORIGINADDRESS)));
        // Weight, value and volume are read with getDouble. Text such as 2.5 stored in the TEXT
        // column converts back to 2.5, and NULL becomes 0.0.
        orderDetail.setPackageWeight(cursor.getDouble(cursor.getColumnIndex(PACKAGEWEIGHT)));
        orderDetail.setOutwardMFId(cursor.getString(cursor.getColumnIndex(OUTWARDMFID)));
        orderDetail.setOrderState(cursor.getString(cursor.getColumnIndex(ORDERSTATE)));
        orderDetail.setPaymentType(cursor.getString(cursor.getColumnIndex(PAYMENTTYPE)));
        orderDetail.setDelayStatus(cursor.getString(cursor.getColumnIndex(DELAYSTATUS)));
        orderDetail.setPackageValue(cursor.getDouble(cursor.getColumnIndex(PACKAGEVALUE)));
        orderDetail.setHubScanStatus(cursor.getString(cursor.getColumnIndex(HUBSCANSTATUS)));
        orderDetail.setTripName(cursor.getString(cursor.getColumnIndex(TRIPNAME)));
        // The allowed-flags are read back as plain strings with no conversion, so they hold
        // exactly the text that was written.
        orderDetail.setIsPartialDeliveryAllowedFl(cursor.getString(cursor.getColumnIndex(ISPARTIALDELIVERYALLOWEDFL)));
        orderDetail.setManifestId(cursor.getString(cursor.getColumnIndex(MANIFESTID)));
        // The time-window and start-date columns are read with getLong. A value written as 1500 is
        // stored as text and reads back as 1500.
        orderDetail.setStartTimeWindow(cursor.getLong(cursor.getColumnIndex(STARTTIMEWINDOW)));
        orderDetail.setCustomerAddress(cursor.getString(cursor.getColumnIndex(CUSTOMERADDRESS)));
        orderDetail.setOrderNo(cursor.getString(cursor.getColumnIndex(ORDERNO)));
        orderDetail.setIsReturnAllowedFl(cursor.getString(cursor.getColumnIndex(ISRETURNALLOWEDFL)));
        orderDetail.setClientNodeName(cursor.getString(cursor.getColumnIndex(CLIENTNODENAME)));
        orderDetail.setBranchName(cursor.getString(cursor.getColumnIndex(BRANCHNAME)));
        orderDetail.setAwbNumber(cursor.getString(cursor.getColumnIndex(AWBNUMBER)));
        orderDetail.setIsCancelAllowedFl(cursor.getString(cursor.getColumnIndex(ISCANCELALLOWEDFL)));
        orderDetail.setPackageVolume(cursor.getDouble(cursor.getColumnIndex(PACKAGEVOLUME)));
        orderDetail.setEndTimeWindow(cursor.getLong(cursor.getColumnIndex(ENDTIMEWINDOW)));
        // Shipment and order ids go through getInt, so they read back as 32-bit ints.
        orderDetail.setShipmentId(cursor.getInt(cursor.getColumnIndex(SHIPMENTID)));
        orderDetail.setOrderId(cursor.getInt(cursor.getColumnIndex(ORDERID)));
        orderDetail.setShipmentOrderTypeCd(cursor.getString(cursor.getColumnIndex(SHIPMENTORDERTYPECD)));
        orderDetail.setStartDt(cursor.getLong(cursor.getColumnIndex(STARTDT)));
        orderDetail.setTripStatus(cursor.getString(cursor.getColumnIndex(TRIPSTATUS)));
        orderDetail.setClientNodePhone(cursor.getString(cursor.getColumnIndex(CLIENTNODEPHONE)));
        orderDetail.setOrderNoMM(cursor.getString(cursor.getColumnIndex(ORDERNOMM)));
        orderDetail.setOrderStatusMM(cursor.getString(cursor.getColumnIndex(ORDERSTATUSMM)));
        orderDetail.setOrderType(cursor.getString(cursor.getColumnIndex(ORDERTYPE)));
        orderDetail.setDetailedOrderStatus(cursor.getString(cursor.getColumnIndex(DETAILEDORDERSTATUS)));
        orderDetail.setMovementType(cursor.getString(cursor.getColumnIndex(MOVEMENTTYPE)));
        orderDetail.setServiceType(cursor.getString(cursor.getColumnIndex(SERVICETYPE)));

        return orderDetail;
    }
}
