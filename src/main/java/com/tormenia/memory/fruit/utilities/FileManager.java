package com.tormenia.memory.fruit.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images from the app's assets. The original assets were encrypted, and their decryption is
 * not reproduced here: the assets in this project are plain images, read as they are.
 */
public class FileManager {

	/**
	 * Returns the Drawable of the asset at the given path, such as "UI/levels_background.dat", or
	 * null when it can't be read.
	 */
	public static Drawable getDecryptedDrawableFromAssets(Context context,
			String filePath) {
		try (InputStream inputStream = context.getAssets().open(filePath)) {
			return Drawable.createFromStream(inputStream, filePath);
		} catch (IOException e) {
			return null;
		}
	}
}
