package com.engine.util;

import com.engine.activity.Base;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * One string a key, kept as a file in the app's private files across starts.
 */
public class Storage {

	public static void save(String key, String value) {
		try {
			Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("cannot save " + key, e);
		}
	}

	/**
	 * Null when nothing was saved under the key.
	 */
	public static String load(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot load " + key, e);
		}
	}

	private static File file(String key) {
		return new File(Base.getCurrent().getFilesDir(), key);
	}
}
