package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * <CODE>StbData</CODE> encapsulates all the data needed for the STB container lot. This includes
 * details of the basic descriptive elements of a lot (lot id, product id, start bank etc.) and 
 * details of the background manufacturing details needed to create lots and start them in 
 * the fab.
 * 
 */
public class StbData extends ProdReqData {
    /** Serial version number. */
    private static final long serialVersionUID = 1856365692149060380L;
    /** Source carrier. */
    private String carrierId;
    /** Is result to be marked as a warning only. */
    private boolean warn = false;
    /** Whether the lot was actually executed. */
    private boolean executed = false;
    /** Result from the service execution. */
    private List<ServiceExecutionException> result;
    /** Code to classify result. */
    private StbErrorCode resultCode = StbErrorCode.UNDEFINED;
    /** Source lots of this stb-lot. */
    private SrcWaferList srcWaferList = null;
    /** Script Parameter values for this lot. */
    private Map<StbScriptParameter, String> lotScriptParams = new EnumMap<StbScriptParameter, String>(StbScriptParameter.class);
    /** Future hold data 1. */
    private FutureHoldData fhData1 = null;
    /** Future hold data 2. */
    private FutureHoldData fhData2 = null;

    /**
     * Constructor for StbData.
     * 
     * @param reqData The product request data.
     */
    public StbData(final ProdReqData reqData) {
        super();
        
        // The release time is copied into a new Date so later changes to the request's date do not
        // reach this lot; a null release time throws NullPointerException.
        setReleaseTime(new Date(reqData.getReleaseTime().getTime()));
        setLotId(reqData.getLotId());
        setOrderNo(reqData.getOrderNo());
        setQty(reqData.getQty());
        setProductId(reqData.getProductId());
        setStartBank(reqData.getStartBank());
        setRouteId(reqData.getRouteId());
        setSubLotType(reqData.getSubLotType());
        setPrioClass(reqData.getPrioClass());
        setCustCode(reqData.getCustCode());
        setTechId(reqData.getTechId());
        
        // Only these request fields are copied; the carrier, source wafers, script parameters and
        // future holds start empty.
        setForProductionLot(reqData.isForProductionLot());
    }

    /**
     * Getter for source carrier id.
     * 
     * @return The carrier id.
     */
    public String getCarrierId() {
        return carrierId;
    }

    /**
     * Setter for source carrier id.
     * 
     * @param carrierId The carrier id.
     */
    public void setCarrierId(final String carrierId) {
        this.carrierId = carrierId;
    }
    
    /**
     * Getter for the source lots.
     * 
     * @return the sourceLots
     */
    public final SrcWaferList getSrcWaferList() {
        return srcWaferList;
    }

    /**
     * Setter for the source lots.
     * 
     * @param someSrcLots the srcWaferList to set
     */
    public final void setSrcWaferList(final SrcWaferList someSrcLots) {
        srcWaferList = someSrcLots;
    }
    
    /**
     * Retrieve the Script Parameter value for a given scriptParameter. A default value of "" is returned
     * if this data item is not available.
     * 
     * @param scriptParameter The name.
     * @return The value of the scriptParameter or "" if the scriptParameter is not available.
     */
    public String getScriptParameterValue(final StbScriptParameter scriptParameter) {
        // An absent parameter reads as "", so callers can test with isEmpty without checking for
        // null.
        final String value = lotScriptParams.get(scriptParameter);
        return value == null ? "" : value;
    }
    
    /**
     * Set the Script Parameter value for a given name.
     * 
     * @param scriptParameter The name.
     * @param value The value.
     */
    public void setScriptParameter(final StbScriptParameter scriptParameter, final String value) {
        // Null, empty or blank values remove the entry instead of storing it, which keeps
        // getScriptParameterValue returning "" for them.
        if (value == null || value.trim().length() == 0) {
            lotScriptParams.remove(scriptParameter);
        } else {
            // Values are stored trimmed, e.g. "  ERF1 " becomes "ERF1".
            lotScriptParams.put(scriptParameter, value.trim());
        }
    }

	/**
	 * Returns the fhData1.
	 * 
	 * @return FhData1.
	 */
	public final FutureHoldData getFhData1() {
		return fhData1;
	}
	
	/**
	 * Returns the fhData2.
	 * 
	 * @return FhData2.
	 */
	public FutureHoldData getFhData2() {
		return fhData2;
	}
	
	/**
	 * Set the future hold data.
	 * 
	 * @param idx The index.
	 * @param fhData The future hold data.
	 */
	public final void setFhData(final int idx, final FutureHoldData fhData) {
		// Index 0 sets the first future hold; any other index, including negatives, sets the
		// second.
		if (idx == 0) {
			fhData1 = fhData;
		} else {
			fhData2 = fhData;
		}
	}

	/**
	 * Is this an RMA lot.
	 * 
	 * @return true if the lot is an RMA lot, false otherwise.
	 */
	public boolean isRma() {
		// A lot counts as RMA when its RMA script parameter holds any non-blank value.
		return getScriptParameterValue(StbScriptParameter.SP_RMA).length() > 0;
	}
	
