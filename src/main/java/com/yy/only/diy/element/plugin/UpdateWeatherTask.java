/*
 * Runnable that refreshes the weather and schedules the next run through
 * updateWeatherAndScheduleNextUpdate.
 */
package com.yy.only.diy.element.plugin;

class UpdateWeatherTask implements Runnable {
    final WeatherElement weatherElement;

    UpdateWeatherTask(WeatherElement element) {
        weatherElement = element;
    }

    public void run() {
        weatherElement.updateWeatherAndScheduleNextUpdate();
    }
}
