package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.LabelsModel;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.List;

/*
* Labels table with which we can get all the labels from single table
* */
public class LabelsDAO extends AbstractDatabaseManager<LabelsModel> {

    /**
     * key_id is never set by generateContentValuesFromObject, so SQLite assigns it. LABEL_NAME has
     * no uniqueness, so saving the same labels twice keeps both copies.
     */
    public static String TABLE_NAME = "TABLE_LABELS";
    private String LABEL_NAME = "LABEL_NAME";
    private String LABEL_VALUE = "LABEL_VALUE";
    private String TAG = "LabelsDAO";
    public static String LABEL_INDEX = "LABEL_INDEX";

    public String getCreateTableQuery() {

        String createTable = "CREATE TABLE  IF NOT EXISTS " + TABLE_NAME + "(key_id INTEGER PRIMARY KEY, "
                + LABEL_NAME + " TEXT, "
                + LABEL_VALUE + " TEXT )";

        return createTable;
    }

    @Override
    public ContentValues generateContentValuesFromObject(LabelsModel object) {
        if (object == null) {
            return null;
        } else {
            ContentValues values = new ContentValues();
            // The model's label key is stored in the LABEL_NAME column.
            values.put(LABEL_NAME, object.getLabelKey());
            values.put(LABEL_VALUE, object.getLabelValue());

            return values;
        }
    }

    @Override
    public LabelsModel generateObjectFromCursor(Cursor cursor) {
        LoggerUtility.e(TAG, "generateObjectFromCursor: " + cursor);
        if (cursor == null) {
            return null;
        } else {
            LabelsModel modelEntity = new LabelsModel();
            modelEntity.setLabelKey(cursor.getString(cursor.getColumnIndex(LABEL_NAME)));
            modelEntity.setLabelValue(cursor.getString(cursor.getColumnIndex(LABEL_VALUE)));

            return modelEntity;
        }
    }

    /**
     * Build the query selecting a label by name from labels table
     */
    public String getLabelValue(String labelName) {
        // Returns SQL text, not the label value. The caller has to run the query.
        LoggerUtility.e(TAG, "getLabelValue: " + labelName);
        return "SELECT * FROM " + TABLE_NAME + " where " + LABEL_NAME + " = '" + escapeSql(labelName) + "'";
    }

    /**
     * Build the query selecting all the labels from labels table
     */
    public String getAllLabels() {
        return "SELECT * FROM " + TABLE_NAME;
    }


    /**
     * Creating index on labels table for label name
     */
    public void createIndexing() {
        // Run this only once per database. The statement has no IF NOT EXISTS, so a second call
        // fails because the index already exists.
        database = DatabaseManager.getInstance().openDatabase();
        String sql = "CREATE INDEX " + LABEL_INDEX + " ON " + TABLE_NAME + "(" + LABEL_NAME + ")";
        database.execSQL(sql);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Save all labels to table
     */
    public boolean saveAllLabels(List<LabelsModel> labelsModels) {
        return saveAll(this, TABLE_NAME, labelsModels);
    }

    public boolean deleteTableData() {
        // Passes no where clause and no arguments, so the delete is not limited to any rows.
        return super.delete(TABLE_NAME, null, null);
    }

    /*
    * Escapes single quotes for use inside a SQL string literal
    * */
    private static String escapeSql(String value) {
        // Doubles each single quote, so it's becomes it''s. Null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
