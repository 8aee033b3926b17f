package com.appbrain;

/**
 * Stand-in for the AppBrain SDK: test devices are not registered anywhere.
 */
public class AppBrain {

	/**
	 * Does nothing, unlike the SDK, which registers the device.
	 */
	public static void addTestDevice(String deviceId) {
	}
}
