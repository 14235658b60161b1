package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.common.IFM2TValues;
import com.gv.card.service.features.manualcontrol.common.ManualControlConstants;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.miranda.densite.ui.widgets.DashboardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard items of a card model, one per dashboard key its features publish.
 */
public final class DashboardItemsBuilder {

	private static final Key[] IFM_2T_DASHBOARDS = { ManualControlConstants.DASHBOARD,
			IFM2TConstants.AGGREGATION_PORT_STATUS, ReferenceConstants.DASHBOARD,
			IFM2TConstants.DASHBOARD_HEALTH_MONITORING, IFM2TConstants.GLOBAL_TIMING_STATUS,
			PtpRedundanceConstants.DASHBOARD };

	/**
	 * The IFM has no aggregation ports, and its Timing and PTP tabs are hidden.
	 */
	private static final Key[] IFM_DASHBOARDS = { ManualControlConstants.DASHBOARD, ReferenceConstants.DASHBOARD,
			IFM2TConstants.DASHBOARD_HEALTH_MONITORING };

	private DashboardItemsBuilder() {
	}

	/**
	 * Any model other than "IFM", null and "" included, gets the IFM-2T items.
	 */
	public static List<DashboardItem> buildDashboardItems(final String cardModel) {
		final Key[] keys = IFM2TValues.IFM.equals(cardModel) ? IFM_DASHBOARDS : IFM_2T_DASHBOARDS;
		final List<DashboardItem> items = new ArrayList<DashboardItem>();
		for (Key key : keys) {
			items.add(new DashboardItem(key.name(), key.info()));
		}
		return items;
	}
}
