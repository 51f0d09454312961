/*
 * Forwards a click on a color effect item to the adapter listener with the holder's effectModel,
 * read at click time. When there is no listener, the click is ignored.
 */
package unnamed;

import android.view.View;

class ClickDelegate implements View.OnClickListener {
    final ColorEffectViewHolder holder;
    final ColorEffectAdapter.Listener listener;

    ClickDelegate(ColorEffectViewHolder holder, ColorEffectAdapter.Listener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ColorEffectAdapter.Listener listener = this.listener;
        if (listener == null) return;
        listener.onItemClick(holder.effectModel);
    }
}
