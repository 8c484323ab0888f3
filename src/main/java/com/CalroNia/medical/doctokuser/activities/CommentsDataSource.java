/*
 * Wraps the SQLite database from MySQLiteHelper to store three kinds of rows: favourite doctors,
 * entries in todays_status and planner tokens in token_status. open() must be called before any
 * other method, because database stays null until then, and close() releases it. Inserts, deletes
 * that match on one or more columns, whole-table clears and reads are all issued against that one
 * handle. Each read maps rows into favourite, CurrentSearch or PlannerStatus objects by column
 * position, so the column arrays below fix the order those mappers rely on.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.CalroNia.medical.doctok.database.MySQLiteHelper;
import com.CalroNia.medical.myapplication.utils.CurrentSearch;
import com.CalroNia.medical.myapplication.utils.PlannerStatus;
import com.CalroNia.medical.myapplication.utils.favourite;

import java.util.ArrayList;
import java.util.List;

public class CommentsDataSource {


	/**
	 * The cursorTo mappers read by position, so index 0 (_id) is skipped and the order of every
	 * later name here must match them.
	 */
	private String[] favourite_column = { "_id",
			"hospital_id" , "doctor_id"};

	private String[] todays_status = { "_id",
			"hospital_id" , "doctor_id" , "date" , "op_number"};

	private String[] planner_status = { "_id",
			"hospital_id" , "doctor_id" , "date" , "planner_token"};



	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;

	public CommentsDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * getWritableDatabase throws SQLException when the database cannot be opened, leaving database
	 * null.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Closing the helper closes the database handle too; open() has to be called again before
	 * further use.
	 */
	public void close() {
		dbHelper.close();
	}



	//insert rows

	public void createFavouriteComment(String hospital_id,String doctor_id) {
		ContentValues values = new ContentValues();
		values.put("hospital_id", hospital_id);
		values.put("doctor_id", doctor_id);
		// insert returns the new row id, or -1 if the row could not be written; the follow-up
		// query selects by that id.
		long insertId = database.insert("favourite", null,
				values);

		Cursor cursor = database.query("favourite",
				favourite_column, "_id = " + insertId, null, null, null,
				null);

		cursor.moveToFirst();

		cursor.close();
	}

	public void createCommentTodaysSearch(String hospital_id,String doctor_id,String date,String opnumber) {
		ContentValues values = new ContentValues();
		values.put("hospital_id", hospital_id);
		values.put("doctor_id", doctor_id);
		values.put("date", date);
		values.put("op_number", opnumber);
		long insertId = database.insert("todays_status", null,
				values);

		Cursor cursor = database.query("todays_status",
				todays_status, "_id = " + insertId, null, null, null,
				null);

		cursor.moveToFirst();

		cursor.close();

		// Loads every todays_status row just to log how many there are, so this costs more as the
		// table grows.
		int comments = getAllTodaysSearch().size();

		Log.i("DbCreated",""+comments);
	}

	public void createCommentPlannerStatus(String hospital_id,String doctor_id,String date,String plannerToken) {
		ContentValues values = new ContentValues();
		values.put("hospital_id", hospital_id);
		values.put("doctor_id", doctor_id);
		values.put("date", date);
		values.put("planner_token", plannerToken);
		// Planner rows go into the token_status table; planner_status is only the column list used
		// to read them.
		long insertId = database.insert("token_status", null,
				values);

		Cursor cursor = database.query("token_status",
				planner_status, "_id = " + insertId, null, null, null,
				null);

		cursor.moveToFirst();
		cursor.close();
	}

	//delete rows
	public void FavDeleteComment(String hospital_id,String doctor_id) {
		System.out.println("Comment deleted with id: " + doctor_id);
		// Values are bound through ? placeholders; String.valueOf on a null String yields the text
		// "null", so a null id only matches rows holding that literal text.
		database.delete("favourite", "hospital_id = ? AND doctor_id = ?",
				new String[]{String.valueOf(hospital_id), String.valueOf(doctor_id)});
	}

	public void TodaysSearchDeleteComment(String doctor_id) {
		System.out.println("Comment deleted with id: " + doctor_id);
		// Removes every row for this doctor, across all dates and hospitals.
		database.delete("todays_status", "doctor_id = ?",
				new String[]{String.valueOf(doctor_id)});
	}
	public void PrevSearchDeleteComment(String date) {
		System.out.println("Comment deleted with date: " + date);
		database.delete("todays_status", "date = ?",
				new String[]{String.valueOf(date)});
	}

	public void PrevSearchDeleteDoctor(String use_Date,String doctor_id,String hospitalId){
		// Narrower than PrevSearchDeleteComment: other doctors' rows for the same date stay.
		database.delete("todays_status", "date = ? AND doctor_id = ? AND hospital_id = ?",
				new String[]{String.valueOf(use_Date), String.valueOf(doctor_id), String.valueOf(hospitalId)});
		System.out.println("Comment deleted with date: " + use_Date);
	}

	public void PrevSearchDeleteBooking(String date,String doctor_id,String hospital_id,String opnumber){
		// Matches on all four columns, so only rows for that exact booking are removed, including
		// any duplicates of it.
		database.delete("todays_status", "date = ? AND doctor_id = ? AND op_number = ? AND hospital_id = ?",
				new String[]{String.valueOf(date), String.valueOf(doctor_id), String.valueOf(opnumber), String.valueOf(hospital_id)});
		int comments = getAllTodaysSearch().size();

		System.out.println("Comment deleted with date: " + comments);
	}

	public void TodaysPlannerStatus(String doctor_id) {
		System.out.println("Comment deleted with id: " + doctor_id);
		// Deletes from token_status, clearing every planner token for this doctor whatever the
		// date.
		database.delete("token_status", "doctor_id = ?",
				new String[]{String.valueOf(doctor_id)});
	}

	/**
	 * Deletes rows only; the three tables themselves remain.
	 */
	public void deleteAllTable(){

		database.execSQL("delete from todays_status");
		database.execSQL("delete from favourite");
		database.execSQL("delete from token_status");


	}

	//delete
	public void deleteTable(){

		database.execSQL("delete from todays_status");


	}
	public void deleteFavouriteTable(){

		database.execSQL("delete from favourite");


	}
	public void deletePlannerTable() {

		database.execSQL("delete from token_status");
	}
	//get all data

	public ArrayList<favourite> getAllFavourite() {
		ArrayList<favourite> comments = new ArrayList<favourite>();

		Cursor cursor = database.query("favourite",
				favourite_column, null, null, null, null, null);

		cursor.moveToFirst();
		// On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
		// an empty list is returned.
		while (!cursor.isAfterLast()) {
			favourite comment = cursorToComment(cursor);
			comments.add(comment);
			cursor.moveToNext();

		}



		// make sure to close the cursor
		cursor.close();
		return comments;
	}

	public ArrayList<CurrentSearch> getAllTodaysSearch() {
		ArrayList<CurrentSearch> comments = new ArrayList<>();

		Cursor cursor = database.query("todays_status",
				todays_status, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CurrentSearch comment = cursorToCommentTodaysList(cursor);
			comments.add(comment);
			cursor.moveToNext();
		}


		// make sure to close the cursor
		cursor.close();
		return comments;
	}

	public ArrayList<PlannerStatus> getAllPlanner() {
		ArrayList<PlannerStatus> comments = new ArrayList<>();

		Cursor cursor = database.query("token_status",
				planner_status, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PlannerStatus comment = cursorToPlannerList(cursor);
			comments.add(comment);
			cursor.moveToNext();

		}
		// make sure to close the cursor
		cursor.close();
		return comments;
	}

	public List<CurrentSearch> getCurrentSearch(String date) {
		List<CurrentSearch> comments = new ArrayList<>();

		// The date filter runs in Java rather than in the query, so every row is read and mapped
		// before being compared.
		Cursor cursor = database.query("todays_status",
				todays_status, null, null, null, null, null);

		cursor.moveToFirst();


		while (!cursor.isAfterLast()) {
			CurrentSearch comment = cursorToCommentTodaysList(cursor);

			String use_Date=cursor.getString(cursor.getColumnIndex("date"));

			// Exact, case-sensitive text comparison: the date must be in the same format in which
			// createCommentTodaysSearch stored it.
			if(use_Date.equals(date)){

				comments.add(comment);

			}
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return comments;
	}


	private favourite cursorToComment(Cursor cursor) {
		favourite comment = new favourite();
		// Index 1 is hospital_id and index 2 is doctor_id, following favourite_column.
		comment.setHospital_id(cursor.getString(1));
		comment.setDoctor_id(cursor.getString(2));
		return comment;
	}

	private CurrentSearch cursorToCommentTodaysList(Cursor cursor) {
		CurrentSearch current_Search = new CurrentSearch();
		current_Search.setHospital_id(cursor.getString(1));
		current_Search.setDoctor_id(cursor.getString(2));
		current_Search.setDate(cursor.getString(3));
		// Index 4 is op_number in the todays_status column order.
		current_Search.setOpNumber(cursor.getString(4));
		return current_Search;
	}
	private PlannerStatus cursorToPlannerList(Cursor cursor) {
		PlannerStatus planner = new PlannerStatus();
		planner.setHospital_id(cursor.getString(1));
		planner.setDoctor_id(cursor.getString(2));
		planner.setDate(cursor.getString(3));
		// Index 4 here is planner_token, stored into the object's token number.
		planner.setTokenNumber(cursor.getString(4));
		return planner;
	}


}
