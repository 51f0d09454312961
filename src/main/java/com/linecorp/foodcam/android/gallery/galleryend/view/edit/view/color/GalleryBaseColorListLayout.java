/*
 * Holds state shared by the shadow and highlight color lists: the adapter and models that
 * subclasses build, a start model captured when the panel opens, and a pending before-completed
 * model. Setting the start model stores a clone as the pending model and syncs the list, so only
 * the start model's color keeps a power. The reset and sync helpers walk the model list and skip
 * null entries.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;

import java.util.ArrayList;

import unnamed.ColorEffectAdapter;

public abstract class GalleryBaseColorListLayout extends FrameLayout {
    /**
     * Both adapter and colorModels are assigned in the subclass init; the methods here assume they
     * are set.
     */
    protected ColorEffectAdapter adapter;
    protected ArrayList<GalleryColorEffectModel> colorModels;
    protected GalleryColorEffectModel beforeCompletedModel;
    protected GalleryColorEffectModel startModel;

    public GalleryBaseColorListLayout(Context context) {
        super(context);
    }

    public GalleryBaseColorListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates an empty model lazily, so callers such as the done handler never get null, even
     * after the pending model was set to null on close.
     */
    public GalleryColorEffectModel getBeforeComplatdGalleryColorEffectModel() {
        if (beforeCompletedModel == null) {
            beforeCompletedModel = new GalleryColorEffectModel();
        }

        return beforeCompletedModel;
    }

    public ArrayList<GalleryColorEffectModel> getGalleryColorEffectModelArrayList() {
        return colorModels;
    }

    public GalleryColorEffectModel getStartGalleryColorEffectModel() {
        return startModel;
    }

    /**
     * Re-initializes each model whose color type differs from the selected one, and leaves the
     * matching entry untouched; with a null selection, every non-null model is re-initialized.
     */
    public void resetOtherModels(GalleryColorEffectModel selectedModel) {
        for (GalleryColorEffectModel m : getGalleryColorEffectModelArrayList()) {
            if (m == null) {
                continue;
            }
            if (selectedModel == null ||
                    m.colorType != selectedModel.colorType) {
                m.init();
            }
        }
    }

    /**
     * Copies the selected power onto the entry with the same color type and re-initializes all the
     * others; for example, a selection with power 40 leaves its color at 40 and resets the rest. A
     * null selection resets every entry.
     */
    public void syncModelsWith(GalleryColorEffectModel selectedModel) {
        for (GalleryColorEffectModel m : getGalleryColorEffectModelArrayList()) {
            if (m == null) {
                continue;
            }
            if (selectedModel != null &&
                    m.colorType == selectedModel.colorType) {
                m.power = selectedModel.power;
            } else {
                m.init();
            }
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setBeforeComplatdGalleryColorEffectModel(GalleryColorEffectModel beforeComplatdEffectModel) {
        beforeCompletedModel = beforeComplatdEffectModel;
    }

    public void setListener(ColorEffectAdapter.OnColorClickListener listener) {
        adapter.setOnColorClickListener(listener);
    }

    /**
     * Expects a non-null model, because it is cloned and read straight away.
     */
    public void setStartGalleryColorEffectModel(GalleryColorEffectModel startColorEffectModel) {
        startModel = startColorEffectModel;
        // The pending model is a separate clone, so changing it leaves the start model intact for
        // a later reset.
        setBeforeComplatdGalleryColorEffectModel(startModel.clone());
        syncModelsWith(startModel);
    }
}
