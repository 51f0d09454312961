/*
 * Binds the filter-list banner row. The constructor takes the current filter banner from
 * BannerStore, keeps its image URI and logs a "shown" event. update() fills in the title, loads
 * that image with rounded top corners and sets a tap handler. The tap handler logs a "tap" event
 * and opens the banner link, either through an ACTION_VIEW intent or in WebViewActivity. When the
 * context is an Activity, it then plays a slide-up transition.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListBannerItem;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.webview.WebViewActivity;

import unnamed.Banner;
import unnamed.BannerStore;
import unnamed.EditLogger;
import unnamed.GlideApp;
import unnamed.FilterListBaseViewHolder;
import unnamed.RecipeItemBinding2;
import unnamed.DensityUtil;
import unnamed.ImageRequestOptions;

public class FilterListBannerViewHolder extends FilterListBaseViewHolder<FilterListBannerItem> {
    private RecipeItemBinding2 filterListInfoViewBinding;

    /**
     * Comes from the store's banner at construction, not from the item passed to update(). It
     * stays null when the store has no banner.
     */
    private Uri filterImageUri;
    private Context context;

    public FilterListBannerViewHolder(View itemView, Context context) {
        super(itemView);
        filterListInfoViewBinding = DataBindingUtil.bind(itemView);
        this.context = context;

        Banner banner = BannerStore.getInstance().getFilterBanner();
        if (banner != null) {
            filterImageUri = Uri.parse(banner.getImageUrl());
            // Sent once when the holder is created, so rebinding the same holder logs no further
            // impression.
            EditLogger.sendEvent("Camera", "filterBanner", "shown", "" + banner.getId());
        }
    }

    @Override
    public void update(FilterListBannerItem item) {
        final Banner banner = item.getBanner();
        // An empty text leaves the title view unchanged.
        if (StringUtils.isNotEmpty(banner.getText())) {
            filterListInfoViewBinding.titleText.setText(banner.getText());
        }

        // The corner radius is 2dp converted to pixels, and only the top edge is rounded.
        GlideApp.withContext(FoodApplication.getContext()).loadUri(filterImageUri)
                .applyOptions(new ImageRequestOptions()
                        .withTransformation(new RoundedCornersTransformation(DensityUtil.dpToPx(2.0f), 0, RoundedCornersTransformation.CornerType.TOP)))
                .intoView(filterListInfoViewBinding.imageView);

        filterListInfoViewBinding.containerLayout.setOnClickListener((View v) -> {
            EditLogger.sendEvent("Camera", "filterBanner", "tap", "" + item.getBanner().getId());
            final String link = banner.getLinkUrl();
            // An empty link makes the tap do nothing beyond the log event.
            if (StringUtils.isEmpty(link))
                return;

            // external links open in another app, the rest in the in-app web view
            if (banner.isExternalLink()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the link, returning here also skips the transition
                    // below.
                    return;
                }

            } else {
                context.startActivity(WebViewActivity.createIntentWithTitle(context,
                        link, banner.getTitle()));

                // Only in-app links clear the item's new flag; external links leave it set.
                item.getFoodFilterModel().newMark = false;
            }

            // The transition needs an Activity, so with any other context it is skipped.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(
                        R.anim.activity_enter_from_bottom, R.anim.fade_out);
            }
        });
    }
}
