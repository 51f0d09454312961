/*
 * Gson deserializer that turns a JSON effect object into the concrete GalleryBaseEffectModel
 * subclass named by one of its string properties. The constructor sets which property to read, and
 * registerClassType maps each of its values to a class. deserialize reads that property, looks up
 * the class and parses the whole object with a separate plain Gson instance. That instance has no
 * adapter registered for the base type, so it does not call back into this one.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.preferences;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RecipeDeserializerAdapter implements JsonDeserializer<GalleryBaseEffectModel> {

	private Gson gson;
	private Map<String, Class<? extends GalleryBaseEffectModel>> classTypeRegistry;
	private String typeName;

	RecipeDeserializerAdapter(String typeName) {
		this.typeName = typeName;
		this.gson = new Gson();
		this.classTypeRegistry = new HashMap<String, Class<? extends GalleryBaseEffectModel>>();
	}

	void registerClassType(String key, Class<? extends GalleryBaseEffectModel> clazz) {
		classTypeRegistry.put(key, clazz);
	}

	@Override
	public GalleryBaseEffectModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// 按类型字段选择具体的效果模型类
		JsonObject object = json.getAsJsonObject();
		String type = object.get(typeName).getAsString();
		Class<? extends GalleryBaseEffectModel> clazz = classTypeRegistry.get(type);
		return gson.fromJson(json, clazz);
	}
}
