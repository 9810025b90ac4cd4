/*
 * Holds one shared EOF string in a CLanguageLoader subclass.
 */
package com.jalderia.fabgui.scheduler_new;

import com.jalderia.fabgui.scheduler_new.utility.language.CLanguageLoader;

public class  CSchedulerStrings extends CLanguageLoader {
    /**
     * Static and unassigned here, so it reads null until set.
     */
    static public String EOF;
}
