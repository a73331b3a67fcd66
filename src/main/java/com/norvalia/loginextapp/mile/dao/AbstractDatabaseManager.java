package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvalia.loginextapp.mile.utility.LoggerUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the DAOs: each DAO maps its model to a row and back, and these methods run the SQL
 * through the shared connection of DatabaseManager.
 */
public abstract class AbstractDatabaseManager<T> {

    private static final String TAG = "AbstractDatabaseManager";
    protected SQLiteDatabase database;

    public abstract ContentValues generateContentValuesFromObject(T object);

    public abstract T generateObjectFromCursor(Cursor cursor);

    /**
     * Inserts every item in one transaction; a row with the same key or unique value is replaced.
     */
    public boolean saveAll(AbstractDatabaseManager<T> dao, String tableName, List<T> list) {
        database = DatabaseManager.getInstance().openDatabase();
        database.beginTransaction();
        try {
            for (T item : list) {
                database.insertWithOnConflict(tableName, null, dao.generateContentValuesFromObject(item), SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LoggerUtility.e(TAG, "saveAll: " + e.getMessage());
            return false;
        } finally {
            database.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public boolean delete(String tableName, String whereClause, String[] whereArgs) {
        database = DatabaseManager.getInstance().openDatabase();
        try {
            return database.delete(tableName, whereClause, whereArgs) > 0;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public List<T> load(AbstractDatabaseManager<T> dao, String query) {
        return loadAll(dao, query);
    }

    public ArrayList<T> loadAll(AbstractDatabaseManager<T> dao, String query) {
        ArrayList<T> list = new ArrayList<>();
        database = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = database.rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                list.add(dao.generateObjectFromCursor(cursor));
            }
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * The first row of the query, or null when it has none.
     */
    public T loadRecord(AbstractDatabaseManager<T> dao, String query) {
        List<T> list = loadAll(dao, query);
        return list.isEmpty() ? null : list.get(0);
    }

    public void update(String query) {
        database = DatabaseManager.getInstance().openDatabase();
        try {
            database.execSQL(query);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