	/**
	 * Is this result to be marked as a warning only.
	 * 
	 * @return true if the result is a warning only, false otherwise.
	 */
	public boolean isWarn() {
	    return warn;
	}
	
    /**
     * Set the warn state to indicate that the result is a warning only. Use this method only to change 
     * the value of the warn state.
     * 
     * @param warn The new warn state.
     */
	public void setWarn(final boolean warn) {
	    this.warn = warn;
	}

    /**
     * @return the executed
     */
    public boolean isExecuted() {
        return executed;
    }

    /**
     * @param executed the executed to set
     */
    public void setExecuted(final boolean executed) {
        this.executed = executed;
    }

    /**
     * Return the execution result.
     * @return the result
     */
    public List<ServiceExecutionException> getResult() {
        return result;
    }

    /**
     * Set the execution result.
     * 
     * @param result the result to set
     */
    public void setResult(final List<ServiceExecutionException> result) {
        this.result = result;
    }
    
    /**
     * @return the resultCode
     */
    public StbErrorCode getResultCode() {
        return resultCode;
    }

    /**
     * @param resultCode the resultCode to set
     */
    public void setResultCode(final StbErrorCode resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Build a list of reasons from the result.
     * 
     * @return the reasons in a list of result; or <code>null</code> 
     *      if there are no result reasons.
     */
    public String getTooltip() {
        if (result == null || result.isEmpty()) {
            return null;
        }

        StringBuilder buf = new StringBuilder();
        buf.append("<html><div style=\"margin: 6px; width: 400px\"><ul>");
        for (ServiceExecutionException e : result) {
            // Each reason becomes an unclosed list item, which HTML accepts inside the list.
            buf.append("<li>").append(e.getReason());
        }
        
        buf.append("</ul></div></html>");
        return buf.toString();
    }
    
    /**
     * Construct a complete status or error message containing all results. List all the 
     * warnings and errors encountered for this lot. The messages are intended to be used 
     * in the status area.
     * 
     * @return The status or error message or empty string if there is no message for 
     *      this lot.
     */
    public String getStatusMessage() {
        if (result == null || result.isEmpty()) {
            return "";
        }
        
        final StringBuilder buf = new StringBuilder("<html>");
        buf.append("Warnings for lot ").append(getLotId()).append("<ul>");
        
        for (ServiceExecutionException e : result) {
            buf.append("<li>").append(e.getReason());
        }
        
        buf.append("</ul></html>");
        return buf.toString();
    }
    
    /**
     * Is this lot to be displayed to the user in the warning dialog.
     * 
     * @return true if the lot is to displayed, false otherwise.
     */
    public boolean showInWarningDialog() {
        // Production lots are never shown in the warning dialog, whatever their parameters.
        if (isForProductionLot()) {
            return false;
        }

        // A non-production lot is shown if it lacks a purpose, lacks a development project id, or
        // has no future hold at all.
        if (getScriptParameterValue(StbScriptParameter.SP_PURPOSE).isEmpty()) {
            return true;
        }

        if (getScriptParameterValue(StbScriptParameter.SP_DEVPROJECTID).isEmpty()) {
            return true;
        }

        if (getFhData1() == null && getFhData2() == null) {
            return true;
        }

        return false;
    }

    /* (non-Javadoc)
     * @see com.jalderia.fabgui.stb.data.ProdReqData#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the parent hash; the carrier id, warn, executed and result fields are left
        // out of both hashing and equality.
        int result = super.hashCode();
        result = prime * result + ((fhData1 == null) ? 0 : fhData1.hashCode());
        result = prime * result + ((fhData2 == null) ? 0 : fhData2.hashCode());
        result = prime * result + ((lotScriptParams == null) ? 0 : lotScriptParams.hashCode());
        result = prime * result + ((srcWaferList == null) ? 0 : srcWaferList.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see com.jalderia.fabgui.stb.data.ProdReqData#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The parent comparison runs first and is expected to handle null obj, since getClass is
        // called on obj right after.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final StbData other = (StbData) obj;
        if (fhData1 == null) {
            if (other.fhData1 != null) {
                return false;
            }
        } else if (!fhData1.equals(other.fhData1)) {
            return false;
        }
        if (fhData2 == null) {
            if (other.fhData2 != null) {
                return false;
            }
        } else if (!fhData2.equals(other.fhData2)) {
            return false;
        }
        if (lotScriptParams == null) {
            if (other.lotScriptParams != null) {
                return false;
            }
        } else if (!lotScriptParams.equals(other.lotScriptParams)) {
            return false;
        }
        if (srcWaferList == null) {
            if (other.srcWaferList != null) {
                return false;
            }
        } else if (!srcWaferList.equals(other.srcWaferList)) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.jalderia.fabgui.stb.data.ProdReqData#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StbData [");
        builder = buildString(builder).append(", srcLots=").append(srcWaferList)
                                      .append(", lotScriptParams=").append(lotScriptParams)
                                      .append(", fhData1=").append(fhData1)
                                      .append(", fhData2=").append(fhData2)
                                      .append(", isRma=").append(isRma()).append("]");
        
        return builder.toString();
    }

}
