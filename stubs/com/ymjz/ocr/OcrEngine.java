package com.ymjz.ocr;

import android.content.Context;

import com.ymjz.vo.JiazInfo;

import standin.Recognition;

/** Stand-in for the vendor's driving licence engine: answers from the image size alone. */
public class OcrEngine {

    public JiazInfo getJZInfo(Context context, byte[] img) {
        Recognition recognition = new Recognition(img);
        return new JiazInfo(recognition.status, recognition.charInfo);
    }
}
