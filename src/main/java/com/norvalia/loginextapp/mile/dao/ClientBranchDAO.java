/*
 * Maps client branch records between ClientBranchModel objects and the TABLE_CLIENT_BRANCH SQLite
 * table, and builds the SQL strings used on that table. Writes go through
 * generateContentValuesFromObject and reads through generateObjectFromCursor. Both use the same
 * column-name fields as getCreateTableQuery, so a column is renamed in one place. The query
 * builders select one branch by its id, list all branches newest first, or raise a branch's unread
 * count and set its timestamp.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.ClientBranchModel;

public class ClientBranchDAO extends AbstractDatabaseManager<ClientBranchModel> {

    public static  String CLIENT_BRANCH_ID = "CLIENT_BRANCH_ID";
    public static  String CLIENT_BRANCH_NAME = "CLIENT_BRANCH_NAME";
    public static  String CLIENT_BRANCH_LAST_TIMESTAMP = "TIMESTAMP";
    public static  String CLIENT_BRANCH_UNREAD_COUNT = "UNREAD_COUNT";
    public static  String CLIENT_BRANCH_LATITUDE = "lat";
    public static  String CLIENT_BRANCH_LONGITUDE = "long";
    public static  String TABLE_NAME = "TABLE_CLIENT_BRANCH";

    public ClientBranchDAO(){

    }

    /**
     * key_id is an INTEGER PRIMARY KEY, so SQLite fills it in itself. Neither mapper writes or
     * reads it, and branches are matched by CLIENT_BRANCH_ID instead.
     */
    public String getCreateTableQuery() {
        String query = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + "key_id INTEGER PRIMARY KEY, "
                + CLIENT_BRANCH_ID + " TEXT, "
                + CLIENT_BRANCH_NAME + " TEXT, "
                + CLIENT_BRANCH_LAST_TIMESTAMP + " TEXT, "
                + CLIENT_BRANCH_UNREAD_COUNT + " INTEGER, "
                + CLIENT_BRANCH_LATITUDE+" REAL, "
                + CLIENT_BRANCH_LONGITUDE+" REAL)";
        return query;
    }

    @Override
    public ContentValues generateContentValuesFromObject(ClientBranchModel clientBranchModel) {
        if (clientBranchModel == null) return null;
        ContentValues contentValues = new ContentValues();

        contentValues.put(CLIENT_BRANCH_ID, clientBranchModel.getBranchId());
        contentValues.put(CLIENT_BRANCH_NAME, clientBranchModel.getName());
        contentValues.put(CLIENT_BRANCH_LAST_TIMESTAMP, System.currentTimeMillis());
        contentValues.put(CLIENT_BRANCH_UNREAD_COUNT, 0);
        // A null latitude or longitude is stored as 0, so a row read back reports 0 rather than
        // null for a missing coordinate.
        if(clientBranchModel.getLat()!=null)
        contentValues.put(CLIENT_BRANCH_LATITUDE,clientBranchModel.getLat());
        else contentValues.put(CLIENT_BRANCH_LATITUDE,0);
        if(clientBranchModel.getLongi()!=null)
        contentValues.put(CLIENT_BRANCH_LONGITUDE,clientBranchModel.getLongi());
        else contentValues.put(CLIENT_BRANCH_LONGITUDE,0);
        return contentValues;
    }

    @Override
    public ClientBranchModel generateObjectFromCursor(Cursor cursor) {
        if (cursor == null) return null;
        ClientBranchModel clientBranchModel = new ClientBranchModel();

        // Both the branch id and the id are filled from CLIENT_BRANCH_ID read as an int.
        clientBranchModel.setBranchId(cursor.getInt(cursor.getColumnIndex(CLIENT_BRANCH_ID)));
        clientBranchModel.setId(cursor.getInt(cursor.getColumnIndex(CLIENT_BRANCH_ID)));
        clientBranchModel.setName(cursor.getString(cursor.getColumnIndex(CLIENT_BRANCH_NAME)));
        clientBranchModel.setTimestamp(cursor.getLong(cursor.getColumnIndex(CLIENT_BRANCH_LAST_TIMESTAMP)));
        clientBranchModel.setUnreadCount(cursor.getInt(cursor.getColumnIndex(CLIENT_BRANCH_UNREAD_COUNT)));
        clientBranchModel.setLat(cursor.getDouble(cursor.getColumnIndex(CLIENT_BRANCH_LATITUDE)));
        clientBranchModel.setLongi(cursor.getDouble(cursor.getColumnIndex(CLIENT_BRANCH_LONGITUDE)));

        return clientBranchModel;
    }


    /**
     * For a null id the concatenation writes the word null, giving WHERE CLIENT_BRANCH_ID =
     * 'null'.
     */
    public  String getPropertyQuery(String clienBranchId) {
        // single quotes are doubled so the id cannot end the SQL literal
        String escapedId = clienBranchId == null ? null : clienBranchId.replace("'", "''");
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + CLIENT_BRANCH_ID + " = '" + escapedId + "'";
    }

    public  String getAllQuery() {
        // Branches come back with the most recently stamped one first.
        return "SELECT * FROM " + TABLE_NAME + " ORDER BY " + CLIENT_BRANCH_LAST_TIMESTAMP + " DESC";
    }

    /**
     * Example: id 7 and timeStamp 1234 give UPDATE TABLE_CLIENT_BRANCH SET UNREAD_COUNT =
     * UNREAD_COUNT + 1, TIMESTAMP = 1234 WHERE CLIENT_BRANCH_ID = '7'; the increment runs inside
     * SQL, so the current count need not be read first.
     */
    public  String getUpdateCountQuery(String clienBranchId, long timeStamp) {
        // single quotes are doubled so the id cannot end the SQL literal
        String escapedId = clienBranchId == null ? null : clienBranchId.replace("'", "''");
        return "UPDATE " + TABLE_NAME + " SET " + CLIENT_BRANCH_UNREAD_COUNT + " = UNREAD_COUNT + 1, " + CLIENT_BRANCH_LAST_TIMESTAMP + " = " + timeStamp + " WHERE " + CLIENT_BRANCH_ID + " = '" + escapedId + "';";
    }
}
