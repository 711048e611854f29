/*
 * Runnable that refreshes the weekday label and reschedules through
 * updateWeekAndScheduleNextUpdate at the next midnight.
 */
package com.yy.only.diy.element.plugin;

class UpdateWeekTask implements Runnable {
    final WeatherElement weatherElement;

    UpdateWeekTask(WeatherElement element) {
        weatherElement = element;
    }

    public void run() {
        weatherElement.updateWeekAndScheduleNextUpdate();
    }
}
