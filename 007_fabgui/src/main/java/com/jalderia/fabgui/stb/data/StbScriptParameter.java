package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

/**
 * <CODE>StbScriptParameter</CODE> enumeration represents the script parameters supported for the container lots.
 * It provides the:
 * <ul>
 * <li> Parameter name
 * <li> Parameter type
 * <li> Name to be used to display the script parameter to the user
 * </ul>
 * 
 */
public enum StbScriptParameter {
    /** The first container lot purpose. */
    SP_PURPOSE("fabgui.stb.PURPOSE", "Purpose"),
    /** The development / project id. */
    SP_DEVPROJECTID("fabgui.stb.DEVPROJECTID", "DevProjectID"),
    /** The second container lot purpose. */
    SP_SECONDPURPOSE("fabgui.stb.SECPURPOSE", "SecondPurpose"),
    /** Is sample lot to be skipped yes/no. */
    SP_SKIPLISTSAMPLING("fabgui.stb.SKIPLISTSAMPLING", "SkipListSampling"),
    /** Engineer requisition for the lot. */
    SP_ERFID("fabgui.stb.ERFID", "ERFID"),
    /** Should the lot be skipped from fast production lot ruleset. */
    SP_SKIPFASTPROD("fabgui.stb.SKIPFASTPROD", "SkipFastProd"),
    /** The program id. */
    SP_PROGRAMID("fabgui.stb.PROGRAMID", "ProgramID"),
    /** Is the lot RMA or not. This not user defined but set when lot is an RMA lot. */
	SP_RMA("fabgui.stb.RMA", "RMA");
    
    /** Identifier to be used when the script parameter is displayed to the user. */
    private final String displayName;
    /** Script parameter name. */
    private final String parameterName;
    
    /**
     * Constructor for script parameter.
     * 
     * @param displayName Key to identify a translated string for the display name for the script parameter.
     * @param parameterName The parameter name.
     */
    StbScriptParameter(final String displayName, final String parameterName) {
        // The display name is looked up once when the enum is loaded, so later changes to the
        // language are not picked up by these constants.
        this.displayName = LanguageManager2.getString(displayName);
        this.parameterName = parameterName;
    }
    
    /**
     * Getter for the display name for the script parameter.
     * 
     * @return The display name.
     */
    public String getDisplayName() {
    	return displayName;
    }
    
    /**
     * Getter for the parameter name.
     * 
     * @return The parameter name.
     */
    public String getParameterName() {
    	return parameterName;
    }

    /**
     * Getter for the parameter type.
     * 
     * @return The type of the parameter.
     */
    public String getParameterType() {
    	// Every parameter has the same type, so no per-constant value is stored.
    	return "STRING";
    }
}
