package com.jalderia.fabgui.xfactor.servlet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Purpose</b><br>
 * provides additional methods for runtime parameter in more complex scenarios.
 */
public class RuntimeParameterUtil {

    private XFactorPlugInServlet servlet;

    /**
     * constructor
     * 
     * @param servlet
     */
    public RuntimeParameterUtil(XFactorPlugInServlet servlet) {
        this.servlet = servlet;
    }

    /**
     * Returns list of fabout pd ids
     * @return empty list if no fabout pd ids were found
     */
    public List<String> getFabOutPdIds() {
        // The value is expected to be a JSON array of strings, e.g. ["A.01","B.02"]; it defaults
        // to "[]" at init.
        String rawList = this.servlet.getRuntimeString("FodTargetPdIds");
        
        List<String> pdList = new Gson().fromJson(rawList, new TypeToken<List<String>>(){}.getType());
        
        // Gson returns null for an empty or null input string, so an empty list is returned in
        // that case.
        if (pdList == null) {
            return new ArrayList<String>();
        }
        
        return pdList;
    }

}
