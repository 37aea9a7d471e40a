/*
 * Tests OCR's three card readers and its result parsing. It uses a blank 40 by 30 bitmap, for
 * which the recognition engines on this classpath return the image size as JSON. Some tests build
 * engine results by hand, such as JiazInfo beans, or pass raw bytes to XszOCR and SfzOCR. This
 * checks how states, GBK text and missing input become an OcrResult.
 */
package com.lorsatec.ocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.ymjz.vo.JiazInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OCRTest {

    /**
     * This is the JSON the engines here return for the 40 by 30 bitmap built below.
     */
    private static final String SIZE_JSON = "{\"width\":40,\"height\":30}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final OCR ocr = new OCR(RuntimeEnvironment.getApplication());
    private final Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

    @Test
    public void drivingLicenceGivesJsonAndSuccess() {
        OcrResult result = ocr.OCRForJSZ(bitmap);
        assertEquals(SIZE_JSON, result.getmOCRJson());
        assertEquals("识别成功", result.getReasonStr());
    }

    @Test
    public void vehicleLicenceGivesJsonAndSuccess() {
        OcrResult result = ocr.OCRForXSZ(bitmap);
        assertEquals(SIZE_JSON, result.getmOCRJson());
        assertEquals("识别成功", result.getReasonStr());
    }

    @Test
    public void idCardGivesJsonAndSavesHead() throws Exception {
        File head = new File(folder.getRoot(), "head.jpg");
        OcrResult result = ocr.OCRForSFZ(bitmap, head.getPath());
        assertEquals(SIZE_JSON, result.getmOCRJson());
        assertEquals("识别成功", result.getReasonStr());
        // The engine writes the bytes it received as the portrait, so the head file must equal
        // bmp2ByteArray's output for the same bitmap.
        assertArrayEquals(ocr.bmp2ByteArray(bitmap), Files.readAllBytes(head.toPath()));
    }

    @Test
    public void nullBitmapGivesNull() {
        assertNull(ocr.OCRForJSZ(null));
        assertNull(ocr.OCRForXSZ(null));
        assertNull(ocr.OCRForSFZ(null, null));
    }

    @Test
    public void drivingLicenceStatesGiveTheirReasons() {
        // States 7 and 8 each have their own reason, and any other failing state, such as 3, gets
        // the general engine error reason.
        assertReason("引擎过期", ocr.parseJszMessage(new JiazInfo(7, null)));
        assertReason("授权错误", ocr.parseJszMessage(new JiazInfo(8, null)));
        assertReason("驾驶证识别引擎异常", ocr.parseJszMessage(new JiazInfo(3, null)));
    }

    @Test
    public void nullBeanLeavesBothFieldsNull() {
        // A null bean still gives a result object, with both fields null.
        OcrResult result = ocr.parseJszMessage(null);
        assertNull(result.getmOCRJson());
        assertNull(result.getReasonStr());
    }

    @Test
    public void gbkJsonIsCutAfterFirstBrace() {
        String json = "{\"name\":\"张三\"}";
        // The GBK bytes are followed by 'x' and three zero bytes. Parsing must stop after the
        // first closing brace and drop them. Text with no brace gives an empty string.
        byte[] gbk = json.getBytes(Charset.forName("GBK"));
        byte[] padded = Arrays.copyOf(gbk, gbk.length + 4);
        padded[gbk.length] = 'x';
        assertEquals(json, ocr.parseJszMessage(new JiazInfo(1, padded)).getmOCRJson());
        assertEquals("", ocr.parseJszMessage(new JiazInfo(1, "张三".getBytes(Charset.forName("GBK")))).getmOCRJson());
    }

    @Test
    public void undecodableAndMissingBytesGiveTheirReasons() {
        // These bytes are not an image, so the engine reports state 3; null bytes give state -2.
        // Each reason ends with the state number.
        byte[] noImage = "no image".getBytes();
        assertReason("图像识别失败，请重试: 3", ocr.XszOCR(null, noImage));
        assertReason("图像识别失败，请重试: -2", ocr.XszOCR(null, null));
        assertReason("图像无法识别，请重试: 3", ocr.SfzOCR(null, noImage, null));
        assertReason("图像无法识别，请重试: -2", ocr.SfzOCR(null, null, null));
    }

    /**
     * Asserts a failure result: no JSON and exactly the given reason.
     */
    private static void assertReason(String reason, OcrResult result) {
        assertNull(result.getmOCRJson());
        assertEquals(reason, result.getReasonStr());
    }
}
