/*
 * Describes one downloaded sticker package, read by Gson from JSON whose result field holds the
 * sticker, and turns its items into per-item render models. The three-argument fromJson parses the
 * JSON and then calls populate with the camera aspect ratio and download directory. That populate
 * rebuilds scriptStickerModelList and itemMap from items, keeping only the items that fit that
 * ratio. The no-argument populate separately parses the specialFilterMeta string and sets the flag
 * read by isPopulated. build copies selected settings from another instance, and NULL is a shared
 * empty sentinel that isNull checks by identity.
 */
package com.linecorp.kale.android.camera.shooting.sticker;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.kale.android.filter.oasis.filter.utils.Vector3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AspectRatio2;
import unnamed.Strings;

public class DownloadedSticker {

    /**
     * Compared by reference in isNull, so a sticker that merely has empty fields is not treated as
     * NULL.
     */
    public static final DownloadedSticker NULL = new DownloadedSticker();

    static int MAX_FPS = 60;

    public String name;
    /**
     * Defaults to 720 frames when the JSON leaves it out.
     */
    public int maxFrameCount = 360 * 2;
    public int itemIdx = -1;
    public List<StickerItem> items = new ArrayList<>();
    private String adUrl;
    public long minFps = 24;
    public Slider slider;
    public int soundIdx = -1;
    public String resourcePath = "";
    public boolean noFilterOnSticker = false;
    public String filterName;
    public String filterResourceName;
    public boolean disableSmooth;
    public boolean moveToConfirm = false;

    public List<StickerItem> itemsOriginal = new ArrayList<>();
    public List<ScriptStickerModel> scriptStickerModelList = new ArrayList<>();
    public HashMap<Integer, ScriptStickerModel> itemMap = new HashMap<>();
    public boolean useLip240 = false;
    public boolean resourceEncryption = true;
    public boolean resetOnVideoRecoding;

    public String customizedTooltip;
    public String customizedTooltipImgResourceName;
    public String bgmTooltip = "";

    public CameraPositionType cameraPositionType = CameraPositionType.ANY;
    public boolean forceOffWatermark;
    public String aiMeta = "";
    public AIModel aiModel = new AIModel();
    public String voiceChanger;
    public boolean captureByScript = false;
    public boolean renderByOrder;
    /**
     * These view counts start at 3 and 1; build copies only the popup count.
     */
    private int guidePopupMaxViewCount = 3;
    private int guideSplashMaxViewCount = 1;
    private String collageId = "";

    private String specialFilterMeta = "";
    public SpecialFilterMetaData specialFilterMetaData = new SpecialFilterMetaData();
    /**
     * Set by the no-argument populate, even when parsing specialFilterMeta fails.
     */
    private boolean populated = false;


    /**
     * Returns the text after the last dot: "a.b.zip" gives "zip", and a path with no dot comes
     * back whole.
     */
    public static String getExtension(String filePath) {
        String[] splits = filePath.split("\\.");
        return splits.length > 0 ? splits[splits.length - 1] : "";
    }

    /**
     * Drops the extension and its dot: "face.zip" has length 8 and extension length 3, so
     * substring(0, 4) gives "face"; null or empty input gives "".
     */
    public static String removeExtension(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return "";
        }

