package com.jalderia.fabgui.multihold.audit;

import com.jalderia.fabgui.webgui.audit.AuditBaseInterface;

/**
 * Audit interface of the multi hold application.
 */
public interface AuditInterface extends AuditBaseInterface {
}
