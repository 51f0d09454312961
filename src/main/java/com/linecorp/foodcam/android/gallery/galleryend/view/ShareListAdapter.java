/*
 * Supplies the share platform rows for the bottom share RecyclerView. The item count and each
 * row's icon and label are read from the model's sharable list on every call. Changes to that list
 * therefore appear after notifyDataSetChanged, which ShareEtcCallback calls when the panel opens.
 * Each row is inflated from one layout, and its icon and text views are held in a ShareViewHolder.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;

import unnamed.Logger;
import unnamed.SharePlatform;
import unnamed.TraceCategories;

public class ShareListAdapter extends RecyclerView.Adapter {

    private static final Logger logger = TraceCategories.PHOTO_END;

    private GalleryViewModel model;

    public ShareListAdapter(Context context, GalleryViewModel model) {
        this.model = model;
    }

    @Override
    public int getItemCount() {
        return model.getSharableList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast matches.
        ShareViewHolder viewHolder = (ShareViewHolder) holder;

        SharePlatform item = model.getSharableList().get(position);

        // The platform icon is set as the view's background rather than as its image.
        viewHolder.iconView.setBackgroundResource(item.iconRes);
        viewHolder.textView.setText(item.labelRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photoend_bottom_share_list_item, parent, false);

        return new ShareViewHolder(view);
    }

    /**
     * Looks up the icon and label views once per inflated row, so binding only sets their content.
     */
    class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.share_item_view);
            textView = (TextView) itemView.findViewById(R.id.share_text_view);
        }
    }

}
