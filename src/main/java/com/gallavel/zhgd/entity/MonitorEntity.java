/*
 * Environment readings kept as strings, so any parsing or number formatting is left to the caller.
 */
package com.gallavel.zhgd.entity;

/**
 * 环境监测记录
 */
public class MonitorEntity {

	private String pm25;
	private String pm10;
	private String noise;
	private String temperature;
	private String humidity;
	private String windSpeed;

	public String getPm25() {
		return pm25;
	}

	public String getPm10() {
		return pm10;
	}

	public String getNoise() {
		return noise;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public String getWindSpeed() {
		return windSpeed;
	}
}
