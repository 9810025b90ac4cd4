/*
 * Holds one row of the shippable-lot table. Plain lot attributes are kept as strings and flags,
 * holds and lot notes in vectors, and script parameters in a map keyed by name. It also keeps
 * references to ERF, EDR, good-die-count and wafer data. Most members are simple get/set pairs. A
 * few getters build display objects instead: a check box with a localized tooltip, a status label
 * whose tooltip lists the holds when the lot is on hold, and a result derived from the newest lot
 * notes. Every string field starts as an empty string, so its getter returns "" until a setter
 * stores something else.
 */
package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Data structure for one entry in the table of shippable lots.
 */
public class CShippingLotData implements IShippingConstants, Serializable
{
    private static final long serialVersionUID = 1971196814125970320L;
    private boolean          m_OnBank                    = false;
    private boolean          m_OnNonProBank              = false;
    private String           m_LotID                     = "";
    private String           m_LotType                   = "";
    private String           m_LotFamilyID               = "";
    private String           m_BankID                    = "";
    private String           m_OperationName             = "";
    private String           m_OperationID               = "";
    private String           m_OperationNr               = "";
    private String           m_ProductID                 = "";
    private String           m_ProductGroupID            = "";
    private String           m_ProductDescription        = "";
    private String           m_SubLotType                = "";
    private boolean          m_TrackedInAsmView          = false;
    private String           m_CustomerCode              = "";
    private String           m_ShippingFac               = "";
    private String           m_Route                     = "";
    private String           m_Carrier                   = "";
    /**
     * Boxed, so a setter can store null; starts at 0.
     */
    private Integer          m_TotalWaferCount           = 0;
    private String           m_LotStatus                 = "";
    private String           costCenter                  = "";
    private boolean          m_ChildsActive              = false;
    private String           currentSubConId             = "";
    private String           currentSubConStageSP        = "";
    private String           customerItem                = "";
    private boolean          b2bInterface                = false;

