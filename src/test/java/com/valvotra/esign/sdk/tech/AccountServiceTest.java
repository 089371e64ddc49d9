/*
 * Runs AccountService against the OpenApiServer that Platform starts once, checking each outcome
 * through the result's error code and message. Each test makes its own accounts with its own id
 * number, so tests sharing the one server do not see each other's data. SettingsManager and
 * ServiceAdapter are singletons shared by all tests. A test that changes them does so inside
 * withSettings, which puts back the real secret, default signature and HTTP settings and a
 * re-initialised adapter afterwards. The RSA test also starts a second server and stops it in a
 * finally block.
 */
package com.valvotra.esign.sdk.tech;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvotra.esign.sdk.tech.bean.ContactBean;
import com.valvotra.esign.sdk.tech.bean.OrganizeBean;
import com.valvotra.esign.sdk.tech.bean.PersonBean;
import com.valvotra.esign.sdk.tech.bean.UpdateOrganizeBean;
import com.valvotra.esign.sdk.tech.bean.UpdatePersonBean;
import com.valvotra.esign.sdk.tech.bean.result.AddAccountResult;
import com.valvotra.esign.sdk.tech.bean.result.GetAccountInfoResult;
import com.valvotra.esign.sdk.tech.impl.constants.DeleteParamType;
import com.valvotra.esign.sdk.tech.impl.constants.OrganRegType;
import com.valvotra.esign.sdk.tech.impl.constants.OrganizeType;
import com.valvotra.esign.sdk.tech.impl.model.GetAccountInfoModel;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.esign.sdk.tech.service.AccountService;
import com.valvotra.esign.sdk.tech.service.factory.AccountServiceFactory;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;
import com.valvotra.tech.sdk.bean.HttpConnectionConfig;
import com.valvotra.tech.sdk.bean.SignatureConfig;
import com.valvotra.tech.sdk.constants.AlgorithmType;
import com.valvotra.tech.sdk.network.ConnectionDecorator;
import com.valvotra.tech.sdk.network.NetworkOperationImpl;
import com.valvotra.tech.sdk.network.SignatureDecorator;
import com.valvotra.tech.sdk.settings.SettingsManager;

import com.google.gson.JsonObject;

import esign.utils.httpclient.HttpConfig;
import esign.utils.httpclient.HttpConfigFactory;
import esign.utils.httpclient.ProjectAccesser;

import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.server.OpenApiServer;

class AccountServiceTest {

    private final AccountService service = AccountServiceFactory.instance();

    /**
     * Platform.start returns at once when the server is already running, so every test class can
     * call it and they all share one server.
     */
    @BeforeAll
    static void platform() throws Exception {
        Platform.start();
    }

    /**
     * Name, email, mobile and title are all filled so the update tests can see which fields
     * survive. Callers pass a distinct id number; findsAccountByIdNumberAndType later looks
     * accounts up by that number.
     */
    private static PersonBean person(String idNo) {
        PersonBean person = new PersonBean();
        person.setName("张三");
        person.setIdNo(idNo);
        person.setEmail("zhang@example.com");
        person.setMobile("13800000000");
        person.setTitle("engineer");
        return person;
    }

    /**
     * The MERGE registration type and the legal name set here are read back after an update to
     * show untouched fields are kept.
     */
    private static OrganizeBean organize(String organCode) {
        OrganizeBean organize = new OrganizeBean();
        organize.setName("天行科技有限公司");
        organize.setOrganCode(organCode);
        organize.setRegType(OrganRegType.MERGE);
        organize.setLegalName("王五");
        organize.setScope("software");
        return organize;
    }

    /**
     * The error message is shown if the code is not 0. The account id must be 32 characters long
     * and the fingerprint exactly 40 lowercase hex digits.
     */
    private static void assertAdded(AddAccountResult result) {
        assertEquals(0, result.getErrCode(), result.getMsg());
        assertEquals(32, result.getAccountId().length());
        assertTrue(result.getFingerprint().matches("[0-9a-f]{40}"));
    }

