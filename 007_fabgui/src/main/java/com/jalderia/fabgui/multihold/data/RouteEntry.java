package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.gui.dialog.ProgressResult;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;

import java.io.Serializable;
import java.util.LinkedHashSet;

/**
 * Row model for one process hold: current values, pending "New" values from a modify edit, and the
 * progress state shown while the hold is set, modified or released.
 */
public class RouteEntry implements Serializable
{
	private String	ID				= "";
	private String	mainPD			= "";
	private String	mainPDDesc		= "";
	private String	mainPDType		= "";
	private String	pdID			= "";
	private String pdIDNew			= "";
	private String	operationID		= "";
	private String operationIDNew   = "";
	private LinkedHashSet<String> productIDs   	= new LinkedHashSet<String>();
	private String	productGroup	= "";
	private String	technology		= "";
	/**
	 * Both WIP flags default to true; setTemporaryReasons sets them to true again.
	 */
	private Boolean	holdWIP			= new Boolean(true);
	private Boolean	releaseWIP			= new Boolean(true);
	private String	affProduct		= "";
	private String	holdReason		= "";
	/**
	 * The Obj fields for hold and release reasons start as null, unlike the other strings; any
	 * caller reading them before they are set must handle null.
	 */
	private String	holdReasonObj	= null;
	private String	holdReasonNew	= "";
	private String	holdReasonNewObj= "";
	private String	releaseReason	= "";
	private String	releaseReasonObj=null;
	private String tempReasonCodeObj = "";
	private String	holdClaimMemo	= "";
	private String	holdClaimMemoNew	= "";
	private String	releaseClaimMemo	= "";
	private String	userID			= "";

	
	public final static int PH_TYPE_ROUTE = 0;
	public final static int PH_TYPE_PROD = 1;
	private ProgressResult checkState = null;
	/**
	 * Either PH_TYPE_ROUTE or PH_TYPE_PROD; setPhType does not check the range.
	 */
	public int phType = PH_TYPE_ROUTE;

	public RouteEntry()
	{}

	/**
	 * Copy constructor; strings are immutable, but productIDs and checkState are shared
	 * references, so adding a product ID to the copy also changes this entry. tempReasonCodeObj is
	 * not copied and starts empty.
	 */
	public RouteEntry(RouteEntry pValue)
	{
		this.ID = pValue.getID();
		this.mainPD = pValue.getMainPD();
		this.mainPDDesc = pValue.getMainPDDesc();
		this.mainPDType = pValue.getMainPDType();
		this.pdID = pValue.getPdID();
		this.pdIDNew = pValue.getPdIDNew();
		this.operationID = pValue.getOperationID();
		this.operationIDNew = pValue.getOperationIDNew();
		this.userID = pValue.getUserID();
		this.productIDs = pValue.getProductIDs();
		this.productGroup = pValue.getProductGroup();
		this.technology = pValue.getTechnology();
		this.holdWIP = pValue.getHoldWIP();
		this.releaseWIP = pValue.getReleaseWIP();
		this.affProduct = pValue.getAffectedProduct();
		this.holdReason = pValue.getHoldReason();
		this.holdReasonObj = pValue.getHoldReasonObj();
		this.holdReasonNew = pValue.getHoldReasonNew();
		this.holdReasonNewObj = pValue.getHoldReasonNewObj();
		this.releaseReason = pValue.getReleaseReason();
		this.releaseReasonObj = pValue.getReleaseReasonObj();
		this.holdClaimMemo = pValue.getHoldClaimMemo();
		this.holdClaimMemoNew = pValue.getHoldClaimMemoNew();
		this.releaseClaimMemo = pValue.getReleaseClaimMemo();
		this.phType = pValue.getPhType();
		this.checkState = pValue.getCheckState();
	}

	/**
	 * @return the iD
	 */
	public String getID()
	{
		return this.ID;
	}

	/**
	 * @param pID the iD to set
	 */
	public void setID(String pID)
	{
		this.ID = pID;
	}

	/**
	 * @return the mainPD
	 */
	public String getMainPD()
	{
		return this.mainPD;
	}

	/**
	 * @param pMainPD the mainPD to set
	 */
	public void setMainPD(String pMainPD)
	{
		if (pMainPD == null)
			pMainPD = "";
		this.mainPD = pMainPD;
	}

	/**
	 * @return the mainPDDesc
	 */
	public String getMainPDDesc()
	{
		return this.mainPDDesc;
	}

	/**
	 * @param pMainPDDesc the mainPDDesc to set
	 */
	public void setMainPDDesc(String pMainPDDesc)
	{
		if (pMainPDDesc == null)
			pMainPDDesc = "";
		this.mainPDDesc = pMainPDDesc;
	}

