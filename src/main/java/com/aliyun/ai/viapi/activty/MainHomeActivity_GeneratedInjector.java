/*
 * Injection entry point that Hilt_MainHomeActivity casts its component to before calling it.
 */
package com.aliyun.ai.viapi.activty;

public interface MainHomeActivity_GeneratedInjector {
    void injectMainHomeActivity(MainHomeActivity mainHomeActivity);
}
