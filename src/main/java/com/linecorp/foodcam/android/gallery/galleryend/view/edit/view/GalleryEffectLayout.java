/*
 * Hosts the photo-edit adjustment tools: a horizontal list of effect entries and four tool panels
 * (bottom power bar, center power, blur, color) bound from one inflated layout. A list click
 * reaches showEffect through the adapter handler, which opens the matching panel with the saved
 * model from the GalleryEffectModelManager or a fresh default, then calls the listener with true.
 * When a panel closes, onDetailLayoutClosed recomputes the list's edited marks from the manager
 * and calls the listener with false. Call setGalleryEffectModelManager and setup before any list
 * click, because showEffect and updateEditedFlags read the manager and the adapter.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager.GalleryEffectModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.factory.GalleryEffectUIModelFactory;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryColorEffectLayout;

import java.util.List;

import unnamed.EditLogger;
import unnamed.GalleryEffectAdapter;
import unnamed.GalleryEffectsBinding;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

/**
 * Each panel listener field holds a handler built with this layout, so panel events come back here
 * through package-private members such as listener, currentUIModel and the static
 * notifyModelChanged.
 */
public class GalleryEffectLayout extends FrameLayout {
    public interface GalleryEffectListener {
        void onModelManagerChanged(GalleryEffectModelManager manager);

        void onEffectApplied(boolean isToolModelCancel, GalleryEffectUIModel currentUIModel);

        void onModelManagerSaved(GalleryEffectModelManager manager);
    }

    private GalleryEffectsBinding binding;

    GalleryEffectListener listener;
    GalleryEffectModelManager galleryEffectModelManager;
    private GalleryEffectAdapter adapter;

    private GalleryEffectAdapter.OnEffectClickListener adapterListener = new EffectUiModelHandler(this);

    private GalleryPowerEffectLayout.GalleryPowerListener powerListener = new PowerEffectListener(this);

    private GalleryCenterPowerEffectLayout.CenterPowerEffectListener centerPowerListener = new CenterPowerEffectHandler(this);

    private GalleryColorEffectLayout.ColorEffectListener colorListener = new ColorEffectEventHandler(this);

    private GalleryBlurEffectLayout.BlurEffectListener blurListener = new BlurEffectHandler(this);

    /**
     * The layout is inflated without a parent and passed through the overridden addView, which
     * creates the binding; every later method depends on that binding existing.
     */
    public GalleryEffectLayout(Context context) {
        super(context);
        View view = inflate(getContext(), R.layout.gallery_effect_layout, null);
        addView(view);
    }

    /**
     * Static so the handler classes can report a change with isToolModelCancel false, which sets
     * it apart from the true sent when a panel opens.
     */
    static void notifyModelChanged(GalleryEffectLayout layout) {
        GalleryEffectListener listener = layout.listener;
        if (listener != null) {
            listener.onEffectApplied(false, layout.currentUIModel);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);

        // Binds whichever child is added through this overload, so a later addView(View) call
        // would replace the binding with one for that child.
        binding = DataBindingUtil.bind(child);
    }

    GalleryEffectUIModel currentUIModel;

    final void showEffect(GalleryEffectUIModel uiModel) {
        EditLogger.d("Edit", "adjustmentlist", uiModel.galleryEffectUIType.toString().toLowerCase());

        // Stored before the panels are filled, so handlers that run while a panel is open can read
        // the tool being edited.
        currentUIModel = uiModel;

        // Effect UI types are dispatched by their position in GalleryEffectUIType
        switch (uiModel.galleryEffectUIType.ordinal()) {
            case 2:
            case 5:
            case 9:
            case 11: {
                // The same lookup pattern is used in every branch: use the manager's saved model
                // for this type when there is one, otherwise a new default model, so the panel
                // starts from the earlier edit. For example, opening a tool for the first time
                // finds null and gets new GalleryPowerEffectModel(toEffectType(type)).
                binding.powerEffectLayout.showSeekBar();

                GalleryPowerEffectModel model = (GalleryPowerEffectModel)
                        galleryEffectModelManager.find(uiModel.galleryEffectUIType);

                model = (model == null) ? new GalleryPowerEffectModel(toEffectType(uiModel.galleryEffectUIType)) : model;

                binding.powerEffectLayout.setGalleryPowerEffectModel(model,
                        getContext().getString(uiModel.galleryEffectUIType.nameId));
                break;
            }
            case 10: {
                binding.blurEffectLayout.show();

                // Blur and the two color models are looked up by fixed GalleryEffectType values,
                // not by the UI type, because one panel edits them.
                GalleryBlurEffectModel model = (GalleryBlurEffectModel)
                        galleryEffectModelManager.find(GalleryEffectType.BLUR);

                model = (model == null) ? new GalleryBlurEffectModel() : model;

                binding.blurEffectLayout.setCurrentGalleryBlurEffectModel(model);
                break;
            }
            case 12: {
                ViewAnimationHelper.setVisibilityWithSlide(binding.colorEffectLayout, View.VISIBLE, true, SwipeDirection.TO_UP, null);

                // The color panel gets two models, shadows and highlights, and each falls back to
                // a fresh default on its own.
                binding.colorEffectLayout.setGalleryToolModel(uiModel);

                GalleryColorEffectModel shadowModel = (GalleryColorEffectModel)
                        galleryEffectModelManager.find(GalleryEffectType.SHADOWS_COLOR);

                shadowModel = (shadowModel == null) ? new GalleryColorEffectModel() : shadowModel;

                binding.colorEffectLayout.setStartGalleryShadowColorEffectModel(shadowModel);

                GalleryColorEffectModel highLightModel = (GalleryColorEffectModel)
                        galleryEffectModelManager.find(GalleryEffectType.HIGHLIGHT_COLOR);

                highLightModel = (highLightModel == null) ? new GalleryColorEffectModel() : highLightModel;

                binding.colorEffectLayout.setStartGalleryHighlightColorEffectModel(highLightModel);
                break;
            }
            default: {
                binding.centerPowerEffectLayout.show();

                GalleryPowerEffectModel model = (GalleryPowerEffectModel)
                        galleryEffectModelManager.find(uiModel.galleryEffectUIType);

                model = (model == null) ? new GalleryPowerEffectModel(toEffectType(uiModel.galleryEffectUIType)) : model;

                binding.centerPowerEffectLayout.setGalleryPowerEffectModel(model,
                        getContext().getString(uiModel.galleryEffectUIType.nameId));
                break;
            }
        }

        // Sent after the panel is filled, with true, which marks a tool being opened and not a
        // finished change.
        if (listener != null) {
            listener.onEffectApplied(true, currentUIModel);
        }
    }

