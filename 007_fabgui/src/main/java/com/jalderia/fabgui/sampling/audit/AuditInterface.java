/*
 * Adds nothing to AuditBaseInterface; Audit implements it under this name.
 */
package com.jalderia.fabgui.sampling.audit;

import com.jalderia.fabgui.webgui.audit.AuditBaseInterface;

public interface AuditInterface extends AuditBaseInterface {
	
}
