/*
 * Horizontal recipe panel of the gallery editor: a grid of saved recipes, a detail list for the
 * current recipe's settings, and add (header) and delete (footer) controls. init must run before
 * the view is made visible or clicked, because it loads saved recipes from preferences, wires both
 * adapters and sets selectedRecipeIndex to -1. Selection, deletion and saving all go through the
 * shared GalleryRecipeModelManager, whose current model decides which controls and details are
 * shown, and each change is reported to the RecipeListener. Package-private fields are read and
 * written directly by the click listeners and SaveRecipeCallback.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModelType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.preferences.GalleryRecipePreferences;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityChecks;
import unnamed.ContentLayoutBinding;
import unnamed.EditLogger;
import unnamed.EffectAdapter;
import unnamed.Logger;
import unnamed.RecipeDetailFactory;
import unnamed.RecipeImageUtils;
import unnamed.RecipeItem;
import unnamed.SavedRecipeAdapter;
import unnamed.Strings;
import unnamed.TraceCategories;

/**
 * 레시피 리스트 뷰 
 * 가로스크롤
 */
public class GalleryRecipeLayout extends FrameLayout {

	/**
	 * Used only to log how many recipes init loaded.
	 */
	private static Logger LOG = TraceCategories.FILTER;

	/**
	 * Adapter of saved recipes shown in gridView. Its positions are the same indices used for
	 * selectedRecipeIndex and for the manager's saved list, so both must keep the same order.
	 */
	SavedRecipeAdapter galleryRecipeAdapter;

	/**
	 * Adapter of the current recipe's detail items, shown in listView and refilled whenever a
	 * recipe is selected or the panel is refreshed.
	 */
	private EffectAdapter galleryRecipeDetailAdapter;

	/**
	 * Shared source of the saved list and the current model, set by init and used by nearly every
	 * method here without a null check.
	 */
	GalleryRecipeModelManager galleryRecipeModelManager;
    /**
     * Receives add, save, select, change and delete events. It is set by init and called directly,
     * so it must not be null once clicks arrive.
     */
    RecipeListener listener;

	/**
	 * Blank model created in init and read only by deleteRecipe, which makes a clone of it current
	 * when exist() reports true.
	 */
	private GalleryRecipeModel editingGalleryRecipeModel;
	
	private Activity owner;

	/**
	 * Binding for the inflated child, set in addView; all view access in this class goes through
	 * it.
	 */
	ContentLayoutBinding galleryRecipeLayoutBinding;

    // 현재 선택된 아이템
    int selectedRecipeIndex;


	/**
	 * Inflates the recipe layout and adds it through the overridden addView, which also creates
	 * the binding.
	 */
	public GalleryRecipeLayout(final Context context) {
		super(context);
		addView(View.inflate(getContext(), R.layout.gallery_recipe_layout, null));
	}

