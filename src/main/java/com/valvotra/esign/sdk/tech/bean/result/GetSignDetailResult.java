/*
 * Lists the sign logs saved under one sign service id; each SignLog names the account, the
 * document and the time. All fields here have getters only.
 */
package com.valvotra.esign.sdk.tech.bean.result;

import java.util.List;

/**
 * 签署详情：签署服务编号及其下保存的签署日志
 */
public class GetSignDetailResult extends Result {

    private String signServiceId;

    private List<SignLog> signLogs;

    public String getSignServiceId() {
        return signServiceId;
    }

    public List<SignLog> getSignLogs() {
        return signLogs;
    }

    /**
     * 一次签署：签署账户、文档名称及签署时间（毫秒）
     */
    public static class SignLog {

        private String accountId;

        private String docName;

        /**
         * Milliseconds in a long, so 1500 is one and a half seconds.
         */
        private long signTime;

        public String getAccountId() {
            return accountId;
        }

        public String getDocName() {
            return docName;
        }

        public long getSignTime() {
            return signTime;
        }
    }
}
