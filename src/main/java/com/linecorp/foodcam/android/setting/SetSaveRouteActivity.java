/*
 * Lets the user pick where the camera saves photos from a vertical list of SaveRoute options.
 * onCreate fills the adapter with entries that depend on the server region and on device checks.
 * It also creates a GestureDetector around a SaveRouteTapListener given the route current when the
 * screen opens, and attaches a SaveRouteTouchListener to the list. DividerDecoration draws a thin
 * line along the bottom of each visible row.
 */
package com.linecorp.foodcam.android.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;

import unnamed.BaseActivity;
import unnamed.CameraConfig;
import unnamed.Region;
import unnamed.ServerConfig;

/**
 * Camera 保存路径设置界面
 */
public class SetSaveRouteActivity extends BaseActivity {

    RecyclerView routeRecyclerView;
    SaveRouteAdapter routeAdapter;
    GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_save_route_activity_layout);


        findViewById(R.id.close_imageview).setOnClickListener(v -> finish());
        routeRecyclerView = (RecyclerView) findViewById(R.id.save_route_recyclerview);
        routeAdapter = new SaveRouteAdapter();

        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        routeRecyclerView.setHasFixedSize(true);
        routeRecyclerView.setLayoutManager(new LinearLayoutManager(routeRecyclerView.getContext()));
        routeRecyclerView.setAdapter(routeAdapter);
        routeRecyclerView.addItemDecoration(new DividerDecoration());

        // Read once here, so the tap listener receives the route that was selected when the screen
        // opened.
        SaveRoute currentRoute = SaveRouteUtil.getCurrentSaveRoute();

        gestureDetector = new GestureDetector(routeRecyclerView.getContext(),new SaveRouteTapListener(this, currentRoute));
        routeRecyclerView.addOnItemTouchListener(new SaveRouteTouchListener(this));

        // In the China region, DCIM camera and DCIM Foodie are always listed, while Sangji and
        // Meizu appear only when their checks pass. Any other region gets the global default plus
        // DCIM camera, and rows appear in the order added.
        if (Region.CHINA == ServerConfig.serverType) { // 中国版
            routeAdapter.addRoute(SaveRoute.DCIM_CAMERA);
            routeAdapter.addRoute(SaveRoute.DCIM_FOODIE);

            if (SaveRouteUtil.checkSangjiAvailable()) {
                routeAdapter.addRoute(SaveRoute.SANGJI);
            }
            if (CameraConfig.isMeizuDevice()) {
                routeAdapter.addRoute(SaveRoute.MEIZU_DCIM);
            }
        } else {
            routeAdapter.addRoute(SaveRoute.GLOBAL_DEFAULT);
            routeAdapter.addRoute(SaveRoute.DCIM_CAMERA);
        }

        // SD_FOODIE is offered in either region, but only when isSaveRouteEmpty() returns true.
        if (SaveRouteUtil.isSaveRouteEmpty()) {
            routeAdapter.addRoute(SaveRoute.SD_FOODIE);
        }

        // A single notify after every addRoute call binds the list once with all its entries.
        routeAdapter.notifyDataSetChanged();

    }


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SetSaveRouteActivity.class);
        activity.startActivity(intent);
    }

    private static class DividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * Computed once when the class loads, and the float dimension is truncated to whole
         * pixels: 0.5dp at density 3.0 is 1.5px, which becomes 1.
         */
        private static final int dividerHeight = (int) FoodApplication.getContext().getResources().getDimension(R.dimen.dp_0_5);
        private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DividerDecoration() {
            dividerPaint.setStyle(Paint.Style.FILL);
            dividerPaint.setColor(ContextCompat.getColor(FoodApplication.getContext(), R.color.line_e9e9e9));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // onDrawOver paints after the rows, so each divider covers the bottom dividerHeight
            // pixels of its own child. Only the children currently attached to the RecyclerView
            // get a line.
            super.onDrawOver(c, parent);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                c.drawRect(child.getLeft(),
                        child.getBottom() - dividerHeight,
                        child.getRight(),
                        child.getBottom(),
                        dividerPaint);
            }
        }
    }
}
