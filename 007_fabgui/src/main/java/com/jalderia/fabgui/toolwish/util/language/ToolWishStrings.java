package com.jalderia.fabgui.toolwish.util.language;

/**
 *
 * This class is a container for all language relevant Strings.
 * Whenever you create a Text like a Tooltip, Label, Mneumonic or a combination of these items,
 * these shall be seperated in multible Strings.
 * All Strings starting with LOC_ are used to search for keys in the resource bundles
 * and assign the correct values.
 */
public class ToolWishStrings extends CLanguageLoader {
    
    /**
     * end of file string
     */
    public static String EOF;
    
}
