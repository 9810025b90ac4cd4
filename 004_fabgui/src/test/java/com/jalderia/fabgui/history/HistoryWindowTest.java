/*
 * Drives the client GUI against the tool list and history servlets and their scripts. It opens the
 * client as operator, presses the History menu button and types ETX100 into the empty text field.
 * It then presses Select once it is enabled and waits for a table with four rows whose last row
 * shows OPE in its first column.
 */
package com.jalderia.fabgui.history;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.gui.style.MenuButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The equipment history dialog of the main menu, opened by the client: selecting a tool shows its
 * events of the last hours.
 */
class HistoryWindowTest {

	@BeforeAll
	static void server() throws Exception {
		TestServer.start("ToolPlugInServlet", "HistoryPlugInServlet");
		TestServer.sql("sql/toollist.sql");
		TestServer.sql("sql/history.sql");
	}

	@AfterEach
	void close() throws Exception {
		// Closes every client window after each test, so the next test finds no components left
		// over.
		TestClient.closeAll();
	}

	@Test
	void selectingAToolShowsItsEvents() throws Exception {
		TestClient.start("GUI.Dialog.Default", "operator");
		TestClient.click(TestClient.await(() -> TestClient.find(MenuButton.class, b -> "History".equals(b.getText()))));
		TextField input = TestClient.await(() -> TestClient.find(TextField.class, f -> f.getText().isEmpty()));
		// Swing components are changed on the event dispatch thread; invokeAndWait returns only
		// after both steps have run there.
		SwingUtilities.invokeAndWait(() -> {
			input.setText("ETX100");
			// A synthetic key release follows setText so the field reacts as it would to typing;
			// Select is then awaited until it is enabled.
			input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
		});
		TestClient.click(TestClient.await(() -> TestClient.find(AbstractButton.class, b -> "Select".equals(b.getText()) && b.isEnabled())));
		assertNotNull(TestClient.await(() -> TestClient.find(JTable.class, t -> t.getRowCount() == 4 && "OPE".equals(String.valueOf(t.getValueAt(3, 0))))));
	}
}
