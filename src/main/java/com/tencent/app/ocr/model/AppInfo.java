/*
 * Plain getter and setter bean for app information: a status code, a message, a version string, a
 * recommand flag and a channel list. Each channel entry carries an id and flags for ads and trial.
 * No logic or checks sit in any accessor.
 */
package com.tencent.app.ocr.model;

import java.util.List;

public class AppInfo {

    private int status;
    private String message;
    private String version;
    private boolean recommand;
    /**
     * Null until set. getChannel returns this same list, so changes through it show here.
     */
    private List<ChannelInfo> channel;

    /**
     * A non-static inner class, so each instance is tied to an enclosing AppInfo, and creating one
     * with new needs an AppInfo instance.
     */
    public class ChannelInfo {
        private String channelId;
        private boolean ad;
        private boolean trial;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public boolean isAd() {
            return ad;
        }

        public void setAd(boolean ad) {
            this.ad = ad;
        }

        public boolean isTrial() {
            return trial;
        }

        public void setTrial(boolean trial) {
            this.trial = trial;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isRecommand() {
        return recommand;
    }

    public void setRecommand(boolean recommand) {
        this.recommand = recommand;
    }

    public List<ChannelInfo> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelInfo> channel) {
        this.channel = channel;
    }
}
