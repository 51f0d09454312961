/*
 * Handles a save tap. It logs the tap and records one analytics event for a changed filter and
 * another for a changed effect. It then passes the top bar's latest recipe to the edit
 * controller's save, so the controller must already be bound.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import unnamed.AnalyticsEvents;
import unnamed.EditLogger;
import unnamed.Action;

class SaveClickAction implements Action {
    final PhotoEndTopBar topBar;

    SaveClickAction(PhotoEndTopBar photoEndTopBar) {
        this.topBar = photoEndTopBar;
    }

    @Override
    public void call() {
        EditLogger.d("Edit", "top", "saveBtn");
        if (this.topBar.model.isFilterChanged()) {
            AnalyticsEvents.FLAVOR.logEvent(AnalyticsEvents.editFilterEvent);
        }
        // The two checks are independent, so a save that changed both filter and effect logs two
        // events.
        if (this.topBar.model.isEffectChanged()) {
            AnalyticsEvents.FLAVOR.logEvent(AnalyticsEvents.editEffectEvent);
        }
        this.topBar.controller.getEditController().save(this.topBar.currentGalleryRecipeModel);
    }
}
