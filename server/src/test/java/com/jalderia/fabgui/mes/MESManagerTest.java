package com.jalderia.fabgui.mes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mes.basicservice.MESBasicTASettings;
import com.jalderia.fabgui.mes.mgr.SettingBar;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxUserParameterValueChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxUserParameterValueInq;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestServer;

import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * MES transactions through IMESResource over RMI at the MesRegistry setting: the SiView adapter
 * (MESBasicAdapter) of the MES manager keeps the transactions' settings, and a change request is
 * seen by a later inquiry.
 */
class MESManagerTest {

    private static IMESResource mes;

    /**
     * The same user runs every transaction in this class.
     */
    private static final SiViewUser USER = new SiViewUser("OPERATOR", "operator");

    @BeforeAll
    static void server() throws Exception {
        TestServer.registry();
        String registry = TestServer.param("PortalPlugInServlet", "MesRegistry");
        MesManagerStandIn.start(registry);
        mes = (IMESResource) RMIBinding.lookup(registry);
    }

    @AfterAll
    static void stop() {
        MesManagerStandIn.stop();
    }

    /**
     * Builds a one-element array for the STRING parameter FabTargetOperation. changeType is passed
     * through: the tests use 1 with a value to set it and 3 with an empty value to remove it, as
     * the inquiries that follow check.
     */
    private static UserParameterValue[] parameter(String value, int changeType) {
        return new UserParameterValue[] { new UserParameterValue(changeType, "STRING", "", "", value, false, "FabTargetOperation") };
    }

    @Test
    void aChangedScriptParameterIsSeenByTheNextInquiry() throws Exception {
        AMD_TxUserParameterValueChangeReq change = (AMD_TxUserParameterValueChangeReq) mes.runMES(
            new AMD_TxUserParameterValueChangeReq(USER, "Lot", "LOT0003.000", parameter("1000.500", 1)));
        assertTrue(change.returnedSuccessfully());
        TxUserParameterValueInq inquiry = (TxUserParameterValueInq) mes.runMES(new TxUserParameterValueInq(USER, "Lot", "LOT0003.000"));
        assertTrue(Arrays.stream(inquiry.getParameters()).anyMatch(p -> p.getParameterName().equals("FabTargetOperation")
            && p.getValue().equals("1000.500")));
        // The removal leaves the lot without the parameter again, which the second inquiry
        // asserts.
        mes.runMES(new AMD_TxUserParameterValueChangeReq(USER, "Lot", "LOT0003.000", parameter("", 3)));
        inquiry = (TxUserParameterValueInq) mes.runMES(new TxUserParameterValueInq(USER, "Lot", "LOT0003.000"));
        assertFalse(Arrays.stream(inquiry.getParameters()).anyMatch(p -> p.getParameterName().equals("FabTargetOperation")));
    }

    @Test
    void aDeactivatedTransactionIsRefusedUntilItIsActivatedAgain() throws Exception {
        // Finds the full transaction name that ends in TxUserParameterValueInq; get throws
        // NoSuchElementException if the manager lists none, and the test fails.
        String name = Arrays.stream(mes.getSupportedMESTransactionArray()).filter(n -> n.endsWith("TxUserParameterValueInq"))
            .findFirst().get();
        // Bars are matched on their first setting only; the setting taken from the bar is changed
        // locally and then sent back with updateSupportedMESTransaction under the short name and
        // the adapter "SiView".
        SettingBar bar = Arrays.stream(mes.getSupportedMESMatrixArray())
            .filter(b -> b.getTASetting(0).getTransactionName().equals(name)).findFirst().get();
        MESBasicTASettings settings = bar.getTASetting(0);
        settings.setActivationStatus(false);
        mes.updateSupportedMESTransaction("TxUserParameterValueInq", "SiView", settings);
        TxUserParameterValueInq refused = (TxUserParameterValueInq) mes.runMES(new TxUserParameterValueInq(USER, "Lot", "LOT0001.000"));
        // A refusal comes back as the NOT_AUTHORIZED code, in string form, inside the returned
        // transaction rather than as an exception.
        assertEquals(String.valueOf(SiViewReturnCodes.NOT_AUTHORIZED), refused.getReturnCode());

        // Reactivating restores the setting, so inquiries succeed again, here and in the other
        // test.
        settings.setActivationStatus(true);
        mes.updateSupportedMESTransaction("TxUserParameterValueInq", "SiView", settings);
        assertTrue(mes.runMES(new TxUserParameterValueInq(USER, "Lot", "LOT0001.000")).returnedSuccessfully());
    }
}
