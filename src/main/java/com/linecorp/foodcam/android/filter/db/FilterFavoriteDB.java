/*
 * Stores a set of favourite filter ids in a one-column SQLite table and mirrors them in an
 * in-memory map, so lookups and counts never query the database. The constructor fills the map
 * from the table. insert, delete, update and updateAllData each run SQL, close the database,
 * adjust the map and call notifyUpdatedDB so that registered listeners can refresh.
 */
package com.linecorp.foodcam.android.filter.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FilterFavoriteDB extends SQLiteOpenHelper {

	/**
	 * Cache of stored ids, each mapped to itself. hasId and getDataCount read only this map, so it
	 * must be kept in step with every write to the table.
	 */
	private HashMap<Integer, Integer> mKeyHash = new HashMap<Integer, Integer>();
	private static final String FAVORITE_DB_NAME = "FOOD_FILTER.db";
	private static final String FAVORITE_DB_TABLE_NAME = "Favorite";
	private static final String COL_ID = "id";
	private static final int FAVORITE_DB_VERSION = 1;

	public interface Listener {
		void update();
	}

	/**
	 * setListener only appends, so a listener registered twice is called twice on each
	 * notification.
	 */
	private ArrayList<Listener> listenerArrayList = new ArrayList<Listener>();

	public void setListener(final Listener listener) {
		listenerArrayList.add(listener);
	}

	/**
	 * Rebuilds the cache from the table: null ids are skipped and repeated ids collapse into one
	 * entry.
	 */
	private void AddAllDataToHashMap() {
		if (mKeyHash == null) {
			return;
		}
		mKeyHash.clear();
		List<Integer> keys = getAllData();

		if (keys == null) {
			return;
		}

		for (int i = 0; i < keys.size(); i++) {
			Integer key = keys.get(i);
			if (key != null) {
				mKeyHash.put(key, key);
			}
		}

	}

	public FilterFavoriteDB(final Context context) {
		super(context, FAVORITE_DB_NAME, null, FAVORITE_DB_VERSION);
		// Reading here opens the database, so on first use onCreate builds the table before the
		// cache is filled.
		AddAllDataToHashMap();
	}

	/**
	 * 만일 AlramDB가 Version 업데이트 되면 사용한다.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		try {
			// A single integer column with no key or uniqueness rule, so the same id can be stored
			// in several rows.
			final String sql = "create table " + FAVORITE_DB_TABLE_NAME + "(" + COL_ID + " integer NOT NULL" + ")";
			db.execSQL(sql);
		} catch (final SQLException e) {
		}
	}

	/**
	 * 데이터 삽입하기
	 * 
	 */
	public boolean insert(int id) {
		try {
			final SQLiteDatabase db = getWritableDatabase();
			if (db != null) {
				String strQuery = "insert into " + FAVORITE_DB_TABLE_NAME + "(" + COL_ID + ") values (" + id + ")";
				db.execSQL(strQuery);
				db.close();
				notifyUpdatedDB();
			}
			
			if ( mKeyHash != null ) {
				mKeyHash.put(id, id);
			}
		} catch (final SQLException e) {
			return false;
		}

		return true;
	}

	public void notifyUpdatedDB() {
		Iterator<Listener> iter = listenerArrayList.iterator();

		while (iter.hasNext()) {
			Listener data = iter.next();
			data.update();
		}
	}

	/**
	 * 데이터 삭제하기
	 * 
	 */
	public boolean delete(int id) {
		try {
			final SQLiteDatabase db = getWritableDatabase();
			if (db != null) {
				// Removes every row that carries this id, which matches the single map removal
				// below.
				String strQuery = "delete from " + FAVORITE_DB_TABLE_NAME + " where " + COL_ID + " =" + id + ";";
				db.execSQL(strQuery);
				db.close();
				notifyUpdatedDB();
			}
			
			if ( mKeyHash != null ) {
				mKeyHash.remove(id);
			}
		} catch (final SQLException e) {
			return false;
		}

		return true;
	}

	/**
	 * 데이터 업데이트하기
	 * 
	 */
	public boolean update(int oldid, int newid) {
		try {
			final SQLiteDatabase db = getWritableDatabase();
			if (db != null) {
				String strQuery = "update " + FAVORITE_DB_TABLE_NAME + " set " + COL_ID + " = '" + newid + "' where " + COL_ID + " = '" + oldid + "'";
				db.execSQL(strQuery);
				db.close();
				// The cache moves the id only if oldid was cached, so an unknown oldid leaves the
				// map unchanged.
				if ( mKeyHash != null && mKeyHash.containsKey(oldid) ) {
					mKeyHash.remove(oldid);
					mKeyHash.put(newid, newid);
				}
				notifyUpdatedDB();
			}

		} catch (final SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * 모든 데이터 가져오기
	 * 
	 */
	public List<Integer> getAllData() {

		// Each row is prepended, so rows read as 3, 5, 7 give the list [7, 5, 3]. On SQLException
		// the ids read so far are returned, and the result is never null.
		List<Integer> keys = new ArrayList<Integer>();

		try {

			final SQLiteDatabase db = getReadableDatabase();
			if (db != null) {
				final Cursor c = db.rawQuery("select * from " + FAVORITE_DB_TABLE_NAME, null);
				c.moveToFirst();

				while (!c.isAfterLast()) {
					// 모든 데이터가 들어가 있는 cursor의 0번째 열을 가져옴
					keys.add(0,c.getInt(0));
					c.moveToNext();
				}
				c.close();
				db.close();
			}
		} catch (final SQLException e) {

		}

		return keys;
	}

	public boolean updateAllData(List<Integer> keys) {
		try {
			final SQLiteDatabase db = getWritableDatabase();
			if (db != null) {
				// The cache is cleared before the table, so both are rebuilt from keys alone.
				if ( mKeyHash != null ) {
					mKeyHash.clear();
				}
				String strQuery = "delete from " + FAVORITE_DB_TABLE_NAME;
				db.execSQL(strQuery);
				// Inserts run from last to first and getAllData prepends, so [7, 5, 3] written
				// here reads back as [7, 5, 3] when rows return in insertion order.
				for (int i = keys.size() - 1; i >= 0; i--) {
					int key = keys.get(i);
					String strInsert = "insert into " + FAVORITE_DB_TABLE_NAME + "(" + COL_ID + ") values (" + key + ")";
					db.execSQL(strInsert);
					
					if ( mKeyHash != null ) {
						mKeyHash.put(key, key);
					}
				}

				db.close();
				notifyUpdatedDB();
			}

		} catch (final SQLException e) {
			return false;
		}

		return true;

	}

	/**
	 * 현재 저장되어있는 DB에 해당 아이템 배열 사이즈
	 * 
	 */
	public int getDataCount() {
		// Counts distinct cached ids, not table rows.
		return mKeyHash.size();
	}

	public boolean hasId(int id) {
		if(mKeyHash == null) {
			return false;
		}
		return mKeyHash.containsKey(id);
	}
}
