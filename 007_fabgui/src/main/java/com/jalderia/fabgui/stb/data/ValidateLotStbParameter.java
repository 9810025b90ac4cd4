package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.UserInfo;

import java.util.List;

/**
 * <CODE>ValidateLotStbParameter</CODE> is the parameter used to validate the input 
 * for container lots.
 * 
 */
public final class ValidateLotStbParameter extends LotStbParameterBase {
    
    /**
     * Constructor for the current class.
     * 
     * @param userInfo The user login information.
     * @param stbDataList List of "container" lots to be processed.
     */
    public ValidateLotStbParameter(final UserInfo userInfo, final List<StbData> stbDataList) {
        // The third argument is always the empty string for validation requests.
        super(userInfo, stbDataList, "");
    }
}
