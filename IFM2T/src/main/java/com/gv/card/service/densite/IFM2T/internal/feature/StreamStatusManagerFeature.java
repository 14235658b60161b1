package com.gv.card.service.densite.IFM2T.internal.feature;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler.PushStrategyType;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Turns the detailed status of each RX and TX stream of one essence into the report text that the
 * stream tables show as the tooltip of the stream. A detailed status is a text, or a list of
 * conditions that the report joins with ", ".
 */
public class StreamStatusManagerFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(StreamStatusManagerFeature.class);

	/** Detail key name -> report key, RX and TX alike. */
	private final Map<String, Key> reportKeys = new HashMap<>();

	public StreamStatusManagerFeature(Function<StateObserver, StateHandler> stateHandler, Key[] rxStatusDetailKeys,
			Key[] txStatusDetailKeys, Key[] rxStatusReportKeys, Key[] txStatusReportKeys) {
		super(stateHandler);
		for (int i = 0; i < rxStatusDetailKeys.length; i++) {
			reportKeys.put(rxStatusDetailKeys[i].name(), rxStatusReportKeys[i]);
		}
		for (int i = 0; i < txStatusDetailKeys.length; i++) {
			reportKeys.put(txStatusDetailKeys[i].name(), txStatusReportKeys[i]);
		}
	}

	@Override
	public String getInfo() {
		return "StreamStatusManagerFeature";
	}

	@Override
	public void init() {
		Set<UnitOfWork> reports = new LinkedHashSet<>();
		Set<UnitOfWork> details = new LinkedHashSet<>();
		// One unit per detail key, named after it, so each event tells which report to write.
		reportKeys.forEach((detail, report) -> {
			reports.add(new UnitOfWork(report.name()));
			details.add(new UnitOfWork(detail, Collections.singletonList(detail)));
		});
		getStateHandler().requestOwnership(reports, PushStrategyType.FORCE_SET);
		getStateHandler().addInterests(details);
	}

	@Override
	public void updated(StateChangeEvent event) {
		Key reportKey = reportKeys.get(event.getId());
		if (reportKey == null) {
			log.warn("[updated] unexpected event id: " + event.getId());
			return;
		}
		Object detail = event.getState().getParameter(event.getId());
		String report;
		if (detail instanceof Collection) {
			report = ((Collection<?>) detail).stream().map(String::valueOf).collect(Collectors.joining(", "));
		} else {
			report = detail == null ? "" : detail.toString();
		}
		getStateHandler().set(new RuntimeMessage(reportKey.name(), report));
	}
}
