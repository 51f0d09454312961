/*
 * Shows where photos are currently saved: the directory path, the route's description and an icon,
 * all read from SaveRouteUtil. The confirm button logs an edit event and opens
 * SetSaveRouteActivity, where the route is chosen. refreshView() runs in onCreate and again in
 * every onResume, so returning from that screen shows the newly selected route.
 */
package com.linecorp.foodcam.android.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;

import unnamed.BaseActivity;
import unnamed.EditLogger;

public class SaveRouteActivity extends BaseActivity {

    private TextView locationPathText;

    private ImageView closeButton;
    private ImageView folderIcon;

    private TextView folderName;
    private TextView confirmButton;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SaveRouteActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.save_route_activity_layout);

        locationPathText = (TextView) findViewById(R.id.location_path);

        closeButton = (ImageView) findViewById(R.id.close_imageview);
        folderIcon = (ImageView) findViewById(R.id.folder_icon);

        folderName = (TextView) findViewById(R.id.folder_name);

        closeButton.setOnClickListener(v -> finish());

        confirmButton = (TextView) findViewById(R.id.confirm_textview);
        // The event is logged before the chooser opens; this activity is not finished, so it stays
        // underneath on the back stack.
        confirmButton.setOnClickListener(v -> {
            EditLogger.d("Settings", "camera", "storageRouteChange");
            SetSaveRouteActivity.launch(this);
        });

        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * 根据 SaveRoute 刷新UI
     */
    private void refreshView() {
        locationPathText.setText(SaveRouteUtil.getSaveDirectory());
        folderName.setText(SaveRouteUtil.getCurrentSaveRoute().getDescResId());

        SaveRoute saveRoute = SaveRouteUtil.getSaveRoute();
        SaveRouteUtil.setSaveRoute(saveRoute);

        // Only SD_FOODIE gets the SD card icon; any other route, including a null result, falls
        // back to the folder icon.
        if (saveRoute == SaveRoute.SD_FOODIE) {
            folderIcon.setImageResource(R.drawable.setting_icon_sdcard);
        } else {
            folderIcon.setImageResource(R.drawable.setting_icon_folder);
        }
    }

}
