package com.linecorp.foodcam.android.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.linecorp.foodcam.android.filter.db.FilterFavoriteDB;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test support for the filter strip and filter management screens. */
public final class FilterScreens {
	private FilterScreens() {
	}

	/**
	 * Each Robolectric test gets a fresh application and data directory, but the app's singletons live on in
	 * the test's class loader: the favourites DB helper is dropped so it opens the new test's database.
	 */
	public static FilterFavoriteDB freshFavoriteDB() throws Exception {
		Field field = FilterFavoriteDBManager.class.getDeclaredField("filterFavoriteDB");
		field.setAccessible(true);
		field.set(FilterFavoriteDBManager.INSTRANCE, null);
		return FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB();
	}

	/** Lays out the list at the given size so its rows get holders, as a frame on screen would. */
	public static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	/** The holders of the rows on screen, of one holder class, in adapter order. */
	public static <T extends RecyclerView.ViewHolder> List<T> holders(RecyclerView list, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
			if (type.isInstance(holder)) {
				result.add(type.cast(holder));
			}
		}
		result.sort((a, b) -> a.getAdapterPosition() - b.getAdapterPosition());
		return result;
	}

	/** The filter a row shows by its name, as a user reads it. */
	public static FoodFilterModel filterNamed(CharSequence name) {
		for (FoodFilterModel model : FoodFilterModelManager.INSTANCE.getFilters()) {
			if (model.getIconName().contentEquals(name)) {
				return model;
			}
		}
		throw new AssertionError("no filter named " + name);
	}
}
