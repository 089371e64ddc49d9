/*
 * Maps SDK beans to internal account request models, and maps PDF verification and signer data
 * back to SDK result beans, through static convert overloads chosen by argument type. Person and
 * organization conversions first get email and mobile from convertAccount or convertUpdateAccount,
 * then attach a sub-model filled field by field. Verification output goes from the list overload
 * to a per-item convert, which calls the cert and signature overloads to assemble each SignBean.
 * No state is shared beyond the static logger, so the methods can be called in any order.
 */
package com.valvotra.esign.sdk.tech.impl.convertor;

import com.valvotra.esign.sdk.tech.bean.AccountBean;
import com.valvotra.esign.sdk.tech.bean.CertBean;
import com.valvotra.esign.sdk.tech.bean.OrganizeBean;
import com.valvotra.esign.sdk.tech.bean.PersonBean;
import com.valvotra.esign.sdk.tech.bean.SignBean;
import com.valvotra.esign.sdk.tech.bean.SignatureBean;
import com.valvotra.esign.sdk.tech.bean.UpdateAccountBean;
import com.valvotra.esign.sdk.tech.bean.UpdateOrganizeBean;
import com.valvotra.esign.sdk.tech.bean.UpdatePersonBean;
import com.valvotra.esign.sdk.tech.bean.result.VerifyPdfResult;
import com.valvotra.esign.sdk.tech.impl.model.AccountModel;
import com.valvotra.esign.sdk.tech.impl.model.AccountUpdateModel;
import com.valvotra.tgpdfsign.sign.e;
import com.valvotra.tgpdfsign.sign.g;

import esign.utils.bean.c;
import esign.utils.exception.af;
import esign.utils.exception.ai;
import esign.utils.security.provider.SecurityProvider;
import esign.utils.security.verify.a;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 转换
 */
public abstract class Convertor {

    /**
     * Written to only on the signer-less path of convert(a), which logs an error before returning
     * null.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(Convertor.class);

    /**
     * Builds the CertBean from the first signer only, and any other signers are ignored. Logs and
     * returns null when the result has no signers.
     */
    public static CertBean convert(a verify)
    {
        List<a.a_2> signers = verify.a();
        if (signers == null || signers.isEmpty())
        {
            LOGGER.error("verify result has no signer.");
            return null;
        }
        a.a_2 signer = signers.get(0);
        esign.utils.security.a cert = new esign.utils.security.a(signer.a(),
                SecurityProvider.Default);

        CertBean result = new CertBean();
        result.setCn(cert.f().a());
        result.setSn(cert.a());
        result.setIssuerCN(cert.e().a());
        // Start and end dates are stored as the toString() text of whatever c() and d() return, so
        // their format follows those types.
        result.setStartDate(cert.c().toString());
        result.setEndDate(cert.d().toString());
        return result;
    }

    /**
     * Person fields are copied straight across without checks, so any value absent on the bean
     * reaches the model as null.
     */
    public static AccountModel.Account convert(PersonBean person) {
        AccountModel.Account acc = convertAccount(person);
        AccountModel.Person psn = new AccountModel.Person();
        psn.setAddress(person.getAddress());
        psn.setIdNo(person.getIdNo());
        psn.setName(person.getName());
        psn.setOrgan(person.getOrgan());
        psn.setTitle(person.getTitle());
        psn.setPersonArea(person.getPersonArea());
        acc.setPerson(psn);
        return acc;
    }

    /**
     * Unlike convert(PersonBean), the update form carries no idNo or person area.
     */
    public static AccountUpdateModel.UpdateAccount convert(UpdatePersonBean person) {
        AccountUpdateModel.UpdateAccount acc = convertUpdateAccount(person);
        AccountUpdateModel.UpdatePerson psn = new AccountUpdateModel.UpdatePerson();
        psn.setAddress(person.getAddress());
        psn.setOrgan(person.getOrgan());
        psn.setTitle(person.getTitle());
        psn.setName(person.getName());
        acc.setPerson(psn);
        return acc;
    }

    /**
     * The create form also sends organCode, scope, legal area and a license type taken from the
     * registration type, and it passes the area, organ type and user type values directly rather
     * than through type() as the update path does.
     */
    public static AccountModel.Account convert(OrganizeBean organ) {
        AccountModel.Account acc = convertAccount(organ);
        AccountModel.Organize org = new AccountModel.Organize();
        org.setName(organ.getName());
        org.setAddress(organ.getAddress());
        org.setAgentIdNo(organ.getAgentIdNo());
        org.setAgentName(organ.getAgentName());
        org.setLegalArea(organ.getLegalArea());
        org.setLegalIdNo(organ.getLegalIdNo());
        org.setLegalName(organ.getLegalName());
        org.setOrganCode(organ.getOrganCode());
        org.setOrganType(organ.getOrganType());
        org.setScope(organ.getScope());
        org.setUserType(organ.getUserType());
        // getRegType() must be non-null here, or val() throws NullPointerException. The optional
        // enums in the update path below are null-checked instead.
        org.setLicenseType(organ.getRegType().val());
        acc.setOrgan(org);
        return acc;
    }

