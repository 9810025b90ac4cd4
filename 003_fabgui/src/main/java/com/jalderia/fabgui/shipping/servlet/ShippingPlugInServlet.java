/*
 * Sets up the shipping plug-in on servlet init. Each public ConfigurationKey field of
 * ShippingConfigurationKeys is found by reflection, registered as a runtime parameter, and its
 * resolved value is stored under the key's full property name. These values become one
 * ConfigurationValues object that both services share. Then it registers the JDBC, properties-file
 * and web service parameters, reads the client properties, builds both services and calls start().
 * getServices offers nothing until that construction has set dataService.
 */
package com.jalderia.fabgui.shipping.servlet;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.service.CShippingDataManager;
import com.jalderia.fabgui.shipping.service.CShippingRemoteDataManager;
import com.jalderia.fabgui.shipping.service.masterdata.CShippingMasterDataManager;
import com.jalderia.fabgui.shipping.service.masterdata.CShippingMasterDataRemoteManager;
import com.jalderia.fabgui.shipping.util.ShippingProperties;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the shipping plug-in (SHIPP1ERP, also the quality gate window): registers the
 * shipping data and master data services. The configuration keys of the SHIPPING category are
 * runtime parameters (init parameters, else the key's default); the client properties come from the
 * file the ShippingProperties parameter names.
 */
public class ShippingPlugInServlet extends AbstractPlugInServlet {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(ShippingPlugInServlet.class);

	private CShippingRemoteDataManager dataService;
	private CShippingMasterDataRemoteManager masterDataService;

	public ShippingPlugInServlet() {
		super("Shipping PlugIn");
	}

	@Override
	protected String getPlugInID() {
		return "SHIPP1ERP";
	}

	@Override
	public ServiceEntry[] getServices() {
		// dataService stays null before init and when its constructor throws, so no half-built
		// entries are offered then.
		if (dataService == null) {
			return new ServiceEntry[0];
		}
		return new ServiceEntry[] { new ServiceEntry(new CShippingDataManager(), dataService),
				new ServiceEntry(new CShippingMasterDataManager(), masterDataService) };
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		ShippingConfigurationKeys keys = new ShippingConfigurationKeys();
		Map<String, String> values = new HashMap<String, String>();
		// getFields yields only public fields; fields of any type other than ConfigurationKey are
		// skipped.
		for (Field field : keys.getClass().getFields()) {
			if (ConfigurationKey.class.equals(field.getType())) {
				try {
					ConfigurationKey key = (ConfigurationKey) field.get(keys);
					// The key has to be registered before the next line can read it, so the value
					// read is whatever the runtime resolved for it.
					setRuntimeParameter(key.getPropertyName(), key.getDefaultValue());
					String value = getRuntimeString(key.getPropertyName());
					// A key that resolves to null gets no entry, so the configuration has no value
					// for it.
					if (value != null) {
						values.put(key.getFullPropertyName(), value);
					}
				} catch (IllegalAccessException e) {
					// A reflection access failure aborts the servlet's init.
					throw new ServletException(e);
				}
			}
		}
		setRuntimeParameter("JdbcUrl", "");
		setRuntimeParameter("JdbcUser", "");
		setRuntimeParameter("JdbcPassword", "");
		setRuntimeParameter("ShippingProperties", "");
		setRuntimeParameter("EdrServiceUrl", "http://localhost:8080/eDr/webservices/lotdetail.asmx");
		setRuntimeParameter("MrbServiceUrl", "http://localhost:8080/webmrb/MRBService.svc");
		setRuntimeParameter("TurnkeyServiceUrl", "http://localhost:8080/turnkey/services/TurnkeySortResultUpdate");
		logRuntimeValues();
		ShippingProperties properties = new ShippingProperties();
		// A failed read is only logged; the services are still built with this properties object.
		if (!properties.readProperties(getRuntimeString("ShippingProperties"))) {
			log.error("Shipping properties not read from " + getRuntimeString("ShippingProperties"));
		}
		try {
			ConfigurationValues configuration = new ConfigurationValues(values);
			dataService = new CShippingRemoteDataManager(this, configuration, properties);
			masterDataService = new CShippingMasterDataRemoteManager(this, configuration);
			start();
		} catch (Exception e) {
			// Failures while building or starting are logged and not rethrown, so init completes
			// and getServices may return an empty array.
			log.error("Error installing the shipping services.", e);
		}
	}
}
