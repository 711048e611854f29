/*
 * Passes live weather results from WeatherFetcher to WeatherElement, swapping the argument order
 * because onWeatherInfoUpdate takes the code before the temperature.
 */
package com.yy.only.diy.element.plugin;

import com.yy.only.service.weather.WeatherListener;

class WeatherListenerImpl implements WeatherListener {
    final WeatherElement weatherElement;

    WeatherListenerImpl(WeatherElement element) {
        weatherElement = element;
    }

    @Override
    public void onWeatherLiveUpdated(String temperature, int weatherCode) {
        weatherElement.onWeatherInfoUpdate(weatherCode, temperature);
    }
}
