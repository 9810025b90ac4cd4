package com.jalderia.fabgui.stb.util.gui.layer;

import com.jalderia.fabgui.stb.util.CUtils;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

/**
 * This class shows a status panel with optional progress bar. The component is shown in a layer of the layered pane (the modal layer by default), so stays in
 * foreground. It should not be added in a different z_order after adding to the parent.
 */
public class CSimpleProgressBarPanel extends Panel {

    /** This pane holds the components */
    private final LayeredPane      m_ComponentHolder;
    private final Label          m_Label;
    private final Label          m_ImageLabel;
    private final JProgressBar          m_ProgressBar;
    private final ComponentAdapter      m_ResizeListener;

    /**
     * Constructor with image. No progress bar is shown. Will be initially invisible.
     * 
     * @param p_Parent The component this layered dialog is place to
     * @param p_WaitingImage Image which will show indeterminate stats
     */
    public CSimpleProgressBarPanel(LayeredPane p_Parent, URL p_WaitingImage) {
        this(p_Parent, true, false);
        setImage(p_WaitingImage);
    }

    /**
     * Constructor with progress bar.
     * Mode can be changed after constructor was called.
     * Will be initially invisible.
     *
     * @param p_Parent The component this layered dialog is placed to
     * @param p_Intederminate Determinate mode: false -> show progress bar in determinate mode (max values, etc.).
     * 			If true, progress bar is displayed in indeterminate mode.
     */
    public CSimpleProgressBarPanel(LayeredPane p_Parent, boolean p_Intederminate) {
        this(p_Parent, false, p_Intederminate);
    }

