// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.ptpredundance;

import static com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants.PTP_DOMAIN_NUMBER_STRING;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * The PTP domain number of each interface as text for the panel; a text the panel sets is written
 * to the card as an Integer, and anything else puts the card's value back.
 */
public class PtpRedundanceControlFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(PtpRedundanceControlFeature.class);

	private final Key[] domainNumberKeys;

	public PtpRedundanceControlFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider, Key[] domainNumberKeys) {
		super(stateHandler);
		this.domainNumberKeys = domainNumberKeys;
	}

	@Override
	public String getInfo() {
		return "PtpRedundanceControlFeature";
	}

	@Override
	public void init() {
		Set<UnitOfWork> owned = new LinkedHashSet<>();
		Set<UnitOfWork> interests = new LinkedHashSet<>();
		for (int i = 0; i < domainNumberKeys.length; i++) {
			owned.add(new UnitOfWork(PTP_DOMAIN_NUMBER_STRING[i].name()));
			interests.add(new UnitOfWork(PTP_DOMAIN_NUMBER_STRING[i].name(),
					Collections.singletonList(domainNumberKeys[i].name())));
		}
		getStateHandler().requestOwnership(owned, StateHandler.PushStrategyType.FORCE_SET);
		getStateHandler().addInterests(interests);
	}

	@Override
	public void updated(StateChangeEvent event) {
		publish(indexOf(event.getId()));
	}

	@Override
	public void requested(StateChangeEvent event) {
		int i = indexOf(event.getId());
		String text = event.getState().getStringParameter(event.getId());
		try {
			getStateHandler().set(new RuntimeMessage(domainNumberKeys[i].name(), Integer.valueOf(text.trim())));
		} catch (NumberFormatException e) {
			log.warn("[requested] not a domain number: " + text);
			publish(i);
		}
	}

	private void publish(int i) {
		Object domain = getStateHandler().get(domainNumberKeys[i].name());
		getStateHandler().set(new RuntimeMessage(PTP_DOMAIN_NUMBER_STRING[i].name(), domain == null ? "" : domain.toString()));
	}

	private int indexOf(String name) {
		int i = 0;
		while (!PTP_DOMAIN_NUMBER_STRING[i].name().equals(name)) {
			i++;
		}
		return i;
	}
}
