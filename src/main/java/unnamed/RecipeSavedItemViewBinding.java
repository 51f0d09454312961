/*
 * A data-binding class for the saved-recipe item layout that holds its four views and binds no
 * variables. Its only state is a dirty flag: invalidateAll raises it, executeBindings clears it,
 * and hasPendingBindings reports whether a rebind is still owed.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.hxt.caizhuanxianji.R;

/**
 * Saved-recipe item binding (main layout, left and right images, selection bar). Views are found by id under the root, which carries the tag "layout/gallery_recipe_saved_item_view_0".
 */
public class RecipeSavedItemViewBinding extends ContentLayoutBinding2 {
    private long dirtyFlags = -1L;

    public RecipeSavedItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, (RelativeLayout) root.findViewById(R.id.recipe_saved_main_layout), (ImageView) root.findViewById(R.id.recipe_saved_left_image), (ImageView) root.findViewById(R.id.recipe_saved_right_image), (RelativeLayout) root.findViewById(R.id.recipe_saved_bottom_layout));
        // The root's own tag is cleared before setRootTag registers this binding on it.
        root.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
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
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
