package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the filter strip and the filter-management list: binds one item of its kind.
 */
public abstract class FilterListBaseViewHolder<T extends TypedListItem> extends RecyclerView.ViewHolder {

    public FilterListBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void update(T item) {
    }

    /** Binds with the row's position (the gallery's recipe and effect strips); same as update(item). */
    @SuppressWarnings("unchecked")
    public void update(Object item, int position) {
        update((T) item);
    }
}
