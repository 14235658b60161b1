// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.service.attribute;

/**
 * Names the panel class the panel client loads for the card.
 */
public class ServiceUIAttribute extends ServiceAttribute {

	private final String uiClassName;

	public ServiceUIAttribute(String uiClassName, String panelVersion) {
		super(ServiceAttributeType.UI, uiClassName);
		this.uiClassName = uiClassName;
	}

	public String getUiClassName() {
		return uiClassName;
	}
}
