/*
 * Same shape as the add-item binding: image, label and a RelativeLayout root, with no variables
 * and no observed fields. Executing the bindings therefore has nothing to set and only marks the
 * binding clean.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hxt.caizhuanxianji.R;

/**
 * Recipe detail item binding (icon and name of one effect of a recipe). Views are found by id under the root, which carries the tag "layout/gallery_recipe_detail_effect_item_view_0".
 */
public class RecipeDetailEffectItemBinding extends ListItemBinding {
    /**
     * Starts as -1, every bit set, meaning bindings are pending until the first pass.
     */
    private long dirtyFlags = -1L;

    public RecipeDetailEffectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.imageview), (RelativeLayout) root, (TextView) root.findViewById(R.id.textview));
        root.setTag(null);
        // setRootTag registers this binding on the root, after its old tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }
}
