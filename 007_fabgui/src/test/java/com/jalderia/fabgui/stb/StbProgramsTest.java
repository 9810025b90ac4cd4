/*
 * Starts the progress panel's demo program, finds its showing window, and checks the start text,
 * the width and that each added step advances the bar and shows its text.
 */
package com.jalderia.fabgui.stb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.stb.util.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.test.TestClient;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The lot start part's program: the demo window of the progress panel. */
class StbProgramsTest {

    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    @Test
    void theDemoProgressPanelShowsItsTextAndCountsSteps() throws Exception {
        // main is run through invokeAndWait, so the demo window is built on the event thread
        // before the lookup starts.
        SwingUtilities.invokeAndWait(() -> CSimpleProgressBarPanel.main(new String[0]));
        CSimpleProgressBarPanel panel = TestClient.await(() -> TestClient.find(CSimpleProgressBarPanel.class, f -> f.isShowing()));
        assertTrue(TestClient.findAll(panel, JLabel.class, l -> "Waiting...".equals(l.getText())).size() > 0);
        assertEquals(400, panel.getWidth());
        JProgressBar bar = TestClient.findAll(panel, JProgressBar.class, b -> true).get(0);
        panel.addStep("Loading");
        panel.addStep("Starting");
        // Two addStep calls give 2, one per step.
        assertEquals(2, bar.getValue());
        assertTrue(TestClient.findAll(panel, JLabel.class, l -> "Starting".equals(l.getText())).size() > 0);
    }
}
