package com.android.gemstone.sdk.online.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the channel settings shipped as assets/gem_config.properties.
 */
public final class ConfigReader {
    private static final String CONFIG_FILE = "gem_config.properties";

    private ConfigReader() {
    }

    /**
     * A key that the file lacks reads as an empty string.
     */
    public static String getString(Context context, String key) {
        // The file is opened and parsed on every call; nothing is cached.
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // Read as UTF-8; Properties.load on a bare stream would assume ISO-8859-1.
            config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            GemLog.e(ConfigReader.class, "cannot read " + CONFIG_FILE + ": " + e);
        }
        // An unreadable or missing file also gives an empty string for every key.
        return config.getProperty(key, "");
    }
}
