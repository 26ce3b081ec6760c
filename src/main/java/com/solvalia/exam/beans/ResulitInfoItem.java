/*
 * One subject of a result, holding name, name_cn and score as strings; it is Parcelable, and
 * CREATOR rebuilds it from a Parcel.
 */
package com.solvalia.exam.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One subject of a result: name (sent as kmmc), Chinese name and score.
 */
public class ResulitInfoItem implements Parcelable {
    private String name;
    private String name_cn;
    private String score;

    public String getName() {
        return name;
    }

    public String getName_cn() {
        return name_cn;
    }

    public String getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as name, name_cn, score, the same order the Parcel constructor
        // reads them; a new field must go in the same place on both sides.
        dest.writeString(this.name);
        dest.writeString(this.name_cn);
        dest.writeString(this.score);
    }

    protected ResulitInfoItem(Parcel in) {
        this.name = in.readString();
        this.name_cn = in.readString();
        this.score = in.readString();
    }

    public static final Parcelable.Creator<ResulitInfoItem> CREATOR = new Parcelable.Creator<ResulitInfoItem>() {
        @Override
        public ResulitInfoItem createFromParcel(Parcel source) {
            return new ResulitInfoItem(source);
        }

        @Override
        public ResulitInfoItem[] newArray(int size) {
            return new ResulitInfoItem[size];
        }
    };
}
