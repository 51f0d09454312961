/*
 * Data-binding class for a layout with a LinearLayout root. It maps the close image, confirm text,
 * recycler list and favorites layout into the base binding's fields. It has no bindable variables,
 * so its dirty flags only record that a rebind was requested. executeBindings clears those flags
 * without updating any view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;

public class FilterManagementBinding extends ContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
    // these ids take slots 1 to 4 and the array size is 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.filter_management_fragment_close_imageview, 1);
    sViewsWithIds.put(R.id.filter_management_fragment_confirm_view, 2);
    sViewsWithIds.put(R.id.filter_management_fragment_recyclerview, 3);
    sViewsWithIds.put(R.id.add_favorites_layout, 4);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public FilterManagementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root));
  }

  private FilterManagementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at its slot in sViewsWithIds; slot 4, the favorites
    // LinearLayout, is passed first.
    super(bindingComponent, root, 0, (LinearLayout) bindings[4], (ImageView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3] );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
    return ViewDataBinding.mapBindings(bindingComponent, root, 5,
      sIncludes, sViewsWithIds);
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets one dirty bit so that hasPendingBindings reports true until executeBindings clears
        // it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int npoverflow, Object localFieldId, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
