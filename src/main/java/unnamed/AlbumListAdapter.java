/*
 * Feeds a RecyclerView with one row per album, showing its display name, item count, a divider and
 * an optional storage icon. setAlbums swaps the backing list and decides once whether icons show,
 * onCreateViewHolder inflates rows and onBindViewHolder fills them. An album whose count is still
 * -1 is counted on an IO scheduler through the presenter's host, and the result comes back on the
 * main thread to a CountUpdater that holds this adapter, the album and the row. setListener must
 * be called before such an album is bound, since the counting lambda reads listener.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.setting.SaveRouteUtil;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter {
  static {
    Logger log = TraceCategories.GALLERY;
  }

  private ArrayList<Album> albums = new ArrayList<>();
  private Activity owner;
  /**
   * Set through setListener and read inside the background count task, not at bind time.
   */
  AlbumListPresenter listener;
  /**
   * Fixed when setAlbums accepts a list: true when SaveRouteUtil reports no save route, which
   * gives each row an icon and 12dp padding instead of no icon and 18dp.
   */
  private boolean showStorageIcon = false;

  public AlbumListAdapter(Activity owner, RecyclerView parent) {
    this.owner = owner;
  }

  public void setAlbums(ArrayList<Album> albums) {

    // A null list is ignored, so the previous albums and icon choice stay. No change notification
    // is issued here.
    if (albums != null) {
      this.albums = albums;
      showStorageIcon = SaveRouteUtil.isSaveRouteEmpty();
    }
  }

  @Override
  public int getItemCount() {
    return this.albums.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AlbumViewHolder v = (AlbumViewHolder) holder;
    Album album = this.albums.get(position);
    String name = album.bucketName;
    // The bucket named "All Photos", in any letter case, is shown with the localized string; every
    // other bucket keeps its own name.
    if ("All Photos".equalsIgnoreCase(name)) {
      name = this.owner.getString(R.string.album_allphotos);
      v.nameView.setText(name);
    } else {
      v.nameView.setText(album.bucketName);
    }

    // -1 marks a count that is not known yet.
    if (album.count == -1) {
      ThrowingCallback source =
          emitter -> {
            emitter.onSuccess(listener.getHost().countItemsInFolder(album));
          };
      NullChecks.requireNonNull(source, "source is null");
      AssemblyHooks.onAssembly(new CreateSource(source))
          .subscribeOn(IoSchedulers.io())
          .observeOn(MainSchedulers.mainThread())
          .subscribe(new CountUpdater(this, album, v));
    } else {
      this.bindCount(v, album);
    }

    String countText = String.format("%d", album.count);
    v.countView.setText(countText);
    int max = LayoutUtil.getScreenWidth() - DensityUtil.dp(40.0F);
    // narrow the name view by the number of extra digits in the count
    int count = album.count;
    // keta ends as the number of digits after the first, capped at 5. For a count of 1234 the loop
    // steps to 123, 12 and 1, so keta is 3 and the name loses 30dp of width; counts from 0 to 9,
    // or -1, leave keta at 0.
    int keta = 0;
    for (int i = 0; i < 5; ++i) {
      int next = count / 10;
      if (next > 0) {
        keta += 1;
        count = next;
      }
    }
    max -= DensityUtil.dp(keta * 10);
    v.nameView.setMaxWidth(max);
    v.container.setOnClickListener(new AlbumItemClickListener(this,album));
    // The first row has no divider above it.
    v.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    if(showStorageIcon){
      v.iconView.setVisibility(View.VISIBLE);
      if(album.sdCard){
        v.iconView.setImageResource(R.drawable.setting_icon_sdcard);
      }else{
        v.iconView.setImageResource(R.drawable.setting_icon_folder);
      }
      v.folderLayout.setPadding(DensityUtil.dp(12.0F), 0, 0, 0);
    }else{
      v.iconView.setVisibility(View.GONE);
      v.folderLayout.setPadding(DensityUtil.dp(18.0F), 0, 0, 0);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.gallery_folder_list_item, parent, false);
    return new AlbumListAdapter.AlbumViewHolder(view);
  }

  public void setListener(AlbumListPresenter presenter) {
    this.listener = presenter;
  }

  final void bindCount(AlbumViewHolder holder, Album album) {
    String countText = String.format("%d", album.count);
    holder.countView.setText(countText);
  }

  public class AlbumViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public View divider;
    public TextView nameView;
    public TextView countView;
    private ImageView iconView;
    public ViewGroup folderLayout;

    public AlbumViewHolder(View itemView) {
      super(itemView);
      this.container = itemView;
      this.divider = itemView.findViewById(com.hxt.caizhuanxianji.R.id.gallery_folder_list_item_line);
      this.nameView =
          ((TextView) itemView.findViewById(com.hxt.caizhuanxianji.R.id.gallery_folder_list_item_name_view));
      this.countView =
          ((TextView) itemView.findViewById(com.hxt.caizhuanxianji.R.id.gallery_folder_list_item_count_view));
      this.iconView = (ImageView) itemView.findViewById(R.id.folder_icon);
      this.folderLayout = (ViewGroup) itemView.findViewById(R.id.folder_Layout);
    }
  }
}
