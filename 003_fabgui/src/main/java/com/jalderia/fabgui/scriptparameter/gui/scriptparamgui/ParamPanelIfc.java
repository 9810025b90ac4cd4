/*
 * Declares what the script-parameter panels share: loading data for a criteria object, collecting
 * and saving edits, showing messages, and exposing validation data and the column that holds
 * parameter names. EditTableRenderer reads the last two through this type.
 */
package com.jalderia.fabgui.scriptparameter.gui.scriptparamgui;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.scriptparameter.data.CriteriaObject;
import com.jalderia.fabgui.scriptparameter.data.DatabaseException;
import com.jalderia.fabgui.scriptparameter.data.SiViewException;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterDataInterface;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ParamPanelIfc for connection between panels.
 * 
 */
public interface ParamPanelIfc {
	public int getData(CriteriaObject criteria, PFMEventObject pfmObject) throws SiViewException, DatabaseException;   
	
        /**
         * AdminPanel returns an empty vector when nothing was edited, and its save action treats
         * that as nothing to save.
         */
        public Vector getDataToSave();
        
        public void saveData(ScriptParameterDataInterface ifc, Vector data) throws DatabaseException, SiViewException;
                
        public void setMessageText(String message, boolean isError);           
        
        public void updateValidationData();
                
        public Hashtable<String, ArrayList<String> > getValidationData(); 
        
        public String getIdentifikator();	    
        
        public int getRowNum();
        
        public int getParamNameColumn();
        public boolean hasDataLoadingFinished();
}
