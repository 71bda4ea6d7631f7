package com.aliyun.ai.viapi.keep;

/**
 * Keep the given target class and class members against shrinking and removal.
 */
public interface Keep { }
