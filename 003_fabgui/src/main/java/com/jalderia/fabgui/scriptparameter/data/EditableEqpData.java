/*
 * Wraps an unchanging EqpData and keeps editable push and pull sets of port names. These sets
 * start empty rather than as copies of the configured sets. setPush and setPull switch names on or
 * off by port index, and the four getters build comma-joined port lists through
 * getScriptParameter, with a PushPullSwitch supplying the configured set and the per-port test.
 * The edited getters list the ports in the edited sets, the original getters list the configured
 * ports, and all four return null when the edited set equals the configured one.
 */
package com.jalderia.fabgui.scriptparameter.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public final class EditableEqpData implements Serializable {

   private static final long serialVersionUID = 1L;
   private static final Logger log = Logger.getLogger(EditableEqpData.class);

   private final EqpData eqpData;
   /**
    * Because they start empty, isPushModified and isPullModified report true whenever the
    * configured set is non-empty and nothing has been set yet.
    */
   private final Set<String> pushSet = new HashSet<String>();
   private final Set<String> pullSet = new HashSet<String>();

   public EditableEqpData(final EqpData eqpData) {
      this.eqpData = eqpData;
   }

   public String getEqpId() {
      return this.eqpData.getEqpId();
   }

   public void setPush(final int portIdx, final boolean on) {
      // An index outside the port list is ignored without notice.
      if (this.eqpData.hasPortIdx(portIdx)) {
         if (on) {
            pushSet.add(this.eqpData.getPortName(portIdx));
         } else {
            pushSet.remove(this.eqpData.getPortName(portIdx));
         }
      }
   }

   public void setPull(final int portIdx, final boolean on) {
      if (eqpData.hasPortIdx(portIdx)) {
         if (on) {
            pullSet.add(eqpData.getPortName(portIdx));
         } else {
            pullSet.remove(eqpData.getPortName(portIdx));
         }
      }
   }

   public String getEditedPushScriptParameter() {
      return this.getScriptParameter(pushSet, new PushPullSwitch() {
         @Override
         public Set<String> getDataSet() {
            return EditableEqpData.this.eqpData.getPushSet();
         }

         @Override
         public boolean isSet(int portIdx) {
            return pushSet.contains(EditableEqpData.this.eqpData.getPortName(portIdx));
         }
      });
   }

   public String getEditedPullScriptParameter() {
      return this.getScriptParameter(pullSet, new PushPullSwitch() {
         @Override
         public Set<String> getDataSet() {
            return EditableEqpData.this.eqpData.getPullSet();
         }

         @Override
         public boolean isSet(int portIdx) {
            return pullSet.contains(EditableEqpData.this.eqpData.getPortName(portIdx));
         }
      });
   }

   public String getOriginalPushScriptParameter() {
      return this.getScriptParameter(pushSet, new PushPullSwitch() {
         @Override
         public Set<String> getDataSet() {
            return EditableEqpData.this.eqpData.getPushSet();
         }

         @Override
         public boolean isSet(int portIdx) {
            return EditableEqpData.this.eqpData.getPushSet().contains(EditableEqpData.this.eqpData.getPortName(portIdx));
         }
      });
   }

   public String getOriginalPullScriptParameter() {
      return this.getScriptParameter(pullSet, new PushPullSwitch() {
         @Override
         public Set<String> getDataSet() {
            return EditableEqpData.this.eqpData.getPullSet();
         }

         @Override
         public boolean isSet(int portIdx) {
            return EditableEqpData.this.eqpData.getPullSet().contains(EditableEqpData.this.eqpData.getPortName(portIdx));
         }
      });
   }

   private String getScriptParameter(final Set<String> set, final PushPullSwitch pushPullSwitch) {
      // No change means no parameter: null is returned, not "".
      if (pushPullSwitch.getDataSet().equals(set)) {
         return null;
      }
      int idx = 0;
      final StringBuilder buf = new StringBuilder();
      // Walks indexes from 0 until hasPortIdx fails, so output follows the port list order and not
      // the set order. Ports [P1,P2,P3] with {P3,P1} give "P1,P3"; an empty selection that differs
      // from the configured one gives "".
      while (this.eqpData.hasPortIdx(idx)) {
         if (pushPullSwitch.isSet(idx)) {
            if (buf.length() > 0) {
               buf.append(",");
            }
            buf.append(eqpData.getPortName(idx));
         }
         ++idx;
      }
      return buf.toString();
   }

   public boolean isPullModified() {
      // The result is true when the edited set differs from the configured one.
      return !pullSet.equals(eqpData.getPullSet());
   }

   public boolean isPushModified() {
      return !pushSet.equals(eqpData.getPushSet());
   }

   /**
    * Lets one builder serve push and pull, edited and original, by swapping the comparison set and
    * the per-port membership test.
    */
   private static interface PushPullSwitch {

      Set<String> getDataSet();

      boolean isSet(int portIdx);
   }

}