    /**
     * Panels are checked in a fixed order and only the first visible one is closed, so one back
     * press closes one panel. It returns false when no panel is open, which leaves the caller to
     * handle the key.
     */
    public boolean onBackPressed() {
        if (binding.powerEffectLayout.getVisibility() == VISIBLE) {
            binding.powerEffectLayout.close();
            return true;
        } else if (binding.blurEffectLayout.getVisibility() == VISIBLE) {
            binding.blurEffectLayout.close();
            return true;
        } else if (binding.colorEffectLayout.getVisibility() == VISIBLE) {
            binding.colorEffectLayout.close();
            return true;
        } else if (binding.centerPowerEffectLayout.getVisibility() == VISIBLE) {
            binding.centerPowerEffectLayout.close();
            return true;
        }

        return false;
    }

    /** Logs the tool just changed and its value. */
    void sendUiLoggerV3() {
        // Nothing is logged until setup or showEffect has set currentUIModel.
        if (currentUIModel == null) {
            return;
        }
        EditLogger.d("Edit", "adjustmentlist", currentUIModel.galleryEffectUIType.toString().toLowerCase());
    }

    /** A tool panel closed: the list shows the edited marks again and the listener is told. */
    void onDetailLayoutClosed() {
        // The edited marks are rebuilt before the listener hears of the change, so the list and
        // the receiver see the same manager state.
        updateEditedFlags();
        notifyModelChanged(this);
    }

    public void updateEditedFlags() {
        // Each entry is reset and then set again from scratch. It is marked edited when any
        // manager entry of the same type reports isEdited, so an effect that was reverted loses
        // its mark. Null entries are skipped. The cost is entries times manager size.
        List<GalleryEffectUIModel> effects = adapter.getEffects();

        for (GalleryEffectUIModel uiModel : effects) {
            if (uiModel == null) continue;

            uiModel.edited = false;

            for (int i = 0; i < galleryEffectModelManager.size(); i++) {
                GalleryBaseEffectModel item = galleryEffectModelManager.get(i);

                if (item != null && item.isEdited() && item.galleryEffectType.isSame(uiModel.galleryEffectUIType)) {
                    uiModel.edited = true;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The manager is shared with the caller and is not copied, so edits made through the panels
     * are visible to whoever passed it in.
     */
    public void setGalleryEffectModelManager(GalleryEffectModelManager manager) {
        this.galleryEffectModelManager = manager;
    }

    public void setup(GalleryEffectListener listener) {
        this.listener = listener;

        // The entries come from GalleryEffectUIModelFactory.make() once, so later flag updates
        // change these same objects in place.
        adapter = new GalleryEffectAdapter(GalleryEffectUIModelFactory.make(), adapterListener);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        binding.powerEffectLayout.setListener(powerListener);
        binding.centerPowerEffectLayout.setGalleryEndToolLayoutInterface(centerPowerListener);
        binding.colorEffectLayout.setListener(colorListener);
        binding.blurEffectLayout.setListener(blurListener);

        // A blank UI model gives notifyModelChanged and sendUiLoggerV3 a non-null value before any
        // tool is opened.
        currentUIModel = new GalleryEffectUIModel();
    }

    /**
     * Returns the first GalleryEffectType, in declaration order, whose isSame matches, and NONE
     * when no type matches.
     */
    private GalleryEffectType toEffectType(GalleryEffectUIType uiType) {
        GalleryEffectType[] types = GalleryEffectType.values();

        for (GalleryEffectType type : types) {
            if (type.isSame(uiType)) {
                return type;
            }
        }

        return GalleryEffectType.NONE;
    }

    public GalleryEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.gallery_effect_layout, null);
        addView(view);
    }
}
