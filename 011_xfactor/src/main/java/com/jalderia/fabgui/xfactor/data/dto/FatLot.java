/*
 * Bundles one lot's metadata with its lists of track entries and intermediate targets in a single
 * object that can be passed wherever a Lot is expected. Each Lot getter, and setLotId, delegates
 * to the wrapped metadata, so the object acts as that lot. The two lists are held directly and
 * start out empty.
 */
package com.jalderia.fabgui.xfactor.data.dto;

import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.Lot;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Its idea is to have all lot-associated data related to a single lot in a common instance.
 *
 */
public class FatLot implements Lot, LotAssociations {

   /**
    * Every Lot accessor below delegates to this object without a null check, so it must be set
    * before any of them is called, or they throw NullPointerException.
    */
   private Lot status;
   /**
    * Starts as an empty list, but setOdds accepts any list, including null, which hasOdds guards
    * against.
    */
   private List<LotTrackEntry> odds = new ArrayList<>();
   private List<IntermediateTarget> targets = new ArrayList<>();

   public FatLot(Lot metaData) {
      status = metaData;
   }


   /**
    * {@inheritDoc}.
    */
   @Override
   public Lot getMetaData() {
      return status;
   }


   /**
    * {@inheritDoc}.
    */
   @Override
   public void setMetaData(Lot status) {
      this.status = status;
   }


   /**
    * {@inheritDoc}.
    */
   @Override
   public List<LotTrackEntry> getOdds() {
      return odds;
   }


   /**
    * {@inheritDoc}.
    */
   @Override
   public void setOdds(List<LotTrackEntry> odds) {
      // Stores the given list reference itself, so later changes to that list show through
      // getOdds.
      this.odds = odds;
   }

   /**
    * {@inheritDoc}.
    */
   @Override
   public List<IntermediateTarget> getTargets() {
      return targets;
   }


   /**
    * {@inheritDoc}.
    */
   @Override
   public void setTargets(List<IntermediateTarget> targets) {
      this.targets = targets;
   }

   /*
    * Less tedious and error-prone methods for getting/setting the actual Lot-Data; simply forwards
    * the call to the current Lot.
    */
   @Override
   public String getLotId() {
      return status.getLotId();
   }

   @Override
   public void setLotId(String lotId) {
      // Writes through to the wrapped lot, so the change is visible to anything else holding that
      // same Lot object.
      status.setLotId(lotId);
   }

   @Override
   public String getCurrentOpeNo() {
      return status.getCurrentOpeNo();
   }

   @Override
   public String getCurrentPdId() {
      return status.getCurrentPdId();
   }

   @Override
   public String getMainRoute() {
      return status.getMainRoute();
   }

   @Override
   public long getPrioClass() {
      return status.getPrioClass();
   }

   @Override
   public String getProduct() {
      return status.getProduct();
   }

   @Override
   public long getWaferQuantity() {
      return status.getWaferQuantity();
   }

   /**
    * Returns false for both a null list and an empty one, so callers need no separate null check;
    * after setOdds(null) it returns false instead of throwing.
    */
   public boolean hasOdds() {
      if (odds == null) {
         return false;
      }
      if (odds.isEmpty()) {
         return false;
      }
      return true;
   }

   @Override
   public String getCustomer() {
      return status.getCustomer();
   }
}
