package com.jalderia.fabgui.xfactor.data.dto;

import com.jalderia.fabgui.xfactor.data.orm.CalculationReason;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

/**
 * Basically a wrapper for one or many calculation reason for a LOT 
 */
public class LotCalculationDto implements Serializable {

   private static final long serialVersionUID = 1919570928014941557L;
   private String lotId = null;
   private Collection<CalculationReason> reasons = null;
   private CalculationReason mainReason = null;

   /**
    * Constructor 
    * @param lotId of this lot
    * @param mainReason the main calculation reason, also added to the set of reasons
    */
   public LotCalculationDto(String lotId, CalculationReason mainReason) {
      // The main reason is always in the reason set, so hasReason(getMainReason()) is true from
      // construction on; duplicates collapse in the set.
      this.mainReason = mainReason;
      reasons = new HashSet<>();
      reasons.add(mainReason);
      this.lotId = lotId;
   }

   public String getLotId() {
      return lotId;
   }

   public CalculationReason getMainReason() {
      return mainReason;
   }

   public boolean hasReason(CalculationReason reason) {
      return reasons.contains(reason);
   }

   public void addReason(CalculationReason reason) {
      reasons.add(reason);
   }

   @Override
   public String toString() {
      return String.format("LotCalculationDto [lotId=%s, mainReason=%s]", lotId, mainReason);
   }
}
