/*
 * Stand-in for the Aliyun number-auth SDK's AuthUIConfig (com.mobile.auth.gatewayauth, vendor AAR):
 * the auth page's look, kept by name (setter name less "set") for the page this host never shows.
 */
package com.mobile.auth.gatewayauth;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Two-argument setters keep their pair as an Object array, and create copies the map into an
 * unmodifiable one, so setters called after create leave an already created config unchanged. The
 * class offers no getter, so nothing reads these values back.
 */
public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }

        public Builder setNavHidden(boolean value) {
            return put("NavHidden", value);
        }

        public Builder setWebNavTextSizeDp(int value) {
            return put("WebNavTextSizeDp", value);
        }

        public Builder setWebViewStatusBarColor(int value) {
            return put("WebViewStatusBarColor", value);
        }

        public Builder setSloganHidden(boolean value) {
            return put("SloganHidden", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("LogoHidden", value);
        }

        public Builder setNumberColor(int value) {
            return put("NumberColor", value);
        }

        public Builder setNumberSize(int value) {
            return put("NumberSize", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("NumFieldOffsetY", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("LogBtnOffsetY", value);
        }

        public Builder setLogBtnHeight(int value) {
            return put("LogBtnHeight", value);
        }

        public Builder setLogBtnMarginLeftAndRight(int value) {
            return put("LogBtnMarginLeftAndRight", value);
        }

        public Builder setLogBtnBackgroundPath(String value) {
            return put("LogBtnBackgroundPath", value);
        }

        public Builder setLogBtnText(String value) {
            return put("LogBtnText", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return put("LogBtnTextColor", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return put("LogBtnTextSize", value);
        }

        public Builder setSwitchAccHidden(boolean value) {
            return put("SwitchAccHidden", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return put("UncheckedImgPath", value);
        }

        public Builder setCheckedImgPath(String value) {
            return put("CheckedImgPath", value);
        }

        public Builder setCheckBoxWidth(int value) {
            return put("CheckBoxWidth", value);
        }

        public Builder setCheckBoxHeight(int value) {
            return put("CheckBoxHeight", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("PrivacyState", value);
        }

        public Builder setPrivacyOffsetY(int value) {
            return put("PrivacyOffsetY", value);
        }

        public Builder setVendorPrivacySuffix(String value) {
            return put("VendorPrivacySuffix", value);
        }

        public Builder setVendorPrivacyPrefix(String value) {
            return put("VendorPrivacyPrefix", value);
        }

        public Builder setProtocolLayoutGravity(int value) {
            return put("ProtocolLayoutGravity", value);
        }

        public Builder setProtocolAction(String value) {
            return put("ProtocolAction", value);
        }

        public Builder setPackageName(String value) {
            return put("PackageName", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return put("PrivacyTextSize", value);
        }

        public Builder setPrivacyMargin(int value) {
            return put("PrivacyMargin", value);
        }

        public Builder setLightColor(boolean value) {
            return put("LightColor", value);
        }

        public Builder setStatusBarColor(int value) {
            return put("StatusBarColor", value);
        }

        public Builder setStatusBarUIFlag(int value) {
            return put("StatusBarUIFlag", value);
        }

        public Builder setAppPrivacyColor(int first, int second) {
            return put("AppPrivacyColor", new Object[]{first, second});
        }

        public Builder setAppPrivacyOne(String first, String second) {
            return put("AppPrivacyOne", new Object[]{first, second});
        }

        public Builder setAppPrivacyTwo(String first, String second) {
            return put("AppPrivacyTwo", new Object[]{first, second});
        }

        public Builder setAuthPageActIn(String first, String second) {
            return put("AuthPageActIn", new Object[]{first, second});
        }

        public Builder setAuthPageActOut(String first, String second) {
            return put("AuthPageActOut", new Object[]{first, second});
        }
    }
}
