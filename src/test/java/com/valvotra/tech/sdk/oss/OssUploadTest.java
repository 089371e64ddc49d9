/*
 * Checks the OSS upload providers against an upload URL that the platform issues through
 * ServiceAdapter for the MD5 of one fixed text. Platform.start runs once for the class, before any
 * test fetches a URL. Providers reached through OssServerType are expected to report a good upload
 * as 0 and a mismatched MD5 as a ServiceException. A directly built OssProviderAli is expected to
 * return ErrConstant codes in both cases. The last test pins which integers OssServerType.from
 * accepts.
 */
package com.valvotra.tech.sdk.oss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonObject;
import com.valvotra.esign.sdk.tech.Platform;
import com.valvotra.esign.sdk.tech.impl.constants.StoreType;
import com.valvotra.esign.sdk.tech.impl.model.GetFileSystemUrlModel;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;
import com.valvotra.tech.sdk.exception.ErrConstant;
import com.valvotra.tech.sdk.exception.ErrDiscriptor;
import com.valvotra.tech.sdk.utils.MD5Util;

import esign.utils.exception.ErrorCodes;
import esign.utils.exception.ServiceException;
import esign.utils.exception.SuperException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OssUploadTest {

    /**
     * Both the MD5 sent with the URL request and the uploaded bytes come from this one text, so
     * the digests match unless a test passes another one.
     */
    private static final String TEXT = "seal image content";

    @BeforeAll
    static void startPlatform() throws Exception {
        // BeforeAll requires a static method here and runs it once, before the first test.
        Platform.start();
    }

    private static String uploadUrl() throws Exception {
        GetFileSystemUrlModel model = (GetFileSystemUrlModel) ModelType.GetFileSystemUrl.model();
        // The URL is bound to TEXT's Base64 MD5. aWrongMd5IsRefused sends the digest of other
        // content against this URL to provoke the refusal.
        model.setMd5(MD5Util.md5Base64(TEXT));
        model.setContentType("application/octet-stream");
        model.setFileName("seal.png");
        model.setAgentType(StoreType.Tsign.store().getOssServerType());
        model.setStoreType(StoreType.Tsign);
        JsonObject answer = ServiceAdapter.getInstance().execute(model);
        // A nonzero errCode stops the test here, before any provider is tried with a missing URL.
        assertEquals(0, answer.get("errCode").getAsInt());
        return answer.get("url").getAsString();
    }

    /**
     * Each upload gets a fresh stream, since a ByteArrayInputStream that has been read is not
     * rewound by itself.
     */
    private static InputStream stream() {
        return new ByteArrayInputStream(TEXT.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void uploadsThroughEveryProviderFamily() throws Exception {
        String url = uploadUrl();
        assertEquals(0, OssServerType.ALI.getProvider().uploadString(url, TEXT));
        assertEquals(0, OssServerType.ALI.getProvider().uploadStream(url, stream(), MD5Util.md5Base64(TEXT)));
        assertEquals(0, OssServerType.BAIDU.getProvider().uploadStream(url, stream(), MD5Util.md5Base64(TEXT)));
        // Built directly, OssProviderAli is expected to give ErrConstant.SUCCESS, where the enum
        // providers above give 0.
        assertEquals(ErrConstant.SUCCESS, new OssProviderAli().uploadString(url, TEXT));
        assertEquals(ErrConstant.SUCCESS, new OssProviderAli().uploadStream(url, stream(), MD5Util.md5Base64(TEXT)));
    }

    @Test
    void aWrongMd5IsRefused() throws Exception {
        String url = uploadUrl();
        String wrong = MD5Util.md5Base64("other content");
        ServiceException ali = assertThrows(ServiceException.class,
                () -> OssServerType.ALI.getProvider().uploadStream(url, stream(), wrong));
        // An exception is built from UPLOAD_FAILED only to read its code for the comparison.
        assertEquals(ErrorCodes.UPLOAD_FAILED.exception().getErrCode(), ali.getErrCode());
        ServiceException baidu = assertThrows(ServiceException.class,
                () -> OssServerType.BAIDU.getProvider().uploadStream(url, stream(), wrong));
        assertEquals(ErrorCodes.UPLOAD_FAILED.exception().getErrCode(), baidu.getErrCode());
        // The directly built OssProviderAli is expected to report the same refusal as a return
        // code instead of throwing.
        assertEquals(ErrConstant.OSS_FILE_TRANSMIT_FAIL, new OssProviderAli().uploadStream(url, stream(), wrong));
    }

    @Test
    void fromResolvesListedValuesOnly() throws Exception {
        assertSame(OssServerType.BAIDU, OssServerType.from(1));
        // 99 is expected to map to UNKNOWN, while the unlisted 7 throws, so UNKNOWN behaves as a
        // listed value and not as a fallback.
        assertSame(OssServerType.UNKNOWN, OssServerType.from(99));
        SuperException unknown = assertThrows(SuperException.class, () -> OssServerType.from(7));
        assertEquals(ErrDiscriptor.UnkownOssConfig.code(), unknown.getErrCode());
    }
}
