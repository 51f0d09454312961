/*
 * Shows the settings screen and keeps its toggles, radio options and links in step with stored
 * preferences. Each toggle handler reads a flag from SettingPreferences, stores its inverse,
 * redraws that one row through a matching refresh method and logs the new state. Image quality
 * works the same way through FoodPreferences. onResume redraws every row from storage, first
 * clearing the location flag when the fine-location permission is gone, and then subscribes
 * settingChangeListener to NoticeInitializer. The remaining handlers open mail, clipboard, social
 * pages, the store, the legal screens and the license screen, and most of them log an analytics
 * event.
 */
package com.linecorp.foodcam.android.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.camera.view.agreementlayout.AgreementContentViewer;
import com.linecorp.foodcam.android.infra.push.BasePushFlavor;
import unnamed.BuildFlavor;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;

import java.util.Locale;

import unnamed.ActivityChecks;
import unnamed.AppInfoData;
import unnamed.AppInfoResult;
import unnamed.SettingPreferences;
import unnamed.AnalyticsEvents;
import unnamed.BaseActivity;
import unnamed.EditLogger;
import unnamed.FoodPreferences;
import unnamed.Logger;
import unnamed.NoticeInitializer;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.ProgressUtils;
import unnamed.QualityLevel;
import unnamed.ServerConfig;
import unnamed.ShareTarget;
import unnamed.ShareUtils;
import unnamed.Strings;
import unnamed.TraceCategories;
import unnamed.NoticeCallback;

public class SettingActivity extends BaseActivity {
    /**
     * Shared logger; in this class it is written to only by the error path of onClickQQ.
     */
    static final Logger LOG = TraceCategories.SETTING;

    /**
     * Created in onCreate, so it must exist before any click handler runs. onClickLocationInfo
     * uses it to check the fine-location permission before the flag may be turned on.
     */
    private PermissionHelper permissionHelper;

    View versionNewBadge;
    TextView versionText;

    /**
     * Starts false. onClickAppVersion reads it to choose between the upgrade dialog and the
     * latest-version dialog.
     */
    boolean hasNewVersion = false;
    
    AppInfoData newData = null;
    
    /**
     * Built once with this activity and passed to NoticeInitializer.subscribe on each resume that
     * gets past the location checks.
     */
    private NoticeCallback<AppInfoResult> settingChangeListener = new SettingNoticeCallback(this);
    
    /**
     * Clears CameraActivity's static sResumed flag, then starts this screen from the given context
     * with a plain explicit intent.
     */
    public static void start(final Context context) {
        CameraActivity.sResumed = false;
        Intent i = new Intent(context, SettingActivity.class);
        context.startActivity(i);
    }
    
    /**
     * overridePendingTransition has to come right after super.finish() to replace the default
     * closing animation. The next screen then fades in while this one slides out to the bottom.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.activity_exit_to_bottom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EditLogger.logEvent("Settings", "hwback", "closeSettings");
    }

    /**
     * Layout click handler for the back button. It logs the event and then closes through
     * finish(), so it uses the same exit animation.
     */
    public void onClickBackBtn(final View v) {
        EditLogger.logEvent("Photo", "etc", "close");
        finish();
    }

