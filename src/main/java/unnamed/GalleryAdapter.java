/*
 * Grid adapter for gallery media items, with an optional banner cell at adapter position 0. Each
 * media item is wrapped in a SelectableItem that carries a selection flag. adjustPosition converts
 * adapter positions to list indices everywhere the banner shifts them. Binding a cell clears its
 * old Glide request, then shows overlays for video, GIF and edit-mode selection, and loads a
 * thumbnail. A rect cache records the on-screen bounds of visible cells by adapter position.
 * Clicks and long clicks go to the listener, which must be a GalleryItemClickHandler; its
 * controller toggles selection or opens the item.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.Throttle;
import com.linecorp.foodcam.android.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final Logger LOG = TraceCategories.GALLERY;
    /**
     * Holds one entry per media item in display order; the banner is not stored here.
     */
    private ArrayList<SelectableItem> items = new ArrayList();
    /**
     * Scratch map from media id to the previous wrapper, rebuilt by updateItems so that selection
     * survives a refresh; setEditMode also empties it.
     */
    private HashMap<String, SelectableItem> itemMap = new HashMap();
    private RequestHandler glide;
    /**
     * Created once in the constructor and shared by every thumbnail request as its placeholder.
     */
    private ColorDrawable placeholder;
    private ItemListener listener;
    private Activity owner;
    private boolean editMode;
    private GridLayoutManager layoutManager;
    /**
     * Maps adapter positions to cell rects; it stays null until setItems, updateItems or
     * removeItems creates it, so updateRectCache or getCachedRect called earlier throws
     * NullPointerException.
     */
    private SparseArray<Rect> rectCache;
    /**
     * Read once in the constructor and never reassigned; when it is non-null every item position
     * moves down by one.
     */
    private Banner banner;

    GalleryAdapter(Activity owner, RequestHandler glide, GridLayoutManager layoutManager) {
        this.owner = owner;
        this.glide = glide;
        this.layoutManager = layoutManager;
        this.placeholder = new ColorDrawable(-460552);
        this.banner = BannerStore.getInstance().getGalleryBanner();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 2 comes from getItemViewType for the banner; the "shown" event is logged each time
        // a banner holder is created, not on each bind.
        if (viewType == 2) {
            EditLogger.logEventWithLabel("Gallery", "banner", "shown", Strings.builder("").append(this.banner.getId()).toString());

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_header_banner, parent, false);
            holder = new GalleryAdapter.BannerViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_food_list_item_multi, parent, false);
            // Each item cell is a square one third of the screen width; for example, a width of
            // 1080 px gives 360 by 360.
            view.getLayoutParams().width = LayoutUtil.getScreenWidth() / 3;
            view.getLayoutParams().height = LayoutUtil.getScreenWidth() / 3;
            holder = new GalleryAdapter.ItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 for the banner cell and 1 for media cells, matching the check in
        // onCreateViewHolder.
        return this.isBannerPosition(position) ? 2 : 1;
    }

    public boolean isBannerPosition(int position) {
        // The banner can occupy only position 0, and only when one was loaded.
        return this.banner != null && position == 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GalleryAdapter.BannerViewHolder) {
            GalleryAdapter.BannerViewHolder bannerHolder = (GalleryAdapter.BannerViewHolder) holder;
            // Hides the banner views when no banner is set instead of leaving an empty cell
            // visible.
            if (this.banner == null) {
                bannerHolder.bannerView.setVisibility(View.GONE);
                bannerHolder.bannerImage.setVisibility(View.GONE);
            } else {
                GlideApp.with(FoodApplication.getContext()).load(this.banner.getImageUrl()).into(bannerHolder.bannerImage);
                // The click logs a tap and returns on an empty link. An external link opens
                // through an ACTION_VIEW intent, and a missing handler ends the click quietly. Any
                // other link opens the in-app web view with the banner title. The transition
                // animation runs only after an activity was started.
                bannerHolder.bannerView.setOnClickListener((v) -> {
                    EditLogger.logEvent("Gallery", "banner", Strings.builder("tap").append(this.banner.getId()).toString());
                    String link = this.banner.getLinkUrl();
                    if (StringUtils.isEmpty(link)) {
                        return;
                    }
                    if (this.banner.isExternalLink()) {
                        try {
                            Intent inAppIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                            this.owner.startActivity(inAppIntent);
                        } catch (ActivityNotFoundException ex) {
                            return;
                        }
                    } else {
                        this.owner.startActivity(WebViewActivity.createIntentWithTitle(this.owner, link, this.banner.getTitle()));
                    }

                    this.owner.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.fade_out);
                });
                // Parses the banner's color string; an empty or unparseable value falls back to
                // the same -1 color.
                if (!StringUtils.isEmpty(this.banner.getBackgroundColor())) {
                    try {
                        bannerHolder.bannerView.setBackgroundColor(Color.parseColor(this.banner.getBackgroundColor()));
                    } catch (Exception ex) {
                        bannerHolder.bannerView.setBackgroundColor(-1);
                    }
                } else {
                    bannerHolder.bannerView.setBackgroundColor(-1);
                }

                bannerHolder.bannerView.setVisibility(View.VISIBLE);
                bannerHolder.bannerImage.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof GalleryAdapter.ItemViewHolder) {
            GalleryAdapter.ItemViewHolder itemHolder = (GalleryAdapter.ItemViewHolder) holder;
            // Holders are recycled, so the earlier image request is cleared and the video and GIF
            // badges are hidden before this item decides what to show.
            this.glide.clear(itemHolder.image);
            itemHolder.videoView.setVisibility(View.GONE);
            itemHolder.gifIcon.setVisibility(View.GONE);
            // With a banner, position 1 reads list index 0; without one, positions and indices
            // match.
            SelectableItem selectableItem = this.items.get(this.adjustPosition(position));
            MediaItem item = selectableItem != null ? selectableItem.item : null;
            if (item != null && !StringUtils.isEmpty(item.filePath)) {
                if (this.editMode) {
                    itemHolder.selectIcon.setVisibility(View.VISIBLE);
                    int resid = selectableItem.selected ? R.drawable.gallery_radiobtn_on : R.drawable.gallery_radiobtn_off;
                    itemHolder.selectIcon.setImageResource(resid);
                } else {
                    itemHolder.selectIcon.setVisibility(View.GONE);
                }

                if (item.isVideo()) {
                    itemHolder.videoView.setVisibility(View.VISIBLE);
                    // The duration is in milliseconds and becomes whole seconds. For example,
                    // 3725000 ms gives 3725 s, 62 min and 1 hr, shown as "01:02:05"; 125000 ms
                    // gives "02:05".
                    long duration = item.duration / 1000L;
                    long min = duration / 60L;
                    long hr = min / 60L;
                    String timeText = null;
                    if (hr > 0L) {
                        timeText = String.format("%02d:%02d:%02d", hr, min % 60L, duration % 60L);
                    } else {
                        timeText = String.format("%02d:%02d", min % 60L, duration % 60L);
                    }

                    itemHolder.videoDurationText.setText(timeText);
                } else if (item.isGif()) {
                    itemHolder.gifIcon.setVisibility(View.VISIBLE);
                }

                // No image is requested when the uri is null. GIFs load through asGif, and images
                // and videos load through the application context. Both ask for a square of
                // thumbnail size, cache the decoded resource, and use the shared placeholder and
                // the failure drawable.
                if (item.uri != null) {
                    // GIFの場合の処理
                    if (item.isGif()) {
                        this.glide.asGif().load(item.uri)
                                .apply(RequestOptionsHelper.create()
                                .override(GlideAppModule.getThumbnailSize(), GlideAppModule.getThumbnailSize())
                                .diskCacheStrategy(CacheStrategy.RESOURCE)
                                .error(R.drawable.loading_img_fail_small)
                                .placeholder(this.placeholder))
                                .listener(new ScaleTypeListener(this, itemHolder))
                                .into(itemHolder.image);
                    } else if (item.isImage() || item.isVideo()) {
                        // 画像と動画の処理
                        GlideApp.with(this.owner.getApplicationContext())
                                .load(item.uri)
                                .apply(RequestOptionsHelper.create()
                                .override(GlideAppModule.getThumbnailSize(), GlideAppModule.getThumbnailSize())
                                .diskCacheStrategy(CacheStrategy.RESOURCE)
                                .error(R.drawable.loading_img_fail_small)
                                .placeholder(this.placeholder))
                                .listener(new ScaleTypeListener2(this, itemHolder))
                                .into(itemHolder.image);
                    }
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts one extra cell when a banner exists.
        return this.banner == null ? this.items.size() : this.items.size() + 1;
    }

    /**
     * 指定されたポジションから実際の画像のインデックスを返す。
     * リストの上にバナーがあるときはバナーの分だけ-1する
     */
    private int adjustPosition(int position) {
        return this.banner != null ? position - 1 : position;
    }

    /**
     * 指定したポジションに実際に存在するアイテムを取得する
     */
    public SelectableItem getItem(int position) {
        return this.items.get(this.adjustPosition(position));
    }

    /**
     * A null list is ignored, so the current items stay. Otherwise every item is replaced with an
     * unselected wrapper, and the rect cache starts empty.
     */
    public void setItems(ArrayList<MediaItem> items) {
        if (items == null) {
            return;
        }

        this.items.clear();

        for (MediaItem item : items) {
            this.items.add(new SelectableItem(item));
        }

        this.notifyDataSetChanged();
        this.rectCache = new SparseArray(items.size());
    }

    /**
     * Counts media items only, unlike getItemCount, which includes the banner.
     */
    public int getItemCount2() {
        return this.items.size();
    }

    /**
     * Scans every wrapper, so the cost grows with the size of the list.
     */
    public int getSelectedCount() {
        int count = 0;

        for (SelectableItem selectable : this.items) {
            if (selectable.selected) {
                count++;
            }
        }

        return count;
    }

    public ArrayList<SelectableItem> getSelectedItems() {
        ArrayList<SelectableItem> list = new ArrayList();

        for (SelectableItem item : this.items) {
            if (item.selected) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * 選択されていないアイテムを取得
     */
    public ArrayList<SelectableItem> getUnselectedItems() {
        ArrayList<SelectableItem> list = new ArrayList();

        for (SelectableItem item : this.items) {
            if (!item.selected) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Builds the rect from the view's position in its parent and moves it down by 60 dp; at
     * density 3 that adds 180 px to top and bottom.
     */
    public Rect getViewRect(View view) {
        int left = view.getLeft();
        int top = view.getTop() + DensityUtil.dpToPx(60.0F);
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Records rects only for the positions the layout manager reports as visible, keyed by adapter
     * position with the banner included. Each rect is moved up by the top offset, so the net shift
     * is 60 dp minus PanelController.topOffset.
     */
    public void updateRectCache() {
        this.rectCache.clear();
        int offsettop = DensityUtil.dpToPx(PanelController.topOffset);
        int first = this.layoutManager.findFirstVisibleItemPosition();
        int end = this.layoutManager.findLastVisibleItemPosition();

        for (int i = first; i <= end; ++i) {
            View v = this.layoutManager.findViewByPosition(i);
            if (v != null) {
                Rect rect = this.getViewRect(v);
                rect.offset(0, -offsettop);
                this.rectCache.append(i, rect);
            }
        }

    }

    /**
     * Same calculation as updateRectCache for one position; returns null when that position has no
     * laid-out view.
     */
    public Rect getItemRect(int selectedElementIndex) {
        int offsettop = DensityUtil.dpToPx(PanelController.topOffset);
        View v = this.layoutManager.findViewByPosition(selectedElementIndex);
        if (v == null) {
            return null;
        } else {
            Rect rect = this.getViewRect(v);
            rect.offset(0, -offsettop);
            return rect;
        }
    }

    /**
     * Returns null for positions that were not visible at the last updateRectCache.
     */
    public Rect getCachedRect(int pos) {
        return this.rectCache.get(pos);
    }

    /**
     * 指定したアイテムで内部に保持しているアイテムを上書きする。
     * 同じインデックスで選択フラグの値だけは引き継ぐ
     */
    public boolean replaceItem(SelectableItem item, int pos) {
        if (pos >= this.items.size()) {
            return false;
        }
        SelectableItem s = this.items.get(pos);
        MediaItem mediaItem = s.item;
        if (mediaItem == null || StringUtils.isEmpty(mediaItem.filePath)) {
            item.selected = s.selected;
            this.items.set(pos, item);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 編集モードを設定し、解除時はすべての選択を外す
     */
    public void setEditMode(boolean editMode) {
        // Leaving edit mode deselects every item. No notification is sent, so icons change only
        // when cells are bound again.
        this.editMode = editMode;

        for (SelectableItem item : this.items) {
            if (!editMode) {
                item.selected = false;
            }
        }

        this.itemMap.clear();
    }

    /**
     * 選択されたアイテムはそのままにして画像データを更新する
     */
    public void updateItems(ArrayList<MediaItem> items) {
        if (items == null) {
            return;
        }

        // Old wrappers with non-empty ids go into the map; a new item with the same id keeps its
        // selection, and any other item starts unselected.
        this.itemMap.clear();

        // IDが空でない要素をマップに加える
        for (SelectableItem item : this.items) {
            if (StringUtils.isNotEmpty(item.item.id)) {
                this.itemMap.put(item.item.id, item);
            }
        }

        this.items.clear();

        for (MediaItem mediaItem : items) {
            SelectableItem existing = this.itemMap.get(mediaItem.id);
            if (existing == null) {
                this.items.add(new SelectableItem(mediaItem));
            } else {
                this.items.add(new SelectableItem(mediaItem, existing.selected));
            }
        }

        // The cache is recreated empty before notifying, so stale rects are not read against the
        // new list.
        this.rectCache = new SparseArray(items.size());
        this.notifyDataSetChanged();
    }

    /** Drops the cells of the given (deleted) items. */
    public void removeItems(ArrayList<MediaItem> removed) {
        // Walks from the end so that removing index i does not shift the indices still to be
        // checked; matching uses MediaItem equality through contains.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            if (removed.contains(this.items.get(i).item)) {
                this.items.remove(i);
            }
        }
        this.rectCache = new SparseArray(this.items.size());
        this.notifyDataSetChanged();
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Has no methods of its own; the click handlers cast it to GalleryItemClickHandler, so any
     * other implementation causes a ClassCastException.
     */
    public interface ItemListener {
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public View bannerView;
        public ImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.bannerView = itemView.findViewById(R.id.banner_views);
            this.bannerImage = itemView.findViewById(R.id.banner);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView image;
        public View videoView;
        public TextView videoDurationText;
        public ImageView gifIcon;
        public ImageView selectIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.gallery_photo_list_multi_item_image_view);
            this.videoView = itemView.findViewById(R.id.gallery_photo_list_multi_item_video_view);
            ImageView videoIconView = itemView.findViewById(R.id.gallery_photo_list_multi_item_video_icon_view);
            this.videoDurationText = itemView.findViewById(R.id.gallery_photo_list_multi_item_video_text_view);
            this.gifIcon = itemView.findViewById(R.id.gallery_photo_list_item_gif_info);
            this.selectIcon = itemView.findViewById(R.id.gallery_photo_list_item_select);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * index is the adapter position, banner included. In edit mode the click toggles selection
         * through the controller, and allowSwipe becomes true when the item turns selected.
         * Otherwise the item click is posted through Throttle, and position 0 is skipped when the
         * layout is reversed.
         */
        @Override
        public void onClick(View v) {
            if (GalleryAdapter.this.listener == null) {
                return;
            }

            GalleryAdapter.ItemListener itemListener = GalleryAdapter.this.listener;
            int index = this.getAdapterPosition();
            GalleryItemClickHandler clickHandler = (GalleryItemClickHandler) itemListener;

            if (clickHandler.controller.editMode) {
                SelectableItem old = clickHandler.controller.photoAdapter.getItem(index);
                clickHandler.controller.allowSwipe = !old.selected;
                GalleryPhotoController.setItemChecked(clickHandler.controller, index, !old.selected);
            } else if (!clickHandler.controller.reversedLayout || index != 0) {
                Throttle.post(() -> {
                    clickHandler.onItemClick(v, index);
                });
            }
        }

        /**
         * Enters edit mode through the controller's listener if it is not already active. It then
         * toggles the pressed item and starts drag selection from its position. Returns false, so
         * the long click is reported as not consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            if (GalleryAdapter.this.listener == null) {
                return false;
            }

            GalleryAdapter.ItemListener itemListener = GalleryAdapter.this.listener;
            int index = this.getAdapterPosition();
            GalleryItemClickHandler clickHandler = (GalleryItemClickHandler) itemListener;

            if (!clickHandler.controller.editMode) {
                clickHandler.controller.listener.onEditModeChanged(true);
            }

            SelectableItem old = clickHandler.controller.photoAdapter.getItem(index);
            clickHandler.controller.allowSwipe = !old.selected;
            GalleryPhotoController.setItemChecked(clickHandler.controller, index, !old.selected);
            clickHandler.controller.touchInterceptor.startSelection(index);
            return false;
        }
    }
}
