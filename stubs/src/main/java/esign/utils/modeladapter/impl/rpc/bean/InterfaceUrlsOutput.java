/* Stand-in for the maker's esign.utils library: the API info answer (API name to URL, TSA list). */
package esign.utils.modeladapter.impl.rpc.bean;

import esign.utils.bean.BaseResult;

import java.util.List;
import java.util.Map;

public class InterfaceUrlsOutput extends BaseResult {

    private Map<String, String> urls;
    private List<TsaServerInfo> tsas;

    public Map<String, String> getUrls() {
        return urls;
    }

    public List<TsaServerInfo> getTsas() {
        return tsas;
    }
}
