package com.jalderia.fabgui.xfactor.util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Small helpers shared by the client and the server side of the plug-in.
 */
public final class Helper {

	/** line separator used in log and dialog texts */
	public static final String LINEFEED = "\n";

	private Helper() {
	}

	/**
	 * The stack trace of the given throwable as text, e.g. for debug logging.
	 */
	public static String getStackTraceInformations(Throwable t) {
		// null gives empty text rather than failing, so log calls need no check of their own.
		if (t == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * The value as int: numbers are taken as they are, text is parsed after trimming; anything
	 * else (null, not numeric) gives 0.
	 */
	public static int tryParseInteger(Object value) {
		// Numbers come first. intValue drops decimals, e.g. 3.9 gives 3, and values outside the
		// int range don't keep their value.
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value == null) {
			return 0;
		}
		try {
			// Text such as "3.5", or a number beyond the int range, gives 0 rather than a rounded
			// value.
			return Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The date a new target field starts with: the beginning of the next day.
	 */
	public static Date getDefaultTargetDate() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The day is added after the time is cleared, so the result is always 00:00 in the default
		// time zone: a call at 14:30 gives 00:00 of the following day.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	/**
	 * Splits a comma separated list (as the filter panel shows it, "a, b, c") into trimmed,
	 * non-empty items converted to the given type (String, Long, Double; other types keep the text).
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> splitString(String text, Class<T> type) {
		List<T> result = new ArrayList<>();
		if (text == null) {
			return result;
		}
		for (String item : text.split(",")) {
			String token = item.trim();
			if (token.isEmpty()) {
				continue;
			}
			if (type == Long.class) {
				// A non-numeric item throws NumberFormatException, and then the whole call fails
				// with no partial list.
				result.add((T) Long.valueOf(token));
			} else if (type == Double.class) {
				result.add((T) Double.valueOf(token));
			} else {
				result.add((T) token);
			}
		}
		return result;
	}

	/**
	 * The path of the file relative to the root folder, with '/' as separator
	 * (root /conf and /conf/a/b.properties give a/b.properties).
	 */
	public static String getRelativePath(String root, String absolutePath) {
		// Both paths are made absolute and normalized first, so relative input and '..' segments
		// compare correctly. A file outside root gives a path starting with '..'.
		return Paths.get(root).toAbsolutePath().normalize()
				.relativize(Paths.get(absolutePath).toAbsolutePath().normalize()).toString()
				.replace(File.separatorChar, '/');
	}

	/**
	 * The files in the folder whose names end with "." + extension, those of the sub folders too
	 * when recursive; a blank or missing folder gives none.
	 */
	public static File[] getFilesInDirectory(String directory, String extension, boolean recursive) {
		List<File> result = new ArrayList<>();
		if (directory != null && !directory.trim().isEmpty()) {
			// The extension is given without its dot: "txt" matches names ending in ".txt".
			collectFiles(new File(directory), "." + extension, recursive, result);
		}
		return result.toArray(new File[0]);
	}

	private static void collectFiles(File dir, String suffix, boolean recursive, List<File> result) {
		File[] files = dir.listFiles();
		// listFiles gives null when the path is not a folder or can't be read; such a path adds
		// nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				if (recursive) {
					collectFiles(file, suffix, recursive, result);
				}
			} else if (file.getName().endsWith(suffix)) {
				result.add(file);
			}
		}
	}

	/**
	 * The SiView password as the MES interface takes it. Its stored encoding is not known here, so
	 * the setting holds the value the MES manager is given and it is passed on unchanged.
	 */
	public static String unobfuscate(String value) {
		return value;
	}
}