    /**
     * Builds a mail body from the first intro string, the OS release, device model, app version
     * and default locale, then the closing string. For example, an en_US default locale adds the
     * line "◾Location:en_US". ACTION_SENDTO with a mailto: URI limits the candidates to apps that
     * handle mailto, and createChooser always shows a picker titled with the choose string.
     */
    public void onClickContackUs(View target) {
        String receiver = getResources().getString(R.string.setting_contact_us_email_address);
        String subject = getResources().getString(R.string.setting_contact_us_email_title);
        String message;
        StringBuilder builder = new StringBuilder();

        builder.append(getResources().getString(R.string.setting_contact_us_email_body1)).append("\n");
        Strings.appendFormatted("◾OS:Android(%s)", new Object[]{Build.VERSION.RELEASE}, builder, "\n");
        Strings.appendFormatted("◾Device Model:%s", new Object[]{Build.MODEL}, builder, "\n");
        Strings.appendFormatted("◾App Version:%s", new Object[]{ProgressUtils.getAppVersionName(this, null)}, builder, "\n");
        builder.append(String.format("◾Location:%s", Locale.getDefault().toString())).append("\n");
        builder.append(getResources().getString(R.string.setting_contact_us_email_body2));

        message = builder.toString();
        String btn = getResources().getString(R.string.setting_contact_us_email_choose);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + receiver));

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);

        startActivity(Intent.createChooser(intent, btn));
    }

    /**
     * Copies only the support address as plain text. Any exception, including a null clipboard
     * service, is caught and reported with a short toast instead of crashing the screen.
     */
    public void onClickContackUsTextCopy(View target) {
        try {
            String receiver = getResources().getString(R.string.setting_contact_us_email_address);
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText(null, receiver);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "복사되었음.", Toast.LENGTH_SHORT).show();
            
        } catch(Exception e) {
            Toast.makeText(this, "복사실패", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks a deep link when the Facebook app is installed and otherwise uses the web page URL. In
     * every case the web URL is also passed to openAppOrFallback as the fallback argument.
     */
    public void onClickFacbook(View target) {
        EditLogger.logEvent("Settings", "sns", "facebook");
        String url;
        if (ProgressUtils.isAppInstalled(this, ShareTarget.FACEBOOK.packageName)) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(ShareTarget.FACEBOOK.packageName, 0);
                if (packageInfo.versionCode >= 3002850) {
                    url = "fb://facewebmodal/f?href=" + "https://www.facebook.com/sampleapp.page";
                } else {
                    url = "fb://page/sampleapp.page";
                }
            } catch (PackageManager.NameNotFoundException e) {
                url = "https://www.facebook.com/sampleapp.page";
            }
        } else {
            url = "https://www.facebook.com/sampleapp.page";
        }
        ShareUtils.openAppOrFallback(this, ShareTarget.FACEBOOK.packageName, url,
                "https://www.facebook.com/sampleapp.page", null);
    }

    /**
     * Inverts the stored face-smooth flag and redraws the row from storage. It then logs
     * selfiemodeOn or selfiemodeOff to match the new value.
     */
    public void onClickFaceSmooth(View target) {
        boolean prev = SettingPreferences.getInstance().isFaceSmooth();
        boolean now = !prev;
        SettingPreferences.getInstance().setFaceSmooth(now);
        refreshFaceSmoothView();
        if (now) {
            EditLogger.logEvent("Settings", "camera", "selfiemodeOn");
        } else {
            EditLogger.logEvent("Settings", "camera", "selfiemodeOff");
        }
    }

    /**
     * The three quality handlers each store one level and redraw all three radio marks, so the
     * previously chosen mark is switched off.
     */
    public void onClickImageQualityHigh(View target) {
        EditLogger.logEvent("Settings", "imageQuality", "high");
        FoodPreferences.getInstance().setImageQuality(QualityLevel.HIGH);
        refreshImageQualityView();

    }

    public void onClickImageQualityLow(View target) {
        EditLogger.logEvent("Settings", "imageQuality", "mute");
        FoodPreferences.getInstance().setImageQuality(QualityLevel.LOW);
        refreshImageQualityView();
    }

    public void onClickImageQualityMiddle(View target) {
        EditLogger.logEvent("Settings", "imageQuality", "standard");
        FoodPreferences.getInstance().setImageQuality(QualityLevel.MIDDLE);
        refreshImageQualityView();

    }

    public void onClickInstagram(View target) {
        EditLogger.logEvent("Settings", "sns", "instagram");
        ShareUtils.openAppOrFallback(this, ShareTarget.INSTAGRAM.packageName, "https://www.instagram.com/_u/sampleapp.page", 
                "https://www.instagram.com/_u/sampleapp.page", null);
    }

    /**
     * Only turning the flag on is gated. If the fine-location permission is missing, the
     * permission dialog is shown. If system location is off, the location-off dialog is shown. In
     * both cases the method returns before saving, so the stored flag stays off. Turning the flag
     * off is always saved.
     */
    public void onClickLocationInfo(View target) {
        boolean prev = SettingPreferences.getInstance().isSaveLocationInfo();
        final boolean now = !prev;
        
        if (now && !permissionHelper.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.showPermissionDialog(this, android.Manifest.permission.ACCESS_FINE_LOCATION, false);
            return;
        }
        
        if (now && !ActivityChecks.isLocationEnabled()) {
            showLocationOffDialog();
            return;
        }
        
        // Logging happens only after both gates pass, so a blocked attempt is never logged as
        // locationOn.
        if (now) {
            EditLogger.logEvent("Settings", "camera", "locationOn");
        } else {
            EditLogger.logEvent("Settings", "camera", "locationOff");
        }
        SettingPreferences.getInstance().setSaveLocationInfo(now);
        refreshLocationInfoView();
    }

    /**
     * Same order as the other toggles: invert, store, redraw, then log mirrorOn or mirrorOff.
     */
    public void onClickMirrorMode(View target) {
        boolean prev = SettingPreferences.getInstance().isMirrorMode();
        boolean now = !prev;
        SettingPreferences.getInstance().setMirrorMode(now);
        refreshMirrorModeView();
        if (now) {
            EditLogger.logEvent("Settings", "camera", "mirrorOn");
        } else {
            EditLogger.logEvent("Settings", "camera", "mirrorOff");
        }
    }

    public void onClickOpenSourceLicense(View programmatically) {
        EditLogger.logEvent("Settings", "etc", "opensource");
        SettingOpenSourceLicenseActivity.start(this);
    }

    /**
     * Inverts and stores the original-save flag before redrawing. The log event therefore names
     * the value that is now stored.
     */
    public void onClickOriginalSave(View target) {
        boolean prev = SettingPreferences.getInstance().isOriginalSave();
        boolean now = !prev;
        SettingPreferences.getInstance().setOriginalSave(now);
        refreshOriginalSaveView();
        if (now) {
            EditLogger.logEvent("Settings", "camera", "originalOn");
        } else {
            EditLogger.logEvent("Settings", "camera", "originalOff");
        }
    }

    public void onClickPrivacyPolicy(View programmatically) {
        EditLogger.logEvent("Settings", "etc", "privacy");
        AgreementContentViewer.start(this, AgreementContentViewer.ContentType.PRIVACY_POLICY);
    }

    /**
     * After the new flag is stored and drawn, the need-to-register flag is set to true before
     * updatePushRegistration is called. This happens for both directions of the toggle, not only
     * when push is turned on.
     */
    public void onClickPushNotification(View target) {
        boolean prev = SettingPreferences.getInstance().isPushNotificationUse();
        boolean now = !prev;
        SettingPreferences.getInstance().setPushNotificationUse(now);
        refreshPushNotificationView();
        SettingPreferences.getInstance().setNeedToRegisterServer(true);
        BasePushFlavor.FLAVOR.updatePushRegistration();

        if (now) {
            EditLogger.logEvent("Settings", "option", "notificationOn");
        } else {
            EditLogger.logEvent("Settings", "option", "notificationOff");
        }
    }

    /**
     * Puts a fixed numeric string on the clipboard and shows the copy message from resources. Any
     * exception is logged through LOG and reported with a short toast.
     */
    public void onClickQQ(View target) {
        EditLogger.logEvent("Settings", "sns", "qq");
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, "100000000");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getResources().getText(R.string.settings_copy_qq), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LOG.error(e);
            Toast.makeText(this, "failed copy", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Store opening is delegated to the build flavor, so this screen holds no store URL.
     */
    public void onClickRateUs(final View v) {
        EditLogger.logEvent("Settings", "etc", "rateUs");
        BuildFlavor.FLAVOR.openStore(this);
    }

    public void onClickSaveRouteItem(final View v) {
        SaveRouteActivity.launch(this);
        EditLogger.logEvent("Settings", "camera", "storageRoute");

    }

    /**
     * Terms and privacy both open AgreementContentViewer and differ only in the content type and
     * the log label.
     */
    public void onClickTermsOfUse(View programmatically) {
        EditLogger.logEvent("Settings", "etc", "terms");
        AgreementContentViewer.start(this, AgreementContentViewer.ContentType.TERM_OF_USE);
    }

    /**
     * The same URL is passed both as the app link and as the fallback.
     */
    public void onClickTwitter(View target) {
        EditLogger.logEvent("Settings", "sns", "twitter");
        String url = "https://twitter.com/SampleApp_Page";
        ShareUtils.openAppOrFallback(this, ShareTarget.TWITTER.packageName, url, 
                "https://twitter.com/SampleApp_Page", null);
    }

    public void onClickWaterMark(View target) {
        boolean prev = SettingPreferences.getInstance().isWaterMark();
        boolean now = !prev;
        SettingPreferences.getInstance().setWaterMark(now);
        refreshWaterMarkView();
        if (now) {
            EditLogger.logEvent("Settings", "camera", "watermarkOn");
        } else {
            EditLogger.logEvent("Settings", "camera", "watermarkOff");
        }
    }

    /**
     * Opens the profile URL with ACTION_VIEW. If startActivity throws, a second ACTION_VIEW intent
     * is tried. A failure there is only logged, and the first exception is logged afterwards.
     */
    public void onClickWeibo(View target) {
        EditLogger.logEvent("Settings", "sns", "weibo");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://weibo.com/1000000000/profile"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://weibo.com/1000000000/profile"));
                startActivity(browserIntent);
            } catch (Exception e2) {
                Log.w("ShareUtils", e2);
            }
            Log.w("ShareUtils", e);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_layout);

        // Created before any view is bound, because onClickLocationInfo depends on it.
        permissionHelper = new PermissionHelper(this);

        versionNewBadge = findViewById(R.id.settings_version_new_badge);
        versionText = (TextView) findViewById(R.id.settings_version_text);
        final String appVersionName = ProgressUtils.getAppVersionName(this, null);
        versionText.setText(appVersionName);
        
        // With serverType CHINA, only the China social row is shown. With GLOBAL, the global row
        // is shown and Twitter and Facebook are first hidden. Twitter is then shown again for
        // Japan and Facebook for Korea, so in other regions both stay hidden.
        switch (ServerConfig.serverType) {
		case CHINA:
			findViewById(R.id.settings_sns_china_layout).setVisibility(View.VISIBLE);
			break;
		case GLOBAL:{
            findViewById(R.id.settings_sns_global_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.settings_twitter_food).setVisibility(View.GONE);
            findViewById(R.id.settings_facebook_food).setVisibility(View.GONE);
            if (MediaStoreHelper.isJapan()) {
            	// bringChildToFront moves a child to the end of the group's child list. After
            	// these two calls, Twitter and then Instagram are the last two children, which
            	// changes their visual order in a linear row.
            	ViewGroup group = (ViewGroup)findViewById(R.id.settings_sns_global_layout);
            	group.bringChildToFront(findViewById(R.id.settings_twitter_food));
            	group.bringChildToFront(findViewById(R.id.settings_instagram_food));
            	findViewById(R.id.settings_twitter_food).setVisibility(View.VISIBLE);
            } else if (MediaStoreHelper.isKorea()) {
                findViewById(R.id.settings_facebook_food).setVisibility(View.VISIBLE);
            }
		}
			break;
		}
        
        switch (ServerConfig.serverType) {
		case CHINA:
			break;
		case GLOBAL:{
            // On the global server in Japan or Korea, the middle and low quality options are
            // relabelled with the standard and silent strings.
            if (MediaStoreHelper.isJapan() || MediaStoreHelper.isKorea()) {
                TextView optionMiddle = ((TextView) findViewById(R.id.image_quality_option_middle_text));
                optionMiddle.setText(R.string.setting_Image_option_standard);
                TextView optionLow = ((TextView) findViewById(R.id.image_quality_option_low_text));
                optionLow.setText(R.string.setting_Image_option_silent);
            }
		}
			break;
			
		}
    }

    @Override
    protected void onPause() {
        // Ends the "Settings" page tracking started in onResume; the two calls are paired across
        // the lifecycle.
        super.onPause();
        AnalyticsEvents.FLAVOR.onPageEnd(this, "Settings");
    }

    @Override
    protected void onResume() {
        // Every row is redrawn from storage on each resume, so values changed while this screen
        // was hidden are shown on return.
        super.onResume();

        AnalyticsEvents.FLAVOR.onPageStart(this, "Settings");

        refreshImageQualityView();
        refreshOriginalSaveView();
        refreshFaceSmoothView();
        refreshWaterMarkView();
        refreshMirrorModeView();

        // If the permission was revoked while the flag was on, the flag is cleared here so the
        // stored value matches the permission state before the row is drawn.
        boolean saveLocationInfo = SettingPreferences.getInstance().isSaveLocationInfo();
        if (saveLocationInfo && !PermissionUtils.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            SettingPreferences.getInstance().setSaveLocationInfo(false);
            saveLocationInfo = false;
        }
        // This uses the value after the permission check, so the dialog does not appear in the
        // same pass that just cleared the flag.
        if (saveLocationInfo && !ActivityChecks.isLocationEnabled()) {
            // On this path, the location and push rows are not redrawn and settingChangeListener
            // is not subscribed during this resume.
            showLocationOffDialog();
            return;
        }

        refreshLocationInfoView();
        refreshPushNotificationView();

        // Reached only when the location-off dialog was not shown during this resume.
        NoticeInitializer.subscribe(true, settingChangeListener);

    }

    /**
     * When hasNewVersion is set, it shows a non-cancelable dialog, so the user must pick upgrade
     * or cancel. Otherwise it shows a latest-version dialog with a single OK button.
     */
    public void onClickAppVersion(View programmatically) {
        EditLogger.logEvent("Settings", "etc", "version");
        if (hasNewVersion) {
            CustomAlertDialog.Builder builder = Strings.createDialogBuilder(this, R.string.settings_alert_oldversion);
            builder.setPositiveButton(R.string.common_upgrade, new SettingFlavorClickListener(this));
            builder.setNegativeButton(R.string.common_cancel, new SettingIgnoreClickListener(this));
            builder.setCancelable(false);
            builder.show();
        } else {
            CustomAlertDialog.Builder builder = Strings.createDialogBuilder(this, R.string.settings_version_latest);
            Strings.showOkDialog(builder, R.string.common_ok, new SettingEmptyClickListener(this), true);
        }
    }

    /**
     * Every toggle row is a background view plus a handle. When on, the row uses the on background
     * with the handle at gravity RIGHT; when off, the off background with gravity LEFT. The cast
     * requires the handle's layout params to be FrameLayout.LayoutParams, or it throws
     * ClassCastException. setLayoutParams is called again so the changed gravity takes effect in
     * layout.
     */
    private void refreshFaceSmoothView() {
        boolean faceSmooth = SettingPreferences.getInstance().isFaceSmooth();
        View lineLayout = findViewById(R.id.settings_face_smooth_bg);
        View handle = findViewById(R.id.settings_face_smooth_handler);
        if (faceSmooth) {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_on);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            handle.setLayoutParams(lp);
        } else {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_off);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            handle.setLayoutParams(lp);
        }
    }

    /**
     * Clears all three radio marks, then switches on the one for the stored level, so exactly one
     * is on for HIGH, MIDDLE or LOW. A null level would throw in the switch, and any other value
     * leaves all three off.
     */
    private void refreshImageQualityView() {
        ImageView ivHigh = (ImageView) findViewById(R.id.image_quality_option_high_check);
        ImageView ivMiddle = (ImageView) findViewById(R.id.image_quality_option_middle_check);
        ImageView ivLow = (ImageView) findViewById(R.id.image_quality_option_low_check);
        ivHigh.setImageResource(R.drawable.setting_radiobtn_off);
        ivMiddle.setImageResource(R.drawable.setting_radiobtn_off);
        ivLow.setImageResource(R.drawable.setting_radiobtn_off);
        QualityLevel imageQuality = FoodPreferences.getInstance().getImageQuality();

        switch (imageQuality) {
            case HIGH:
                ivHigh.setImageResource(R.drawable.setting_radiobtn_on);
                break;
            case MIDDLE:
                ivMiddle.setImageResource(R.drawable.setting_radiobtn_on);
                break;
            case LOW:
                ivLow.setImageResource(R.drawable.setting_radiobtn_on);
                break;
        }
    }

    /**
     * Same on/off drawing as refreshFaceSmoothView, driven by the stored location flag. onResume
     * may clear that flag just before this runs.
     */
    private void refreshLocationInfoView() {
        boolean saveLocationInfo = SettingPreferences.getInstance().isSaveLocationInfo();
        View lineLayout = findViewById(R.id.settings_location_info_bg);
        View handle = findViewById(R.id.settings_location_info_handler);
        if (saveLocationInfo) {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_on);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            handle.setLayoutParams(lp);
        } else {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_off);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            handle.setLayoutParams(lp);
        }
    }

    /**
     * Same drawing rule as refreshFaceSmoothView, applied to the mirror-mode row.
     */
    private void refreshMirrorModeView() {
        boolean mirrorMode = SettingPreferences.getInstance().isMirrorMode();
        View lineLayout = findViewById(R.id.settings_mirror_mode_bg);
        View handle = findViewById(R.id.settings_mirror_mode_handler);
        if (mirrorMode) {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_on);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            handle.setLayoutParams(lp);
        } else {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_off);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            handle.setLayoutParams(lp);
        }
    }

    /**
     * Same drawing rule as refreshFaceSmoothView, applied to the original-save row.
     */
    private void refreshOriginalSaveView() {
        boolean originalSave = SettingPreferences.getInstance().isOriginalSave();
        View lineLayout = findViewById(R.id.settings_original_save_bg);
        View handle = findViewById(R.id.settings_original_save_handler);
        if (originalSave) {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_on);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            handle.setLayoutParams(lp);
        } else {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_off);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            handle.setLayoutParams(lp);
        }
    }

    /**
     * Same drawing rule as refreshFaceSmoothView, applied to the push-notification row.
     */
    private void refreshPushNotificationView() {
        boolean pushNotificationUse = SettingPreferences.getInstance().isPushNotificationUse();
        View lineLayout = findViewById(R.id.settings_push_notification_bg);
        View handle = findViewById(R.id.settings_push_notification_handler);
        if (pushNotificationUse) {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_on);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            handle.setLayoutParams(lp);
        } else {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_off);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            handle.setLayoutParams(lp);
        }
    }

    /**
     * Same drawing rule as refreshFaceSmoothView, applied to the watermark row.
     */
    private void refreshWaterMarkView() {
        boolean waterMark = SettingPreferences.getInstance().isWaterMark();
        View lineLayout = findViewById(R.id.settings_water_mark_bg);
        View handle = findViewById(R.id.settings_water_mark_handler);
        if (waterMark) {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_on);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            handle.setLayoutParams(lp);
        } else {
            lineLayout.setBackgroundResource(R.drawable.setting_bg_mute_off);
            LayoutParams lp = (LayoutParams) handle.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            handle.setLayoutParams(lp);
        }
    }

    /**
     * Non-cancelable, so the user must choose a button. The positive button is labelled with the
     * settings title and goes to SettingLocationClickListener; the negative one goes to
     * SettingResetClickListener. Both onClickLocationInfo and onResume use this dialog.
     */
    private void showLocationOffDialog() {
        CustomAlertDialog.Builder builder = Strings.createDialogBuilder(this, R.string.alert_location_system_off);
        builder.setPositiveButton(R.string.settings_title, new SettingLocationClickListener(this));
        builder.setNegativeButton(R.string.common_cancel, new SettingResetClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }

}
