package com.ym.vehicle.ocr;

import android.content.Context;

import com.ym.vehicle.vo.VehicleInfo;

import standin.Recognition;

/** Stand-in for the vendor's vehicle licence engine: answers from the image size alone. */
public class OcrEngine {

    public VehicleInfo getVehicleInfo(Context context, byte[] img) {
        Recognition recognition = new Recognition(img);
        return new VehicleInfo(recognition.status, recognition.charInfo);
    }
}
