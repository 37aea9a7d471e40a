package com.yunmai.android.engine;

import android.content.Context;

import com.yunmai.android.vo.IDCard;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.Recognition;

/**
 * Stand-in for the vendor's ID card engine: answers from the image size alone and, when the image
 * decodes and headPath is given, saves the bytes it got there as the portrait.
 */
public class OcrEngine {

    /** OCR passes null for unused; the stand-in ignores it. */
    public IDCard recognize(Context context, byte[] img, Object unused, String headPath)
            throws IOException {
        Recognition recognition = new Recognition(img);
        if (recognition.status == 1 && headPath != null) {
            Files.write(Paths.get(headPath), img);
        }
        return new IDCard(recognition.status, recognition.charInfo);
    }
}
