/* Stand-in for the maker's esign.utils library: builds error results of any result class (made with
 * its no-arg constructor) from a code, an error enum, another result or an exception. */
package esign.utils.bean;

import esign.utils.exception.EsignException;
import esign.utils.exception.ErrorType;

public class ResultHelper {

    /** Code of errors the SDK did not expect. */
    private static final int SYSTEM_ERROR = 10000;

    public static <T extends BaseResult> T fromError(int code, String msg, boolean errShow, Class<T> clazz) {
        T result;
        try {
            result = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create result " + clazz.getName(), e);
        }
        result.setErrCode(code);
        result.setMsg(msg);
        result.setErrShow(errShow);
        return result;
    }

    public static <T extends BaseResult> T errorResult(int code, Class<T> clazz) {
        return fromError(code, esign.util.constant.c.a(code), true, clazz);
    }

    public static <T extends BaseResult> T fromErrCode(int code, Class<T> clazz) {
        return errorResult(code, clazz);
    }

    public static <T extends BaseResult> T fromError(ErrorType type, Class<T> clazz) {
        return fromError(type.code(), type.message(), true, clazz);
    }

    public static <T extends BaseResult> T copyError(BaseResult src, Class<T> clazz) {
        return fromError(src.getErrCode(), src.getMsg(), src.isErrShow(), clazz);
    }

    public static <T extends BaseResult> T convert(BaseResult src, Class<T> clazz) {
        return copyError(src, clazz);
    }

    public static <T extends BaseResult> T exceptionResult(EsignException e, Class<T> clazz) {
        String msg = e.getMessage();
        return fromError(e.getErrCode(), null != msg ? msg : esign.util.constant.c.a(e.getErrCode()), true, clazz);
    }

    public static <T extends BaseResult> T fromException(EsignException e, Class<T> clazz) {
        return exceptionResult(e, clazz);
    }

    public static <T extends BaseResult> T convert(EsignException e, Class<T> clazz) {
        return exceptionResult(e, clazz);
    }

    public static <T extends BaseResult> T unexpectedResult(Throwable e, Class<T> clazz) {
        String msg = e.getMessage();
        return fromError(SYSTEM_ERROR, null != msg ? msg : esign.util.constant.c.a(SYSTEM_ERROR), true, clazz);
    }

    public static <T extends BaseResult> T fromSystemException(Throwable e, Class<T> clazz) {
        return unexpectedResult(e, clazz);
    }

    public static <T extends BaseResult> T fromThrowable(Throwable e, Class<T> clazz) {
        return unexpectedResult(e, clazz);
    }
}
