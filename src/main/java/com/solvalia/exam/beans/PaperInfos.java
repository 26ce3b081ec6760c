/*
 * Groups the PaperInfo list for one year string and passes through a Parcel as the year followed
 * by the list.
 */
package com.solvalia.exam.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaperInfos implements Parcelable {
    private String year;
    private List<PaperInfo> paper;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<PaperInfo> getPaper() {
        return paper;
    }

    public void setPaper(List<PaperInfo> paper) {
        this.paper = paper;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.year);
        // writeTypedList writes each PaperInfo through its own writeToParcel, and the constructor
        // reads them back with PaperInfo.CREATOR, so PaperInfo sets the element format.
        dest.writeTypedList(this.paper);
    }

    public PaperInfos() {
    }

    protected PaperInfos(Parcel in) {
        this.year = in.readString();
        // A null paper list round-trips as null, not as an empty list.
        this.paper = in.createTypedArrayList(PaperInfo.CREATOR);
    }

    public static final Parcelable.Creator<PaperInfos> CREATOR = new Parcelable.Creator<PaperInfos>() {
        @Override
        public PaperInfos createFromParcel(Parcel source) {
            return new PaperInfos(source);
        }

        @Override
        public PaperInfos[] newArray(int size) {
            return new PaperInfos[size];
        }
    };
}
