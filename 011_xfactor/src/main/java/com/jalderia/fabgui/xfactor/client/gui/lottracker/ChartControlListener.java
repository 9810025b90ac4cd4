/*
 * Callback contract for chart size and series visibility controls: each method receives a
 * GenericEvent carrying a new width, height, combined size or the on/off state of one data series.
 */
package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.awt.Dimension;
import java.util.EventListener;

public interface ChartControlListener extends EventListener {

    public void chartWidthChanged(GenericEvent<Integer> e);  
    public void chartHeightChanged(GenericEvent<Integer> e);  
    public void chartSizeChanged(GenericEvent<Dimension> e);
    public void seriesHistoryVisibleChanged(GenericEvent<Boolean> e);
    public void seriesForecastVisibleChanged(GenericEvent<Boolean> e);
    public void seriesTargetVisibleChanged(GenericEvent<Boolean> e);
    public void seriesITargetVisibleChanged(GenericEvent<Boolean> e);
    
}
