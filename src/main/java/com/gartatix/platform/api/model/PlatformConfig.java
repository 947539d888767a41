package com.gartatix.platform.api.model;

/**
 * 平台初始化配置
 */
public class PlatformConfig {
}
