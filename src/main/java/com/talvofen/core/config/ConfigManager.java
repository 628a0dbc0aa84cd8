package com.talvofen.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Static access to the settings in application.properties; a JVM system property of the same name
 * takes precedence. Loaded once, when the class is first used.
 */
public class ConfigManager {
    private static final Properties props = new Properties();

    static {
        try (InputStream in = ConfigManager.class.getClassLoader().getResourceAsStream("application.properties")) {
            if (in != null) {
                props.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("application.properties unreadable", e);
        }
    }

    public static String getStr(String key) {
        return System.getProperty(key, props.getProperty(key));
    }

    public static int getInt(String key) {
        String value = getStr(key);
        return StringUtils.isBlank(value) ? 0 : Integer.parseInt(value.trim());
    }
}
