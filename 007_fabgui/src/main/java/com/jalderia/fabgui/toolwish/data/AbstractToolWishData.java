package com.jalderia.fabgui.toolwish.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Common state for tool wish and chamber wish results; subclasses only supply createData so
 * createCopy keeps the concrete type.
 */
public abstract class AbstractToolWishData implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Starts as an immutable empty list, so getToolWishEntries never returns null before a set call.
   */
  private List<ToolWishEntry> toolWishEntries = Collections.<ToolWishEntry>emptyList();
  private String toolWishStatusText = "";
  private String toolWishStatusCode = "";
  private String PT = "";
  private String PL = "";
  private String PD = "";
  private String lotID = "";
  private boolean enableChamberWish = false;
  private boolean enableToolScore = false;

  protected abstract AbstractToolWishData createData();
  
  public List<ToolWishEntry> getToolWishEntries()
  {
    return toolWishEntries;
  }

  /**
   * Sets the tool wish entries and sorts them by entity id. The internal list of the argument is not retained.
   * 
   * @param toolWishEntries the tool wish entries.
   */
  public void setToolWishEntries(List<ToolWishEntry> toolWishEntries)
  {
    // Copied before sorting, so the caller's list is neither reordered nor kept; a null argument
    // throws here.
    List<ToolWishEntry> list = new ArrayList<ToolWishEntry>(toolWishEntries);
    
    Collections.sort(list, new Comparator<ToolWishEntry>()
    {
      public int compare(ToolWishEntry o1, ToolWishEntry o2)
      {
        // Entries with a null entity ID make this comparison throw.
        return o1.getEntityID().compareTo(o2.getEntityID());
      }
    });
    // The stored list is read-only; callers that need changes must set a new list.
    this.toolWishEntries = Collections.unmodifiableList(list);
  }

  public String getToolWishStatusCode()
  {
    return toolWishStatusCode;
  }

  public void setToolWishStatusCode(String toolWishStatusCode)
  {
    this.toolWishStatusCode = toolWishStatusCode;
  }

  /**
   * Both "OK" and "OK_NOCHECK" count as success; any other code, including the empty default, does
   * not.
   */
  public boolean isStatusOk()
  {
    return "OK".equals(getToolWishStatusCode()) || "OK_NOCHECK".equals(getToolWishStatusCode());
  }
  public String getToolWishStatusText()
  {
    return toolWishStatusText;
  }

  public void setToolWishStatusText(String toolWishStatusText)
  {
    this.toolWishStatusText = toolWishStatusText;
  }

  public String getPD()
  {
    return PD;
  }

  public void setPD(String pd)
  {
    this.PD = pd;
  }

  public String getPL()
  {
    return PL;
  }

  public void setPL(String pl)
  {
    this.PL = pl;
  }

  public String getPT()
  {
    return PT;
  }

  public void setPT(String pt)
  {
    this.PT = pt;
  }

  public String getLotID()
  {
    return lotID;
  }

  public void setLotID(String lotID)
  {
    this.lotID = lotID;
  }

  public boolean isEnableChamberWish()
  {
    return enableChamberWish;
  }

  public void setEnableChamberWish(boolean enableChamberWish)
  {
    this.enableChamberWish = enableChamberWish;
  }

  public boolean isEnableToolScore()
  {
    return enableToolScore;
  }

  public void setEnableToolScore(boolean enableToolScore)
  {
    this.enableToolScore = enableToolScore;
  }

  /**
   * Creates a new data object of the same type with this object's PL, lot ID and PD but with the given list of tool wishes.
   * 
   * @param entries the entries that shall be added to the copy.
   * 
   * @return a new copy that is independent from this object.
   */
  public AbstractToolWishData createCopy(List<ToolWishEntry> entries)
  {
    // The PT, status fields and enable flags are not copied and keep their defaults in the copy.
    AbstractToolWishData data = createData();
    data.setPL(getPL());
    data.setLotID(getLotID());
    data.setPD(getPD());
    data.setToolWishEntries(entries);
    return data;
  }

}