    /**
     * Final, so setHoldList replaces its contents rather than the vector itself; getHoldList hands
     * out array copies rather than this vector.
     */
    private final Vector<CHoldEntry>   m_HoldList                  = new Vector<>();
    /**
     * Kept in insertion order; getOtherIssuesState sorts only an array copy, so it leaves this
     * order unchanged.
     */
    private final Vector<CLotNoteInfo> m_LotNoteInfo              = new Vector<>();
    /**
     * Recomputed from the lot notes each time addLotNoteInfo runs; starts as not available with an
     * empty value.
     */
    private CResult          m_OtherIssues               = new CResult<String>(CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
    /**
     * Keyed by parameter name; as a Hashtable it throws a NullPointerException for a null key or
     * value, and setScriptParameter returns early on null instead of storing.
     */
    private Hashtable<String, CUserParameterValue>
                             m_ScriptParameters          = new Hashtable<>();

    private ERFShipmentData  m_ErfData                   = new ERFShipmentData();
    private EDRShipmentData  m_EDRData                   = new EDRShipmentData();
    /**
     * Starts in the no-state processing state holding a count of 0 until a caller sets a real
     * result.
     */
    private CResult<Integer> m_DieCountGood              = new CResult<>(CResult.ProcessingState.PROCESSING_NOSTATE, new Integer(0));
    /**
     * An empty array rather than null, so callers can loop over it before any wafer data is set.
     */
    private CShippingWaferData[]
                             m_waferData                 = new CShippingWaferData[0];

    /**
     * Copy constructor. It copies the reference of every mutable member it takes over, except the
     * hold list and lot notes whose entries go into its own lists, so the new object shares
     * m_OtherIssues, m_ScriptParameters, m_ErfData, m_EDRData, m_DieCountGood and m_waferData
     * with the source, and a change through either object shows in both.
     */
    public CShippingLotData(final CShippingLotData p_ShippingLotData)
    {
        // Strings are immutable and the flags are primitives, so copying these fields leaves the
        // two objects independent for them.
        m_LotID                  = p_ShippingLotData.m_LotID;
        m_LotFamilyID            = p_ShippingLotData.m_LotFamilyID;
        m_Carrier                = p_ShippingLotData.m_Carrier;
        m_BankID                 = p_ShippingLotData.m_BankID;
        m_OperationName          = p_ShippingLotData.m_OperationName;
        m_OperationID            = p_ShippingLotData.m_OperationID;
        m_OperationNr            = p_ShippingLotData.m_OperationNr;
        m_ProductID              = p_ShippingLotData.m_ProductID;
        m_ProductDescription     = p_ShippingLotData.m_ProductDescription;
        m_ProductGroupID         = p_ShippingLotData.m_ProductGroupID;
        m_LotType                = p_ShippingLotData.m_LotType;
        m_SubLotType             = p_ShippingLotData.m_SubLotType;
        costCenter               = p_ShippingLotData.costCenter;
        m_TrackedInAsmView       = p_ShippingLotData.m_TrackedInAsmView;
        m_TotalWaferCount        = p_ShippingLotData.m_TotalWaferCount;
        m_LotStatus              = p_ShippingLotData.m_LotStatus;
        m_ChildsActive           = p_ShippingLotData.m_ChildsActive;
        m_OtherIssues            = p_ShippingLotData.m_OtherIssues;
        m_ScriptParameters       = p_ShippingLotData.m_ScriptParameters;
        m_ErfData                = p_ShippingLotData.m_ErfData;
        m_EDRData                = p_ShippingLotData.m_EDRData;
        m_DieCountGood           = p_ShippingLotData.m_DieCountGood;
        m_CustomerCode           = p_ShippingLotData.m_CustomerCode;
        m_Route                  = p_ShippingLotData.m_Route;
        currentSubConId          = p_ShippingLotData.currentSubConId;
        currentSubConStageSP     = p_ShippingLotData.currentSubConStageSP;
        b2bInterface             = p_ShippingLotData.b2bInterface;
        customerItem             = p_ShippingLotData.customerItem;
        m_OnBank                 = p_ShippingLotData.m_OnBank;
        m_OnNonProBank           = p_ShippingLotData.m_OnNonProBank;
        m_ShippingFac            = p_ShippingLotData.m_ShippingFac;
        m_waferData              = p_ShippingLotData.m_waferData;
        // The two vectors are final and start empty, so the source's entries are added to them;
        // the entries themselves are the same objects as in the source.
        m_HoldList.addAll(p_ShippingLotData.m_HoldList);
        m_LotNoteInfo.addAll(p_ShippingLotData.m_LotNoteInfo);
    }

    /**
     * Leaves every field at its initializer: empty strings, false flags, a wafer count of 0 and
     * empty collections.
     */
    public CShippingLotData()
    {
        // NOP
    }

    public EDRShipmentData getEDRData()
    {
        return m_EDRData;
    }

    public void setEDRData(final EDRShipmentData p_data)
    {
        m_EDRData = p_data;
    }

    public ERFShipmentData getErfData()
    {
        return m_ErfData;
    }

    public void setErfData(final ERFShipmentData p_erfData)
    {
        m_ErfData = p_erfData;
    }

    public String getLotID()
    {
        return m_LotID;
    }

    public void setLotID(final String p_lotID)
    {
        m_LotID = p_lotID;
    }

    public String getLotType()
    {
        return m_LotType;
    }

    public void setLotType(final String lotType)
    {
        m_LotType = lotType;
    }

    public String getProductGroupID()
    {
        return m_ProductGroupID;
    }

    public String getFamilyLotID()
    {
        return m_LotFamilyID;
    }

    public void setFamilyLotID(final String p_familyLotID)
    {
        m_LotFamilyID = p_familyLotID;
    }

    public String getProductID()
    {
        return m_ProductID;
    }

    public String getProductDescription()
    {
        return m_ProductDescription;
    }

    public String getSubLotType()
    {
        return m_SubLotType;
    }

    public String getCurrentSubConId()
    {
        return currentSubConId;
    }

    public void setCurrentSubConId(String currentSubConId)
    {
        this.currentSubConId = currentSubConId;
    }

    public String getCurrentSubConStageSP()
    {
        return currentSubConStageSP;
    }

    public void setCurrentSubConStageSP(String currentSubConStageSP)
    {
        this.currentSubConStageSP = currentSubConStageSP;
    }

    public boolean isB2bInterface()
    {
        return b2bInterface;
    }

    public void setB2bInterface(boolean b2bInterface)
    {
        this.b2bInterface = b2bInterface;
    }

    public String getCustomerItem()
    {
        return customerItem;
    }

    public void setCustomerItem(String customerItem)
    {
        this.customerItem = customerItem;
    }

    public boolean isTrackedInAsmView()
    {
        return m_TrackedInAsmView;
    }

    /**
     * Builds a fresh check box on each call, ticked when the lot is tracked. Its tooltip comes
     * from the language manager with a single parameter: "not" for an untracked lot and an empty
     * string for a tracked one.
     */
    public CheckBoxEntry getTrackedInAsmView()
    {
        CheckBoxEntry entry = new CheckBoxEntry(m_TrackedInAsmView);

        String notTracked = "";

        if (!m_TrackedInAsmView)
        {
            notTracked = "not";
        }

        entry.setToolTipText(LanguageManager2.getParamString("fabgui.shipping.ASMVIEW_TRACKED_TT", new Object[]
        { notTracked }));

        return entry;
    }

    /**
     * Returns a new label showing the raw status text. Only a status equal to ONHOLD, ignoring
     * case, also gets the hold list as an HTML tooltip; for example "onHold" gets one but
     * "ON_HOLD" does not.
     */
    public LabelEntry getLotState()
    {
        if (m_LotStatus.equalsIgnoreCase("ONHOLD"))
        {
            LabelEntry l_Entry = new LabelEntry(m_LotStatus);
            l_Entry.setToolTipText(getHoldListAsString());
            return l_Entry;
        }

        LabelEntry l_Entry = new LabelEntry(m_LotStatus);
        return l_Entry;
    }
    
    /**
     * Renders the holds as an HTML unordered list, one item per hold, with reason code,
     * description and claim memo each opening a new paragraph. Values are appended as given, and
     * an empty hold list yields just the html and ul tags.
     */
    protected String getHoldListAsString()
    {
        StringBuilder l_Buf = new StringBuilder();
        l_Buf.append("<html>");
        l_Buf.append("<ul>");
        
        Iterator<CHoldEntry> l_Iter = m_HoldList.iterator();
        
        while(l_Iter.hasNext())
        {
            CHoldEntry l_CurrEntry = l_Iter.next();
            
            l_Buf.append("<li>");
            l_Buf.append("<p>");
            l_Buf.append("Reason Code: ");
            l_Buf.append(l_CurrEntry.getReasonCode());
            
            l_Buf.append("<p>");
            l_Buf.append("Description: ");
            l_Buf.append(l_CurrEntry.getReasonDescription());
            
            l_Buf.append("<p>");
            l_Buf.append("Claim Memo: ");
            l_Buf.append(l_CurrEntry.getClaimMemo());
            
            l_Buf.append("</li>");
        }
        
        l_Buf.append("</ul>");
        
        l_Buf.append("</html>");
        
        return l_Buf.toString();
    }

    /**
     * Derives whether the lot may ship from its notes. Only the newest note titled Shipable and
     * the newest titled Description count, with titles trimmed and matched ignoring case.
     */
    public CResult getOtherIssuesState()
    {
        // Works on an array copy, so sorting here leaves the stored note order untouched.
        CLotNoteInfo[] l_LotNotes = getLotNoteInfo();

        // newest lot notes first
        Arrays.sort(l_LotNotes, new Comparator<CLotNoteInfo>()
        {
            public int compare(CLotNoteInfo arg0, CLotNoteInfo arg1)
            {
                return arg1.getTimeStamp().compareTo(arg0.getTimeStamp());
            }
        });

        String l_LastShipableState = null;
        String l_LastDescription = null;

        for (int i = 0; i < l_LotNotes.length; i++)
        {
            CLotNoteInfo l_LotNote = l_LotNotes[i];

            // The else lets each note count for at most one of the two values. The null checks
            // keep the first match of each title, which after sorting is the newest.
            if (l_LotNote.getTitle().trim().equalsIgnoreCase("Shipable") && l_LastShipableState == null)
            {
                l_LastShipableState = l_LotNote.getDescription();
            }
            else
                if (l_LotNote.getTitle().trim().equalsIgnoreCase("Description") && l_LastDescription == null)
                {
                    l_LastDescription = l_LotNote.getDescription();
                }

            // Stops once both values are found, because older notes cannot change the result.
            if (l_LastDescription != null && l_LastShipableState != null)
            {
                break;
            }
        }

        // A missing Description note becomes an empty string, so each returned result carries a
        // non-null description.
        if (l_LastDescription == null)
        {
            l_LastDescription = "";
        }

        // No Shipable note gives not available, a value of Y (after trimming and ignoring case)
        // gives success, and any other value gives failed. For example, notes at times 3 (Shipable
        // "n"), 2 (Description "late") and 1 (Shipable "Y") give failed with "late", because the
        // time-3 note wins.
        if (l_LastShipableState == null)
        {
            return new CResult<String>(CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "", l_LastDescription);
        }
        else
            if (l_LastShipableState.trim().equalsIgnoreCase("Y"))
            {
                return new CResult<String>(CResult.ProcessingState.PROCESSING_SUCCESS, "", l_LastDescription);
            }
            else
            {
                return new CResult<String>(CResult.ProcessingState.PROCESSING_FAILED, "", l_LastDescription);
            }
    }

    /**
     * @return Returns the m_OnNonProBank.
     */
    public boolean isLotOnNonProBank()
    {
        return m_OnNonProBank;
    }

    /**
     * @return Returns the m_OnBank.
     */
    public boolean isLotOnBank()
    {
        return m_OnBank;
    }

    /**
     * @param p_IsLotOnBank
     *            The m_OnBank to set.
     */
    public void setLotOnBank(final boolean p_IsLotOnBank)
    {
        m_OnBank = p_IsLotOnBank;
    }

    /**
     * @param p_IsLotOnNonProBank
     *            The m_OnNonProBank to set.
     */
    public void setLotOnNonProBank(final boolean p_IsLotOnNonProBank)
    {
        m_OnNonProBank = p_IsLotOnNonProBank;
    }

    /**
     * @return Returns the m_ChildsActive.
     */
    public boolean isChildsActive()
    {
        return m_ChildsActive;
    }

    /**
     * @param p_childsActive
     *            The m_ChildsActive to set.
     */
    public void setChildsActive(final boolean p_childsActive)
    {
        m_ChildsActive = p_childsActive;
    }

    /**
     * @return Returns the m_BankID.
     */
    public String getBankID()
    {
        return m_BankID;
    }

    /**
     * @param p_bankID
     *            The m_BankID to set.
     */
    public void setBankID(final String p_bankID)
    {
        m_BankID = p_bankID;
    }

    /**
     * @return Returns the m_TotalWaferCount.
     */
    public Integer getTotalWaferCount()
    {
        return m_TotalWaferCount;
    }

    /**
     * @param p_totalWaferCount
     *            The m_TotalWaferCount to set.
     */
    public void setTotalWaferCount(final Integer p_totalWaferCount)
    {
        m_TotalWaferCount = p_totalWaferCount;
    }

    /**
     * @return Returns the m_DieCountGood.
     */
    public CResult<Integer> getTotalGoodDieCount()
    {
        return m_DieCountGood;
    }

    /**
     * @param p_totalGoodDieCount
     *            The m_DieCountGood to set.
     */
    public void setTotalGoodDieCount(final CResult<Integer> p_totalGoodDieCount)
    {
        m_DieCountGood = p_totalGoodDieCount;
    }

    /**
     * @return Returns the m_LotStatus.
     */
    public String getLotStatus()
    {
        return m_LotStatus;
    }

    /**
     * @return Returns the m_OperationName.
     */
    public String getOperationName()
    {
        return m_OperationName;
    }

    public void setOperationName(final String p_operationName)
    {
        m_OperationName = p_operationName;
    }

    public void setProductID(final String p_productID)
    {
        m_ProductID = p_productID;
    }

    public void setProductDescription(final String p_productDescr)
    {
        m_ProductDescription = p_productDescr;
    }

    public void setProductGroupID(final String p_productGroupID)
    {
        m_ProductGroupID = p_productGroupID;
    }

    public void setSubLotType(final String p_subLotType)
    {
        m_SubLotType = p_subLotType;
    }

    public void setTrackedInAsmView(final boolean p_trackedInAsmView)
    {
        m_TrackedInAsmView = p_trackedInAsmView;
    }

    public void setLotStatus(final String p_lotStatus)
    {
        m_LotStatus = p_lotStatus;
    }

    public void clearHoldList()
    {
        m_HoldList.clear();
    }

    public void addToHoldList(final CHoldEntry p_Entry)
    {
        m_HoldList.add(p_Entry);
    }

    /**
     * Clears first and then adds in array order; a null array throws after the list has already
     * been emptied.
     */
    public void setHoldList(final CHoldEntry[] p_HoldList)
    {
        m_HoldList.clear();

        for (int i = 0; i < p_HoldList.length; i++)
        {
            addToHoldList(p_HoldList[i]);
        }
    }

    /**
     * Replaces the contents with the list's entries in their given order.
     */
    public void setHoldList(final List<CHoldEntry> p_HoldList)
    {
        m_HoldList.clear();
        m_HoldList.addAll(p_HoldList);
    }

    /**
     * Returns a new array on each call, so changing it does not alter the stored hold list.
     */
    public CHoldEntry[] getHoldList()
    {
        return m_HoldList.toArray(new CHoldEntry[0]);
    }

    /**
     * Recomputes m_OtherIssues after the note is added, so the new note is taken into account at
     * once.
     */
    public void addLotNoteInfo(final CLotNoteInfo p_LotNoteInfo)
    {
        m_LotNoteInfo.add(p_LotNoteInfo);

        m_OtherIssues = getOtherIssuesState();
    }

    public void clearLotNoteInfo()
    {
        m_LotNoteInfo.clear();
    }

    public CLotNoteInfo[] getLotNoteInfo()
    {
        return m_LotNoteInfo.toArray(new CLotNoteInfo[0]);
    }

    /**
     * @return Returns the m_OperationID.
     */
    public String getOperationID()
    {
        return m_OperationID;
    }

    /**
     * @param p_operationID
     *            The m_OperationID to set.
     */
    public void setOperationID(final String p_operationID)
    {
        m_OperationID = p_operationID;
    }

    /**
     * @return Returns the m_OperationNr.
     */
    public String getOperationNr()
    {
        return m_OperationNr;
    }

    /**
     * @param p_operationNr
     *            The m_OperationNr to set.
     */
    public void setOperationNr(final String p_operationNr)
    {
        m_OperationNr = p_operationNr;
    }

    /**
     * Removes all script parameters.
     */
    public void clearScriptParameters()
    {
        m_ScriptParameters.clear();
    }

    /**
     * Returns a read-only snapshot of the values. Its order follows the Hashtable's iteration
     * rather than insertion order, and later puts do not show in it.
     */
    public List<CUserParameterValue> getScriptParameters()
    {
        LinkedList<CUserParameterValue> list = new LinkedList<>(m_ScriptParameters.values());

        return Collections.unmodifiableList(list);
    }

    /**
     * Overwrites any value under the same name; a null name or value throws from the Hashtable.
     */
    public void putScriptParameter(final String p_ScriptParameterName, final CUserParameterValue p_Value)
    {
        m_ScriptParameters.put(p_ScriptParameterName, p_Value);
    }

    /**
     * A missing name resolves to a placeholder with an empty value, so the result is false for it,
     * as for a whitespace-only value. For example "  " gives false and " A " gives true.
     */
    public boolean hasNonEmptyScriptParameterValue(final String p_ScriptParameterName)
    {
        CUserParameterValue sp = getScriptParameter(p_ScriptParameterName);

        String value = sp.getValue();

        return value != null && value.trim().length() > 0;
    }

    /**
     * For an unknown name, returns a new STRING-typed placeholder with an empty value. The
     * placeholder is not stored, so changes to it are lost and the next call builds another.
     */
    public CUserParameterValue getScriptParameter(final String p_ScriptParameterName)
    {
        if (m_ScriptParameters.containsKey(p_ScriptParameterName))
        {
            return m_ScriptParameters.get(p_ScriptParameterName);
        }
        else
        {
            CUserParameterValue l_DummyUserParameter = new CUserParameterValue();
            l_DummyUserParameter.setDataType("STRING");
            l_DummyUserParameter.setParameterName(p_ScriptParameterName);
            l_DummyUserParameter.setValue("");

            return l_DummyUserParameter;
        }
    }

    /**
     * Does nothing when the name or value is null; otherwise replaces any existing parameter of
     * that name with a new STRING-typed one.
     */
    public void setScriptParameter(final String p_ScriptParameterName, final String value)
    {
        if (p_ScriptParameterName == null || value == null)
        {
            return;
        }

        CUserParameterValue l_DummyUserParameter = new CUserParameterValue();
        l_DummyUserParameter.setDataType("STRING");
        l_DummyUserParameter.setParameterName(p_ScriptParameterName);
        l_DummyUserParameter.setValue(value);

        m_ScriptParameters.put(p_ScriptParameterName, l_DummyUserParameter);
    }
   
    /**
     * Merges into the existing map without clearing it, keyed by each value's own parameter name;
     * a later entry with the same name replaces an earlier one.
     */
    public void setScriptParameters(final List<CUserParameterValue> scriptParameters)
    {
        for (CUserParameterValue sp : scriptParameters)
        {
            m_ScriptParameters.put(sp.getParameterName(), sp);
        }
    }

    /**
     * @return Returns the ERPItem.
     */
    public String getErpItem() {
        // Reads through getScriptParameter, so this and the getters below that use it return an
        // empty string for a parameter that was never set.
        return getScriptParameter("ERPItem").getValue();
    }

    /**
     * @return Returns the Hard Peg Number.
     */
    public String getHardPeggNumber() {
        return getScriptParameter("ERPSalesOrder").getValue();
    }

    /**
     * @return Returns the Experiment Info.
     */
    public String getExperimentInfo() {
        return getScriptParameter("CustomerNSLInfo").getValue();
    }

    /**
     * @return Returns the DR Info.
     */
    public String getDRInfo() {
        return getScriptParameter("CustomerNCLInfo").getValue();
    }

    /**
     * @return Returns the PreviousCustomerLotID.
     */
    public String getPreviousCustomerLotID() {
        return getScriptParameter("PreviousCustomerLotID").getValue();
    }

    /**
     * @return Returns the CustomerLotID.
     */
    public String getCustomerLotID() {
        return getScriptParameter("CustomerLotID").getValue();
    }
    
    /**
     * @return Returns the CustomerCode.
     */
    public String getCustomerCode() {
        return m_CustomerCode;
    }

    /**
     * @param customerCode the customer code to set.
     */
    public void setCustomerCode(final String customerCode) {
        m_CustomerCode = customerCode;
    }

    /**
     * Stores the array reference itself, and the getter returns that same array, so element
     * changes made through either side are shared.
     */
    public void setWaferData(CShippingWaferData[] waferData) {
        m_waferData = waferData;
    }

    public CShippingWaferData[] getWaferData() {
        return m_waferData;
    }

    /**
     * @return the shipping facility
     */
    public String getShippingFac()
    {
        return m_ShippingFac;
    }

    /**
     * @param shippingFac the shipping facility
     */
    public void setShippingFac(final String shippingFac)
    {
        this.m_ShippingFac = shippingFac;
    }
    /**
     * @param mRoute the route of the shipping lot
     */
    public void setRoute(final String mRoute)
    {
        this.m_Route = mRoute;
    }

    /**
     * @return  the route of the shipping lot
     */
    public String getRoute()
    {
        return m_Route;
    }
    /**
     * @param carrier the carrier of the shipping lot
     */
    public void setCarrier(final String carrier)
    {
        this.m_Carrier = carrier;
    }

    /**
     * @return  the carrier, that the lot is in
     */
    public String getCarrier()
    {
        return m_Carrier;
    }
}
