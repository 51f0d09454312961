/*
 * Shows device, country, user-agent and user-info strings, and binds checkboxes to DebugSettings
 * flags. It also wires two buttons to PngToDatClickListener and DatToPngClickListener for LUT
 * conversion. Each checkbox is set from its stored flag before its listener is attached, so the
 * initial setChecked call does not reach the listener. Every listener is built with this activity.
 */
package com.linecorp.foodcam.android.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.infra.serverapi.UserAgent;

import unnamed.CountryCodeResolver;
import unnamed.DebugSettings;
import unnamed.DeviceInfo;
import unnamed.NoticeInitializer;

public class SettingDebugActivity extends Activity {

    /**
     * Each field is assigned once during onCreate, either directly or through bindLogOptions, and
     * holds the checkbox its listener belongs to.
     */
    private CheckBox waterMarkLocationBox;
    private CheckBox waterMarkFilterNameBox;
    private CheckBox waterMarkDateBox;
    private CheckBox cameraFilterControlBox;
    private CheckBox cameraSharpenBox;
    private CheckBox showNclickBox;
    private CheckBox showGrowthyBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_debug_activity_layout);

        TextView sno = (TextView) findViewById(R.id.debug_sno_text);
        sno.setText(DeviceInfo.getSerialNumber());

        TextView occ = (TextView) findViewById(R.id.debug_occ_text);
        occ.setText(CountryCodeResolver.getSimCountryIso());

        TextView userAgentText = (TextView) findViewById(R.id.debug_user_agent_text);
        userAgentText.setText(UserAgent.getUserAgent());

        TextView lanServer = (TextView) findViewById(R.id.debug_lan_server_text);
        // toString is called directly on getUserInfo(), so that call must not return null here.
        lanServer.setText(NoticeInitializer.getUserInfo().toString());

        // The order is: read the flag, find the box, set its checked state, then attach the
        // listener. Keep this order so setting the initial state does not trigger the listener.
        boolean cameraFilterControl = DebugSettings.getInstance().isCameraShowFilterCtrl();
        this.cameraFilterControlBox = (CheckBox) findViewById(R.id.debug_camera_filter_ctrl_checkbox);
        this.cameraFilterControlBox.setChecked(cameraFilterControl);
        this.cameraFilterControlBox.setOnCheckedChangeListener(new DebugShowFilterCtrlListener(this));

        boolean cameraSharpen = DebugSettings.getInstance().isCameraSharpen();
        this.cameraSharpenBox = (CheckBox) findViewById(R.id.debug_camera_sharpen_checkbox);
        this.cameraSharpenBox.setChecked(cameraSharpen);
        this.cameraSharpenBox.setOnCheckedChangeListener(new DebugSharpenListener(this));

        bindLogOptions();

        findViewById(R.id.debug_filter_lut).setOnClickListener(new PngToDatClickListener(this));
        findViewById(R.id.debug_filter_lut_reverse).setOnClickListener(new DatToPngClickListener(this));
        
        // The three watermark options follow the same read, set, attach order, each with its own
        // listener class.
        boolean waterMarkLocation = DebugSettings.getInstance().isWaterMarkLocation();
        waterMarkLocationBox = (CheckBox) findViewById(R.id.debug_water_mark_location);
        waterMarkLocationBox.setChecked(waterMarkLocation);
        waterMarkLocationBox.setOnCheckedChangeListener(new DebugWaterMarkLocationListener(this));

        boolean waterMarkFilterName = DebugSettings.getInstance().isWaterMarkFilterName();
        this.waterMarkFilterNameBox = (CheckBox) findViewById(R.id.debug_water_mark_filter_name);
        this.waterMarkFilterNameBox.setChecked(waterMarkFilterName);
        this.waterMarkFilterNameBox.setOnCheckedChangeListener(new DebugWaterMarkFilterNameListener(this));

        boolean waterMarkDate = DebugSettings.getInstance().isWaterMarkDate();
        this.waterMarkDateBox = (CheckBox) findViewById(R.id.debug_water_mark_date);
        this.waterMarkDateBox.setChecked(waterMarkDate);
        this.waterMarkDateBox.setOnCheckedChangeListener(new DebugWaterMarkDateListener(this));
    }

    /**
     * Binds the nclick and growthy status checkboxes in the same order as onCreate: stored value
     * first, listener second.
     */
    public void bindLogOptions() {
        boolean showNclick = DebugSettings.getInstance().isShowNclickStatus();
        showNclickBox = (CheckBox) findViewById(R.id.debug_show_nclick);
        showNclickBox.setChecked(showNclick);
        showNclickBox.setOnCheckedChangeListener(new DebugNclickStatusListener(this));

        boolean showGrowthy = DebugSettings.getInstance().isShowGrowthyStatus();
        showGrowthyBox = (CheckBox) findViewById(R.id.debug_show_growthy);
        showGrowthyBox.setChecked(showGrowthy);
        showGrowthyBox.setOnCheckedChangeListener(new DebugGrowthyStatusListener(this));

    }
}
