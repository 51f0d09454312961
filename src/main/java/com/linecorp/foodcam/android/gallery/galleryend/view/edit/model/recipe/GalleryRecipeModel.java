package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager.GalleryEffectModelManager;

/**
 * 
 * 갤러리의 Adjust 작업들을 모두 모아서 여기에 저장한다.
 * 
 */

public class GalleryRecipeModel implements Cloneable
{
	/**
	 * 갤러리의 이미지 path를 가지고 있다.
	 */
	public String path = "";
	
	// 이 이펙트 모델이 편집 상태인가 저장된 상태인가를 나타내는 멤버이다.
	public GalleryRecipeModelType galleryRecipeModelType;
	
	public GalleryEffectModelManager galleryEffectModelManager = new GalleryEffectModelManager();
	
	// 필터 이펙트 관련
	private FoodFilterListModel foodFilterListModel = new FoodFilterListModel();
	
	public GalleryRecipeModel()
	{
		path = "";
		galleryRecipeModelType = GalleryRecipeModelType.EDITING;
	}
	
	/**
	 * 단일 필터 / 단일 이펙트 / 복합 이펙트 를 다 가져와서 정보가 하나라도 채워져 있는지 확인
	 * 채워져 있다면 true 가 아니면 false
	 */
	public boolean exist()
	{
		// A recipe counts as filled if it holds any effect or a filter whose id is not 0. Id 0 is
		// taken as no filter.
		return galleryEffectModelManager.size() > 0 || foodFilterListModel.foodFilterModel.id != 0;
	}
	
	/**
	 * 이펙트가 변한 것이 있는지 체크
	 */
	public boolean isChangedEffect()
	{
		// Checks effects only, so a recipe with just a filter gives false here but true from
		// exist().
		return galleryEffectModelManager.size() > 0;
	}
	
	public FoodFilterListModel getFoodFilterListModel()
	{
		return foodFilterListModel;
	}
	
	public void setFoodFilterListModel(FoodFilterListModel intFoodFilterListModel)
	{
		foodFilterListModel = intFoodFilterListModel;
	}
	
	// clone
	@Override
	public GalleryRecipeModel clone()
	{
		GalleryRecipeModel newGalleryRecipeModel = null;
		
		try
		{
			newGalleryRecipeModel =  (GalleryRecipeModel)super.clone();

			// super.clone() copies fields shallowly. The effect manager and the filter model are
			// cloned separately so that editing the copy leaves the source recipe unchanged.
			newGalleryRecipeModel.galleryEffectModelManager = galleryEffectModelManager.clone();
			
			newGalleryRecipeModel.foodFilterListModel = foodFilterListModel.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// If cloning fails, the method returns null.
			e.printStackTrace();
		}
		
		return newGalleryRecipeModel;
	}
	
	
	public boolean effectModelexist()
	{
		return galleryEffectModelManager.size() > 0;
	}
}
