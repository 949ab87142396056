/*
 * Article record that can cross screens inside an Intent: writeToParcel writes image, title,
 * content and time, and the Parcel constructor reads them back in that same order.
 */
package com.tencent.app.ocr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news article. It travels to NewsInfoActivity as the "news" extra, so it is Parcelable.
 * create_time is in seconds.
 */
public class YKNews implements Parcelable {
    private String img;
    private String title;
    private String content;
    private long create_time;

    /**
     * Reads must follow the exact order of writeToParcel; a new field has to be added at the same
     * position in both.
     */
    protected YKNews(Parcel in) {
        img = in.readString();
        title = in.readString();
        content = in.readString();
        create_time = in.readLong();
    }

    public static final Creator<YKNews> CREATOR = new Creator<YKNews>() {
        @Override
        public YKNews createFromParcel(Parcel in) {
            return new YKNews(in);
        }

        @Override
        public YKNews[] newArray(int size) {
            return new YKNews[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, as the record holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(create_time);
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Seconds, so multiply by 1000 before building a Date.
     */
    public long getCreate_time() {
        return create_time;
    }
}
