/*
 * Describes one equipment container: its identifier, a chamber identifier, three long counters and
 * an array of position records. Values go in through the six-argument constructor or through
 * setters, and come back out unchanged. Unlike the other holders in this package, its accessors
 * are not synchronized.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpContainer implements Serializable {

  /**
   * Both identifiers start as null explicitly.
   */
  private ObjectIdentifier equipmentContainerID = null;
  private ObjectIdentifier chamberID = null;
  /**
   * The three counters start at 0 and are never checked against each other, so currentCapacity may
   * exceed maxCapacity if a caller stores such values.
   */
  private long maxCapacity = 0;
  private long maxRSVCount = 0;
  private long currentCapacity = 0;
  /**
   * Null until the constructor or the setter supplies an array; the array is held by reference,
   * not copied.
   */
  private EqpContainerPosition[] eqpContainerPositionSeq;

  public EqpContainer() {
  }

  /**
   * Stores each argument as given, with no range or null checks.
   */
  public EqpContainer(ObjectIdentifier equipmentContainerID, ObjectIdentifier chamberID, long maxCapacity, long maxRSVCount, long currentCapacity,
      EqpContainerPosition[] eqpContainerPositionSeq) {
    this.equipmentContainerID = equipmentContainerID;
    this.chamberID = chamberID;
    this.maxCapacity = maxCapacity;
    this.maxRSVCount = maxRSVCount;
    this.currentCapacity = currentCapacity;
    this.eqpContainerPositionSeq = eqpContainerPositionSeq;
  }

  /**
   * Unsynchronized; if threads share an instance, they must coordinate access themselves.
   */
  public ObjectIdentifier getEquipmentContainerID() {
    return equipmentContainerID;
  }

  public void setEquipmentContainerID(ObjectIdentifier equipmentContainerID) {
    this.equipmentContainerID = equipmentContainerID;
  }

  public ObjectIdentifier getChamberID() {
    return chamberID;
  }

  public void setChamberID(ObjectIdentifier chamberID) {
    this.chamberID = chamberID;
  }

  public long getMaxCapacity() {
    return maxCapacity;
  }

  public void setMaxCapacity(long maxCapacity) {
    this.maxCapacity = maxCapacity;
  }

  public long getMaxRSVCount() {
    return maxRSVCount;
  }

  public void setMaxRSVCount(long maxRSVCount) {
    this.maxRSVCount = maxRSVCount;
  }

  public long getCurrentCapacity() {
    return currentCapacity;
  }

  public void setCurrentCapacity(long currentCapacity) {
    this.currentCapacity = currentCapacity;
  }

  /**
   * Returns the stored array itself or null, so edits to its elements change this container's
   * state.
   */
  public EqpContainerPosition[] getEqpContainerPositionSeq() {
    return eqpContainerPositionSeq;
  }

  public void setEqpContainerPositionSeq(EqpContainerPosition[] eqpContainerPositionSeq) {
    this.eqpContainerPositionSeq = eqpContainerPositionSeq;
  }
}