	/**
	 * @return the mainPDType
	 */
	public String getMainPDType()
	{
		return this.mainPDType;
	}

	/**
	 * @param pMainPDType the mainPDType to set
	 */
	public void setMainPDType(String pMainPDType)
	{
		if (pMainPDType == null)
			pMainPDType = "";
		this.mainPDType = pMainPDType;
	}
	
	public LinkedHashSet<String> getProductIDs()
	{
		return this.productIDs;
	}
	
	public void setProductID(String pProductID)
	{
		// Blank product IDs are skipped, and a repeated ID is stored only once because productIDs
		// is a set.
		if (!MultiHoldUtils.isEmptyString(pProductID, ""))
		{
			this.productIDs.add(pProductID);
		}
	}

	/**
	 * @return the productGroup
	 */
	public String getProductGroup()
	{
		return this.productGroup;
	}

	/**
	 * @param pProductGroup the productGroup to set
	 */
	public void setProductGroup(String pProductGroup)
	{
		if (pProductGroup == null)
			pProductGroup = "";
		this.productGroup = pProductGroup;
	}

	/**
	 * @return the pdID
	 */
	public String getPdID()
	{
		return this.pdID;
	}

	/**
	 * @param pPdID the pdID to set
	 */
	public void setPdID(String pPdID)
	{
		if (pPdID == null)
			pPdID = "";
		this.pdID = pPdID;
	}

	/**
	 * @return the operationID
	 */
	public String getOperationID()
	{
		return this.operationID;
	}

	/**
	 * @param pOperationID the operationID to set
	 */
	public void setOperationID(String pOperationID)
	{
		if (pOperationID == null)
			pOperationID = "";
		this.operationID = pOperationID;
	}

	/**
	 * @return the technology
	 */
	public String getTechnology()
	{
		return this.technology;
	}

	/**
	 * @param pTechnology the technology to set
	 */
	public void setTechnology(String pTechnology)
	{
		if (pTechnology == null)
			pTechnology = "";
		this.technology = pTechnology;
	}

	/**
	 * @return the holdWIP
	 */
	public Boolean getHoldWIP()
	{
		return this.holdWIP;
	}

	/**
	 * @param pHoldWIP the holdWIP to set
	 */
	public void setHoldWIP(Boolean pHoldWIP)
	{
		this.holdWIP = pHoldWIP;
	}

	/**
	 * @return the affProduct
	 */
	public String getAffectedProduct()
	{
		return this.affProduct;
	}

	/**
	 * @param pAffectedProduct the affProduct to set
	 */
	public void setAffectedProduct(String pAffectedProduct)
	{
		if (pAffectedProduct == null)
			pAffectedProduct = "";
		this.affProduct = pAffectedProduct;
	}

	/**
	 * @return the holdReason
	 */
	public String getHoldReason()
	{
		return this.holdReason;
	}
	/**
	 * @return the holdReasonObj
	 */
	public String getHoldReasonObj()
	{
		return this.holdReasonObj;
	}
	

	/**
	 * @param pHoldReason the holdReason to set
	 */
	public void setHoldReason(String pHoldReason)
	{
		if (pHoldReason == null)
			pHoldReason = "";
		this.holdReason = pHoldReason;
	}
	
	/**
	 * @param pHoldReasonObj the holdReasonObj to set
	 */
	public void setHoldReasonObj(String pHoldReasonObj)
	{
		this.holdReasonObj = pHoldReasonObj;
	}

	/**
	 * @return the holdClaimMemo
	 */
	public String getHoldClaimMemo()
	{
		return this.holdClaimMemo;
	}

	/**
	 * @param pHoldClaimMemo the holdClaimMemo to set
	 */
	public void setHoldClaimMemo(String pHoldClaimMemo)
	{
		if (pHoldClaimMemo == null)
			pHoldClaimMemo = "";
		this.holdClaimMemo = pHoldClaimMemo;
	}

	/**
	 * @return the releaseClaimMemo
	 */
	public String getReleaseClaimMemo()
	{
		return this.releaseClaimMemo;
	}

	/**
	 * @param pValue the releaseClaimMemo to set
	 */
	public void setReleaseClaimMemo(String pValue)
	{
		// Unlike most setters here, this one stores null as given, with no empty-string default.
		// The same holds for the other release, New and Obj setters.
		this.releaseClaimMemo = pValue;
	}

