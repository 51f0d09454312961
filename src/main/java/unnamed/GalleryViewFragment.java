package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.GalleryActivity;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.PhotoEndTopBar;
import com.linecorp.foodcam.android.gallery.galleryend.view.PhotoEndView;
import com.linecorp.foodcam.android.gallery.galleryend.view.PhotoEndScreenView;
import com.linecorp.foodcam.android.gallery.galleryend.view.ShareBottomView;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.VideoSaveProgressLayout;
import com.linecorp.foodcam.android.utils.concurrent.SimpleAsyncTask;

import java.util.List;

/**
 * The photo viewer ("photo end"): a pager over the gallery items with a top bar, a bottom action
 * bar, the share panel, and the editor (preview in the centre, panels at the bottom). It builds
 * the views, joins them through the viewer controller ({@link GalleryViewerController}) and forwards
 * lifecycle and back presses. Opened from the grid it zooms in from the thumbnail's rect.
 */
public class GalleryViewFragment extends Fragment
        implements com.linecorp.foodcam.android.gallery.galleryend.view.edit.GalleryEditController.EditStateListener {
    static final Logger LOG = TraceCategories.PHOTO_END;
    private static final String ARG_POSITION = "photoEndPosition";
    private static final String ARG_RECT = "photoEndThumbRect";
    private static final String ARG_ANIMATE = "photoEndAnimate";

    /** Set when the bottom actions must be re-enabled on the next resume. */
    public static boolean enableActionsOnResume = false;
    /** A zoom-in is waiting for the first page image. */
    public static boolean zoomAnimationPending = false;
    /** The zoom image has been drawn. */
    public static boolean zoomImageReady = false;

    GalleryViewModel model;
    RequestHandler glide;
    final ZoomAnimationHelper zoomAnimator = new ZoomAnimationHelper();
    ImageView zoomImageView;
    VideoSaveProgressLayout seekBar;
    final EditorPanel editor = new EditorPanel();
    final PendingWork callback = new PendingWork();
    com.linecorp.foodcam.android.gallery.galleryend.view.edit.GalleryEditController recipeController;
    PhotoEndScreenView outfocusView;

    private GalleryItemLoader loader;
    private GalleryViewerController controller;
    private PhotoEndTopBar topBar;
    private PhotoEndView bottomBar;
    private ShareBottomView shareView;
    private View rootView;
    private boolean viewerReady;
    private boolean resumed;
    private Disposable loadSubscription;

    public static GalleryViewFragment newInstance(GalleryActivity.PhotoEndRequest request) {
        GalleryViewFragment fragment = new GalleryViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, request.position);
        args.putParcelable(ARG_RECT, request.thumbRect);
        args.putBoolean(ARG_ANIMATE, request.animate);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLoader(GalleryItemLoader loader) {
        this.loader = loader;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gallery_photoend_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (loader == null) {
            loader = new GalleryItemLoader();
        }
        model = new GalleryViewModel();
        Intent intent = activity.getIntent();
        model.runFromSendAction = intent != null && Intent.ACTION_SEND.equals(intent.getAction());
        model.setGalleryItemModel(loader.getGalleryItemModel());
        if (loader.getGalleryItemModel().glide == null) {
            loader.getGalleryItemModel().glide = GlideApp.with(activity);
        }
        model.glide = loader.getGalleryItemModel().glide;
        glide = model.glide;

        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int position = args.getInt(ARG_POSITION, 0);
        Rect thumbRect = args.getParcelable(ARG_RECT);
        boolean animate = args.getBoolean(ARG_ANIMATE, false);
        model.setGalleryThumbRect(thumbRect);
        model.needToZoomAnimation = animate && thumbRect != null;

        zoomImageView = (ImageView) view.findViewById(R.id.photoend_zoom_animation_image_view);
        seekBar = (VideoSaveProgressLayout) view.findViewById(R.id.photoend_video_save_progress);
        seekBar.setVisibility(View.GONE);

        if (model.getGalleryItemModel().getItems().isEmpty()) {
            // Opened before the list was read (share intent): read it, then build the viewer.
            loader.execute();
            loadSubscription = loader.getLoadedSubject().subscribe(new Consumer<List<Object>>() {
                @Override
                public void onSuccess(List<Object> items) {
                    if (!viewerReady && isAdded()) {
                        // a shared-in item opens on its own page (the newest one otherwise)
                        int start = indexOfSharedItem(intent);
                        loader.loadFromPosition(start);
                        setupViewer(start);
                    }
                }
            });
            loader.queryBucket(null, null, false);
        } else {
            loader.loadFromPosition(position);
            setupViewer(position);
        }
    }

    /**
     * Row of the item an ACTION_SEND intent carries (EXTRA_STREAM, a media-store or file uri) in the
     * loader's order, or 0 when it is not in the gallery.
     */
    private int indexOfSharedItem(Intent intent) {
        Uri shared = intent == null ? null : (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (shared == null) {
            return 0;
        }
        boolean isFile = "file".equals(shared.getScheme());
        String id = isFile ? null : shared.getLastPathSegment();
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    GalleryItemLoader.PROJECTION, GalleryItemLoader.imageAndVideoSelection(), null,
                    GalleryItemLoader.SORT_ORDER);
            for (int i = 0; cursor != null && cursor.moveToNext(); i++) {
                if (isFile ? shared.getPath().equals(cursor.getString(4)) : cursor.getString(0).equals(id)) {
                    return i;
                }
            }
        } catch (Exception e) {
            LOG.warn(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /** Builds and joins the viewer's parts once the items are known. */
    private void setupViewer(int position) {
        if (viewerReady) {
            return;
        }
        viewerReady = true;
        FragmentActivity activity = getActivity();
        View view = rootView;
        model.initModel();
        model.setCurrentGalleryItemPosition(Math.max(0, Math.min(position, model.getPhotoItemSize() - 1)));

        controller = new GalleryViewerController(activity, model);
        controller.setLoader(loader);

        outfocusView = new PhotoEndScreenView(activity, view, model, loader, new RecipeEditListener(this));
        topBar = new PhotoEndTopBar(activity, view.findViewById(R.id.photoend_top_layout), model);
        bottomBar = new PhotoEndView(activity, view.findViewById(R.id.photoend_bottom_layout), model);
        shareView = new ShareBottomView(activity, view, view.findViewById(R.id.photoend_bottom_share_layout), model);
        recipeController = new com.linecorp.foodcam.android.gallery.galleryend.view.edit.GalleryEditController(
                activity, view.findViewById(R.id.photoend_edit_panel_layout), model, this);

        outfocusView.setViewerController(controller);
        controller.setGalleryView(outfocusView);
        controller.getEditBridge().setEditView(new EditControlListener(this));
        topBar.bindController(controller);
        bottomBar.setController(controller);
        shareView.setController(controller);
        recipeController.setController(controller);
        controller.onCreate();

        if (model.needToZoomAnimation && model.getCurrentGalleryItem() != null) {
            startZoomAnimation();
        } else {
            skipZoomAnimation();
        }
        if (resumed) {
            resumeViews();
        }
    }

    private void startZoomAnimation() {
        zoomAnimationPending = true;
        zoomImageReady = false;
        outfocusView.setVisibility(View.INVISIBLE);
        if (glide == null) {
            skipZoomAnimation();
            return;
        }
        new SimpleAsyncTask(new ZoomInLoader(this, getActivity())).executeOnExecutor(SimpleAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Shows the viewer without the zoom from the grid. */
    void skipZoomAnimation() {
        zoomAnimationPending = false;
        if (zoomImageView != null) {
            zoomImageView.setVisibility(View.GONE);
        }
        if (outfocusView != null) {
            outfocusView.setVisibility(View.VISIBLE);
        }
        enableActionsOnResume = true;
        if (bottomBar != null) {
            bottomBar.onResume();
            bottomBar.onModeChanged();
        }
    }

    /** The zoom from the grid has ended. */
    void onZoomAnimationEnd() {
        skipZoomAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (viewerReady) {
            resumeViews();
        }
    }

    private void resumeViews() {
        controller.onResume();
        outfocusView.onResume();
        bottomBar.onResume();
        recipeController.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        if (viewerReady) {
            controller.onPause();
            outfocusView.onPause();
            recipeController.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (loadSubscription != null) {
            loadSubscription.dispose();
            loadSubscription = null;
        }
        if (viewerReady) {
            outfocusView.onDestroy();
            controller.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Back goes to the innermost layer first: the share panel, then the editor, then the viewer
     * itself (back to the list). Returns true when the press was used.
     */
    public boolean onBackPressed() {
        if (!viewerReady) {
            return false;
        }
        if (shareView.onBackPressed()) {
            return true;
        }
        if (recipeController.onBackPressed()) {
            return true;
        }
        // opened from a share intent there is no list to go back to: the activity ends
        controller.goBack();
        return true;
    }

    /** The share-etc sheet was removed. */
    void onShareEtcClosed() {
        if (controller != null && model.isShareEtcFragmentShow()) {
            controller.onShareEtcClosed();
        }
    }

    // ------------------------------------------------------------ edit panel events (eGEC)

    @Override
    public void onRecipeHidden(GalleryRecipeModel m) {
        outfocusView.setRecipeAddVisibility(View.GONE);
    }

    @Override
    public void onRecipeShown(GalleryRecipeModel m) {
        boolean canAdd = m != null && m.effectModelexist()
                && model.getEditType() != GalleryViewModel.EditType.RECIPE_MODE;
        outfocusView.setRecipeAddVisibility(canAdd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRecipeUpdated(GalleryRecipeModel current) {
        controller.refreshFilterPower();
        onRecipeShown(current);
    }

    @Override
    public void onRecipeSelected(GalleryRecipeModel m) {
        controller.onRecipeSelected(m, true);
    }

    @Override
    public void onEffectChanged(GalleryRecipeModel m, boolean forceApply, GalleryEffectUIModel e) {
        outfocusView.applyEffect(forceApply, e);
        topBar.onEffectChanged(false, e);
        onRecipeShown(m);
    }

    /**
     * The editor's panel state, as the edit controls see it: the progress bar shows while a video
     * is being written and hides when the panels are back.
     */
    class EditorPanel {
        void onPanelShown() {
            seekBar.setVisibility(View.GONE);
        }

        EditorPanel getPanel() {
            return this;
        }

        void refresh() {
            if (controller != null) {
                controller.refreshFilterPower();
            }
        }

        void onInteractionStarted() {
            seekBar.setVisibility(View.GONE);
        }
    }

    /** Work queued until the viewer is ready (run by GalleryEditTask). */
    class PendingWork {
        private Runnable pending;

        void post(Runnable runnable) {
            pending = runnable;
        }

        void runPendingWork() {
            Runnable r = pending;
            pending = null;
            if (r != null) {
                r.run();
            }
        }
    }
}
