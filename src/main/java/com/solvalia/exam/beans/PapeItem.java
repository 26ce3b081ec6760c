/*
 * One page's image file address, Parcelable so it can be written to a Parcel and rebuilt through
 * CREATOR.
 */
package com.solvalia.exam.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a paper: the address of its image.
 */
public class PapeItem implements Parcelable {
    private String file;

    public String getFile() {
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the only value that the Parcel constructor reads back.
        dest.writeString(this.file);
    }

    protected PapeItem(Parcel in) {
        this.file = in.readString();
    }

    public static final Parcelable.Creator<PapeItem> CREATOR = new Parcelable.Creator<PapeItem>() {
        @Override
        public PapeItem createFromParcel(Parcel source) {
            return new PapeItem(source);
        }

        @Override
        public PapeItem[] newArray(int size) {
            return new PapeItem[size];
        }
    };
}