    /**
     * Constructor independent of image or progress bar. Will be initially invisible.
     *
     * @param p_Parent The component this layered dialog is place to
     * @param p_Mode If true: shown panel shows an image, only (if set by user), otherwise a progress bar is shown
     * @param p_Intederminate This is applied only if p_Mode false: show progress bar in non determinate mode (max values, etc.)
     */
    protected CSimpleProgressBarPanel(LayeredPane p_Parent, boolean p_Mode, boolean p_Intederminate) {

        m_ComponentHolder = p_Parent;
        Border l_Compound1 = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createEtchedBorder());
        Border l_Compound2 = BorderFactory.createCompoundBorder(l_Compound1, BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setBorder(l_Compound2);

        setLayout(new MigLayout("wrap", "[fill,grow]", "[][]"));
        m_ImageLabel = new Label();

        m_Label = new Label();
        // make text a bit bigger
        Font l_ResizedFont = new Font(m_Label.getFont().getName(), Font.BOLD, m_Label.getFont().getSize() + 2);
        m_Label.setFont(l_ResizedFont);
        add(m_Label);

        m_ProgressBar = new ProgressBar();
        // In image mode the progress bar is created but never added, so its setters have no
        // visible effect.
        if (p_Mode) {
            add(m_ImageLabel, "center");
        } else {
            add(m_ProgressBar);
            setProgressBar(p_Intederminate);
        }
        // Size is still zero here, so this first call places the panel's corner at the holder's
        // center; call again after sizing, as main does.
        setLocationRelativeTo(m_ComponentHolder);

        // Re-centers whenever the holder is resized; registered only while the panel is shown, in
        // setDialogVisible.
        m_ResizeListener = new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent p_e) {
                setLocationRelativeTo(m_ComponentHolder);
            }
        };

    }

    /**
     * Will show the component in the modal layer (done by layered pane) if p_Flag is true, otherwise will hide it
     * @param p_Flag
     */
    public void setDialogVisible(boolean p_Flag) {
        setDialogVisible(p_Flag, JLayeredPane.MODAL_LAYER);
    }

    /** Will show a layered progress bar dialog (over the p_Parent) to indicate a running process, if p_Flag is true, will hide it, otherwise
     * 
     * @param p_Flag ~hide/show_
     * @param p_Layer layer in which this component shall be handled
     */
    public void setDialogVisible(boolean p_Flag, Integer p_Layer) {
        if (p_Flag) {
            // Added to the holder each time it is shown; the listener is added again too, so
            // showing twice without hiding registers it twice.
            m_ComponentHolder.add(this, p_Layer, true);
            m_ComponentHolder.addComponentListener(m_ResizeListener);
            setLocationRelativeTo(m_ComponentHolder);
        } else {
            // Hiding removes both the panel and the resize listener so a hidden panel no longer
            // follows resizes.
            m_ComponentHolder.remove(this);
            m_ComponentHolder.removeComponentListener(m_ResizeListener);
        }
    }

    /**
     * Set the label's text
     * 
     * @param p_Text New Text
     */
    public void setText(String p_Text) {
        m_Label.setText(p_Text);
    }

    /** Set the info image to be shown
     * 
     * @param p_ImageLocation location of the image
     */
    public void setImage(URL p_ImageLocation) {
        // A null URL is passed straight to ImageIcon.
        ImageIcon l_Icon = new ImageIcon(p_ImageLocation);
        m_ImageLabel.setIcon(l_Icon);
    }

   
    /** set Progressbar to determinate or indeterminate mode
     * @param p_Indeterminate true make it indeterminate mode, otherwise determinate mode */
    protected void setProgressBar(boolean p_Indeterminate) {
        m_ProgressBar.setIndeterminate(p_Indeterminate);
    }

    /**
     * Center this panel over the given parent component
     * @param p_Parent to refer
     */
    public void setLocationRelativeTo(JComponent p_Parent) {
        // Centering uses sizes only, so the result is in the parent's own coordinates; a panel of
        // zero size is placed at the parent's midpoint. Example: parent 800x600, panel 400x80
        // gives bounds x=200, y=260.
        Point l_ParentCenter = new Point(p_Parent.getSize().width / 2, p_Parent.getSize().height / 2);
        Point l_DlgCenter = new Point(getSize().width / 2, getSize().height / 2);
        Point l_NewStartPoint = new Point(l_ParentCenter.x - l_DlgCenter.x, l_ParentCenter.y - l_DlgCenter.y);
        // Size is kept as is; only the position changes.
        setBounds(new Rectangle(l_NewStartPoint.x, l_NewStartPoint.y, getSize().width, getSize().height));
    }

    /** Set the maximum number of steps
     * @param p_Size maximum number of steps
     */
    public void setMaximumSize(int p_Size) {
        m_ProgressBar.setMaximum(p_Size);
    }

    /** Set Minimum number of steps
     * @param p_Size Minimum number of steps
     */
    public void setMinimumSize(int p_Size) {
        m_ProgressBar.setMinimum(p_Size);
    }

    
    /** Add one step to progressbar 
     * @param p_TaskName to display while counting */
    public void addStep(final String p_TaskName) {
        // Locking the model serializes concurrent addStep callers; the update itself runs through
        // CUtils.invokeAndWait so the bar and label change together on the event thread.
        synchronized (m_ProgressBar.getModel()) {
            CUtils.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    // Values past the maximum are left to JProgressBar, which keeps them within
                    // its range.
                    m_ProgressBar.setValue(m_ProgressBar.getValue() + 1);
                    m_Label.setText(p_TaskName);
                }
            });
        }
    }

    /**
     * Test the progress handler
     * 
     * @param args Ignored
     */
    public static void main(String[] args) {
        JFrame l_Frame = new JFrame();
        l_Frame.setSize(800, 600);
        Panel l_LPanel = new Panel(new BorderLayout());
        LayeredPane l_Pane = new LayeredPane(l_LPanel);
        l_LPanel.add(new Button("Press", -1), BorderLayout.SOUTH);
        l_Frame.add(l_Pane);
        l_Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        l_Frame.setVisible(true);
        l_Pane.setVisible(true);

        CSimpleProgressBarPanel l_Dlg = new CSimpleProgressBarPanel(l_Pane, false);
        l_Dlg.setDialogVisible(true);
        l_Dlg.setText("Waiting...");
        // Size is set after showing, so the position is recomputed on the next line.
        l_Dlg.setSize(400, 80);
        l_Dlg.setLocationRelativeTo(l_Pane);
        System.out.println("Und raus");
    }

}
