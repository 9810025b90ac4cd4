/*
 * Mutable, serializable bean describing one production request: its release time, lot and order
 * ids, quantity, product, start bank, route, sub-lot type, priority class, customer code and tech
 * id, plus a forProductionLot flag. Equality, hashing and toString all work over the eleven data
 * fields but leave the flag out. buildString is protected so that subclasses can add their own
 * fields to the same textual form.
 */
package com.jalderia.fabgui.stb.data;

import java.io.Serializable;
import java.util.Date;

public class ProdReqData
    implements Serializable {

  private Date releaseTime;
  private String lotId;
  private String orderNo;
  private Long qty;
  private String productId;
  private String startBank;
  private String routeId;
  private String subLotType;
  private Long prioClass;
  private String custCode;
  private String techId;

  /**
   * Starts as true for every new instance and is left out of equals, hashCode and buildString, so
   * two requests that differ only in this flag compare equal.
   */
  private boolean forProductionLot = true;

  private static final long serialVersionUID = 4151411540336753059L;

  /**
   * The Date is returned and stored by reference, so changing it from outside also changes this
   * object's equality and hash.
   */
  public final Date getReleaseTime() {
    return releaseTime;
  }

  public final void setReleaseTime(Date aReleaseTime) {
    this.releaseTime = aReleaseTime;
  }

  public final String getLotId() {
    return lotId;
  }

  public final void setLotId(String aLotId) {
    this.lotId = aLotId;
  }

  public final String getOrderNo() {
    return orderNo;
  }

  public final void setOrderNo(String anOrderNo) {
    this.orderNo = anOrderNo;
  }

  /**
   * Boxed Long, so the quantity can be null; equals and hashCode treat null as a distinct value
   * with hash 0.
   */
  public final Long getQty() {
    return qty;
  }

  public final void setQty(Long aQty) {
    this.qty = aQty;
  }

  public final String getProductId() {
    return productId;
  }

  public final void setProductId(String aProductId) {
    this.productId = aProductId;
  }

  public final String getStartBank() {
    return startBank;
  }

  public final void setStartBank(String aStartBank) {
    this.startBank = aStartBank;
  }

  public final String getRouteId() {
    return routeId;
  }

  public final void setRouteId(String aRouteId) {
    this.routeId = aRouteId;
  }

  public final String getSubLotType() {
    return subLotType;
  }

  public final void setSubLotType(String aSubLotType) {
    this.subLotType = aSubLotType;
  }

  /**
   * Boxed Long like qty, so null stays distinct from any number in comparisons.
   */
  public final Long getPrioClass() {
    return prioClass;
  }

  public final void setPrioClass(Long aPrioClass) {
    this.prioClass = aPrioClass;
  }

  public final String getCustCode() {
    return custCode;
  }

  public final void setCustCode(String aCustCode) {
    this.custCode = aCustCode;
  }

  public final String getTechId() {
    return techId;
  }

  public final void setTechId(String aTechId) {
    this.techId = aTechId;
  }

  /**
   * Unlike the other accessors this pair is not final, so subclasses may override it.
   */
  public boolean isForProductionLot() {
    return forProductionLot;
  }

  public void setForProductionLot(boolean forProductionLot) {
    this.forProductionLot = forProductionLot;
  }

  /**
   * Folds the eleven data fields alphabetically with multiplier 31, counting null as 0, and leaves
   * forProductionLot out; with every field null the result is 31 to the eleventh power, wrapped to
   * int.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((custCode == null) ? 0 : custCode.hashCode());
    result = prime * result + ((lotId == null) ? 0 : lotId.hashCode());
    result = prime * result + ((orderNo == null) ? 0 : orderNo.hashCode());
    result = prime * result + ((prioClass == null) ? 0 : prioClass.hashCode());
    result = prime * result + ((productId == null) ? 0 : productId.hashCode());
    result = prime * result + ((qty == null) ? 0 : qty.hashCode());
    result = prime * result + ((releaseTime == null) ? 0 : releaseTime.hashCode());
    result = prime * result + ((routeId == null) ? 0 : routeId.hashCode());
    result = prime * result + ((startBank == null) ? 0 : startBank.hashCode());
    result = prime * result + ((subLotType == null) ? 0 : subLotType.hashCode());
    result = prime * result + ((techId == null) ? 0 : techId.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ProdReqData other = (ProdReqData) obj;
    if (custCode == null) {
      if (other.custCode != null) {
        return false;
      }
    } else if (!custCode.equals(other.custCode)) {
      return false;
    }
    if (lotId == null) {
      if (other.lotId != null) {
        return false;
      }
    } else if (!lotId.equals(other.lotId)) {
      return false;
    }
    if (orderNo == null) {
      if (other.orderNo != null) {
        return false;
      }
    } else if (!orderNo.equals(other.orderNo)) {
      return false;
    }
    if (prioClass == null) {
      if (other.prioClass != null) {
        return false;
      }
    } else if (!prioClass.equals(other.prioClass)) {
      return false;
    }
    if (productId == null) {
      if (other.productId != null) {
        return false;
      }
    } else if (!productId.equals(other.productId)) {
      return false;
    }
    if (qty == null) {
      if (other.qty != null) {
        return false;
      }
    } else if (!qty.equals(other.qty)) {
      return false;
    }
    if (releaseTime == null) {
      if (other.releaseTime != null) {
        return false;
      }
    } else if (!releaseTime.equals(other.releaseTime)) {
      return false;
    }
    if (routeId == null) {
      if (other.routeId != null) {
        return false;
      }
    } else if (!routeId.equals(other.routeId)) {
      return false;
    }
    if (startBank == null) {
      if (other.startBank != null) {
        return false;
      }
    } else if (!startBank.equals(other.startBank)) {
      return false;
    }
    if (subLotType == null) {
      if (other.subLotType != null) {
        return false;
      }
    } else if (!subLotType.equals(other.subLotType)) {
      return false;
    }
    if (techId == null) {
      if (other.techId != null) {
        return false;
      }
    } else if (!techId.equals(other.techId)) {
      return false;
    }
    return true;
  }

  /**
   * Appends the eleven data fields as name=value pairs without brackets and returns the same
   * builder for chaining; the sub-lot type is labelled sublotType and forProductionLot is not
   * shown.
   */
  protected StringBuilder buildString(StringBuilder builder) {
    builder.append("releaseTime=").append(releaseTime)
        .append(", lotId=").append(lotId)
        .append(", orderNo=").append(orderNo)
        .append(", qty=").append(qty)
        .append(", productId=").append(productId)
        .append(", startBank=").append(startBank)
        .append(", routeId=").append(routeId)
        .append(", sublotType=").append(subLotType)
        .append(", prioClass=").append(prioClass)
        .append(", custCode=").append(custCode)
        .append(", techId=").append(techId);
    return builder;
  }

  @Override
  public String toString() {
    // Wraps the buildString output as ProdReqData [releaseTime=..., ..., techId=...].
    StringBuilder builder = new StringBuilder("ProdReqData [");
    buildString(builder);
    builder.append("]");
    return builder.toString();
  }
}
