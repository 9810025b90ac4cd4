/*
 * Checked exception with the four usual Exception constructors, passing message and cause to the
 * superclass unchanged; it adds no state.
 */
package com.jalderia.fabgui.soap.services;

class AxisObjectException extends Exception {


    
    public AxisObjectException() {}
    
    
    public AxisObjectException(final String msg, final Throwable cause) {
        super(msg, cause);
    }
    
    
    public AxisObjectException(final String msg) {
        super(msg);
    }
    
    
    public AxisObjectException(final Throwable e) {
        super(e);
    }

            
}
