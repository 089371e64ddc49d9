/*
 * Builds the JSON body for adding an account. The caller fills an Account, with a Person or an
 * Organize inside it, and setAccount turns the Account into a Gson tree stored under the "account"
 * key of the request body. Gson's default settings skip null fields, so only the values that were
 * set are sent. The protected constructor lets a subclass send this same body to another API.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import com.google.gson.Gson;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

/**
 * Request body for adding an account: one "account" object holding a person or an organ. Fields
 * left null are not sent.
 */
public class AccountModel extends c {

    /**
     * By default the body goes to techAddAccountUrlNew, always as a POST.
     */
    public AccountModel() {
        this("techAddAccountUrlNew");
    }

    /**
     * Lets a subclass such as SimpleAccountModel keep this body and setters but target its own API
     * name.
     */
    protected AccountModel(String apiName) {
        super(apiName, Method.Post);
    }

    /**
     * Each call takes a snapshot of the account's current fields. A later call replaces the
     * earlier "account" member, and changes made to the Account after the call do not reach the
     * body.
     */
    public void setAccount(Account account) {
        this.getJson().add("account", new Gson().toJsonTree(account));
    }

    /**
     * Gson takes the JSON keys from these field names, so renaming a field changes what is sent.
     * Person and organ are separate keys, and whichever one is null is left out.
     */
    public static class Account {
        private String accountUid;
        private String email;
        private String mobile;
        private Person person;
        private Organize organ;

        public void setAccountUid(String accountUid) {
            this.accountUid = accountUid;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPerson(Person person) {
            this.person = person;
        }

        public void setOrgan(Organize organ) {
            this.organ = organ;
        }
    }

    /**
     * Person part of an account. personArea is boxed, so leaving it unset omits the key instead of
     * sending 0.
     */
    public static class Person {
        private String name;
        private String idNo;
        private String organ;
        private String title;
        private String address;
        private Integer personArea;

        public void setName(String name) {
            this.name = name;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setOrgan(String organ) {
            this.organ = organ;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPersonArea(Integer personArea) {
            this.personArea = personArea;
        }
    }

    /**
     * licenseType is the code of the organ's registration type.
     */
    public static class Organize {
        private String name;
        private String organCode;
        /**
         * Boxed like the other Integer fields here, so an unset code is omitted rather than sent
         * as 0.
         */
        private Integer licenseType;
        private Integer organType;
        private Integer userType;
        private Integer legalArea;
        /**
         * Each of the legal* and agent* strings is sent only when its setter has been called with
         * a non-null value.
         */
        private String legalName;
        private String legalIdNo;
        private String agentName;
        private String agentIdNo;
        private String address;
        private String scope;

        public void setName(String name) {
            this.name = name;
        }

        public void setOrganCode(String organCode) {
            this.organCode = organCode;
        }

        public void setLicenseType(Integer licenseType) {
            this.licenseType = licenseType;
        }

        public void setOrganType(Integer organType) {
            this.organType = organType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public void setLegalArea(Integer legalArea) {
            this.legalArea = legalArea;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public void setLegalIdNo(String legalIdNo) {
            this.legalIdNo = legalIdNo;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public void setAgentIdNo(String agentIdNo) {
            this.agentIdNo = agentIdNo;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }
    }
}
