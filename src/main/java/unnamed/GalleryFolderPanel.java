package unnamed;

import android.view.View;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;

/**
 * The grid's top bar: the album title (tap opens the folder drop-down, its arrow shows the state),
 * the close button and, in multi-select mode, the cancel button.
 */
public class GalleryFolderPanel {
    /** Told when the bar is shown or hidden. */
    public interface PanelListener {
        void onShown();

        void onHidden();
    }

    final View rootView;
    final TextView folderTitleView;
    final View folderListView;
    final View closeButton;
    final View cancelButton;
    private PanelListener panelListener;
    final LifecycleCallbacks albumCallbacks = new ArrowPanelListener(this);

    /** folderListView is the view shown again when the folder list closes (the title bar). */
    public GalleryFolderPanel(View rootView, View folderListView) {
        this.rootView = rootView;
        this.folderListView = folderListView;
        this.folderTitleView = (TextView) rootView.findViewById(R.id.gallery_top_folder_title);
        this.closeButton = rootView.findViewById(R.id.gallery_top_btn_close);
        this.cancelButton = rootView.findViewById(R.id.gallery_top_btn_cancel);
        this.folderTitleView.setText(R.string.album_allphotos);
        this.folderTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gallery_down, 0);
        this.cancelButton.setVisibility(View.GONE);
    }

    public void setPanelListener(PanelListener listener) {
        this.panelListener = listener;
    }

    /** Shows the album's name as the title ("All Photos" in the user's language). */
    public void showError(String albumName) {
        if (albumName == null || "All Photos".equalsIgnoreCase(albumName)) {
            folderTitleView.setText(R.string.album_allphotos);
        } else {
            folderTitleView.setText(albumName);
        }
    }

    public void onFolderListVisibilityChanged(boolean visible) {
        folderTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                visible ? R.drawable.gallery_up : R.drawable.gallery_down, 0);
    }

    /** Multi-select: the cancel button replaces the close button and the title stops toggling. */
    public void setEditMode(boolean editMode) {
        cancelButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        folderTitleView.setEnabled(!editMode);
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (panelListener != null) {
            if (visible) {
                panelListener.onShown();
            } else {
                panelListener.onHidden();
            }
        }
    }
}
