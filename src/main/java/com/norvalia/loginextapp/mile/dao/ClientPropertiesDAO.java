/*
 * Stores client property key/value records from ClientPropertiesModel.DataBean in the
 * TABLE_CLIENT_PROPERTIES SQLite table and reads them back. generateContentValuesFromObject and
 * generateObjectFromCursor map the same seven columns, named by the private fields that
 * getCreateTableQuery also uses. getPropertyQuery builds the select that finds a property by its
 * key.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.ClientPropertiesModel;

public class ClientPropertiesDAO extends AbstractDatabaseManager<ClientPropertiesModel.DataBean> {
    public static String TABLE_NAME = "TABLE_CLIENT_PROPERTIES";


    /**
     * Column names are private instance fields, so unlike TABLE_NAME they are reachable only
     * through this DAO's own methods.
     */
    private String CREATED_ON_DATE = "CREATED_ON_DATE";
    private String CLIENT_PROPERTY_ID = "CLIENT_PROPERTY_ID";
    private String CLIENT_PROPERTY_MASTER_ID = "CLIENT_PROPERTY_MASTER_ID";
    private String CLIENT_ID = "CLIENT_ID";
    private String PROPERTY_KEY = "PROPERTY_KEY";
    private String PROPERTY_VALUE = "PROPERTY_VALUE";
    private String PROPERTY_TYPE = "PROPERTY_TYPE";


    public ClientPropertiesDAO() {
    }


    /**
     * The id columns and CREATED_ON_DATE are INTEGER to hold the longs the mappers write and read.
     * key_id is the SQLite row key, and SQLite assigns it because neither mapper sets it.
     */
    public String getCreateTableQuery() {
        String query = "CREATE TABLE  IF NOT EXISTS " + TABLE_NAME + "("
                + "key_id INTEGER PRIMARY KEY,"
                + CREATED_ON_DATE + " INTEGER, "
                + CLIENT_PROPERTY_ID + " INTEGER, "
                + CLIENT_PROPERTY_MASTER_ID + " INTEGER, "
                + CLIENT_ID + " INTEGER, "
                + PROPERTY_KEY + " TEXT, "
                + PROPERTY_VALUE + " TEXT, "
                + PROPERTY_TYPE + " TEXT "
                + ")";
        return query;
    }

    @Override
    public ContentValues generateContentValuesFromObject(ClientPropertiesModel.DataBean property) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(CREATED_ON_DATE, property.getCreatedOnDt());
        contentValues.put(CLIENT_PROPERTY_ID, property.getClientPropertyId());
        contentValues.put(CLIENT_PROPERTY_MASTER_ID, property.getClientPropertieMasterId());
        contentValues.put(CLIENT_ID, property.getClientId());
        contentValues.put(PROPERTY_KEY, property.getPropertyKey());
        contentValues.put(PROPERTY_VALUE, property.getPropertyValue());
        contentValues.put(PROPERTY_TYPE, property.getPropertyType());


        return contentValues;
    }

    @Override
    public ClientPropertiesModel.DataBean generateObjectFromCursor(Cursor cursor) {
        if (cursor == null) return null;
        ClientPropertiesModel.DataBean clientProperty = new ClientPropertiesModel.DataBean();


        clientProperty.setCreatedOnDt(cursor.getLong(cursor.getColumnIndex(CREATED_ON_DATE)));
        clientProperty.setClientPropertyId(cursor.getLong(cursor.getColumnIndex(CLIENT_PROPERTY_ID)));
        clientProperty.setClientPropertieMasterId(cursor.getLong(cursor.getColumnIndex(CLIENT_PROPERTY_MASTER_ID)));
        clientProperty.setClientId(cursor.getLong(cursor.getColumnIndex(CLIENT_ID)));
        clientProperty.setPropertyKey(cursor.getString(cursor.getColumnIndex(PROPERTY_KEY)));
        clientProperty.setPropertyValue(cursor.getString(cursor.getColumnIndex(PROPERTY_VALUE)));
        clientProperty.setPropertyType(cursor.getString(cursor.getColumnIndex(PROPERTY_TYPE)));

        return clientProperty;
    }

    /**
     * Matches on PROPERTY_KEY rather than on an id, so every row sharing that key is returned.
     * Example: the key a'b becomes WHERE PROPERTY_KEY = 'a''b'.
     */
    public String getPropertyQuery(String propertyName) {
        // single quotes are doubled so the key cannot end the SQL literal
        String escapedName = propertyName == null ? null : propertyName.replace("'", "''");
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + PROPERTY_KEY + " = '" + escapedName + "'";
    }

}
