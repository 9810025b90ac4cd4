/*
 * Persists one condition of a lot filter: an attribute, an operator, an argument and the
 * argument's type, each stored as text and tied to its owning LotFilter. The operator and argument
 * type are kept as strings in their columns and turned into enums only in the getters and setters.
 * setLotFilter keeps the owner's expression list in step with the back reference. Equality ignores
 * the generated id, so an unsaved copy can match a stored row by content.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Lot filter expression entity
 */
@Entity
@Table(name="T_XF_FILTER_EXPR")
@SequenceGenerator(name="lot_filter_expr_seq",allocationSize=1,sequenceName="SEQ_XF_FILTER_EXPR",initialValue=1)
@NamedQueries({
	// Returns every expression row, in no declared order.
	@NamedQuery(name="LotFilterExpression.findAll",query="select lfe from LotFilterExpression lfe")
	})
public class LotFilterExpression implements Serializable{
	private static final long serialVersionUID = -1843262328821329498L;

	// With an allocation size of 1, each insert takes the next sequence value directly.
	@Id @Column(name="SEQ_NO") @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="lot_filter_expr_seq")
	private long                      id;
	@Column(name="ATTRIBUTE_ID",length=64)
	private String                    lotAttribute;
	// Holds the operator's identifier text, not its enum name; for example, LE is stored as "less
	// or equal".
	@Column(name="OPERATOR_ID",length=32)
	private String                    operator;
	@Column(name="ARGUMENT_VALUE",length=2048)
	private String                    argument;
	@Column(name="ARGUMENT_TYPE",length=32)
	private String                    argumentType;
	// The join column is declared non-null, so an expression needs a filter before it can be
	// written.
	@ManyToOne
	@JoinColumn(name="NODE_NO",referencedColumnName="NODE_NO",nullable=false)
	private LotFilter                 lotFilter;
	
	public long getId(){return this.id;}
	
	public void setId(long id){this.id=id;}

	public String getLotAttribute(){return this.lotAttribute;}
	
	public void setLotAttribute(String lotAttribute){this.lotAttribute=lotAttribute;}
	
	public LotFilterArgumentType getArgumentType(){return LotFilterArgumentType.parse(this.argumentType);}
	
	public void setArgumentType(LotFilterArgumentType argumentType){this.argumentType=argumentType.toString();}
	
	// Any text without a match, including a stored null, yields UNKNOWN; for example, "less" gives
	// LT and "lt" gives UNKNOWN.
	public LotFilterOperator getOperator(){return LotFilterOperator.parse(this.operator);}
	
	// The operator must not be null, because the enum is turned into its identifier here.
	public void setOperator(LotFilterOperator operator){this.operator=operator.toString();}
	
	public String getArgument(){return this.argument;}
	
	public void setArgument(String argument){this.argument=argument;}
	
	public boolean isAssignedToFilter(){return this.lotFilter!=null;}
	
	public LotFilter getLotFilter(){return this.lotFilter;}
	
	// Sets the back reference first, because indexOf uses equals and equals compares lotFilter.
	// For example, if the siblings are [A, B] and this equals B, B is removed and this is put back
	// at index 1. If nothing matches, this is appended. Passing null only clears the reference and
	// leaves every list untouched.
	public void setLotFilter(LotFilter lotFilter){
		this.lotFilter=lotFilter;
		if(this.lotFilter!=null){
			List<LotFilterExpression> siblings=this.lotFilter.getFilterExpressions();
			int idx=siblings.indexOf(this);
			if(idx<0){
				siblings.add(this);
			}else{
				siblings.remove(idx);
				siblings.add(idx,this);
			}
		}
	}
	
	public String toString(){
		return String.format("LotFilterExpression [id=%s, lotAttribute=%s, argumentType=%s, operator=%s, argument=%s, lotFilterId=%s]",
				id,lotAttribute,argumentType,operator,argument,isAssignedToFilter()?lotFilter.getId():null);
	}

	// The generated id is left out, so two expressions with the same content and filter are equal
	// even when one has not been saved yet.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((argument == null) ? 0 : argument.hashCode());
		result = prime * result + ((argumentType == null) ? 0 : argumentType.hashCode());
		result = prime * result + ((lotAttribute == null) ? 0 : lotAttribute.hashCode());
		result = prime * result + ((lotFilter == null) ? 0 : lotFilter.hashCode());
		result = prime * result + ((operator == null) ? 0 : operator.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LotFilterExpression other = (LotFilterExpression) obj;
		if (argument == null) {
			if (other.argument != null)
				return false;
		} else if (!argument.equals(other.argument))
			return false;
		if (argumentType == null) {
			if (other.argumentType != null)
				return false;
		} else if (!argumentType.equals(other.argumentType))
			return false;
		if (lotAttribute == null) {
			if (other.lotAttribute != null)
				return false;
		} else if (!lotAttribute.equals(other.lotAttribute))
			return false;
		if (lotFilter == null) {
			if (other.lotFilter != null)
				return false;
		} else if (!lotFilter.equals(other.lotFilter))
			return false;
		if (operator == null) {
			if (other.operator != null)
				return false;
		} else if (!operator.equals(other.operator))
			return false;
		return true;
	}
	
	// The copy has no filter, so it is not in any filter's list. Its id is set only when
	// sameEntity is true and otherwise stays 0.
	public LotFilterExpression createCopy(boolean sameEntity){
		LotFilterExpression newExp=new LotFilterExpression();
		newExp.setLotAttribute(getLotAttribute());
		newExp.setOperator(getOperator());
		newExp.setArgumentType(getArgumentType());
		newExp.setArgument(getArgument());
		if(sameEntity)
			newExp.setId(getId());
		return newExp;
	}
}
