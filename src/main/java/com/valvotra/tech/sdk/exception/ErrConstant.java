/*
 * Maps numeric error codes to Chinese messages and a show flag, falling back to defaults for
 * unknown codes; the string constants hold the key names errCode, msg and errShow.
 */
package com.valvotra.tech.sdk.exception;

import java.util.HashMap;
import java.util.Map;

public class ErrConstant {

    public static final String PARAM_ERRCODE = "errCode";
    public static final String PARAM_ERRMSG = "msg";
    public static final String PARAM_ERRSHOW = "errShow";

    public static final int SUCCESS = 0;


    public static final int OSS_TYPE_NOCONFIG = 50020;
    // oss文件直传失败
    public static final int OSS_FILE_TRANSMIT_FAIL = 9009;
    // 事件大小超限
    public static final int EVENT_OBJ_OUTOFRANGE = 3031;

    private static Map<Integer, String> errmsgMap = new HashMap<Integer, String>();
    private static Map<Integer, Boolean> errshowMap = new HashMap<Integer, Boolean>();
    static {
        errmsgMap.put(ErrConstant.OSS_TYPE_NOCONFIG, "oss服务商未配置");
        errmsgMap.put(ErrConstant.OSS_FILE_TRANSMIT_FAIL, "oss文件直传失败");
        errmsgMap.put(ErrConstant.EVENT_OBJ_OUTOFRANGE , "事件内容超过最大长度限制");
    }

    /**
     * Only the three codes put in the static block have their own text; any other code, SUCCESS
     * included, gets the generic internal-server-error message.
     */
    public static String getErrMsg(int errCode) {
        if (null != errmsgMap && errmsgMap.containsKey(errCode)) {
            return errmsgMap.get(errCode);
        }
        return "服务器内部异常";
    }

    /**
     * Nothing in this class puts entries into errshowMap, so this returns true for every code.
     */
    public static boolean getErrShow(int errCode) {
        if (null != errshowMap && errshowMap.containsKey(errCode)) {
            return errshowMap.get(errCode);
        }
        return true;
    }
}
