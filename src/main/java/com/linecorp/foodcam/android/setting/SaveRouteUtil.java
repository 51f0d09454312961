/*
 * Resolves which SaveRoute is in effect and where it lives on disk. After setSaveRoute has marked
 * a choice as set, getSaveRoute returns that stored choice. Before that, it derives a default from
 * the server region and the device checks in CameraConfig, and keeps a directory probe result in
 * SettingPreferences. getSaveRoutePath turns a route into a path built from its name resource, and
 * getSaveDirectory combines the two and creates the folder.
 */
package com.linecorp.foodcam.android.setting;

import android.os.Build;
import android.os.Environment;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.StringUtils;

import java.io.File;

import unnamed.CameraConfig;
import unnamed.SettingPreferences;
import unnamed.Logger;
import unnamed.Region;
import unnamed.ServerConfig;
import unnamed.Strings;
import unnamed.TraceCategories;

public class SaveRouteUtil {
    protected static final Logger LOG = TraceCategories.SAVE_ROUTE_HELPER;

    public static boolean isSaveRouteEmpty() {
        int sdkInt = Build.VERSION.SDK_INT;
        // no SD card path is configured, so this is always false
        return StringUtils.isNotEmpty("");
    }

    public static SaveRoute getSaveRoute() {
        if (SettingPreferences.getInstance().isSaveRouteSet()) {
            return getCurrentSaveRoute();
        }

        // Example: on the CHINA server, with the first device check true and the media folder not
        // yet checked, the SANGJI path is probed and the result stored. SANGJI is chosen if the
        // stored media-folder flag then reads true; otherwise DCIM_CAMERA stays.
        SaveRoute defaultValue = SaveRoute.DCIM_CAMERA;
        boolean chinaDefaultSetting = false;
        if (ServerConfig.serverType == Region.CHINA) {
            if (CameraConfig.isVivo()) {
                if (!SettingPreferences.getInstance().isMediaDirChecked()) {
                    boolean canAccess = new File(getSaveRoutePath(SaveRoute.SANGJI)).exists();
                    SettingPreferences.getInstance().setVivoMediaDirType(canAccess);
                }
                chinaDefaultSetting = SettingPreferences.getInstance().isVivoMediaDirUnusual();
            } else if (CameraConfig.isMeizu()) {
                chinaDefaultSetting = SettingPreferences.getInstance().isSaveRouteMeizuCheckNeeded();
            }

            if (chinaDefaultSetting) {
                // This ternary runs only when one of the two device checks set
                // chinaDefaultSetting.
                defaultValue = CameraConfig.isVivo() ? SaveRoute.SANGJI : SaveRoute.MEIZU_DCIM;
            }
        }
        else {
            // Any non-CHINA server type skips the device checks entirely.
            defaultValue = SaveRoute.GLOBAL_DEFAULT;
        }

        return defaultValue;
    }

    /**
     * markSaveRouteSet is the step that makes getSaveRoute switch from the derived default to the
     * stored route.
     */
    public static void setSaveRoute(SaveRoute saveRoute) {
        SettingPreferences.getInstance().setSaveRoute(saveRoute);
        SettingPreferences.getInstance().markSaveRouteSet();
    }

    /**
     * Creates any missing folders on the way before returning the absolute path.
     */
    public static String getSaveDirectory() {
        String saveDir = getSaveRoutePath(getSaveRoute());
        File saveDirFile = new File(saveDir);
        saveDirFile.mkdirs();
        return saveDirFile.getAbsolutePath();
    }

    /**
     * Path for each route: DCIM_CAMERA and DCIM_FOODIE use DCIM/<folder>; MEIZU_DCIM uses the DCIM
     * folder itself and ignores the folder name; SD_FOODIE hands an empty base, "/" and the folder
     * to Strings.concat; GLOBAL_DEFAULT and SANGJI use the external storage root plus "/" plus the
     * folder.
     */
    public static String getSaveRoutePath(SaveRoute saveRoute) {
        String folder = FoodApplication.getContext().getString(saveRoute.getNameResId());

        String path = "";
        if (saveRoute == SaveRoute.DCIM_CAMERA || saveRoute == SaveRoute.DCIM_FOODIE) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + folder;
        } else if (saveRoute == SaveRoute.MEIZU_DCIM) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        } else if (saveRoute == SaveRoute.SD_FOODIE) {
            StringBuilder builder = new StringBuilder();
            int sdkInt = Build.VERSION.SDK_INT;
            path = Strings.concat(builder, "", "/", folder);
        } else if(saveRoute == SaveRoute.GLOBAL_DEFAULT) {
            path = Environment.getExternalStorageDirectory() + "/" + folder;
        }
        else {
            path =  Environment.getExternalStorageDirectory() + "/" + folder;
        }
        return path;
    }

    public static String getSaveRouteSuffix() {
        int sdkInt = Build.VERSION.SDK_INT;
        return "";
    }

    /**
     * Probes the SANGJI path again on every call, unlike getSaveRoute, which probes only while
     * isMediaDirChecked is false. When the first device check fails, it returns false without
     * touching preferences.
     */
    public static boolean checkSangjiAvailable() {
        boolean sangjiAvailable = false;
        if (CameraConfig.isVivo()) {
            sangjiAvailable = new File(getSaveRoutePath(SaveRoute.SANGJI)).exists();
            SettingPreferences.getInstance().setVivoMediaDirType(sangjiAvailable);
            sangjiAvailable = SettingPreferences.getInstance().isVivoMediaDirUnusual();
        }

        return sangjiAvailable;
    }

    /**
     * Given isSaveRouteEmpty as it stands, a stored SD_FOODIE is always replaced by
     * SaveRoute.getDefault(); any other stored route is returned unchanged.
     */
    public static SaveRoute getCurrentSaveRoute() {
        SaveRoute saveRoute = SettingPreferences.getInstance().getSaveRoute();
        if (SaveRoute.SD_FOODIE == saveRoute && !isSaveRouteEmpty()) {
            saveRoute = SaveRoute.getDefault();
        }

        return saveRoute;
    }
}
