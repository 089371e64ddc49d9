/*
 * Drives one end-to-end pass through the SDK and prints each step's result. It starts a local
 * OpenApiServer and points the SDK's project settings at it. It then creates a person account and
 * an organization account, makes a template seal for each, and fills and signs a PDF template with
 * both seals. Next it signs that output again at a fixed position and verifies the signatures it
 * finds. Each step feeds the next: account ids and seal data from earlier results go into later
 * calls, and one signing's destination is the next one's source. The server is stopped in a
 * finally block even when a step throws.
 */
package example;

import com.valvotra.esign.sdk.tech.bean.OrganizeBean;
import com.valvotra.esign.sdk.tech.bean.PersonBean;
import com.valvotra.esign.sdk.tech.bean.PosBean;
import com.valvotra.esign.sdk.tech.bean.SignBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFDocBean;
import com.valvotra.esign.sdk.tech.bean.SignPDFFileBean;
import com.valvotra.esign.sdk.tech.bean.SignSealBean;
import com.valvotra.esign.sdk.tech.bean.result.AddAccountResult;
import com.valvotra.esign.sdk.tech.bean.result.AddSealResult;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestMultiSignResult;
import com.valvotra.esign.sdk.tech.bean.result.FileDigestSignResult;
import com.valvotra.esign.sdk.tech.bean.result.VerifyPdfResult;
import com.valvotra.esign.sdk.tech.bean.seal.OrganizeTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.PersonTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.SealColor;
import com.valvotra.esign.sdk.tech.impl.constants.OrganRegType;
import com.valvotra.esign.sdk.tech.impl.constants.SignType;
import com.valvotra.esign.sdk.tech.impl.model.ModelType;
import com.valvotra.esign.sdk.tech.service.AccountService;
import com.valvotra.esign.sdk.tech.service.factory.AccountServiceFactory;
import com.valvotra.esign.sdk.tech.service.impl.SealServiceImpl;
import com.valvotra.esign.sdk.tech.service.impl.SignServiceImpl;
import com.valvotra.esign.sdk.tech.v3.service.impl.PdfTemplateSigner;
import com.valvotra.esign.sdk.tech.v3.service.sign.bean.SignatureSettings;
import com.valvotra.tech.sdk.adapter.ServiceAdapter;
import com.valvotra.tech.sdk.bean.ProjectConfig;
import com.valvotra.tech.sdk.settings.SettingsManager;

import esign.utils.JsonHelper;
import esign.utils.bean.BaseResult;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.OpenApiServer;

/**
 * Runs the library's main jobs against the platform stand-in and prints each result.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        OpenApiServer server = OpenApiServer.start(0, "example-project", "example-secret");
        try {
            ProjectConfig project = new ProjectConfig();
            project.setProjectId("example-project");
            project.setProjectSecret("example-secret");
            // The project id and secret match the ones the server was started with, and the API
            // info URL comes from the server itself. The config is registered before
            // ServiceAdapter is initialized.
            project.setItsmApiUrl(server.apiInfoUrl());
            SettingsManager.getInstance().setProjectConfig(project);
            ServiceAdapter.getInstance().init(ModelType.class);

            AccountService accounts = AccountServiceFactory.instance();
            PersonBean person = new PersonBean();
            person.setName("Wang Fang");
            person.setIdNo("110101199003070011");
            // print returns its argument with its own type, so the account result can be kept for
            // its id.
            AddAccountResult personAccount = print("person account", accounts.addAccount(person));
            OrganizeBean organize = new OrganizeBean();
            organize.setName("Example Trading Co");
            organize.setOrganCode("91110000MA01234567");
            organize.setRegType(OrganRegType.NORMAL);
            AddAccountResult organizeAccount = print("organize account", accounts.addAccount(organize));

            SealServiceImpl seals = new SealServiceImpl();
            // Each seal comes back as a Base64 image in sealData, which the signing settings below
            // take.
            AddSealResult personSeal = print("person seal",
                    seals.addTemplateSeal(personAccount.getAccountId(), PersonTemplateType.SQUARE, SealColor.RED));
            AddSealResult organizeSeal = print("organize seal", seals.addTemplateSeal(
                    organizeAccount.getAccountId(), OrganizeTemplateType.STAR, SealColor.RED, "Contract", "0001"));

            // The relative path resolves against the working directory, as does the template
            // source below.
            File dir = new File("target/example");
            // mkdirs returns false when the directory already exists; only its existence matters,
            // so the result is not checked.
            dir.mkdirs();
            SignPDFFileBean template = new SignPDFFileBean();
            template.setSrcPdfFile("example/template.pdf");
            template.setDstPdfFile(new File(dir, "contract.pdf").getPath());
            template.setFileName("contract.pdf");
            // Values to fill into the template, keyed by name.
            Map<String, Object> fields = new HashMap<String, Object>();
            fields.put("party", "Example Trading Co");
            fields.put("amount", "1000.00");
            // LinkedHashMap keeps insertion order, so the signatures are handed over person first,
            // then organization.
            Map<String, SignatureSettings> signatures = new LinkedHashMap<String, SignatureSettings>();
            signatures.put("personSignature", settings(personAccount.getAccountId(), personSeal.getSealData()));
            signatures.put("organizeSignature", settings(organizeAccount.getAccountId(), organizeSeal.getSealData()));
            print("template signed", new PdfTemplateSigner().mulitiSign(template, fields, signatures));

            SignPDFDocBean doc = new SignPDFDocBean();
            // The template step's output path becomes this step's input, so this signing adds to
            // the already signed contract.
            doc.setSrcFile(template.getDstPdfFile());
            doc.setDstFile(new File(dir, "contract-signed.pdf").getPath());
            doc.setFileName("contract.pdf");
            SignSealBean seal = new SignSealBean();
            seal.setAccountId(personAccount.getAccountId());
            seal.setSealData(personSeal.getSealData());
            PosBean pos = new PosBean();
            // posType keeps its default of 0, which places the seal by page and coordinates per
            // PosBean, so these three values set where it goes.
            pos.setPosPage("1");
            pos.setPosX(400);
            pos.setPosY(200);
            SignServiceImpl signing = new SignServiceImpl();
            FileDigestSignResult signed = print("signed by position", signing.localSignPDF(doc, seal, pos, SignType.Single));

            // Verifies the file the previous step wrote, taken from its result rather than from
            // doc.
            VerifyPdfResult verified = print("verified", signing.localVerifyPdf(signed.getDstFilePath()));
            // Prints one line per signature found: field name, certificate common name and whether
            // it checked out.
            for (SignBean signature : verified.getSignatures()) {
                System.out.println("  " + signature.getSignature().getSignatureName() + " by " + signature.getCert().getCn()
                        + ", valid: " + signature.getSignature().isValidate());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Builds signature settings with only the account and seal image set; every other setting
     * keeps its default.
     */
    private static SignatureSettings settings(String accountId, String sealData) {
        SignatureSettings settings = new SignatureSettings();
        settings.setAccountId(accountId);
        settings.setSealData(sealData);
        return settings;
    }

    /**
     * Generic over BaseResult so each caller gets back its own result type unchanged. It prints
     * the job label, the error code and the JSON form of the result.
     */
    private static <T extends BaseResult> T print(String job, T result) {
        String text = JsonHelper.toJson(result);
        // JSON longer than 200 characters is cut: a 350-character text prints its first 200
        // followed by "...", while a 150-character one prints whole.
        System.out.println(job + ": errCode " + result.getErrCode() + ", "
                + (text.length() > 200 ? text.substring(0, 200) + "..." : text));
        return result;
    }
}
