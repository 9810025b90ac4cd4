/*
 * Holds the scheduler's master data: lot types with their sublot types, priority classes, test
 * priority classes, customer priority strings, customer records, and two category maps keyed by
 * ELotCategory. The four array properties are guarded by both the instance monitor and
 * m_SynchObject. Customer codes and the category maps use only the instance monitor. Every
 * property is stored and returned as the very reference passed in. The lookup methods read the
 * current arrays through their getters, so the matching setters must run before any lookup.
 */
package com.jalderia.fabgui.scheduler_new.data.masterdata;

import com.jalderia.fabgui.scheduler_new.utility.ItemNotFoundException;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CBaseMasterData implements Serializable
{
    /**
     * Built with new String(), so it is a distinct object that no other code shares by accident.
     * It is protected so that CMasterData locks the same object.
     */
    protected final String m_SynchObject = new String();
    private CLotType[ ] m_LotTypes;
    private CPriorityClass[ ] m_PriorityClasses;
    private CPriorityClass[ ] m_TestPriorityClasses;
    private String[ ] m_CustPriorities;
    private CCustomer [] m_CustomerCodes;
    
    /**
     * Each category maps to a list of strings. Both maps are only replaced as a whole, never
     * edited here.
     */
    private Map<ELotCategory, List<String>> lotTypeCategories;
    private Map<ELotCategory, List<String>> productCategories;
    
    /**
     * The lock order is always this instance first and then m_SynchObject, the same as every other
     * array accessor here and in CMasterData. The caller gets the shared array itself, so changing
     * its elements changes the master data.
     */
    public synchronized CLotType[ ] getLotTypes( )
    {
        synchronized( m_SynchObject )
        {
            return m_LotTypes;
        }
    }
    
    public synchronized void setLotTypes( CLotType[ ] p_lotTypes )
    {
        synchronized( m_SynchObject )
        {
            m_LotTypes = p_lotTypes;
        }
    }
    
    public synchronized CPriorityClass[ ] getPriorityClasses( )
    {
        synchronized( m_SynchObject )
        {
            return m_PriorityClasses;
        }
    }
    
    public synchronized void setPriorityClasses( CPriorityClass[ ] p_priorityClasses )
    {
        synchronized( m_SynchObject )
        {
            m_PriorityClasses = p_priorityClasses;
        }
    }
    
    public synchronized CPriorityClass[ ] getTestPriorityClasses( )
    {
        synchronized( m_SynchObject )
        {
            return m_TestPriorityClasses;
        }
    }
    
    public synchronized void setTestPriorityClasses( CPriorityClass[ ] p_priorityClasses )
    {
        synchronized( m_SynchObject )
        {
            m_TestPriorityClasses = p_priorityClasses;
        }
    }

    public synchronized String[ ] getCustPriorities( )
    {
        synchronized( m_SynchObject )
        {
            return m_CustPriorities;
        }
    }
    
    public synchronized void setCustPriorities( String[ ] p_priorities )
    {
        synchronized( m_SynchObject )
        {
            m_CustPriorities = p_priorities;
        }
    }
    
    /**
     * Unlike the array accessors above, this pair locks only the instance and not m_SynchObject.
     */
    public synchronized CCustomer[ ] getCustomerCodes( )
    {
        return m_CustomerCodes;
    }
    
    public synchronized void setCustomerCodes( CCustomer[ ] customerCodes )
    {
        this.m_CustomerCodes = customerCodes;
    }

    public final synchronized Map<ELotCategory, List<String>> getLotTypeCategories() {
        return lotTypeCategories;
    }

    public final synchronized void setLotTypeCategories(Map<ELotCategory, List<String>> lotTypeCategories) {
        this.lotTypeCategories = lotTypeCategories;
    }

    public final synchronized Map<ELotCategory, List<String>> getProductCategories() {
        return productCategories;
    }

    public final synchronized void setProductCategories(Map<ELotCategory, List<String>> productCategories) {
        this.productCategories = productCategories;
    }

    /**
     * A null name is rejected before the search starts. Otherwise the method scans the priority
     * classes in array order with a case-sensitive equals on getCodeId and returns the first
     * match. If nothing matches, it throws with the requested name in the message.
     */
    public CPriorityClass findPriorityClass( final String l_PriorityClass ) throws ItemNotFoundException
    {
        if( l_PriorityClass == null )
        {
           throw new ItemNotFoundException("Requested Priority class is <null>!");
        }
        for( CPriorityClass l_Priority : getPriorityClasses( ) )
        {
           if( l_Priority.getCodeId().equals( l_PriorityClass ) )
           {
              return l_Priority;
           }
        }
        throw new ItemNotFoundException("No such Priority class <" + l_PriorityClass + ">." );
    } 
    
    /**
     * Finds the leading charecter for a given sublottype
     * @param p_SubLotType - sublotype
     * @return String - leading charecters for a sublottype
     */
    public String getLeadingChar(String p_SubLotType) {
        // The local variable shadows the field and takes one snapshot of the array reference
        // through the synchronized getter. A later setLotTypes call does not change the array this
        // loop walks.
        CLotType[] m_LotTypes = getLotTypes();
        for (int i = 0; i < m_LotTypes.length; i++) {
            for (int j = 0; j < m_LotTypes[i].getSubLotTypes().length; j++) {
                // The match ignores case, so "ab" finds a sublot type with ID "AB". The first
                // match over all lot types, in array order, wins.
                if (m_LotTypes[i].getSubLotTypes()[j]
                   .getSubLotTypeID()
                   .equalsIgnoreCase(p_SubLotType)) {
                   return m_LotTypes[i].getSubLotTypes()[j].getLeadingCharacters();
                }
            }
        }
        // When no sublot type matches, the result is an empty string, not null.
        return "";
    }
    
    /**
     * Finds the sublottype for a given leading charecter
     * @param p_LeadingChar - esading charecters for a sublottype
     * @return String - sublottype for the given leading charecter
     */
    public String getSubLotType(String p_LeadingChar) {
        // This is the reverse of getLeadingChar. It returns the ID of the first sublot type whose
        // leading characters equal the argument, ignoring case.
        CLotType[] m_LotTypes = getLotTypes();
        for (int i = 0; i < m_LotTypes.length; i++) {
            for (int j = 0; j < m_LotTypes[i].getSubLotTypes().length; j++) {
                if (m_LotTypes[i].getSubLotTypes()[j]
                   .getLeadingCharacters()
                   .equalsIgnoreCase(p_LeadingChar)) {
                   return m_LotTypes[i].getSubLotTypes()[j].getSubLotTypeID();
                }
            }
        }
        // An empty string, not null, signals that no sublot type has these leading characters.
        return "";
    }

    
    /**
     * Joins the entries with ";" and writes each one as NAME:v1,v2, using the enum name() rather
     * than its label. For example, Production with {"A","B"} and TestWafer with null give
     * "Production:A,B;TestWafer:". An empty array gives "".
     */
    public static String buildCategoryMapConfig(Map.Entry<ELotCategory, String[]>[] values) {
        StringBuilder b = new StringBuilder();
        
        for (int i=0; i<values.length; i++) {
            if (i > 0)
                b.append(";");
            
            Map.Entry<ELotCategory, String[]> catVal = values[i];
            b.append(catVal.getKey().name()).append(":");
            
            String[] strValues = catVal.getValue();
            // A null value array still writes the key and colon, with nothing after them.
            if (strValues != null) {
                for (int j=0; j<strValues.length; j++) {
                    if (j > 0)
                        b.append(",");
                    
                    b.append(strValues[j]);
                }
            }
        }
        return b.toString();
    }

    
}
