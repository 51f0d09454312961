package unnamed;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.gallery.GalleryActivity;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.PhotoEndScreenView;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditRenderer;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Controller and event hub of the photo viewer (the same object the viewer calls
 * GalleryViewerController). Views register an {@link EmptyGalleryListener} and get these events:
 * <ul>
 * <li>onAttach: the item list was (re)loaded; onFinish: the current page changed.</li>
 * <li>onEnabledChanged(false/true): a long job (loading the edit bitmap, deleting) started/ended.</li>
 * <li>onShow / onResume: the editor is opening / was closed (the bottom bar hides / returns).</li>
 * <li>onLoad: edit mode switched on or off (model.isEditMode() tells which).</li>
 * <li>onEditTypeChanged, onFilterSelected, onRecipeChanged: edit state changes.</li>
 * <li>onRefresh: filter power or the modified state changed; onDetach: edit panels re-laid out.</li>
 * <li>onClear: share mode switched (model.isShareMode()); onReset: the share-etc sheet shown/hidden.</li>
 * <li>onStop: editing stopped; onHide: the viewer is being left; onPause/onDestroy: lifecycle.</li>
 * </ul>
 * It owns the edit bridge ({@link GalleryEditController}); {@link #getEditController()},
 * {@link #getRenderer()} and {@link #getSwipeHandler()} return one facade over it.
 */
public class GalleryViewerController {
    static final Logger LOG = TraceCategories.PHOTO_END;

    final FragmentActivity owner;
    final GalleryViewModel model;
    final List<EmptyGalleryListener> listeners = new CopyOnWriteArrayList<>();
    private final GalleryEditController editController;
    private final EditActions editActions = new EditActions();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GalleryItemLoader loader;
    private Disposable reloadSubscription;
    private PhotoEndScreenView galleryView;
    private boolean savedPending;
    private boolean editorOpen;
    private boolean closed;

    public GalleryViewerController(FragmentActivity owner, GalleryViewModel model) {
        this.owner = owner;
        this.model = model;
        this.editController = new GalleryEditController(owner, model, this);
        model.setSharableList(buildSharableList());
    }

    public GalleryEditController getEditBridge() {
        return editController;
    }

    /**
     * The loader's new lists (the media store changed) reach the viewer here. A list the loader
     * already holds comes at once, before any view listens.
     */
    public void setLoader(GalleryItemLoader loader) {
        this.loader = loader;
        reloadSubscription = loader.getReloadedSubject().subscribe(new Consumer<List<Object>>() {
            @Override
            public void onSuccess(List<Object> items) {
                onItemsReloaded();
            }
        });
    }

    public void setGalleryView(PhotoEndScreenView view) {
        this.galleryView = view;
        editController.setGalleryView(view);
    }

    // ---------------------------------------------------------------- listeners

    public void addListener(EmptyGalleryListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EmptyGalleryListener listener) {
        listeners.remove(listener);
    }

    /** The top bar's listener; it is one more listener of the hub. */
    public void setGalleryListener(EmptyGalleryListener listener) {
        addListener(listener);
    }

    private void notifyEnabled(boolean enabled) {
        for (EmptyGalleryListener l : listeners) l.onEnabledChanged(enabled);
    }

    private void notifyAttach() {
        for (EmptyGalleryListener l : listeners) l.onAttach();
    }

    private void notifyLoad() {
        for (EmptyGalleryListener l : listeners) l.onLoad();
    }

    private void notifyShow() {
        for (EmptyGalleryListener l : listeners) l.onShow();
    }

    private void notifyResume() {
        for (EmptyGalleryListener l : listeners) l.onResume();
    }

    private void notifyFinish() {
        for (EmptyGalleryListener l : listeners) l.onFinish();
    }

    private void notifyClear() {
        for (EmptyGalleryListener l : listeners) l.onClear();
    }

    private void notifyReset() {
        for (EmptyGalleryListener l : listeners) l.onReset();
    }

    private void notifyHide() {
        for (EmptyGalleryListener l : listeners) l.onHide();
    }

    private void notifyStop() {
        for (EmptyGalleryListener l : listeners) l.onStop();
    }

    // ---------------------------------------------------------------- lifecycle

    /** The fragment's views are built: listeners set themselves up. */
    public void onCreate() {
        for (EmptyGalleryListener l : listeners) l.onCreate();
    }

    public void onResume() {
        closed = false;
    }

    public void onPause() {
        editController.onPause();
        new ListenerNotifier(this).run();
    }

    public void onDestroy() {
        if (reloadSubscription != null) {
            reloadSubscription.dispose();
        }
        for (EmptyGalleryListener l : listeners) l.onDestroy();
        listeners.clear();
    }

    /** The loader delivered a new list: the viewer re-syncs its pages. */
    public void onItemsReloaded() {
        notifyAttach();
        notifyFinish();
    }

    // ---------------------------------------------------------------- viewer

    /** Back to the list (top bar back). */
    public void goBack() {
        close();
    }

    /**
     * Leaves the viewer: opened from a share intent the activity ends, otherwise the list is shown
     * again through the bus.
     */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        notifyHide();
        if (model.runFromSendAction) {
            owner.finish();
            return;
        }
        GalleryActivity.GalleryOptions options = new GalleryActivity.GalleryOptions();
        options.startPosition = model.getCurrentGalleryItemPosition();
        GalleryActivity.eventBus.post(options);
    }

    public void notifyPageChanged() {
        if (loader != null) {
            loader.setPosition(Math.max(model.getCurrentGalleryItemPosition() - 30, 0));
        }
        notifyFinish();
    }

    public void onItemsEmpty() {
        model.setNeedToRefreshPhotoItemlist(true);
        close();
    }

    /** Any tap on an action: leaves full-screen mode so the bars come back. */
    public void onUserAction() {
        if (Boolean.TRUE.equals(model.fullMode.getValue())) {
            model.fullMode.onNext(false);
        }
    }

    /**
     * Deletes the current item through the media store, drops it from the list and moves to the
     * next page, or closes the viewer when nothing is left.
     */
    public void deleteCurrentItem() {
        MediaItem item = model.getCurrentGalleryItem();
        if (item == null) {
            return;
        }
        notifyEnabled(false);
        try {
            if (item.uri != null) {
                owner.getContentResolver().delete(item.uri, null, null);
            }
        } catch (Exception e) {
            LOG.warn(e);
        }
        if (item.filePath != null) {
            File file = new File(item.filePath);
            if (file.exists() && !file.delete()) {
                LOG.warn("could not delete " + item.filePath);
            }
        }
        int position = model.getCurrentGalleryItemPosition();
        ArrayList<MediaItem> removed = new ArrayList<>();
        removed.add(item);
        model.getGalleryItemModel().removeItems(removed);
        int size = model.getGalleryItemModel().getItems().size();
        // the next item becomes current before the new list re-syncs the viewer
        model.setCurrentGalleryItemPosition(Math.min(position, size - 1));
        if (loader != null) {
            // re-read the store now: the loader's old cursor still holds the deleted row and would
            // put it back into the list
            loader.reload();
        }
        model.setNeedToRefreshPhotoItemlist(true);
        if (size == 0) {
            notifyEnabled(true);
            onItemsEmpty();
            return;
        }
        notifyEnabled(true);
        notifyFinish();
    }

    // ---------------------------------------------------------------- share

    public void setShareMode(boolean shareMode) {
        model.setShareMode(shareMode);
        if (shareMode && Boolean.TRUE.equals(model.fullMode.getValue())) {
            model.fullMode.onNext(false);
        }
        notifyClear();
    }

    public void closeShare() {
        model.setShareMode(false);
        if (model.isShareEtcFragmentShow()) {
            model.setShareEtcFragmentShow(false);
            notifyReset();
        }
        notifyClear();
    }

    public void showShareEtc() {
        model.setShareEtcFragmentShow(true);
        notifyReset();
    }

    /** Called by the share-etc sheet once it has slid out. */
    public void onShareEtcClosed() {
        model.setShareEtcFragmentShow(false);
        notifyReset();
    }

    /** The platforms of the share row: those whose app is installed, then "more". */
    private ArrayList<SharePlatform> buildSharableList() {
        ArrayList<SharePlatform> list = new ArrayList<>();
        PackageManager pm = owner.getPackageManager();
        for (SharePlatform platform : SharePlatform.values()) {
            if (platform == SharePlatform.OTHERS) {
                continue;
            }
            String pkg = platform.shareType == null ? null : platform.shareType.packageName;
            if (pkg == null || pkg.isEmpty()) {
                list.add(platform);
                continue;
            }
            try {
                pm.getPackageInfo(pkg, 0);
                list.add(platform);
            } catch (Exception notInstalled) {
                // not installed: not offered
            }
        }
        list.add(SharePlatform.OTHERS);
        return list;
    }

    // ---------------------------------------------------------------- edit

    public void openEditor() {
        MediaItem item = model.getCurrentGalleryItem();
        if (item == null || model.isEditMode()) {
            return;
        }
        editorOpen = true;
        notifyShow();
        notifyEnabled(false);
        editController.openEditor();
        if (!model.isEditMode()) {
            // refused at once (a video that cannot be edited): back to the viewer
            editorOpen = false;
            notifyEnabled(true);
            notifyResume();
        }
    }

    /** The editor could not start (load failed or refused): back to the viewer. */
    public void hideProgress() {
        notifyEnabled(true);
    }

    /** The edit bitmap is ready: edit mode is shown with the given panel. */
    public void setEditMode(GalleryViewModel.EditType type, boolean animate) {
        if (model.getOriginalBitmap() == null) {
            // nothing to edit: leave edit mode again
            editController.closeEditor();
            exitEditMode();
            return;
        }
        model.setEditMode(true);
        model.setEditType(type);
        notifyLoad();
        changeEditType(type, animate);
    }

    public void exitEditMode() {
        if (!editorOpen) {
            return;
        }
        editorOpen = false;
        model.setEditMode(false);
        model.setEditType(GalleryViewModel.EditType.FILTER_MODE);
        notifyStop();
        notifyLoad();
        notifyResume();
        notifyEnabled(true);
    }

    /** Called by the edit presenter when editing finished (saved or left). */
    public void onEditFinished() {
        for (EmptyGalleryListener l : listeners) l.onEditFinished();
        if (savedPending) {
            savedPending = false;
            handler.post(() -> {
                editController.closeEditor();
                exitEditMode();
                notifyAttach();
                notifyFinish();
                if (galleryView != null && !model.getCurrentGalleryItem().isVideo()) {
                    galleryView.showSaveDone();
                }
            });
        } else {
            // ended by the editor itself (a failed export): leave edit mode unless the caller
            // already does (cancel closes the editor and exits right away)
            handler.post(() -> {
                if (editorOpen) {
                    editController.closeEditor();
                    exitEditMode();
                }
            });
        }
    }

    /** Saving failed (the alert was confirmed): the busy dialog goes away, editing goes on. */
    public void onSaveFailed() {
        if (galleryView != null) {
            galleryView.dismissLoadingDialog();
        }
        notifyEnabled(true);
    }

    /** A new file was written by the editor: it becomes the first and current item. */
    public void onItemSaved(MediaItem item) {
        if (item == null) {
            return;
        }
        if (item.uri != null && item.id == null) {
            item.id = item.uri.getLastPathSegment();
        }
        if (item.id != null) {
            KeyedRegistry.getInstance().put(item.id, item);
        }
        model.getGalleryItemModel().getItems().add(0, item);
        model.setCurrentGalleryItemPosition(0);
        model.setNeedToRefreshPhotoItemlist(true);
        if (loader != null) {
            loader.markDirty();
        }
        savedPending = true;
    }

    public void changeEditType(GalleryViewModel.EditType type, boolean animate) {
        model.setEditType(type);
        for (EmptyGalleryListener l : listeners) l.onEditTypeChanged(type, animate);
        refreshFilterPower();
    }

    /** Edit panels changed their layout (panel switch, recipe list refresh). */
    public void refresh() {
        for (EmptyGalleryListener l : listeners) l.onDetach();
        refreshFilterPower();
    }

    public void refreshFilterPower() {
        for (EmptyGalleryListener l : listeners) l.onRefresh();
    }

    public void applyFilterPower() {
        EditRenderer renderer = activeRenderer();
        if (renderer != null) {
            renderer.setFilterPower(model.getSelctedFoodFilterModel().foodFilterModel);
        }
        refreshFilterPower();
    }

    /** The recipe panel asked to close: back to the filter panel. */
    public void dismiss() {
        changeEditType(GalleryViewModel.EditType.FILTER_MODE, true);
    }

    public void onBeforeFilterChange() {
        onUserAction();
    }

    public void onFilterSelected(FoodFilterListModel filter) {
        new FilterModelNotifier(this, filter).run();
        refreshFilterPower();
    }

    public void onRecipeSelected(GalleryRecipeModel recipe, boolean enabled) {
        new NotifyListenersTask(this, recipe, enabled).run();
        refreshFilterPower();
    }

    /** Renders bitmap through the current edit preview; the result goes to consumer. */
    public void saveBitmap(Bitmap bitmap, PixelConsumer consumer) {
        editController.applyBitmap(bitmap, consumer);
    }

    private EditRenderer activeRenderer() {
        if (galleryView == null || galleryView.getEditLayoutManager() == null) {
            return null;
        }
        return galleryView.getEditLayoutManager().getActivePreview();
    }

    public EditActions getEditController() {
        return editActions;
    }

    public EditActions getRenderer() {
        return editActions;
    }

    public EditActions getSwipeHandler() {
        return editActions;
    }

    /**
     * The edit commands of the top bar, the edit panels and the preview gestures, carried out by
     * the edit bridge.
     */
    public class EditActions {
        /** Top-bar cancel. */
        public void cancel() {
            editController.onExitRequested();
        }

        /** Back key in edit mode. */
        public void handleBack() {
            editController.onExitRequested();
        }

        /** Top-bar save: renders the recipe at full size and writes a new file. */
        public void save(GalleryRecipeModel recipe) {
            MediaItem item = model.getCurrentGalleryItem();
            if (item != null && !item.isVideo() && galleryView != null) {
                galleryView.startLoadingAnimation();
            }
            editController.applyRecipe(recipe);
        }

        public void closeEditor() {
            editController.closeEditor();
        }

        public void selectNext() {
            editController.swipeToNextFilter();
        }

        public void selectPrevious() {
            editController.swipeToPrevFilter();
        }

        public void onSwipeLeft() {
            editController.swipeToNextFilter();
        }

        public void onSwipeRight() {
            editController.swipeToPrevFilter();
        }

        public void apply(FoodFilterListModel filter, boolean fromList) {
            editController.selectFilter(filter, fromList);
        }

        public void apply(GalleryRecipeModel recipe, boolean animate) {
            editController.forwardRecipe(recipe, animate);
        }
    }
}
