package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe;

/**
 * A new recipe starts as EDITING. It is set to SAVED when it is stored in the saved list.
 */
public enum GalleryRecipeModelType
{
	/**
	 * 갤러리 이미지가 선택되고나서 이펙트 편집 모드이다.
	 */
	EDITING,
	
	/**
	 * 이미지 저장 전에 Adjust 작업을 저장하는 모드이다.
	 */
	SAVED,
}
