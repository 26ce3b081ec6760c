/*
 * One school record with yx_h and yx_mc strings; it is Parcelable so it can be handed to another
 * screen, and CREATOR rebuilds it.
 */
package com.solvalia.exam.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一所学校：院校号和院校名称，Parcelable so it can be passed in a Bundle.
 */
public class SchoolInfo implements Parcelable {
    private String yx_h;
    private String yx_mc;

    public String getYx_h() {
        return yx_h;
    }

    public String getYx_mc() {
        return yx_mc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // yx_h is written before yx_mc, the order the Parcel constructor reads them back in.
        dest.writeString(this.yx_h);
        dest.writeString(this.yx_mc);
    }

    protected SchoolInfo(Parcel in) {
        this.yx_h = in.readString();
        this.yx_mc = in.readString();
    }

    public static final Parcelable.Creator<SchoolInfo> CREATOR = new Parcelable.Creator<SchoolInfo>() {
        @Override
        public SchoolInfo createFromParcel(Parcel source) {
            return new SchoolInfo(source);
        }

        @Override
        public SchoolInfo[] newArray(int size) {
            // newArray only allocates an array of nulls for the Parcel machinery to fill.
            return new SchoolInfo[size];
        }
    };
}
