/*
 * Wires the more-menu panel. The constructor finds the timer, blur and grid toggles, links the
 * settings entry and hides the panel; setController attaches the toggle handlers and subscribes to
 * model.moreLayerVisible, which from then on alone decides whether the panel shows. Each toggle
 * writes its setting (flash mode in the model, blur through the presenter, grid in
 * SettingPreferences), logs an EditLogger event and calls refresh, which re-reads all three into
 * the checked states. The toggles do nothing until setController has run, because their handlers
 * are attached only there.
 */
package com.linecorp.foodcam.android.camera.view;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;

import com.hxt.caizhuanxianji.R;

import unnamed.SettingPreferences;
import unnamed.CameraModel;
import unnamed.CameraPresenter;
import unnamed.Disposable2;
import unnamed.EditLogger;
import unnamed.FlashMode;
import unnamed.SchedulerProvider;

/**
 * The panel that drops below the top bar from its more button: the self-timer (off, 2, 5, 10 s),
 * the out-focus blur and the grid guide. Open while model.moreLayerVisible is true; a tap outside
 * the options closes it.
 */
public class CameraMoreMenuView {
    private final Activity owner;
    private final View rootView;
    private final CameraModel model;
    private CameraPresenter controller;
    private Disposable2 visibilitySubscription;

    private final CheckedTextView timerOff;
    private final CheckedTextView timer2;
    private final CheckedTextView timer5;
    private final CheckedTextView timer10;
    private final CheckedTextView blurButton;
    private final CheckedTextView gridButton;

    public CameraMoreMenuView(Activity owner, View rootView, CameraModel model) {
        this.owner = owner;
        this.rootView = rootView;
        this.model = model;
        timerOff = (CheckedTextView) rootView.findViewById(R.id.more_timer_off);
        timer2 = (CheckedTextView) rootView.findViewById(R.id.more_timer_2);
        timer5 = (CheckedTextView) rootView.findViewById(R.id.more_timer_5);
        timer10 = (CheckedTextView) rootView.findViewById(R.id.more_timer_10);
        blurButton = (CheckedTextView) rootView.findViewById(R.id.more_blur);
        gridButton = (CheckedTextView) rootView.findViewById(R.id.more_grid);
        rootView.findViewById(R.id.more_setting).setOnClickListener(v -> com.linecorp.foodcam.android.setting.SettingActivity.start(owner));
        // Starts hidden; after this only setVisible changes the panel's visibility.
        rootView.setVisibility(View.GONE);
    }

    public void setController(CameraPresenter controller) {
        this.controller = controller;
        timerOff.setOnClickListener(v -> selectTimer(FlashMode.OFF));
        timer2.setOnClickListener(v -> selectTimer(FlashMode.S_2));
        timer5.setOnClickListener(v -> selectTimer(FlashMode.S_5));
        timer10.setOnClickListener(v -> selectTimer(FlashMode.S_10));
        blurButton.setOnClickListener(v -> {
            controller.toggleBlurEffect();
            // Read after toggleBlurEffect, so the logged label is the new state: blurOn when the
            // effect type is not off.
            EditLogger.logEvent("Camera", "more", model.getBlurEffect().type.isOff() ? "blurOff" : "blurOn");
            refresh();
        });
        gridButton.setOnClickListener(v -> {
            // The grid flag is kept in SettingPreferences rather than the model: it is flipped and
            // stored, then the owner activity's guide view is shown or hidden directly.
            boolean on = !SettingPreferences.getInstance().isCameraGrid();
            SettingPreferences.getInstance().setCameraGrid(on);
            owner.findViewById(R.id.take_grid_guide_view).setVisibility(on ? View.VISIBLE : View.GONE);
            EditLogger.logEvent("Camera", "more", on ? "gridOn" : "gridOff");
            refresh();
        });
        // A tap on the panel's empty area closes it.
        rootView.setOnClickListener(v -> model.moreLayerVisible.onNext(false));
        // Without this, a repeated setController call would leave the old subscription also
        // driving setVisible.
        if (visibilitySubscription != null) {
            visibilitySubscription.dispose();
        }
        // distinctUntilChanged drops repeated values, so setVisible and its notifyMoreMenuToggled
        // run only on real changes; observeOn puts them on the main thread because they touch
        // views.
        visibilitySubscription = model.moreLayerVisible.distinctUntilChanged()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::setVisible);
        refresh();
    }

    private void selectTimer(FlashMode mode) {
        model.setFlashMode(mode);
        // Tells the UI controller's listeners that the mode changed before the panel's own checks
        // are refreshed.
        controller.getUiController().notifyFlashChanged();
        EditLogger.logEvent("Camera", "more", "timer" + mode.second);
        refresh();
    }

    private void setVisible(Boolean visible) {
        // A null value counts as hidden.
        boolean show = visible != null && visible;
        if (show) {
            // Refreshed before the panel becomes visible, so it never appears with stale checks.
            refresh();
        }
        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (controller != null) {
            controller.getUiController().notifyMoreMenuToggled(show);
        }
    }

    /** Checks the current timer, blur and grid state. */
    void refresh() {
        FlashMode timer = model.getFlashMode();
        timerOff.setChecked(timer == FlashMode.OFF);
        timer2.setChecked(timer == FlashMode.S_2);
        timer5.setChecked(timer == FlashMode.S_5);
        timer10.setChecked(timer == FlashMode.S_10);
        blurButton.setChecked(!model.getBlurEffect().type.isOff());
        gridButton.setChecked(SettingPreferences.getInstance().isCameraGrid());
    }

    /** Leaving the screen closes the panel. */
    public void onPause() {
        // Sends false only while the panel is open, so pausing with it closed emits nothing; the
        // panel then closes through setVisible.
        if (model.moreLayerVisible.getValue()) {
            model.moreLayerVisible.onNext(false);
        }
    }
}
