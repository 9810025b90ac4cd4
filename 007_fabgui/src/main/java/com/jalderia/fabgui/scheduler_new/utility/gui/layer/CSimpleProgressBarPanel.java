/*
 * Shows a bordered panel with a bold caption and either a waiting image or a progress bar, floated
 * on a layered pane and kept centered over it. Both public constructors pick a mode and delegate
 * to the protected one, which builds the content once. setDialogVisible adds the panel to the
 * holder and attaches a resize listener that re-centers it, and hiding removes both again. Callers
 * drive progress through setMinimumSize, setMaximumSize and addStep, or replace the caption with
 * setText.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui.layer;

import com.jalderia.fabgui.webgui.UIConstants;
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
import javax.swing.JProgressBar;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

public class CSimpleProgressBarPanel extends Panel implements UIConstants {
	
    private final LayeredPane m_ComponentHolder;
	private final Label 	  m_Label;
	private final Label       m_ImageLabel;
	private final JProgressBar  m_ProgressBar;
	private final ComponentAdapter m_ResizeListener;
	
	/**
	 * Image mode: the progress bar is still created but not added, so only the caption and the
	 * icon appear; the icon is loaded after the shared setup.
	 */
	public CSimpleProgressBarPanel(final LayeredPane p_Parent, final URL p_WaitingImage)
	{
		this(p_Parent, true, false);
		setImage(p_WaitingImage);
	}
	
	public CSimpleProgressBarPanel(final LayeredPane p_Parent, final boolean p_Intederminate)
	{
		this(p_Parent, false, p_Intederminate);
	}
	
    /**
     * @param p_Mode true shows the image label, false shows the progress bar
     */
    protected CSimpleProgressBarPanel(final LayeredPane p_Parent, final boolean p_Mode, final boolean p_Indeterminate) {

        m_ComponentHolder = p_Parent;
        // An etched line with 5 px of empty space both outside and inside it.
        final Border l_Compound1 = BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(5, 5, 5, 5),
                BorderFactory.createEtchedBorder()
        );
        final Border l_Compound2 = BorderFactory.createCompoundBorder(
                l_Compound1,
                BorderFactory.createEmptyBorder(5, 5, 5, 5)
        );
        setBorder(l_Compound2);
        setLayout(new MigLayout("wrap", "[fill,grow]", "[][]"));

        m_ImageLabel = new Label();
        m_Label = new Label();
        // The caption keeps the label's font family but becomes bold and two points larger, for
        // example 12 becomes 14.
        final Font l_ResizedFont = new Font(m_Label.getFont().getName(),
                                            Font.BOLD, m_Label.getFont().getSize() + 2);
        m_Label.setFont(l_ResizedFont);
        add(m_Label);
        m_ProgressBar = new ProgressBar();
        // The indeterminate flag is applied only in progress-bar mode; image mode ignores it.
        if(p_Mode)
        {
        	add(m_ImageLabel, "center");
        }
        else
        {
        	add(m_ProgressBar);
        	setProgressBar(p_Indeterminate);
        }
        
        setLocationRelativeTo(m_ComponentHolder);        
        // The listener is created here but registered only while the panel is shown, so a hidden
        // panel does not follow holder resizes.
        m_ResizeListener = new ComponentAdapter(){
    		@Override
    		public void componentResized(final ComponentEvent p_e) {
    			setLocationRelativeTo(m_ComponentHolder);
    			
    		}
    	};
    }
    
    public void setDialogVisible(final boolean p_Flag){
        this.setDialogVisible(p_Flag, LayeredPane.MODAL_LAYER);
    }
    public void setDialogVisible(final boolean p_Flag, final Integer p_Layer) {
        if (p_Flag) {
            // Adds the panel on the given layer, then listens for holder resizes and centers at
            // once using the panel's current size.
            m_ComponentHolder.add(this, p_Layer, true);
            m_ComponentHolder.addComponentListener(m_ResizeListener);
            setLocationRelativeTo(m_ComponentHolder);
        }
        else {
            // Hiding removes both the panel and the resize listener, so the holder stops
            // re-centering it.
            m_ComponentHolder.remove(this);
            m_ComponentHolder.removeComponentListener(m_ResizeListener);
        }
    }
	
	public void setText(final String p_Text)
	{
		m_Label.setText(p_Text);
	}
	
	public void setImage(final URL p_ImageLocation)
	{
		final ImageIcon l_Icon =  new ImageIcon(p_ImageLocation);
		m_ImageLabel.setIcon(l_Icon);
	}
	
	protected void setProgressBar(final boolean p_Indeterminate)
	{
		m_ProgressBar.setIndeterminate(p_Indeterminate);
	}
	
	 /**
     * Locate relative center parent
     *
     * @param p_Parent
     *            Parent-component
     */
    public void setLocationRelativeTo(final JComponent p_Parent) {

        // Puts the panel's top-left corner at the parent's center minus half the panel's size and
        // keeps the size; parent 800x600 and panel 400x80 give bounds (200, 260, 400, 80). A panel
        // larger than its parent gets negative offsets.
        final Point l_ParentCenter = new Point(p_Parent.getSize().width / 2,
                                               p_Parent.getSize().height / 2);

        final Point l_DlgCenter = new Point(getSize().width / 2,
                                            getSize().height / 2);

        final Point l_NewStartPoint = new Point(l_ParentCenter.x - l_DlgCenter.x,
                                          l_ParentCenter.y - l_DlgCenter.y);

        setBounds(new Rectangle(l_NewStartPoint.x, l_NewStartPoint.y,
                getSize().width, getSize().height));
    }
    
    /**
     * Despite the name, this sets the progress bar's maximum value, not a component size; it takes
     * an int rather than a Dimension.
     */
    public void setMaximumSize(final int p_Size)
    {
    	m_ProgressBar.setMaximum(p_Size);
    }
    
    public void setMinimumSize(final int p_Size)
    {
    	m_ProgressBar.setMinimum(p_Size);
    }
    
    /**
     * Advances the bar by exactly one and shows the task name as the caption, both while holding
     * the lock on the bar's model.
     */
    public void addStep(final String p_TaskName)
    {
    	synchronized(m_ProgressBar.getModel())
    	{
    		m_ProgressBar.setValue(m_ProgressBar.getValue() + 1);
    		m_Label.setText(p_TaskName);
    	}
    }
	
	/**
	 * Stand-alone demo: a frame with a layered pane and a button, with a determinate progress-bar
	 * panel shown over it.
	 */
	public static void main(final String[] args)
	{
		final JFrame l_Frame = new JFrame();
		l_Frame.setSize(800, 600);
		
		final Panel l_LPanel = new Panel(new BorderLayout());
        final LayeredPane l_Pane = new LayeredPane(l_LPanel);
        l_LPanel.add(new Button("Press", -1), "South");
        l_Frame.add(l_Pane);
        l_Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        l_Frame.setVisible(true);
        l_Pane.setVisible(true);
        
        final CSimpleProgressBarPanel l_Dlg = new CSimpleProgressBarPanel(l_Pane, false);
        l_Dlg.setDialogVisible(true);
        
        l_Dlg.setText("Waiting...");
        // The size is set before centering because centering uses the panel's current size.
        l_Dlg.setSize(400, 80);
        l_Dlg.setLocationRelativeTo(l_Pane);
        
		System.out.println("Und raus");
	}
}
