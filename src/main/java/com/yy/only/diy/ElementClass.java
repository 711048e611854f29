/*
 * Maps an ElementType constant to the Element subclass that implements it. It is a plain switch,
 * so any type not listed returns null, such as UNKNOWN, MASK or a bare mask value like LOCK_MASK's
 * neighbours outside 32–38. PATTERN_LOCK equals LOCK_MASK, so the value 32 yields
 * PatternLockElement. Callers must handle the null result before using the class.
 */
package com.yy.only.diy;

import com.yy.only.diy.element.lock.DragLockElement;
import com.yy.only.diy.element.lock.FreeLockElement;
import com.yy.only.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.diy.element.lock.PatternLockElement;
import com.yy.only.diy.element.lock.TextPasswordLockElement;
import com.yy.only.diy.element.lock.TextSlideLockElement;
import com.yy.only.diy.element.plugin.BatteryElement;
import com.yy.only.diy.element.plugin.DateElement;
import com.yy.only.diy.element.plugin.GeneralPluginElement;
import com.yy.only.diy.element.plugin.HollowTextElement;
import com.yy.only.diy.element.plugin.LoLPluginElement;
import com.yy.only.diy.element.plugin.NotificationBarElement;
import com.yy.only.diy.element.plugin.WeatherElement;

public class ElementClass {

    public static Class<? extends Element> forType(int type) {
        switch (type) {
        case ElementType.BACKGROUND:
            return BackgroundElement.class;
        case ElementType.DATE:
            return DateElement.class;
        case ElementType.LOL_PLUGIN:
            return LoLPluginElement.class;
        case ElementType.WEATHER:
            return WeatherElement.class;
        case ElementType.PATTERN_LOCK:
            return PatternLockElement.class;
        case ElementType.TEXT:
            return TextElement.class;
        case ElementType.STICKY:
            return StickyElement.class;
        case ElementType.BATTERY:
            return BatteryElement.class;
        case ElementType.NOTIFICATION_BAR:
            return NotificationBarElement.class;
        case ElementType.GENERAL_PLUGIN:
            return GeneralPluginElement.class;
        case ElementType.HOLLOW_TEXT:
            return HollowTextElement.class;
        case ElementType.SLIDE_LOCK:
            return TextSlideLockElement.class;
        case ElementType.FREE_LOCK:
            return FreeLockElement.class;
        case ElementType.TEXT_PASSWORD_LOCK:
            return TextPasswordLockElement.class;
        case ElementType.IMAGE_PASSWORD_LOCK:
            return ImagePasswordLockElement.class;
        case ElementType.DRAG_LOCK:
            return DragLockElement.class;
        }

        return null;
    }
}
