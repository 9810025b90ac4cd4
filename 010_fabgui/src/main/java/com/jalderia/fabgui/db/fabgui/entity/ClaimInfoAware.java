/*
 * Declares getters and setters for claim user, time and memo, so code can handle the claim data of
 * any implementing entity the same way.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

public interface ClaimInfoAware {
    public String getClaimUser();

    public void setClaimUser(String claimUser);

    public Date getClaimTime();

    public void setClaimTime(Date claimTime);

    public String getClaimMemo();

    public void setClaimMemo(String claimMemo);

}
