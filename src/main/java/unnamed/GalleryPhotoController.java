/*
 * Drives the gallery photo screen. Its parts are a three-column RecyclerView of media items fed by
 * GalleryItemLoader, a fast scroller, a touch interceptor that reports gestures, a slide-down
 * folder list over a dimmed backdrop, a delete-count button that confirms and deletes the selected
 * items, and a zoom image used when returning to the grid. attachCallbacks must supply the
 * AlbumListPresenter before the backdrop is tapped or restoreSelection resets on an empty model,
 * because both call it. The loader listener is added in the constructor and in restoreSelection
 * and removed in onPause. When a banner exists, grid positions are one higher than model indexes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GridSpacingItemDecoration;
import com.linecorp.foodcam.android.infra.widget.RecyclerViewQuickScroll;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;

import java.util.ArrayList;

public class GalleryPhotoController {
	static Logger LOG = TraceCategories.GALLERY;
	boolean allowSwipe;
	boolean editMode;
	private CustomAlertDialog deleteDialog;
	private AlbumListPresenter callbacks;
	Activity owner;
	View dimmedView;
	TextView deleteCountView;
	ImageView zoomImageView;
	RecyclerView folderList;
	RecyclerView photoList;
	RecyclerFlinger touchInterceptor;
	GalleryItemLoader presenter;
	GalleryAdapter photoAdapter;
	GalleryListener listener;
	/**
	 * Model index of the photo to zoom back to; -1 means none.
	 */
	int selectedIndex = -1;
	GridLayoutManager layoutManager;
	private View emptyView;
	private View rootView;
	private AlbumListAdapter folderAdapter;
	/**
	 * Fixed at construction from whether BannerStore holds a banner at that moment.
	 */
	boolean reversedLayout;
	SelectionCache selectionCache = new SelectionCache();
	private RecyclerViewQuickScroll fastScroller;
	private MediaStoreQuery dataProvider;
	private LifecycleCallbacks gestureCallback = new AlbumListCallbacks(this);
	private RecyclerFlinger.GestureListener changeListener = new FlingGestureListener(this);
	boolean isNavigating = false;
	private RecyclerViewQuickScroll.OnSwipeListener quickScrollListener = new QuickScrollListener(this);
	private RecyclerView.OnScrollListener scrollListener = new GalleryScrollListener(this);
	private GalleryItemLoader.OnItemLoadedListener galleryChangeListener = new VisibleItemRefresher(this);

	public GalleryPhotoController(Activity owner, View parent, GalleryItemLoader presenter, MediaStoreQuery dataProvider, GalleryListener listener) {
		this.owner = owner;
		this.rootView = parent;
		this.presenter = presenter;
		this.dataProvider = dataProvider;
		this.reversedLayout = BannerStore.getInstance().getBanner() != null;
		RecyclerFlinger touchInterceptor = new RecyclerFlinger();
		touchInterceptor.setGestureListener(this.changeListener);
		this.touchInterceptor = touchInterceptor;
		this.photoList = (RecyclerView)parent.findViewById(R.id.gallery_photo_list_view);
		// Three columns; the spacing decoration below is given the same count.
		this.layoutManager = new GridLayoutManager(this.owner, 3);
		this.photoAdapter = new GalleryAdapter(this.owner, presenter.getGalleryItemModel().glide, this.layoutManager);
		this.photoList.setAdapter(this.photoAdapter);
		this.photoList.setHasFixedSize(true);
		this.photoList.setLayoutManager(this.layoutManager);
		// 1.5 dp of cell spacing, converted to pixels.
		int marginDp = DensityUtil.dpToPx(1.5F);
		this.photoList.addItemDecoration(new GridSpacingItemDecoration(3, marginDp, this.reversedLayout));
		this.photoList.addOnScrollListener(this.scrollListener);
		this.fastScroller = (RecyclerViewQuickScroll)parent.findViewById(R.id.gallery_photo_list_view_fast_scroller);
		this.fastScroller.setRecyclerView(this.photoList);
		this.fastScroller.setScrollBarDrawableResource(R.drawable.album_scroll_bg);
		this.fastScroller.setThumbDrawableResource(R.drawable.gallery_fast_scroll_thumb_selector);
		this.fastScroller.setSwipeListener(this.quickScrollListener);
		this.photoList.addOnItemTouchListener(this.touchInterceptor);
		presenter.addListener(this.galleryChangeListener);
		this.layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
		this.photoAdapter.setListener(new GalleryItemClickHandler(this));
		this.emptyView = parent.findViewById(R.id.gallery_empty_photo_view);
		this.folderList = (RecyclerView)parent.findViewById(R.id.gallery_folder_list);
		this.folderAdapter = new AlbumListAdapter(this.owner, this.folderList);
		this.folderList.setAdapter(this.folderAdapter);
		this.folderList.setHasFixedSize(true);
		this.folderList.setLayoutManager(new LinearLayoutManager(this.owner));
		this.folderList.setVisibility(View.GONE);
		this.dimmedView = parent.findViewById(R.id.gallery_dimmed_view);
		// Tapping the backdrop asks the callbacks to collapse; callbacks stays null until
		// attachCallbacks is called.
		this.dimmedView.setOnClickListener((v) -> this.callbacks.collapse());
		this.deleteCountView = (TextView)parent.findViewById(R.id.delete_count_textview);
		this.deleteCountView.setOnClickListener((v) -> {
			CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.owner);
			builder.setMessage(R.string.photoend_alert_delete);
			builder.setPositiveButton(R.string.common_ok, (dialog, which) -> {
				// The selection is read when OK is pressed, not when the dialog opens, and
				// deletion runs as an async DeleteSelectedTask.
				ArrayList<SelectableItem> items = this.photoAdapter.getSelectedItems();
				int count = items.size();
				new SafeAsyncTaskEx(new DeleteSelectedTask(this, items, count)).execute();
			});
			builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> {});
			builder.setCancelable(true);
			// Kept so that onPause can dismiss a dialog that is still open.
			this.deleteDialog = builder.show();
		});
		this.deleteCountView = (TextView)parent.findViewById(R.id.delete_count_textview);
		this.zoomImageView = (ImageView)parent.findViewById(R.id.gallery_zoom_animation_image_view);
		this.listener = listener;
	}

	/** The zoom back into the grid has ended. */
	static void onAnimatorEnded(GalleryPhotoController controller) {
		hideZoomImage(controller);
	}

	/** Redraws one cell (edit-mode drag passes over it). */
	void updatePage(int position, boolean selected) {
		// Positions outside the adapter are ignored.
		if (position >= 0 && position < this.photoAdapter.getItemCount()) {
			this.photoAdapter.notifyItemChanged(position);
		}
	}

	static void hideZoomImage(GalleryPhotoController controller) {
		controller.zoomImageView.clearAnimation();
		controller.zoomImageView.setVisibility(View.GONE);
	}

	final int getPosition() {
		// Converts the first visible adapter position to a model position. With a banner, adapter
		// 3 becomes 2 and adapter 0 becomes -1, which is clamped to 0; an empty grid's -1 is
		// clamped to 0 as well.
		int position = this.reversedLayout ? this.layoutManager.findFirstVisibleItemPosition() - 1 : this.layoutManager.findFirstVisibleItemPosition();
		return position < 0 ? 0 : position;
	}

	/**
	 * Returns true when the model has no items, after swapping the grid for the empty view.
	 */
	final boolean updateEmptyState() {
		if(this.presenter.getGalleryItemModel().getItems().size() == 0) {
			this.photoList.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
			return true;
		} else {
			this.photoList.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			return false;
		}
	}

	private void showPreviewAt() {
		if(this.selectedIndex != -1) {
			ArrayList<MediaItem> items = this.presenter.getGalleryItemModel().getItems();
			if(!items.isEmpty()) {
				boolean isValid = true;
				// The item is read with the model index before the banner shift; the shifted value
				// is stored back into selectedIndex and used for the rect lookup.
				MediaItem photoItem = items.get(this.selectedIndex);
				if(this.reversedLayout) {
					++this.selectedIndex;
				}

				// A null rect means the cell has no cached bounds. In that case the zoom view is
				// hidden, the grid scrolls to the cell, and ZoomBackTask receives isValid=false.
				Rect rect = this.photoAdapter.getCachedRect(this.selectedIndex);
				isValid = rect != null;
				if(!isValid) {
					this.zoomImageView.setVisibility(View.GONE);
					this.photoList.getLayoutManager().scrollToPosition(this.selectedIndex);
				}

				(new SafeAsyncTaskEx(new ZoomBackTask(this, photoItem, rect, isValid))).execute(new Void[0]);
			}
		}
	}

	final void updateDeleteCount() {
		if(this.editMode) {
			int count = this.photoAdapter.getSelectedCount();
			if(count > 0) {
				this.deleteCountView.setVisibility(View.VISIBLE);
				// The label comes from a format resource whose only argument is the selected
				// count.
				String text = String.format(this.owner.getResources().getString(R.string.gallery_multiselect_delete), new Object[]{Integer.valueOf(count)});
				this.deleteCountView.setText(text);
			} else {
				this.deleteCountView.setVisibility(View.GONE);
			}
		} else {
			this.deleteCountView.setVisibility(View.GONE);
		}

	}

	private void refreshPhotoList() {
		if(this.editMode) {
			// In edit mode, a size mismatch between model and adapter makes the listener leave
			// edit mode before the adapter takes the new list.
			if(this.presenter.getGalleryItemModel().getItems().size() != this.photoAdapter.getItemCount2()) {
				this.listener.onEditModeChanged(false);
			}

			this.photoAdapter.updateItems(this.presenter.getGalleryItemModel().getItems());
		} else {
			this.photoAdapter.setItems(this.presenter.getGalleryItemModel().getItems());
		}

	}

	public void showFolderList() {
		int folderCount = this.dataProvider.getFolderCache().getFolders().size();
		// With fewer than 7 folders the list is sized to 55 dp per folder, so 4 folders give 220
		// dp in pixels; with 7 or more the layout height is kept.
		if(folderCount < 7) {
			int folderHeight = DensityUtil.dpToPx(55.0F) * folderCount;
			this.folderList.getLayoutParams().height = folderHeight;
		}

		// 0 is View.VISIBLE; the backdrop fades in over 300 ms.
		ViewAnimationHelper.setVisibilityWithSlide(this.folderList, 0, true, SwipeDirection.TO_DOWN, null);
		ViewAnimationHelper.setVisibilityWithFade(this.dimmedView, 0, true, 300);
		this.folderAdapter.setAlbums(this.dataProvider.getFolderCache().getFolders());
		this.folderAdapter.notifyDataSetChanged();
		// The shared folder cache records that the list is open.
		this.dataProvider.getFolderCache().folderListOpened = true;
		this.listener.onFolderListVisibilityChanged(true);
	}

	/**
	 * Jumps to the top and resets the loader's position; with no items only the empty view is
	 * shown.
	 */
	public void reloadPhotos() {
		if(!this.updateEmptyState()) {
			this.photoList.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			this.photoList.scrollToPosition(0);
			this.refreshPhotoList();
			this.presenter.resetPosition();
		}

	}

	/**
	 * Keeps the current scroll offset and reports the resulting model position to the loader.
	 */
	public void reloadPhotosAtPosition() {
		if(!this.updateEmptyState()) {
			this.photoList.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			this.refreshPhotoList();
			int position = this.getPosition();
			this.presenter.setScrollPosition(position);
		}

	}

	public Rect getPhotoRect(int position) {
		return this.photoAdapter.getItemRect(position);
	}

	/**
	 * Stops loader callbacks while paused; restoreSelection adds the listener back.
	 */
	public void onPause() {
		this.presenter.removeListener(this.galleryChangeListener);
		if(this.deleteDialog != null) {
			this.deleteDialog.dismiss();
		}

	}

	public void setEditMode(boolean editMode) {
		// The adapter switches mode first so that the rebind uses it. updateDeleteCount then hides
		// the label again when nothing is selected.
		this.photoAdapter.setEditMode(editMode);
		this.photoAdapter.notifyDataSetChanged();
		this.editMode = editMode;
		if(this.editMode) {
			this.fastScroller.setVisibility(View.GONE);
			this.deleteCountView.setVisibility(View.VISIBLE);
		} else {
			this.fastScroller.setVisibility(View.VISIBLE);
			this.deleteCountView.setVisibility(View.GONE);
		}

		this.updateDeleteCount();
	}

	static void setItemChecked(GalleryPhotoController controller, int position, boolean checked) {
		// Marks the adapter item directly and rebinds the whole grid, then refreshes the count
		// label.
		controller.photoAdapter.getItem(position).selected = checked;
		controller.photoAdapter.notifyDataSetChanged();
		controller.updateDeleteCount();
	}

	/**
	 * Must run before backdrop taps and before restoreSelection resets on an empty model. It also
	 * makes the callbacks the folder adapter's listener.
	 */
	public void attachCallbacks(AlbumListPresenter callbacks) {
		this.callbacks = callbacks;
		callbacks.addListener(this.gestureCallback);
		this.folderAdapter.setListener(callbacks);
	}

	/**
	 * Re-registers the loader listener, pairing with onPause. With reset on an empty model it asks
	 * the callbacks to show all photos; otherwise it refreshes the grid if reset is set. When
	 * showPreview is set and an index exists, it posts showPreviewAt with a 10 ms delay so that it
	 * runs after the current message has finished.
	 */
	public void restoreSelection(boolean showPreview, int selectedIndex, boolean reset) {
		this.presenter.addListener(this.galleryChangeListener);
		this.selectedIndex = selectedIndex;
		if(reset) {
			if(this.presenter.getGalleryItemModel().getItems().size() == 0) {
				this.callbacks.showAllPhotos();
			} else {
				this.refreshPhotoList();
				if(showPreview && this.selectedIndex > -1) {
					this.photoList.postDelayed(() -> this.showPreviewAt(), 10L);
				}
			}
		} else if(showPreview && this.selectedIndex > -1) {
			this.photoList.postDelayed(() -> this.showPreviewAt(), 10L);
		}

	}

	/**
	 * The listener is told before the slide-up and the fade to GONE (8) start.
	 */
	static void hideFolderList(GalleryPhotoController controller) {
		controller.listener.onFolderListVisibilityChanged(false);
		ViewAnimationHelper.setVisibilityWithSlide(controller.folderList, 8, true, SwipeDirection.TO_UP, null);
		ViewAnimationHelper.setVisibilityWithFade(controller.dimmedView, 8, true, 300);
	}

	/**
	 * Events reported to the host screen; this class itself calls onEditModeChanged and
	 * onFolderListVisibilityChanged.
	 */
	public interface GalleryListener {
		void onReady();

		void onDismissed();

		void onEditModeChanged(boolean enabled);

		void onFolderListVisibilityChanged(boolean visible);
	}
}
