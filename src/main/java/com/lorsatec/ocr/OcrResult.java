/*
 * Holds one recognition outcome: the JSON text, set to null by the parsers for every state but
 * success, plus a readable status message.
 */
package com.lorsatec.ocr;

/**
 * 识别结果返回
 */

public class OcrResult {

    private String mOCRJson;//识别结果json串
    private String reasonStr;//识别状态说明

    public String getmOCRJson(){
        return mOCRJson;
    }

    public String getReasonStr(){
        return reasonStr;
    }

    public void setmOCRJson(String mOCRJson){
        this.mOCRJson = mOCRJson;
    }

    public void setReasonStr(String reasonStr){
        this.reasonStr = reasonStr;
    }
}
