/*
 * Keeps name and date records in the SQLite table tb_app, which DatabaseHelper creates, and opens
 * that database lazily. Each data method calls open() when isOpen is false, then checks isOpen
 * again and skips its work if opening failed, leaving an empty list, zero or false. open() asks
 * for a writable database and falls back to a readable one. close() clears isOpen so the next call
 * reopens.
 */
package com.weltevo.agecalculator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.weltevo.agecalculator.data.DatabaseHelper;

import java.util.ArrayList;

public class AgeRecordStore {
	
	private SQLiteDatabase database;
	private final DatabaseHelper helper;
	public boolean isOpen = false;
	
	/**
	 * The helper gets the database name, the table name and the creation SQL; no database is
	 * opened here.
	 */
	public AgeRecordStore(Context context) {
		this.helper = new DatabaseHelper(
				context,
				"db_app",
				"tb_app",
				"CREATE TABLE tb_app(_id integer primary key autoincrement not null, name_ text not null, date_ text not null)");
	}
	
	
	
	public void close(){
		if (database != null) {
			if (isOpen) {				
				try {
					database.close();
					isOpen = false;
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
	public void deleteRecord(int id) {
		try {
			if (!isOpen) {
				open();
			}
			if (isOpen) {
				// The int id is joined into the where clause with no whereArgs, and an id with no
				// row deletes nothing.
				database.delete("tb_app", "_id="+id, null);
			}else {
				onFailure();
			}
		} catch (SQLException e) {
			onFailure();
		}
	}
	
	public boolean addRecord(String name, String date) {
		try {
			if (!isOpen) {
				open();
			}
			if (isOpen) {
				ContentValues v = new ContentValues();
				v.put("name_", name);
				v.put("date_", date);
				long returned = database.insert("tb_app", null, v);
				// insert returns the new row id or -1, and autoincrement ids start at 1, so a
				// value above 0 means the row was stored.
				if (returned > 0) {
					return true;
				}else {
					return false;
				}
			}else {
				onFailure();
			}
		} catch (SQLException e) {
			onFailure();
		}
		return false;
	}
	
	public void open() {
		try {
			database = helper.getWritableDatabase();
			isOpen = true;			
		} catch (SQLException e) {
			try {
				// This runs only if the writable open threw; isOpen is still set to true with the
				// readable handle.
				database = helper.getReadableDatabase();
				isOpen = true;
			} catch (SQLException e1) {
				isOpen = false;
			}

		}
	}
	
	/**
	 * Returns String[3] rows of id, name, date; offset and limit go into LIMIT as offset and count.
	 * Any order other than 2 uses the birthday order.
	 */
	public ArrayList listRecords(int offset, int limit, int order) {
		if (!isOpen) {
			open();
		}
		ArrayList records = new ArrayList();
		if (isOpen) {
			
			// c_now and c_birth are month*100+day. With today 0315, a 0420 birthday sorts by 105,
			// while 0210 sorts by 1231+210=1441. A birthday today (315) takes the else branch too,
			// so it sorts last.
			String query = "SELECT *, cast(strftime('%m%d','now') as int) as c_now , cast(strftime('%m%d',date_) as int) as c_birth FROM tb_app ORDER BY CASE WHEN c_birth > c_now THEN (c_birth-c_now) ELSE (1231+c_birth) END ASC ,name_ ASC , _id ASC LIMIT "+offset+", "+limit;
			
			if (order == 2) {
				//sort by name when order == 2
				query = "SELECT * FROM tb_app ORDER BY name_ ASC , _id ASC LIMIT "+offset+", "+limit;
			}
			
			Cursor curs = database.rawQuery(query, null);
            // An empty result makes moveToFirst false, so the list stays empty.
            if (curs.moveToFirst()) {                
                do {
                    String[] strs = new String[3];   
                    strs[0] = curs.getString(curs.getColumnIndex("_id"));
                    strs[1] = curs.getString(curs.getColumnIndex("name_"));
                    strs[2] = curs.getString(curs.getColumnIndex("date_"));
                    records.add(strs);
                } while (curs.moveToNext());
            }
            curs.close();
		}
		return records;
	}
	
	
	public int count(){
		if (!isOpen) {
			open();
		}
		int count = 0;
		if (isOpen) {
			String query = "SELECT _id FROM tb_app";
            Cursor curs = database.rawQuery(query, null);

            count = curs.getCount();
            curs.close();
		}		
		return count;
	}
	
	private void onFailure(){
		
	}
}
