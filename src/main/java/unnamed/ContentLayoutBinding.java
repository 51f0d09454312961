/*
 * Abstract data-binding class that exposes seven views of a layout as public final fields. Its
 * constructor passes the binding component, root view and local field count to ViewDataBinding,
 * then stores the views. Generated or subclass code supplies the views, and screens read them
 * through the fields.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ContentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RecyclerView gridView;
    @NonNull
    public final LinearLayout bottomBar;

    protected ContentLayoutBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout imageLayout, RelativeLayout filterLayout, LinearLayout bottomPanelLayout, TextView txRecordTime, RelativeLayout bottomPanel, RelativeLayout previewLayout, RecyclerView filterListView, RecyclerView filterGridView, LinearLayout filterButtonLayout) {
        // The component arrives as Object and is cast here. A non-null value of another type
        // throws ClassCastException.
        super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
        // The fields are filled by position: filterLayout, bottomPanelLayout, bottomPanel,
        // previewLayout, filterListView, filterGridView and filterButtonLayout go to header,
        // footer, content, empty, list, grid and bottomBar. imageLayout and txRecordTime are not
        // assigned to fields.
        this.headerLayout = filterLayout;
        this.footerLayout = bottomPanelLayout;
        this.contentLayout = bottomPanel;
        this.emptyLayout = previewLayout;
        this.listView = filterListView;
        this.gridView = filterGridView;
        this.bottomBar = filterButtonLayout;
    }
}
