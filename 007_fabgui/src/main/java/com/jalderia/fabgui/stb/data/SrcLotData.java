package com.jalderia.fabgui.stb.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The <CODE>SrcLotData</CODE> provides information for source lots. This includes details of source 
 * lots from carriers and details about which wafers are selected for transfer.
 * 
 */
public class SrcLotData implements Serializable {
    /** Source lot Id. */
    private final String srcLotId;
	/** Source carrier. */
	private final String srcCarrierId;
	/** Source product Id. */
	private final String srcProductId;
	/** Wafer vendor. */
	private final String waferVendor;
	/** Number of wafers. */
	private int waferQty;
	/** Number of wafers adjusted with wafer selection. */
	private int adjustedWaferQty;
    /** Wafer (details) data. */
	private List<StbWaferData> waferData;
	/** Data lot spec data. */
	private Map<String, String> specData;
	/** Is the spec conform. */
	private boolean isSpecConform;
	/** Carrier validation message; last PM, number of starts. */
	private String carrierValidation;
	/** Start count for source carrier. */
	private long srcCarrierStartCount;
	/** Last PM for source carrier. */
	private Date srcCarrierLastPM;
	
	/** Serial Version UID. */
    private static final long serialVersionUID = 1235745245401359541L;
	
	/**
	 * Constructor for the class <CODE>SrcLotData</CODE>.
	 * @param aSrcLotId name of the source lot
	 * @param aSrcCarrier name of the source carrier
	 * @param aSrcProductId source product name
	 * @param aWaferVendor wafer vendor
	 */
	public SrcLotData(final String aSrcLotId, final String aSrcCarrier, final String aSrcProductId, 
	                  final String aWaferVendor) {
	    srcLotId = aSrcLotId;
        srcCarrierId = aSrcCarrier;
        srcProductId = aSrcProductId;
        waferVendor = aWaferVendor;
	}
	
	/**
	 * Getter for the quantity of wafers.
	 * 
	 * @return number of wafers in the source lot
	 */
	public final int getWaferQty() {
		return waferQty;
	}

	/**
	 * Setter for quantity of wafers.
	 * 
	 * @param aWaferQty number of wafers in the source lot
	 */
	public final void setWaferQty(final int aWaferQty) {
		waferQty = aWaferQty;
	}

	/**
	 * Adjusted quantity of wafers after wafer selection.
	 * 
	 * @return adjusted number of wafers in the source lot
	 */
	public int getAdjustedWaferQty() {
		return adjustedWaferQty;
	}

	/**
	 * set adjusted quantity of wafers
	 * 
	 * @param adjustedWaferQty adjusted number of wafers in the source lot
	 */
	public void setAdjustedWaferQty(final int adjustedWaferQty) {
		this.adjustedWaferQty = adjustedWaferQty;
	}

	/**
	 * Getter for wafer data.
	 * 
	 * @return wafer data of wafers found in this source lot
	 */
	public final List<StbWaferData> getWaferData() {
		return waferData;
	}

	/**
	 * Setter for wafer data.
	 * 
	 * @param someWaferData wafer data of wafers found in this source lot
	 */
    public final void setWaferData(final List<StbWaferData> someWaferData) {
        waferData = someWaferData;
    }

	/**
	 * Getter for the lot spec.
	 * 
	 * @return the spec data 
	 */
	public final Map<String, String> getSpecData() {
		return specData;
	}

	/**
	 * Setter for the lot spec data.
	 * 
	 * @param specData spec data about the lot
	 */
	public final void setSpecData(final Map<String, String> specData) {
		this.specData = specData;
	}

	/**
	 * Is there a conformance to the spec.
	 * 
	 * @return true for a spec conformance, false otherwise
	 */
	public final boolean isSpecConform() {
		return isSpecConform;
	}

	/**
	 * Setter for conformance of lot to a spec.
	 * 
	 * @param isSpecConformanceFlag true if this source lot conform to spec test, false otherwise
	 */
	public final void setSpecConform(final boolean isSpecConformanceFlag) {
		isSpecConform = isSpecConformanceFlag;
	}

	/**
	 * Getter for the source lot name.
	 * 
	 * @return the source lot name, e.g. "ABCDEF.0"
	 */
	public final String getSrcLotId() {
		return srcLotId;
	}

	/**
	 * Getter for the source carrier name.
	 * 
	 * @return the source carrier name, e.g. "B12345"
	 */
	public final String getSrcCarrierId() {
		return srcCarrierId;
	}

	/**
	 * Getter for the source product name.
	 * 
	 * @return the source product name
	 */
	public final String getSrcProductId() {
		return srcProductId;
	}

	/**
	 * Getter for the wafer vendor.
	 * 
	 * @return the wafer vendor
	 */
	public final String getWaferVendor() {
		return waferVendor;
	}

