package com.ymjz.vo;

/** Stand-in for the vendor's driving licence result. */
public class JiazInfo {

    private final int state;
    private final byte[] charInfo;

    public JiazInfo(int state, byte[] charInfo) {
        this.state = state;
        this.charInfo = charInfo;
    }

    public int getYMrecognState() {
        return state;
    }

    public byte[] getCharInfo() {
        return charInfo;
    }
}
