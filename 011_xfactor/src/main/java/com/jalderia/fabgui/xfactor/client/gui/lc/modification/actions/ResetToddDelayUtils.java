package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.data.orm.CalculationHint;
import com.jalderia.fabgui.xfactor.data.orm.CalculationHintType;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.rmi.calculationhint.CalculationHintLocalService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Utility class with common methods for creating and saving reset-TODD calculation hints,
 * used by {@link SetFodAction}
 */
public final class ResetToddDelayUtils
{
    /**
     * Compare 2 lists, the lot ids of any hints in the larger list that are not contained
     * in the smaller list are added to the return
     *
     * @param testSet the primary set
     * @param validationSet the secondary set
     * @return the lot ids of the hints missing from the smaller list
     */
    public static List<String> diffHintsByLotId(List<CalculationHint> testSet, List<CalculationHint> validationSet)
    {
        // iterate over the larger list and look up its entries in the smaller one
        List<CalculationHint> larger  = testSet;
        // If both lists are the same size, testSet stays the one iterated, so hints only in
        // validationSet are not reported.
        List<CalculationHint> smaller = validationSet;
        
        if (larger.size() < smaller.size())
        {
            larger = validationSet;
            smaller = testSet;
        }

        List<String> retList = new ArrayList<>();
        for (CalculationHint c : larger)
        {
            // Relies on CalculationHint.equals; without an override this is identity, so saved
            // copies returned by the service never match and every lot would be reported.
            if (!smaller.contains(c))
            {
                // A lot with several missing hints is listed once per hint, so duplicates are
                // possible.
                retList.add(c.getLot().getLotId());
            } // if (!smaller.contains(c))
        } // for (CalculationHint c : larger)
        return retList;       
    }

    /**
     * Wrapper for {@link CalculationHintLocalService#saveHints(List)}
     * 
     * @param calculationHints
     * @param service
     * @throws UIException
     * @throws RemoteException
     * @return the ORM objects returned by the database, unless there is an error which 
     *         causes an exception to be thrown. If no hints are given, an empty list is returned
     */
    public static List<CalculationHint> saveCalculationHints(List<CalculationHint> calculationHints, GUIServiceIF service) throws UIException, RemoteException
    {
        // Skips the service lookup and remote call entirely when nothing was requested, e.g. reset
        // delay unchecked.
        if (calculationHints.isEmpty())
            return new ArrayList<>();

        CalculationHintLocalService calculationHintLocalService =
            service.getLocalService("XF.Service.CalculationHint", CalculationHintLocalService.class);
        // Any failure surfaces as an exception; a partial save shows up only as a shorter returned
        // list, which callers compare by lot id.
        return calculationHintLocalService.saveHints(calculationHints);
    }

    /**
     * Convenience method to create a hint for a given lot
     * @param lot  the status for the lot
     * @param service 
     * @return a new reset-TODD hint for the lot, created by the current user
     * @throws UIException 
     */
    public static CalculationHint createHintForLot(LotStatus lot, GUIServiceIF service) throws UIException
    {
        CalculationHint hint = new CalculationHint();
        hint.setLot(lot);
        hint.setHintType(CalculationHintType.RESET_TODD);
        // Timestamp is taken when the hint is built, before the target is applied or the hint
        // saved.
        hint.setCreatedAt(new Date());
        // The hint is attributed to the logged-in user, the same one recorded on the fab out
        // target.
        hint.setUserId(service.getUIPlugIn().getSecurityManager().getUser());
        return hint;
    }
}
