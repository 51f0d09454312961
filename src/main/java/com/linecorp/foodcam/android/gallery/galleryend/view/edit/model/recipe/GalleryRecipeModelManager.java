/*
 * Keeps the recipe being edited plus a fixed list of twenty saved recipes, with unused slots
 * holding blank GalleryRecipeModel instances. Saving puts a clone of the current recipe at the
 * front, and deleting puts a blank recipe at the back, so the list keeps its size. Loading a slot
 * clones it, so edits to the current recipe leave the stored copy untouched. A slot counts as
 * filled when GalleryRecipeModel.exist() is true.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.kuru.impl.OutfocusParams;

import java.util.ArrayList;

import unnamed.Logger;
import unnamed.TraceCategories;

/**
 * 
 * 갤러리의 Adjust 작업들을 모두 모아서 여기에 저장한다.
 * 
 */

public class GalleryRecipeModelManager
{
	private static Logger LOG = TraceCategories.FILTER;
	
	private GalleryRecipeModel currentGalleryRecipeModel;
	
	/**
	 * The constructor fills the list to this size, and the add/remove pairs in save and delete
	 * hold it there.
	 */
	private final int MAX_SAVED_RECIPE_COUNT = 20;
	
	private ArrayList<GalleryRecipeModel> savedRecipeModelArrayList;
	
	public GalleryRecipeModelManager()
	{
		currentGalleryRecipeModel = new GalleryRecipeModel();
		
		savedRecipeModelArrayList = new ArrayList<GalleryRecipeModel>();
		
		for(int i=0;i<MAX_SAVED_RECIPE_COUNT;i++)
		{
			savedRecipeModelArrayList.add(new GalleryRecipeModel());
		}
	}
	
	public GalleryRecipeModel getCurrentGalleryRecipeModel()
	{
		return currentGalleryRecipeModel;
	}
	
	/**
	 * An index at or past the list size is ignored, and the unchanged current recipe is returned.
	 * A clone is loaded so that editing does not alter the saved slot.
	 */
	public GalleryRecipeModel setCurrentGalleryRecipeModel(int index)
	{
		if(savedRecipeModelArrayList.size() > index)
		{
			currentGalleryRecipeModel	=	savedRecipeModelArrayList.get(index).clone();
		}
		
		return currentGalleryRecipeModel;
	}
	
	public void setCurrentGalleryRecipeModel(GalleryRecipeModel galleryRecipeModel)
	{
		currentGalleryRecipeModel	=	galleryRecipeModel;
	}

	public ArrayList<GalleryRecipeModel> getSavedRecipeModelArrayList()
	{
		return savedRecipeModelArrayList;
	}

	public GalleryRecipeModel getSavedRecipeModel(int index)
	{
		if(savedRecipeModelArrayList.size() > index)
		{
			return savedRecipeModelArrayList.get(index);
		}
		
		return null;
	}

	/**
	 * Returns false as soon as any non-null slot is blank, so one empty slot means there is still
	 * room. Null slots are skipped.
	 */
	public boolean isFullSavedRecipeModel()
	{
		for(int i=0;i<savedRecipeModelArrayList.size();i++)
		{
			GalleryRecipeModel galleryRecipeModel	=	savedRecipeModelArrayList.get(i);
			
			if(galleryRecipeModel != null)
			{
				if(galleryRecipeModel.exist() == false)
				{
					return false;
				}
			}
		}
		
		return true;
	}

	public boolean existSavedRecipeModel()
	{
		for(int i=0;i<savedRecipeModelArrayList.size();i++)
		{
			GalleryRecipeModel galleryRecipeModel	=	savedRecipeModelArrayList.get(i);
			
			if(galleryRecipeModel != null)
			{
				if(galleryRecipeModel.exist())
				{
					return true;
				}
			}
		}
		
		return false;
	}

	public boolean isCurrentEffectEdited()
	{
		return currentGalleryRecipeModel.exist();
	}
	
	// 이펙트가 변해었는지 체크
	public boolean isChangedEffect()
	{
		return currentGalleryRecipeModel.isChangedEffect();
	}

	/**
	 * True when the current recipe has content or any saved slot does.
	 */
	public boolean exist()
	{
		return isCurrentEffectEdited() || existSavedRecipeModel();
	}
	
	
	/**
	 * Example: with slots 0 to 2 filled, the clone goes to index 0, the old entries move to 1
	 * through 3, and the entry pushed to index 20 is removed, which leaves twenty. When every slot
	 * is filled, it returns false and nothing changes.
	 */
	public boolean saveCurrentRecipeModel()
	{
		if(isFullSavedRecipeModel())
		{
			return false;
		}
		else
		{
			// The type is set on the current recipe itself before cloning, so both the live recipe
			// and the stored copy carry SAVED.
			currentGalleryRecipeModel.galleryRecipeModelType	=	GalleryRecipeModelType.SAVED;
			
			GalleryRecipeModel clone = currentGalleryRecipeModel.clone();
			
			savedRecipeModelArrayList.add(0, clone);
			
			// Dropping the last element undoes the growth from the insert at index 0.
			savedRecipeModelArrayList.remove(savedRecipeModelArrayList.size() - 1);
			
			return true;
		}
	}
	
	/**
	 * An out-of-range index returns null and changes nothing. Otherwise the removed recipe is
	 * returned, a blank one is appended to keep twenty slots, and the current recipe is replaced
	 * with a new blank one.
	 */
	public GalleryRecipeModel deleteSavedRecipeModel(int index)
	{
		GalleryRecipeModel removeGalleryRecipeModel	=	null;
		
		if(savedRecipeModelArrayList.size() > index)
		{
			removeGalleryRecipeModel	=	savedRecipeModelArrayList.remove(index);
			savedRecipeModelArrayList.add(new GalleryRecipeModel());
			
			// reset
			currentGalleryRecipeModel	=	new GalleryRecipeModel();
		}
		
		return removeGalleryRecipeModel;
	}
	
	/**
	 * Stores the given references without cloning. For example, five incoming entries replace
	 * slots 0 to 4, and slots 5 to 19 keep their contents; entries beyond twenty are ignored.
	 */
	public void updateSavedRecipeModelArrayList(ArrayList<GalleryRecipeModel> galleryRecipeModelArrayList)
	{
		// 전달받은 리스트와 저장 리스트 중 작은 크기만큼 갱신한다.
		int updateSize = Math.min(galleryRecipeModelArrayList.size(), savedRecipeModelArrayList.size());
		
		for(int i=0;i<updateSize;i++)
		{
			savedRecipeModelArrayList.set(i, galleryRecipeModelArrayList.get(i));
		}
	}
	
	/**
	 * Only the current recipe's BLUR model is changed. If find returns null or a model of another
	 * class, the instanceof test fails and the params are not stored.
	 */
	public void putOutfocusParams(OutfocusParams outfocusParams)
	{
		GalleryBaseEffectModel blurEffectModel = currentGalleryRecipeModel.galleryEffectModelManager.find(GalleryEffectType.BLUR);
		
		if(blurEffectModel instanceof GalleryBlurEffectModel)
		{
			((GalleryBlurEffectModel)blurEffectModel).outfocusParams = outfocusParams;
		}
	}
}
