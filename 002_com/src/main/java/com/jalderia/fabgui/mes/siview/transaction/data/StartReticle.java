/*
 * Serializable holder pairing a reticle identifier with a sequence number. Every accessor is
 * synchronized on the instance, so a value set by one thread is seen by a later get on another
 * thread.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class StartReticle implements Serializable
{
   private int              sequenceNumber;
   private ObjectIdentifier reticleID;

   /**
    * The no-arg constructor leaves sequenceNumber at 0 and reticleID null until the setters run.
    */
   public StartReticle() {}
   public StartReticle( int sequenceNumber, ObjectIdentifier reticleID ) {
      this.sequenceNumber = sequenceNumber;
      this.reticleID      = reticleID;

   }

   public synchronized int getSequenceNumber() {
      return sequenceNumber;
   }

   public synchronized void setSequenceNumber( int sequenceNumber ) {
      this.sequenceNumber = sequenceNumber;
   }
   public synchronized ObjectIdentifier getReticleID() {
      return reticleID;
   }

   public synchronized void setReticleID( ObjectIdentifier reticleID ) {
      this.reticleID = reticleID;
   }
}
