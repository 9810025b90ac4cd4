/*
 * Calls TestApplication's main on the event thread, with no server, and checks that a frame titled
 * from its -Title argument appears and holds a message panel.
 */
package com.jalderia.fabgui.webgui.application;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;

import java.awt.Frame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TestApplicationTest {

    /**
     * Disposes every frame, so the next test starts with none showing.
     */
    @AfterEach
    void close() throws Exception {
        TestClient.closeAll();
    }

    @Test
    void mainShowsALocalFrameWithTheTitleOfItsArguments() throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(() -> TestApplication.main(new String[] {"-Title=Local test", "-LogLevel", "INFO"}));
        Frame frame = TestClient.await(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && "Local test".equals(f.getTitle())) {
                    return f;
                }
            }
            return null;
        });
        // get(0) throws when the frame holds no MessagePanel.
        assertNotNull(TestClient.findAll(frame, MessagePanel.class, p -> true).get(0));
    }
}
