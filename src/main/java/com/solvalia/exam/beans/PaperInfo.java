/*
 * Holds one paper's id, name, public_date, iyear and an array of PapeItem, and can be written to a
 * Parcel and rebuilt from one. writeToParcel and the Parcel constructor must handle the fields in
 * the same order. CREATOR is what rebuilds it, both on its own and for each element inside
 * PaperInfos.
 */
package com.solvalia.exam.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperInfo implements Parcelable {

    private String id;
    private String name;
    private String public_date;
    private String iyear;
    private PapeItem[] items;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublic_date() {
        return public_date;
    }

    public void setPublic_date(String public_date) {
        this.public_date = public_date;
    }

    public String getIyear() {
        return iyear;
    }

    public void setIyear(String iyear) {
        this.iyear = iyear;
    }

    public PapeItem[] getItems() {
        return items;
    }

    public void setItems(PapeItem[] items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is four strings and then the item array, which is the order the Parcel
        // constructor reads. Adding a field means adding it at the same place in both.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.public_date);
        dest.writeString(this.iyear);
        dest.writeTypedArray(this.items, flags);
    }

    public PaperInfo() {
    }

    protected PaperInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.public_date = in.readString();
        this.iyear = in.readString();
        // Each PapeItem is rebuilt by its own CREATOR, and an array written as null comes back
        // null.
        this.items = in.createTypedArray(PapeItem.CREATOR);
    }

    public static final Parcelable.Creator<PaperInfo> CREATOR = new Parcelable.Creator<PaperInfo>() {
        @Override
        public PaperInfo createFromParcel(Parcel source) {
            return new PaperInfo(source);
        }

        @Override
        public PaperInfo[] newArray(int size) {
            return new PaperInfo[size];
        }
    };
}
