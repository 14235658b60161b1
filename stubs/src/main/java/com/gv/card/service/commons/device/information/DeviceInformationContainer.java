// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.device.information;

/**
 * What the framework knows of the card it found.
 */
public class DeviceInformationContainer {

	private final String cardName;
	private final String cardUniqueId;
	private final String firmwareVersion;

	public DeviceInformationContainer(String cardName, String cardUniqueId, String firmwareVersion) {
		this.cardName = cardName;
		this.cardUniqueId = cardUniqueId;
		this.firmwareVersion = firmwareVersion;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardUniqueId() {
		return cardUniqueId;
	}

	public String getfirmwareVersion() {
		return firmwareVersion;
	}
}
