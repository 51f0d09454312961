/*
 * Gives empty bodies for gallery lifecycle, visibility, recipe, filter and edit callbacks, so
 * every call on this class does nothing. A subclass can override just the events it needs and
 * inherit no-ops for the rest.
 */
package unnamed;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

public class EmptyGalleryListener {

    public void onEnabledChanged(boolean b) {
    }


    public void onAttach() {
    }


    public void onDetach() {
    }


    public void onResume() {
    }


    public void onPause() {
    }


    public void onStop() {
    }


    public void onCreate() {
    }


    public void onDestroy() {
    }


    public void onShow() {
    }


    public void onHide() {
    }


    public void onRefresh() {
    }


    public void onReset() {
    }


    public void onClear() {
    }


    /**
     * The model and the flag are never read, so a null model is accepted here like any other
     * argument.
     */
    public void onRecipeChanged(GalleryRecipeModel galleryRecipeModel, boolean b) {
    }


    public void onFinish() {
    }


    public void onEditTypeChanged(GalleryViewModel.EditType editType1, boolean b) {
    }


    public void onFilterSelected(FoodFilterListModel foodFilterListModel) {
    }


    public void onLoad() {
    }


    public void onEditStarted() {
    }


    public void onEditFinished() {
    }
}
