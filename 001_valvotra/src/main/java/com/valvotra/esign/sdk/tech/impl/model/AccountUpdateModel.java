package com.valvotra.esign.sdk.tech.impl.model;

import com.google.gson.Gson;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

import java.util.List;

/**
 * Request body for updating an account: "account" with a person or an organize, and the codes of
 * the fields to clear in "deleteList". Fields left null are not sent.
 */
public class AccountUpdateModel extends c {

    public AccountUpdateModel() {
        super("techUpdateAccountUrlNew", Method.Post);
    }

    public void setAccount(UpdateAccount account) {
        this.getJson().add("account", new Gson().toJsonTree(account));
    }

    public void setDeleteList(List<Integer> deleteList) {
        this.getJson().add("deleteList", new Gson().toJsonTree(deleteList));
    }

    public static class UpdateAccount {
        private String accountUid;
        private String email;
        private String mobile;
        private UpdatePerson person;
        private UpdateOrganize organize;

        public void setAccountUid(String accountUid) {
            this.accountUid = accountUid;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPerson(UpdatePerson person) {
            this.person = person;
        }

        public void setOrganize(UpdateOrganize organize) {
            this.organize = organize;
        }
    }

    public static class UpdatePerson {
        private String name;
        private String organ;
        private String title;
        private String address;

        public void setName(String name) {
            this.name = name;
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
    }

    public static class UpdateOrganize {
        private String name;
        private Integer organType;
        private Integer userType;
        private Integer legalArea;
        private String legalName;
        private String legalIdNo;
        private String agentName;
        private String agentIdNo;
        private String address;
        private String scope;

        public void setName(String name) {
            this.name = name;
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
