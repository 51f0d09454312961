/*
 * Click listener that passes the holder's effect model to an effect click listener, and does
 * nothing when that listener is null.
 */
package unnamed;

import android.view.View;

class ClickForwarder implements View.OnClickListener {
    final GalleryEffectViewHolder holder;
    final GalleryEffectAdapter.OnEffectClickListener listener;

    ClickForwarder(GalleryEffectViewHolder holder, GalleryEffectAdapter.OnEffectClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View it) {
        GalleryEffectAdapter.OnEffectClickListener listener = this.listener;
        if (listener != null) {
            // effectModel is read at click time, so a rebound holder reports its current model.
            listener.onEffectClick(holder.effectModel);
        }
    }
}
