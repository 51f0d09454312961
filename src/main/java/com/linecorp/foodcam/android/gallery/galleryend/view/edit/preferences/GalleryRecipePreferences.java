/*
 * Stores a list of GalleryRecipeModel objects as one JSON string in a private SharedPreferences
 * file, and reads it back. saveToolList serializes the list with Gson and leaves out every field
 * marked with the nested Exclude annotation. loadToolList reads the string and rewrites short
 * stored keys to the current field names, choosing which keys by the app version code. It then
 * parses effect entries through a RecipeDeserializerAdapter. After parsing, it refreshes each
 * recipe's filter details from FoodFilterModelManager, migrates its blur position and sorts its
 * effects. Both methods use the same file and key, so whatever saveToolList writes is what
 * loadToolList reads next.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.utils.StringUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.Logger;
import unnamed.ProgressUtils;
import unnamed.TraceCategories;

public class GalleryRecipePreferences {

    private static final String PREFERENCE_FILE_NAME = "gallery_history";
    private static final int PREFERENCE_MODE = Context.MODE_PRIVATE;
    /**
     * The whole list lives under this single key. The failure path in loadToolList also uses this
     * key to blank the stored value.
     */
    public static final String GALLERY_RECIPE_LIST = "gallery_recipe_list";

    private static Logger LOG = TraceCategories.FILTER;

    /**
     * Skips any field that carries Exclude and never skips a whole class. Only saveToolList
     * installs this strategy; the Gson in loadToolList does not.
     */
    public static class AnnotationBasedExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Exclude.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /**
     * RUNTIME retention is required because FieldAttributes.getAnnotation looks the annotation up
     * by reflection while serializing.
     */
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)

    public @interface Exclude {
    }


    /**
     * Returns null when nothing is stored or when parsing or restoring throws. Otherwise it
     * returns the parsed list, including any null elements, which the restore loops pass over.
     */
    @Nullable
    public static ArrayList<GalleryRecipeModel> loadToolList() {
        SharedPreferences pref = FoodApplication.getContext().getSharedPreferences(PREFERENCE_FILE_NAME, PREFERENCE_MODE);

        String strContact = pref.getString(GALLERY_RECIPE_LIST, "");
        // The empty string is both the default for a missing key and the value written after a
        // failed load. Both cases therefore return null without trying to parse.
        if (StringUtils.isEmpty(strContact)) {
            return null;
        }

        LOG.info("GalleryRecipePreferences  loadToolList strContact " + strContact);

        int versionCode = ProgressUtils.getVersionCode();
        // Gson matches JSON names to field names, so the stored short keys are renamed first. The
        // quotes are part of each pattern, so only whole quoted keys match; for example "bkd":
        // becomes "galleryBaseEffectModelArrayList":. The two branches cover every int, so exactly
        // one always runs. They map some of the same keys differently: "bjX" goes to the list at
        // 252 and above, but to lastEffectType at 251 and below.
        if (versionCode >= 252) {
            // 将保存的字段名替换为当前的字段名
            strContact = strContact.replaceAll("\"bkd\"", "\"galleryBaseEffectModelArrayList\"");
            strContact = strContact.replaceAll("\"bjX\"", "\"galleryBaseEffectModelArrayList\"");
            strContact = strContact.replaceAll("\"aGX\"", "\"galleryBaseEffectModelArrayList\"");
            strContact = strContact.replaceAll("\"aGR\"", "\"galleryBaseEffectModelArrayList\"");

            strContact = strContact.replaceAll("\"bke\"", "\"lastEffectType\"");
            strContact = strContact.replaceAll("\"bjY\"", "\"lastEffectType\"");
            strContact = strContact.replaceAll("\"aGY\"", "\"lastEffectType\"");
            strContact = strContact.replaceAll("\"aGS\"", "\"lastEffectType\"");
        } else if (versionCode <= 251) {
            strContact = strContact.replaceAll("\"bjY\"", "\"galleryBaseEffectModelArrayList\"");
            strContact = strContact.replaceAll("\"bjW\"", "\"galleryBaseEffectModelArrayList\"");
            strContact = strContact.replaceAll("\"bjZ\"", "\"lastEffectType\"");
            strContact = strContact.replaceAll("\"bjX\"", "\"lastEffectType\"");
        }

		LOG.info("GalleryRecipePreferences  loadToolList replace "+strContact);

        // The adapter reads each effect object's "GalleryEffectType" property and looks its value
        // up among these keys, which are the enum constants' toString values. BLUR maps to the
        // blur model, the two *_COLOR types map to the color model, and every other registered
        // type maps to the power model.
        RecipeDeserializerAdapter recipeDeserializerAdapter = new RecipeDeserializerAdapter("GalleryEffectType");
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.BRIGHTNESS.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.CONTRAST.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.FADE.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.HIGHLIGHT.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.SHADOWS.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.SHARPEN.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.STRUCTURE.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.WARMTH.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.SATURATION.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.VIGNETTE.toString(), GalleryPowerEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.BLUR.toString(), GalleryBlurEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.HIGHLIGHT_COLOR.toString(), GalleryColorEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.SHADOWS_COLOR.toString(), GalleryColorEffectModel.class);
        recipeDeserializerAdapter.registerClassType(GalleryEffectType.GRAIN.toString(), GalleryPowerEffectModel.class);

        try {
            // The adapter is registered for the base type only. Elements declared as
            // GalleryBaseEffectModel therefore come back as the concrete subclass chosen by their
            // type property.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GalleryBaseEffectModel.class, recipeDeserializerAdapter)
                    .create();

            // The anonymous TypeToken subclass keeps the element type
            // ArrayList<GalleryRecipeModel>, which erasure would otherwise lose, so Gson builds
            // GalleryRecipeModel objects rather than maps.
            Type type = new TypeToken<ArrayList<GalleryRecipeModel>>() {
            }.getType();
            ArrayList<GalleryRecipeModel> galleryRecipeModelArrayList = gson.fromJson(strContact, type);

            // Only the filter id is taken from the JSON. The thumbnail, display name, icon and
            // group ids are copied from the current model for that id, and the list type is forced
            // to Filter. Any exception thrown while doing this falls into the catch below, which
            // wipes the stored list.
            for (int i = 0; i < galleryRecipeModelArrayList.size(); i++) {
                GalleryRecipeModel galleryRecipeModel = galleryRecipeModelArrayList.get(i);

                if (galleryRecipeModel == null) {
                    continue;
                }

                // 恢复过去保存过的filterModel。
                FoodFilterModel filterModel = FoodFilterModelManager.INSTANCE.fromId(galleryRecipeModel.getFoodFilterListModel().foodFilterModel.id);
                galleryRecipeModel.getFoodFilterListModel().foodFilterListModelType = FoodFilterListModel.FoodFilterListModelType.Filter;
                galleryRecipeModel.getFoodFilterListModel().foodFilterModel.filterThumbId = filterModel.filterThumbId;
                galleryRecipeModel.getFoodFilterListModel().foodFilterModel.displayNameId = filterModel.displayNameId;
                galleryRecipeModel.getFoodFilterListModel().foodFilterModel.iconNameId = filterModel.iconNameId;
                galleryRecipeModel.getFoodFilterListModel().foodFilterModel.filterGroupId = filterModel.filterGroupId;

                // 迁移blur的position。
                GalleryBaseEffectModel galleryBaseEffectModel = galleryRecipeModel.galleryEffectModelManager.find(GalleryEffectType.BLUR);
                // Migration runs only when the recipe has a BLUR entry and that entry was
                // deserialized as a GalleryBlurEffectModel.
                if (galleryBaseEffectModel instanceof GalleryBlurEffectModel) {
                    ((GalleryBlurEffectModel) galleryBaseEffectModel).migrateBlurPosition();
                }
            }

            // Sorting is done in a second pass, after every recipe has had its filter restored and
            // its blur migrated.
            for (GalleryRecipeModel galleryRecipeModel : galleryRecipeModelArrayList) {
                if (galleryRecipeModel == null) {
                    continue;
                }
                galleryRecipeModel.galleryEffectModelManager.sort();
            }

            return galleryRecipeModelArrayList;

        } catch (Exception e) {
            // 加载失败，删除json。
            SharedPreferences.Editor e1 = FoodApplication.getContext().getSharedPreferences(PREFERENCE_FILE_NAME, PREFERENCE_MODE).edit();
            // Any failure in parsing or restoring replaces the stored JSON with an empty string.
            // The next load then returns null at the empty check instead of failing again. apply
            // writes to disk asynchronously.
            e1.putString(GalleryRecipePreferences.GALLERY_RECIPE_LIST, "");
            e1.apply();
            return null;
        }
    }

    /**
     * Overwrites the previously stored list with this one, leaving out fields marked with Exclude.
     */
    public static void saveToolList(ArrayList<GalleryRecipeModel> galleryRecipeModelArrayList) {
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new AnnotationBasedExclusionStrategy())
                .create();

        Type type = new TypeToken<ArrayList<GalleryRecipeModel>>() {
        }.getType();

        String strContact = gson.toJson(galleryRecipeModelArrayList, type);

        SharedPreferences.Editor e = FoodApplication.getContext().getSharedPreferences(PREFERENCE_FILE_NAME, PREFERENCE_MODE).edit();
        e.putString(GalleryRecipePreferences.GALLERY_RECIPE_LIST, strContact);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate loadToolList sees the new string.
        e.apply();
    }
}
