// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.service.attribute;

public class ServiceInfoAttribute extends ServiceAttribute {

	public ServiceInfoAttribute(String cardName, String serviceVersion, String firmwareName, String serialNumber) {
		super(ServiceAttributeType.INFO, cardName + ", service " + serviceVersion + ", " + firmwareName
				+ ", serial number " + serialNumber);
	}
}
