package unnamed;

import android.content.DialogInterface;

/**
 * OK on "not enough storage": nothing was saved; the busy state ends and editing goes on.
 */
class NoStorageAlertListener implements DialogInterface.OnClickListener {
    final GalleryEditPresenter presenter;

    NoStorageAlertListener(GalleryEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.callback.onSaveFailed();
    }
}
