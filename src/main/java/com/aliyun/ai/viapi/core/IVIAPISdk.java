/*
 * Contract for SDK setup: init decides whether a bundled global license is installed, and later
 * calls validate it, replace it from assets, or report its paths and expiry time.
 */
package com.aliyun.ai.viapi.core;

import viapi.sdk.support.license.model.LicenseInfo;

import android.content.Context;

import com.aliyun.ai.viapi.keep.KeepAll;

public interface IVIAPISdk extends KeepAll {
    /**
     * @return VIAPIStatusCode
     * @see VIAPIStatusCode
     */
    int init(Context context, boolean debug);

    /**
     * 当 existGlobalLicense 为 true 时，会在当前app目录下创建 license/alibaba-damo-opensdk-global.license文件
     */
    int init(Context context, boolean existGlobalLicense, boolean debug);

    int initGlobalLicense();

    void updateLicense(LicenseInfo licenseInfo);

    /**
     * ${app.filesDir}/license
     */
    String getGlobalLicensePath();

    /**
     * Returns whether copying the license out of assets succeeded.
     */
    boolean replaceGlobalLicenseFromAssets();

    /**
     * ${app.filesDir}/license/${license.name}
     */
    String getGlobalLicenseFilePath();

    String getLicenseExpireTime();
}
