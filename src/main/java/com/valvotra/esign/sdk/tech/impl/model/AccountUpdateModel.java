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

    /** A person's fields; Convertor leaves idNo and personArea unset, so they are not sent. */
    public static class UpdatePerson extends AccountModel.Person {
    }

    /** An organize's fields; Convertor leaves organCode and licenseType unset, so they are not sent. */
    public static class UpdateOrganize extends AccountModel.Organize {
    }
}
