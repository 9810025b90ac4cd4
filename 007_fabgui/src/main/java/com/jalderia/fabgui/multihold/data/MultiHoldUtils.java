package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Small helpers shared by the multi hold windows.
 */
public final class MultiHoldUtils {

	private MultiHoldUtils() {
	}

	/**
	 * Shows the component in a modal internal dialog of the given size with the buttons of the
	 * OptionPane option; returns the chosen option (1 for OK).
	 */
	public static int showDialog(JComponent comp, LayeredPane owner, String title, int buttons, int width, int height) {
		InternalDialog dialog = new InternalDialog(owner, title, comp, OptionPane.getButtonIDs(buttons));
		// The size must be set before showAndWait, which only returns once the dialog is closed.
		dialog.setSize(width, height);
		// Translates the button id the dialog returns into an OptionPane option value.
		return OptionPane.getOption(dialog.showAndWait(OptionPane.getButtonID(buttons)));
	}

	/**
	 * @return true if the text is null, blank or equal to the given placeholder (e.g. "*").
	 */
	public static boolean isEmptyString(String text, String placeholder) {
		// The trimmed text is compared, so " * " equals the placeholder "*". Passing null as the
		// placeholder only tests null or blank.
		return text == null || text.trim().length() == 0 || text.trim().equals(placeholder);
	}

	/**
	 * @return the current time, formatted for the progress log lines.
	 */
	public static String getTodayFormated() {
		// A new formatter on each call, as SimpleDateFormat is not thread-safe. The time is in the
		// JVM's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getStackTrace(Throwable t) {
		StringWriter writer = new StringWriter();
		// Includes the chained causes, as printStackTrace prints them.
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
