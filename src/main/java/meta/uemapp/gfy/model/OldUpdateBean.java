/*
 * Holds update information read from JSON through Gson's field-name mapping: the app URL, the
 * normal and forced update texts and versions, and a map of hot-fix entries. Each HotFixInfo
 * carries one patch entry with its file, checksum, mode, tip and white list, plus a flag for
 * whether the user may be told to restart. HotFixInfo is Serializable as well, which serializing
 * the outer bean requires because its map holds lists of HotFixInfo. The outer fields are public
 * and also have getters and setters.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class OldUpdateBean implements Serializable {

    @SerializedName("appurl")
    public String mAppUrl;

    @SerializedName("forceUpdateContent")
    public String mForceUpdateContent;

    @SerializedName("forceUpdateVersion")
    public String mForceUpdateVersion;

    @SerializedName("hotfix")
    public HashMap<String, ArrayList<HotFixInfo>> mHotFix;

    @SerializedName("updateContent")
    public String mUpdateContent;

    @SerializedName("version")
    public String mVersion;

    /**
     * mHotFix is not set here, so it stays null until setHotFix is called or deserialization fills
     * it.
     */
    public OldUpdateBean(String mAppUrl, String mForceUpdateContent, String mForceUpdateVersion, String mUpdateContent, String mVersion) {
        this.mAppUrl = mAppUrl;
        this.mForceUpdateContent = mForceUpdateContent;
        this.mForceUpdateVersion = mForceUpdateVersion;
        this.mUpdateContent = mUpdateContent;
        this.mVersion = mVersion;
    }

    public static class HotFixInfo implements Serializable {
        /**
         * This is a primitive boolean, so it reads false when the JSON leaves out the key.
         */
        @SerializedName("canNotifyUserRestart")
        private boolean mCanNotifyUserRestart;

        @SerializedName("mode")
        private String mMode;

        @SerializedName("patchFile")
        private String mPatchFile;

        /**
         * The checksum is kept as the raw string from the JSON; nothing in this class checks it.
         */
        @SerializedName("patchFileMD5")
        private String mPatchFileMD5;

        @SerializedName("tinkerId")
        private String mTinkerId;

        @SerializedName("tip")
        private String mTip;

        @SerializedName("whiteList")
        private String mWhiteList;

        public String getMode() {
            return this.mMode;
        }

        public String getPatchFile() {
            return this.mPatchFile;
        }

        public String getPatchFileMD5() {
            return this.mPatchFileMD5;
        }

        public String getTinkerId() {
            return this.mTinkerId;
        }

        public String getTip() {
            return this.mTip;
        }

        public String getWhiteList() {
            return this.mWhiteList;
        }

        public boolean isCanNotifyUserRestart() {
            return this.mCanNotifyUserRestart;
        }

        public void setCanNotifyUserRestart(boolean mCanNotifyUserRestart) {
            this.mCanNotifyUserRestart = mCanNotifyUserRestart;
        }

        public void setMode(String mMode) {
            this.mMode = mMode;
        }

        public void setPatchFile(String mPatchFile) {
            this.mPatchFile = mPatchFile;
        }

        public void setPatchFileMD5(String mPatchFileMD5) {
            this.mPatchFileMD5 = mPatchFileMD5;
        }

        public void setTinkerId(String mTinkerId) {
            this.mTinkerId = mTinkerId;
        }

        public void setTip(String mTip) {
            this.mTip = mTip;
        }

        public void setWhiteList(String mWhiteList) {
            this.mWhiteList = mWhiteList;
        }
    }

    public String getAppUrl() {
        return this.mAppUrl;
    }

    public String getForceUpdateContent() {
        return this.mForceUpdateContent;
    }

    public String getForceUpdateVersion() {
        return this.mForceUpdateVersion;
    }

    /**
     * Returns the stored map itself, so changes made through the result also change this bean.
     */
    public HashMap<String, ArrayList<HotFixInfo>> getHotFix() {
        return this.mHotFix;
    }

    public String getUpdateContent() {
        return this.mUpdateContent;
    }

    public String getVersion() {
        return this.mVersion;
    }

    public void setAppUrl(String mAppUrl) {
        this.mAppUrl = mAppUrl;
    }

    public void setForceUpdateContent(String mForceUpdateContent) {
        this.mForceUpdateContent = mForceUpdateContent;
    }

    public void setForceUpdateVersion(String mForceUpdateVersion) {
        this.mForceUpdateVersion = mForceUpdateVersion;
    }

    /**
     * Stores the given map reference as is, so later changes to that map show through getHotFix.
     */
    public void setHotFix(HashMap<String, ArrayList<HotFixInfo>> hotFixHashMap) {
        this.mHotFix = hotFixHashMap;
    }

    public void setUpdateContent(String mUpdateContent) {
        this.mUpdateContent = mUpdateContent;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }
}