    /**
     * Covers both ways of adding a person. Two persons with different id numbers must get
     * different account ids and different fingerprints.
     */
    @Test
    void addsPersonAccounts() {
        AddAccountResult first = service.addAccount(person("110101199001010011"));
        AddAccountResult simple = service.simpleAddAccount(person("110101199001010012"));
        assertAdded(first);
        assertAdded(simple);
        assertNotEquals(first.getAccountId(), simple.getAccountId());
        assertNotEquals(first.getFingerprint(), simple.getFingerprint());
    }

    @Test
    void addsOrganizeAccounts() {
        assertAdded(service.addAccount(organize("91330100MA27X0001")));
        assertAdded(service.simpleAddAccount(organize("91330100MA27X0002")));
    }

    /**
     * The update sets name and address and lists EMAIL and TITLE for deletion. Afterwards the
     * deleted fields read back as null, while the id number and mobile from creation, which the
     * update does not touch, are unchanged.
     */
    @Test
    void updatesPersonAndClearsDeletedFields() {
        String id = service.addAccount(person("110101199001010021")).getAccountId();
        UpdatePersonBean update = new UpdatePersonBean();
        update.setName("李四");
        update.setAddress("杭州");
        assertEquals(0, service.updateAccount(id, update,
                Arrays.asList(DeleteParamType.EMAIL, DeleteParamType.TITLE)).getErrCode());

        PersonBean stored = service.getAccountInfo(id).getAccountBean().getPerson();
        assertEquals("李四", stored.getName());
        assertEquals("杭州", stored.getAddress());
        assertEquals("110101199001010021", stored.getIdNo());
        assertEquals("13800000000", stored.getMobile());
        assertNull(stored.getEmail());
        assertNull(stored.getTitle());
    }

    /**
     * The contact update ("dev", id, contact) writes email and mobile, and both are read back from
     * the organize bean. The organ type set as INSTITUTION comes back as the number 1.
     */
    @Test
    void updatesOrganizeAndContact() {
        String id = service.addAccount(organize("91330100MA27X0031")).getAccountId();
        UpdateOrganizeBean update = new UpdateOrganizeBean();
        update.setOrganType(OrganizeType.INSTITUTION);
        update.setAgentName("赵六");
        assertEquals(0, service.updateAccount(id, update, Arrays.asList(DeleteParamType.SCOPE, DeleteParamType.ORGAN))
                .getErrCode());
        ContactBean contact = new ContactBean();
        contact.setEmail("office@example.com");
        // Read the stored organize after both updates, so these asserts see the effect of each
        // one.
        contact.setMobile("13900000000");
        assertEquals(0, service.updateAccountContact("dev", id, contact).getErrCode());

        OrganizeBean stored = service.getAccountInfo(id).getAccountBean().getOrganize();
        assertEquals("天行科技有限公司", stored.getName());
        assertEquals(OrganRegType.MERGE, stored.getRegType());
        assertEquals(1, stored.getOrganType());
        assertEquals("赵六", stored.getAgentName());
        assertEquals("王五", stored.getLegalName());
        assertNull(stored.getScope());
        assertEquals("office@example.com", stored.getEmail());
        assertEquals("13900000000", stored.getMobile());
    }

    /**
     * After a successful delete, a lookup of the same id returns the server's ERR_NOT_FOUND code.
     */
    @Test
    void deletesAccount() {
        String id = service.addAccount(person("110101199001010041")).getAccountId();
        assertEquals(0, service.deleteAccount(id).getErrCode());
        assertEquals(OpenApiServer.ERR_NOT_FOUND, service.getAccountInfo(id).getErrCode());
    }

    /**
     * A lookup by id number also needs a type: 0 finds the person, and MERGE.val() finds the
     * organization. The same organization code with NORMAL.val() is not found, so the type is part
     * of the match.
     */
    @Test
    void findsAccountByIdNumberAndType() {
        String person = service.addAccount(person("110101199001010051")).getAccountId();
        String organ = service.addAccount(organize("91330100MA27X0051")).getAccountId();
        assertEquals(person, service.getAccountInfoByIdNo("110101199001010051", 0).getAccountId());
        assertEquals(organ, service.getAccountInfoByIdNo("91330100MA27X0051", OrganRegType.MERGE.val())
                .getAccountId());
        assertEquals(OpenApiServer.ERR_NOT_FOUND,
                service.getAccountInfoByIdNo("91330100MA27X0051", OrganRegType.NORMAL.val()).getErrCode());
    }

