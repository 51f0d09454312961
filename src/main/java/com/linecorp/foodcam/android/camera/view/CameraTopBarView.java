/*
 * Drives the top bar's five buttons from the shared CameraModel and the CameraPresenter.
 * setController registers a CameraEventAdapter on the UI controller, attaches the click handlers
 * and runs the first layout, timer-icon and button updates. The update methods are static and take
 * the view as argument, so any code holding the view, such as the adapter it was given, can rerun
 * any one of them. Setting buttons advance to the next enum value and are ignored while isBusy;
 * the switch button has its own, narrower guard. Flash and switch stay invisible until
 * updateButtons finds that the presenter supports them.
 */
package com.linecorp.foodcam.android.camera.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.hxt.caizhuanxianji.R;

import unnamed.AspectRatio2;
import unnamed.CameraModel;
import unnamed.CameraPresenter;
import unnamed.EditLogger;
import unnamed.FlashMode;
import unnamed.TorchMode;

/**
 * The row of buttons above the preview: flash (torch), self-timer, aspect ratio, more menu and
 * camera switch. Its state follows the camera screen's events through CameraEventAdapter.
 */
public class CameraTopBarView {
    private static final int BACKGROUND_OPAQUE = 0xFF000000;
    private static final int BACKGROUND_TRANSPARENT = 0x00000000;
    /**
     * ARGB colours; this one is the opaque yellow that updateBackground picks for the top-view
     * state.
     */
    private static final int BACKGROUND_TOP_VIEW = 0xFFFFD200;

    private final Activity owner;
    private final View rootView;
    final CameraModel model;
    CameraPresenter controller;

    final ImageView flashButton;
    final ImageView timerButton;
    final ImageView aspectRatioButton;
    final ImageView moreButton;
    final ImageView switchButton;

    public CameraTopBarView(Activity owner, View rootView, CameraModel model) {
        this.owner = owner;
        this.rootView = rootView;
        this.model = model;
        flashButton = (ImageView) rootView.findViewById(R.id.top_btn_flash);
        timerButton = (ImageView) rootView.findViewById(R.id.top_btn_timer);
        aspectRatioButton = (ImageView) rootView.findViewById(R.id.top_btn_aspect_ratio);
        moreButton = (ImageView) rootView.findViewById(R.id.top_btn_more);
        switchButton = (ImageView) rootView.findViewById(R.id.top_btn_switch);
        // Until the presenter is attached only the layout is shown.
        flashButton.setVisibility(View.INVISIBLE);
        switchButton.setVisibility(View.INVISIBLE);
    }

    public void setController(CameraPresenter controller) {
        this.controller = controller;
        // Registered before the first updates run, so events from here on keep the bar current.
        controller.getUiController().addListener(new CameraEventAdapter(this));

        flashButton.setOnClickListener(v -> {
            if (isBusy()) {
                return;
            }
            controller.toggleFlash();
            // Logged after toggleFlash, so the label gives the new TorchMode as read through
            // getTimerMode.
            EditLogger.logEvent("Camera", "top", model.getTimerMode() == TorchMode.OFF ? "flashOff" : "flashOn");
        });
        timerButton.setOnClickListener(v -> {
            if (isBusy()) {
                return;
            }
            FlashMode[] modes = FlashMode.values();
            // Advances in declaration order and wraps: with four values, ordinal 3 gives (3 + 1) %
            // 4 = 0, the first value.
            FlashMode next = modes[(model.getFlashMode().ordinal() + 1) % modes.length];
            model.setFlashMode(next);
            // The icon is not changed in this handler; updateTimerButton is the only shown code
            // that sets it from the model.
            controller.getUiController().notifyFlashChanged();
            EditLogger.logEvent("Camera", "top", "timer" + next.second);
        });
        aspectRatioButton.setOnClickListener(v -> {
            if (isBusy()) {
                return;
            }
            AspectRatio2[] ratios = AspectRatio2.values();
            // The ratio cycles the same way, but is applied through controller.selectGridType
            // instead of being written into the model here.
            AspectRatio2 next = ratios[(model.getGridType().ordinal() + 1) % ratios.length];
            controller.selectGridType(next);
            EditLogger.logEvent("Camera", "top", "ratio" + next.width + "x" + next.height);
        });
        moreButton.setOnClickListener(v -> {
            if (isBusy()) {
                return;
            }
            // Flips the shared flag; CameraMoreMenuView shows or hides itself by observing it.
            model.moreLayerVisible.onNext(!model.moreLayerVisible.getValue());
        });
        switchButton.setOnClickListener(v -> {
            // Checks only countdownValue and soundEnabled, not gridVisible, so switching stays
            // possible in the state where updateButtons hides the other setting buttons.
            if (model.countdownValue > 0 || model.soundEnabled) {
                return;
            }
            controller.switchCamera(true);
        });
        // The first sync from the model; later changes arrive through the listener registered
        // above.
        updateLayout(this);
        updateTimerButton(this);
        updateButtons(this);
    }

