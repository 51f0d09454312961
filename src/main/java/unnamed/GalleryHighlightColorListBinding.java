package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binding of the highlight colour list (gallery_highlight_color_list_layout): one RecyclerView.
 */
public abstract class GalleryHighlightColorListBinding extends RecyclerBinding {

    protected GalleryHighlightColorListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount, recyclerView);
    }
}
