package com.jalderia.fabgui.stb.data;

import com.jalderia.fabgui.stb.gui.window.StbDetailsTableCellRenderer;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * <CODE>SrcWaferList</CODE> contains the details of wafers on source carrier and the lots with which they 
 * are associated.
 * 
 */
public final class SrcWaferList 
            implements StbDetailsTableCellRenderer.RendererSupport, Iterable<StbWaferData>, Serializable {
    /** Comparator used for slot comparisons. */
    private static final SlotComparator SLOT_COMPARATOR = new SlotComparator();
    /** Wafer Id Comparator. */
    private static final WaferIdComparator WAFER_ID_COMPARATOR = new WaferIdComparator();
    /** Carrier Id. */
    private final String carrierId;
    /** Set of the wafers in the source carrier. */
    private final Set<StbWaferData> waferDatas = new TreeSet<StbWaferData>(SLOT_COMPARATOR);
    /** Map source lot Id to source wafers. */
    private final Map<String, Set<StbWaferData>> waferMap = new TreeMap<String, Set<StbWaferData>>();
    
    /**
     * <CODE>SlotComparator</CODE> provides comparison between slots.
     * 
     */
    private static final class SlotComparator implements Comparator<StbWaferData>, Serializable {
        /**
         * Compares its two arguments for order.  Returns a negative integer,
         * zero, or a positive integer as the first argument is less than, equal
         * to, or greater than the second.<p>
         *
         * @param  o1 the first object to be compared.
         * @param  o2 the second object to be compared.
         * @return a negative integer, zero, or a positive integer as the
         * 	       first argument is less than, equal to, or greater than the
         *	       second.
         */
        @Override
        public int compare(final StbWaferData o1, final StbWaferData o2) {
            // Slots are compared as Integer objects, so a wafer with a null slot throws
            // NullPointerException here.
            return o1.getSlot().compareTo(o2.getSlot());
        }
    }
    
    /**
     * <CODE>WaferIdComparator</CODE> provides comparison between wafer ids.
     * 
     */
    private static final class WaferIdComparator implements Comparator<StbWaferData>, Serializable {
        /**
         * Compares its two arguments for order.  Returns a negative integer,
         * zero, or a positive integer as the first argument is less than, equal
         * to, or greater than the second.<p>
         *
         * @param  o1 the first object to be compared.
         * @param  o2 the second object to be compared.
         * @return a negative integer, zero, or a positive integer as the
         * 	       first argument is less than, equal to, or greater than the
         *	       second.
         */
        @Override
        public int compare(final StbWaferData o1, final StbWaferData o2) {
            // Wafer ids are compared lexically as strings, so "W10" sorts before "W2".
            return o1.getSrcWaferId().compareTo(o2.getSrcWaferId());
        }
    }
    
     /**
     * Constructor for the current class.
     * 
     * @param carrierId The carrier Id.
     */
    public SrcWaferList(final String carrierId) {
        this.carrierId = carrierId;
    }
    
    /**
     * Getter for carrier Id.
     * 
     * @return The carrier Id.
     */
    public String getCarrierId() {
        return carrierId;
    }
 
    /**
     * Allow iteration of the wafers.
     * 
     * @return Iterator for the wafers.
     */
    @Override
    public Iterator<StbWaferData> iterator() {
        return waferDatas.iterator();
    }
    
    /**
     * Add a new element to the source wafer list. Keep elements in sorted order.
     * 
     * @param waferData The new wafer to be added; a non-null value.
     */
    public void add(final StbWaferData waferData) {
        // The slot-ordered set treats two wafers with the same slot as duplicates, so a second
        // wafer for an occupied slot is dropped here but can still enter the per-lot set below.
        waferDatas.add(waferData);
        // The lot map is a TreeMap, so a wafer with a null source lot id throws
        // NullPointerException here.
        Set<StbWaferData> waferSet = waferMap.get(waferData.getSrcLotId());
        if (waferSet == null) {
            // Per-lot sets are ordered by wafer id, while the main set is ordered by slot.
            waferSet = new TreeSet<StbWaferData>(WAFER_ID_COMPARATOR);
            waferMap.put(waferData.getSrcLotId(), waferSet);
        }
        
        waferSet.add(waferData);
    }
    
    /**
     * Returns the size of the wafer list.
     * 
     * @return number of elements in the list.
     */
    public int size() {
        return waferDatas.size();
    }
    
    /**
     * Retrieve the set of wafer data.
     * 
     * @return Set of source wafers.
     */
    public Set<StbWaferData> getWaferDatas() {
        // Callers get a read-only view; it still reflects later additions through add.
        return Collections.unmodifiableSet(waferDatas);
    }
    
    /**
     * Retrieve the StbWaferData for the wafer of the given wafer Id.
     * 
     * @param waferId The wafer Id.
     * @return The StbWaferData or <code>null</code> if the wafer Id does not exist.
     */
    public StbWaferData getWaferData(final String waferId) {
        // Linear search over the slot-ordered set; the first wafer with an equal id is returned.
        for (StbWaferData waferData : waferDatas) {
            // A wafer whose id is null throws NullPointerException on this call.
            if (waferData.getSrcWaferId().equals(waferId)) {
                return waferData;
            }
        }

        return null;
    }
    
    /**
     * Create a separated string from a collections of strings.
     * 
     * @param col The collection of strings.
     * @param sep The separator.
     * @return The resulting string.
     */
    private String getSeparatedString(final Collection<String> col, final String sep) {
        final StringBuilder buf = new StringBuilder();
        for (String value : col) {
            if (buf.length() > 0) {
                buf.append(sep);
            }
            
            buf.append(value);
        }
        
        return buf.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalderia.fabgui.stb.gui.window.StbDetailsTableCellRenderer.RendererSupport #getDisplayText()
     */
    @Override
    public String getDisplayText() {
        // Lot ids come from the TreeMap keys, so they appear sorted and without repeats, e.g.
        // "LOT1, LOT2".
        return getSeparatedString(waferMap.keySet(), ", ");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalderia.fabgui.stb.gui.window.StbDetailsTableCellRenderer.RendererSupport #getTooltipText()
     */
    @Override
    public String getTooltipText() {
        // Returning null rather than an empty table means no tooltip is shown for an empty
        // carrier.
        if (waferDatas.isEmpty()) {
            return null;
        }
        
        final Map<Integer, StbWaferData> map = new HashMap<Integer, StbWaferData>();
        for (StbWaferData waferData : waferDatas) {
            // Slots are assumed unique here; if two wafers shared a slot the later one in slot
            // order would win.
            map.put(waferData.getSlot(), waferData);
        }

        final StringBuilder buf = new StringBuilder();
        buf.append("<html><div><h3>Carrier: ").append(carrierId).append("</h3>");
        buf.append("<table width=\"100%\" border=\"1\"><tr><th>Slot</th><th>Lot ID</th><th>Wafer IDs</th></tr>");

        // The table always has rows for slots 1 to 25; wafers in slots outside that range are
        // never shown.
        for (int slotNumber = 1; slotNumber <= 25; ++slotNumber) {
            final StbWaferData waferData = map.get(slotNumber);
            // A non-breaking space keeps empty cells from collapsing in the HTML table.
            final String srcLotId = waferData == null ? "&nbsp;" : waferData.getSrcLotId();
            final String srcWaferId = waferData == null ? "&nbsp;" : waferData.getSrcWaferId();
            buf.append("<tr><td>").append(slotNumber).append("</td>");
            buf.append("<td>").append(srcLotId).append("</td>");
            buf.append("<td>").append(srcWaferId).append("</td></tr>");
        }

        buf.append("</table></div></html>");

        return buf.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 3;
        // Only the wafer set takes part in hashing and equality; the carrier id and lot map are
        // ignored.
        hash = 59 * hash + (this.waferDatas != null ? this.waferDatas.hashCode() : 0);
        return hash;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        }

        final SrcWaferList other = (SrcWaferList) obj;
        // The set comparison relies on StbWaferData.equals, which includes the selected flag, so
        // toggling selection changes equality.
        if (this.waferDatas != other.waferDatas 
            && (this.waferDatas == null || !this.waferDatas.equals(other.waferDatas))) {
            return false;
        }

        return true;
    }

	
}
