/*
 * Persists exception records in a SQLite table keyed by the pair of raised exception id and stage
 * value. Each ExceptionModel is turned into ContentValues on write and rebuilt from a cursor row
 * on read. Incoming ExceptionListItem lists are mapped to models by mapNtoE and then passed to
 * saveAll through saveExceptionData, which turns any thrown exception into a false result. Reads
 * build a SELECT here, with text filters quote-escaped by escapeSql, and deletes bind one
 * parameter per exception id.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.norvalia.loginextapp.mile.loginextmodel.ExceptionListItem;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionModel;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExceptionEntityDAO extends AbstractDatabaseManager<ExceptionModel> {

    public static String TABLE_NAME = "TABLE_EXCEPTION_DETAILS";

    public static String RAISED_EXCEPTION_ID = "RAISED_EXCEPTION_ID";
    public static String EXCEPTION_STAGE_VALUE = "EXCEPTION_STAGE_VALUE";
    public static String CREATED_ON_DT = "CREATED_ON_DT";
    public static String MODULE_NAME = "MODULE_NAME";
    public static String MODULE_ID = "MODULE_ID";
    public static String ORDER_NO = "ORDER_NO";
    public static String MANIFEST_ID = "MANIFEST_ID";
    public static String MODULE_STATUS = "MODULE_STATUS";
    public static String EXCEPTION_GROUP_ID = "EXCEPTION_GROUP_ID";
    public static String EXCEPTION_CODE = "EXCEPTION_CODE";
    public static String EXCEPTION_NAME = "EXCEPTION_NAME";
    public static String EXCEPTION_MESSAGE = "EXCEPTION_MESSAGE";
    public static String EXCEPTION_STATUS = "EXCEPTION_STATUS";
    public static String EXCEPTION_TYPE = "EXCEPTION_TYPE";
    public static String CREATED_BY_USER_NAME = "CREATED_BY_USER_NAME";


    @Override
    public ContentValues generateContentValuesFromObject(ExceptionModel object) {
        if (object == null) {
            return null;
        } else {
            ContentValues values = new ContentValues();

            // Each key matches a column created in getCreateTableQuery, and all fifteen columns
            // are written, so a row saved here can be read back in full by
            // generateObjectFromCursor.
            values.put(RAISED_EXCEPTION_ID, object.getRaisedExceptionId());
            values.put(EXCEPTION_STAGE_VALUE, object.getExceptionStageValue());
            values.put(CREATED_ON_DT, object.getCreatedOnDt());
            values.put(MODULE_NAME, object.getModuleName());
            values.put(MODULE_ID, object.getModuleId());
            values.put(ORDER_NO, object.getOrderNo());
            values.put(MANIFEST_ID, object.getManifestId());
            values.put(MODULE_STATUS, object.getModuleStatus());
            values.put(EXCEPTION_GROUP_ID, object.getExceptionGroupId());
            values.put(EXCEPTION_CODE, object.getExceptionCode());
            values.put(EXCEPTION_NAME, object.getExceptionName());
            values.put(EXCEPTION_MESSAGE, object.getExceptionMessage());
            values.put(EXCEPTION_STATUS, object.getExceptionStatus());
            values.put(EXCEPTION_TYPE, object.getExceptionType());
            values.put(CREATED_BY_USER_NAME, object.getCreatedByUserName());

            return values;
        }
    }

    @Override
    public ExceptionModel generateObjectFromCursor(Cursor cursor) {
        // Reads only the row the cursor is currently on, so the caller must move the cursor first;
        // a null cursor gives null.
        if (cursor == null) {
            return null;
        } else {
            ExceptionModel modelEntity = new ExceptionModel();

            // getColumnIndex returns -1 for a name absent from the result set, so the cursor must
            // come from a query that returns every column below, such as the SELECT * queries in
            // this class.
            modelEntity.setRaisedExceptionId(cursor.getInt(cursor.getColumnIndex(RAISED_EXCEPTION_ID)));
            modelEntity.setExceptionStageValue(cursor.getString(cursor.getColumnIndex(EXCEPTION_STAGE_VALUE)));
            modelEntity.setCreatedOnDt(cursor.getLong(cursor.getColumnIndex(CREATED_ON_DT)));
            modelEntity.setModuleName(cursor.getString(cursor.getColumnIndex(MODULE_NAME)));
            modelEntity.setModuleId(cursor.getLong(cursor.getColumnIndex(MODULE_ID)));
            modelEntity.setOrderNo(cursor.getString(cursor.getColumnIndex(ORDER_NO)));
            modelEntity.setManifestId(cursor.getString(cursor.getColumnIndex(MANIFEST_ID)));
            modelEntity.setModuleStatus(cursor.getString(cursor.getColumnIndex(MODULE_STATUS)));
            modelEntity.setExceptionGroupId(cursor.getString(cursor.getColumnIndex(EXCEPTION_GROUP_ID)));
            modelEntity.setExceptionCode(cursor.getString(cursor.getColumnIndex(EXCEPTION_CODE)));
            modelEntity.setExceptionName(cursor.getString(cursor.getColumnIndex(EXCEPTION_NAME)));
            modelEntity.setExceptionMessage(cursor.getString(cursor.getColumnIndex(EXCEPTION_MESSAGE)));
            modelEntity.setExceptionStatus(cursor.getString(cursor.getColumnIndex(EXCEPTION_STATUS)));
            modelEntity.setExceptionType(cursor.getString(cursor.getColumnIndex(EXCEPTION_TYPE)));
            modelEntity.setCreatedByUserName(cursor.getString(cursor.getColumnIndex(CREATED_BY_USER_NAME)));

            return modelEntity;
        }
    }

    /*
    *  Create table query
    * */
    public static String getCreateTableQuery() {
        // The composite key lets one raised exception id appear once per stage value: id 7 at two
        // different stages gives two rows, while a second row with the same id and stage violates
        // the key. IF NOT EXISTS makes repeat calls a no-op once the table exists.
        String createTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + RAISED_EXCEPTION_ID + " INTEGER, "
                + EXCEPTION_STAGE_VALUE + " TEXT, "
                + CREATED_ON_DT + " LONG, "
                + MODULE_NAME + " TEXT, "
                + MODULE_ID + " LONG, "
                + ORDER_NO + " TEXT, "
                + MANIFEST_ID + " TEXT, "
                + MODULE_STATUS + " TEXT, "
                + EXCEPTION_GROUP_ID + " TEXT, "
                + EXCEPTION_CODE + " TEXT, "
                + EXCEPTION_NAME + " TEXT, "
                + EXCEPTION_MESSAGE + " TEXT, "
                + EXCEPTION_STATUS + " TEXT, "
                + EXCEPTION_TYPE + " TEXT, "
                + CREATED_BY_USER_NAME + " TEXT, PRIMARY KEY(" + RAISED_EXCEPTION_ID + "," + EXCEPTION_STAGE_VALUE + "))";

        return createTable;
    }

    /*
    *
    * Save all the data from Exception data Entity
    * */
    public boolean saveExceptionListData(List<ExceptionListItem> objectList) {
        List<ExceptionModel> models = new ArrayList<>();
        // Each item becomes one model in the same order; a null list throws NullPointerException
        // when iterated.
        for (ExceptionListItem object : objectList) {
            models.add(mapNtoE(object));
        }
        return saveExceptionData(models);
    }

    public ExceptionModel mapNtoE(ExceptionListItem object) {
        // Arguments are passed by position, so their order must match the ExceptionModel
        // constructor's parameter order; both the stage and the stage value of the item are
        // passed.
        return new ExceptionModel(object.getCreatedOnDt(), object.getRaisedExceptionId(), object.getModuleName(), object.getModuleId(), object.getOrderNo(),
                object.getManifestId(), object.getModuleStatus(), object.getExceptionGroupId(), object.getExceptionCode(), object.getExceptionName(), object.getExceptionMessage(), object.getExceptionStage(), object.getExceptionType(), object.getExceptionStatus(), object.getCreatedByUserName(), object.getExceptionStageValue());
    }

    /*
    * Delete by raised exception id
    * */
    public boolean deleteById(List<Long> raisedExceptionId) {
        LoggerUtility.e("DAO", " deleteById  : " + raisedExceptionId);
        // Builds one ? placeholder per id and turns the ids into string arguments by joining with
        // commas and splitting again: ids [5, 9] give RAISED_EXCEPTION_ID IN (?,?) with arguments
        // {"5","9"}. An empty list gives IN () with an empty argument array.
        return super.delete(TABLE_NAME, RAISED_EXCEPTION_ID + " IN (" + TextUtils.join(",", Collections.nCopies(raisedExceptionId.size(), "?")) + ")", raisedExceptionId.isEmpty() ? new String[0] : TextUtils.join(",", raisedExceptionId).split(","));
    }

    /*
    * get all exception data
    * */
    public List<ExceptionModel> getAllException() {
        return loadAll(this, "SELECT * FROM " + TABLE_NAME);
    }

    /*
    * Save Exception data with raised exception id and stage value as primary key
    * */
    public boolean saveExceptionData(List<ExceptionModel> exceptionModels) {

        try {
            // The DAO itself is passed to saveAll along with the table name; any exception thrown
            // during the save is logged and reported as false instead of reaching the caller.
            return saveAll(this, TABLE_NAME, exceptionModels);
        } catch (Exception e) {
            e.getMessage();
            LoggerUtility.e("DAO", " Exception e : " + e.getMessage());
            return false;
        }

    }

    /*
    * Get Exception from stage
    * */
    public List<ExceptionModel> getExceptionsInStage(String stageValue, String orderId) {
        // Both values are quote-escaped and wrapped in single quotes: stage A and order O'1 give
        // EXCEPTION_STAGE_VALUE = 'A' AND ORDER_NO = 'O''1'. A null argument becomes the text null
        // inside the quotes.
        return load(this, "SELECT * FROM " + TABLE_NAME + " WHERE " + EXCEPTION_STAGE_VALUE + " = '" + escapeSql(stageValue) + "' AND " + ORDER_NO + " = '" + escapeSql(orderId) + "'");
    }

    /*
    * Escapes single quotes for use inside a SQL string literal
    * */
    private static String escapeSql(String value) {
        // Doubles each single quote, so O'1 becomes O''1, which SQLite reads as O'1 inside a
        // quoted literal; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
