/*
 * Supplies the comparator that orders effect models by GalleryEffectType.
 * GalleryEffectModelManager.sort and the static sort helper here both use it.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryEffectModelSortUtil {
	static Comparator<GalleryBaseEffectModel> cmpAsc;

	static {
		GalleryEffectModelSortUtil.cmpAsc = new Comparator<GalleryBaseEffectModel>() {
			@Override
			public int compare(GalleryBaseEffectModel first, GalleryBaseEffectModel second) {
				// Only the effect type decides order, so models with equal types compare as 0, and
				// Collections.sort, being stable, keeps their input order.
				return first.galleryEffectType.compareTo(second.galleryEffectType);
			}
		};
	}

	public GalleryEffectModelSortUtil() {
		super();
	}

	public static void sort(ArrayList<GalleryBaseEffectModel> list) {
		Collections.sort(list, GalleryEffectModelSortUtil.cmpAsc);
	}
}
