/*
 * Receives a bitmap load for one gallery item holder and updates its two image views. Success
 * shows the bitmap in both; failure clears the right one, gives it the box background and hides
 * the left one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts a saved recipe's thumbnail into its item: the picture on the right, the recipe's left half
 * shown too; on failure the empty-box placeholder.
 */
class BitmapLoadTarget extends SimpleTarget<Bitmap> {
    final GalleryItemViewHolder holder;

    BitmapLoadTarget(GalleryItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Clears any placeholder background a previous failure set, so it does not show behind the
        // picture.
        holder.binding.rightImage.setBackgroundResource(0);
        holder.binding.rightImage.setImageBitmap(resource);
        // Visibility is restored here because a failed load leaves the left image gone.
        holder.binding.leftImage.setVisibility(View.VISIBLE);
        holder.binding.leftImage.setImageBitmap(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        holder.binding.rightImage.setImageBitmap(null);
        holder.binding.rightImage.setBackgroundResource(com.hxt.caizhuanxianji.R.drawable.edit_my_box);
        holder.binding.leftImage.setVisibility(View.GONE);
    }
}
