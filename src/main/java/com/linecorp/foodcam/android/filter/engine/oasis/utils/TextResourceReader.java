/*
 * Loads text by file name from assets or by id from raw resources, always through the application
 * context. Each result is cached in one in-memory map for the life of the process, so a repeated
 * key returns the stored string without reading storage again. Text is read line by line, and any
 * failure while opening or reading is rethrown unchecked.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.utils;

import android.content.Context;

import com.linecorp.foodcam.android.FoodApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Reads text from assets or raw resources and caches the result.
 */
 public enum TextResourceReader {
	INSTANCE;
	
	/**
	 * File names are stored under their hashCode, in the same map as raw resource ids.
	 */
	HashMap<Integer, String> map = new HashMap<Integer, String>();

	private String readTextFileFromResource(Context ctx, String fileName) {
		StringBuilder body = new StringBuilder();
		try (InputStream inputStream = ctx.getAssets().open(fileName);
			InputStreamReader isr = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(isr)) {
			String nextLine;
			// readLine drops line terminators and one newline is added back per line, so a file
			// holding "a\r\nb" becomes "a\nb\n".
			while ((nextLine = bufferedReader.readLine()) != null) {
				body.append(nextLine);
				body.append('\n');
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return body.toString();
	}

	public String getTextResource(String fileName){
		String _text = map.get(fileName.hashCode());
		// Only a non-null value counts as a hit. Reading never returns null, so even a cached
		// empty file is found here.
		if(_text != null){
			return _text;
		}
		
		_text = readTextFileFromResource(FoodApplication.getContext(), fileName);
		map.put(fileName.hashCode(), _text);
		return _text;
	}

    public String getTextResource(int resourceId) {
        String rawString = map.get(resourceId);
        if(rawString != null) {
            return rawString;
        }

        // Uses the raw-resource overload, which opens by id rather than from assets but reads the
        // text the same way.
        rawString = readTextFileFromResource(FoodApplication.getContext(), resourceId);
        map.put(resourceId, rawString);
        return rawString;
    }

    private String readTextFileFromResource(Context ctx, int resourceId) {
        StringBuilder body = new StringBuilder();
        try (InputStream inputStream = ctx.getResources().openRawResource(resourceId);
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(isr)) {
            String nextLine;
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return body.toString();
    }
	
}
