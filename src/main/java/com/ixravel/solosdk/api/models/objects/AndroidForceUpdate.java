package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Force-update settings for Android: the lowest version to run, whether to ask for the update,
 * the message in each language and the store link.
 */
public class AndroidForceUpdate {

    /**
     * Kept as the string sent. No version comparison is done here.
     */
    @SerializedName("version")
    private String version = "";
    /**
     * A boolean, so it reads as false when absent.
     */
    @SerializedName("need-update")
    private boolean needUpdate;
    /**
     * Only English and Arabic messages are held. Both default to empty.
     */
    @SerializedName("message-english")
    private String messageEnglish = "";
    @SerializedName("message-arabic")
    private String messageArabic = "";
    @SerializedName("url")
    private String url = "";

    public AndroidForceUpdate() {
    }

    public String getVersion() {
        return version;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public String getMessageEnglish() {
        return messageEnglish;
    }

    public String getMessageArabic() {
        return messageArabic;
    }

    public String getUrl() {
        return url;
    }
}
