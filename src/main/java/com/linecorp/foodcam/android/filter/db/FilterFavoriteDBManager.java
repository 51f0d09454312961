/*
 * Enum singleton that lazily builds one FilterFavoriteDB with the application context on the first
 * getFilterFavoriteDB call and returns that same instance afterwards.
 */
package com.linecorp.foodcam.android.filter.db;

import com.linecorp.foodcam.android.FoodApplication;

public enum FilterFavoriteDBManager {
	INSTRANCE;

	private FilterFavoriteDB filterFavoriteDB;

	public FilterFavoriteDB getFilterFavoriteDB() {
		if ( filterFavoriteDB == null ) {
			filterFavoriteDB = new FilterFavoriteDB(FoodApplication.getContext());
		}
		
		return filterFavoriteDB;
	}
}