    /** A recording, a countdown or a capture in flight blocks the settings. */
    boolean isBusy() {
        return model.gridVisible || model.countdownValue > 0 || model.soundEnabled;
    }

    /** The bar lies over the preview for 9:16, above it otherwise. */
    static void updateLayout(CameraTopBarView view) {
        // Only the ratio icon and the background depend on the ratio here.
        view.aspectRatioButton.setImageResource(aspectRatioIcon(view.model.getGridType()));
        view.updateBackground();
    }

    static int aspectRatioIcon(AspectRatio2 ratio) {
        switch (ratio) {
            case ONE_TO_ONE:
                return R.drawable.top_btn_ratio_1_1;
            case NINE_TO_SIXTEEN:
                return R.drawable.top_btn_ratio_9_16;
            default:
                // Any ratio other than the two named ones gets the 3:4 icon.
                return R.drawable.top_btn_ratio_3_4;
        }
    }

    /** Shown only when the open camera has a torch; the icon follows the flash mode. */
    static void updateFlashButton(CameraTopBarView view) {
        // With no presenter yet the button stays hidden; INVISIBLE rather than GONE keeps its slot
        // in the row.
        boolean hasTorch = view.controller != null && view.controller.hasTorch();
        view.flashButton.setVisibility(hasTorch ? View.VISIBLE : View.INVISIBLE);
        view.flashButton.setImageResource(view.model.getTimerMode() == TorchMode.OFF
                ? R.drawable.take_more_torch_off : R.drawable.take_more_torch_on);
    }

    static void updateSwitchButton(CameraTopBarView view) {
        boolean canSwitch = view.controller != null && view.controller.canSwitchCamera();
        view.switchButton.setVisibility(canSwitch ? View.VISIBLE : View.INVISIBLE);
    }

    static void updateMoreButton(CameraTopBarView view) {
        // The selected look follows the shared flag, whichever side changed it.
        view.moreButton.setSelected(view.model.moreLayerVisible.getValue());
    }

    /** While recording only the switch button stays; otherwise all buttons show. */
    static void updateButtons(CameraTopBarView view) {
        boolean recording = view.model.gridVisible;
        // GONE frees the space of the hidden buttons; flash and switch are handled separately
        // below.
        int visibility = recording ? View.GONE : View.VISIBLE;
        view.aspectRatioButton.setVisibility(visibility);
        view.moreButton.setVisibility(visibility);
        view.timerButton.setVisibility(visibility);
        // Disabled in every busy state, including a countdown or soundEnabled, where they stay
        // visible.
        boolean enabled = !view.isBusy();
        view.aspectRatioButton.setEnabled(enabled);
        view.moreButton.setEnabled(enabled);
        view.timerButton.setEnabled(enabled);
        view.flashButton.setEnabled(enabled);
        updateFlashButton(view);
        updateSwitchButton(view);
    }

    static void updateTimerButton(CameraTopBarView view) {
        view.timerButton.setImageResource(view.model.getFlashMode().resourceId);
    }

    /** Yellow in top-view mode, see-through over a 9:16 preview, black otherwise. */
    void updateBackground() {
        int color;
        // Top-view yellow takes priority over the 9:16 rule, but only with the back camera; with
        // no controller the check falls through to the ratio.
        if (model.isDeviceGroundParallel() && controller != null && !controller.isFrontCamera()) {
            color = BACKGROUND_TOP_VIEW;
        } else if (model.getGridType() == AspectRatio2.NINE_TO_SIXTEEN) {
            color = BACKGROUND_TRANSPARENT;
        } else {
            color = BACKGROUND_OPAQUE;
        }
        rootView.setBackgroundColor(color);
    }
}
