package com.jalderia.fabgui.xfactor.audit;

import com.jalderia.fabgui.webgui.audit.AuditBaseInterface;

/**
 * XFactor audit interface class.
 * REQUIREMENTS:
 * 			NONE
 * 
 */
public interface AuditInterface extends AuditBaseInterface {
} // interface AuditInterface
