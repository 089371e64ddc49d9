package com.valvotra.esign.sdk.tech.impl.checker;

/**
 * 参数自校验
 */
public interface IParametersValidator {

    /**
     * @return 0 when the parameters are usable, otherwise the error code.
     */
    int validator();
}
