/*
 * Holds only public string constants, each naming one API by a fixed value; with no methods or
 * state, callers read the fields directly.
 */
package com.valvotra.tech.sdk.settings;

/**
 * Constant names do not always match their values. For example, TECH_GET_SIGN_SEAL holds
 * "techGetSealBase64New". Search by value when tracing usage.
 */
public class ApisNameConstant {

    public static final String TECH_ADD_ACCOUNT_URL_NEW ="techAddAccountUrlNew";
    /**
     * Although the name mentions certs, the value is the plain account-update name.
     */
    public static final String TECH_UPDATE_ACCOUNT_AND_CERT_NEW ="techUpdateAccountUrlNew";
    public static final String TECH_ADD_TEMP_SEAL_NEW ="techAddTempSealUrlNew";
    public static final String TECH_DELETE_ACCOUNT ="techDeleteAccountUrlNew";

    public static final String TECH_ADD_DIGEST_EVENT_CERT = "techAddDigestEventCert";
    public static final String API_NAME_GET_FILESYSTEM_URL = "techGetFileSystemUrl";
    //计算签章摘要url
    public static final String TECH_SIGN_HASH_URL_NEW ="techSignHashUrlNew";
    //保存签名日志
    public static final String TECH_SAVE_SIGNLOG_URL_NEW ="techSaveSignlogUrlNew";

    //获取印章base64
    public static final String TECH_GET_SIGN_SEAL ="techGetSealBase64New";

    /**
     * The value names an event-sign-finished API rather than a short hash, so search for the value
     * when tracing this constant.
     */
    public static final String SHORT_HASH_SIGN_FINISHED="techEventSignFinishedUrlNew";

    /**
     * The modifier order differs from the fields above, but public final static and public static
     * final mean the same in Java.
     */
    public final static String CREATE_SIGN_LOG = "techCreateSignlog";

    public final static String GET_SIGN_DETAIL = "techGetSignDetail";

    public final static String SEND_CODE_URL = "techSendMobileCodeUrlNew";

    public static final String SEND_CODE_VOICE_URL = "techSendCodeVoiceUrlNew";

    public static final String SEND_MOBILE_THIRD = "techSendMobile3rdNew";

    //存储产生的合同
    public static final String SAVE_SIGNED_FILE = "techSigneddocSaveUrl";

    public static  final String EVENT_SIGN_NEW = "techEventSignUrlNew";

    public final static String SIGN_HASH_THIRD = "techSignHash3rdNew";

    public final static String GET_DOC_URL = "techGetDocUrlUrlNew";
}
