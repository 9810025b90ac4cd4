package com.jalderia.fabgui.config.api;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The configuration service: values are kept in a properties file under their full names
 * (category.propertyName); a key's default value applies where the file has none. It is bound in
 * JNDI below java:global, where BeanLookup finds it.
 */
public class ConfigurationBean extends ConfigurationValueHandler implements Configuration, Serializable {

    private static final long serialVersionUID = 1L;

    private final Properties values;

    /**
     * The Properties are kept as given, not copied, so later changes to them show through.
     */
    public ConfigurationBean(final Properties values) {
        this.values = values;
    }

    /**
     * Reads the values from a properties file.
     */
    public static ConfigurationBean load(final String fileName) throws IOException {
        final Properties values = new Properties();
        // The stream is closed even when loading fails. A missing file throws
        // FileNotFoundException.
        try (InputStream in = new FileInputStream(fileName)) {
            values.load(in);
        }
        return new ConfigurationBean(values);
    }

    @Override
    protected String getStringValue(final ConfigurationKey key) {
        // The default applies only when the key is absent. A value present in the file wins, even
        // an empty one.
        return values.getProperty(key.getFullPropertyName(), key.getDefaultValue());
    }

    @Override
    public String getString(final ConfigurationKey key) {
        return getStringValue(key);
    }

    /**
     * @return the values of the keys' category, by full name.
     */
    @Override
    public ConfigurationValues getConfigurationValues(final ConfigurationKeys keys) {
        // The trailing dot keeps category "ab" from matching "abc.x". Only values in the file are
        // listed; key defaults are not.
        final String prefix = keys.getCategory() + ".";
        final Map<String, String> map = new HashMap<>();
        for (final String name : values.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                map.put(name, values.getProperty(name));
            }
        }
        return new ConfigurationValues(map);
    }
}
