package com.jalderia.fabgui.scriptparameter.gui;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;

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
 * WaitingBarDialog class.
 * This class is used to load and display a window containing an indefinate
 * progress bar or an image with some text on it.
 * 
 */
public class WaitingBarDialog extends Panel implements ScriptParameterConstants {
    private final LayeredPane m_ComponentHolder;
    private final Label m_Label;
    private final Label m_ImageLabel;
    private final JProgressBar m_ProgressBar;
    private final ComponentAdapter m_ResizeListener;

    /**
     * Image mode: the image label sits centered above the text label and the progress bar is never
     * added.
     */
    public WaitingBarDialog(LayeredPane p_Parent, URL p_WaitingImage) {
        this(p_Parent, true);
        setImage(p_WaitingImage);
    }

    /**
     * Progress-bar mode: an indeterminate progress bar sits above the text label and the image
     * label is never added.
     */
    public WaitingBarDialog(LayeredPane p_Parent) {
        this(p_Parent, false);
        setProgressBar();
    }

    /**
     * Shared setup for both public constructors. p_Mode true adds the image label, false adds the
     * progress bar; the other component is created but stays out of the layout.
     */
    protected WaitingBarDialog(LayeredPane p_Parent, boolean p_Mode) {
        m_ComponentHolder = p_Parent;
        Border l_Compound1 = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createEtchedBorder());
        Border l_Compound2 = BorderFactory.createCompoundBorder(l_Compound1, BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setBorder(l_Compound2);
        setLayout(new MigLayout("fill, wrap", "[fill, grow]", "[][]"));
        m_ImageLabel = new Label();
        m_ProgressBar = new JProgressBar();
        if (p_Mode) {
            add(m_ImageLabel, "center");
        } else {
            add(m_ProgressBar);
        }
        m_Label = new Label();
        // The status text is drawn bold and two points larger than the label's default font.
        Font l_ResizedFont = new Font(m_Label.getFont().getName(), Font.BOLD, m_Label.getFont().getSize() + 2);
        m_Label.setFont(l_ResizedFont);
        add(m_Label);
        // The size has to be set before centering, because setLocationRelativeTo works from the
        // current size. With the parent at 800x600 and the dialog at 500x150, the origin is (150,
        // 225).
        setSize(500, 150);
        setLocationRelativeTo(m_ComponentHolder);
        // The listener is created here but only attached while the dialog is shown, so a hidden
        // dialog does not follow parent resizes.
        m_ResizeListener = new ComponentAdapter() {
            public void componentResized(ComponentEvent p_e) {
                setLocationRelativeTo(m_ComponentHolder);
            }
        };
    }

    /**
     * Sets the visibility of the dialog
     * and puts it in the modal layer.
     * 
     * @param p_Flag
     */
    public void setDialogVisible(boolean p_Flag) {
        setDialogVisible(p_Flag, JLayeredPane.MODAL_LAYER);
    }

    /**
     * Sets the visibility of the dialog.
     * 
     * @param p_Flag
     * @param p_Layer
     */
    public void setDialogVisible(boolean p_Flag, Integer p_Layer) {
        // The listener is added on every show and removed on every hide. Showing twice without
        // hiding in between registers it twice, and one hide then removes only one copy.
        setVisible(p_Flag);
        if (p_Flag) {
            // The panel is placed on the given layer of the holder, so it is drawn above the
            // content layer.
            m_ComponentHolder.add(this, p_Layer, true);
            // Listener to the m_ComponentHolder so you can re-center the
            // waiting bar when the content frame resizes.
            m_ComponentHolder.addComponentListener(m_ResizeListener);
            // Centering again after adding picks up the holder's current size.
            setLocationRelativeTo(m_ComponentHolder);
        } else {
            m_ComponentHolder.remove(this);
            m_ComponentHolder.removeComponentListener(m_ResizeListener);
        }
    }

    /**
     * Sets the text in the dialog.
     * 
     * @param p_Text
     */
    public void setText(String p_Text) {
        m_Label.setText(p_Text);
    }

    /**
     * Sets the image in the dialog.
     * 
     * @param p_ImageLocation
     *            Location of the picture to be loaded and displayed in the
     *            Dialog.
     */
    public void setImage(URL p_ImageLocation) {
        ImageIcon l_Icon = new ImageIcon(p_ImageLocation);
        m_ImageLabel.setIcon(l_Icon);
    }

    protected void setProgressBar() {
        m_ProgressBar.setIndeterminate(true);
    }

    /**
     * Sets the position according to the components dimension
     * relative to the specific JComponent.
     * 
     * @param p_Parent
     *            The JComponent on which the dialog is centered.
     */
    public void setLocationRelativeTo(JComponent p_Parent) {
        // Take the center of the parent's size.
        Point l_ParentCenter = new Point((p_Parent.getSize().width / 2), (p_Parent.getSize().height / 2));
        // Take the center of the size of the dialog.
        Point l_DlgCenter = new Point(getSize().width / 2, getSize().height / 2);
        // Move point to where the dialog should start loading and drawing
        // itself.
        Point l_NewStartPoint = new Point(l_ParentCenter.x - l_DlgCenter.x, l_ParentCenter.y - l_DlgCenter.y);
        // Only the position changes; width and height stay as they were. If the parent is smaller
        // than the dialog, the offsets come out negative.
        setBounds(new Rectangle(l_NewStartPoint.x, l_NewStartPoint.y, getSize().width, getSize().height));
    }

    /**
     * Stand-alone demo that shows the progress-bar dialog centered in an 800x600 frame.
     */
    public static void main(String[] args) {
        JFrame l_Frame = new JFrame();
        l_Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        LayeredPane l_Pane = new LayeredPane(new Panel());
        l_Frame.add(l_Pane);
        l_Frame.setSize(800, 600);
        l_Frame.setVisible(true);
        new WaitingBarDialog(l_Pane).setDialogVisible(true);
    }
}
