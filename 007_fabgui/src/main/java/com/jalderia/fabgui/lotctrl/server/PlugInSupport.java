package com.jalderia.fabgui.lotctrl.server;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server-side helpers of the lot control plug-ins: their configuration keys are servlet runtime
 * parameters (init parameters of web.xml, else the key's default), and their database is the one
 * the JdbcUrl, JdbcUser and JdbcPassword parameters name.
 */
public final class PlugInSupport {

    /**
     * Names of the runtime parameters that give the plug-in database. They are declared with an
     * empty default, so a deployment must set them as init parameters.
     */
    public static final String JDBC_URL = "JdbcUrl";
    public static final String JDBC_USER = "JdbcUser";
    public static final String JDBC_PASSWORD = "JdbcPassword";

    private PlugInSupport() {
    }

    /**
     * Declares a runtime parameter for each key (named as the key's property), and the JDBC
     * parameters.
     */
    public static void declare(RuntimeParameter runtime, ConfigurationKeys keys) {
        // Each key becomes a runtime parameter named by its short property name, with the key's
        // default value as the fallback.
        for (ConfigurationKey key : keysOf(keys)) {
            runtime.setRuntimeParameter(key.getPropertyName(), key.getDefaultValue());
        }
        runtime.setRuntimeParameter(JDBC_URL, "");
        runtime.setRuntimeParameter(JDBC_USER, "");
        runtime.setRuntimeParameter(JDBC_PASSWORD, "");
    }

    /**
     * @return the values of the keys (by full property name) as the runtime parameters hold them;
     *         encrypted keys (passwords) are left out, as the values go to the clients.
     */
    public static ConfigurationValues values(RuntimeParameter runtime, ConfigurationKeys keys) {
        // Values are keyed by full property name, while the runtime parameters are read by short
        // name.
        Map<String, String> values = new HashMap<String, String>();
        for (ConfigurationKey key : keysOf(keys)) {
            String value = runtime.getRuntimeString(key.getPropertyName());
            // Keys without a value are left out, and encrypted keys are never sent, even when set.
            if (value != null && !key.isEncrypted()) {
                values.put(key.getFullPropertyName(), value);
            }
        }
        return new ConfigurationValues(values);
    }

    /**
     * @return the values of all the keys, passwords included, for the server's own use.
     */
    public static ConfigurationValues configuration(RuntimeParameter runtime, ConfigurationKeys keys) {
        Map<String, String> values = new HashMap<String, String>();
        for (ConfigurationKey key : keysOf(keys)) {
            String value = runtime.getRuntimeString(key.getPropertyName());
            // Unlike values(), encrypted keys are kept here, so the result must stay on the
            // server.
            if (value != null) {
                values.put(key.getFullPropertyName(), value);
            }
        }
        return new ConfigurationValues(values);
    }

    public static Connection connection(RuntimeParameter runtime) throws SQLException {
        // Each call opens a new connection from the JDBC parameters, and the caller must close it.
        // A missing or unknown URL fails here with SQLException.
        return DriverManager.getConnection(runtime.getRuntimeString(JDBC_URL), runtime.getRuntimeString(JDBC_USER),
                runtime.getRuntimeString(JDBC_PASSWORD));
    }

    private static List<ConfigurationKey> keysOf(ConfigurationKeys keys) {
        List<ConfigurationKey> result = new ArrayList<ConfigurationKey>();
        // getFields() gives public fields only, including inherited ones, in no fixed order. Only
        // fields whose declared type is exactly ConfigurationKey count; fields typed as a subclass
        // are skipped.
        for (Field field : keys.getClass().getFields()) {
            if (ConfigurationKey.class.equals(field.getType())) {
                try {
                    result.add((ConfigurationKey) field.get(keys));
                } catch (IllegalAccessException e) {
                    // Wrapped unchecked so that declare(), values() and configuration() need not
                    // declare the reflective failure.
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }
}
