/*
 * Hosts the filter-management fragment full screen and logs analytics when the screen opens and
 * closes. The screen name used for logging is held in a static field, shared by every instance; it
 * defaults to "Camera" and is overwritten by startActivity. Both the fragment's finish callback
 * and the back key log a "save" click. Its detail string lists the icon names of the current
 * favorite filters, built by joining favorite IDs from the database against the loaded filter
 * models. finish() is overridden to play a fade-in and slide-to-bottom exit animation.
 */
package com.linecorp.foodcam.android.filter.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;
import com.linecorp.foodcam.android.filter.fragment.FilterManagementFragment;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.EditLogger;

public class FilterManagementActivity extends BaseActivity {
    
    private static String ndsScreenString = "Camera";
    
    private FilterManagementFragment filterManagementFragment;
    /**
     * Called by the fragment when the user confirms; it logs the save and close events, then
     * finishes the activity.
     */
    private FilterManagementFragment.FilterManagementFragmentListener filterManagementFragmentListener = new FilterManagementFragment.FilterManagementFragmentListener() {
        @Override
        public void onFinish() {
            EditLogger.logClick(ndsScreenString, "filterSetting", "save", sendFinishNClick());
            EditLogger.logEvent(ndsScreenString, "filterSetting", "close");
            
            FilterManagementActivity.this.finish();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_management_activity);

        EditLogger.logEvent(ndsScreenString, "filterSetting", "show");

        filterManagementFragment = new FilterManagementFragment();
        filterManagementFragment.setFilterManagementFragmentListener(filterManagementFragmentListener);
        filterManagementFragment.setNDSScreen(ndsScreenString);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Replaces rather than adds, so the fragment fills main_layout without stacking on
        // anything already there.
        ft.replace(R.id.main_layout, filterManagementFragment);
        ft.commit();
    }
    
    /**
     * Returns "favorites:" followed by the icon names of favorite filters in database order, with
     * commas between them. For example, IDs [5, 9] whose icons are "a" and "b" give
     * "favorites:a,b"; an empty list gives just "favorites:".
     */
    private String sendFinishNClick(){
        String filterStr = "favorites:";
        
        List<Integer> filterFavoriteIdList = FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().getAllData();
        
        for(int i = 0; i < filterFavoriteIdList.size(); i++){
            int filterId = filterFavoriteIdList.get(i);
            
            // Scans every loaded filter for each favorite ID; an ID with no matching model adds no
            // name.
            for(FoodFilterModel foodFilterModel : FoodFilterModelManager.INSTANCE.getFilters()){
                if(foodFilterModel.id == filterId){
                    filterStr += foodFilterModel.getIconName();
                    
                    // The comma test uses the position in the favorites list, not the number of
                    // names appended so far.
                    if(i != filterFavoriteIdList.size()-1){
                        filterStr += ",";
                    }
                }
            }
        }
        
        return filterStr;
    }
    
    public static void startActivity(Context context, String NDSScreenString) {
        context.startActivity(new Intent(context, FilterManagementActivity.class));
        
        // Updates the static screen name used by onCreate and the log calls in this activity.
        ndsScreenString = NDSScreenString;
    }
    
    @Override
    public void finish() {
        super.finish();
        
        overridePendingTransition(R.anim.fade_in, R.anim.activity_exit_to_bottom);
    }
    
    @Override
    public void onBackPressed() {
        EditLogger.logClick(ndsScreenString, "filterSetting", "save", sendFinishNClick());
        EditLogger.logEvent(ndsScreenString, "hwback", "filterSettingClose");
        
        // Lets the fragment handle back before the default behaviour runs.
        if (filterManagementFragment != null) {
            filterManagementFragment.onBackPressed();
        }
        
        super.onBackPressed();
    }
}
