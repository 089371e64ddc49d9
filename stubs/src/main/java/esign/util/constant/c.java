/* Stand-in for the maker's esign.util library: the message of each numeric error code the SDK
 * reports itself (parameter checks, PDF open/save, system errors). */
package esign.util.constant;

public class c {

    public static String a(int code) {
        switch (code) {
            case 1016:
                return "signing page is not a number";
            case 1021:
                return "mobile is empty";
            case 1025:
                return "account id is empty";
            case 1026:
                return "person info is empty";
            case 1027:
                return "organize info is empty";
            case 1035:
                return "signing page is empty";
            case 1037:
                return "seal image is invalid";
            case 2003:
                return "signing keyword is empty";
            case 2005:
                return "open pdf file failed";
            case 2006:
                return "save signed pdf file failed";
            case 2008:
                return "required parameter is empty";
            case 9007:
                return "open pdf stream failed";
            case 10000:
                return "unknown system error";
            default:
                return "error " + code;
        }
    }
}
