/* Stand-in for the maker's esign.utils library: the base of every result: error code (0 is
 * success), message and whether the message is meant to be shown to the user. */
package esign.utils.bean;

public class BaseResult {

    private int errCode;

    private String msg;

    private boolean errShow;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isErrShow() {
        return errShow;
    }

    public void setErrShow(boolean errShow) {
        this.errShow = errShow;
    }
}
