/*
 * Table model that shows lot notes (CLotNoteInfo) as rows of timestamp, user and title, with fixed
 * English headers. Every timestamp cell comes from the one DateLabelEntry made in the constructor.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CLotNoteTableModel extends ATableModel<CLotNoteInfo>
        implements IShippingConstants{

    private final String[] sm_ColumnNames = {
       "Timestamp","User ID","Title"};

    private final DateLabelEntry     m_DateLabelEntry;





    public CLotNoteTableModel()
    {
       

        this.m_DateLabelEntry=new DateLabelEntry(new Date());

         // The configured date-time pattern is applied only when the lookup for
         // fabgui.GUI.DateTimeFormat returns text other than that key, and other than
         // fabgui.GUI.DateFormat compared ignoring case; otherwise the entry keeps its default
         // format.
         if (!"fabgui.GUI.DateTimeFormat".equals(LanguageManager2.getString("fabgui.GUI.DateTimeFormat")) &&(!LanguageManager2.getString("fabgui.GUI.DateTimeFormat").equalsIgnoreCase("fabgui.GUI.DateFormat"))) {
                        this.m_DateLabelEntry.setFormat(new SimpleDateFormat(LanguageManager2.getString("fabgui.GUI.DateTimeFormat"))); 
                    }

    }


    @Override
    public String[] getColumnNames()
    {
        return(sm_ColumnNames);
    }


    public Object getValueAt(int p_RowIndex,
                             int p_ColumnIndex)
    {
        switch (p_ColumnIndex)
        {
                case 0:
                           // Each call overwrites the date of the shared entry and returns it, so
                           // an object handed out for one row changes on the next timestamp
                           // request.
                           m_DateLabelEntry.setDate(this.getAt(p_RowIndex).getDateTimeStamp());
                           return m_DateLabelEntry;

                case 1:

                           return this.getAt(p_RowIndex).getUser();

                case 2:

                          return this.getAt(p_RowIndex).getTitle();

                default:
                             return("");
        }
    }


}
