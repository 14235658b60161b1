// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.utils;

public final class ServiceAttributeUtil {

	private ServiceAttributeUtil() {
	}

	/** The implementation version of the class's package, as its jar states it. */
	public static String getServiceVersion(Class<?> serviceClass) {
		String version = serviceClass.getPackage().getImplementationVersion();
		return version != null ? version : "unreleased";
	}

	/** The card's serial number: its manufacturing process followed by its firmware version. */
	public static String getSerialNumber(String manufacturingProcess, String firmwareVersion) {
		return manufacturingProcess + "-" + firmwareVersion;
	}
}
