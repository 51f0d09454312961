/*
 * Shows one view holder per colour-effect model in a RecyclerView. Each holder gets the adapter's
 * shared itemClickListener, which forwards a clicked model to the OnColorClickListener set through
 * setOnColorClickListener. A click is dropped when no listener is set or the model is null. The
 * given model list is kept as is, so changes to it show only after a notify call.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;

import java.util.ArrayList;

/**
 * The colour swatches of the shadow or highlight colour tool. A tap reports the swatch's model to
 * the colour listener.
 */
public class ColorEffectAdapter extends RecyclerView.Adapter<ColorEffectViewHolder> {
    /** Item click as the view holder reports it. */
    public interface Listener {
        void onItemClick(GalleryColorEffectModel model);
    }

    public interface ClickListener extends Listener {
    }

    /** A colour was picked. */
    public interface OnColorClickListener {
        void onColorEffectSelected(GalleryColorEffectModel model);
    }

    public interface OnColorEffectSelectedListener extends OnColorClickListener {
    }

    private final ArrayList<GalleryColorEffectModel> models;
    private OnColorClickListener onColorClickListener;
    /**
     * onColorClickListener is read at click time, so a listener set after holders were created
     * still gets their clicks.
     */
    private final ClickListener itemClickListener = model -> {
        if (onColorClickListener != null && model != null) {
            onColorClickListener.onColorEffectSelected(model);
        }
    };

    public ColorEffectAdapter(ArrayList<GalleryColorEffectModel> models) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.models = models == null ? new ArrayList<>() : models;
    }

    public void setOnColorClickListener(OnColorClickListener listener) {
        this.onColorClickListener = listener;
    }

    @Override
    public ColorEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_color_effect_viewholder_layout, parent, false);
        return new ColorEffectViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(ColorEffectViewHolder holder, int position) {
        GalleryColorEffectModel model = models.get(position);
        // The holder receives the model together with its edited state as read at bind time.
        holder.bind(model, model.isEdited());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
