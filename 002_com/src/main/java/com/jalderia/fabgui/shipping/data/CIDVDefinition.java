/*
 * Mutable holder for one IDV definition: the IDV and DIDV values together with their product,
 * route, product group and customer. Each field is set independently.
 */
package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;

/*
 * IDV definition entry
 */
public class CIDVDefinition implements Serializable {
	/* Class variables */	
	private static final long serialVersionUID = -7390053216377993363L;
	/* Instance variables */
	private String m_IDV;
	private String m_DIDV;
	private String m_Product;
	private String m_Route;
	private String m_ProductGroup;
	private String m_Customer;

	/**
	 * Every field starts as an empty string, so the getters return "" rather than null until a
	 * setter stores another value. The setters accept null.
	 */
	public CIDVDefinition () {
		m_IDV = "";
		m_DIDV = "";
		m_Product = "";
		m_Route = "";
		m_ProductGroup = "";
		m_Customer = "";
	}

	public String getIDV () {
		return m_IDV;
	}

	public void setIDV ( String p_idv ) {
		m_IDV = p_idv;
	}
	
	public String getDIDV () {
		return m_DIDV;
	}

	public void setDIDV ( String p_didv ) {
		m_DIDV = p_didv;
	}

	public String getProduct () {
		return m_Product;
	}

	public void setProduct ( String p_product ) {
		m_Product = p_product;
	}

	public String getRoute () {
		return m_Route;
	}

	public void setRoute ( String p_route ) {
		m_Route = p_route;
	}

	public String getProductGroup () {
		return m_ProductGroup;
	}

	public void setProductGroup ( String p_productGroup ) {
		m_ProductGroup = p_productGroup;
	}

	public String getCustomer () {
		return m_Customer;
	}

	public void setCustomer ( String p_customer ) {
		m_Customer = p_customer;
	}
	
	/**
	 * Only the IDV is shown, so a list or box displaying these objects shows the IDV alone. The
	 * result is null if the IDV was set to null.
	 */
	@Override
	public String toString () {
		return getIDV();
	}

}
