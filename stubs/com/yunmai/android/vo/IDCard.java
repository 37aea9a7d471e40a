package com.yunmai.android.vo;

/** Stand-in for the vendor's ID card result. */
public class IDCard {

    private final int status;
    private final byte[] charInfo;

    public IDCard(int status, byte[] charInfo) {
        this.status = status;
        this.charInfo = charInfo;
    }

    public int getRecogStatus() {
        return status;
    }

    public byte[] getCharInfo() {
        return charInfo;
    }
}
