/*
 * Holds a future-hold inquiry made up of a search key and a count, plus a slot for the result
 * rows. Constructors fill only the key and count, from either a SiViewUser or a user name and
 * password. The result array stays null until setHoldListAttributes is called, so callers read it
 * only after that.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.FutureHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.FutureHoldSearchKey;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

/** 
* Class Description: inquiry of future hold data by search key. 
*  
*/
public class TxFutureHoldListByKeyInq extends RMTSiView implements Serializable{
	

    private static Logger log = Logger.getLogger(TxFutureHoldListByKeyInq.class);
    /**
     * Uses the stack trace of the static initializer, so the value is this class's fully qualified
     * name.
     */
    public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();
    FutureHoldSearchKey searchKey;
    /**
     * Stored as passed with no range check, so zero or a negative value goes through unchanged.
     */
    int count;
    /**
     * No constructor sets this field, so it is null until the setter runs.
     */
    FutureHoldListAttributes[] m_holdListAttributes;
    

    /**
     * Neither argument is checked and nothing is logged.
     */
    public TxFutureHoldListByKeyInq(SiViewUser theUser, 
    				FutureHoldSearchKey searchKey,
    				int count) {
        super(theUser, m_ClassName);
        this.searchKey = searchKey;
        this.count = count;
    }
    
    public TxFutureHoldListByKeyInq(String user, String password,
    		FutureHoldSearchKey searchKey, int count) {
        super(user, password, m_ClassName);
        this.searchKey = searchKey;
        this.count = count;
    }

	/**
	 * Returns whatever array was last set, or null if none has been set.
	 */
	public synchronized FutureHoldListAttributes[] getHoldListAttributes() {
		return m_holdListAttributes;
	}

	public synchronized void setHoldListAttributes(
			FutureHoldListAttributes[] holdListAttributes) {
		m_holdListAttributes = holdListAttributes;
	}

	public synchronized FutureHoldSearchKey getSearchKey() {
		return searchKey;
	}

	public synchronized void setSearchKey(FutureHoldSearchKey searchKey) {
		this.searchKey = searchKey;
	}

	public synchronized int getCount() {
		return count;
	}

	public synchronized void setCount(int count) {
		this.count = count;
	}
    
    
    
}
