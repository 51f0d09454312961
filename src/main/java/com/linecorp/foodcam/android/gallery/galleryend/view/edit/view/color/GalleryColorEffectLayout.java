/*
 * Hosts the color panel: shadow and highlight tabs, each showing a color list, plus an embedded
 * power panel. init binds the inflated view, opens the shadow tab and wires the power panel, the
 * done and close buttons and the tab clicks. Closing either closes a visible power panel or slides
 * the whole panel away and resets both lists to their start models through the listener. Log
 * strings for EditLogger events are built from the shadow and highlight models.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryColorEffectPowerLayout;
import com.linecorp.foodcam.android.utils.Throttle;

import unnamed.ColorEffectAdapter;
import unnamed.EditLogger;
import unnamed.ColorEffectBinding;
import unnamed.Strings;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

public class GalleryColorEffectLayout extends FrameLayout {
    /**
     * Set in init by data binding; every method below reads it, so none may run before
     * construction completes.
     */
    ColorEffectBinding binding;
    GalleryEffectUIModel effectUiModel;
    ColorEffectListener listener;

    /**
     * The list of the active tab; showList assigns it and init calls showList, so it is non-null
     * after construction.
     */
    GalleryBaseColorListLayout currentList;
    /**
     * True while the shadow tab is active; showList keeps it in step with currentList.
     */
    boolean shadowSelected;
    /**
     * One shared click callback, attached by showList to whichever list it makes current.
     */
    private ColorEffectAdapter.OnColorClickListener listCallback = new ColorEffectChangeListener(this);
    GalleryColorEffectPowerLayout.ColorEffectPowerListener powerCallback = new ColorEffectPowerListener(this);

    public GalleryColorEffectLayout(Context context) {
        super(context);
        // Inflates with a null parent; init then adds the view and binds it.
        init(inflate(getContext(), R.layout.gallery_color_effect_layout, null));
    }

    public GalleryColorEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(inflate(getContext(), R.layout.gallery_color_effect_layout, null));
    }

    /**
     * Adds keys only for edited models. For example, an edited shadow at power 30 with an unedited
     * highlight gives "CSHN:name,CSHS:30," with the color name lower-cased and a trailing comma.
     * Any exception, such as a null model or color type, yields an empty string.
     */
    String buildSelectedLogString(GalleryColorEffectModel shadowsModel, GalleryColorEffectModel highlightModel) {
        try {
            StringBuilder sb = new StringBuilder();
            if (shadowsModel.isEdited()) {
                sb.append(String.format("CSHN:%s", shadowsModel.colorType.toString().toLowerCase()));
                sb.append(",");
                sb.append(String.format("CSHS:%d", shadowsModel.power));
                sb.append(",");
            }
            if (highlightModel.isEdited()) {
                sb.append(String.format("CHN:%s", highlightModel.colorType.toString().toLowerCase()));
                sb.append(",");
                sb.append(String.format("CHS:%d", highlightModel.power));
            }

            return sb.toString();
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Single-model form using the keys CN and CS with no trailing comma; an unedited model, or an
     * exception, gives an empty string.
     */
    final String toLogString(GalleryColorEffectModel m) {
        try {
            StringBuilder sb = new StringBuilder();
            if (m.isEdited()) {
                sb.append(String.format("CN:%s", m.colorType.toString().toLowerCase()));
                sb.append(",");
                sb.append(String.format("CS:%d", m.power));
            }
            return sb.toString();
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Builds the lower-cased UI type name, then Sh for SHADOWS_COLOR or H for any other type, then
     * the label; for example, a shadows model with label Change ends in "ShChange". A null model
     * gives an empty string.
     */
    String buildEventName(GalleryColorEffectModel shadowsColorModel, String label) {
        if (shadowsColorModel == null) {
            return "";
        }
        String prefix = shadowsColorModel.galleryEffectType.galleryEffectUIType.toString().toLowerCase();
        if (shadowsColorModel.galleryEffectType == GalleryEffectType.SHADOWS_COLOR) {
            prefix = Strings.concat(prefix, "Sh");
        } else {
            prefix = Strings.concat(prefix, "H");
        }
        return Strings.concat(prefix, label);
    }

    /**
     * Inside a Throttle.of(500L) task: if the power panel is visible, only that panel closes.
     * Otherwise the whole panel slides down and, with a listener, each list re-initializes the
     * colors other than its start model and the listener resets that effect type to the start
     * model.
     */
    public void close() {
        Throttle.of(500L).post(() -> {
            if (binding.powerLayout.getVisibility() == View.VISIBLE) {
                binding.powerLayout.close();
                EditLogger.sendEvent("Edit", "adjustmentlist", "colorCancel");
            } else {
                ViewAnimationHelper.setVisibilityWithSlide(GalleryColorEffectLayout.this, GONE, true, SwipeDirection.TO_DOWN, null);

                if (listener != null) {
                    // Shadow is reset before highlight, and each list reset is followed by its
                    // listener call, so the manager ends up matching the lists.
                    binding.shadowList.resetOtherModels(binding.shadowList.getStartGalleryColorEffectModel());
                    listener.onEffectReset(binding.shadowList.getStartGalleryColorEffectModel(), binding.shadowList.getGalleryEffectType());

                    binding.highlightList.resetOtherModels(binding.highlightList.getStartGalleryColorEffectModel());
                    listener.onEffectReset(binding.highlightList.getStartGalleryColorEffectModel(), binding.highlightList.getGalleryEffectType());

                    // Clearing the pending models makes the next getter call create a fresh empty
                    // model.
                    binding.shadowList.setBeforeComplatdGalleryColorEffectModel(null);
                    binding.highlightList.setBeforeComplatdGalleryColorEffectModel(null);
                    if (shadowSelected) {
                        currentList.notifyDataSetChanged();
                    } else {
                        currentList.notifyDataSetChanged();
                    }
                }

                // The cancel event is sent whether or not a listener is set, just as in the power
                // panel branch.
                EditLogger.sendEvent("Edit", "adjustmentlist", "colorCancel");
            }
        });
    }

    /**
     * Expects a non-null UI model; its UI type's nameId is used for the title text.
     */
    public void setGalleryToolModel(GalleryEffectUIModel galleryEffectUIModel) {
        binding.titleText.setText(getContext().getString(galleryEffectUIModel.galleryEffectUIType.nameId));
        this.effectUiModel = galleryEffectUIModel;
    }

    public void setListener(ColorEffectListener listener) {
        this.listener = listener;
    }

    public void setStartGalleryHighlightColorEffectModel(GalleryColorEffectModel model) {
        // The base setter also stores a clone as the pending model and syncs the highlight list to
        // this color.
        binding.highlightList.setStartGalleryColorEffectModel(model);
    }

    public void setStartGalleryShadowColorEffectModel(GalleryColorEffectModel model) {
        // The base setter also stores a clone as the pending model and syncs the shadow list to
        // this color.
        binding.shadowList.setStartGalleryColorEffectModel(model);
    }

    /**
     * Hides both lists and dims both tabs to 0.3 alpha, then shows the chosen list and raises its
     * tab to full alpha, so exactly one list is visible. The click callback is attached to the new
     * current list on every call.
     */
    final void showList(boolean isShadows) {
        binding.shadowList.setVisibility(View.GONE);
        binding.highlightList.setVisibility(View.GONE);
        binding.shadowTab.setAlpha(0.3f);
        binding.highlightTab.setAlpha(0.3f);

        if (isShadows) {
            binding.shadowList.setVisibility(View.VISIBLE);
            binding.shadowTab.setAlpha(1f);
            currentList = binding.shadowList;
        } else {
            binding.highlightList.setVisibility(View.VISIBLE);
            currentList = binding.highlightList;
            binding.highlightTab.setAlpha(1f);
        }
        currentList.setListener(listCallback);
        currentList.notifyDataSetChanged();

        shadowSelected = isShadows;
    }

    /**
     * Refreshes the adapter of the active list.
     */
    void notifyCurrentListChanged() {
        if (shadowSelected) {
            currentList.notifyDataSetChanged();
        } else {
            currentList.notifyDataSetChanged();
        }
    }

    /**
     * Order matters: the binding must exist before showList, which reads it and assigns
     * currentList.
     */
    private void init(View view) {
        addView(view);

        binding = DataBindingUtil.bind(view);
        showList(true);

        binding.powerLayout.setListener(powerCallback);

        binding.doneButton.setOnClickListener(new ColorEffectDoneClickListener(this));
        binding.closeButton.setOnClickListener(new ColorEffectCloseClickListener(this));

        binding.shadowTab.setOnClickListener(new ShowClickListener(this));
        binding.highlightTab.setOnClickListener(new HideClickListener(this));
    }

    /**
     * Callbacks the host implements. Reset gets the list's start model, which may be null if none
     * was set, together with that list's effect type. Confirm gets the pending model, and preview
     * and edit get the model being changed.
     */
    public interface ColorEffectListener {
        public void onEffectReset(GalleryColorEffectModel startColorEffectModel, GalleryEffectType galleryEffectType);

        public void onEffectConfirmed(GalleryColorEffectModel galleryColorEffectModel);

        public void onEffectPreviewed(GalleryColorEffectModel galleryColorEffectModel);

        public void onEffectEdited(GalleryColorEffectModel galleryColorEffectModel);
    }
}
