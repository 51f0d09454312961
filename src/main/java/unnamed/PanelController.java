package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.GalleryActivity;

/**
 * The gallery list screen: the top bar (album drop-down, close, multi-select cancel) over the photo
 * grid. It builds the grid controller, the media-store query and the album presenter around the
 * activity's shared loader.
 */
public class PanelController extends Fragment {
    /** Height of the top bar in dp; grid rects are measured below it. */
    public static float topOffset = 60.0F;
    private static final String ARG_START = "galleryStartPosition";

    GalleryFolderPanel galleryPanel;
    private GalleryItemLoader loader;
    private GalleryActivity.GalleryOptions options = new GalleryActivity.GalleryOptions();
    private GalleryPhotoController photoController;
    private MediaStoreQuery query;
    private AlbumListPresenter presenter;
    private boolean panelShown = true;
    private boolean firstResume = true;

    public static PanelController newInstance(GalleryActivity.GalleryOptions options) {
        PanelController fragment = new PanelController();
        Bundle args = new Bundle();
        args.putInt(ARG_START, options == null ? -1 : options.startPosition);
        fragment.setArguments(args);
        if (options != null) {
            fragment.options = options;
        }
        return fragment;
    }

    static void setPanelShown(PanelController controller, boolean shown) {
        controller.panelShown = shown;
    }

    public void setLoader(GalleryItemLoader loader) {
        this.loader = loader;
    }

    public void setOptions(GalleryActivity.GalleryOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (loader == null) {
            loader = new GalleryItemLoader();
        }
        if (loader.getGalleryItemModel().glide == null) {
            loader.getGalleryItemModel().glide = GlideApp.with(activity);
        }
        query = new MediaStoreQuery();
        View topLayout = view.findViewById(R.id.gallery_top_layout);
        // the title bar stays shown while the folder list opens and closes below it
        galleryPanel = new GalleryFolderPanel(topLayout, topLayout);
        galleryPanel.setPanelListener(new SjPanelCallback(this));
        photoController = new GalleryPhotoController(activity, view, loader, query, new PanelListener(this));
        presenter = new AlbumListPresenter(activity, loader, query);
        photoController.attachCallbacks(presenter);
        presenter.addListener(galleryPanel.albumCallbacks);

        galleryPanel.folderTitleView.setOnClickListener(v -> presenter.toggleAlbumList());
        galleryPanel.closeButton.setOnClickListener(v -> {
            EditLogger.logEvent("Gallery", "top", "closeBtn");
            activity.finish();
        });
        galleryPanel.cancelButton.setOnClickListener(v -> updateGalleryState(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (photoController == null) {
            return;
        }
        if (firstResume) {
            firstResume = false;
            photoController.restoreSelection(false, -1, true);
        } else {
            // back from the viewer: the list may have changed, and the grid zooms back to the item
            photoController.restoreSelection(options.startPosition >= 0, options.startPosition, true);
            options.startPosition = -1;
        }
    }

    @Override
    public void onPause() {
        if (photoController != null) {
            photoController.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.release();
            presenter.clearListeners();
        }
        super.onDestroyView();
    }

    /** Multi-select on or off (the grid and the top bar follow). */
    void updateGalleryState(boolean editMode) {
        if (photoController == null) {
            return;
        }
        if (photoController.editMode != editMode) {
            photoController.setEditMode(editMode);
        }
        galleryPanel.setEditMode(editMode);
    }

    /** Back closes the folder list, then leaves multi-select; otherwise it is not used here. */
    public boolean onBackPressed() {
        if (query != null && query.getFolderCache().expanded) {
            presenter.collapse();
            return true;
        }
        if (photoController != null && photoController.editMode) {
            updateGalleryState(false);
            return true;
        }
        return false;
    }
}