	public Object[] getSearchEntry()
	{
		String allProdIds = "";
		
		if (this.productIDs != null && !this.productIDs.isEmpty())
		{
			// Uses the set's toString form, for example "[P1, P2]", in insertion order because the
			// set is a LinkedHashSet.
			allProdIds =  this.productIDs.toString();
		}
		
		return new Object[] {
				this.ID,
				new LabelEntry(this.mainPD),
				new LabelEntry(this.mainPDDesc),
				new LabelEntry(allProdIds),
				new LabelEntry(this.pdID),
				new CheckBoxEntry(this.holdWIP)};
	}

	public Object[] getPreviewEntry()
	{
		return new Object[] {
				this.ID,
				new LabelEntry(this.mainPD),
				new LabelEntry(this.affProduct),
				new LabelEntry(this.pdID),
				new LabelEntry(this.operationID),
				new CheckBoxEntry(this.holdWIP),
				new LabelEntry(this.holdReason),
				new LabelEntry(this.holdClaimMemo)};
	}

	public Object[] getPreviewReleaseEntry()
	{
		return new Object[] {
				this.ID,
				new LabelEntry(this.mainPD),
				new LabelEntry(this.affProduct),
				new LabelEntry(this.pdID),
				new LabelEntry(this.operationID),
				new LabelEntry(this.holdReason),
				new LabelEntry(this.releaseReason),
				new LabelEntry(this.userID),
				new LabelEntry(this.holdClaimMemo)};
	}

	public Object[] getProcessHoldSetEntry()
	{
		// Column order must match the table that shows these rows; checkState is always the last
		// column.
		return new Object[] {
				this.mainPD,
				this.affProduct,
				this.pdID,
				this.checkState};
	}
	
	public Object[] getProcessHoldModifyEntry()
	{
		return new Object[] {
				this.mainPD,
				this.affProduct,
				this.pdID,
				this.pdIDNew,
				this.holdReasonNew,
				this.checkState};
	}

	public Object[] getProcessHoldReleaseEntry()
	{
		return new Object[] {
				this.mainPD,
				this.affProduct,
				this.pdID,
				this.checkState};
	}


	/**
	 * @return the phType
	 */
	public int getPhType()
	{
		return this.phType;
	}

	/**
	 * @param pPhType the phType to set
	 */
	public void setPhType(int pPhType)
	{
		this.phType = pPhType;
	}
	
	public String getIdentifier()
	{
		// Fields joined with "-", for example mainPD "A", affProduct "B", pdID "C", holdReason "D"
		// gives "A-B-C-D". A field that itself contains "-" can make two entries produce the same
		// text.
		return mainPD + "-" + affProduct+"-"+pdID+"-"+holdReason;
	}
	
	public ProgressResult getCheckState()
	{
		return this.checkState;
	}
	
	public void setCheckState(ProgressResult pCheckState)
	{
		this.checkState = pCheckState;
	}

	/**
	 * @return the userID
	 */
	public String getUserID()
	{
		return this.userID;
	}

	/**
	 * @param pUserID the userID to set
	 */
	public void setUserID(String pUserID)
	{
		if (pUserID == null)
		{
			pUserID = "";
		}		
		this.userID = pUserID;
	}
	
	
	/**
	 * @return the releaseReason
	 */
	public String getReleaseReason()
	{
		return this.releaseReason;
	}

	/**
	 * @param pValue the releaseReason to set
	 */
	public void setReleaseReason(String pValue)
	{
		this.releaseReason = pValue;
	}
	
	public String getReleaseReasonObj()
	{
		return releaseReasonObj;
	}

	public void setReleaseReasonObj(String reasonObj)
	{
		this.releaseReasonObj = reasonObj;
	}

	public String getPdIDNew()
	{
		return pdIDNew;
	}

	public void setPdIDNew(String pdIDNew)
	{
		this.pdIDNew = pdIDNew;
	}

	public String getOperationIDNew()
	{
		return operationIDNew;
	}

	public void setOperationIDNew(String operationIDnew)
	{
		this.operationIDNew = operationIDnew;
	}

	public String getHoldReasonNew()
	{
		return holdReasonNew;
	}

	public void setHoldReasonNew(String holdReasonNew)
	{
		this.holdReasonNew = holdReasonNew;
	}

	public String getHoldReasonNewObj()
	{
		return holdReasonNewObj;
	}

	public void setHoldReasonNewObj(String holdReasonNewObj)
	{
		this.holdReasonNewObj = holdReasonNewObj;
	}

