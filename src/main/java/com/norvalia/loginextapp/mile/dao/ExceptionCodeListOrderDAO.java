/*
 * Maps exception code records between ExceptionCodeListOrderModel and the
 * TABLE_EXCEPTION_CODE_LIST SQLite table. Every column is TEXT, so fields are written as strings,
 * some through toString, and read back with getString. getCreateTableQuery is static, so the table
 * can be created without an instance. saveAllData hands a whole list to the inherited saveAll
 * together with this DAO and the table name.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.ExceptionCodeListOrderModel;

import java.util.List;

public class ExceptionCodeListOrderDAO extends AbstractDatabaseManager<ExceptionCodeListOrderModel> {
    public static  String TABLE_NAME = "TABLE_EXCEPTION_CODE_LIST";

    public static String EXCEPTION_TYPE = "EXCEPTION_TYPE";
    public static  String EXCEPTION_GROUP_ID = "EXCEPTION_GROUP_ID";
    public static  String EXCEPTION_CODE = "EXCEPTION_CODE";
    public static  String EXCEPTION_MESSAGE = "EXCEPTION_MESSAGE";
    public static  String EXCEPTION_NAME = "EXCEPTION_NAME";
    public static  String EXCEPTION_MODE = "EXCEPTION_MODE";
    public static  String IS_ACTIVE_FL = "IS_ACTIVE_FL";
    public static  String EXCEPTION_STAGE = "EXCEPTION_STAGE";
    public static  String EXCEPTION_APPLIES_TO = "EXCEPTION_APPLIES_TO";


    /**
     * The columns here are in a different order from the fields above, which does no harm because
     * both mappers look columns up by name.
     */
    public static String getCreateTableQuery() {
        String query = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + "key_id INTEGER PRIMARY KEY, "
                + EXCEPTION_TYPE + " TEXT, "
                + EXCEPTION_GROUP_ID + " TEXT, "
                + IS_ACTIVE_FL + " TEXT, "
                + EXCEPTION_MODE + " TEXT, "
                + EXCEPTION_STAGE + " TEXT, "
                + EXCEPTION_APPLIES_TO + " TEXT, "
                + EXCEPTION_CODE + " TEXT, "
                + EXCEPTION_MESSAGE + " TEXT ,"
                + EXCEPTION_NAME + " TEXT )";
        return query;
    }

    @Override
    public ContentValues generateContentValuesFromObject(ExceptionCodeListOrderModel exceptionCodeListOrderModel) {
        if (exceptionCodeListOrderModel == null) return null;
        ContentValues contentValues = new ContentValues();


        contentValues.put(EXCEPTION_TYPE, exceptionCodeListOrderModel.getExceptionType());
        contentValues.put(EXCEPTION_GROUP_ID, exceptionCodeListOrderModel.getExceptionGroupId());
        contentValues.put(IS_ACTIVE_FL, exceptionCodeListOrderModel.getIsActiveFl().toString());
        contentValues.put(EXCEPTION_MODE, exceptionCodeListOrderModel.getExceptionMode());
        contentValues.put(EXCEPTION_STAGE, exceptionCodeListOrderModel.getExceptionStage().toString());
        contentValues.put(EXCEPTION_APPLIES_TO, exceptionCodeListOrderModel.getExceptionAppliesTo().toString());
        contentValues.put(EXCEPTION_CODE, exceptionCodeListOrderModel.getExceptionCode());
        contentValues.put(EXCEPTION_MESSAGE, exceptionCodeListOrderModel.getExceptionMessage());
        contentValues.put(EXCEPTION_NAME, exceptionCodeListOrderModel.getExceptionName());

        return contentValues;
    }

    @Override
    public ExceptionCodeListOrderModel generateObjectFromCursor(Cursor cursor) {
        if (cursor == null) return null;
        ExceptionCodeListOrderModel exceptionCodeListOrderModel = new ExceptionCodeListOrderModel();

        exceptionCodeListOrderModel.setExceptionType(cursor.getString(cursor.getColumnIndex(EXCEPTION_TYPE)));
        exceptionCodeListOrderModel.setExceptionGroupId(cursor.getString(cursor.getColumnIndex(EXCEPTION_GROUP_ID)));
        exceptionCodeListOrderModel.setExceptionCode(cursor.getString(cursor.getColumnIndex(EXCEPTION_CODE)));
        exceptionCodeListOrderModel.setExceptionMessage(cursor.getString(cursor.getColumnIndex(EXCEPTION_MESSAGE)));
        exceptionCodeListOrderModel.setExceptionName(cursor.getString(cursor.getColumnIndex(EXCEPTION_NAME)));
        exceptionCodeListOrderModel.setExceptionMode(cursor.getString(cursor.getColumnIndex(EXCEPTION_MODE)));
        exceptionCodeListOrderModel.setIsActiveFl(cursor.getString(cursor.getColumnIndex(IS_ACTIVE_FL)));
        exceptionCodeListOrderModel.setExceptionStage(cursor.getString(cursor.getColumnIndex(EXCEPTION_STAGE)));
        exceptionCodeListOrderModel.setExceptionAppliesTo(cursor.getString(cursor.getColumnIndex(EXCEPTION_APPLIES_TO)));

        return exceptionCodeListOrderModel;
    }


    public  String getPropertyQuery(String propertyName) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE propertyName + ";
    }

    /**
     * Has no ORDER BY, so SQLite returns the rows in no guaranteed order.
     */
    public  String getAllQuery() {
        return "SELECT * FROM " + TABLE_NAME;
    }

    public  String getUpdateCountQuery(String clientBranchId, long timeStamp) {
        return "UPDATE " + TABLE_NAME + " SET  + clientBranchId + ";
    }


    /**
     * Returns whatever the inherited saveAll returns for this DAO, TABLE_NAME and the given list.
     */
    public boolean saveAllData(List<ExceptionCodeListOrderModel> exceptionCodeListOrderModelList) {
        return saveAll(this,TABLE_NAME, exceptionCodeListOrderModelList);
    }
}
