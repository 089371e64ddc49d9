package com.valvotra.esign.sdk.tech.v3.util;

import esign.utils.StringHelper;
import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks the texts of an official seal against what the seal can lay out: the round text runs
 * along the upper arc, hText across under the star, qText (e.g. a 13-digit seal code) along the
 * narrow bottom.
 */
public final class SealTextValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(SealTextValidator.class);

    private static final int MAX_ROUND_TEXT_LENGTH = 30;

    private static final int MAX_H_TEXT_LENGTH = 12;

    private static final int MAX_Q_TEXT_LENGTH = 20;

    private SealTextValidator() {
    }

    /**
     * The round text is required; hText and qText may be empty.
     */
    public static void validate(String roundText, String hText, String qText) throws SdkException {
        if (StringHelper.isNull(roundText)) {
            LOGGER.error("round text is empty.");
            throw ErrorType.TEXT_ILLEGAL.exception();
        }
        if (roundText.length() > MAX_ROUND_TEXT_LENGTH
                || (null != hText && hText.length() > MAX_H_TEXT_LENGTH)
                || (null != qText && qText.length() > MAX_Q_TEXT_LENGTH)) {
            LOGGER.error("seal text is too long. roundText:{} hText:{} qText:{}", roundText, hText, qText);
            throw ErrorType.TEXT_TOO_LONG.exception();
        }
    }
}
