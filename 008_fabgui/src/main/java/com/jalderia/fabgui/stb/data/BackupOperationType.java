package com.jalderia.fabgui.stb.data;

/**
 * Backup operation type.
 */
public enum BackupOperationType {
    /**
     * Default for a lot whose type has not been set yet.
     */
    UNDEFINED,
    SEND,
    RETURN;
}
