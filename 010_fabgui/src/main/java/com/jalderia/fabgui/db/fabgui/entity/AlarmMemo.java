/*
 * Maps one row of T_ALARM_MEMO to a JPA entity that holds a user's memo text and its time for one
 * alarm sequence value. The mapping annotations sit on the getters, so the persistence provider
 * uses property access and reads and writes state through these accessors, not the fields.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;

@Entity
@Table(name = "T_ALARM_MEMO")
@SequenceGenerator(name = "SEQ_T_ALARM_MEMO", sequenceName = "SEQ_T_ALARM_MEMO", allocationSize = 1)
public class AlarmMemo implements Serializable{
    private long id;
    private String alarmSeq;
    private String memoUser;
    private String memo;
    private Date memoTime;
    
    @Id
    @Column(name = "ID", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_T_ALARM_MEMO")
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    
    /**
     * Declared unique, non-null and at most 64 characters. A schema built from these annotations
     * therefore allows at most one memo row per alarm sequence value.
     */
    @Column(name = "ALARM_SEQ", unique = true, nullable = false, length = 64)
    public String getAlarmSeq() {
        return alarmSeq;
    }

    public void setAlarmSeq(String alarmSeq) {
        this.alarmSeq = alarmSeq;
    }
    
    @Column(name = "MEMO_USER", nullable = false, length = 64)
    public String getMemoUser() {
        return memoUser;
    }

    public void setMemoUser(String memoUser) {
        this.memoUser = memoUser;
    }
    
    @Column(name = "MEMO_TEXT", nullable = false, length = 1024)
    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
    
    @Column(name = "MEMO_TIME", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    public Date getMemoTime() {
        return memoTime;
    }

    public void setMemoTime(Date memoTime) {
        this.memoTime = memoTime;
    }
    
}
