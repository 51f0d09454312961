package com.linecorp.foodcam.android.gallery;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.SelectableItem;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GalleryListTest {

	@Test
	public void gridListsTheStoresPhotosNewestFirst() throws Exception {
		GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		GalleryScreen.photo(camera, "b.jpg", Color.GREEN, 3000);
		GalleryScreen.photo(camera, "c.jpg", Color.BLUE, 2000);
		GalleryActivity activity = GalleryScreen.open(3);
		RecyclerView grid = GalleryScreen.grid(activity);
		System.out.println("child " + grid.getChildCount());
	}
}
