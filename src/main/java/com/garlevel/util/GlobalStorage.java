package com.garlevel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;

/**
 * Values kept on the device across restarts: strings, and byte records (Util.updateRecord). Each
 * kind has its own preferences file, so getValue hands back what was given.
 */
public class GlobalStorage {

	private static GlobalStorage instance;

	private SharedPreferences strings;
	private SharedPreferences records;

	public static GlobalStorage getInstance() {
		if (instance == null) {
			instance = new GlobalStorage();
		}
		return instance;
	}

	/**
	 * Must run before getValue, addValue or remove, since they all use these two files.
	 */
	public void init(Context context) {
		strings = context.getSharedPreferences("strings", Context.MODE_PRIVATE);
		records = context.getSharedPreferences("records", Context.MODE_PRIVATE);
	}

	/**
	 * A String, a byte[] or null.
	 */
	public Object getValue(String key) {
		// A string under a key wins over a record under the same key.
		if (strings.contains(key)) {
			return strings.getString(key, null);
		}
		String record = records.getString(key, null);
		// ISO_8859_1 maps each byte 0 to 255 to one char and back, so a record's bytes come back
		// unchanged.
		return record == null ? null : record.getBytes(StandardCharsets.ISO_8859_1);
	}

	public void addValue(String key, Object value) {
		if (value instanceof byte[]) {
			records.edit().putString(key, new String((byte[]) value, StandardCharsets.ISO_8859_1)).commit();
		} else {
			strings.edit().putString(key, (String) value).commit();
		}
	}

	/**
	 * Removes from both files, so the caller need not know which kind it stored.
	 */
	public void remove(String key) {
		strings.edit().remove(key).commit();
		records.edit().remove(key).commit();
	}
}
