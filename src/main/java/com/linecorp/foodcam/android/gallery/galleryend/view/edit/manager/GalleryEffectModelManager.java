/*
 * Keeps the list of applied gallery effect models. Through update, each effect type holds at most
 * one model, and the list is re-sorted by effect type after each stored model. update adds,
 * replaces or drops a model depending on whether it is edited, and records the last stored type.
 * The find, getIndex and get methods look models up. clone yields a copy whose models are each
 * deep-copied.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class GalleryEffectModelManager implements Cloneable, Serializable {
	private ArrayList<GalleryBaseEffectModel> galleryBaseEffectModelArrayList;
	/**
	 * Starts as NONE and changes only in update, never in add or remove.
	 */
	private GalleryEffectType lastEffectType;

	public GalleryEffectModelManager() {
		super();
		this.lastEffectType = GalleryEffectType.NONE;
		this.galleryBaseEffectModelArrayList = new ArrayList<>();
	}

	/**
	 * The given list is stored as is, not copied, so later add, update and sort calls also change
	 * the caller's list.
	 */
	public GalleryEffectModelManager(ArrayList<GalleryBaseEffectModel> galleryBaseEffectModelArrayList) {
		super();
		this.lastEffectType = GalleryEffectType.NONE;
		this.galleryBaseEffectModelArrayList = galleryBaseEffectModelArrayList;
	}

	public void add(GalleryBaseEffectModel model) {
		this.galleryBaseEffectModelArrayList.add(model);
	}

	@Override
	public GalleryEffectModelManager clone() {
		try {
			// super.clone copies fields shallowly, so the clone shares this list until the field
			// is replaced below.
			GalleryEffectModelManager cloned = (GalleryEffectModelManager)super.clone();
			ArrayList<GalleryBaseEffectModel> deepCopyList = new ArrayList<>();

			Iterator<GalleryBaseEffectModel> iterator = cloned.galleryBaseEffectModelArrayList.iterator();
			while(true) {
				if(!iterator.hasNext()) {
					break;
				}

				GalleryBaseEffectModel model = iterator.next();
				deepCopyList.add(model.deepCopy());
			}

			// With each model deep-copied, edits made through the clone leave this manager's
			// models unchanged.
			cloned.galleryBaseEffectModelArrayList = deepCopyList;
			return cloned;
		}
		catch(CloneNotSupportedException ex) {
			ex.printStackTrace();
			// Callers get null rather than an exception.
			return null;
		}
	}

	/**
	 * Returns the first model whose type is identical, or null if none matches. The cast to T is
	 * unchecked, so a wrong T fails where the caller assigns the result.
	 */
	public <T extends GalleryBaseEffectModel> T find(GalleryEffectType type) {
		Iterator<GalleryBaseEffectModel> iterator = this.galleryBaseEffectModelArrayList.iterator();
		while(true) {
			if(!iterator.hasNext()) {
				break;
			}

			GalleryBaseEffectModel model = iterator.next();
			if(model.galleryEffectType == type) {
				return (T)model;
			}
		}

		return null;
	}

	/**
	 * Same lookup, but it matches through GalleryEffectType.isSame against a UI type.
	 */
	public <T extends GalleryBaseEffectModel> T find(GalleryEffectUIType type) {
		Iterator<GalleryBaseEffectModel> iterator = this.galleryBaseEffectModelArrayList.iterator();
		while(true) {
			if(!iterator.hasNext()) {
				break;
			}

			GalleryBaseEffectModel model = iterator.next();
			if(model.galleryEffectType.isSame(type)) {
				return (T)model;
			}
		}

		return null;
	}

	public <T extends GalleryBaseEffectModel> T get(int index) {
		return (T)this.galleryBaseEffectModelArrayList.get(index);
	}

	/**
	 * Example: with models of types A then B, asking for B returns 1, and a type that is absent
	 * returns -1.
	 */
	public int getIndex(GalleryEffectType type) {
		int index = 0;
		Iterator<GalleryBaseEffectModel> iterator = this.galleryBaseEffectModelArrayList.iterator();
		while(true) {
			if(!iterator.hasNext()) {
				break;
			}

			if(iterator.next().galleryEffectType == type) {
				return index;
			}

			++index;
		}

		index = -1;
		return index;
	}

	public GalleryEffectType getLastGalleryEffectType() {
		return this.lastEffectType;
	}

	/**
	 * Removes only the first model of that type and does nothing when none exists.
	 */
	public void remove(GalleryEffectType type) {
		GalleryBaseEffectModel model = this.find(type);
		if(model == null) {
			return;
		}

		this.galleryBaseEffectModelArrayList.remove(model);
	}

	public int size() {
		return this.galleryBaseEffectModelArrayList.size();
	}

	public void sort() {
		Collections.sort(this.galleryBaseEffectModelArrayList, GalleryEffectModelSortUtil.cmpAsc);
	}

	public void update(GalleryBaseEffectModel model) {
		int index = this.getIndex(model.galleryEffectType);
		// an unedited effect is dropped from the list
		if(!model.isEdited()) {
			// lastEffectType stays unchanged when a model is dropped.
			this.remove(model.galleryEffectType);
			return;
		}

		// Example: with models A and B, an edited B replaces index 1, while an edited new type C
		// is appended and then moved into place by the sort.
		if(index < 0) {
			this.galleryBaseEffectModelArrayList.add(model);
		}
		else {
			this.galleryBaseEffectModelArrayList.set(index, model);
		}

		this.lastEffectType = model.galleryEffectType;
		// Because of this re-sort, indexes from getIndex can shift after any update that stores a
		// model.
		this.sort();
	}
}