	public GalleryRecipeLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		addView(View.inflate(getContext(), R.layout.gallery_recipe_layout, null));
	}

	/**
	 * Field initializers run right after the superclass constructor, so this listener exists
	 * before the constructor body inflates the layout; init hands it to the saved-recipe adapter.
	 */
	private SavedRecipeAdapter.OnItemClickListener galleryRecipeAdapterListener = new GalleryRecipeAdapterListener(this);


	/**
	 * 뷰를 붙이고 바인딩한다 
	 */
	@Override
	public void addView(@NonNull View child) {
		super.addView(child);

		// Every child added through this single-argument overload replaces the binding, so only
		// the most recently added child is bound.
		galleryRecipeLayoutBinding = DataBindingUtil.bind(child);
	}

	/**
	 * view가 보여질때 
	 * 레시피 UI를 초기화한다 
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// Each time the panel becomes visible, its content is rebuilt. This needs init to have run
		// first, because initDetailRecipeUi reads the model manager.
		if (visibility == View.VISIBLE) {	//보여질때 
			initDetailRecipeUi();
		}
	}

	/**
	 * view에 붙이는 adapter 하고 모델 붙이는 
	 * @param listener
	 * @param galleryRecipeModelManager
	 * @param owner
	 */
	public void init(final RecipeListener listener, final GalleryRecipeModelManager galleryRecipeModelManager, Activity owner) {

        //recipe 모델을 load 한다 
        ArrayList<GalleryRecipeModel> strContact = GalleryRecipePreferences.loadToolList();
        // When preferences return null, the manager's saved list is not touched by this step.
        if (strContact != null) {
            // Loading happens before the manager is stored in the field, so it updates the
            // passed-in manager directly.
            galleryRecipeModelManager.updateSavedRecipeModelArrayList(strContact);
            LOG.info("GalleryRecipePreferences  loadToolList strContact " + strContact.size());
        }

		this.listener = listener;
		this.galleryRecipeModelManager = galleryRecipeModelManager;

		this.owner = owner;

		this.galleryRecipeDetailAdapter = new EffectAdapter();

		galleryRecipeLayoutBinding.listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		// The saved-recipe adapter is created here but shown in gridView below, while listView
		// takes the detail adapter.
		galleryRecipeAdapter = new SavedRecipeAdapter();
		galleryRecipeLayoutBinding.listView.setAdapter(this.galleryRecipeDetailAdapter);

		//adapter 에 아이템 모델 넣어 주고, 
		//각 아이템에 콜백 인터 펩이스를 set 하여 콜백 하게 한다
		galleryRecipeAdapter.setItems(ActivityChecks.getRecipeItems(galleryRecipeModelManager));
		// Taps on saved items go to GalleryRecipeAdapterListener, which calls back into
		// selectRecipeListItem.
		galleryRecipeAdapter.setListener(galleryRecipeAdapterListener);


		galleryRecipeLayoutBinding.gridView.setAdapter(galleryRecipeAdapter);
		galleryRecipeLayoutBinding.gridView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

		//현재 레시피에서 선택 안된 상태를 나타낸다 
		this.selectedRecipeIndex = -1;

		//gallery recipe model
		//edting 상태 값(선택 혹은 수정 된 값을 나타낸다)
		this.editingGalleryRecipeModel = new GalleryRecipeModel();

		// The footer acts as the delete control and the header as the add control;
		// checkVisibilityAddAndDeleteLayout decides when each is shown.
		galleryRecipeLayoutBinding.footerLayout.setOnClickListener(new DeleteRecipeClickListener(this, this.owner));
		
		galleryRecipeLayoutBinding.headerLayout.setOnClickListener(new AddRecipeClickListener(this));
		
	}

	/**
	 * Adds the current recipe only when it is not a saved one and its effect model reports
	 * changes. When the saved list is full, it shows an alert instead of calling onAddRecipe.
	 */
	final void onAddRecipeClick() {

		if (galleryRecipeModelManager.getCurrentGalleryRecipeModel().galleryRecipeModelType == GalleryRecipeModelType.SAVED) {	//add 하기위해 click하는 경우 실제 현재가 saved recipe가 아닌

			return; 
		}

		if (! galleryRecipeModelManager.getCurrentGalleryRecipeModel().effectModelexist()) {	//수정된 모델이 Idle 상태인 경
			return;
		}
		
		if (galleryRecipeModelManager.isFullSavedRecipeModel()) {	//saved recipe 가 꽉 찬상태를 의미한다 
			final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.owner);
			builder.setMessage(R.string.edit_recipe_full_storage_alert);
			Strings.setButton(builder, R.string.common_ok, new FullStorageAlertClickListener(this), false);
		} else {
            EditLogger.logEvent("Edit", "my", "add");
			listener.onAddRecipe();
        }
	}

	/**
	 * 레시피 filter click시 선락된 인덱스의 값으로 갱신, 화면에 recyclerview 보여지고 위치값을 선택된 인덱스로 지정한다, 
	 */
	final void selectRecipeListItem(int index) {

		// A negative index changes nothing. An index past the item count still passes: no item is
		// marked and the manager's current model stays the same, but selectedRecipeIndex takes the
		// value.
		if (index < 0) {
			return;
		}

		//자신이 가지는 레시피 인덱스 하고 
		List<RecipeItem> items = this.galleryRecipeAdapter.getItems();

		// With no items, the method returns before the index is stored or any view is refreshed.
		if (items == null) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			final RecipeItem recipeItem = items.get(i);

			if (recipeItem == null) {
				continue;
			}

			if (index == i) {
				recipeItem.setSelected(true);
				// The manager's current model is switched by the same position, which ties adapter
				// order to the saved-list order.
				galleryRecipeModelManager.setCurrentGalleryRecipeModel(i);
			}
			else {
				recipeItem.setSelected(false);
			}
		}

		//인덱스 설정한다 
		this.selectedRecipeIndex = index;

		// Runs after the loop so that the add/delete visibility reflects the model that was just
		// made current.
		checkVisibilityAddAndDeleteLayout();	//delete는 selecteditem 이 지정이 되어 보인다 
		this.galleryRecipeAdapter.notifyDataSetChanged();
		
		//선택된 위치로 스크롤하게 한다 
		galleryRecipeLayoutBinding.gridView.scrollToPosition(this.selectedRecipeIndex);

		// Fades the detail list in if it is hidden, then fills it from the newly current model.
		showRecipeDetailRecyclerViewWithAnim();

		//전체 세팅을 하는..
		this.galleryRecipeDetailAdapter.setItems(RecipeDetailFactory.createDetailItems(galleryRecipeModelManager.getCurrentGalleryRecipeModel()));
		this.galleryRecipeDetailAdapter.notifyDataSetChanged();

	}
	
	//삭제 
	final void deleteRecipe(final int deleteIndex) {

		// The removed model is kept only to delete its image file below; if it is null, no file is
		// deleted.
		GalleryRecipeModel deletedGalleryRecipeModel = galleryRecipeModelManager.deleteSavedRecipeModel(deleteIndex);
		
		// The blank editing model becomes current again only when exist() is true; otherwise the
		// current model is whatever the manager left after the deletion.
		if (editingGalleryRecipeModel.exist()) {	//필터 하단에 수정된 모델이 분이게 되어 있다 
			
			galleryRecipeModelManager.setCurrentGalleryRecipeModel(this.editingGalleryRecipeModel.clone());
		}

		//adapter 아이템 갱신 
		galleryRecipeAdapter.setItems(ActivityChecks.getRecipeItems(galleryRecipeModelManager));
		// The saved-recipe grid is rebuilt from the manager so that its positions match the
		// shortened saved list.
		galleryRecipeAdapter.notifyDataSetChanged();

		//삭제 후 시리얼 라이즈 모델...할 리스트를 만든다 
		GalleryRecipePreferences.saveToolList(galleryRecipeModelManager.getSavedRecipeModelArrayList());

		//화면 갱신 및 리스너 콜백 
		initDetailRecipeUi();

		if (deletedGalleryRecipeModel != null) {
			RecipeImageUtils.deleteFileAsync(deletedGalleryRecipeModel.path);
		}

		// Listeners reached through onRecipeChanged still see the deleted index, because
		// selectedRecipeIndex is reset to -1 only afterwards, just before onRecipeDeleted.
		listener.onRecipeChanged(galleryRecipeModelManager.getCurrentGalleryRecipeModel());

		this.selectedRecipeIndex = -1;

		listener.onRecipeDeleted();
	}

	final void checkShowSavedRecipeGuideTextView() {

		if (galleryRecipeModelManager.existSavedRecipeModel()) {
			return;
		}

		if (galleryRecipeModelManager.getCurrentGalleryRecipeModel().galleryRecipeModelType == GalleryRecipeModelType.EDITING) {
			galleryRecipeModelManager.getCurrentGalleryRecipeModel().exist();
		}
	}

	/**
     * 수정된 모델이 있어야 보여야 한다 
     */
	private void checkVisibilityAddAndDeleteLayout() {
		
		//모두 보이지 않게 처리하고 
		galleryRecipeLayoutBinding.footerLayout.setVisibility(View.GONE);
		// Both controls start hidden. Only an existing editing model shows the header, and only a
		// saved model shows the footer.
		galleryRecipeLayoutBinding.headerLayout.setVisibility(View.GONE);
		
		if (galleryRecipeModelManager.getCurrentGalleryRecipeModel().galleryRecipeModelType == GalleryRecipeModelType.EDITING) {
			
			if (galleryRecipeModelManager.getCurrentGalleryRecipeModel().exist()) {
				
				// With effect changes present, the header is fully opaque and enabled, so its add
				// click can fire.
				if (galleryRecipeModelManager.getCurrentGalleryRecipeModel().effectModelexist()) {  //fliter 도 수정 됬는가 
					galleryRecipeLayoutBinding.headerLayout.setAlpha(1);
					galleryRecipeLayoutBinding.headerLayout.setEnabled(true);
					galleryRecipeLayoutBinding.headerLayout.setVisibility(View.VISIBLE);
				}
				else {
					
					// Without effect changes, the header stays visible but is dimmed to 0.3 and
					// disabled, so its click listener does not run.
					galleryRecipeLayoutBinding.headerLayout.setAlpha(0.3f);
					galleryRecipeLayoutBinding.headerLayout.setEnabled(false);
					
					galleryRecipeLayoutBinding.headerLayout.setVisibility(View.VISIBLE);
				}
			}
		
		}
		else if (galleryRecipeModelManager.getCurrentGalleryRecipeModel().galleryRecipeModelType == GalleryRecipeModelType.SAVED) {
			
			 //편집이 가능하게 하기위해서 
			galleryRecipeLayoutBinding.footerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 선택된 아이템 정리 하고 인덱스를 -1로, 
	 */
	private void clearSelectRecipe() {
		// Unmarks every item and sets the index to -1. It leaves the manager's current model and
		// the detail list unchanged.
		final List<RecipeItem> items = this.galleryRecipeAdapter.getItems();

		if (items == null) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			final RecipeItem recipeItem = items.get(i);

			if (recipeItem == null) {
				continue;
			}
			
			recipeItem.setSelected(false);
		}

		//인덱스 를 -1 
		this.selectedRecipeIndex = -1;

		this.galleryRecipeAdapter.notifyDataSetChanged();
	}

	private void showRecipeDetailRecyclerViewWithAnim() {
		// Runs only while the list is hidden, so repeated calls do not restart the fade-in. While
		// the list is shown, the bottom bar's top margin drops to 0.
		if (galleryRecipeLayoutBinding.listView.getVisibility() != View.VISIBLE) {
			final Animation animation = AnimationUtils.loadAnimation(this.owner,
					R.anim.filter_control_fade_in);
			galleryRecipeLayoutBinding.listView.setVisibility(View.VISIBLE);
			galleryRecipeLayoutBinding.listView.startAnimation(animation);
			
			MarginLayoutParams layoutParams = (MarginLayoutParams) galleryRecipeLayoutBinding.bottomBar.getLayoutParams();
			layoutParams.topMargin = 0;
			galleryRecipeLayoutBinding.bottomBar.setLayoutParams(layoutParams);
		}
	}

	private void hideDetailRecyclerViewWithAnim() {
		// Counterpart of the method above: it sets GONE before starting the fade-out and restores
		// the bottom bar's top margin.
		if (galleryRecipeLayoutBinding.listView.getVisibility() == View.VISIBLE) {
			final Animation animation = AnimationUtils.loadAnimation(this.owner,
					R.anim.filter_control_fade_out);
			galleryRecipeLayoutBinding.listView.setVisibility(View.GONE);
			galleryRecipeLayoutBinding.listView.startAnimation(animation);
			
			MarginLayoutParams layoutParams = (MarginLayoutParams) galleryRecipeLayoutBinding.bottomBar.getLayoutParams();
			// getDimension gives pixels as a float, and the cast truncates it to an int.
			layoutParams.topMargin = (int)owner.getResources().getDimension(R.dimen.gallery_recipe_listview_margin_top);
			galleryRecipeLayoutBinding.bottomBar.setLayoutParams(layoutParams);
			
		}
	}

	/**
     * 뷰 초기화 한다 
     * 1. 선택된 아이템 모델 하단에 붙이기 
     * 2. checkvisibility edit 된 모델 있을때는 add etc
     */
	private void initDetailRecipeUi() {

		// Both containers start hidden; contentLayout is shown when the manager reports any model,
		// and emptyLayout otherwise.
		galleryRecipeLayoutBinding.contentLayout.setVisibility(View.GONE);
		galleryRecipeLayoutBinding.emptyLayout.setVisibility(View.GONE);

		if (galleryRecipeModelManager.exist()) {
			galleryRecipeLayoutBinding.contentLayout.setVisibility(View.VISIBLE);
			// The detail list is shown and refilled only when the current model exists; otherwise
			// it is faded out.
			if (galleryRecipeModelManager.getCurrentGalleryRecipeModel().exist()) {
				showRecipeDetailRecyclerViewWithAnim();
				this.galleryRecipeDetailAdapter.setItems(RecipeDetailFactory.createDetailItems(galleryRecipeModelManager.getCurrentGalleryRecipeModel()));
				this.galleryRecipeDetailAdapter.notifyDataSetChanged();
			}
			else {
				hideDetailRecyclerViewWithAnim();
			}
		}
		else {
			galleryRecipeLayoutBinding.emptyLayout.setVisibility(View.VISIBLE);

			
		}

		checkShowSavedRecipeGuideTextView();
		// The add/delete controls are recomputed last, from the current model as it stands after
		// the steps above.
		checkVisibilityAddAndDeleteLayout();
	}

	private void setGalleryRecipeModelManager(GalleryRecipeModelManager model) {
		this.galleryRecipeModelManager = model;
	}

	private void setListener(RecipeListener listener) {
		this.listener = listener;
	}

	/**
	 * Turns a selected saved recipe into an editing copy. The clone becomes current with type
	 * EDITING, the saved entry itself is not retyped, the grid selection is cleared and the
	 * listener is told. For any other type it does nothing.
	 */
	public void savedRecipeToEditingRecipe() {

		if (galleryRecipeModelManager.getCurrentGalleryRecipeModel().galleryRecipeModelType == GalleryRecipeModelType.SAVED) {
			GalleryRecipeModel cloneModel = galleryRecipeModelManager.getCurrentGalleryRecipeModel().clone();
			cloneModel.galleryRecipeModelType = GalleryRecipeModelType.EDITING;
			galleryRecipeModelManager.setCurrentGalleryRecipeModel(cloneModel);

			clearSelectRecipe();	//선택 해제한다 

			listener.onRecipeChanged(galleryRecipeModelManager.getCurrentGalleryRecipeModel());
		}
	}

	public void saveRecipe(Bitmap bitmap) {
		// Saving is asynchronous; SaveRecipeCallback stores the path and updates the list once the
		// bitmap has been written.
		RecipeImageUtils.saveBitmapAsync(bitmap, new SaveRecipeCallback(this));
	}

	/**
	 * Callbacks from the panel to its host. The boolean passed to onRecipeSelected is false at
	 * every call in these files.
	 */
	public interface RecipeListener {
		void onAddRecipe();

		void onRecipeSaved();

		void onRecipeSelected(GalleryRecipeModel model, boolean value);

		void onRecipeChanged(GalleryRecipeModel model);

		void onRecipeDeleted();
	}

}
