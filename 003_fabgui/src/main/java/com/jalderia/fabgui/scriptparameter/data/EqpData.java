/*
 * Describes one piece of equipment: its ID, its port names, and which ports are configured for
 * push and pull. The constructor parses the push and pull config strings against the port list
 * once. All later queries take a port index, and an index out of range gives false or "". On/off
 * display text comes from localized labels, and equality and hashing use only eqpId.
 */
package com.jalderia.fabgui.scriptparameter.data;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public final class EqpData implements Serializable {

   private static final long serialVersionUID = 1L;
   private static final Logger log = Logger.getLogger(EqpData.class);
   
   private final String eqpId;
   private final List<String> ports;
   private final Set<String> pushSet;
   private final Set<String> pullSet;

   public EqpData(final String eqpId, final List<String> ports, final String push, final String pull) {
      this.eqpId = eqpId;
      // An unmodifiable view, not a copy, so later changes to the caller's list still show through
      // here. The port order defines the index used by every method.
      this.ports = Collections.unmodifiableList(ports);
      this.pushSet = this.parse(eqpId, ports, push, "push");
      this.pullSet = this.parse(eqpId, ports, pull, "pull");
   }

   public String getEqpId() {
      return eqpId;
   }

   public List<String> getPorts() {
      return ports;
   }

   public Set<String> getPushSet() {
      return pushSet;
   }

   public Set<String> getPullSet() {
      return pullSet;
   }

   public boolean hasPortIdx(final int portIdx) {
      return !ports.isEmpty() && ((portIdx >= 0) && (portIdx < ports.size()));
   }

   public String getPortName(final int portIdx) {
      if (!this.hasPortIdx(portIdx)) {
         return "";
      } else {
         return ports.get(portIdx);
      }
   }

   public boolean isPush(final int portIdx) {
      return this.hasPortIdx(portIdx) ? pushSet.contains(ports.get(portIdx)) : false;
   }

   public boolean isPull(final int portIdx) {
      return this.hasPortIdx(portIdx) ? pullSet.contains(ports.get(portIdx)) : false;
   }

   public String getPortPushValue(final int portIdx) {
      // Gives the port and its on/off label, for example "P1: " followed by the localized on text.
      return this.formatPortValue("%1$s: %2$s", portIdx, pushSet);
   }

   public String getPortPullValue(final int portIdx) {
      return this.formatPortValue("%1$s: %2$s", portIdx, pullSet);
   }

   /**
    * Gives only the on/off label, leaving out the port name.
    */
   public String getPushValue(final int portIdx) {
      return this.formatPortValue("%2$s", portIdx, pushSet);
   }
   
   public String getPullValue(final int portIdx) {
      return this.formatPortValue("%2$s", portIdx, pullSet);
   }
   
   private String formatPortValue(final String format, final int portIdx, final Set<String> portSet) {
      if (!hasPortIdx(portIdx)) {
         return "";
      }
      final String port = ports.get(portIdx);
      final boolean on = portSet.contains(port);
      // The labels are looked up on each call, so they follow the current language.
      final String onText = LanguageManager2.getString("fabgui.SCPA.Filter.0001");
      final String offText = LanguageManager2.getString("fabgui.SCPA.Filter.0002");
      return String.format(format, port, on ? onText : offText);
   }

   private Set<String> parse(final String eqpId, final List<String> ports, final String value, final String info) {
      // Null or blank config gives an immutable empty set and no warning.
      if ((value == null) || (value.trim().isEmpty())) {
         return Collections.<String>emptySet();
      }
      final Set<String> set = new HashSet<String>();
      try {
         // After trimming, the value is split on commas with any surrounding spaces: "P1 , P2"
         // gives P1 and P2. Names are matched case-sensitively, and unknown ones, including the
         // empty entry from "P1,,P2", are logged and skipped.
         final String[] args = value.trim().split(" *, *");
         for (final String port : args) {
            if (ports.contains(port)) {
               set.add(port);
            } else {
               log.warn("Config '" + info + "' for equipment " + eqpId + " contains an unknown port '" + port
                        + "', port list: " + ports);
            }
         }
      } catch (final RuntimeException e) {
         // On a runtime failure only an error is logged, and the set keeps the ports added before
         // it.
         log.error("Can't parse '" + info + "' config value for equipment " + eqpId + ": '" + value + "'");
      }
      // Returned read-only, so the configured sets cannot change after construction.
      return Collections.unmodifiableSet(set);
   }

   @Override
   public int hashCode() {
      // Hashes only eqpId to match equals, so objects with the same ID but different ports are
      // equal and hash alike.
      int hash = 5;
      hash = 47 * hash + (this.eqpId != null ? this.eqpId.hashCode() : 0);
      return hash;
   }

   @Override
   public boolean equals(final Object obj) {
      if (obj == null) {
         return false;
      } else if (this.getClass() != obj.getClass()) {
         return false;         
      } else {
         final EqpData other = (EqpData) obj;
         if ((this.eqpId == null) ? (other.eqpId != null) : !this.eqpId.equals(other.eqpId)) {
            return false; 
         } else {
            return true;         
         }
      }
   }

   @Override
   public String toString() {
      return "EqpData{" + "eqpId=" + eqpId + ", ports=" + ports + ", pushEnabled=" + pushSet + ", pullEnabled=" + pullSet + '}';
   }

}