    /**
     * @return the srcCarrierStartCount
     */
    public long getSrcCarrierStartCount() {
        return srcCarrierStartCount;
    }

    /**
     * @param srcCarrierStartCount the srcCarrierStartCount to set
     */
    public void setSrcCarrierStartCount(final long srcCarrierStartCount) {
        this.srcCarrierStartCount = srcCarrierStartCount;
    }

    /**
     * @return the srcCarrierLastPM
     */
    public Date getSrcCarrierLastPM() {
        return srcCarrierLastPM;
    }

    /**
     * @param srcCarrierLastPM the srcCarrierLastPM to set
     */
    public void setSrcCarrierLastPM(final Date srcCarrierLastPM) {
        this.srcCarrierLastPM = srcCarrierLastPM;
    }
    
    /**
     * Getter for the time (period) since last PM.
     * 
     * @return period in milliseconds.
     */
    public long getSrcCarrierTimeSinceLastPM() {
        // Throws NullPointerException if the last PM date was never set; the result is negative if
        // that date lies in the future.
        return System.currentTimeMillis() - srcCarrierLastPM.getTime(); 
    }

    /**
     * Convert the time last since PM to number of days (fractional).
     * 
     * @return The days since last PM.
     */
    public double getSrcCarrierDaysSinceLastPM() {
        // Divides by the milliseconds in a day (86,400,000), e.g. 129,600,000 ms gives 1.5 days;
        // the double casts keep the fractional part.
        return (double) getSrcCarrierTimeSinceLastPM() / (double) (24*60*60*1000);
    }

    /**
     * Getter for carrier validation message.
     * 
     * @return the carrierValidation
     */
    public String getCarrierValidation() {
        return carrierValidation;
    }

    /**
     * Setter for carrier validation message.
     * 
     * @param carrierValidation the carrierValidation to set
     */
    public void setCarrierValidation(final String carrierValidation) {
        this.carrierValidation = carrierValidation;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the same constants Boolean.hashCode uses for true and false.
        result = prime * result + (isSpecConform ? 1231 : 1237);
        // Only fields that also appear in equals are hashed; adjusted quantity, carrier
        // validation, start count and last PM are left out of both so the two stay consistent.
        result = prime * result + ((specData == null) ? 0 : specData.hashCode());
        result = prime * result + ((srcCarrierId == null) ? 0 : srcCarrierId.hashCode());
        result = prime * result + ((srcLotId == null) ? 0 : srcLotId.hashCode());
        result = prime * result + ((srcProductId == null) ? 0 : srcProductId.hashCode());
        result = prime * result + ((waferData == null) ? 0 : waferData.hashCode());
        // Wafer data is a mutable list, so changing it or the quantity after insertion into a
        // hash-based collection moves the object to a different bucket.
        result = prime * result + waferQty;
        result = prime * result + ((waferVendor == null) ? 0 : waferVendor.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Field comparisons follow the same set and order as hashCode so equal objects always hash
        // alike.
        final SrcLotData other = (SrcLotData) obj;
        if (isSpecConform != other.isSpecConform) {
            return false;
        }
        if (specData == null) {
            if (other.specData != null) {
                return false;
            }
        } else if (!specData.equals(other.specData)) {
            return false;
        }
        if (srcCarrierId == null) {
            if (other.srcCarrierId != null) {
                return false;
            }
        } else if (!srcCarrierId.equals(other.srcCarrierId)) {
            return false;
        }
        if (srcLotId == null) {
            if (other.srcLotId != null) {
                return false;
            }
        } else if (!srcLotId.equals(other.srcLotId)) {
            return false;
        }
        if (srcProductId == null) {
            if (other.srcProductId != null) {
                return false;
            }
        } else if (!srcProductId.equals(other.srcProductId)) {
            return false;
        }
        if (waferData == null) {
            if (other.waferData != null) {
                return false;
            }
        } else if (!waferData.equals(other.waferData)) {
            return false;
        }
        if (waferQty != other.waferQty) {
            return false;
        }
        if (waferVendor == null) {
            if (other.waferVendor != null) {
                return false;
            }
        } else if (!waferVendor.equals(other.waferVendor)) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The carrier start count, last PM, adjusted quantity and validation message are not
        // included in this text.
        final StringBuilder builder = new StringBuilder();
        builder.append("SrcLotData [srcLotId=").append(srcLotId)
               .append(", srcCarrierId=").append(srcCarrierId)
               .append(", srcProductId=").append(srcProductId)
               .append(", waferVendor=").append(waferVendor)
               .append(", waferQty=").append(waferQty)
               .append(", waferData=").append(waferData)
               .append(", specData=").append(specData)
               .append(", isSpecConform=").append(isSpecConform)
               .append("]");
        return builder.toString();
    }
}
