package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Holds one shelf slot of a buffer: its order number, the control job, the loaded carrier with its
 * lots, and the carrier and ports reserved for it.
 */
public class ShelfInBuffer implements Serializable {

    private int shelfOrderNumber;
    private ObjectIdentifier controlJobID;
    private ObjectIdentifier loadedCarrierID;
    private LotOnPort[] strLotInShelf;
    private ObjectIdentifier reservedCarrierID;
    private ObjectIdentifier reservedLoadPortID;
    private ObjectIdentifier reservedUnloadPortID;

    /**
     * Leaves shelfOrderNumber at 0 and every reference null until the setters are called.
     */
    public ShelfInBuffer() {
    }

    /**
     * Takes every field at once, with no checks; nulls are stored as given.
     */
    public ShelfInBuffer(int shelfOrderNumber, ObjectIdentifier controlJobID,
            ObjectIdentifier loadedCarrierID, LotOnPort[] strLotInShelf, ObjectIdentifier reservedCarrierID,
            ObjectIdentifier reservedLoadPortID, ObjectIdentifier reservedUnloadPortID) {
        this.shelfOrderNumber = shelfOrderNumber;
        this.controlJobID = controlJobID;
        this.loadedCarrierID = loadedCarrierID;
        // The lot array is kept by reference, so changes the caller makes to its elements show up
        // here.
        this.strLotInShelf = strLotInShelf;
        this.reservedCarrierID = reservedCarrierID;
        this.reservedLoadPortID = reservedLoadPortID;
        this.reservedUnloadPortID = reservedUnloadPortID;
    }

    /**
     * @return the shelfOrderNumber
     */
public int getShelfOrderNumber() {
        return shelfOrderNumber;
    }

    /**
     * @param shelfOrderNumber the shelfOrderNumber to set
     */
public void setShelfOrderNumber(int shelfOrderNumber) {
        this.shelfOrderNumber = shelfOrderNumber;
    }

    /**
     * @return the controlJobID
     */
public ObjectIdentifier getControlJobID() {
        return controlJobID;
    }

    /**
     * @param controlJobID the controlJobID to set
     */
public void setControlJobID(ObjectIdentifier controlJobID) {
        this.controlJobID = controlJobID;
    }

    /**
     * @return the loadedCarrierID
     */
public ObjectIdentifier getLoadedCarrierID() {
        return loadedCarrierID;
    }

    /**
     * @param loadedCarrierID the loadedCarrierID to set
     */
public void setLoadedCarrierID(ObjectIdentifier loadedCarrierID) {
        this.loadedCarrierID = loadedCarrierID;
    }

    /**
     * @return the strLotInShelf
     */
public LotOnPort[] getStrLotInShelf() {
        return strLotInShelf;
    }

    /**
     * @param strLotInShelf the strLotInShelf to set
     */
public void setStrLotInShelf(LotOnPort[] strLotInShelf) {
        this.strLotInShelf = strLotInShelf;
    }

    /**
     * @return the reservedCarrierID
     */
public ObjectIdentifier getReservedCarrierID() {
        return reservedCarrierID;
    }

    /**
     * @param reservedCarrierID the reservedCarrierID to set
     */
public void setReservedCarrierID(ObjectIdentifier reservedCarrierID) {
        this.reservedCarrierID = reservedCarrierID;
    }

    /**
     * @return the reservedLoadPortID
     */
public ObjectIdentifier getReservedLoadPortID() {
        return reservedLoadPortID;
    }

    /**
     * @param reservedLoadPortID the reservedLoadPortID to set
     */
public void setReservedLoadPortID(ObjectIdentifier reservedLoadPortID) {
        this.reservedLoadPortID = reservedLoadPortID;
    }

    /**
     * @return the reservedUnloadPortID
     */
public ObjectIdentifier getReservedUnloadPortID() {
        return reservedUnloadPortID;
    }

    /**
     * @param reservedUnloadPortID the reservedUnloadPortID to set
     */
public void setReservedUnloadPortID(ObjectIdentifier reservedUnloadPortID) {
        this.reservedUnloadPortID = reservedUnloadPortID;
    }
}
