/*
 * Tests the scheduler part's standalone main programs and its language helpers. The loader test
 * captures System.out around CLanguageLoader.main, then lets updateLanguageStrings fill the nested
 * Strings class from a bundle. The demo test runs three main methods on the Swing thread and finds
 * each window by type. The last test registers a file config handler and reads one text through
 * WebGUIResourceBundle without a service manager. Windows left open are closed after each test.
 */
package com.jalderia.fabgui.scheduler_new;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.scheduler_new.utility.gui.CTextFieldButton;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.scheduler_new.utility.language.CLanguageLoader;
import com.jalderia.fabgui.scheduler_new.utility.language.WebGUIResourceBundle;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.config.DefaultConfigEntry;
import com.jalderia.fabgui.webgui.config.FileConfigHandler;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ListResourceBundle;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The scheduler part's programs: the language entry lister and the demo windows of the text
 * field with button, the progress dialog and the progress panel.
 */
class SchedulerProgramsTest {

    /** A string store as the language loader fills it: public static LOC_ fields. */
    public static class Strings {
        /**
         * updateLanguageStrings should replace only a LOC_ field whose key is in the bundle.
         * LOC_TITLE is in the bundle, LOC_UNCHANGED is missing from it, and OTHER is in it but
         * lacks the prefix, so the three cases separate.
         */
        public static String LOC_TITLE = "Title";
        public static String LOC_UNCHANGED = "Unchanged";
        public static String OTHER = "Other";
    }

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    @Test
    void theLanguageLoaderListsTheSchedulerStringsAndReplacesLocFieldsFromABundle() throws Exception {
        // System.out is swapped for a buffer to capture what main prints, and restored in finally
        // even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            CLanguageLoader.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // CSchedulerStrings holds no LOC_ field (its texts come from the language file), so there
        // is no entry to list.
        assertEquals("", printed.toString(StandardCharsets.UTF_8));

        CLanguageLoader.updateLanguageStrings(Strings.class, new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] { { "LOC_TITLE", "Titel" }, { "OTHER", "Anderes" } };
            }
        });
        assertEquals("Titel", Strings.LOC_TITLE);
        assertEquals("Unchanged", Strings.LOC_UNCHANGED);
        assertEquals("Other", Strings.OTHER);
    }

    @Test
    void theDemoWindowsShowTheirComponents() throws Exception {
        // The three mains create Swing windows, so they run on the event thread; each window is
        // then awaited as a showing component of its type.
        SwingUtilities.invokeAndWait(() -> {
            CTextFieldButton.main(new String[0]);
            CProgressBarDialog.main(new String[0]);
            CSimpleProgressBarPanel.main(new String[0]);
        });
        CTextFieldButton fieldButton = TestClient.await(() -> TestClient.find(CTextFieldButton.class, f -> f.isShowing()));
        assertEquals("...", fieldButton.getButton().getText());
        // Disabling the composite must disable both its text field and its button.
        SwingUtilities.invokeAndWait(() -> fieldButton.setEnabled(false));
        assertFalse(fieldButton.getTextField().isEnabled());
        assertFalse(fieldButton.getButton().isEnabled());

        CProgressBarDialog progress = TestClient.await(() -> TestClient.find(CProgressBarDialog.class, f -> f.isShowing()));
        JProgressBar bar = TestClient.findAll(progress, JProgressBar.class, b -> true).get(0);
        assertTrue(bar.isIndeterminate());
        // The progress dialog shows an indeterminate bar and a label whose text starts with
        // StartText.
        assertTrue(TestClient.findAll(progress, JLabel.class, l -> l.getText() != null && l.getText().startsWith("StartText")).size() > 0);

        CSimpleProgressBarPanel panel = TestClient.await(() -> TestClient.find(CSimpleProgressBarPanel.class, f -> f.isShowing()));
        assertTrue(TestClient.findAll(panel, JLabel.class, l -> "Waiting...".equals(l.getText())).size() > 0);
        assertEquals(400, panel.getWidth());
        // One step must add a label with the step's text and set the bar's value to 1.
        panel.addStep("Step one");
        assertTrue(TestClient.findAll(panel, JLabel.class, l -> "Step one".equals(l.getText())).size() > 0);
        assertEquals(1, TestClient.findAll(panel, JProgressBar.class, b -> true).get(0).getValue());
    }

    @Test
    void theLanguageBundleWithoutAServiceManagerReadsTheConfigManagersEntry() throws Exception {
        // The entry's text holds the item SCHEDNew.Lan.Title, XML-escaped. The bundle finds it as
        // Title under the SCHEDNew prefix, and &amp; must come back as &.
        ConfigKey key = new ConfigKey("LANGUAGE", LanguageManager2.getLanguage(), "SCHEDNew.Data.Language");
        FileConfigHandler language = new FileConfigHandler(0, "SCHEDNew.Language", "");
        language.setEntry(key, new DefaultConfigEntry(key, true, "<SCHEDNew.Lan.Title=Scheduler &amp; more>"));
        ConfigManager.getInstance().addConfigHandler(language);
        // With a null service manager, the bundle must read the entry from
        // ConfigManager.getInstance(), where the handler was just added.
        assertEquals("Scheduler & more", new WebGUIResourceBundle(null, "SCHEDNew").getString("Title"));
    }
}
