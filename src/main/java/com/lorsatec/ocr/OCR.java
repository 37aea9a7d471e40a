/*
 * Turns a photographed document into an OcrResult by running one of three recognition engines.
 * Each OCRFor* entry point converts the Bitmap to JPEG bytes with bmp2ByteArray and hands them to
 * JszOCR, XszOCR or SfzOCR, which builds a fresh engine, gets its result object and passes it to
 * the matching parse method. The parse methods map the engine's state code to a message and, only
 * for state 1, decode the engine's character bytes as GBK and keep the text up to the first
 * closing brace as the JSON. A null return means no bitmap or an engine exception; a failure while
 * parsing yields an OcrResult whose fields stay null.
 */
package com.lorsatec.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.ym.vehicle.vo.VehicleInfo;
import com.ymjz.ocr.OcrEngine;
import com.ymjz.vo.JiazInfo;
import com.yunmai.android.vo.IDCard;

import java.io.ByteArrayOutputStream;

public class OCR {

    /**
     * Context handed to every engine call made through the OCRFor* methods.
     */
    private Context mContext;

    public OCR(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null for a null bitmap without creating any engine.
     */
    public OcrResult OCRForJSZ(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] jszPhotoBytes = bmp2ByteArray(bitmap);
            return JszOCR(this.mContext, jszPhotoBytes);
        } else {
            return null;
        }
    }


    public OcrResult OCRForXSZ(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] xszPhotoBytes = bmp2ByteArray(bitmap);
            return XszOCR(this.mContext, xszPhotoBytes);
        } else {
            return null;
        }
    }

    /**
     * headPath is passed unchanged to the IDCard engine's recognize call.
     */
    public OcrResult OCRForSFZ(Bitmap bitmap, String headPath) {
        if (bitmap != null) {
            byte[] sfzPhotoBytes = bmp2ByteArray(bitmap);
            return SfzOCR(this.mContext, sfzPhotoBytes, headPath);
        } else {
            return null;
        }
    }

    /**
     * A new OcrEngine is created on every call; an exception from it returns null, unlike a
     * recognition failure, which still comes back as a non-null OcrResult with a message.
     */
    public OcrResult JszOCR(Context context, byte[] imgBuffer){
        JiazInfo jiazInfo = null;
        try {
            OcrEngine ocrEngine = new OcrEngine();
            jiazInfo = ocrEngine.getJZInfo(context, imgBuffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return parseJszMessage(jiazInfo);
    }

    public OcrResult XszOCR(Context context, byte[] imgBuffer){
        VehicleInfo vehicleInfo = null;
        try {
            com.ym.vehicle.ocr.OcrEngine ocrEngine = new com.ym.vehicle.ocr.OcrEngine();
            vehicleInfo = ocrEngine.getVehicleInfo(context, imgBuffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return parseXszMessage(vehicleInfo);
    }

    public OcrResult SfzOCR(Context context, byte[] imgBuffer, String headPath){
        IDCard idCard = null;
        try {
            com.yunmai.android.engine.OcrEngine ocrEngine = new com.yunmai.android.engine.OcrEngine();
            // The third argument is always passed as null here.
            idCard = ocrEngine.recognize(context, imgBuffer, null, headPath);
        } catch (Exception e) {
                e.printStackTrace();
                return null;
        }
        return parseIdCardMessage(idCard);
    }

    /**
     * A null jszBean or an unsupported charset throws inside the try and is swallowed, so the
     * caller gets an OcrResult with both fields still null.
     */
    public OcrResult parseJszMessage(JiazInfo jszBean){
        OcrResult ocrResult = new OcrResult();
        try {
            int state = jszBean.getYMrecognState();
            Log.d("devlog", "state " + state);
            String subJson;
            switch (state) {
                case 1:
                    String res = new String(jszBean.getCharInfo(), "gbk");
                    // Keeps text through the first '}' and drops whatever follows; e.g. {"a":1}xx
                    // becomes {"a":1}. With no '}', indexOf gives -1, so the substring is empty.
                    subJson = res.substring(0, res.indexOf("}") + 1);
                    Log.d("devlog","subJson: " + subJson);
                    ocrResult.setmOCRJson(subJson);
                    ocrResult.setReasonStr("识别成功");
                    break;
                case 7:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("引擎过期");
                    break;
                case 8:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("授权错误");
                    break;
                // Any state other than 1, 7 and 8 gets the one generic engine-error message.
                default:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("驾驶证识别引擎异常");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ocrResult;
    }

    /**
     * Same flow as parseJszMessage, with separate messages for states 3 and -2; the code is
     * appended to those messages so the two cases can be told apart.
     */
    private OcrResult parseXszMessage(VehicleInfo xszBean){
        OcrResult ocrResult = new OcrResult();
        try {
            int state = xszBean.getYMRecognState();
            String subJson;
            switch (state) {
                case 1:
                    String res = new String(xszBean.getCharInfo(), "gbk");
                    subJson = res.substring(0, res.indexOf("}") + 1);
                    ocrResult.setmOCRJson(subJson);
                    ocrResult.setReasonStr("识别成功");
                    break;
                case 3:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("图像识别失败，请重试: 3");
                    break;
                case 7:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("引擎过期");
                    break;
                case 8:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("授权错误");
                    break;
                case -2:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("图像识别失败，请重试: -2");
                    break;
                default:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("图像识别失败，请重试: defule");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            return ocrResult;
    }

    /**
     * Handles the widest set of state codes of the three parsers; every state except 1 clears the
     * JSON and sets only a message.
     */
    private OcrResult parseIdCardMessage(IDCard idCard){
        OcrResult ocrResult = new OcrResult();
        try {
            int state = idCard.getRecogStatus();
            String subJson;
            switch (state) {
                case 1:
                    String res = new String(idCard.getCharInfo(), "gbk");
                    subJson = res.substring(0, res.indexOf("}") + 1);
                    ocrResult.setmOCRJson(subJson);
                    ocrResult.setReasonStr("识别成功");
                    break;
                case 3:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("图像无法识别，请重试: 3");
                    break;
                case 5:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("该设备未授权");
                    break;
                case 6:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("请使用CDMA制式设备");
                    break;
                case 7:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("引擎已过期");
                    break;
                case 8:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("授权失败");
                    break;
                case 9:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("引擎初始化失败");
                    break;
                case 10:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("请勿使用复印件");
                    break;
                case -2:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("图像无法识别，请重试: -2");
                    break;
                default:
                    ocrResult.setmOCRJson(null);
                    ocrResult.setReasonStr("图像识别失败，请重试: defule");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ocrResult;
    }

    /**
     * Encodes at JPEG quality 100; returns null if compress throws, e.g. when bmp is null.
     */
    public byte[] bmp2ByteArray(Bitmap bmp) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return baos.toByteArray();
        } catch (Exception e) {
        }
        return null;
    }
}
