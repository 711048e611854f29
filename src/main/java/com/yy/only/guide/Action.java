package com.yy.only.guide;

/**
 * Steps store these as ordinals, so reordering constants changes their meaning.
 */
public enum Action {
    ACTION_SETUP_FLOAT_WINDOW, // 悬浮窗授权
    ACTION_SETUP_AUTO_LAUNCH, // 自启动授权
    ACTION_SETUP_SPEED_UP_PROTECT, // 内存管理，保护加速
    ACTION_SETUP_NOTIFYCATION, // 通知栏权限
    ACTION_SETUP_COMMON_TYPE, // 通用引导类型
}
