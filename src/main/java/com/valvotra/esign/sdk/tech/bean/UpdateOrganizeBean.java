/*
 * Carries changes to an organization account: name, type, user type, legal area, legal
 * representative, agent, address and scope, plus the email and mobile from AccountBean. Unlike
 * OrganizeBean, the type, user type and area are enums, so they can be null. There is no
 * organization code or registration type field, so neither can be changed through this bean.
 */
package com.valvotra.esign.sdk.tech.bean;

import com.valvotra.esign.sdk.tech.impl.constants.LegalAreaType;
import com.valvotra.esign.sdk.tech.impl.constants.OrganizeType;
import com.valvotra.esign.sdk.tech.impl.constants.UserType;

/**
 * 企业账户更新信息。A null enum leaves that value unchanged.
 */
public class UpdateOrganizeBean extends UpdateAccountBean {

    private String name;

    private OrganizeType organType;

    private UserType userType;

    private LegalAreaType legalArea;

    /**
     * Legal representative's name and id number; agentName and agentIdNo are the same pair for an
     * agent.
     */
    private String legalName;

    private String legalIdNo;

    private String agentName;

    private String agentIdNo;

    private String address;

    private String scope;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OrganizeType getOrganType() {
        return organType;
    }

    public void setOrganType(OrganizeType organType) {
        this.organType = organType;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public LegalAreaType getLegalArea() {
        return legalArea;
    }

    public void setLegalArea(LegalAreaType legalArea) {
        this.legalArea = legalArea;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalIdNo() {
        return legalIdNo;
    }

    public void setLegalIdNo(String legalIdNo) {
        this.legalIdNo = legalIdNo;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentIdNo() {
        return agentIdNo;
    }

    public void setAgentIdNo(String agentIdNo) {
        this.agentIdNo = agentIdNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
