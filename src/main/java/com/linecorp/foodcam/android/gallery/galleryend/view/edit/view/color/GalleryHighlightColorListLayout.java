/*
 * Serves as the highlight tab list of the color panel. It inflates its layout, builds the
 * highlight color models from the factory and shows them in a six-column grid through a
 * ColorEffectAdapter built on that same list instance. It reports HIGHLIGHT_COLOR as its effect
 * type.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.factory.GalleryColorEffectModelFactory;

import unnamed.ColorEffectAdapter;
import unnamed.DensityUtil;
import unnamed.RecipeItemBinding;

public class GalleryHighlightColorListLayout extends GalleryBaseColorListLayout {
    private RecipeItemBinding binding;

    public GalleryHighlightColorListLayout(Context context) {
        super(context);
        init(inflate(getContext(), R.layout.gallery_highlight_color_list_layout, null));
    }

    public GalleryHighlightColorListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(inflate(getContext(), R.layout.gallery_highlight_color_list_layout, null));
    }


    /**
     * colorModels is assigned before the adapter is built on it, so both refer to one list; the
     * base class reset and sync helpers change those entries, and notifyDataSetChanged redraws
     * them.
     */
    private void init(View view) {
        addView(view);

        binding = DataBindingUtil.bind(view);

        colorModels = GalleryColorEffectModelFactory.makeHighligthtColorModels();
        adapter = new ColorEffectAdapter(colorModels);
        binding.recyclerView.setAdapter(adapter);
        // The decoration's column count of 6 matches the GridLayoutManager span set on the next
        // line.
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(6, DensityUtil.dpToPx(34.0f)));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
    }

    public GalleryEffectType getGalleryEffectType() {
        return GalleryEffectType.HIGHLIGHT_COLOR;
    }
}
