/*
 * Runs the given parameter validators in argument order and returns the first nonzero error code,
 * skipping null entries with a warning; a result of 0 means every non-null validator returned 0.
 */
package com.valvotra.esign.sdk.tech.impl.checker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 参数校验
 */
public class ParametersValidator {

    private static final Logger logger = LoggerFactory.getLogger(ParametersValidator.class);

    public static int validator(IParametersValidator... validators){
        for(IParametersValidator validator : validators){
            if(validator == null){
                logger.warn("find invalide validator as execute parameters' valiation, ignore.");
                continue;
            }
            int errorCode;
            // A failure returns at once, so the validators after it are never called.
            if((errorCode = validator.validator()) != 0){
                return errorCode;
            }
        }
        return 0;
    }

}
