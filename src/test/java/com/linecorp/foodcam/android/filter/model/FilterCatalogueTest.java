/*
 * Rebuilds the shared filter catalogue with make() before each test and checks it against fixed
 * tables. The first test walks getFilters() once. It collects the ids, matches each group-head
 * flag against GROUP_HEADS in turn and opens both LUT assets of every filter except id 0. It then
 * compares the ids with IDS and spot-checks display names and the fallback for an unknown id. The
 * second test loads filter 1's LUT bitmap through createFilterForType and compares each pixel with
 * an identity table shifted by constant per-channel offsets.
 */
package com.linecorp.foodcam.android.filter.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageLookupFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The filter catalogue as the app builds it at start, and the LUT tables its filters load. */
@RunWith(RobolectricTestRunner.class)
public class FilterCatalogueTest {
	/** make()'s group order: original, minimal, yummy, mellow, instant, plain, sweet spring, milk tea, crema,
	 *  positano, picnic, tropical, sweet, fresh, chewy, bbq, crispy, rosy, vintage. */
	static final int[] IDS = {0, 143, 144, 145, 146, 1, 2, 3, 25, 26, 147, 148, 149, 150, 156, 157, 158, 159, 160,
			100, 101, 102, 130, 131, 132, 133, 140, 141, 142, 120, 121, 122, 123, 91, 92, 93, 94, 95, 32, 33, 34,
			28, 29, 30, 31, 17, 18, 19, 27, 4, 5, 6, 7, 8, 9, 10, 11, 14, 15, 16, 12, 13, 20, 21, 22, 23, 24,
			151, 152, 153, 154, 155};
	/**
	 * The ids expected where isFirstFilterInGroup is set, in list order; its 19 entries are the
	 * first ids of the 19 groups in IDS.
	 */
	static final int[] GROUP_HEADS = {0, 143, 1, 147, 156, 100, 130, 140, 120, 91, 32, 28, 17, 4, 8, 14, 12, 20, 151};

	private Context context;

	@Before
	public void setUp() {
		context = FoodApplication.getContext();
		// FoodFilterModelManager.INSTANCE is shared across tests, so make() runs in each setUp to
		// rebuild the list before it is read.
		FoodFilterModelManager.INSTANCE.make();
	}

	@Test
	public void catalogueListsFiltersInDefinedOrderWithNamesAndLuts() throws Exception {
		List<FoodFilterModel> filters = FoodFilterModelManager.INSTANCE.getFilters();
		int[] ids = new int[filters.size()];
		int heads = 0;
		for (int i = 0; i < ids.length; i++) {
			FoodFilterModel f = filters.get(i);
			ids[i] = f.id;
			if (f.isFirstFilterInGroup) {
				assertEquals("group head at " + i, GROUP_HEADS[heads++], f.id);
			}
			// Id 0 opens no LUT asset here. Every other filter must have both the false and true
			// variants of getAssetFileName, and reading one byte shows each file exists and is not
			// empty.
			if (f.id != 0) {
				for (boolean front : new boolean[] {false, true}) {
					try (InputStream in = context.getAssets().open(f.getLutFilterModel().getAssetFileName(front))) {
						assertTrue(in.read() >= 0);
					}
				}
			}
		}
		// Checked after the loop, so a head mismatch reports its index first. A missing head shows
		// up in the count check below, while an extra one runs past GROUP_HEADS and throws inside
		// the loop.
		assertArrayEquals(IDS, ids);
		assertEquals(GROUP_HEADS.length, heads);

		assertEquals(context.getString(R.string.original), filters.get(0).getDisplayName());
		assertEquals(context.getString(R.string.simple_01), filters.get(1).getDisplayName());
		assertEquals(context.getString(R.string.bagette), FoodFilterModelManager.INSTANCE.fromId(12).getDisplayName());
		assertEquals(context.getString(R.string.pinterest_crunch), FoodFilterModelManager.INSTANCE.fromId(13).getDisplayName());
		assertEquals(context.getString(R.string.vintage_05), filters.get(IDS.length - 1).getDisplayName());
		// unknown ids fall back to the original
		assertEquals(0, FoodFilterModelManager.INSTANCE.fromId(999).id);
	}

	@Test
	public void lutLoadedForAFilterIsTheIdentityTableShiftedInColour() {
		FoodFilterModel model = FoodFilterModelManager.INSTANCE.fromId(1);
		FilterOasisGroup group = FoodFilterModelManager.createFilterForType(context, model, false);
		Bitmap lut = ((GPUImageLookupFilter) group.getFilters().get(0)).getBitmap();

		assertEquals(512, lut.getWidth());
		assertEquals(512, lut.getHeight());
		int[] px = new int[512 * 512];
		lut.getPixels(px, 0, 512, 0, 0, 512, 512);
		// the placeholder tables shift every colour by one offset per channel, read at level 32 of each (130)
		int mid = px[288 * 512 + 32];
		// The sample is x = 32, y = 288. Red level is round(32 × 255 / 63) = 130, green from y %
		// 64 = 32 is 130, and blue tile (288 / 64) × 8 + 32 / 64 = 32 is also 130. So each
		// channel's difference from 130 is that channel's offset.
		int dr = (mid >> 16 & 0xFF) - 130, dg = (mid >> 8 & 0xFF) - 130, db = (mid & 0xFF) - 130;
		assertTrue("the filter looks unlike the original", dr != 0 || dg != 0 || db != 0);
		for (int y = 0; y < 512; y++) {
			for (int x = 0; x < 512; x++) {
				// 8x8 tiles of 64x64: red along x, green along y, blue by tile
				int r = shift(Math.round((x % 64) * 255f / 63f), dr);
				// Example at x = 70, y = 0: x % 64 = 6 gives red round(6 × 255 / 63) = 24, and
				// tile 0 × 8 + 70 / 64 = 1 gives blue round(255 / 63) = 4, each then moved by its
				// offset.
				int g = shift(Math.round((y % 64) * 255f / 63f), dg);
				int b = shift(Math.round(((y / 64) * 8 + x / 64) * 255f / 63f), db);
				int expected = 0xFF000000 | (r << 16) | (g << 8) | b;
				if (px[y * 512 + x] != expected) {
					throw new AssertionError(String.format("(%d,%d): %08x, expected %08x", x, y, px[y * 512 + x], expected));
				}
			}
		}
	}

	/**
	 * Adds the offset and clamps to 0..255, so level 250 with offset +10 gives 255 and level 3
	 * with offset -10 gives 0; the expected table saturates instead of wrapping.
	 */
	static int shift(int level, int offset) {
		return Math.max(0, Math.min(255, level + offset));
	}
}
