/*
 * A Swing panel that shows one history record as label and value pairs: event time, module, lot
 * ID, result, a read-only wrapping description and user ID. Below them is a detail area whose
 * single child can be swapped at runtime. The constructor runs guiInit, which creates every value
 * field. So the getters and setters only work once guiInit has run.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.history;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;

import javax.swing.JComponent;

import net.miginfocom.swing.MigLayout;

public class CHistoryContentPanel extends Panel {
    private Label m_LBEventTime;
    private Label m_LBLotID;
    private Label m_LBModule;
    private Label m_LBResult;
    private TextArea m_LBResultDescription;
    private Label m_LBUserID;
    private Panel m_PDetailPanel;
    private JComponent m_PDetailContents;

    /**
     * Returns the Label component itself, while the other getters return the text of their field.
     */
    public Label getEventTime() {
        return m_LBEventTime;
    }

    public void setEventTime(String p_EventTime) {
        m_LBEventTime.setText(p_EventTime);
    }

    public String getLotID() {
        return m_LBLotID.getText();
    }

    public void setLotID(String p_lotID) {
        m_LBLotID.setText(p_lotID);
    }

    public String getModule() {
        return m_LBModule.getText();
    }

    public void setModule(String p_module) {
        m_LBModule.setText(p_module);
    }

    public String getResult() {
        return m_LBResult.getText();
    }
    public void clearResult() {
        m_LBResult.setText("");
    }

    /**
     * Stores one of two fixed message strings instead of the boolean: true gives the 0015 string
     * and false gives the 0016 string.
     */
    public void setResult(boolean p_Result) {
        if (p_Result) {
            m_LBResult.setText("fabgui.SCHED.Message.0015");
        } else {
            m_LBResult.setText("fabgui.SCHED.Message.0016");
        }
    }

    public String getResultDescription() {
        return m_LBResultDescription.getText();
    }
    public void setResultDescription(String p_resultDescription) {
        m_LBResultDescription.setText(p_resultDescription);
    }

    public String getUserID() {
        return m_LBUserID.getText();
    }

    public void setUserID(String p_userID) {
        m_LBUserID.setText(p_userID);
    }

    public JComponent getPDetailContents() {
        return m_PDetailContents;
    }

    /**
     * Removes the previous child before adding the new one, so the detail panel holds at most one
     * component. invalidate marks its layout stale so the next validation lays out the new child.
     */
    public void setPDetailContents(JComponent p_DetailContents) {
        if (m_PDetailContents != null) {
            m_PDetailPanel.remove(m_PDetailContents);
        }
        m_PDetailContents = p_DetailContents;
        m_PDetailPanel.add(m_PDetailContents);
        m_PDetailPanel.invalidate();
    }

    public CHistoryContentPanel() {
        guiInit();
    }

    /**
     * "wrap" with four column constraints starts a new row after every fourth cell. Row one holds
     * event time and module, and row two holds lot ID and result. The description label and its
     * spanning scroll pane fill row three, and user ID sits on row four.
     */
    public void guiInit() {
        setLayout(new MigLayout("wrap",
                "[min!, grow 0][][min!, grow 0][]",
                "[][][][][fill, grow]"));

        add(new Label("fabgui.SCHED.ColumnName.0009"));
        m_LBEventTime = new Label();
        add(m_LBEventTime);

        add(new Label("fabgui.SCHED.ColumnName.0020"));
        m_LBModule = new Label();
        add(m_LBModule);

        add(new Label("fabgui.SCHED.ColumnName.0008"));
        m_LBLotID = new Label();
        add(m_LBLotID);

        add(new Label("fabgui.SCHED.Label.0001"));
        m_LBResult = new Label();
        add(m_LBResult);

        add(new Label("fabgui.SCHED.Label.0002"));
        m_LBResultDescription = new TextArea();
        m_LBResultDescription.setLineWrap(true);
        m_LBResultDescription.setWrapStyleWord(true);
        m_LBResultDescription.setEditable(false);
        // spanx lets the description take the remaining three columns, and wmax caps its width at
        // 180lp. Long text therefore wraps by word instead of widening the panel.
        add(new ScrollPane(m_LBResultDescription), "spanx, growx, wmax 180lp");

        add(new Label("fabgui.SCHED.ColumnName.0010"));
        m_LBUserID = new Label();
        add(m_LBUserID);

        m_PDetailPanel = new Panel(new MigLayout("insets 0, fill", "[fill]", "[top]"));
        // newline puts the detail panel on its own fifth row. That row's "fill, grow" constraint
        // gives it the spare vertical space, and the inner "[top]" row keeps its child at the top.
        add(m_PDetailPanel, "newline, spanx, growx");
    }
}
