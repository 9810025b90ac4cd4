/*
 * Keeps two JPA EntityManagerFactory objects, one for persistence unit "fodms" and one for "ems",
 * inside one static instance that the getters read. Each getter throws IllegalStateException until
 * one of the three initializers has run. initializeEntityManagerFactories builds both factories
 * from the servlet's runtime settings. Each Properties variant builds only its own factory on the
 * existing instance, so a getter can return null for a factory whose initializer has not yet been
 * called. Nothing here is synchronized.
 */
package com.jalderia.fabgui.xfactor.service.db;

import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class JPAUtil {

	/**
	 * Null until the first initializer runs; the getters test it to tell initialized from not.
	 */
	private static JPAUtil INSTANCE;

	private EntityManagerFactory mdsFactory;

	private EntityManagerFactory emsFactory;

	/**
	 * Private, so instances come only from the static initializers.
	 */
	private JPAUtil() {

	}

	public static EntityManagerFactory getMdsEntityManagerFactory() {

		if (INSTANCE == null) {
			throw new IllegalStateException("JPAUtil is not initialized.");
		}
		return INSTANCE.mdsFactory;
	}

	public static EntityManagerFactory getEmsEntityManagerFactory() {
		if (INSTANCE == null) {
			throw new IllegalStateException("JPAUtil is not initialized.");
		}
		return INSTANCE.emsFactory;
	}

	public static void initializeEntityManagerFactories(
			final XFactorPlugInServlet servlet) {

		// Replaces any earlier instance, so factories built before by the Properties variants are
		// dropped here; both units connect with the servlet's JdbcUrl, JdbcUser and JdbcPassword.
		Properties connectionProperties = new Properties();
		connectionProperties.setProperty("javax.persistence.jdbc.url", servlet.getRuntimeString("JdbcUrl"));
		connectionProperties.setProperty("javax.persistence.jdbc.user", servlet.getRuntimeString("JdbcUser"));
		connectionProperties.setProperty("javax.persistence.jdbc.password", servlet.getRuntimeString("JdbcPassword"));
		INSTANCE = new JPAUtil();
		INSTANCE.mdsFactory = Persistence.createEntityManagerFactory("fodms", connectionProperties);
		INSTANCE.emsFactory = Persistence.createEntityManagerFactory("ems", connectionProperties);
	}

	/**
	 * Reuses an existing instance and its ems factory; a repeated call replaces mdsFactory with a
	 * newly created one.
	 */
	public static void initializeMdsEntityManagerFactory(final Properties connectionProperties) {
		
		if (INSTANCE == null) {
			INSTANCE = new JPAUtil();
		}
		INSTANCE.createMdsFactoryForInstance(connectionProperties);
	}

	/**
	 * Mirrors initializeMdsEntityManagerFactory but touches only emsFactory.
	 */
	public static void initializeEmsEntityManagerFactory(final Properties connectionProperties) {
		
		if (INSTANCE == null) {
			INSTANCE = new JPAUtil();
		}
		INSTANCE.createEmsFactoryForInstance(connectionProperties);
	}

	private void createMdsFactoryForInstance(final Properties connectionProperties) {
		
		mdsFactory = Persistence.createEntityManagerFactory("fodms", connectionProperties);
	}

	private void createEmsFactoryForInstance(final Properties connectionProperties) {
		
		emsFactory = Persistence.createEntityManagerFactory("ems", connectionProperties);
	}
}