        String extension = getExtension(filePath);
        return filePath.substring(0, filePath.length() - extension.length() - 1);
    }

    /**
     * Copies settings from another instance, but not items, sceneConfig or specialFilterMeta;
     * aiModel is shared by reference, not duplicated.
     */
    public void build(DownloadedSticker downloadedSticker) {
        this.name = downloadedSticker.name;
        this.disableSmooth = downloadedSticker.disableSmooth;
        this.noFilterOnSticker = downloadedSticker.noFilterOnSticker;
        this.useLip240 = downloadedSticker.useLip240;
        this.moveToConfirm = downloadedSticker.moveToConfirm;

        this.filterName = downloadedSticker.filterName;
        this.filterResourceName = downloadedSticker.filterResourceName;

        this.customizedTooltip = downloadedSticker.customizedTooltip;
        this.customizedTooltipImgResourceName = downloadedSticker.customizedTooltipImgResourceName;
        this.bgmTooltip = downloadedSticker.bgmTooltip;
        this.maxFrameCount = downloadedSticker.maxFrameCount;
        this.minFps = downloadedSticker.minFps;
        this.collageId = downloadedSticker.collageId;
        this.adUrl = downloadedSticker.adUrl;
        this.cameraPositionType = downloadedSticker.cameraPositionType;
        this.aiMeta = downloadedSticker.aiMeta;
        this.aiModel = downloadedSticker.aiModel;
        this.captureByScript = downloadedSticker.captureByScript;
        this.resetOnVideoRecoding = downloadedSticker.resetOnVideoRecoding;
        this.guidePopupMaxViewCount = downloadedSticker.guidePopupMaxViewCount;
        this.stickerId = downloadedSticker.stickerId;
    }

    /**
     * All three values must be non-empty, so metadata without both the rgb and gray model names
     * counts as absent.
     */
    public boolean hasAIMeta() {
        return StringUtils.isNotEmpty(aiMeta) && StringUtils.isNotEmpty(aiModel.rgbModel) && StringUtils.isNotEmpty(aiModel.grayModel);
    }

    public boolean hasBgmTooltip() {
        return StringUtils.isNotEmpty(bgmTooltip);
    }

    public boolean hasLut() {
        return StringUtils.isNotEmpty(filterResourceName);
    }

    public class Slider {
        public String type;
        public long defaultValue;
    }

    public boolean isNull() {
        return this == NULL;
    }

    public boolean isPopulated() {
        return populated;
    }

    /**
     * A malformed specialFilterMeta is logged and the default SpecialFilterMetaData is kept.
     */
    public void populate() {
        if (StringUtils.isNotEmpty(specialFilterMeta)) {
            try {
                specialFilterMetaData = new Gson().fromJson(specialFilterMeta, new TypeToken<SpecialFilterMetaData>() {
                }.getType());
            } catch (Exception e) {
                Log.w("DownloadedSticker", "", e);
            }
        }
        populated = true;
    }

    /**
     * Parses the wrapper JSON and returns its result after filtering the items for the given
     * aspect ratio and resolving resource paths under fullDownloadPath.
     */
    public static DownloadedSticker fromJson(String json, AspectRatio2 aspectRatio, String fullDownloadPath) {
        ResultContainer<DownloadedSticker> resultContainer;
        resultContainer = new Gson().fromJson(json, new TypeToken<ResultContainer<DownloadedSticker>>() {
        }.getType());

        DownloadedSticker result = resultContainer.result;
        result.populate(aspectRatio, fullDownloadPath);
        return result;
    }

    /**
     * Both collections are cleared first, so calling this again with another ratio rebuilds them
     * rather than adding to them.
     */
    public void populate(AspectRatio2 aspectRatio, String fullDownloadPath) {
        scriptStickerModelList.clear();
        itemMap.clear();

        for (StickerItem stickerItem : items) {
            // Keeps an item if it accepts any ratio or if its ratio equals the camera's; a
            // THREE_TO_FOUR item is skipped when the camera ratio is ONE_TO_ONE.
            if (stickerItem.aspectRatio.isAny() ||
                    (stickerItem.aspectRatio == AspectRatio.ONE_TO_ONE && aspectRatio == AspectRatio2.ONE_TO_ONE) ||
                    (stickerItem.aspectRatio == AspectRatio.THREE_TO_FOUR && aspectRatio == AspectRatio2.TREE_TO_FOUR) ||
                    (stickerItem.aspectRatio == AspectRatio.NINE_TO_SIXTEEN && aspectRatio == AspectRatio2.NINE_TO_SIXTEEN)) {
                ScriptStickerModel scriptStickerModel = new ScriptStickerModel();
                scriptStickerModel.id = stickerItem.id;
                // Zip resources are referred to by their name without the extension, so "hat.zip"
                // becomes "hat".
                if (stickerItem.resourceName != null && stickerItem.resourceName.contains(".zip")) {
                    scriptStickerModel.resourceName = removeExtension(stickerItem.resourceName);
                } else {
                    scriptStickerModel.resourceName = stickerItem.resourceName;
                }
                // UNI_DISTORTION items get an empty resource path; every other draw type gets a
                // path built from fullDownloadPath and the resource name.
                if (stickerItem.drawType == DrawType.UNI_DISTORTION) {
                    scriptStickerModel.resourcePath = "";
                } else {
                    scriptStickerModel.resourcePath = Strings.join(fullDownloadPath, "/").append(scriptStickerModel.resourceName).toString();
                }
                scriptStickerModel.drawType = stickerItem.drawType;
                scriptStickerModel.blendType = stickerItem.blendType;
                scriptStickerModel.aspectRatio = stickerItem.aspectRatio;
                scriptStickerModel.rotationMode = stickerItem.rotationMode;
                scriptStickerModel.fps = stickerItem.fps;
                scriptStickerModel.frameCount = stickerItem.frameCount;
                scriptStickerModel.customData = stickerItem.customData;
                scriptStickerModel.faceIdx = stickerItem.faceIdx;
                scriptStickerModel.rotateZ = stickerItem.rotateZ;
                scriptStickerModel.translateY = stickerItem.translateY;
                scriptStickerModel.translateX = stickerItem.translateX;
                scriptStickerModel.scale = stickerItem.scale;
                // The id comes from the enclosing sticker, not from the item, so every model built
                // here shares it.
                scriptStickerModel.stickerId = stickerId;
                scriptStickerModel.triggerType = stickerItem.triggerType;
                scriptStickerModel.cameraPositionType = stickerItem.cameraPositionType;
                scriptStickerModel.config = stickerItem.config;
                scriptStickerModel.flipHorizontally = stickerItem.flipHorizontally;

                // The brace-less if governs the whole try, so customData is parsed only when it is
                // non-empty.
                if (StringUtils.isNotEmpty(scriptStickerModel.customData))
                try {
                    // Only FACE_SKIN_106_EX reads customData; a parse failure is swallowed and the
                    // model keeps its default skin mode and model type.
                    switch (stickerItem.getDrawType()) {
                        case FACE_SKIN_106_EX:
                            StickerItem.SkinEx skinEx = new Gson().fromJson(scriptStickerModel.customData, StickerItem.SkinEx.class);

                            scriptStickerModel.skinExMode = skinEx.mode;
                            scriptStickerModel.skinExModelType = skinEx.modelType;
                            break;
                    }

                } catch (Exception ex) {
                }



                scriptStickerModelList.add(scriptStickerModel);

                // The list keeps every matching item in order; if two items share an id, the map
                // keeps only the later one.
                itemMap.put(scriptStickerModel.id, scriptStickerModel);
            }
        }
    }

    /**
     * Created with its defaults, so a sticker whose JSON has no scene config still has settings.
     */
    public DownloadedSticker.SceneConfig sceneConfig = new SceneConfig();

    /**
     * Scene and lighting settings, with defaults that apply whenever the JSON leaves a field out.
     */
    public static class SceneConfig {

        public int fieldOfView = 45;
        public float gammaFactor = 1.f;
        public float ambientLightRatio = 0.f;
        public boolean ambientMultiply = false;
        public Vector3 ambientColor = new Vector3(Vector3.getZERO());
        public int posLightsIdx = -1;
        public int dirLightsIdx = -1;
        public boolean useSuperSampling = false;
        public int fpsFor3d = -1;
        public boolean applyShadow = false;
        public boolean applySelfShadow = true;
        public boolean applyGlow = false;
        public float glowScaleFactor = 1.f;
        public int glowBlurSize = 1;
        public boolean applyFaceFeather = false;
        public float faceFeatherScaleFactor = 1.f;
        public int faceFeatherBlurSize = 0;
        public float shadowStrength = 1.f;
        public CachePolicy cachePolicy = CachePolicy.ALL;
        public String distortionJson;

        public void reset() {
        }
    }

    /**
     * Only parses and unwraps; it runs neither populate, so the model list, the map and
     * specialFilterMetaData keep their initial values.
     */
    public static DownloadedSticker fromJson(String json, String stickerJsonFilePath) throws Exception {
        ResultContainer<DownloadedSticker> resultContainer;
        resultContainer = new Gson().fromJson(json, new TypeToken<ResultContainer<DownloadedSticker>>() {
        }.getType());
        return resultContainer.result;
    }

    public long stickerId;

    /**
     * Each policy carries a fixed integer kuruValue: NONE is 0 and ALL is 1.
     */
    public enum CachePolicy {
        NONE(0),
        ALL(1);


        public final int kuruValue;

        CachePolicy(int kuruValue) {
            this.kuruValue = kuruValue;
        }
    }

    /**
     * hasAIMeta needs both names to be non-empty.
     */
    public static class AIModel {
        public String rgbModel, grayModel;
    }
}
