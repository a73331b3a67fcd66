/*
 * Records progress counts for route plans in a local SQLite table and builds the SQL strings that
 * list, fetch, update and delete those rows. The update and delete statements match rows by
 * ROUTE_PLAN_ID. TIMESTAMP orders the listing and picks the latest entry. Each query builder is
 * static and only returns text; the statements take effect once they are run against a database
 * where the create statement has already built the table.
 */
package com.norvalia.loginextapp.mile.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.norvalia.loginextapp.mile.loginextmodel.PlanningProgressDataModel;

public class PlanningProgressDAO extends AbstractDatabaseManager<PlanningProgressDataModel> {

    public static String TABLE_NAME = "TABLE_PLANNING_PROGRESS";
    public static String USER_ID = "USER_ID";
    public static String ROUTE_PLAN_ID = "ROUTE_PLAN_ID";
    public static String ROUTE_PLAN_NAME = "ROUTE_PLAN_NAME";
    public static String TYPE = "TYPE";
    public static String TOTAL_COUNT = "TOTAL_COUNT";
    public static String CURRENT_COUNT = "CURRENT_COUNT";
    public static String TIMESTAMP = "TIMESTAMP";

    /**
     * ROUTE_PLAN_ID carries no UNIQUE constraint, so the schema allows several rows for one plan.
     * The update and delete statements below then act on all of them.
     */
    public static String getCreateTableQuery() {
        String query = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + "(key_id INTEGER PRIMARY KEY, "
                + ROUTE_PLAN_ID + " INTEGER, "
                + ROUTE_PLAN_NAME + " TEXT, "
                + USER_ID + " TEXT, "
                + TYPE + " TEXT, "
                + CURRENT_COUNT + " INTEGER, "
                + TOTAL_COUNT + " INTEGER, "
                + TIMESTAMP + " INTEGER)";

        return query;
    }

    @Override
    public ContentValues generateContentValuesFromObject(PlanningProgressDataModel object) {
        // A null model yields null ContentValues rather than an empty set.
        if (object == null) {
            return null;
        }

        ContentValues dataContentValue = new ContentValues();
        dataContentValue.put(ROUTE_PLAN_ID, object.getRoutePlanId());
        dataContentValue.put(ROUTE_PLAN_NAME, object.getRoutePlanName());
        dataContentValue.put(USER_ID, object.getUserId());
        dataContentValue.put(TYPE, object.getType());
        dataContentValue.put(CURRENT_COUNT, object.getCurrentCount());
        dataContentValue.put(TOTAL_COUNT, object.getTotalCount());
        dataContentValue.put(TIMESTAMP, object.getTimestamp());

        return dataContentValue;
    }

    @Override
    public PlanningProgressDataModel generateObjectFromCursor(Cursor cursor) {
        // The cursor must already sit on a row that has every column read below; getColumnIndex
        // gives -1 for a missing column, and reading that index fails.
        if (cursor == null) {
            return null;
        }

        PlanningProgressDataModel planningProgressDataModel = new PlanningProgressDataModel();
        planningProgressDataModel.setRoutePlanId(cursor.getInt(cursor.getColumnIndex(ROUTE_PLAN_ID)));
        planningProgressDataModel.setRoutePlanName(cursor.getString(cursor.getColumnIndex(ROUTE_PLAN_NAME)));
        planningProgressDataModel.setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
        planningProgressDataModel.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
        planningProgressDataModel.setCurrentCount(cursor.getInt(cursor.getColumnIndex(CURRENT_COUNT)));
        planningProgressDataModel.setTotalCount(cursor.getInt(cursor.getColumnIndex(TOTAL_COUNT)));
        // TIMESTAMP holds milliseconds as a long, the same unit updatePlanningProgress writes from
        // System.currentTimeMillis.
        planningProgressDataModel.setTimestamp(cursor.getLong(cursor.getColumnIndex(TIMESTAMP)));

        return planningProgressDataModel;
    }

    /**
     * Newest rows come first because rows are ordered by TIMESTAMP descending.
     */
    public static String getAllPlanningProgress() {
        String query = "SELECT * FROM " +
                TABLE_NAME +
                " ORDER BY " +
                TIMESTAMP +
                " DESC";
        return query;
    }

    /**
     * Yields at most one row, the one with the highest TIMESTAMP. An empty table gives an empty
     * cursor, and when several rows share the top timestamp the query does not fix which one is
     * returned.
     */
    public static String getLatestPlanningProgress(){
        String query = "SELECT * FROM " +
                TABLE_NAME +
                " ORDER BY " +
                TIMESTAMP +
                " DESC" +
                " LIMIT 1";
        return query;
    }

    /**
     * planId is an int, so it is written unquoted: 42 gives SELECT * FROM TABLE_PLANNING_PROGRESS
     * WHERE ROUTE_PLAN_ID = 42.
     */
    public static String getPlanningProgressByPlanId(int planId){
        String query = "SELECT * FROM " +
                TABLE_NAME +
                " WHERE " +
                ROUTE_PLAN_ID +
                " = " +
                planId;
        return query;
    }

    /**
     * Reads getType first, so a null model fails here. The statement rewrites both counts and the
     * type, and stamps TIMESTAMP with the current clock, ignoring the model's own timestamp; that
     * is why the row just updated becomes the one getLatestPlanningProgress returns. It changes
     * every row with the plan's id, and when none exists it changes nothing and inserts nothing. A
     * null type is written as the quoted text null.
     */
    public static String updatePlanningProgress(PlanningProgressDataModel planningProgressDataModel){
        String type = planningProgressDataModel.getType();
        // single quotes are doubled so the type stays inside the SQL literal
        String query = "UPDATE " +
                TABLE_NAME +
                " SET " +
                TOTAL_COUNT +
                " = " +
                planningProgressDataModel.getTotalCount() +
                ", " +
                CURRENT_COUNT +
                " = " +
                planningProgressDataModel.getCurrentCount() +
                ", " +
                TYPE +
                " = '" +
                (type == null ? null : type.replace("'", "''")) +
                "', " +
                TIMESTAMP +
                " = " +
                System.currentTimeMillis() +
                " WHERE " +
                ROUTE_PLAN_ID +
                " = " +
                planningProgressDataModel.getRoutePlanId();
        return query;
    }

    /**
     * Removes every row whose ROUTE_PLAN_ID equals the model's plan id; no other field of the
     * model is consulted.
     */
    public static String deletePlanningProgress(PlanningProgressDataModel planningProgressDataModel){
        String query = " DELETE FROM " +
                TABLE_NAME +
                " WHERE " +
                ROUTE_PLAN_ID +
                " = " +
                planningProgressDataModel.getRoutePlanId();
        return query;
    }

}