    /**
     * The casts choose the overload. Person overloads answer 1026 and organize overloads 1027 when
     * the bean is null. An empty or null account id answers 1025, even when the bean passed with
     * it is non-null.
     */
    @Test
    void rejectsNullBeansAndEmptyIds() {
        assertEquals(1026, service.addAccount((PersonBean) null).getErrCode());
        assertEquals(1026, service.simpleAddAccount((PersonBean) null).getErrCode());
        assertEquals(1027, service.addAccount((OrganizeBean) null).getErrCode());
        assertEquals(1027, service.simpleAddAccount((OrganizeBean) null).getErrCode());
        assertEquals(1026, service.updateAccount("id", (UpdatePersonBean) null, null).getErrCode());
        assertEquals(1027, service.updateAccount("id", (UpdateOrganizeBean) null, null).getErrCode());
        assertEquals(1025, service.updateAccount("", new UpdatePersonBean(), null).getErrCode());
        assertEquals(1025, service.updateAccountContact("dev", "", new ContactBean()).getErrCode());
        assertEquals(1025, service.deleteAccount("").getErrCode());
        assertEquals(1025, service.getAccountInfo(null).getErrCode());
    }

    /**
     * A missing id number, an organ code of a single space, and a missing registration type each
     * give 2008. No account id is returned.
     */
    @Test
    void checkerRejectsIncompleteBeans() {
        PersonBean noIdNo = person(null);
        OrganizeBean noRegType = organize("91330100MA27X0061");
        noRegType.setRegType(null);
        AddAccountResult person = service.addAccount(noIdNo);
        assertEquals(2008, person.getErrCode());
        assertNull(person.getAccountId());
        assertEquals(2008, service.simpleAddAccount(organize(" ")).getErrCode());
        assertEquals(2008, service.addAccount(noRegType).getErrCode());
    }

    /**
     * The server's error code and its message "account not found" are copied into the result for
     * delete, get and update of an unknown id.
     */
    @Test
    void copiesPlatformError() {
        assertEquals(OpenApiServer.ERR_NOT_FOUND, service.deleteAccount("NO-SUCH-ACCOUNT").getErrCode());
        UpdatePersonBean update = new UpdatePersonBean();
        update.setName("x");
        GetAccountInfoResult info = service.getAccountInfo("NO-SUCH-ACCOUNT");
        assertEquals(OpenApiServer.ERR_NOT_FOUND, info.getErrCode());
        assertEquals("account not found", info.getMsg());
        assertEquals(OpenApiServer.ERR_NOT_FOUND,
                service.updateAccount("NO-SUCH-ACCOUNT", update, null).getErrCode());
    }

    /**
     * withSettings installs the real secret before running the lambda, so this wrong secret, set
     * inside the lambda, is what the request is signed with. The server answers ERR_SIGNATURE and
     * no account is created.
     */
    @Test
    void wrongSecretIsRefused() throws Exception {
        AddAccountResult result = withSettings(() -> {
            SettingsManager.getInstance().setProjectConfig(Platform.projectConfig("wrong-secret"));
            return service.addAccount(person("110101199001010071"));
        });
        assertEquals(OpenApiServer.ERR_SIGNATURE, result.getErrCode());
        assertNull(result.getAccountId());
    }

