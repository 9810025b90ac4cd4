package com.jalderia.fabgui.server.rules;

import org.apache.log4j.Logger;
import org.drools.definition.rule.Rule;
import org.drools.event.rule.BeforeActivationFiredEvent;
import org.drools.event.rule.DefaultAgendaEventListener;
import org.drools.runtime.rule.Activation;

/**
 * Listener for Agenda Events. This implementation logs a message every time
 * activation of a rule was fired.
 *
 */
public class LogAgendaEventListener extends DefaultAgendaEventListener {
    private final static Logger log = Logger.getLogger(LogAgendaEventListener.class);
    
    /**
     * Runs just before each matched rule fires, so the log shows the order rules executed in; only
     * the rule name is logged, not the facts that matched.
     */
    @Override
    public void beforeActivationFired(BeforeActivationFiredEvent event){
        Activation activation = event.getActivation();
        Rule rule = activation.getRule();
        
        StringBuilder buf = new StringBuilder();
        buf.append("Running rule '").append(rule.getName()).append("'");
        
        // Logged at debug level, so nothing appears unless this class's logger is set to debug or
        // finer.
        log.debug(buf.toString());
    }
}
