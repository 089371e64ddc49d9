/*
 * Wraps account details in AccountInfo, which holds a PersonBean for a person account or an
 * OrganizeBean for an organization account.
 */
package com.valvotra.esign.sdk.tech.bean.result;

import com.valvotra.esign.sdk.tech.bean.OrganizeBean;
import com.valvotra.esign.sdk.tech.bean.PersonBean;

/**
 * 账户信息：个人账户有 person，企业账户有 organize
 */
public class GetAccountInfoResult extends Result {

    private AccountInfo accountBean;

    public AccountInfo getAccountBean() {
        return accountBean;
    }

    /**
     * Read-only here: both fields have getters and no setters.
     */
    public static class AccountInfo {

        private PersonBean person;

        private OrganizeBean organize;

        public PersonBean getPerson() {
            return person;
        }

        public OrganizeBean getOrganize() {
            return organize;
        }
    }
}
