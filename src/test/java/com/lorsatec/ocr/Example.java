/*
 * Runs the library end to end as an app would, printing each result instead of asserting. It
 * decodes the image named by the image property and passes it to the three card readers, with the
 * portrait going to target/head.jpg. It then opens and closes the light and sets the level from
 * the level property, printing each return value.
 */
package com.lorsatec.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Uses the library as an app does. Run on the device stand-in:
 * stubs/device mvn -q test -Dtest=Example -Dimage=PATH -Dlevel=N
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

    @Test
    public void run() throws Exception {
        // If the file cannot be decoded this is null, and the readers then return null, which
        // print reports as such.
        Bitmap bitmap = BitmapFactory.decodeFile(System.getProperty("image"));
        OCR ocr = new OCR(RuntimeEnvironment.getApplication());
        File head = new File("target/head.jpg");
        print("OCRForJSZ", ocr.OCRForJSZ(bitmap));
        print("OCRForXSZ", ocr.OCRForXSZ(bitmap));
        print("OCRForSFZ", ocr.OCRForSFZ(bitmap, head.getPath()));
        System.out.println("portrait: " + head + ", " + head.length() + " bytes");

        System.out.println("openLight: " + ControlLight.openLight());
        System.out.println("isLightOpen: " + ControlLight.isLightOpen());
        System.out.println("closeLight: " + ControlLight.closeLight());
        System.out.println("isLightOpen: " + ControlLight.isLightOpen());
        // The level property is passed as text, since addLight takes a String; an unset property
        // passes null.
        System.out.println("addLight: " + ControlLight.addLight(System.getProperty("level")));
        System.out.println("getLight: " + ControlLight.getLight());
    }

    /**
     * Prints the JSON and the reason string of a result, or "null" when the reader gave no result.
     */
    private static void print(String job, OcrResult result) {
        if (result == null) {
            System.out.println(job + ": null");
        } else {
            System.out.println(job + ": " + result.getmOCRJson() + " " + result.getReasonStr());
        }
    }
}
