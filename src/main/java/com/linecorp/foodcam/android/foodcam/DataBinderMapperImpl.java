/*
 * Maps Android layout resource ids and view tags to data binding classes for 27 layouts. A static
 * table turns each R.layout id into a dense local code from 1 to 27. getDataBinder switches on
 * that code, checks the root view's tag against the one exact string expected for that layout, and
 * constructs the matching binding over the view. getLayoutId goes the other way, from a tag string
 * to the R.layout id, through a second table keyed by the same strings. Both tables and the switch
 * must list the same layouts, or a lookup for the missing layout returns null or 0.
 */
package com.linecorp.foodcam.android.foodcam;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.hxt.caizhuanxianji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ColorEffectBinding;
import unnamed.EffectItemBinding;
import unnamed.FilterItemBinding;
import unnamed.FrameLayoutBinding;
import unnamed.FrameLayoutBinding2;
import unnamed.GalleryEffectsBinding2;
import unnamed.GalleryEndVideoEditProgressBinding;
import unnamed.GalleryFolderItemBinding;
import unnamed.ImageTextItemBinding;
import unnamed.ImageTextViewBinding;
import unnamed.ImageViewBinding;
import unnamed.PhotoEndBottomBarBinding;
import unnamed.PowerSeekBarBinding;
import unnamed.PowerSeekbarBinding;
import unnamed.RecipeAddItemBinding;
import unnamed.RecipeDetailEffectItemBinding;
import unnamed.RecipeFragmentBinding;
import unnamed.RecipeItemBinding;
import unnamed.RecipeSavedItemBinding;
import unnamed.ToolPowerBinding;
import unnamed.FilterListBinding;
import unnamed.FavoriteTitleBinding;
import unnamed.FavoriteBinding;
import unnamed.FilterManagementFilterBinding;
import unnamed.FilterManagementBinding;
import unnamed.FilterManagementTitleBinding;
import unnamed.BlurEffectBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for an id it does not
   * hold, so 0 is reserved to mean that the layout is not handled here. Each value must be unique
   * and must have exactly one case in getDataBinder.
   */
  private static final int LAYOUT_FILTERLISTDIVIDINGLIVEVIEW = 1;

  private static final int LAYOUT_FILTERLISTINFOVIEW = 2;

  private static final int LAYOUT_FILTERLISTVIEW = 3;

  private static final int LAYOUT_FILTERMANAGEMENTDIVIDINGLINEVIEW = 4;

  private static final int LAYOUT_FILTERMANAGEMENTFAVORITETITLEVIEW = 5;

  private static final int LAYOUT_FILTERMANAGEMENTFAVORITEVIEW = 6;

  private static final int LAYOUT_FILTERMANAGEMENTFILTERVIEW = 7;

  private static final int LAYOUT_FILTERMANAGEMENTFRAGMENT = 8;

  private static final int LAYOUT_FILTERMANAGEMENTTITLEVIEW = 9;

  private static final int LAYOUT_GALLERYBLUREFFECTLAYOUT = 10;

  private static final int LAYOUT_GALLERYCENTERPOWEREFFECTLAYOUT = 11;

  private static final int LAYOUT_GALLERYCOLOREFFECTLAYOUT = 12;

  private static final int LAYOUT_GALLERYCOLOREFFECTPOWERLAYOUT = 13;

  private static final int LAYOUT_GALLERYCOLOREFFECTVIEWHOLDERLAYOUT = 14;

  private static final int LAYOUT_GALLERYEFFECTLAYOUT = 15;

  private static final int LAYOUT_GALLERYENDTOOLVIEW = 16;

  private static final int LAYOUT_GALLERYENDVIDEOEDITPROGRESSLAYOUT = 17;

  private static final int LAYOUT_GALLERYFILTEREFFECTLAYOUT = 18;

  private static final int LAYOUT_GALLERYHIGHLIGHTCOLORLISTLAYOUT = 19;

  private static final int LAYOUT_GALLERYPOWEREFFECTLAYOUT = 20;

  private static final int LAYOUT_GALLERYRECIPEADDITEMVIEW = 21;

  private static final int LAYOUT_GALLERYRECIPEDETAILEFFECTITEMVIEW = 22;

  private static final int LAYOUT_GALLERYRECIPEDETAILFOODFILTERITEMVIEW = 23;

  private static final int LAYOUT_GALLERYRECIPEDETAILPOWEREFFECTITEMVIEW = 24;

  private static final int LAYOUT_GALLERYRECIPELAYOUT = 25;

  private static final int LAYOUT_GALLERYRECIPESAVEDITEMVIEW = 26;

  private static final int LAYOUT_GALLERYSHADOWCOLORLISTLAYOUT = 27;

  /**
   * Capacity 27 matches the number of entries put below, so the table need not grow. Keys are
   * resource ids from R.layout, and values are the local codes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // One entry per layout. Adding a layout needs a line here, a new constant, a case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_list_dividing_live_view, LAYOUT_FILTERLISTDIVIDINGLIVEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_list_info_view, LAYOUT_FILTERLISTINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_list_view, LAYOUT_FILTERLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_management_dividing_line_view, LAYOUT_FILTERMANAGEMENTDIVIDINGLINEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_management_favorite_title_view, LAYOUT_FILTERMANAGEMENTFAVORITETITLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_management_favorite_view, LAYOUT_FILTERMANAGEMENTFAVORITEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_management_filter_view, LAYOUT_FILTERMANAGEMENTFILTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_management_fragment, LAYOUT_FILTERMANAGEMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_management_title_view, LAYOUT_FILTERMANAGEMENTTITLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_blur_effect_layout, LAYOUT_GALLERYBLUREFFECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_center_power_effect_layout, LAYOUT_GALLERYCENTERPOWEREFFECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_color_effect_layout, LAYOUT_GALLERYCOLOREFFECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_color_effect_power_layout, LAYOUT_GALLERYCOLOREFFECTPOWERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_color_effect_viewholder_layout, LAYOUT_GALLERYCOLOREFFECTVIEWHOLDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_effect_layout, LAYOUT_GALLERYEFFECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_end_tool_view, LAYOUT_GALLERYENDTOOLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_end_video_edit_progress_layout, LAYOUT_GALLERYENDVIDEOEDITPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_filter_effect_layout, LAYOUT_GALLERYFILTEREFFECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_highlight_color_list_layout, LAYOUT_GALLERYHIGHLIGHTCOLORLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_power_effect_layout, LAYOUT_GALLERYPOWEREFFECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_recipe_add_item_view, LAYOUT_GALLERYRECIPEADDITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_recipe_detail_effect_item_view, LAYOUT_GALLERYRECIPEDETAILEFFECTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_recipe_detail_food_filter_item_view, LAYOUT_GALLERYRECIPEDETAILFOODFILTERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_recipe_detail_power_effect_item_view, LAYOUT_GALLERYRECIPEDETAILPOWEREFFECTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_recipe_layout, LAYOUT_GALLERYRECIPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_recipe_saved_item_view, LAYOUT_GALLERYRECIPESAVEDITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_shadow_color_list_layout, LAYOUT_GALLERYSHADOWCOLORLISTLAYOUT);
  }

  /**
   * Resolves the binding for one inflated root view. Example: a layout id not in the table gives 0
   * from the lookup, the if is skipped and the method returns null without looking at the view. A
   * listed id needs a non-null tag, or a RuntimeException is thrown. The tag must then equal the
   * case's string exactly, or an IllegalArgumentException names the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss yields 0 here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Positive means a listed layout, since a miss gives 0 and no local code is negative.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be listed, so views of layouts not handled
      // here are never required to carry a tag.
      final Object tag = view.getTag();
      // A view without a tag is rejected before the switch, so this message is the same for every
      // layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so control reaches the final return
      // only for ids not in the table.
      switch(localizedLayoutId) {
        case  LAYOUT_FILTERLISTDIVIDINGLIVEVIEW: {
          // The comparison calls equals on the constant string, so a tag of any other type, or a
          // string with another suffix such as _1, fails and falls through to the throw.
          if("layout/filter_list_dividing_live_view_0".equals(tag)) {
            // A new binding is built over the given component and view on each call; nothing is
            // cached in this mapper.
            return new FrameLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_list_dividing_live_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERLISTINFOVIEW: {
          if("layout/filter_list_info_view_0".equals(tag)) {
            return new FilterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_list_info_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERLISTVIEW: {
          if("layout/filter_list_view_0".equals(tag)) {
            return new FilterListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERMANAGEMENTDIVIDINGLINEVIEW: {
          if("layout/filter_management_dividing_line_view_0".equals(tag)) {
            return new FrameLayoutBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_management_dividing_line_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERMANAGEMENTFAVORITETITLEVIEW: {
          if("layout/filter_management_favorite_title_view_0".equals(tag)) {
            return new FavoriteTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_management_favorite_title_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERMANAGEMENTFAVORITEVIEW: {
          if("layout/filter_management_favorite_view_0".equals(tag)) {
            return new FavoriteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_management_favorite_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERMANAGEMENTFILTERVIEW: {
          if("layout/filter_management_filter_view_0".equals(tag)) {
            return new FilterManagementFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_management_filter_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERMANAGEMENTFRAGMENT: {
          if("layout/filter_management_fragment_0".equals(tag)) {
            return new FilterManagementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_management_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERMANAGEMENTTITLEVIEW: {
          if("layout/filter_management_title_view_0".equals(tag)) {
            return new FilterManagementTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_management_title_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYBLUREFFECTLAYOUT: {
          if("layout/gallery_blur_effect_layout_0".equals(tag)) {
            return new BlurEffectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_blur_effect_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYCENTERPOWEREFFECTLAYOUT: {
          if("layout/gallery_center_power_effect_layout_0".equals(tag)) {
            return new PhotoEndBottomBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_center_power_effect_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYCOLOREFFECTLAYOUT: {
          if("layout/gallery_color_effect_layout_0".equals(tag)) {
            return new ColorEffectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_color_effect_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYCOLOREFFECTPOWERLAYOUT: {
          if("layout/gallery_color_effect_power_layout_0".equals(tag)) {
            return new ToolPowerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_color_effect_power_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYCOLOREFFECTVIEWHOLDERLAYOUT: {
          if("layout/gallery_color_effect_viewholder_layout_0".equals(tag)) {
            return new ImageViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_color_effect_viewholder_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYEFFECTLAYOUT: {
          if("layout/gallery_effect_layout_0".equals(tag)) {
            return new GalleryEffectsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_effect_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYENDTOOLVIEW: {
          if("layout/gallery_end_tool_view_0".equals(tag)) {
            return new EffectItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_end_tool_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYENDVIDEOEDITPROGRESSLAYOUT: {
          if("layout/gallery_end_video_edit_progress_layout_0".equals(tag)) {
            return new GalleryEndVideoEditProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_end_video_edit_progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYFILTEREFFECTLAYOUT: {
          if("layout/gallery_filter_effect_layout_0".equals(tag)) {
            return new PowerSeekbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_filter_effect_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYHIGHLIGHTCOLORLISTLAYOUT: {
          if("layout/gallery_highlight_color_list_layout_0".equals(tag)) {
            return new RecipeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_highlight_color_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYPOWEREFFECTLAYOUT: {
          if("layout/gallery_power_effect_layout_0".equals(tag)) {
            return new PowerSeekBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_power_effect_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYRECIPEADDITEMVIEW: {
          if("layout/gallery_recipe_add_item_view_0".equals(tag)) {
            return new RecipeAddItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_recipe_add_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYRECIPEDETAILEFFECTITEMVIEW: {
          if("layout/gallery_recipe_detail_effect_item_view_0".equals(tag)) {
            return new RecipeDetailEffectItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_recipe_detail_effect_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYRECIPEDETAILFOODFILTERITEMVIEW: {
          if("layout/gallery_recipe_detail_food_filter_item_view_0".equals(tag)) {
            return new ImageTextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_recipe_detail_food_filter_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYRECIPEDETAILPOWEREFFECTITEMVIEW: {
          if("layout/gallery_recipe_detail_power_effect_item_view_0".equals(tag)) {
            return new ImageTextViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_recipe_detail_power_effect_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYRECIPELAYOUT: {
          if("layout/gallery_recipe_layout_0".equals(tag)) {
            return new RecipeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_recipe_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYRECIPESAVEDITEMVIEW: {
          if("layout/gallery_recipe_saved_item_view_0".equals(tag)) {
            // Referenced by its full name because this class is not among the imports above.
            return new unnamed.RecipeSavedItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_recipe_saved_item_view is invalid. Received: " + tag);
        }
        // Last case. Its code, 27, is the highest local code, so a new layout would take 28.
        case  LAYOUT_GALLERYSHADOWCOLORLISTLAYOUT: {
          if("layout/gallery_shadow_color_list_layout_0".equals(tag)) {
            return new GalleryFolderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_shadow_color_list_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP; null is the result for any
    // layout this mapper does not list.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. It returns null for a null or empty
   * array. For a listed layout it requires the first view to carry a tag, throwing
   * RuntimeException otherwise, and then returns null in every case, since no case here builds a
   * binding from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as in the single-view method; a miss skips the tag check and goes straight
    // to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the other elements are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to R.layout id. A null tag returns 0 before the map is touched. For an
   * unknown tag, HashMap.get returns null, and that null is mapped to 0 rather than unboxed, since
   * unboxing null would throw NullPointerException. Example: "layout/filter_list_view_0" returns
   * R.layout.filter_list_view.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding resource id. Only id 0, named _all, is held, and
   * SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns one extra mapper, the library's base adapters mapper, created anew on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding id names. As a nested static class, its table is filled only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 is only a sizing hint; one entry is stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId, initialized on first use like
   * InnerBrLookup. Its keys must match the tag strings tested in getDataBinder character for
   * character, and its values must be the keys of INTERNAL_LAYOUT_ID_LOOKUP. A tag then
   * round-trips: getLayoutId gives the R.layout id, and that id in getDataBinder leads to the case
   * that accepts the same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 27 for 27 entries. With HashMap's default load factor of 0.75, the backing table of
     * 32 slots has a threshold of 24, so it still resizes once as the last entries go in.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      sKeys.put("layout/filter_list_dividing_live_view_0", R.layout.filter_list_dividing_live_view);
      sKeys.put("layout/filter_list_info_view_0", R.layout.filter_list_info_view);
      sKeys.put("layout/filter_list_view_0", R.layout.filter_list_view);
      sKeys.put("layout/filter_management_dividing_line_view_0", R.layout.filter_management_dividing_line_view);
      sKeys.put("layout/filter_management_favorite_title_view_0", R.layout.filter_management_favorite_title_view);
      sKeys.put("layout/filter_management_favorite_view_0", R.layout.filter_management_favorite_view);
      sKeys.put("layout/filter_management_filter_view_0", R.layout.filter_management_filter_view);
      sKeys.put("layout/filter_management_fragment_0", R.layout.filter_management_fragment);
      sKeys.put("layout/filter_management_title_view_0", R.layout.filter_management_title_view);
      sKeys.put("layout/gallery_blur_effect_layout_0", R.layout.gallery_blur_effect_layout);
      sKeys.put("layout/gallery_center_power_effect_layout_0", R.layout.gallery_center_power_effect_layout);
      sKeys.put("layout/gallery_color_effect_layout_0", R.layout.gallery_color_effect_layout);
      sKeys.put("layout/gallery_color_effect_power_layout_0", R.layout.gallery_color_effect_power_layout);
      sKeys.put("layout/gallery_color_effect_viewholder_layout_0", R.layout.gallery_color_effect_viewholder_layout);
      sKeys.put("layout/gallery_effect_layout_0", R.layout.gallery_effect_layout);
      sKeys.put("layout/gallery_end_tool_view_0", R.layout.gallery_end_tool_view);
      sKeys.put("layout/gallery_end_video_edit_progress_layout_0", R.layout.gallery_end_video_edit_progress_layout);
      sKeys.put("layout/gallery_filter_effect_layout_0", R.layout.gallery_filter_effect_layout);
      sKeys.put("layout/gallery_highlight_color_list_layout_0", R.layout.gallery_highlight_color_list_layout);
      sKeys.put("layout/gallery_power_effect_layout_0", R.layout.gallery_power_effect_layout);
      sKeys.put("layout/gallery_recipe_add_item_view_0", R.layout.gallery_recipe_add_item_view);
      sKeys.put("layout/gallery_recipe_detail_effect_item_view_0", R.layout.gallery_recipe_detail_effect_item_view);
      sKeys.put("layout/gallery_recipe_detail_food_filter_item_view_0", R.layout.gallery_recipe_detail_food_filter_item_view);
      sKeys.put("layout/gallery_recipe_detail_power_effect_item_view_0", R.layout.gallery_recipe_detail_power_effect_item_view);
      sKeys.put("layout/gallery_recipe_layout_0", R.layout.gallery_recipe_layout);
      sKeys.put("layout/gallery_recipe_saved_item_view_0", R.layout.gallery_recipe_saved_item_view);
      // Last of the 27 entries; it pairs with the LAYOUT_GALLERYSHADOWCOLORLISTLAYOUT case in
      // getDataBinder.
      sKeys.put("layout/gallery_shadow_color_list_layout_0", R.layout.gallery_shadow_color_list_layout);
    }
  }
}
