/*
 * Holds one exam result, which ResultExamAdapter binds to a row: xmmc as the title, qspm and xxpm
 * as the city and school ranks, total_score, and one tag per entry in xk_items. It is Parcelable
 * so that the adapter can put the whole result in a Bundle under Constants.PASS_OBJECT for the
 * detail screen.
 */
package com.solvalia.exam.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResultInfo implements Parcelable {

    private String xm_h;
    private String xmmc;
    private String qspm;
    private String xxpm;
    private String total_score;
    /**
     * Each ResulitInfoItem supplies a name_cn, a name and a score, and the adapter keys its tag
     * lookup on name_cn.
     */
    private List<ResulitInfoItem> xk_items;

    public String getXm_h() {
        return xm_h;
    }

    public void setXm_h(String xm_h) {
        this.xm_h = xm_h;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getQspm() {
        return qspm;
    }

    public void setQspm(String qspm) {
        this.qspm = qspm;
    }

    public String getXxpm() {
        return xxpm;
    }

    public void setXxpm(String xxpm) {
        this.xxpm = xxpm;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public List<ResulitInfoItem> getXk_items() {
        return xk_items;
    }

    public void setXk_items(List<ResulitInfoItem> xk_items) {
        this.xk_items = xk_items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This writes five strings and then the item list, and the Parcel constructor reads in
        // this same order. A field added to one must be added at the same place in the other.
        dest.writeString(this.xm_h);
        dest.writeString(this.xmmc);
        dest.writeString(this.qspm);
        dest.writeString(this.xxpm);
        dest.writeString(this.total_score);
        dest.writeTypedList(this.xk_items);
    }

    public ResultInfo() {
    }

    protected ResultInfo(Parcel in) {
        this.xm_h = in.readString();
        this.xmmc = in.readString();
        this.qspm = in.readString();
        this.xxpm = in.readString();
        this.total_score = in.readString();
        // Items are rebuilt by ResulitInfoItem.CREATOR, and a list written as null comes back
        // null.
        this.xk_items = in.createTypedArrayList(ResulitInfoItem.CREATOR);
    }

    public static final Parcelable.Creator<ResultInfo> CREATOR = new Parcelable.Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel source) {
            return new ResultInfo(source);
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };
}
