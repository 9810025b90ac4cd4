package com.jalderia.fabgui.apc.audit;

import com.jalderia.fabgui.webgui.audit.AuditBaseInterface;

/**
 * APC-Center Layer auditing interface
 *
 */
public interface AuditInterface extends AuditBaseInterface {
}
