/*
 * Runs after an animation on the gallery filter layout ends, asking that layout to scroll to a
 * filter. The layout, visibility flag and filter model are all fixed when the listener is built.
 * Only the end callback is overridden.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.animation.Animation;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import unnamed.AnimationListenerAdapter;

class FilterAnimationEndListener extends AnimationListenerAdapter {

    final GalleryFilterEffectLayout layout;
    final boolean visible;
    final FoodFilterListModel filterModel;

    FilterAnimationEndListener(GalleryFilterEffectLayout layout,
                               boolean visible,
                               FoodFilterListModel filterModel) {
        this.layout = layout;
        this.visible = visible;
        this.filterModel = filterModel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The scroll starts only once the animation has finished. It uses the values captured at
        // construction, not values read at the moment the animation ends.
        layout.scrollToFilter(visible, filterModel);
    }
}
