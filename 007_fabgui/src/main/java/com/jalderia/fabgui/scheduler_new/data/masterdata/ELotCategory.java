/*
 * Lot categories, each carrying a display label that toString returns in place of the constant
 * name.
 */
package com.jalderia.fabgui.scheduler_new.data.masterdata;

import java.util.ArrayList;
import java.util.List;

public enum ELotCategory {
    Production ("Production"),
    TestWafer ("Test Wafer"),
    Vendor ("Vendor"),
    Other ("Other");
    
    private final String strValue;
    
    private ELotCategory (String aValue) {
        strValue = aValue;
    }
    
    public String toString () {
        return strValue;
    }
    
    /**
     * Gives the constant names in declaration order, such as TestWafer rather than "Test Wafer".
     * These are the forms buildCategoryMapConfig writes. A new list is built on each call.
     */
    public static List<String> names() {
        List<String> result = new ArrayList<String> (values().length);
        
        for (ELotCategory e : values()) {
            result.add(e.name());
        }
        return result;
    }
}
