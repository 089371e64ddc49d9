package com.valvotra.esign.sdk.tech.impl.checker;

import com.valvotra.esign.sdk.tech.bean.OrganizeBean;
import com.valvotra.esign.sdk.tech.bean.PersonBean;
import com.valvotra.esign.sdk.tech.impl.convertor.Convertor;

import esign.utils.StringUtil;
import esign.utils.exception.ServiceException;

/**
 * 账户参数校验：平台开户必需的信息缺失时抛出 2008
 */
public class Checker {

    private static final int PARAM_EMPTY = 2008;

    /**
     * A person needs a name and an id number.
     */
    public static void checkPerson(PersonBean person) throws ServiceException {
        if (StringUtil.isNull(person.getName())) {
            throw Convertor.convertException(PARAM_EMPTY, "person name is empty.");
        }
        if (StringUtil.isNull(person.getIdNo())) {
            throw Convertor.convertException(PARAM_EMPTY, "person idNo is empty.");
        }
    }

    /**
     * An organize needs a name, an organ code and a reg type (Convertor reads the reg type
     * without a null check).
     */
    public static void checkOrganize(OrganizeBean organize) throws ServiceException {
        if (StringUtil.isNull(organize.getName())) {
            throw Convertor.convertException(PARAM_EMPTY, "organize name is empty.");
        }
        if (StringUtil.isNull(organize.getOrganCode())) {
            throw Convertor.convertException(PARAM_EMPTY, "organize organCode is empty.");
        }
        if (organize.getRegType() == null) {
            throw Convertor.convertException(PARAM_EMPTY, "organize regType is empty.");
        }
    }
}
