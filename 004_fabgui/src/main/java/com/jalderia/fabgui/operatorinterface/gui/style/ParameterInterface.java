/*
 * Common contract for parameter components: the hasRight and hasValue flags, plus getValue and
 * getDetails as strings; the implementations shown return "" when they have nothing to report.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;

public interface ParameterInterface extends OIConstants
{
    //------------------------------------------------------------------------
    //--- INTERFACE PROTOTYPE:
    //------------------------------------------------------------------------
    public boolean hasRight();
    
    public boolean hasValue();
    public String  getValue();
    public String  getDetails();
}
