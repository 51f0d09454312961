/*
 * Routes edit control callbacks to a GalleryViewFragment. Committed progress goes to its seek bar,
 * while panel visibility and interaction state switch between updating the editor panel and
 * showing or hiding the seek bar.
 */
package unnamed;

import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditControlsCallback;

class EditControlListener implements EditControlsCallback {

  final GalleryViewFragment fragment;

  EditControlListener(GalleryViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(int progress, boolean isTempProgress) {
    // Temporary progress is not pushed to the seek bar; only final values are.
    if (!isTempProgress) {
      fragment.seekBar.setProgress(progress);
    }
  }

  @Override
  public void setPanelVisible(boolean show) {
    if (show) {
      fragment.editor.onPanelShown();
      fragment.editor.getPanel().refresh();
    }
    else {
      fragment.seekBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void setInteractive(boolean edit) {
    if (edit) {
      fragment.editor.onInteractionStarted();
    } else {
      // Padding is taken from the current insets before the seek bar becomes visible.
      fragment.seekBar.setTopBottomPadding(InsetUtils.getTopPadding(), InsetUtils.getBottomPadding());
      fragment.seekBar.setVisibility(View.VISIBLE);
    }
  }
}
