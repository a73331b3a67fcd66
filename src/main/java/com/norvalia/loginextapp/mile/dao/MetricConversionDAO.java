/*
 * Stores unit-conversion entries, each with a name, a multiplier and a precision, in a local
 * SQLite table. It also builds the SELECT text that reads them back, either one entry by name or
 * all of them. Unlike the other DAOs, its column names and getCreateTableQuery are instance
 * members, so an instance is needed even to build the schema.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.MetricConversionModel;

public class MetricConversionDAO extends AbstractDatabaseManager<MetricConversionModel.DataBean> {

    public static String TABLE_NAME = "TABLE_METRIC_CONVERSION";
    private String CONVERSION_UNITS = "CONVERSION_UNITS";
    private String CONVERSION_MULTIPLIER = "CONVERSION_MULTIPLIER";
    private String PRECISION = "PRECISION";

    /**
     * CONVERSION_MULTIPLIER is declared INTEGER yet read with getDouble. Under INTEGER affinity
     * SQLite keeps a non-whole factor such as 0.5 as REAL and stores 2.0 as 2, so either one reads
     * back unchanged as a double.
     */
    public String getCreateTableQuery() {
        String query = "CREATE TABLE " +
                " IF NOT EXISTS " +
                TABLE_NAME +
                "(key_id INTEGER PRIMARY KEY, " +
                CONVERSION_UNITS +
                " TEXT, " +
                PRECISION +
                " INTEGER, " +
                CONVERSION_MULTIPLIER +
                " INTEGER )";
        return query;
    }

    @Override
    public ContentValues generateContentValuesFromObject(MetricConversionModel.DataBean data) {
        if (data == null) {
            return null;
        }
        ContentValues dataContentValue = new ContentValues();
        // The entry's name goes into CONVERSION_UNITS, which is the column getMetricObject matches
        // on.
        dataContentValue.put(CONVERSION_UNITS, data.getName());
        dataContentValue.put(CONVERSION_MULTIPLIER, data.getConversionFactor());
        dataContentValue.put(PRECISION, data.getPrecision());
        return dataContentValue;
    }

    @Override
    public MetricConversionModel.DataBean generateObjectFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        MetricConversionModel.DataBean data = new MetricConversionModel.DataBean();
        data.setName(cursor.getString(cursor.getColumnIndex(CONVERSION_UNITS)));
        data.setConversionFactor(cursor.getDouble(cursor.getColumnIndex(CONVERSION_MULTIPLIER)));
        data.setPrecision(cursor.getInt(cursor.getColumnIndex(PRECISION)));

        return data;
    }

    /**
     * For km the result is SELECT * FROM TABLE_METRIC_CONVERSION where CONVERSION_UNITS = 'km',
     * and a name a'b becomes 'a''b'. A null name is concatenated as the text null inside quotes,
     * so it matches only a row whose name is that text, not SQL NULL.
     */
    public String getMetricObject(String metricName) {
        // single quotes are doubled so the name stays inside the SQL literal
        String query = "SELECT * FROM " +
                TABLE_NAME +
                " where " +
                CONVERSION_UNITS +
                " = '" +
                (metricName == null ? null : metricName.replace("'", "''")) +
                "'";
        return query;
    }

    public String getAllMetric() {
        String query = "SELECT * FROM " +
                TABLE_NAME;
        return query;
    }
}
