/*
 * Owns the app's local SQLite schema: one shared helper creates every DAO table on a fresh install
 * and walks numbered migration steps on upgrade. logoutUser empties those tables through
 * DatabaseManager's connection, keeping their structure, and then clears shared preferences.
 */
package com.norvalia.loginextapp.mile.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norvalia.loginextapp.mile.dao.ClientBranchDAO;
import com.norvalia.loginextapp.mile.dao.ClientPropertiesDAO;
import com.norvalia.loginextapp.mile.dao.DatabaseManager;
import com.norvalia.loginextapp.mile.dao.ExceptionCodeListOrderDAO;
import com.norvalia.loginextapp.mile.dao.ExceptionEntityDAO;
import com.norvalia.loginextapp.mile.dao.LabelsDAO;
import com.norvalia.loginextapp.mile.dao.LanguageDAO;
import com.norvalia.loginextapp.mile.dao.ManifestOrderDetailsDAO;
import com.norvalia.loginextapp.mile.dao.MetricConversionDAO;
import com.norvalia.loginextapp.mile.dao.PlanningProgressDAO;
import com.norvalia.loginextapp.mile.dao.RaisedExceptionListDAO;
import com.norvalia.loginextapp.mile.dao.ScannedOrderDAO;
import com.norvalia.loginextapp.mile.data.DataManager;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which needs a case for the new
     * number to change anything.
     */
    static final int DB_VERSION = 9;
    private static DatabaseHelper instance;
    static final String DB_NAME = "MILE.DB";
    SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    /**
     * Lazily creates one shared instance under a lock; the context from the first call is kept and
     * later contexts are ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only for a new database and builds all eleven tables at the current schema.
        // onUpgrade's cases 2 to 9 create the same eleven step by step.
        this.db = db;
        db.execSQL(new ClientPropertiesDAO().getCreateTableQuery());
        db.execSQL(new MetricConversionDAO().getCreateTableQuery());
        db.execSQL(new LabelsDAO().getCreateTableQuery());
        db.execSQL(new ClientBranchDAO().getCreateTableQuery());
        db.execSQL(LanguageDAO.getCreateTableQuery());

        db.execSQL(new ExceptionCodeListOrderDAO().getCreateTableQuery());
        db.execSQL(new RaisedExceptionListDAO().getCreateTableQuery());
        db.execSQL(ManifestOrderDetailsDAO.getCreateTableQuery());

        db.execSQL(PlanningProgressDAO.getCreateTableQuery());
        db.execSQL(ScannedOrderDAO.getCreateTableQuery());
        db.execSQL(ExceptionEntityDAO.getCreateTableQuery());
    }

    // for any alteration in table should use this method
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Applies each version step in order, so going from 6 to 9 runs cases 7, 8 and 9; numbers
        // without a case, such as 3, do nothing.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                // This case has no try, so a failing statement propagates out of onUpgrade,
                // whereas cases 5 to 9 print the error and keep going.
                case 2:
                    db.execSQL(new ClientPropertiesDAO().getCreateTableQuery());
                    db.execSQL(new MetricConversionDAO().getCreateTableQuery());
                    db.execSQL(new LabelsDAO().getCreateTableQuery());
                    break;

                case 4:
                    db.execSQL(new ClientBranchDAO().getCreateTableQuery());
                    break;

                case 5:
                    try {
                        db.execSQL(LanguageDAO.getCreateTableQuery());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        db.execSQL(PlanningProgressDAO.getCreateTableQuery());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        db.execSQL(ScannedOrderDAO.getCreateTableQuery());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 8:
                    try {
                        db.execSQL(ExceptionCodeListOrderDAO.getCreateTableQuery());
                        db.execSQL(ManifestOrderDetailsDAO.getCreateTableQuery());
                        db.execSQL(RaisedExceptionListDAO.getCreateTableQuery());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    try {
                        LoggerUtility.e("DatabaseHelper ", "DatabaseHelper -> case 9: ");
                        // Dropping and recreating the table brings it to the version 9 schema and
                        // discards its existing rows. The statements share one try, so a failure
                        // at any step skips the ones after it.
                        String DROP_TABLE = "DROP TABLE " + ScannedOrderDAO.TABLE_NAME;
                        db.execSQL(DROP_TABLE);
                        db.execSQL(ScannedOrderDAO.getCreateTableQuery());
                        db.execSQL(ExceptionEntityDAO.getCreateTableQuery());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns MILE.DB, the name passed to the superclass constructor.
     */
    public String getDatabaseName() {
        return super.getDatabaseName();
    }


    /**
     * Deletes rows rather than dropping tables, so the schema and version stay in place for the
     * next login.
     */
    public void logoutUser(Context context) {
        // To clear stored user data
        try {
            // Uses the connection handed out by DatabaseManager rather than this helper's stored
            // reference.
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            // To clear entity details
            db.delete(ClientPropertiesDAO.TABLE_NAME, null, null);
            db.delete(ClientBranchDAO.TABLE_NAME, null, null);
            db.delete(MetricConversionDAO.TABLE_NAME, null, null);
            // The language table is named by a literal here, not a DAO constant, so it has to
            // match the name LanguageDAO creates.
            db.delete("TABLE_LANGUAGE", null, null);

            db.delete(PlanningProgressDAO.TABLE_NAME, null, null);
            db.delete(ScannedOrderDAO.TABLE_NAME, null, null);

            // To clear translator details
            String DROP_INDEX_QUERY = "DROP INDEX " + LabelsDAO.LABEL_INDEX;
            db.execSQL(DROP_INDEX_QUERY);
            db.delete(LabelsDAO.TABLE_NAME, null, null);

            db.delete(ExceptionCodeListOrderDAO.TABLE_NAME, null, null);
            db.delete(RaisedExceptionListDAO.TABLE_NAME, null, null);
            db.delete(ManifestOrderDetailsDAO.TABLE_NAME, null, null);
            db.delete(ExceptionEntityDAO.TABLE_NAME, null, null);
            // Runs last, and only if every database step above succeeded, since they all share one
            // try.
            DataManager.getInstance(context).clearSharedPref();

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported to Crashlytics as a log line and a non-fatal exception, and
            // logout returns normally.
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
