package com.jalderia.fabgui.shipping.common.data;

/**
 * Decision record of the MRB system: a DRObject with the MRB's numeric id and owner id.
 */
public class MRBObject extends DRObject {

    private static final long serialVersionUID = 6160343413322581744L;
    /**
     * Null until set.
     */
    private Integer id;
    /**
     * Empty rather than null by default.
     */
    private String ownerId = "";

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
