/*
 * RecyclerView adapter over a caller-owned list of effect models: each row inflates
 * gallery_end_tool_view into a GalleryEffectViewHolder that shares one click listener, and is
 * bound to the model at its position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;

import java.util.ArrayList;

public class GalleryEffectAdapter extends RecyclerView.Adapter {
    private ArrayList<GalleryEffectUIModel> effects;
    private OnEffectClickListener listener;

    public GalleryEffectAdapter(ArrayList<GalleryEffectUIModel> effects, OnEffectClickListener listener) {
        // Held by reference, not copied, so changes the caller makes show on the next count or
        // bind; the RecyclerView still needs a notify call to redraw.
        this.effects = effects;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public ArrayList<GalleryEffectUIModel> getEffects() {
        return effects;
    }

    /**
     * The flag passed to bind is true only for row 0; the cast relies on every holder coming from
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GalleryEffectViewHolder)holder).bind(effects.get(position), position == 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater layoutInflater = (LayoutInflater) viewGroup.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        final View view = layoutInflater.inflate(R.layout.gallery_end_tool_view, viewGroup, false);
        return new GalleryEffectViewHolder(view, listener);
    }

    public interface OnEffectClickListener {
        void onEffectClick(GalleryEffectUIModel item);
    }
}
