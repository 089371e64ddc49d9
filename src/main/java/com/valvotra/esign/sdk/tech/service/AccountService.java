package com.valvotra.esign.sdk.tech.service;

import com.valvotra.esign.sdk.tech.bean.ContactBean;
import com.valvotra.esign.sdk.tech.bean.OrganizeBean;
import com.valvotra.esign.sdk.tech.bean.PersonBean;
import com.valvotra.esign.sdk.tech.bean.UpdateOrganizeBean;
import com.valvotra.esign.sdk.tech.bean.UpdatePersonBean;
import com.valvotra.esign.sdk.tech.bean.result.AddAccountResult;
import com.valvotra.esign.sdk.tech.bean.result.GetAccountInfoResult;
import com.valvotra.esign.sdk.tech.bean.result.GetAccountProfileResult;
import com.valvotra.esign.sdk.tech.bean.result.Result;
import com.valvotra.esign.sdk.tech.impl.constants.DeleteParamType;

import java.util.List;

/**
 * 账户服务：在平台上创建、更新、删除、查询个人及企业账户
 */
public interface AccountService {

    /**
     * @deprecated developerId is ignored: use {@link #addAccount(PersonBean)}.
     */
    @Deprecated
    AddAccountResult addAccount(String developerId, PersonBean person);

    /**
     * Create a person account.
     * @param person Person information; name and idNo are required.
     * @return accountId and fingerprint on success.
     */
    AddAccountResult addAccount(PersonBean person);

    /**
     * Create a person account through the simple account API.
     */
    AddAccountResult simpleAddAccount(PersonBean person);

    /**
     * Create an organize account.
     * @param organize Organize information; name, organCode and regType are required.
     * @return accountId and fingerprint on success.
     */
    AddAccountResult addAccount(OrganizeBean organize);

    /**
     * Create an organize account through the simple account API.
     */
    AddAccountResult simpleAddAccount(OrganizeBean organize);

    /**
     * @deprecated developerId is ignored: use {@link #addAccount(OrganizeBean)}.
     */
    @Deprecated
    AddAccountResult addAccount(String developerId, OrganizeBean organize);

    /**
     * @deprecated developerId is ignored; sets the account's email and mobile.
     */
    @Deprecated
    Result updateAccountContact(String developerId, String accountId, ContactBean contactInfo);

    /**
     * Update a person account.
     * @param deleteParamTypeList Items cleared on the platform; null or empty clears nothing.
     */
    Result updateAccount(String accountId, UpdatePersonBean person, List<DeleteParamType> deleteParamTypeList);

    /**
     * Update an organize account.
     * @param deleteParamTypeList Items cleared on the platform; null or empty clears nothing.
     */
    Result updateAccount(String accountId, UpdateOrganizeBean organize, List<DeleteParamType> deleteParamTypeList);

    /**
     * Delete an account.
     */
    Result deleteAccount(String accountId);

    /**
     * Read an account: its person or organize data.
     */
    GetAccountInfoResult getAccountInfo(String accountUid);

    /**
     * Find an account by id number and id number type.
     */
    GetAccountProfileResult getAccountInfoByIdNo(String idNo, int idNoType);
}
