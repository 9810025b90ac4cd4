/*
 * Immutable, serializable holder of the five directory connection values: context factory,
 * provider URL, authentication mode, principal and credentials. The constructor sets them once and
 * the getters only read them back. SamplingRemoteDataManager.ldap fills it from the Ldap.* runtime
 * settings, where a missing setting arrives as an empty string.
 */
package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;

/**
 * The settings of the LDAP directory the approver groups are looked up in, as handed to
 * {@link com.jalderia.fabgui.sampling.service.SamplingApproverGroupsImpl}.
 */
public class LdapContextTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String initialContextFactory;
	private final String providerUrl;
	private final String securityAuthentication;
	private final String securityPrincipal;
	private final String securityCredentials;

	/**
	 * No value is checked here, so empty or null strings pass through to the directory client
	 * exactly as given.
	 */
	public LdapContextTO(String initialContextFactory, String providerUrl, String securityAuthentication,
			String securityPrincipal, String securityCredentials) {
		this.initialContextFactory = initialContextFactory;
		this.providerUrl = providerUrl;
		this.securityAuthentication = securityAuthentication;
		this.securityPrincipal = securityPrincipal;
		this.securityCredentials = securityCredentials;
	}

	public String getInitialContextFactory() {
		return initialContextFactory;
	}

	public String getProviderUrl() {
		return providerUrl;
	}

	public String getSecurityAuthentication() {
		return securityAuthentication;
	}

	public String getSecurityPrincipal() {
		return securityPrincipal;
	}

	public String getSecurityCredentials() {
		return securityCredentials;
	}
}