	public RouteEntry getChangeEntry()
	{
		// The copy takes the New values while this entry keeps its current ones, so the caller
		// sees both the old and the changed hold.
		RouteEntry changeEntry = new RouteEntry(this);

		
		//Check if Reason code has changed
		if (hasReasonCodeChanged())
		{
			//Replace hold reason with new value
			changeEntry.setHoldReason(changeEntry.getHoldReasonNew());
			changeEntry.setHoldReasonObj(changeEntry.getHoldReasonNewObj());
		}
		
		//Check if Operation has changed
		if (hasOperationChanged())
		{
			//Replace pdID with new value
			changeEntry.setPdID(changeEntry.getPdIDNew());
			//Replace operationID with new value
			changeEntry.setOperationID(changeEntry.getOperationIDNew());
		}
		
		//Check if HoldClaimMemo has changed
		if (hasHoldClaimMemoChanged())
		{
			// As in applyChanges, the memo is replaced only when the new memo is non-blank and
			// differs.
			changeEntry.setHoldClaimMemo(changeEntry.getHoldClaimMemoNew());
		}
	
		return changeEntry;
	}
	
	public boolean hasReasonCodeChanged()
	{
		// A blank or whitespace-only new reason counts as unchanged, so an untouched edit field
		// never clears the current reason. Throws NullPointerException if setHoldReasonNew was
		// given null.
		if (!holdReason.equals(holdReasonNew) && !holdReasonNew.trim().equals(""))
		{
			return true;
		}
		return false;
	}
	
	public boolean hasHoldClaimMemoChanged()
	{
		// Same rule as the reason code: a blank new memo means no change. A null holdClaimMemoNew
		// throws.
		if (!holdClaimMemo.equals(holdClaimMemoNew) && !holdClaimMemoNew.trim().equals(""))
		{
			return true;
		}
		return false;
	}
	
	public boolean hasOperationChanged()
	{
		// The pending operation is judged by pdIDNew alone; operationIDNew is copied along with it
		// but never compared.
		if (!pdID.equals(pdIDNew) && !pdIDNew.trim().equals(""))
		{
			return true;
		}
		return false;
	}

	public Boolean getReleaseWIP() {
		return releaseWIP;
	}

	public void setReleaseWIP(Boolean holdWIP) {
		this.releaseWIP = holdWIP;
	}
	
	/**
	 * Stored only until setTemporaryReleaseReason or setTemporaryHoldReason copies it into the
	 * matching Obj field.
	 */
	public void setTemporaryReasonObj(String pReasonCode)
	{
		this.tempReasonCodeObj = pReasonCode;
	}
	
	public void setTemporaryReleaseReason()
	{
		this.releaseReason = "X-FG";
		this.releaseReasonObj = tempReasonCodeObj;
		this.releaseClaimMemo = "FABGUI ProcessHold-GUI  action";
	}
	
	public void setTemporaryHoldReason()
	{
		this.holdReason = "X-FG";
		this.holdReasonObj = tempReasonCodeObj;
		this.holdClaimMemo = "FABGUI ProcessHold-GUI  action";
	}
	
	/**
	 * The release fields are filled first and then the hold fields, so both end up with the same
	 * temporary reason, memo and reason object.
	 */
	public void setTemporaryReasons()
	{
		setTemporaryReleaseReason();
		setTemporaryHoldReason();
		setHoldWIP(true);
		setReleaseWIP(true);
	}
	
	/**
	 * The reason and pdID must be updated before setID, because the ID is rebuilt from them.
	 */
	public void applyChanges()
	{
		//Check if Reason code has changed
		if (hasReasonCodeChanged())
		{
			//Replace hold reason with new value
			setHoldReason(getHoldReasonNew());
			setHoldReasonObj(getHoldReasonNewObj());
		}
		
		//Check if Operation has changed
		if (hasOperationChanged())
		{
			//Replace pdID with new value
			setPdID(getPdIDNew());
			//Replace operationID with new value
			setOperationID(getOperationIDNew());
		}
		
		//Rebuild the ID from the updated values
		setID(getIdentifier());
				
		// Same rule as getChangeEntry: a blank or null holdClaimMemoNew keeps the current memo.
		if (getHoldClaimMemoNew() != null && hasHoldClaimMemoChanged())
		{
			setHoldClaimMemo(getHoldClaimMemoNew());
		}
		
		// Clears the pending values so that a second call makes no further changes. This also
		// clears the release reason and release memo.
		resetChangeValues();
	}
	
	public void resetChangeValues()
	{
		setHoldReasonNew("");
		setHoldReasonNewObj("");
		setReleaseClaimMemo("");
		setReleaseReason("");
		setReleaseReasonObj("");
		setPdIDNew("");
		setOperationIDNew("");
		setHoldClaimMemoNew("");
	}

	public String getHoldClaimMemoNew()
	{
		return holdClaimMemoNew;
	}

	public void setHoldClaimMemoNew(String holdClaimMemoNew)
	{
		this.holdClaimMemoNew = holdClaimMemoNew;
	}
}
