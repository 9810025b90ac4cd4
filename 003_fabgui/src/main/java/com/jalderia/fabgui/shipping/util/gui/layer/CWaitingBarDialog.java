package com.jalderia.fabgui.shipping.util.gui.layer;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ProgressPanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

public class CWaitingBarDialog {

    /**
     * Logger name is taken from the class of the first stack frame, which is this class.
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    // DialogEntity
    private OverlayDialog m_WaitDialog = null;
    // progress panel shown inside the dialog
    private ProgressPanel m_ProgressPanel = null;
    // parent entity
    private LayeredPane m_LayeredPane = null;
    private UIPlugInInterface m_PlugInIfc;
    // activity identifier passed to the plug-in
    private final String m_Identifier = "GUI is working now";
    // number of display calls not yet matched by a hide
    private AtomicInteger m_ShowHideCount = new AtomicInteger(0);

    /**
     * Create a Progress Dialog (WaitingBar Dialog)
     * The most parameters will be set just called in the display-method.
     * @param p_PlugInIfc
     * @param p_LayeredPane
     */
    public CWaitingBarDialog(UIPlugInInterface p_PlugInIfc, LayeredPane p_LayeredPane) {
        this.m_PlugInIfc = p_PlugInIfc;
        this.m_LayeredPane = p_LayeredPane;

        this.m_ProgressPanel = new ProgressPanel("");
        // Dialog and panel are built once and reused; each display only changes the title and
        // priority before showing.
        this.m_WaitDialog = OverlayDialog.createDialog(this.m_LayeredPane, OverlayDialog.decorateProgressDialog(this.m_ProgressPanel), new String[0]);
    }

    /**
     * Set the dialog priority, then show the Progress Bar Dialog and increment the internal Barrier
     * @param p_Title
     */
    public void display(String p_Title, int p_Priority) {
        // Priority is set before showing, so it applies to this display call.
        this.m_WaitDialog.setPriority(p_Priority);
        this.display(p_Title);
    }

    /**
     * Show the Progress Bar Dialog and increment the internal Barrier
     * @param p_Title
     */
    public void display(String p_Title) {
        // Counted before the dialog is shown, so a hide racing with this call sees the pending
        // display and leaves the dialog open.
        this.m_ShowHideCount.incrementAndGet();
        try {
            // A failing plug-in call is only logged, so the dialog is still shown.
            this.m_PlugInIfc.setActive(true, m_Identifier);
        } catch (UIException p_Ex) {
            log.error("Error while setting the activity active. ", p_Ex);
        }

        this.m_ProgressPanel.getProgressLabel().setText(p_Title);
        // Re-fit after the text change so a longer title is not clipped.
        this.m_WaitDialog.fitAndCenter();
        this.m_WaitDialog.show("", null);
    }

    /**
     * Only closes the Progress Bar Dialog.
     * Nested the dialog will only be closed once every display call has been matched by a hide
     */
    public void hide() {
        // Decrement first so only the call that brings the count to zero or below closes the
        // dialog; an extra hide leaves the count negative, so the next display only raises it back
        // toward zero.
        if (this.m_ShowHideCount.decrementAndGet() <= 0) {
            log.error("Closing Waitingbar Dialog.");
            try {
                this.m_PlugInIfc.setActive(false, m_Identifier);
            } catch (UIException p_Ex) {
                log.error("Error while setting the activity inactive. ", p_Ex);
            }
            this.m_WaitDialog.dispose();
        } else {
            log.debug("Ignoring HideEvent, because another thread is showing the waiting bar...");
        }
    }

    /**
     * Only closes the Progress Bar Dialog Force (ignoring internal Barrier)
     */
    public void hideForced() {
        // hide() decrements once more, leaving the barrier at zero
        this.m_ShowHideCount.set(1);
        this.hide();
    }

    /**
     * Set the Description String in to the Progress Bar Dialog
     * @param p_Text
     */
    public void setText(String p_Text) {
        this.m_ProgressPanel.getProgressLabel().setText(p_Text);
        this.m_WaitDialog.fitAndCenter();
    }

    /**
     * Set Progress Bar to Determinate Mode.
     * @param p_MinimumValue
     * @param p_MaximumValue
     */
    public void enableDeterminateMode(int p_MinimumValue, int p_MaximumValue) {
        this.m_ProgressPanel.getProgressBar().setMinimum(p_MinimumValue);
        this.m_ProgressPanel.getProgressBar().setMaximum(p_MaximumValue);
        // Leaves indeterminate mode only after the range is set, so values passed to setValue use
        // the new bounds.
        this.m_ProgressPanel.getProgressBar().setIndeterminate(false);
    }

    /**
     * Progress Bar is in Indeterminate Mode
     */
    public void enableIndeterminateMode() {
        this.m_ProgressPanel.getProgressBar().setIndeterminate(true);
    }

    /**
     * Set the Progress Bar to a value.
     * @param p_Value
     */
    public void setValue(int p_Value) {
        this.m_ProgressPanel.getProgressBar().setValue(p_Value);
    }
}
