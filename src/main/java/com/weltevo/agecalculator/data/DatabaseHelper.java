/*
 * Wraps SQLiteOpenHelper around one table whose name and CREATE statement the caller supplies, at
 * schema version 1; onCreate runs that statement.
 */
package com.weltevo.agecalculator.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private final String tableName;
	private final String createStatement;
	
	public DatabaseHelper(Context context, String databaseName, String tableName, String createStatement) {
		super(context, databaseName, null, 1);
		this.tableName = tableName;
		this.createStatement = createStatement;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createStatement);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops the table with all its rows and recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}
}
