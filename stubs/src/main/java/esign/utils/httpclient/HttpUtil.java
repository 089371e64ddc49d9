/* Stand-in for the maker's esign.utils library: JSON POSTs and uploads over Apache HttpClient,
 * with the config's proxy, retry, headers and project signature. */
package esign.utils.httpclient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import esign.utils.exception.SuperException;
import esign.utils.exception.ai;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpUtil {

    private static final Logger LOG = LoggerFactory.getLogger(HttpUtil.class);

    /** Code of a request that got no readable answer. */
    private static final int HTTP_FAILED = 10000;

    /**
     * Posts the JSON body, signed for the config's project, and returns the JSON answer.
     */
    public static JsonObject postBody(Method method, String url, JsonObject body, HttpConfig config)
            throws SuperException {
        byte[] raw = (null == body ? new JsonObject() : body).toString().getBytes(StandardCharsets.UTF_8);
        HttpPost post = new HttpPost(url);
        post.setEntity(new ByteArrayEntity(raw, ContentType.APPLICATION_JSON));
        ProjectAccesser accesser = config.getAccesser();
        if (null != accesser) {
            try {
                post.setHeader("X-valvotra-project-id", accesser.getProjectId());
                post.setHeader("X-valvotra-signature-algorithm", accesser.algorithm());
                post.setHeader("X-valvotra-signature", accesser.sign(raw));
            } catch (Exception e) {
                throw failure("sign request failed: " + e.getMessage());
            }
        }
        return parse(send(post, config));
    }

    /**
     * PUTs the text (UTF-8) with the config's headers and reads the JSON answer into the config's
     * class.
     */
    public static <T> T upload(String url, String body, HttpConfigT<T> config) throws SuperException {
        return upload(url, new ByteArrayEntity(body.getBytes(StandardCharsets.UTF_8)), config);
    }

    public static <T> T upload(String url, InputStream body, HttpConfigT<T> config) throws SuperException {
        return upload(url, new InputStreamEntity(body), config);
    }

    private static <T> T upload(String url, HttpEntity entity, HttpConfigT<T> config) throws SuperException {
        HttpPut put = new HttpPut(url);
        put.setEntity(entity);
        String answer = send(put, config);
        return answer.trim().isEmpty() ? null : new Gson().fromJson(parse(answer), config.getClazz());
    }

    private static String send(HttpEntityEnclosingRequestBase request, HttpConfig config) throws SuperException {
        if (null != config.getHeaderMgmt() && null != config.getHeaderMgmt().getHeaders()) {
            for (Map.Entry<String, String> header : config.getHeaderMgmt().getHeaders().entrySet()) {
                // the signature headers set above win; a header without a value is not sent
                if (null != header.getValue() && !request.containsHeader(header.getKey())) {
                    request.setHeader(header.getKey(), header.getValue());
                }
            }
        }
        if (null != config.getProxyIp() && !config.getProxyIp().trim().isEmpty() && null != config.getProxyPort()) {
            request.setConfig(RequestConfig.custom()
                    .setProxy(new HttpHost(config.getProxyIp(), config.getProxyPort())).build());
        }
        int retry = null == config.getRetry() ? 0 : config.getRetry();
        try (CloseableHttpClient client = HttpClients.custom()
                .setRetryHandler(new DefaultHttpRequestRetryHandler(retry, false)).build();
                CloseableHttpResponse response = client.execute(request)) {
            return null == response.getEntity() ? ""
                    : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOG.error("http request to {} failed: {}", request.getURI(), e.toString());
            throw failure("http request failed: " + e.getMessage());
        }
    }

    private static JsonObject parse(String answer) throws SuperException {
        try {
            return JsonParser.parseString(answer).getAsJsonObject();
        } catch (RuntimeException e) {
            throw failure("answer is not a JSON object: " + answer);
        }
    }

    private static ai failure(String msg) {
        return new ai().a(HTTP_FAILED).a(msg);
    }
}
