/*
 * Database service interface for the EI side. It provides machine configuration values, execution
 * of a batch of statements, reads by queue id of data, status and tool logs, entity state queries
 * and mandatory configuration lookups. Most methods pass SQLException on to the caller. It is
 * bound in the exported JNDI namespace under JNDI_BINDING.
 */
package com.jalderia.fabgui.ei;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.ei.data.DatabaseStatement;
import com.jalderia.fabgui.ei.data.StatusData;
import com.jalderia.fabgui.ei.data.ToolLogData;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EiDbService {
    public static final String JNDI_BINDING = "java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean";
    /**
     * The "!" suffix followed by the fully qualified interface name is the portable Java EE JNDI
     * form that selects this business interface of the bean at JNDI_BINDING.
     */
    public static final String JNDI_NAME = JNDI_BINDING + "!com.jalderia.fabgui.ei.EiDbService";

    /**
     * Method returning all machine specific configuration values.
     */
    public ConfigurationValues getMachineConfigValues();

    public void performStatement(final List<DatabaseStatement> theStatements) throws UnexpectedDbUpdateCountException;

    public boolean dbClip(String entity, boolean verify) throws SQLException;

    public List<Map<String, Object>> dbGetData(long queueId, String schemaName, String comment) throws SQLException;

    /**
     * Returns a long id, the same type as the queue-id parameters of dbGetData, dbGetStatus and
     * dbGetToolLog.
     */
    public long dbNextQueueID() throws SQLException;

    public StatusData[] dbGetStatus(long queueID, String toolSuffix) throws SQLException;

    public ToolLogData[] dbGetToolLog(long queueID, String toolName) throws SQLException;

    public boolean dbGetState(String entity) throws SQLException;

    public List<String> dbReset() throws SQLException;

    public Set<String> dbGetLocalEIs() throws SQLException;

    /**
     * Takes a ConfigurationKey, such as those in MachineConfigurationKeys, and returns an int;
     * like getMandatoryString below, it declares no checked exception for a missing value.
     */
    public int getMandatoryInteger(ConfigurationKey key);

    public String getMandatoryString(ConfigurationKey key);
}
