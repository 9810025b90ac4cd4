/*
 * Runs the shipping part's standalone programs and a resource bundle lookup without opening a
 * shipping window. The eDR request tool's console output is captured and searched for the lot's
 * state. The three demo components are started on the event thread, then found, edited and
 * disabled. A language entry registered with the ConfigManager is read through a
 * WebGUIResourceBundle made without a ServiceManager.
 */
package com.jalderia.fabgui.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.shipping.service.webservices.edr.TestRequest;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextArea;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextField;
import com.jalderia.fabgui.shipping.util.CTextFieldButton;
import com.jalderia.fabgui.shipping.util.WebGUIResourceBundle;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.config.DefaultConfigEntry;
import com.jalderia.fabgui.webgui.config.FileConfigHandler;
import com.jalderia.fabgui.webgui.service.LanguageManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The shipping part's programs: the eDR request tool and the demo windows of the change marking
 * text components and the text field with button.
 */
class ShippingProgramsTest {

	@AfterEach
	void close() throws Exception {
		TestClient.closeAll();
	}

	@Test
	void theEdrRequestPrintsTheShippingStateOfTheLot() throws Exception {
		// System.out is swapped for a UTF-8 buffer and restored in finally, so a failing request
		// still gives the console back to the tests that follow.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			TestRequest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The captured output serves as the failure message, so a mismatch shows what was printed
		// instead.
		assertTrue(printed.toString(StandardCharsets.UTF_8).contains("Lot ID = U88VD.0G, eDR ID = SHIPPABLE"), printed.toString());
	}

	@Test
	void theDemoTextComponentsMarkAChangeOfTheirText() throws Exception {
		// The three mains build Swing windows, so they are called on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			CChangeMarkTextField.main(new String[0]);
			CChangeMarkTextArea.main(new String[0]);
			CTextFieldButton.main(new String[0]);
		});
		CChangeMarkTextField field = TestClient.await(() -> TestClient.find(CChangeMarkTextField.class, f -> true));
		CChangeMarkTextArea area = TestClient.await(() -> TestClient.find(CChangeMarkTextArea.class, f -> true));
		CTextFieldButton fieldButton = TestClient.await(() -> TestClient.find(CTextFieldButton.class, f -> true));

		SwingUtilities.invokeAndWait(() -> {
			// A text different from the starting one marks a change. Setting "Hello" again clears
			// the mark, which makes Hello the field's unchanged text.
			field.setText("Hello world");
			area.setText("Hello world");
		});
		assertTrue(field.isChanged());
		assertTrue(area.isChanged());
		SwingUtilities.invokeAndWait(() -> field.setText("Hello"));
		assertFalse(field.isChanged());

		// Disabling the compound component must disable both its text field and its button.
		SwingUtilities.invokeAndWait(() -> fieldButton.setEnabled(false));
		assertFalse(fieldButton.getTextField().isEnabled());
		assertFalse(fieldButton.getButton().isEnabled());
	}

	@Test
	void theLanguageBundleWithoutAServiceManagerReadsTheConfigManagersEntry() throws Exception {
		// The key of the language data under SHIPP1ERP for the current language.
		ConfigKey key = new ConfigKey("LANGUAGE", LanguageManager.getLanguage(), "SHIPP1ERP.Data.Language");
		FileConfigHandler language = new FileConfigHandler(0, "SHIPP1ERP.Language", "");
		// The entry text holds a key=value pair in angle brackets. The bundle made with prefix
		// SHIPP1ERP looks up Title as SHIPP1ERP.Lan.Title, which gives "Shipping".
		language.setEntry(key, new DefaultConfigEntry(key, true, "<SHIPP1ERP.Lan.Title=Shipping>"));
		ConfigManager.getInstance().addConfigHandler(language);
		assertEquals("Shipping", new WebGUIResourceBundle(null, "SHIPP1ERP").getString("Title"));
	}
}
