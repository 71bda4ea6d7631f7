/*
 * Stand-in for the licence model of the vision SDK's licence library (viapi.sdk.support.license,
 * proprietary, not served). Only the type of IVIAPISdk.updateLicense is used; online update is
 * not supported (VIAPISdkCore just says so), so it carries nothing that could pass a check.
 */
package viapi.sdk.support.license.model;

public class LicenseInfo {
}
