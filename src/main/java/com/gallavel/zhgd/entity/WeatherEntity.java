/*
 * Today's weather for the project's location, with every value kept as a string.
 */
package com.gallavel.zhgd.entity;

/**
 * 项目所在地今日天气；code 为天气图标编号（weather_code）
 */
public class WeatherEntity {

	private String city;
	private String weather;
	private String temperature;
	private String code;

	public String getCity() {
		return city;
	}

	public String getWeather() {
		return weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getCode() {
		return code;
	}
}