    /**
     * A second server on a free port checks RSA signatures with the Base64 X.509 public key. The
     * client signs with the Base64 PKCS#8 private key. ServiceAdapter.init runs again after the
     * API URL is pointed at the second server and before the request. Once withSettings restores
     * the first server, looking up the new account there gives ERR_NOT_FOUND. The finally block
     * stops the second server even if an assert fails.
     */
    @Test
    void signsWithRsaKeyWhenConfigured() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair key = generator.generateKeyPair();
        Base64.Encoder b64 = Base64.getEncoder();
        OpenApiServer rsaPlatform = OpenApiServer.start(0, Platform.PROJECT_ID, Platform.SECRET,
                b64.encodeToString(key.getPublic().getEncoded()));
        try {
            AddAccountResult result = withSettings(() -> {
                SettingsManager.getInstance().getProjectConfig().setItsmApiUrl(rsaPlatform.apiInfoUrl());
                ServiceAdapter.getInstance().init(ModelType.class);
                SignatureConfig rsa = new SignatureConfig();
                rsa.setAlgorithm(AlgorithmType.RSA);
                rsa.setPrivateKey(b64.encodeToString(key.getPrivate().getEncoded()));
                SettingsManager.getInstance().setSignatureConfig(rsa);
                return service.addAccount(person("110101199001010081"));
            });
            assertAdded(result);
            // the account lives on the RSA platform only
            assertEquals(OpenApiServer.ERR_NOT_FOUND, service.getAccountInfo(result.getAccountId()).getErrCode());
        } finally {
            rsaPlatform.stop();
        }
    }

    @Test
    void sendsThroughConfiguredProxy() throws Exception {
        // The socket binds to a free port and closes at the end of the try, leaving a port with
        // nothing listening on it to use as the proxy.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        final int proxyPort = closedPort;
        AddAccountResult result = withSettings(() -> {
            HttpConnectionConfig http = new HttpConnectionConfig();
            http.setProxyIp("127.0.0.1");
            http.setProxyPort(proxyPort);
            // With retry 0 the request is attempted once through the unreachable proxy, and the
            // test expects result code 10000.
            http.setRetry(0);
            SettingsManager.getInstance().setHttpConnectionConfig(http);
            return service.addAccount(person("110101199001010091"));
        });
        assertEquals(10000, result.getErrCode());
    }

    /**
     * The decorator chain is run by hand on a model and an HttpConfig built outside withSettings.
     * Afterwards the config shows the decorators' changes: retry is 2, taken from
     * HttpConnectionConfig, and the project id header is set.
     */
    @Test
    void decoratorsApplySettingsBeforeTheRequest() throws Exception {
        String id = service.addAccount(person("110101199001010101")).getAccountId();
        GetAccountInfoModel model = (GetAccountInfoModel) ModelType.GetAccountInfo.model();
        model.setAccountUid(id);
        HttpConfig config = HttpConfigFactory.create(new ProjectAccesser(Platform.PROJECT_ID, Platform.SECRET));
        JsonObject answer = withSettings(() -> {
            HttpConnectionConfig http = new HttpConnectionConfig();
            http.setRetry(2);
            SettingsManager.getInstance().setHttpConnectionConfig(http);
            return new SignatureDecorator(new ConnectionDecorator(new NetworkOperationImpl())).run(model, config);
        });
        assertEquals(0, answer.get("errCode").getAsInt());
        assertEquals("张三", answer.getAsJsonObject("accountBean").getAsJsonObject("person").get("name").getAsString());
        assertEquals(Integer.valueOf(2), config.getRetry());
        assertEquals(Platform.PROJECT_ID, config.getHeaderMgmt().getHeaders().get("X-valvotra-project-id"));
    }

    /** Runs the call with changed settings and a fresh request config, then restores both. */
    private static <T> T withSettings(Callable<T> call) throws Exception {
        // Before the call, the real project config is put back and the adapter's config is
        // cleared. Only after that does the call run, so changes made inside the call take effect.
        SettingsManager settings = SettingsManager.getInstance();
        try {
            settings.setProjectConfig(Platform.projectConfig(Platform.SECRET));
            ServiceAdapter.getInstance().setConfig(null);
            return call.call();
        } finally {
            settings.setProjectConfig(Platform.projectConfig(Platform.SECRET));
            settings.setSignatureConfig(new SignatureConfig());
            settings.setHttpConnectionConfig(new HttpConnectionConfig());
            ServiceAdapter.getInstance().setConfig(null);
            ServiceAdapter.getInstance().init(ModelType.class);
        }
    }
}
