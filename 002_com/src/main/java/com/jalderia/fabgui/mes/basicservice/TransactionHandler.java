package com.jalderia.fabgui.mes.basicservice;

/**
 * This handler is the basic interface for TransactionHandler-implementation for MESBasicService to
 * handle transactions.
 */
public interface TransactionHandler
{

}
