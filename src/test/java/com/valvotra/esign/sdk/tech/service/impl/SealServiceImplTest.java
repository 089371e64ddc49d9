/*
 * Tests SealServiceImpl with one person and one organize account, created once in setUp on the
 * shared server. Successful results go through image, which requires error code 0 and decodes the
 * Base64 seal data into a picture. The tests cover template seals, event certificates, temporary
 * seals, seals made from a picture file, and the error codes for empty or unknown accounts and
 * unreadable files.
 */
package com.valvotra.esign.sdk.tech.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.valvotra.esign.sdk.tech.Platform;
import com.valvotra.esign.sdk.tech.bean.OrganizeBean;
import com.valvotra.esign.sdk.tech.bean.PersonBean;
import com.valvotra.esign.sdk.tech.bean.result.AddSealResult;
import com.valvotra.esign.sdk.tech.bean.seal.OrganizeTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.PersonTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.SealColor;
import com.valvotra.esign.sdk.tech.impl.constants.OrganRegType;
import com.valvotra.esign.sdk.tech.service.factory.AccountServiceFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SealServiceImplTest {

    static String person;
    static String organize;
    final SealServiceImpl service = new SealServiceImpl();

    /**
     * JUnit gives each test a new temporary directory for the picture and text files.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void setUp() throws Exception {
        Platform.start();
        PersonBean p = new PersonBean();
        p.setName("Li Na");
        p.setIdNo("110101199001011234");
        person = AccountServiceFactory.instance().addAccount(p).getAccountId();
        OrganizeBean o = new OrganizeBean();
        o.setName("Valvotra Co");
        o.setOrganCode("91110000123456789X");
        o.setRegType(OrganRegType.MERGE);
        organize = AccountServiceFactory.instance().addAccount(o).getAccountId();
    }

    @Test
    void platformDrawsTemplateSeals() throws Exception {
        image(service.addTemplateSeal(person, PersonTemplateType.SQUARE, SealColor.RED));
        image(service.addTemplateSeal(organize, OrganizeTemplateType.STAR, SealColor.BLUE, "Contract", "0001"));
        // A null colour is accepted and still gives a decodable seal.
        image(service.addTemplateSeal(person, PersonTemplateType.SQUARE, null));
    }

    @Test
    void platformMakesAnEventCertificate() {
        assertNotNull(service.addEventCert("dev", person).getCertId());
    }

    @Test
    void temporarySealsAreDrawnLocally() throws Exception {
        image(service.addTemporarySeal("dev", person, PersonTemplateType.BORDERLESS, SealColor.RED, "Li Na", "0", "1"));
        image(service.addTemporarySeal("dev", organize, OrganizeTemplateType.OVAL, SealColor.RED, "Contract",
                "0001", "Valvotra Co"));
    }

    @Test
    void pictureBecomesTheSealInItsColour() throws Exception {
        // The 60 x 60 picture is white with a black 20 x 20 square at 20..40, saved as JPEG.
        BufferedImage picture = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 60, 60);
        g.setColor(Color.BLACK);
        g.fillRect(20, 20, 20, 20);
        g.dispose();
        Path jpg = dir.resolve("seal.jpg");
        ImageIO.write(picture, "jpg", jpg.toFile());
        AddSealResult result = service.addFileSeal("dev", organize, jpg.toString(), SealColor.BLUE);
        BufferedImage seal = image(result);
        // The centre pixel (30, 30) lies in the black square and comes back opaque blue. The
        // corner pixel (5, 5) was white and comes back fully transparent (alpha 0). With a null
        // colour the same centre pixel is opaque red.
        assertEquals(0xFF0000FF, seal.getRGB(30, 30));
        assertEquals(0, seal.getRGB(5, 5) >>> 24);
        assertEquals(0xFFFF0000, image(service.addFileSeal("dev", organize, jpg.toString(), null)).getRGB(30, 30));
    }

    @Test
    void rejectsEmptyOrUnknownAccountsAndBadPictures() throws Exception {
        // An empty or null account gives 1025 and an unknown account gives 5003.
        assertEquals(1025, service.addTemplateSeal("", PersonTemplateType.SQUARE, SealColor.RED).getErrCode());
        assertEquals(1025, service.addEventCert("dev", null).getErrCode());
        assertEquals(1025, service.addFileSeal("dev", "", "seal.jpg", SealColor.RED).getErrCode());
        assertEquals(5003, service.addTemplateSeal("nobody", PersonTemplateType.SQUARE, SealColor.RED).getErrCode());
        assertEquals(5003, service.addEventCert("dev", "nobody").getErrCode());

        // A missing file gives 7004, while a file that exists but is not a picture gives 1037.
        assertEquals(7004, service.addFileSeal("dev", person, dir.resolve("none.jpg").toString(), SealColor.RED)
                .getErrCode());
        Path text = Files.write(dir.resolve("seal.txt"), "not a picture".getBytes("UTF-8"));
        assertEquals(1037, service.addFileSeal("dev", person, text.toString(), SealColor.RED).getErrCode());
    }

    /**
     * ImageIO.read returns null when the bytes are not a readable image, hence the non-null check
     * after the error code check.
     */
    private static BufferedImage image(AddSealResult result) throws Exception {
        assertEquals(0, result.getErrCode(), result.getMsg());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(result.getSealData())));
        assertNotNull(image);
        return image;
    }
}