    /**
     * Compared with the create path, no organCode and no license type are sent, and each enum is
     * reduced to its type() value.
     */
    public static AccountUpdateModel.UpdateAccount convert(UpdateOrganizeBean organ) {
        AccountUpdateModel.UpdateAccount acc = convertUpdateAccount(organ);
        AccountUpdateModel.UpdateOrganize org = new AccountUpdateModel.UpdateOrganize();
        org.setName(organ.getName());
        org.setAddress(organ.getAddress());
        org.setAgentIdNo(organ.getAgentIdNo());
        org.setAgentName(organ.getAgentName());
        // Optional enum fields are copied only when set, so a null area, organ type or user type
        // stays unset on the model.
        if (null != organ.getLegalArea()) {
            org.setLegalArea(organ.getLegalArea().type());
        }
        org.setLegalIdNo(organ.getLegalIdNo());
        org.setLegalName(organ.getLegalName());
        if (null != organ.getOrganType()) {
            org.setOrganType(organ.getOrganType().type());
        }
        org.setScope(organ.getScope());
        if (null != organ.getUserType()) {
            org.setUserType(organ.getUserType().type());
        }
        // The update model attaches the organization through setOrganize, whereas the create path
        // uses setOrgan.
        acc.setOrganize(org);
        return acc;
    }
    
    /**
     * A null or empty list yields the error result from c.a with af.bO_, not a result holding an
     * empty signature list.
     */
    public static VerifyPdfResult convert(List<e> input) {
        if(input == null || input.isEmpty()) {
            // The cast assumes c.a returns an object of the class passed to it.
            return (VerifyPdfResult) c.a(af.bO_, VerifyPdfResult.class);
        }
        List<SignBean> out = new ArrayList<>();
        // Signatures keep the order of the input list.
        for(e item : input) {
            // The static type e of item resolves this call to the private per-item overload, not
            // to this list overload.
            out.add(convert(item));
        }
        VerifyPdfResult result = new VerifyPdfResult();
        result.setSignatures(out);
        return result;
    }

    /**
     * b() feeds the CertBean overload and a() the SignatureBean overload, and the static return
     * types of those calls decide which convert runs.
     */
    private static SignBean convert(e input) {
        SignBean output = new SignBean();
        output.setSealData(input.d());
        output.setSealName(input.c());
        // This CertBean is filled from strings on the input, unlike the public convert(a), which
        // builds its own object from the first signer.
        output.setCert(convert(input.b()));
        output.setSignature(convert(input.a()));
        return output;
    }

    private static CertBean convert(com.valvotra.tgpdfsign.sign.a input) {
        CertBean output = new CertBean();
        output.setCn(input.a());
        output.setSn(input.b());
        output.setIssuerCN(input.c());
        output.setStartDate(input.d());
        output.setEndDate(input.e());
        return output;
    }
    
    private static SignatureBean convert(g input) {
        SignatureBean output = new SignatureBean();
        output.setSignatureName(input.c());
        // Only a value of exactly 1 counts as valid; any other code maps to false.
        output.setValidate(1 == input.d());
        // timeFrom comes from a() and the sign date from e(), both copied without conversion.
        output.setTimeFrom(input.a());
        output.setSignDate(input.e());
        return output;
    }

    /**
     * Both update overloads pass their bean here, so email and mobile are mapped in one place for
     * updates.
     */
    private static AccountUpdateModel.UpdateAccount convertUpdateAccount(UpdateAccountBean input) {
        AccountUpdateModel.UpdateAccount acc = new AccountUpdateModel.UpdateAccount();
        acc.setEmail(input.getEmail());
        acc.setMobile(input.getMobile());
        return acc;
    }

    /**
     * Shared by the person and organization create paths, mirroring convertUpdateAccount for the
     * create models.
     */
    private static AccountModel.Account convertAccount(AccountBean input) {
        AccountModel.Account acc = new AccountModel.Account();
        acc.setEmail(input.getEmail());
        acc.setMobile(input.getMobile());
        return acc;
    }

    /**
     * Looks up the message for the code, then builds the exception carrying both.
     */
    public static ai convertException(int code) {
        return convertException(code, esign.util.constant.c.a(code));
    }

    /**
     * Uses the message as given, so a caller with its own text skips the lookup done by the
     * one-argument form.
     */
    public static ai convertException(int code, String msg) {
        return new ai().a(code).a(msg);
    }
}
