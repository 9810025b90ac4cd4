package com.jalderia.fabgui.portal.data;

import java.io.Serializable;

/**
 * One portal message kept in the database (table portal_message). A message without an id is new;
 * a message marked deleted is removed when saved.
 */
public class MessageData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Integer m_id = null;
    private String m_text = "";
    private String m_user = "";
    private boolean m_deleted = false;

    /**
     * A null id means the message is not in the database yet. A message that is deleted and has no
     * id is dropped when saved, not inserted.
     */
    public MessageData(Integer id, String text, String user, boolean deleted)
    {
        m_id = id;
        m_text = text;
        m_user = user;
        m_deleted = deleted;
    }

    public Integer getId()
    {
        return m_id;
    }

    public String getText()
    {
        return m_text;
    }

    public String getUser()
    {
        return m_user;
    }

    public boolean isDeleted()
    {
        return m_deleted;
    }
}
