/*
 * Holds one tool wish row for an entity: its wish, score and comment, plus per-chamber wishes
 * sorted by chamber and a history of timestamped texts. Entries order themselves by entity id
 * through compareTo. The chamber and history lists are exposed only as unmodifiable lists, but the
 * ChamberWish objects inside stay mutable, so a table model can write edited values back into
 * them.
 */
package com.jalderia.fabgui.toolwish.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ToolWishEntry implements Comparable<ToolWishEntry>, Serializable
{
  public static final class ChamberWish implements Serializable
  {
    private static final long serialVersionUID = 1L;
    private String chamber;
    private String value;

    public ChamberWish(String chamber, String value)
    {
      super();
      this.chamber = chamber;
      this.value = value;
    }

    public String getChamber()
    {
      return chamber;
    }

    public void setChamber(String chamber)
    {
      this.chamber = chamber;
    }

    public String getValue()
    {
      return value;
    }

    public void setValue(String value)
    {
      this.value = value;
    }
  }

  public static final class HistoryEntry implements Serializable
  {
    private static final long serialVersionUID = 1L;

    /**
     * SimpleDateFormat is not thread-safe, so this one shared instance is only used inside a block
     * synchronized on itself.
     */
    private static final SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final Date   date;
    private final String text;

    /**
     * The display text is built once in the constructor, since date and text are final, so
     * toString never formats again.
     */
    private final String toString;

    public HistoryEntry(Date date, String text)
    {
      if (date == null)
      {
        throw new IllegalArgumentException("parameter date must not be null");
      }

      if (text == null)
      {
        throw new IllegalArgumentException("parameter text must not be null");
      }

      this.date = date;
      this.text = text;
      synchronized (formatDateTime)
      {
        this.toString = formatDateTime.format(date) + ": " + text;
      }
    }

    public Date getDate()
    {
      return date;
    }

    public String getText()
    {
      return text;
    }

    @Override
    public String toString()
    {
      return toString;
    }

  }

  private static final long serialVersionUID = 1L;
  
  public ToolWishEntry(String entityId, String toolWish, String toolScore, String comment)
  {
    entityID = entityId;
    this.toolWish = toolWish;
    this.toolScore = toolScore;
    this.comment = comment;
  }

  public int compareTo(ToolWishEntry theOtherObject)
  {
    // Ordering is plain String order of the entity ids; a null id on either side throws a
    // NullPointerException.
    return this.entityID.compareTo(theOtherObject.getEntityID());
  }

  private String entityID;
  private String toolWish;
  private String toolScore;
  private String comment;
  /**
   * Both lists start empty and immutable, so callers get an empty list rather than null until a
   * setter runs.
   */
  private List<ChamberWish> chamberWishes = Collections.<ChamberWish> emptyList();
  private List<HistoryEntry> history = Collections.<HistoryEntry> emptyList();

  public String getComment()
  {
    return this.comment;
  }

  public void setComment(String theComment)
  {
    this.comment = theComment;
  }

  public String getEntityID()
  {
    return this.entityID;
  }

  public void setEntityID(String theEntityID)
  {
    this.entityID = theEntityID;
  }

  public String getToolWish()
  {
    return this.toolWish;
  }

  public void setToolWish(String theToolWish)
  {
    this.toolWish = theToolWish;
  }

  public String getToolScore()
  {
    return toolScore;
  }

  public void setToolScore(String toolScore)
  {
    this.toolScore = toolScore;
  }

  public List<ChamberWish> getChamberWishes()
  {
    return chamberWishes;
  }

  public void setChamberWishes(List<ChamberWish> chamberWishes)
  {
    // The argument is copied before sorting, so the caller's list is left untouched and later
    // changes to it do not show here.
    List<ChamberWish> list = new ArrayList<ChamberWish>(chamberWishes);

    Collections.sort(list, new Comparator<ChamberWish>()
    {
      @Override
      public int compare(ChamberWish o1, ChamberWish o2)
      {
        // Sorted by chamber name; a null chamber name throws during the sort.
        return o1.getChamber().compareTo(o2.getChamber());
      }
    });

    this.chamberWishes = Collections.unmodifiableList(list);
  }

  public List<HistoryEntry> getHistory()
  {
    return history;
  }

  public void setHistory(List<HistoryEntry> history)
  {
    // Unlike setChamberWishes, this keeps the caller's list as the backing list, unsorted, so
    // changes made through that list stay visible here.
    this.history = Collections.unmodifiableList(history);
  }
}
