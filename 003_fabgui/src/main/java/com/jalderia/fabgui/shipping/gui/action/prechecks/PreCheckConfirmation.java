package com.jalderia.fabgui.shipping.gui.action.prechecks;

/**
 * Represents a precheck warning.<br>
 * 
 * @param <Element> element this warning is attached to
 */
public class PreCheckConfirmation<Element> {

    private final Element element;
    private final String msg;
    private final int options;
    private final boolean allowContinue; 

    /**
     * Creates an instance of this class based on the element this confirmation is attached to
     * and the message to be shown to a user.<br>
     * 
     * @param anElem element this confirmation is attached to
     * @param aMsg message to show to a user
     * @param anAllowContinueFlag defines whether an action on the checked element is allowed
     */
    public PreCheckConfirmation(Element anElem, String aMsg, boolean anAllowContinueFlag) {
        super();
        element = anElem;
        msg = aMsg;
        // The three-argument form always leaves options at zero.
        options = 0;
        allowContinue = anAllowContinueFlag;
    }

    /**
     * Creates an instance of this class based on the element this confirmation is attached to
     * and the message to be shown to a user.<br>
     * 
     * @param anElem element this confirmation is attached to
     * @param aMsg message to show to a user
     * @param anOption options of the confirmation
     * @param anAllowContinueFlag defines whether an action on the checked element is allowed
     */
    public PreCheckConfirmation(Element anElem, String aMsg, int anOption, boolean anAllowContinueFlag) {
    	super();
    	element = anElem;
    	msg = aMsg;
    	options = anOption;
    	allowContinue = anAllowContinueFlag;
    }

    /**
     * @return Returns the element this confirmation is attached to.
     */
    public final Element getElement() {
        return element;
    }

    /**
     * @return Returns the message to show to a user.
     */
    public final String getMsg() {
        return msg;
    }

    /**
     * @return Returns the options.
     */
    public final int getOptions() {
        return options;
    }
    
    /**
     * @return Returns the flag defining whether an action on the checked element is allowed
     */
    public final boolean isAllowContinue() {
        return allowContinue;
    }

}
