/*
 * Carries one future-hold entry: a hold code, a claim memo, a flag that picks post-hold or
 * pre-hold wording, and an Operation. The STB details table renderer reads getDisplayText and
 * getTooltipText through RendererSupport, and both build localized text from the same parameter
 * set in getText. All four fields are mutable, all four take part in equals and hashCode, and the
 * class is Serializable so it can travel with the other STB data.
 */
package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.stb.gui.window.StbDetailsTableCellRenderer;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;

public class FutureHoldData
    implements StbDetailsTableCellRenderer.RendererSupport, Serializable {

  private static final long serialVersionUID = 3332800299652920840L;

  private String holdCode;
  private String claimMemo;
  private boolean postFlag;
  private Operation operation;

  public FutureHoldData(String holdCode, String claimMemo, boolean postFlag, Operation operation) {
    this.holdCode = holdCode;
    this.claimMemo = claimMemo;
    this.postFlag = postFlag;
    this.operation = operation;
  }

  /**
   * Copy constructor that copies the three value fields but refers to the same Operation object as
   * other rather than a duplicate of it; a null other throws NullPointerException.
   */
  public FutureHoldData(FutureHoldData other) {
    this(other.getHoldCode(), other.getClaimMemo(), other.isPostFlag(), other.getOperation());
  }

  public final String getHoldCode() {
    return holdCode;
  }

  public final void setHoldCode(String aHoldCode) {
    this.holdCode = aHoldCode;
  }

  public final String getClaimMemo() {
    return claimMemo;
  }

  public final void setClaimMemo(String aClaimMemo) {
    this.claimMemo = aClaimMemo;
  }

  public final boolean isPostFlag() {
    return postFlag;
  }

  public final void setPostFlag(boolean aPostFlag) {
    this.postFlag = aPostFlag;
  }

  public final Operation getOperation() {
    return operation;
  }

  public final void setOperation(Operation anOperation) {
    this.operation = anOperation;
  }

  /**
   * Folds the fields in a fixed order with multiplier 31, using the same 1231/1237 values as
   * Boolean.hashCode for the flag; with all references null and postFlag false: 31, 961, 29791,
   * then 29791*31+1237 = 924758.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((claimMemo == null) ? 0 : claimMemo.hashCode());
    result = prime * result + ((holdCode == null) ? 0 : holdCode.hashCode());
    result = prime * result + ((operation == null) ? 0 : operation.hashCode());
    result = prime * result + (postFlag ? 1231 : 1237);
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
    final FutureHoldData other = (FutureHoldData) obj;
    if (claimMemo == null) {
      if (other.claimMemo != null) {
        return false;
      }
    } else if (!claimMemo.equals(other.claimMemo)) {
      return false;
    }
    if (holdCode == null) {
      if (other.holdCode != null) {
        return false;
      }
    } else if (!holdCode.equals(other.holdCode)) {
      return false;
    }
    if (operation == null) {
      if (other.operation != null) {
        return false;
      }
    } else if (!operation.equals(other.operation)) {
      return false;
    }
    if (postFlag != other.postFlag) {
      return false;
    }
    return true;
  }

  @Override
  public String getDisplayText() {
    return getText("fabgui.stb.FUTURE_HOLD_DISPLAY");
  }

  @Override
  public String getTooltipText() {
    return getText("fabgui.stb.FUTURE_HOLD_TOOLTIP");
  }

  /**
   * Fills the template for langKey with placeholders {0} hold code, {1} route id, {2} operation
   * id, {3} operation number, {4} operation name, {5} the localized POST_HOLD or PRE_HOLD label
   * and {6} claim memo; the operation is read without a null check, so a set Operation is needed
   * here.
   */
  private String getText(String langKey) throws IllegalArgumentException {
    Operation op = getOperation();
    String postFlagKey = isPostFlag() ? "POST_HOLD" : "PRE_HOLD";
    String postFlagValue = LanguageManager2.getString("fabgui.stb." + postFlagKey);
    return LanguageManager2.getParamString(langKey, new Object[] {getHoldCode(), op.getRouteId(), op.getOperationId(),
        op.getOperationNumber(), op.getOperationName(), postFlagValue, getClaimMemo()});
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("FutureHoldData [holdCode=");
    builder.append(holdCode);
    builder.append(", claimMemo=");
    builder.append(claimMemo);
    builder.append(", postFlag=");
    builder.append(postFlag);
    builder.append(", operation=");
    builder.append(operation);
    builder.append("]");
    return builder.toString();
  }
}
