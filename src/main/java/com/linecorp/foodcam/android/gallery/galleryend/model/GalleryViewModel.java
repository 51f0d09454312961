/*
 * Holds the state of the single-photo screen: the loaded item list, the current item, share, edit
 * and full-screen flags, the selected filter and the recipe manager used for edits. The current
 * item is kept both as an index and as the item object. setCurrentGalleryItemPosition sets both,
 * and after the list is replaced, refreshItemPosition derives the index again from the object.
 * Modification checks compare the selected filter's id with the no-filter entry and ask the
 * optional recipe manager, which counts as unchanged until it is set. Full mode lives in a subject
 * created with false and flipped through onNext.
 */
package com.linecorp.foodcam.android.gallery.galleryend.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FilterListModeInterface;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListManager;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModelManager;

import java.util.ArrayList;

import unnamed.BehaviorSubject;
import unnamed.GalleryItemModel;
import unnamed.MediaItem;
import unnamed.RequestHandler;
import unnamed.SharePlatform;

public class GalleryViewModel implements FilterListModeInterface {
    public boolean runFromSendAction = false;
    public boolean runFromEditAction = false;
    public boolean viewPagerLockSwipeDown;
    public RequestHandler glide;

    private GalleryItemModel galleryItemModel;
    private Rect galleryThumbRect;
    private int currentPhotoItemPosition;
    public boolean needToZoomAnimation = false;

    private MediaItem currentPhotoItem;

    /**
     * Read through getValue and flipped only by toggleFullMode, which leaves it alone in share
     * mode.
     */
    public BehaviorSubject<Boolean> fullMode = BehaviorSubject.<Boolean>create(false);
    private boolean shareMode;
    private boolean shareEtcFragmentShow;
    private ArrayList<SharePlatform> sharableList;
    private boolean editMode;
    private int rotation;
    private Bitmap originalBitmap;
    public Matrix outerMatrix;
    private EditType editType = EditType.FILTER_MODE;
    private FoodFilterListModel foodFilterListModel;
    public FoodFilterListManager foodFilterListManager;
    public boolean swipeToLeft = true;
    private boolean filterPowerVisiblity;
    private boolean needToRefreshPhotoItemlist = false;
    private GalleryRecipeModelManager galleryRecipeModelManager;
    private boolean galleryZoomAnimation = true;

    /**
     * Starts with an empty item model, an empty share list and a fresh filter selection, and fills
     * the filter list manager's models right away so it is usable before any setter runs.
     */
    public GalleryViewModel() {
        this.galleryItemModel = new GalleryItemModel();
        this.sharableList = new ArrayList<>();
        this.foodFilterListModel = new FoodFilterListModel();
        this.foodFilterListManager = new FoodFilterListManager(false);
        this.foodFilterListManager.makeFoodFilterModel();
    }

    public MediaItem getCurrentGalleryItem() {
        return currentPhotoItem;
    }

    public int getCurrentGalleryItemPosition() {
        return currentPhotoItemPosition;
    }

    public EditType getEditType() {
        return editType;
    }

    public FoodFilterListManager getFoodFilterListManager() {
        return foodFilterListManager;
    }

    public GalleryItemModel getGalleryItemModel() {
        return this.galleryItemModel;
    }

