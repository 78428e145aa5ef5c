/* Stand-in for the Xiaomi game centre SDK's online payment order. */
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Setters fill the order, and only toString reads its fields.
 */
public class MiBuyInfoOnline {
    private String mCpOrderId;
    private String mCpUserInfo;
    private int mMiBi;

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        mCpUserInfo = cpUserInfo;
    }

    public void setMiBi(int miBi) {
        mMiBi = miBi;
    }

    @Override
    public String toString() {
        return "order=" + mCpOrderId + ", userInfo=" + mCpUserInfo + ", miBi=" + mMiBi;
    }
}
