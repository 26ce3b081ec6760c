/*
 * A notice with title, content and date that can travel in a Bundle: writeToParcel writes the
 * three strings, and the Parcel constructor reads them back in that same order through CREATOR.
 */
package com.solvalia.exam.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条通知，Parcelable so it can be passed in a Bundle.
 */
public class MessageInfo implements Parcelable {
    private String title;
    private String content;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; swapping
        // either side would put the content into the title and so on.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.date);
    }

    protected MessageInfo(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.date = in.readString();
    }

    public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            return new MessageInfo(source);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
