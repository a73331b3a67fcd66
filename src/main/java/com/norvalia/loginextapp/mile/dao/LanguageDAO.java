/*
 * Stores the available languages in a SQLite table and maps each language model to and from a row.
 * A list is written in one saveAll call. Lookups fetch either every row or a single row matched by
 * language code or by name, with the lookup text quote-escaped before it goes into the SQL.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.LanguageModelResponse;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.List;

public class LanguageDAO extends AbstractDatabaseManager<LanguageModelResponse.LanguageModel> {
    private static final String TAG = "LanguageDAO";
    public static final String TABLE_NAME = "TABLE_LANGUAGE";

    public static final String CLIENT_REF_MASTER_ID = "CLIENT_REF_MASTER_ID";
    public static final String CLIENT_REF_MASTER_TYPE = "CLIENT_REF_MASTER_TYPE";
    public static final String CLIENT_REF_MASTER_CD = "CLIENT_REF_MASTER_CD";
    public static final String IS_DELETE_FL = "IS_DELETE_FL";
    public static final String LANGUAGE_NAME = "LANGUAGE_NAME";

    @Override
    public ContentValues generateContentValuesFromObject(LanguageModelResponse.LanguageModel object) {
        // A null model is logged and turned into null ContentValues rather than an empty set.
        if (object == null) {
            LoggerUtility.i(TAG, "generateContentValuesFromObject: Feedback is null ");
            return null;
        } else {
            ContentValues values = new ContentValues();

            values.put(CLIENT_REF_MASTER_ID, object.getClientRefMasterId());
            values.put(CLIENT_REF_MASTER_TYPE, object.getClientRefMasterType());
            values.put(CLIENT_REF_MASTER_CD, object.getClientRefMasterCd());
            values.put(IS_DELETE_FL, object.getIsDeleteFl());
            values.put(LANGUAGE_NAME, object.getName());
            return values;
        }
    }

    @Override
    public LanguageModelResponse.LanguageModel generateObjectFromCursor(Cursor cursor) {
        // The cursor must be non-null and already positioned on a row, since it is read here
        // without a null check.
        LanguageModelResponse.LanguageModel personNameModel = new LanguageModelResponse.LanguageModel();
        personNameModel.setClientRefMasterId(cursor.getLong(cursor.getColumnIndex(CLIENT_REF_MASTER_ID)));
        personNameModel.setClientRefMasterType(cursor.getString(cursor.getColumnIndex(CLIENT_REF_MASTER_TYPE)));
        personNameModel.setClientRefMasterCd(cursor.getString(cursor.getColumnIndex(CLIENT_REF_MASTER_CD)));
        personNameModel.setName(cursor.getString(cursor.getColumnIndex(LANGUAGE_NAME)));
        return personNameModel;
    }

    public static String getCreateTableQuery() {
        // key_id is an INTEGER PRIMARY KEY that SQLite fills in, because no value for it is put in
        // the ContentValues. CLIENT_REF_MASTER_ID is UNIQUE, so two languages with the same id
        // cannot both be stored. Without IF NOT EXISTS the statement fails if the table already
        // exists, so it must run only when the table is absent.
        String createTable = "CREATE TABLE " + TABLE_NAME + "(key_id INTEGER PRIMARY KEY,"
                + CLIENT_REF_MASTER_ID + " INTEGER UNIQUE, "
                + CLIENT_REF_MASTER_TYPE + " TEXT, "
                + CLIENT_REF_MASTER_CD + " TEXT, "
                + IS_DELETE_FL + " TEXT, "
                + LANGUAGE_NAME + " TEXT )";
        return createTable;
    }

    public List<LanguageModelResponse.LanguageModel> getLanguageList() {
        return loadAll(this, "SELECT * FROM " + TABLE_NAME);
    }

    public boolean saveAllData(List<LanguageModelResponse.LanguageModel> dataList) {
        return saveAll(this, TABLE_NAME, dataList);
    }

    /*
    *  Get language data by language code
    * */
    public LanguageModelResponse.LanguageModel getLanguageDataByLocale(String localeCd) {
        // Compares the code exactly against CLIENT_REF_MASTER_CD; SQLite's default = comparison is
        // case-sensitive, so fr does not match FR.
        return loadRecord(this, "SELECT * FROM " + TABLE_NAME + " WHERE " + CLIENT_REF_MASTER_CD + "= '" + escapeSql(localeCd) + "'");
    }

    /*
    * Get language data by language name
    * */
    public LanguageModelResponse.LanguageModel getLanguageDataByName(String name) {
        // Works like the code lookup but matches on the LANGUAGE_NAME column.
        return loadRecord(this, "SELECT * FROM " + TABLE_NAME + " WHERE " + LANGUAGE_NAME + "= '" + escapeSql(name) + "'");
    }

    /*
    * Escapes single quotes for use inside a SQL string literal
    * */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
