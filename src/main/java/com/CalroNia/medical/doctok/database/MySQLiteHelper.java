/*
 * Creates and versions the local SQLite file doctok.db with three tables: favourite, todays_status
 * and token_status. All three key rows by an autoincrement _id and store hospital and doctor ids
 * as text. The two status tables also store a date, plus either an OP number or a planner token.
 * SQLiteOpenHelper calls onCreate when the file is first opened and onUpgrade when
 * DATABASE_VERSION goes above the stored version.
 */
package com.CalroNia.medical.doctok.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_FAVOURITE = "favourite";
    public static final String TABLE_TODAYS_STATUS = "todays_status";
    /**
     * The constant is named TABLE_PLANNER_STATUS, but the table is actually called token_status.
     */
    public static final String TABLE_PLANNER_STATUS = "token_status";


    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_HOSPITAL_ID = "hospital_id";
    public static final String COLUMN_DOCTOR_ID = "doctor_id";
    public static final String COLUMN_OP_NUMBER = "op_number";
    public static final String COLUMN_PATIENT_ID = "patient_id";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_PLANNER_TOKEN = "planner_token";


    private static final String DATABASE_NAME = "doctok.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * every table.
     */
    private static final int DATABASE_VERSION = 1;


    // Database creation favourite table
    private static String DATABASE_CREATE_FAVOURITE = "create table "
            + TABLE_FAVOURITE + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_HOSPITAL_ID
            + " text not null,"
            + COLUMN_DOCTOR_ID + " text not null);";

    // Database creation today status table
    private static String DATABASE_CREATE_TODAYS_STATUS = "create table "
            + TABLE_TODAYS_STATUS + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_HOSPITAL_ID
            + " text not null,"
            + COLUMN_DOCTOR_ID + " text not null,"
            + COLUMN_DATE + " text not null,"
            + COLUMN_OP_NUMBER + " text not null);";


    // Database creation planner status table
    private static String DATABASE_CREATE_PLANNER_STATUS = "create table "
            + TABLE_PLANNER_STATUS + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_HOSPITAL_ID
            + " text not null," + COLUMN_DOCTOR_ID + " text not null," + COLUMN_DATE + " text not null," + COLUMN_PLANNER_TOKEN + " text not null);";


    /**
     * No cursor factory is passed, so the default cursors are used.
     */
    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Every column except _id is declared text not null, so an insert that leaves one of them
        // null fails with a constraint error.
        database.execSQL(DATABASE_CREATE_FAVOURITE);
        database.execSQL(DATABASE_CREATE_TODAYS_STATUS);
        database.execSQL(DATABASE_CREATE_PLANNER_STATUS);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated: all three tables are dropped and then rebuilt empty by calling
        // onCreate.
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TODAYS_STATUS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANNER_STATUS);

        onCreate(db);
    }

}
