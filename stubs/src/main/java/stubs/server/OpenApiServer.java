/* Stand-in for the e-signature platform that the library calls: an in-memory HTTP server (JDK
 * com.sun.net.httpserver) with the API info, accounts with keys and certificates from its own CA,
 * hash signing (CMS), sign logs, event certificates, seals, an RFC 3161 TSA and an OSS upload. */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvotra.seal.template.bean.OfficialSealData;
import com.valvotra.seal.template.bean.PersonalSealData;
import com.valvotra.seal.template.tools.OfficialSealDrawer;
import com.valvotra.seal.template.tools.PersonalSealDrawer;
import com.valvotra.seal.template.type.OfficialImageType;
import com.valvotra.seal.template.type.PersonalImageType;
import com.valvotra.seal.util.ImageHelper;

import esign.utils.constant.type.Template;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenApiServer {

    private static final Logger LOG = LoggerFactory.getLogger(OpenApiServer.class);

    public static final int ERR_SERVER = 5000;
    public static final int ERR_SIGNATURE = 5001;
    public static final int ERR_PARAM = 5002;
    public static final int ERR_NOT_FOUND = 5003;

    /** Fields cleared by the codes of an update's deleteList (code = index): email and mobile on the account, the others on its party. */
    private static final String[] DELETE_FIELDS = {null, "email", "mobile", "organ", "title", "address",
        "legalName", "legalIdNo", "agentName", "agentIdNo", "scope"};
    /** Registration type names by licenseType code. */
    private static final String[] REG_TYPES = {"NORMAL", "MERGE", "REGCODE"};
    private static final String TSA_API = "techTsaServerUrlNew";

    /** A request handler: JSON body in, JSON answer out. */
    private interface Api {
        JsonObject call(JsonObject request) throws Exception;
    }

    /** An account, the project or an event: its data, key and certificate. */
    private static final class Holder {
        final JsonObject data;
        final KeyPair key;
        final X509Certificate cert;

        Holder(JsonObject data, KeyPair key, X509Certificate cert) {
            this.data = data;
            this.key = key;
            this.cert = cert;
        }
    }

    private final HttpServer http;
    private final String projectId;
    private final String secret;
    private final PublicKey rsaPublicKey;
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());
    private final Map<String, Api> apis = new ConcurrentHashMap<String, Api>();
    private final Map<String, Holder> accounts = new ConcurrentHashMap<String, Holder>();
    private final Map<String, Holder> eventCerts = new ConcurrentHashMap<String, Holder>();
    private final Map<String, JsonObject> signDetails = new ConcurrentHashMap<String, JsonObject>();
    private final KeyPair caKey;
    private final X509Certificate caCert;
    private final Holder project;
    private final TimeStampResponseGenerator tsa;

    private OpenApiServer(int port, String projectId, String secret, String rsaPublicKey) throws Exception {
        this.projectId = projectId;
        this.secret = secret;
        this.rsaPublicKey = null == rsaPublicKey ? null : KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(rsaPublicKey)));
        caKey = newKey();
        caCert = issue("Stand-in Platform CA", caKey.getPublic(), null, caKey);
        project = holder(new JsonObject(), "Project " + projectId, null);
        Holder tsaHolder = holder(new JsonObject(), "Stand-in TSA", KeyPurposeId.id_kp_timeStamping);
        DigestCalculator sha256 = new JcaDigestCalculatorProviderBuilder().build()
                .get(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256));
        TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(new JcaSimpleSignerInfoGeneratorBuilder()
                .build("SHA256withRSA", tsaHolder.key.getPrivate(), tsaHolder.cert), sha256,
                new ASN1ObjectIdentifier("1.2.3.4.1"));
        tokens.addCertificates(new JcaCertStore(Arrays.asList(tsaHolder.cert, caCert)));
        tsa = new TimeStampResponseGenerator(tokens, TSPAlgorithms.ALLOWED);
        registerApis();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "open-api-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the platform on 127.0.0.1 (port 0: a free one) for the project, HMAC only. */
    public static OpenApiServer start(int port, String projectId, String secret) throws Exception {
        return start(port, projectId, secret, null);
    }

    /** rsaPublicKey: Base64 X.509 key that checks RSA-signed requests (null: HMAC only). */
    public static OpenApiServer start(int port, String projectId, String secret, String rsaPublicKey)
            throws Exception {
        return new OpenApiServer(port, projectId, secret, rsaPublicKey);
    }

    /** args: port projectId secret [rsaPublicKey] */
    public static void main(String[] args) throws Exception {
        OpenApiServer server = start(Integer.parseInt(args[0]), args[1], args[2], args.length > 3 ? args[3] : null);
        System.out.println("itsmApiUrl: " + server.apiInfoUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String apiInfoUrl() {
        return baseUrl() + "/getAPIInfo";
    }

    public void stop() {
        http.stop(0);
    }

    private void registerApis() {
        apis.put("techAddAccountUrlNew", this::addAccount);
        apis.put("techSimpleAddAccountUrlNew", this::addAccount);
        apis.put("techUpdateAccountUrlNew", this::updateAccount);
        apis.put("techDeleteAccountUrlNew", r -> null == accounts.remove(uid(obj(r, "account")))
                ? error(ERR_NOT_FOUND, "account not found") : ok());
        apis.put("techGetAccountInfoUrlNew", this::accountInfo);
        apis.put("techGetAccountProfileUrlNew", this::accountProfile);
        apis.put("techCreateSignDetail", r -> {
            JsonObject detail = ok();
            detail.addProperty("signServiceId", newId());
            detail.addProperty("viewSignDetailUrl", baseUrl() + "/signDetail");
            detail.add("signLogs", new JsonArray());
            signDetails.put(detail.get("signServiceId").getAsString(), detail);
            return detail;
        });
        apis.put("techGetSignDetail", r -> {
            JsonObject detail = signDetails.get(String.valueOf(str(r, "signServiceId")));
            return null == detail ? error(ERR_NOT_FOUND, "sign detail not found") : detail;
        });
        for (String name : new String[] {"techSignHashUrlNew", "techSimpleSignHashUrlNew", "techSignHash3rdNew",
            "techEventSignUrlNew", "techEventSign3rdUrlNew"}) {
            apis.put(name, this::signHash);
        }
        apis.put("techAddDigestEventCert", this::eventCert);
        apis.put("techAddEventCertUrlNew", this::eventCert);
        apis.put("techEventSignFinishedUrlNew", r -> eventCerts.containsKey(String.valueOf(str(r, "certId")))
                ? ok() : error(ERR_NOT_FOUND, "event certificate not found"));
        apis.put("techCreateSignlog", r -> ok());
        apis.put("techSaveSignlogUrlNew", this::saveSignLog);
        apis.put("techGetCancellingSealUrlNew", r -> {
            JsonObject answer = ok();
            answer.addProperty("sealBase64", cancellingSeal());
            return answer;
        });
        apis.put("techAddTempSealUrlNew", this::templateSeal);
        apis.put("techGetFileSystemUrl", r -> {
            JsonObject answer = ok();
            answer.addProperty("url", baseUrl() + "/oss/" + newId());
            return answer;
        });
        for (String name : new String[] {"techSendMobileCodeUrlNew", "techSendCodeVoiceUrlNew",
            "techSendMobile3rdNew"}) {
            apis.put(name, r -> ok());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        JsonObject answer;
        try {
            if ("/tsa".equals(path)) {
                byte[] reply = tsa.generate(new TimeStampRequest(body), BigInteger.valueOf(serial.incrementAndGet()),
                        new Date()).getEncoded();
                respond(exchange, "application/timestamp-reply", reply);
                return;
            } else if (path.startsWith("/oss/")) {
                answer = md5(body).equals(exchange.getRequestHeaders().getFirst("Content-MD5")) ? ok()
                        : error(ERR_PARAM, "Content-MD5 does not match the body");
            } else if (!signedByProject(exchange, body)) {
                answer = error(ERR_SIGNATURE, "request signature check failed");
            } else if ("/getAPIInfo".equals(path)) {
                answer = apiInfo();
            } else {
                Api api = path.startsWith("/api/") ? apis.get(path.substring(5)) : null;
                answer = null == api ? error(ERR_NOT_FOUND, "no such api: " + path)
                        : api.call(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        } catch (Exception e) {
            LOG.error("request {} failed.", path, e);
            answer = error(ERR_SERVER, "platform error: " + e);
        }
        respond(exchange, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject apiInfo() {
        JsonObject urls = new JsonObject();
        for (String name : apis.keySet()) {
            urls.addProperty(name, baseUrl() + "/api/" + name);
        }
        urls.addProperty(TSA_API, baseUrl() + "/tsa");
        JsonObject tsaInfo = new JsonObject();
        tsaInfo.addProperty("issuer", "Stand-in TSA");
        tsaInfo.addProperty("url", baseUrl() + "/tsa");
        JsonArray tsas = new JsonArray();
        tsas.add(tsaInfo);
        JsonObject answer = ok();
        answer.add("urls", urls);
        answer.add("tsas", tsas);
        return answer;
    }

    private boolean signedByProject(HttpExchange exchange, byte[] body) {
        String signature = exchange.getRequestHeaders().getFirst("X-valvotra-signature");
        if (null == signature || !projectId.equals(exchange.getRequestHeaders().getFirst("X-valvotra-project-id"))) {
            return false;
        }
        try {
            if ("RSA".equals(exchange.getRequestHeaders().getFirst("X-valvotra-signature-algorithm"))) {
                Signature verifier = Signature.getInstance("SHA256withRSA");
                verifier.initVerify(rsaPublicKey);
                verifier.update(body);
                return verifier.verify(Base64.getDecoder().decode(signature));
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return MessageDigest.isEqual(hex(mac.doFinal(body)).getBytes(StandardCharsets.UTF_8),
                    signature.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LOG.warn("bad request signature: {}", e.toString());
            return false;
        }
    }

    private JsonObject addAccount(JsonObject request) throws Exception {
        JsonObject account = obj(request, "account");
        JsonObject party = null == account ? null : party(account);
        if (null == party || null == str(party, "name")) {
            return error(ERR_PARAM, "account needs a person or an organ with a name");
        }
        String id = newId();
        account.addProperty("accountUid", id);
        Holder holder = holder(account, str(party, "name"), null);
        accounts.put(id, holder);
        JsonObject answer = ok();
        answer.addProperty("accountId", id);
        answer.addProperty("fingerprint", hex(MessageDigest.getInstance("SHA-1").digest(holder.cert.getEncoded())));
        return answer;
    }

    private JsonObject updateAccount(JsonObject request) {
        JsonObject update = obj(request, "account");
        Holder holder = null == update ? null : accounts.get(String.valueOf(uid(update)));
        if (null == holder) {
            return error(ERR_NOT_FOUND, "account not found");
        }
        JsonObject account = holder.data;
        JsonObject party = party(account);
        JsonObject changes = null != obj(update, "person") ? obj(update, "person") : obj(update, "organize");
        for (String key : new String[] {"email", "mobile"}) {
            if (update.has(key)) {
                account.add(key, update.get(key));
            }
        }
        if (null != changes) {
            for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                party.add(change.getKey(), change.getValue());
            }
        }
        if (request.has("deleteList") && request.get("deleteList").isJsonArray()) {
            for (JsonElement code : request.getAsJsonArray("deleteList")) {
                int index = code.getAsInt();
                if (index <= 0 || index >= DELETE_FIELDS.length) {
                    return error(ERR_PARAM, "unknown delete type " + index);
                }
                (index <= 2 ? account : party).remove(DELETE_FIELDS[index]);
            }
        }
        return ok();
    }

    /** Answers accountBean.person or accountBean.organize, each with the account's email and mobile. */
    private JsonObject accountInfo(JsonObject request) {
        Holder holder = accounts.get(String.valueOf(str(request, "accountUid")));
        if (null == holder) {
            return error(ERR_NOT_FOUND, "account not found");
        }
        boolean person = null != obj(holder.data, "person");
        JsonObject party = party(holder.data).deepCopy();
        for (String key : new String[] {"email", "mobile"}) {
            if (holder.data.has(key)) {
                party.add(key, holder.data.get(key));
            }
        }
        if (!person && party.has("licenseType")) {
            party.addProperty("regType", REG_TYPES[party.remove("licenseType").getAsInt()]);
        }
        JsonObject bean = new JsonObject();
        bean.add(person ? "person" : "organize", party);
        JsonObject answer = ok();
        answer.add("accountBean", bean);
        return answer;
    }

    /**
     * idNoType is a person's area code (personArea) or an organize's registration type code
     * (licenseType), matched with the person's idNo or the organize's organCode.
     */
    private JsonObject accountProfile(JsonObject request) {
        String idNo = str(request, "idNo");
        String type = str(request, "idNoType");
        for (Holder holder : accounts.values()) {
            JsonObject person = obj(holder.data, "person");
            JsonObject organ = obj(holder.data, "organ");
            boolean found = null != person ? matches(person, "idNo", idNo, "personArea", type)
                    : matches(organ, "organCode", idNo, "licenseType", type);
            if (found) {
                JsonObject answer = ok();
                answer.addProperty("accountId", uid(holder.data));
                return answer;
            }
        }
        return error(ERR_NOT_FOUND, "no account with this id number");
    }

    private static boolean matches(JsonObject party, String idKey, String idNo, String typeKey, String type) {
        String partyType = null == str(party, typeKey) ? "0" : str(party, typeKey);
        return null != idNo && idNo.equals(str(party, idKey)) && partyType.equals(type);
    }

    /**
     * Signs the Base64 SHA-256 hash as a detached CMS SignedData with the event certificate
     * (certId), the account (accountId) or, without either, the project.
     */
    private JsonObject signHash(JsonObject request) throws Exception {
        byte[] hash = sha256(str(request, "hash"));
        String code = str(request, "code");
        String certId = str(request, "certId");
        String accountId = str(request, "accountId");
        Holder signer = null != certId ? eventCerts.get(certId)
                : null == accountId || accountId.isEmpty() ? project : accounts.get(accountId);
        if (null == hash) {
            return error(ERR_PARAM, "hash must be a Base64 SHA-256 digest");
        } else if ((null != code || request.has("mobile")) && (null == code || code.isEmpty())) {
            return error(ERR_PARAM, "verification code is empty");
        } else if (null == signer) {
            return error(ERR_NOT_FOUND, "account or event certificate not found");
        }
        JcaSignerInfoGeneratorBuilder signerInfo = new JcaSignerInfoGeneratorBuilder(
                alg -> new DigestCalculator() {
                    @Override
                    public AlgorithmIdentifier getAlgorithmIdentifier() {
                        return alg;
                    }

                    @Override
                    public OutputStream getOutputStream() {
                        return new ByteArrayOutputStream();
                    }

                    @Override
                    public byte[] getDigest() {
                        return hash;
                    }
                });
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(signerInfo.build(
                new JcaContentSignerBuilder("SHA256withRSA").build(signer.key.getPrivate()), signer.cert));
        generator.addCertificates(new JcaCertStore(Arrays.asList(signer.cert, caCert)));
        byte[] cms = generator.generate(new CMSProcessableByteArray(new byte[0]), false).getEncoded();
        JsonObject ref = new JsonObject();
        ref.addProperty("dataId", newId());
        JsonObject answer = ok();
        answer.addProperty("signResult", Base64.getEncoder().encodeToString(cms));
        answer.add("intendSignLogRef", ref);
        return answer;
    }

    private JsonObject eventCert(JsonObject request) throws Exception {
        Holder account = accounts.get(String.valueOf(str(request, "accountId")));
        if (null == account) {
            return error(ERR_NOT_FOUND, "account not found");
        }
        String certId = newId();
        eventCerts.put(certId, holder(account.data, str(party(account.data), "name"), null));
        JsonObject answer = ok();
        answer.addProperty("certId", certId);
        return answer;
    }

    /** Keeps the log in its sign detail once the CMS signature is found to sign the docHash. */
    private JsonObject saveSignLog(JsonObject request) throws Exception {
        byte[] hash = sha256(str(request, "docHash"));
        String signInfo = str(request, "signInfo");
        if (null == hash || null == signInfo) {
            return error(ERR_PARAM, "docHash and signInfo are required");
        }
        CMSSignedData cms = new CMSSignedData(Base64.getMimeDecoder().decode(signInfo));
        SignerInformation info = cms.getSignerInfos().getSigners().iterator().next();
        X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(info.getSID())
                .iterator().next();
        byte[] signedDigest = ASN1OctetString.getInstance(info.getSignedAttributes()
                .get(CMSAttributes.messageDigest).getAttrValues().getObjectAt(0)).getOctets();
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(new JcaX509CertificateConverter().getCertificate(cert).getPublicKey());
        verifier.update(info.getEncodedSignedAttributes());
        if (!Arrays.equals(signedDigest, hash) || !verifier.verify(info.getSignature())) {
            return error(ERR_PARAM, "signInfo does not sign docHash");
        }
        JsonObject detail = signDetails.get(String.valueOf(str(request, "signServiceId")));
        if (null != detail) {
            request.addProperty("signTime", System.currentTimeMillis());
            detail.getAsJsonArray("signLogs").add(request);
        }
        return ok();
    }

    private static String cancellingSeal() throws IOException {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.setStroke(new BasicStroke(6));
        g.drawRect(5, 5, 190, 90);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        g.drawString("CANCELLED", 15, 62);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** The account's name drawn by the seal stand-in in the template and colour asked for, as a Base64 PNG. */
    private JsonObject templateSeal(JsonObject request) throws Exception {
        Holder account = accounts.get(String.valueOf(str(request, "accountId")));
        if (null == account) {
            return error(ERR_NOT_FOUND, "account not found");
        }
        JsonObject party = party(account.data);
        Template template = Template.valueOf(str(request, "templateType"));
        esign.utils.constant.type.Color color = esign.utils.constant.type.Color.valueOf(str(request, "color"));
        BufferedImage image;
        if (null != PersonalImageType.getImageTypeFromTemplate(template)) {
            PersonalSealData data = new PersonalSealData();
            data.setText(str(party, "name"));
            data.setColor(color);
            data.setImageType(PersonalImageType.getImageTypeFromTemplate(template));
            image = PersonalSealDrawer.draw(data);
        } else {
            OfficialSealData data = new OfficialSealData();
            data.setRoundText(str(party, "name"));
            data.setHText(str(request, "hText"));
            data.setQText(str(request, "qText"));
            data.setColor(color);
            data.setImageType(OfficialImageType.getImageTypeFromTemplate(template));
            image = OfficialSealDrawer.draw(data);
        }
        JsonObject answer = ok();
        answer.addProperty("sealData", Base64.getEncoder().encodeToString(ImageHelper.toBytes("png", image)));
        return answer;
    }

    private Holder holder(JsonObject data, String name, KeyPurposeId purpose) throws Exception {
        KeyPair key = newKey();
        return new Holder(data, key, issue(name, key.getPublic(), purpose, caKey));
    }

    private static KeyPair newKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** Signed by the CA; the first call (caCert still null) makes the self-signed CA itself. */
    private X509Certificate issue(String name, PublicKey key, KeyPurposeId purpose, KeyPair issuerKey)
            throws Exception {
        X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, name).build();
        X500Name issuer = null == caCert ? subject : X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded());
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer,
                BigInteger.valueOf(serial.incrementAndGet()), new Date(now - 86400000L),
                new Date(now + 3650L * 86400000L), subject, key);
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(null == caCert));
        if (null != purpose) {
            builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(purpose));
        }
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey.getPrivate())));
    }

    private static byte[] sha256(String base64) {
        try {
            byte[] hash = null == base64 ? null : Base64.getDecoder().decode(base64);
            return null != hash && hash.length == 32 ? hash : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String md5(byte[] body) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body));
    }

    private static String hex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static String uid(JsonObject account) {
        return null == account ? null : str(account, "accountUid");
    }

    /** The account's person, or else its organ. */
    private static JsonObject party(JsonObject account) {
        return null != obj(account, "person") ? obj(account, "person") : obj(account, "organ");
    }

    private static JsonObject obj(JsonObject json, String key) {
        return null != json && json.has(key) && json.get(key).isJsonObject() ? json.getAsJsonObject(key) : null;
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static JsonObject ok() {
        return error(0, "success");
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void respond(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
