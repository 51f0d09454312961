/*
 * Binds one RecipeItem into a horizontal list row. It sets the row's left margin, loads the media
 * bitmap or shows an empty-box placeholder, shows the bottom bar for the selected item, and plays
 * a one-time scale-in animation. The click listener, bitmap target and animation listener are
 * helper objects that each receive this holder.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.utils.StringUtils;

public class GalleryItemViewHolder extends FilterListBaseViewHolder {
    ContentLayoutBinding2 binding;
    int position;

    public GalleryItemViewHolder(View itemView, SavedRecipeAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        // Stays -1 until update supplies the row's real position.
        position = -1;
        binding = DataBindingUtil.bind(itemView);
        binding.mainLayout.setOnClickListener(new RecipeItemClickListener(this, onItemClickListener));
    }

    @Override
    public void update(Object obj, int position) {
        RecipeItem item = (RecipeItem) obj;
        this.position = position;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                binding.mainLayout
                        .getLayoutParams();
        // The first row sits flush with the list start; every later row gets the dimension
        // resource as spacing.
        if (this.position == 0) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = (int) this.itemView.getResources()
                    .getDimension(R.dimen.gallery_recipe_item_view_margin_left)
            ;
        }

        // The params are set again so the changed margin takes effect.
        binding.mainLayout.setLayoutParams(params);

        if (StringUtils.isEmpty(item.getMedia().path)) {
            // Clearing the bitmap keeps a recycled row from showing a previous item's image.
            binding.rightImage.setImageBitmap( null );
            binding.rightImage.setBackgroundResource(R.drawable.edit_my_box);
            binding.leftImage.setVisibility(View.GONE);
        } else {
            GlideApp.with(this.itemView.getContext()).asBitmap()
                    .load(item.getMedia().path).into(new BitmapLoadTarget(this));
        }
        if (item.isSelected()) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }
        if (item.needsAnimation()) {
            // The flag is cleared first, so the animation plays once per item and not on every
            // rebind.
            item.setNeedsAnimation(false);
            // Scales from 80% to full size around the view's centre (pivots 0.5, 0.5) over 100 ms.
            final Animation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(100);
            animation.setAnimationListener(new ItemAnimationListener(this));
            animation.setInterpolator(new LinearInterpolator());
            binding.mainLayout.startAnimation(animation);
        }

    }
}