    public Rect getGalleryThumbRect() {
        return galleryThumbRect;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    /**
     * Counts the items of whichever model was set last, so after setGalleryItemModel it reports
     * the new list.
     */
    public int getPhotoItemSize() {
        return galleryItemModel.getItems().size();
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public FoodFilterListModel getSelctedFoodFilterModel() {
        return foodFilterListModel;
    }

    public ArrayList<SharePlatform> getSharableList() {
        return sharableList;
    }

    public void initModel() {
        needToRefreshPhotoItemlist = false;
    }

    /**
     * Compares the stored index with where the current item now sits. For example, with stored
     * index 3, a deletion that moves the item to 2 gives true, and an item no longer in the list
     * gives indexOf -1, so also true.
     */
    public boolean isCurrentPhotoItemPositionChanged() {
        int currentItemIndex = galleryItemModel.getItems().indexOf(currentPhotoItem);
        return currentPhotoItemPosition != currentItemIndex;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * False until setGalleryRecipeModelManager supplies a manager; otherwise the manager's
     * changed-effect state decides.
     */
    public boolean isEffectChanged() {
        if(galleryRecipeModelManager == null) {
            return false;
        }
        return galleryRecipeModelManager.isChangedEffect();
    }

    public boolean isEmpty() {
        return galleryItemModel.getItems().size() == 0;
    }

    /**
     * Compares ids only, so any selected filter whose id differs from the no-filter entry counts
     * as a change, whatever its power.
     */
    public boolean isFilterChanged() {
        return foodFilterListModel.foodFilterModel.id != FoodFilterModelManager.INSTANCE.getNoFilter().id;
    }

    public boolean isFilterPowerVisiblity() {
        return filterPowerVisiblity;
    }

    public boolean isGallerZoomAnimation() {
        return galleryZoomAnimation;
    }

    /**
     * A filter change decides first; without one, the recipe manager's current-effect-edited state
     * decides, which is a different query from the one isEffectChanged uses.
     */
    public boolean isModified() {
        if (isFilterChanged()) {
            return true;
        }

        if(galleryRecipeModelManager == null) {
            return false;
        }
        return galleryRecipeModelManager.isCurrentEffectEdited();
    }

    public boolean isNeedToRefreshPhotoItemlist() {
        return needToRefreshPhotoItemlist;
    }

    public boolean isShareEtcFragmentShow() {
        return shareEtcFragmentShow;
    }

    public boolean isShareMode() {
        return shareMode;
    }

    /**
     * If the current item is no longer in the list, indexOf gives -1 and position 0 is used, and
     * the setter then makes item 0 current when the list is not empty. If the item moved to index
     * 5, the position becomes 5.
     */
    public void refreshItemPosition() {
        int currentItemIndex = galleryItemModel.getItems().indexOf(currentPhotoItem);
        setCurrentGalleryItemPosition(currentItemIndex == -1 ? 0 : currentItemIndex);
    }

    /**
     * Goes back to filter mode with a new selection and sets filterPowerEdit to 1.0 on every
     * filter of the shared FoodFilterModelManager instance, so the reset is seen by everything
     * that reads those filter objects.
     */
    public void resetEditParam() {
        editType = EditType.FILTER_MODE;
        foodFilterListModel = new FoodFilterListModel();

        for(FoodFilterModel filterModel : FoodFilterModelManager.INSTANCE.getFilters()) {
            filterModel.filterPowerEdit = 1.0f;
        }
    }

    public void seRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Negative values are ignored. A value past the end is stored while the current item stays as
     * it was. For example, with 3 items, 5 sets the index to 5 but keeps the old item, so index
     * and object disagree until a later call.
     */
    public void setCurrentGalleryItemPosition(int currentGalleryItemPosition) {
        if (currentGalleryItemPosition < 0) {
            return;
        }
        currentPhotoItemPosition = currentGalleryItemPosition;
        if (currentPhotoItemPosition < galleryItemModel.getItems().size()) {
            currentPhotoItem = (MediaItem) galleryItemModel.getItems().get(currentGalleryItemPosition);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setEditType(EditType type) {
        editType = type;
    }

    public void setFilterPowerVisiblity(boolean visiblity) {
        this.filterPowerVisiblity = visiblity;
    }

    public void setGallerZoomAnimation(boolean flag) {
        this.galleryZoomAnimation = flag;
    }

    public void setGalleryItemModel(GalleryItemModel dataModel) {
        this.galleryItemModel = dataModel;
    }

    public void setGalleryRecipeModelManager(GalleryRecipeModelManager galleryRecipeModelManager) {
        this.galleryRecipeModelManager = galleryRecipeModelManager;
    }

    public void setGalleryThumbRect(Rect galleryThumbRect) {
        this.galleryThumbRect = galleryThumbRect;
    }

    public void setNeedToRefreshPhotoItemlist(boolean needToRefreshPhotoItemlist) {
        this.needToRefreshPhotoItemlist = needToRefreshPhotoItemlist;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setSelectedFoodFilterModel(FoodFilterListModel foodFilterListModel) {
        this.foodFilterListModel = foodFilterListModel;
    }

    public void setSharableList(ArrayList<SharePlatform> sharableList) {
        this.sharableList = sharableList;
    }

    public void setShareEtcFragmentShow(boolean shareEtcFragmentShow) {
        this.shareEtcFragmentShow = shareEtcFragmentShow;
    }

    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }

    public void toggleFullMode() {
        if (isShareMode()) {
            return;
        }

        boolean isFull = !fullMode.getValue();
        fullMode.onNext(isFull);
    }

    /**
     * A new model starts in FILTER_MODE, and resetEditParam returns to it.
     */
    public enum EditType {
        FILTER_MODE,
        TOOL_MODE,
        RECIPE_MODE,

    }
}
