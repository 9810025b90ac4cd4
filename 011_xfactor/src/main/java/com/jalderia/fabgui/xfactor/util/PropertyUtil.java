package com.jalderia.fabgui.xfactor.util;

import com.jalderia.fabgui.xfactor.XFVersion;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Version and build information of the plug-in, read from the build-info resource that the build
 * writes (build-info.properties next to this package's classes).
 */
public final class PropertyUtil {

	private static final Logger Log = Logger.getLogger(PropertyUtil.class);

	private static final String BUILD_INFO_RESOURCE = "/com/jalderia/fabgui/xfactor/build-info.properties";

	/**
	 * null until the first load; after that never null, even when reading failed.
	 */
	private static Properties buildInfo = null;

	private PropertyUtil() {
	}

	/**
	 * Reads the build-info resource once; later calls keep what was read.
	 */
	public static synchronized void loadProperties() {
		if (buildInfo != null) {
			return;
		}
		// A missing or unreadable resource leaves these properties empty or partly filled. They
		// are kept and never read again, and the getters fall back to their defaults.
		Properties props = new Properties();
		try (InputStream in = PropertyUtil.class.getResourceAsStream(BUILD_INFO_RESOURCE)) {
			if (in != null) {
				props.load(in);
			} else {
				Log.warn("Build info resource " + BUILD_INFO_RESOURCE + " not found.");
			}
		} catch (Exception e) {
			Log.warn("Can't read build info: " + e.getMessage());
		}
		buildInfo = props;
	}

	private static String get(String key, String defaultValue) {
		// Every getter loads on first use. loadProperties is synchronized, so concurrent first
		// calls read the resource once.
		loadProperties();
		return buildInfo.getProperty(key, defaultValue);
	}

	public static String getVersion() {
		return get("build.version", XFVersion.XF_VERSION_LONG);
	}

	public static String getBuildTime() {
		return get("build.time", XFVersion.XF_LAST_CHANGE);
	}

	public static String getBuildUser() {
		return get("build.user", "");
	}

	public static String getBuildHost() {
		return get("build.host", "");
	}
}
