package com.ym.vehicle.vo;

/** Stand-in for the vendor's vehicle licence result. */
public class VehicleInfo {

    private final int state;
    private final byte[] charInfo;

    public VehicleInfo(int state, byte[] charInfo) {
        this.state = state;
        this.charInfo = charInfo;
    }

    public int getYMRecognState() {
        return state;
    }

    public byte[] getCharInfo() {
        return charInfo;
    }
}
