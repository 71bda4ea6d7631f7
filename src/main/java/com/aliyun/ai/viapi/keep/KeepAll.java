package com.aliyun.ai.viapi.keep;

/**
 * Keep all unused classes and code against shrinking and removal.
 */
public interface KeepAll { }
