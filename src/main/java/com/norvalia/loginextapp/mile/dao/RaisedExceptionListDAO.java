/*
 * Maps raised-exception records to and from rows of one SQLite table. Rows are built by
 * generateContentValuesFromObject and read back by generateObjectFromCursor. saveAllData and
 * deleteById pass the work to the saveAll and delete helpers of AbstractDatabaseManager, and
 * saveAll is handed this DAO instance along with the table name. Incoming ExceptionListItem
 * objects enter through saveExceptionData, which converts each one with mapNtoE before saving the
 * whole list. The static column-name fields are shared by the create statement, both mapping
 * methods and the delete clause, so renaming a column means changing it in all of them.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.ExceptionListItem;
import com.norvalia.loginextapp.mile.loginextmodel.RaisedExceptionListModel;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to use as the access interface to the database table for raised exceptions
 */

public class RaisedExceptionListDAO extends AbstractDatabaseManager<RaisedExceptionListModel> {
    /**
     * Table name used by the create statement and by every query, save and delete built in this
     * class.
     */
    public static String TABLE_NAME = "TABLE_RAISED_EXCEPTION_LIST";
    //column names of the table
    public static String
            MODULE_ID = "MODULE_ID",
            ORDERNO = "ORDERNO",
            MANIFESTID = "MANIFESTID",
            MODULE_NAME = "MODULE_NAME",
            RAISED_EXCEPTION_ID = "RAISED_EXCEPTION_ID",
            EXCEPTION_STAGE = "EXCEPTION_STAGE",
            CREATED_ON_DT = "CREATED_ON_DT",
            EXCEPTION_CODE = "EXCEPTION_CODE",
            EXCEPTION_MESSAGE = "EXCEPTION_MESSAGE",
            EXCEPTION_NAME = "EXCEPTION_NAME",
            MODULE_STATUS = "MODULE_STATUS",
            EXCEPTION_GROUPID = "EXCEPTION_GROUPID",
            EXCEPTION_STATUS = "EXCEPTION_STATUS",
            EXCEPTION_TYPE = "EXCEPTION_TYPE",
            CREATED_BY_USERNAME = "CREATED_BY_USERNAME";


    /**
     * key_id is an INTEGER PRIMARY KEY that neither mapper writes, so SQLite assigns it as the row
     * id on each insert. Every other column, including the numeric ids and CREATED_ON_DT, is
     * declared TEXT, and reads as int or long depend on SQLite converting the stored value.
     */
    public static String getCreateTableQuery() {
        String query = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                "key_id INTEGER PRIMARY KEY, " +
                MODULE_ID + " TEXT, " +
                ORDERNO + " TEXT, " +
                MANIFESTID + " TEXT, " +
                MODULE_NAME + " TEXT, " +
                RAISED_EXCEPTION_ID + " TEXT, " +
                EXCEPTION_STAGE + " TEXT, " +
                CREATED_ON_DT + " TEXT, " +
                EXCEPTION_CODE + " TEXT, " +
                EXCEPTION_MESSAGE + " TEXT ," +
                EXCEPTION_NAME + " TEXT ," +
                MODULE_STATUS + " TEXT ," +
                EXCEPTION_GROUPID + " TEXT ," +
                EXCEPTION_STATUS + " TEXT ," +
                EXCEPTION_TYPE + " TEXT ," +
                CREATED_BY_USERNAME + " TEXT )";
        return query;
    }

    @Override
    public ContentValues generateContentValuesFromObject(RaisedExceptionListModel raisedExceptionListModel) {
        // A null model gives null rather than an empty set of values.
        if (raisedExceptionListModel == null)
            return null;

        ContentValues contentValues = new ContentValues();
        contentValues.put(MODULE_ID, raisedExceptionListModel.getModuleId());
        contentValues.put(ORDERNO, raisedExceptionListModel.getOrderNo());
        contentValues.put(MANIFESTID, raisedExceptionListModel.getManifestId());
        contentValues.put(MODULE_NAME, raisedExceptionListModel.getModuleName());
        contentValues.put(RAISED_EXCEPTION_ID, raisedExceptionListModel.getRaisedExceptionId());
        // The stage is stored in its toString() form, so getExceptionStage() must not be null
        // here. generateObjectFromCursor passes this same string straight back to
        // setExceptionStage.
        contentValues.put(EXCEPTION_STAGE, raisedExceptionListModel.getExceptionStage().toString());
        contentValues.put(CREATED_ON_DT, raisedExceptionListModel.getCreatedOnDt());
        contentValues.put(EXCEPTION_CODE, raisedExceptionListModel.getExceptionCode());
        contentValues.put(EXCEPTION_MESSAGE, raisedExceptionListModel.getExceptionMessage());
        contentValues.put(EXCEPTION_NAME, raisedExceptionListModel.getExceptionName());
        contentValues.put(MODULE_STATUS, raisedExceptionListModel.getModuleStatus());
        contentValues.put(EXCEPTION_GROUPID, raisedExceptionListModel.getExceptionGroupId());
        contentValues.put(EXCEPTION_TYPE, raisedExceptionListModel.getExceptionType());
        contentValues.put(EXCEPTION_STATUS, raisedExceptionListModel.getExceptionStatus());
        contentValues.put(CREATED_BY_USERNAME, raisedExceptionListModel.getCreatedByUserName());
        return contentValues;
    }

