/*
 * Exercises TemplateSealServiceImpl's two seal makers. Each call returns an AddSealResult whose
 * Base64 sealData the helpers decode back into an image, which is then checked for pixel colour
 * and aspect ratio. The text-rule tests only compare error codes against ErrorType values.
 * Personal seals are tried over every PersonTemplateType, and official ones over STAR, OVAL and
 * the refused RECT. A null colour is expected to give red.
 */
package com.valvotra.esign.sdk.tech.v3.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvotra.esign.sdk.tech.bean.result.AddSealResult;
import com.valvotra.esign.sdk.tech.bean.seal.OrganizeTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.PersonTemplateType;
import com.valvotra.esign.sdk.tech.bean.seal.SealColor;

import esign.utils.exception.ErrorType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class TemplateSealServiceImplTest {

    /**
     * JUnit 5 builds a new test instance for each test method by default, so no test sees
     * another's service.
     */
    private final TemplateSealServiceImpl service = new TemplateSealServiceImpl();

    @Test
    void personalSealsAreDrawnInTheirShapeInRedByDefault() throws Exception {
        for (PersonTemplateType type : PersonTemplateType.values()) {
            BufferedImage image = decode(service.createPersonalTemplateSeal(type, "Wang", null));
            assertOnlyColour(image, 0xFF0000);
            // SQUARE and HWXKBORDER are expected to give square images, and every other personal
            // type a line that is wider than tall.
            if (PersonTemplateType.SQUARE == type || PersonTemplateType.HWXKBORDER == type) {
                assertEquals(image.getWidth(), image.getHeight(), type.name());
            } else {
                assertTrue(image.getWidth() > image.getHeight(), type.name());
            }
        }
        assertOnlyColour(decode(service.createPersonalTemplateSeal(PersonTemplateType.RECTANGLE, "Wang Fang", SealColor.BLUE)), 0x0000FF);
    }

    @Test
    void officialSealsAreRoundInTheAskedColour() throws Exception {
        BufferedImage star = decode(service.createOfficialTemplateSeal(OrganizeTemplateType.STAR,
                "Valvotra Trading Company Ltd", "Contract", "3301000012345", SealColor.BLACK));
        assertOnlyColour(star, 0x000000);
        // The null middle text, bottom text and colour are all expected to be accepted, with the
        // colour falling back to red.
        BufferedImage oval = decode(service.createOfficialTemplateSeal(OrganizeTemplateType.OVAL, "Valvotra", null, null, null));
        assertOnlyColour(oval, 0xFF0000);
        assertTrue(oval.getWidth() > oval.getHeight());
    }

    @Test
    void personalTextRules() {
        assertError(ErrorType.TEXT_ILLEGAL, service.createPersonalTemplateSeal(PersonTemplateType.SQUARE, null, null));
        assertError(ErrorType.TEXT_ILLEGAL, service.createPersonalTemplateSeal(PersonTemplateType.SQUARE, "  a ", null));
        // Nineteen characters are expected to exceed the rectangle's length limit.
        assertError(ErrorType.TEXT_TOO_LONG, service.createPersonalTemplateSeal(PersonTemplateType.RECTANGLE, "abcdefghijklmnopqrs", null));
        // Five characters: no square grid fits 5, 6 or 7 cells; seven fill a 3x3 grid.
        assertError(ErrorType.TEXT_NOT_SUPPORTED, service.createPersonalTemplateSeal(PersonTemplateType.HWXKBORDER, "abcde", null));
        assertEquals(0, service.createPersonalTemplateSeal(PersonTemplateType.SQUARE, "abcdefg", null).getErrCode());
        // The one-line BORDERLESS shape is expected to take the same five characters that
        // HWXKBORDER refused above.
        assertEquals(0, service.createPersonalTemplateSeal(PersonTemplateType.BORDERLESS, "abcde", null).getErrCode());
        // the trimmed text is drawn
        assertEquals(service.createPersonalTemplateSeal(PersonTemplateType.SQUARE, "Li", null).getSealData(),
                service.createPersonalTemplateSeal(PersonTemplateType.SQUARE, "  Li  ", null).getSealData());
    }

    @Test
    void officialTextRules() {
        assertError(ErrorType.TEMPLATE_NOT_SUPPORTED, service.createOfficialTemplateSeal(OrganizeTemplateType.RECT, "Valvotra", null, null, null));
        assertError(ErrorType.TEXT_ILLEGAL, service.createOfficialTemplateSeal(OrganizeTemplateType.STAR, " ", "h", "q", null));
        // repeat(31) gives 31 'x' characters. The next line accepts 30, with 12 and 20 characters
        // in the two following text arguments, so 31 is the first name length refused.
        assertError(ErrorType.TEXT_TOO_LONG, service.createOfficialTemplateSeal(OrganizeTemplateType.STAR, repeat(31), null, null, null));
        assertEquals(0, service.createOfficialTemplateSeal(OrganizeTemplateType.STAR, repeat(30), repeat(12), repeat(20), null).getErrCode());
    }

    private static BufferedImage decode(AddSealResult result) throws Exception {
        // The service's message becomes the assertion message, so a failed seal shows its reason
        // before decoding is tried.
        assertEquals(0, result.getErrCode(), result.getMsg());
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(result.getSealData())));
    }

    /**
     * Every drawn pixel has the colour (antialiasing only changes alpha) and some are opaque.
     */
    private static void assertOnlyColour(BufferedImage image, int rgb) {
        int opaque = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int argb = image.getRGB(x, y);
                // argb >>> 24 is the alpha byte. For 0x80FF0000 it gives 0x80, so the pixel counts
                // as drawn and its low 24 bits must equal 0xFF0000. Fully transparent pixels are
                // not checked at all.
                if (argb >>> 24 != 0) {
                    assertEquals(rgb, argb & 0xFFFFFF);
                }
                opaque += argb >>> 24 == 0xFF ? 1 : 0;
            }
        }
        // More than 100 fully opaque pixels are required, so a blank or wholly faint image fails
        // even though it would pass the colour check.
        assertTrue(opaque > 100);
    }

    private static void assertError(ErrorType expected, AddSealResult result) {
        // Only the numeric code is compared; the message is not checked.
        assertEquals(expected.code(), result.getErrCode());
    }

    private static String repeat(int count) {
        // A new char array holds only '\0', so replacing that char yields count copies of 'x'.
        return new String(new char[count]).replace('\0', 'x');
    }
}
