package com.norvalia.loginextapp.mile.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one connection of the app's database between the DAOs: each openDatabase is paired with
 * a closeDatabase, and the connection closes when the last user is done.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private final SQLiteOpenHelper databaseHelper;
    private int openCounter;
    private SQLiteDatabase database;

    private DatabaseManager(SQLiteOpenHelper helper) {
        databaseHelper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager is not initialized, call initializeInstance first");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (++openCounter == 1) {
            database = databaseHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (--openCounter == 0) {
            database.close();
        }
    }
}
