/*
 * Builds a panel that lets the user set a chart's width and height and toggle four data series,
 * broadcasting each change to registered ChartControlListener instances. Each dimension pairs a
 * spinner with a horizontal scrollbar, and the two mirror each other within limits read lazily
 * from configuration properties that have built-in defaults. Width and height events drop repeats
 * of the last value sent. The auto-adjust button sizes the chart from a remembered content size or
 * the panel's own width and sends one combined size event, and a newly added listener gets the
 * current state at once.
 */
package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemListener;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class ChartControlPanel extends XFPanel{

    private static final long serialVersionUID = 1L;

    /**
     * Prevent scrollbar to appear when set to be automatic size
     */
    private final static int avoidScrollbarPad = 32;
    
    // default width of the lot tracking chart
    private static Integer defaultChartWidth = null;
    /**
     * Looks up LotTracker.Chart.DefaultWidth in the ELM_CFG properties on the first call, falling
     * back to 800, and caches it in a static field shared by every panel; the seven getters below
     * follow the same lazy pattern with their own keys and defaults.
     */
    public static int getDefaultChartWidth(){
        if (defaultChartWidth == null) 
            defaultChartWidth = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG", "LotTracker.Chart.DefaultWidth", 800);
        return defaultChartWidth;
    }
    // minimum width of the lot tracking chart
    private static Integer minChartWidth = null;
    public static int getMinChartWidth(){
        if (minChartWidth == null) 
            minChartWidth = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG", "LotTracker.Chart.MinWidth", 240);
        return minChartWidth;
    }
    // maximum width of the lot tracking chart
    private static Integer maxChartWidth = null;
    public static int getMaxChartWidth(){
        if (maxChartWidth == null) 
            maxChartWidth = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG", "LotTracker.Chart.MaxWidth", 4000);
        return maxChartWidth;
    }
    // step size for the width of the lot tracking chart
    private static Integer widthStepSize = null;
    public static int getWidthStepSize(){
        if (widthStepSize == null) 
            widthStepSize = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG", "LotTracker.Chart.WidthStepSize", 50);
        return widthStepSize;
    }
    // default height of the lot tracking chart
    private static Integer defaultChartHeight = null;
    public static int getDefaultChartHeight(){
        if (defaultChartHeight == null) 
            defaultChartHeight = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG", "LotTracker.Chart.DefaultHeight", 400);
        return defaultChartHeight;
    }
    // minimum height of the lot tracking chart
    private static Integer minChartHeight = null;
    public static int getMinChartHeight(){
        if (minChartHeight == null) 
            minChartHeight = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG", "LotTracker.Chart.MinHeight", 240);
        return minChartHeight;
    }
    // maximum height of the lot tracking chart
    private static Integer maxChartHeight = null;
    public static int getMaxChartHeight(){
        if (maxChartHeight == null) 
            maxChartHeight = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG", "LotTracker.Chart.MaxHeight", 1000);
        return maxChartHeight;
    }
    // step size for the height of the lot tracking chart
    private static Integer heightStepSize = null;
    public static int getHeightStepSize(){
        if (heightStepSize == null) 
            heightStepSize = PropertiesManagerClient.getInstance().getPropertyInteger("ELM_CFG", "LotTracker.Chart.HeighStepSize", 20);
        return heightStepSize;
    }
    
    /**
     * A listener added twice is held once, and notification order follows the HashSet, so it is
     * unspecified.
     */
    private HashSet<ChartControlListener> controlListeners = new HashSet<ChartControlListener>();
    
    private Spinner widthSpinner = null;
    private SpinnerNumberModel widthSpinnerModel = null;
    private JScrollBar widthSlider = null;
    /**
     * Last width recorded by fireChartWidthChanged or autoAdjustChartSize; starting at -1 means
     * the first width value fired always reaches listeners.
     */
    private int lastWidth = -1;
    
    private Spinner heightSpinner = null;
    private SpinnerNumberModel heightSpinnerModel = null;
    private JScrollBar heightSlider = null;
    private int lastHeight = -1;
    
    private JButton btnAutoAdjust = null;
    
    /**
     * Size the auto-adjust button applies, already reduced by the padding; null means
     * setChartContentPanelSize has not supplied a usable size, so autoAdjustChartSize derives one
     * from the panel width and keeps it here.
     */
    private Dimension chartAutoSize = null;
    
    // series selection
    private JCheckBox chkShowHistory, chkShowEstimate, chkShowTarget, chkShowITarget;

    /**
     * All controls are created here, so the spinner models and checkboxes the other methods use
     * are non-null once construction finishes.
     */
    public ChartControlPanel(GUIServiceIF guiService) {
        super(guiService);
        init();
    }

    /**
     * Each scrollbar's maximum is raised by one step because JScrollBar's highest reachable value
     * is maximum minus visible extent; with defaults the width bar spans 240 to 4050 with extent
     * 50 and stops at 4000.
     */
    private void init() {
        // init the width slider and spinner elements
        widthSlider = new JScrollBar(SwingConstants.HORIZONTAL, getDefaultChartWidth(), getWidthStepSize(), getMinChartWidth(), getMaxChartWidth() + getWidthStepSize());
        widthSpinnerModel = new SpinnerNumberModel(getDefaultChartWidth(), getMinChartWidth(), getMaxChartWidth(), getWidthStepSize());
        widthSpinner = new Spinner(widthSpinnerModel);
        widthSpinner.addChangeListener(new ChangeListener(){
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent e) {
                // Copying into the scrollbar triggers its adjustment listener, which writes the
                // same number back; SpinnerNumberModel fires no change for an equal value, so the
                // round trip ends there.
                widthSlider.setValue(widthSpinnerModel.getNumber().intValue());
                // Listeners are notified only while the scrollbar is not mid-adjustment; since
                // both this listener and the scrollbar's report the same change,
                // fireChartWidthChanged drops the second call as a repeat.
                if (!widthSlider.getModel().getValueIsAdjusting()) fireChartWidthChanged(widthSpinnerModel.getNumber().intValue());
            }});
        JFormattedTextField widthSpinnerText = ((JSpinner.DefaultEditor) widthSpinner.getEditor()).getTextField();
        widthSpinnerText.setColumns(4);
        widthSlider.addAdjustmentListener(new AdjustmentListener(){
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                // Driving the spinner re-enters its listener above, whose setValue on the
                // scrollbar is ignored because the value already matches.
                widthSpinnerModel.setValue(e.getValue());
                if (!widthSlider.getModel().getValueIsAdjusting()) fireChartWidthChanged(e.getValue());
            }});
        
        // init the height slider and spinner elements
        heightSlider = new JScrollBar(SwingConstants.HORIZONTAL, getDefaultChartHeight(), getHeightStepSize(), getMinChartHeight(), getMaxChartHeight() + getHeightStepSize());
        heightSpinnerModel = new SpinnerNumberModel(getDefaultChartHeight(), getMinChartHeight(), getMaxChartHeight(), getHeightStepSize());
        heightSpinner = new Spinner(heightSpinnerModel);
        // Same spinner and scrollbar mirroring and repeat suppression as for width, feeding
        // fireChartHeightChanged instead.
        heightSpinner.addChangeListener(new ChangeListener(){
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent e) {
                heightSlider.setValue(heightSpinnerModel.getNumber().intValue());
                if (!heightSlider.getModel().getValueIsAdjusting()) fireChartHeightChanged(heightSpinnerModel.getNumber().intValue());
            }});
        JFormattedTextField heightSpinnerText = ((JSpinner.DefaultEditor) heightSpinner.getEditor()).getTextField();
        heightSpinnerText.setColumns(4);
        heightSlider.addAdjustmentListener(new AdjustmentListener(){
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                heightSpinnerModel.setValue(e.getValue());
                if (!heightSlider.getModel().getValueIsAdjusting()) fireChartHeightChanged(e.getValue());
            }});
        
        // The button's label and tooltip come from ELM_EN property keys; pressing it runs
        // autoAdjustChartSize.
        btnAutoAdjust = new JButton(PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.Ltr.Button.0002"));
        btnAutoAdjust.setToolTipText(PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.Ltr.Button.0002.ToolTip"));
        btnAutoAdjust.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                autoAdjustChartSize();
            }});
        
        // init the series checkboxes
        chkShowHistory = new JCheckBox(PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.Ltr.Button.0004"));
        chkShowHistory.setOpaque(false);
        chkShowHistory.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                fireHistoryVisibleChanged(chkShowHistory.isSelected());
            }});
        chkShowEstimate = new JCheckBox(PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.Ltr.Button.0005"));
        chkShowEstimate.setOpaque(false);
        chkShowEstimate.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                fireForecastVisibleChanged(chkShowEstimate.isSelected());
            }});
        chkShowTarget = new JCheckBox(PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.Ltr.Checkbox.Target"));
        chkShowTarget.setOpaque(false);
        chkShowTarget.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                fireTargetVisibleChanged(chkShowTarget.isSelected());
            }});
        chkShowITarget = new JCheckBox(PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.Ltr.Button.0007"));
        chkShowITarget.setOpaque(false);
        chkShowITarget.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                fireITargetVisibleChanged(chkShowITarget.isSelected());
            }});

        
        JLabel lblWidth = new JLabel(PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.Ltr.Label.0019"));
        JLabel lblHeight = new JLabel(PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.Ltr.Label.0020"));
        
        // add elements to the panel
        setLayout(new MigLayout("fillx", "[]100px[][][grow][]","[][][][]"));
        // Five columns (checkbox, a 100px gap, label, spinner, growing scrollbar, button) over
        // four rows: width controls span rows one and two, height controls rows three and four,
        // the button all four, and the checkboxes fill the first column in the order
        // chkShowHistory, chkShowEstimate, chkShowITarget, chkShowTarget.
        add(chkShowHistory,"");
        add(lblWidth, "span 1 2");
        add(widthSpinner, "span 1 2");
        add(widthSlider,"span 1 2, growx");
        add(btnAutoAdjust,"span 1 4, grow, wrap");
        add(chkShowEstimate,"wrap");
        add(chkShowITarget,"");
        add(lblHeight, "span 1 2");
        add(heightSpinner, "span 1 2");
        add(heightSlider,"span 1 2, growx, wrap");
        add(chkShowTarget,"");
    }
    
    /**
     * Sets both spinners to the auto size capped at the maximum width and height, then sends one
     * size event. With no remembered size and a panel 1000 pixels wide it uses 968 by the default
     * 400; a remembered 4968 by 668 becomes 4000 by 668. A derived fallback stays stored and is
     * reused until setChartContentPanelSize replaces it.
     */
    public void autoAdjustChartSize(){
        if (this.chartAutoSize == null){
            this.chartAutoSize = new Dimension((int)this.getSize().getWidth()-avoidScrollbarPad, getDefaultChartHeight());
        }
        // lastWidth and lastHeight are set before each spinner update, so the chain that update
        // sets off finds the value already recorded and sends no separate width or height event.
        lastWidth = Math.min((int)this.chartAutoSize.getWidth(), getMaxChartWidth());
        widthSpinnerModel.setValue(lastWidth);
        lastHeight = Math.min((int)this.chartAutoSize.getHeight(), getMaxChartHeight());
        heightSpinnerModel.setValue(lastHeight);
        fireChartSizeChanged(new Dimension(lastWidth, lastHeight));
    }
    
    /**
     * Remembers the space for the chart minus the padding on each axis; null, or a width or height
     * below its minimum plus the padding, clears it instead. With the default minimum width 240, a
     * width of 271 clears it, while 300 is kept as 268.
     */
    public void setChartContentPanelSize(final Dimension contentDim){
         if (contentDim == null || contentDim.getWidth() < getMinChartWidth()+avoidScrollbarPad || contentDim.getHeight() < getMinChartHeight()+avoidScrollbarPad)
             this.chartAutoSize = null;
         else
             this.chartAutoSize = new Dimension((int)contentDim.getWidth()-avoidScrollbarPad, (int)contentDim.getHeight()-avoidScrollbarPad);
     }
    
    /**
     * Changing the state here also notifies listeners through the checkbox's ItemListener; setting
     * the state it already has sends nothing.
     */
    public void setSelectedHistory(boolean selected){
        if (this.chkShowHistory != null) this.chkShowHistory.setSelected(selected);
    }
    
    public void setSelectedForecast(boolean selected){
        if (this.chkShowEstimate != null) this.chkShowEstimate.setSelected(selected);
    }
    
    public void setSelectedTarget(boolean selected){
        if (this.chkShowTarget != null) this.chkShowTarget.setSelected(selected);
    }
    
    public void setSelectedITarget(boolean selected){
        if (this.chkShowITarget != null) this.chkShowITarget.setSelected(selected);
    }
    
    /**
     * Null is ignored. The new listener is sent the current spinner size and all four checkbox
     * states straight away, so it starts in step with the controls; listeners already registered
     * get nothing, and re-adding one keeps one entry but replays the state to it.
     */
    public void addChartControlListener(ChartControlListener l){
        if (l!=null){
            this.controlListeners.add(l);
            // just fire latest values to make all consistent again
            l.chartSizeChanged(new GenericEvent<Dimension>(this, new Dimension(widthSpinnerModel.getNumber().intValue(), heightSpinnerModel.getNumber().intValue())));
            l.seriesHistoryVisibleChanged(new GenericEvent<Boolean>(this, (chkShowHistory != null && chkShowHistory.isSelected()? true:false)));
            l.seriesForecastVisibleChanged(new GenericEvent<Boolean>(this, (chkShowEstimate != null && chkShowEstimate.isSelected()? true:false)));
            l.seriesTargetVisibleChanged(new GenericEvent<Boolean>(this, (chkShowTarget != null && chkShowTarget.isSelected()? true:false)));
            l.seriesITargetVisibleChanged(new GenericEvent<Boolean>(this, (chkShowITarget != null && chkShowITarget.isSelected()? true:false)));
        }
    }
    
    /**
     * Removing a listener that was never added has no effect.
     */
    public void removeChartControlListener(ChartControlListener l){
        this.controlListeners.remove(l);
    }
    
    public void removeAllChartControlListener(){
        this.controlListeners.clear();
    }

    /**
     * Sends the width only when it differs from lastWidth, then records it either way. The fire
     * methods iterate the listener set directly, so a listener that adds or removes listeners
     * inside its callback makes HashSet's iterator throw ConcurrentModificationException.
     */
    protected synchronized void fireChartWidthChanged(int width){
        if (lastWidth!=width)
            for (ChartControlListener l: this.controlListeners) l.chartWidthChanged(new GenericEvent<Integer>(this, width));
        lastWidth = width;
    }
    
    protected synchronized void fireChartHeightChanged(int height){
        if (lastHeight!=height)
            for (ChartControlListener l: this.controlListeners) l.chartHeightChanged(new GenericEvent<Integer>(this, height));
        lastHeight = height;
    }
    
    /**
     * Unlike the width and height methods this has no repeat check and leaves lastWidth and
     * lastHeight untouched; autoAdjustChartSize sets those itself before calling it.
     */
    protected synchronized void fireChartSizeChanged(Dimension size){
        for (ChartControlListener l: this.controlListeners) l.chartSizeChanged(new GenericEvent<Dimension>(this, size));
    }
    
    /**
     * The series methods forward the value unfiltered; repeats do not arise because a checkbox's
     * ItemListener runs only when its selection actually changes.
     */
    protected synchronized void fireHistoryVisibleChanged(boolean visible) {
        for (ChartControlListener l: this.controlListeners) l.seriesHistoryVisibleChanged(new GenericEvent<Boolean>(this, visible));
    }
    
    protected synchronized void fireForecastVisibleChanged(boolean visible) {
        for (ChartControlListener l: this.controlListeners) l.seriesForecastVisibleChanged(new GenericEvent<Boolean>(this, visible));
    }
    
    protected synchronized void fireTargetVisibleChanged(boolean visible) {
        for (ChartControlListener l: this.controlListeners) l.seriesTargetVisibleChanged(new GenericEvent<Boolean>(this, visible));
    }
    
    protected synchronized void fireITargetVisibleChanged(boolean visible) {
        for (ChartControlListener l: this.controlListeners) l.seriesITargetVisibleChanged(new GenericEvent<Boolean>(this, visible));
    }
}
