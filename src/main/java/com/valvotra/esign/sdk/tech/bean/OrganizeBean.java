/*
 * Collects what an organization account is created from: name, organization code, registration
 * type, numeric type codes, legal representative, agent, address and scope. It only stores values
 * and checks none, and the email and mobile come from AccountBean.
 */
package com.valvotra.esign.sdk.tech.bean;

import com.valvotra.esign.sdk.tech.impl.constants.OrganRegType;

/**
 * 企业账户信息。legalArea, organType and userType hold the codes of LegalAreaType, OrganizeType
 * and UserType.
 */
public class OrganizeBean extends AccountBean {

    private String name;

    private String organCode;

    /**
     * An enum reference, so it is null until setRegType is called.
     */
    private OrganRegType regType;

    /**
     * An int code rather than the enum that UpdateOrganizeBean uses; when never set it is 0.
     */
    private int organType;

    private int userType;

    /**
     * Left unset this is 0, which in the LegalAreaType numbering PersonBean notes for its area is
     * mainland.
     */
    private int legalArea;

    /**
     * Legal representative's name and id number; agentName and agentIdNo below hold the same pair
     * for an agent.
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

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public OrganRegType getRegType() {
        return regType;
    }

    public void setRegType(OrganRegType regType) {
        this.regType = regType;
    }

    public int getOrganType() {
        return organType;
    }

    public void setOrganType(int organType) {
        this.organType = organType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getLegalArea() {
        return legalArea;
    }

    public void setLegalArea(int legalArea) {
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
