package com.jalderia.fabgui.xfactor.data.dto;

import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.Lot;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;

import java.util.List;

/**
 * Holds the data attached to one lot beside its status; implementers keep the lists by reference.
 */
public interface LotAssociations {

   /**
    * Returns the current lot status stored in this instance.
    * 
    * @return The lot status.
    */
   Lot getMetaData();


   /**
    * Stores a new lot status for this instance.
    * 
    * @param status The new lot status.
    */
   void setMetaData(Lot status);


   /**
    * Returns the current lot odds stored in this instance.
    * 
    * @return The lot odds.
    */
   List<LotTrackEntry> getOdds();


   /**
    * Stores the new lot odds for this instance.
    * 
    * @param odds The new lot odds.
    */
   void setOdds(List<LotTrackEntry> odds);

   /**
    * Returns the current lot intermediate targets stored in this instance.
    * 
    * @return The lot intermediate targets.
    */
   List<IntermediateTarget> getTargets();


   /**
    * Stores the new lot targets for this instance.
    * 
    * @param targets The new lot intermediate targets.
    */
   void setTargets(List<IntermediateTarget> targets);

}
