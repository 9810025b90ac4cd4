/*
 * Three bank filters: all banks, non-production banks only, or production banks only.
 */
package com.jalderia.fabgui.shipping.data;

public enum EBankType
{
    AllBanks,
    NonProductionBanks,
    ProductionBanks,
}