    @Override
    public RaisedExceptionListModel generateObjectFromCursor(Cursor cursor) {
        // A null cursor gives null. Otherwise the cursor must already be positioned on a row,
        // because every column is read from the current position.
        if (cursor == null)
            return null;

        RaisedExceptionListModel item = new RaisedExceptionListModel();
        // Columns are found by name through getColumnIndex, so their order in the create statement
        // does not matter here. MODULE_ID and RAISED_EXCEPTION_ID are TEXT columns read back as
        // int; for example, stored text "42" becomes 42.
        item.setModuleId(cursor.getInt(cursor.getColumnIndex(MODULE_ID)));
        item.setOrderNo(cursor.getString(cursor.getColumnIndex(ORDERNO)));
        item.setManifestId(cursor.getString(cursor.getColumnIndex(MANIFESTID)));
        item.setModuleName(cursor.getString(cursor.getColumnIndex(MODULE_NAME)));
        item.setRaisedExceptionId(cursor.getInt(cursor.getColumnIndex(RAISED_EXCEPTION_ID)));
        item.setExceptionStage(cursor.getString(cursor.getColumnIndex(EXCEPTION_STAGE)));
        item.setExceptionCode(cursor.getString(cursor.getColumnIndex(EXCEPTION_CODE)));
        item.setExceptionMessage(cursor.getString(cursor.getColumnIndex(EXCEPTION_MESSAGE)));
        item.setExceptionName(cursor.getString(cursor.getColumnIndex(EXCEPTION_NAME)));
        // CREATED_ON_DT is declared TEXT but is read back here as a long.
        item.setCreatedOnDt(cursor.getLong(cursor.getColumnIndex(CREATED_ON_DT)));
        item.setModuleStatus(cursor.getString(cursor.getColumnIndex(MODULE_STATUS)));
        item.setExceptionGroupId(cursor.getString(cursor.getColumnIndex(EXCEPTION_GROUPID)));
        item.setExceptionStatus(cursor.getString(cursor.getColumnIndex(EXCEPTION_STATUS)));
        item.setExceptionType(cursor.getString(cursor.getColumnIndex(EXCEPTION_TYPE)));
        item.setCreatedByUserName(cursor.getString(cursor.getColumnIndex(CREATED_BY_USERNAME)));
        return item;
    }

    /**
     * To fetch all data by property
     */
    public String getPropertyQuery(String property) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE propertyName + ";
    }

    /**
     * To fetch all data
     */
    public String getAllQuery() {
        // Selects every row and every column of the table, with no ordering.
        return "SELECT * FROM " + TABLE_NAME;
    }

    /**
     * To update the count
     */
    public String getUpdateCountQuery(String clientBranchId, long count) {
        String query = "UPDATE " + TABLE_NAME + " SET  + clientBranchId + ";
        return query;
    }


    /**
     * Insert a list of raised exception data
     *
     * @return true if everything good, false otherwise
     */
    public boolean saveAllData(List<RaisedExceptionListModel> raisedExceptionListModel) {
        // Any exception thrown by saveAll is logged under the "DAO" tag and turned into false, so
        // callers only ever see the boolean result.
        try {
            return saveAll(this, TABLE_NAME, raisedExceptionListModel);
        } catch (Exception e) {
            e.getMessage();
            LoggerUtility.e("DAO", " Exception e : " + e.getMessage());
            return false;
        }
    }

    /**
     * Delete the raised exception with the first id of the list
     */
    public boolean deleteById(List<Long> raisedExceptionIds) {
        // Only the first id in the list is used. An empty list makes get(0) throw
        // IndexOutOfBoundsException before anything is deleted. For ids [15, 16], only rows whose
        // RAISED_EXCEPTION_ID equals "15" are removed.
        LoggerUtility.e("DAO", " deleteById  : " + raisedExceptionIds.get(0));
        String[] whereArgs = {String.valueOf(raisedExceptionIds.get(0))};
        // The id is bound through the ? placeholder as a string instead of being concatenated into
        // the clause. The boolean comes straight from delete.
        return delete(TABLE_NAME, RAISED_EXCEPTION_ID + " = ?", whereArgs);
    }

    /**
     * To insert data using pojo class
     */
    public boolean saveExceptionData(List<ExceptionListItem> exceptionListItem) {
        // Converts the items in list order, so three items give three models, then saves them all
        // in one saveAllData call. An empty input list is passed on as an empty list.
        List<RaisedExceptionListModel> raisedExceptionListModels = new ArrayList<>();
        for (int i = 0; i < exceptionListItem.size(); i++) {
            RaisedExceptionListModel raisedExceptionListModel = mapNtoE(exceptionListItem.get(i));
            raisedExceptionListModels.add(raisedExceptionListModel);
        }
        return saveAllData(raisedExceptionListModels);
    }


    /**
     * Passes the item's fields positionally, so their order must match the parameter order of the
     * RaisedExceptionListModel constructor. getExceptionStage() must not be null, because it is
     * turned into a string here.
     */
    public RaisedExceptionListModel mapNtoE(ExceptionListItem exceptionListItem) {
        return new RaisedExceptionListModel(
                exceptionListItem.getCreatedOnDt(),
                exceptionListItem.getRaisedExceptionId(),
                exceptionListItem.getModuleName(),
                exceptionListItem.getModuleId(),
                exceptionListItem.getOrderNo(),
                exceptionListItem.getManifestId(),
                exceptionListItem.getModuleStatus(),
                exceptionListItem.getExceptionGroupId(),
                exceptionListItem.getExceptionCode(),
                exceptionListItem.getExceptionName(),
                exceptionListItem.getExceptionMessage(),
                exceptionListItem.getExceptionStage().toString(),
                exceptionListItem.getExceptionType(),
                exceptionListItem.getExceptionStatus(),
                exceptionListItem.getCreatedByUserName()
        );
    }
}
