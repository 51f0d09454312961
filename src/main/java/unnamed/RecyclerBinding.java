package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerBinding extends ViewDataBinding {
    /**
     * @param bindingComponent The bindingComponent to use with the binding adapters.
     * @param rootView         The view root to bind.
     * @param localFieldCount  The root layout data binding annotation size.
     */
    protected RecyclerBinding(Object bindingComponent, View rootView, int localFieldCount, RecyclerView recyclerView) {
        // localFieldCount is passed unchanged to ViewDataBinding.
        super((android.databinding.DataBindingComponent) bindingComponent, rootView, localFieldCount);
        this.recyclerView = recyclerView;
    }


    /**
     * Assigned once from the constructor argument, so callers must pass a non-null view to keep
     * this contract.
     */
    @NonNull
    public final RecyclerView recyclerView;

}
