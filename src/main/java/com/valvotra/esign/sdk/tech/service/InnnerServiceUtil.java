/*
 * Fetches the cancellation seal image as a Base64 string through one static call: a
 * GetCacellingSeal model goes through the ServiceAdapter singleton and the JSON reply is parsed
 * into GetSealResultBean. Failures are thrown as ServiceException, not returned as result objects.
 */
package com.valvotra.esign.sdk.tech.service;

import com.google.gson.JsonObject;
import com.valvotra.esign.sdk.tech.impl.bean.output.GetSealResultBean;
import com.valvotra.esign.sdk.tech.impl.model.GetCacellingSealModel;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;

import esign.utils.JsonHelper;
import esign.utils.exception.ErrorCodes;
import esign.utils.exception.ServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * InnnerService functions defined in this class.
 * 
 *
 */
public class InnnerServiceUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(InnnerServiceUtil.class);

    /**
     * Get the seal image of cancellation
     * 
     * @return Base64 format cancelled seal image
     * @throws ServiceException if error happened
     */
    public static String getCacellingSeal() throws ServiceException {

        String sealBase64 = "";
        try {
            GetCacellingSealModel model = (GetCacellingSealModel) ModelType.GetCacellingSeal.model();
            JsonObject callResult = ServiceAdapter.getInstance().execute(model);

            GetSealResultBean result = JsonHelper.fromJson(callResult, GetSealResultBean.class);
            // A nonzero errCode is logged with the full reply and raised as a ServiceException
            // built from the service's own code and message.
            if (result.getErrCode() != 0) {
                LOGGER.error("getCacellingSeal error:{}", JsonHelper.toJson(callResult));
                throw ErrorCodes.newException(result.getErrCode(), result.getMsg());
            }
            sealBase64 = result.getSealBase64();
        }
        catch (ServiceException exception) {
            LOGGER.error("getCacellingSeal failed.", exception);
            // Every ServiceException, including the one raised just above, is replaced here by
            // GET_CANCELLING_SEAL_FAILED. Callers therefore see only that code, and the service's
            // code survives only in the log; other exception types pass through unchanged.
            throw ErrorCodes.GET_CANCELLING_SEAL_FAILED.exception();
        }
        return sealBase64;
    }
}
