/*
 * Fills a share panel with one icon per installed app that accepts an ACTION_SEND of images or
 * videos, laid out in rows of equal-width cells. The constructor works out the column count from
 * the screen width and queries the package manager. It adds a thin divider when any app answers
 * and skips the packages of every SharePlatform entry and of the app's own variants. Rows are
 * filled left to right, and a partial last row is padded with blank cells. Each icon gets a
 * ResolveInfoClickListener holding this layout and its ResolveInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareTargetsLayout {
    final Activity owner;
    private final int rowSideMargin;
    private final int columnCount;
    private       LinearLayout iconLayout;
    boolean isVideo;
    Uri shareUri;

    public ShareTargetsLayout(Activity owner, View view, Uri shareUri, boolean isVideo) {
        this.owner = owner;
        this.iconLayout = (LinearLayout) view.findViewById(R.id.photoend_share_icon_layout);
        int sideMarginMin = (int) ActivityChecks.getDimension(R.dimen.photoend_share_row_side_margin_min);
        int itemSize = (int) ActivityChecks.getDimension(R.dimen.photoend_share_sub_item_size);
        // Columns = floor((screenWidth - minimum margin) / itemSize), at least 3; with width 1080,
        // margin 40 and item 200 that is floor(5.2) = 5, and the side margin below is (1080 -
        // 1000) / 2 = 40. With width 600 the formula gives 2, raised to 3, and the margin becomes
        // 0.
        this.columnCount = Math.max((int) Math.floor((double) (LayoutUtil.screenWidth() - sideMarginMin) / (double) itemSize), 3);
        this.rowSideMargin = (LayoutUtil.screenWidth() - itemSize * this.columnCount) / 2;
        this.isVideo = isVideo;
        Intent intent = new Intent("android.intent.action.SEND");
        if (this.isVideo) {
            intent.setType("video/*");
        } else {
            intent.setType("image/*");
        }

        LinearLayout rowLayout = this.createRowLayout();
        List resolveInfos = this.owner.getPackageManager().queryIntentActivities(intent, 0);
        // The divider is added whenever any app answers, even if every answering app is later
        // excluded.
        if (resolveInfos.size() != 0) {
            View divider = new View(this.owner);
            // Uses colour 0 when no application context is available.
            divider.setBackgroundColor(FoodApplication.getContext() == null ? 0 : FoodApplication.getContext().getResources().getColor(R.color.line_e5e6e9));
            this.iconLayout.addView(divider);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
            // The divider is half a dp high, rounded up to a whole pixel, for example 3 px per dp
            // gives 2 px.
            layoutParams.height = (int) Math.ceil((double) ActivityChecks.getDimension(R.dimen.unit_dp) / 2.0D);
            layoutParams.bottomMargin = (int) ActivityChecks.getDimension(R.dimen.photoend_share_row_margin_top);
        }

        // Packages that are left out of the generic share list
        ArrayList excludedPackages = new ArrayList();
        SharePlatform[] platforms = SharePlatform.values();
        int platformCount = platforms.length;

        for (int i = 0; i < platformCount; ++i) {
            SharePlatform platform = platforms[i];
            excludedPackages.add(platform.shareType.packageName);
        }

        // The app's own packages, release and beta, are excluded as well.
        excludedPackages.add("com.linecorp.foodcam.android.beta");
        excludedPackages.add("com.linecorp.foodcam.android");
        excludedPackages.add("com.linecorp.foodcamcn.android.beta");
        excludedPackages.add("com.linecorp.foodcamcn.android");
        Iterator iterator = resolveInfos.iterator();
        int columnIndex = 0;

        // The inner do-while skips excluded packages; the only exit is the return once the
        // iterator is exhausted.
        while (true) {
            while (true) {
                ResolveInfo resolveInfo;
                String packageName;
                do {
                    if (!iterator.hasNext()) {
                        // A partial row is padded with blank weighted cells so its items keep the
                        // width of a full row; for example, 7 apps in 5 columns leave a second row
                        // of 2 icons and 3 blanks.
                        if (columnIndex != 0) {
                            while (columnIndex < this.columnCount) {
                                rowLayout.addView(this.createEtcItemView());
                                ++columnIndex;
                            }
                            this.iconLayout.addView(rowLayout);
                        }

                        LinearLayout iconLayout = this.iconLayout;
                        // Gives the last row 6 dp of bottom padding and reapplies the side margin.
                        View lastRow = iconLayout.getChildAt(iconLayout.getChildCount() - 1);
                        int sideMargin = this.rowSideMargin;
                        lastRow.setPadding(sideMargin, 0, sideMargin, (int) ActivityChecks.dpToPx(6.0F));
                        // shareUri is assigned only after all rows and click listeners have been
                        // built.
                        this.shareUri = shareUri;
                        return;
                    }

                    resolveInfo = (ResolveInfo) iterator.next();
                    packageName = resolveInfo.activityInfo.applicationInfo.packageName;
                } while (excludedPackages.contains(packageName));

                ++columnIndex;
                View itemView = this.createEtcItemView();
                ImageView iconView = (ImageView) itemView.findViewById(R.id.photoend_share_etc_item_image_view);
                int padding = (int) ActivityChecks.dpToPx(6.0F);
                iconView.setPadding(padding, padding, padding, padding);
                iconView.setImageDrawable(resolveInfo.loadIcon(this.owner.getPackageManager()));
                iconView.setOnTouchListener(TouchFeedbackListener.TOUCH_FEEDBACK);
                ((TextView) itemView.findViewById(R.id.photoend_share_tec_item_text_view)).setText(resolveInfo.loadLabel(this.owner.getPackageManager()));
                iconView.setOnClickListener(new ResolveInfoClickListener(this, resolveInfo));
                rowLayout.addView(itemView);
                // A full row is attached and a fresh row started, so columnIndex is always below
                // columnCount between items.
                if (columnIndex == this.columnCount) {
                    this.iconLayout.addView(rowLayout);
                    rowLayout = this.createRowLayout();
                    columnIndex = 0;
                }
            }
        }
    }

    private LinearLayout createRowLayout() {
        LinearLayout layout = new LinearLayout(this.owner);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int sideMargin = this.rowSideMargin;
        // Equal padding on both sides centres the cells, since the row is filled by weighted
        // items.
        layout.setPadding(sideMargin, 0, sideMargin, 0);
        return layout;
    }

    private View createEtcItemView() {
        // Inflating with iconLayout as the parent, without attaching, gives the view
        // LinearLayout.LayoutParams, which makes the cast below valid.
        View view = LayoutInflater.from(this.owner).inflate(R.layout.photoend_share_etc_item, this.iconLayout, false);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1.0F;
        return view;
    }
}
