// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.service.attribute;

public enum ServiceAttributeType {
	COMMENT, UI, INFO, CODEBASE
}
