package com.jalderia.fabgui.xfactor.service.odd;

import com.jalderia.fabgui.xfactor.data.dto.LotCalculationDto;

import java.util.Collection;
import java.util.concurrent.RunnableFuture;

/**
 * A calculation task whose future result is the lot id it worked on.
 */
public interface ODDCalculator extends RunnableFuture<String> {
    
    /**
     * sets the register for this calculator to be added to during/after a finished job. if no register is
     * given, the calculator will throw an error upon calling run().
     * 
     * @param workforceRegister
     *            the register of available workers.
     */
    void register(Collection<ODDCalculator> workforceRegister);
    
    /**
     * Prepares this worker to perform the calculation.
     * 
     * @param calcDto
     *            the subject of calculation.
     */
    void prepare(LotCalculationDto calcDto);
    
    /**
     * resets calculation data.
     */
    void reset();
}
