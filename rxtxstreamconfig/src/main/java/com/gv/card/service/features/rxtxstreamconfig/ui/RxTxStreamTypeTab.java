/*
 * Lays out one stream type, video, audio or metadata, as an inner tabbed pane holding one
 * RxTxStreamConfigTab per stream group. The constructor only stores its arguments and then calls
 * initComponents. initComponents hands every group tab the same full key arrays together with the
 * fixed TAB_CAPACITY and that tab's group index, so the index is what tells the tabs apart.
 */
package com.gv.card.service.features.rxtxstreamconfig.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

public class RxTxStreamTypeTab extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(RxTxStreamTypeTab.class);

    private Font FONT_TYPE = MTBeanConstants.fnt10;

    private final MTGenericPanelInterface owner;
    /**
     * Number of inner tabs to build, set by the caller; 0 yields an empty tabbed pane.
     */
    private int numberOfStreamGroups;
    /**
     * Passed on unchanged to every group tab.
     */
    private int redundantStreamOffset;

    /* watched IGMP Snooping IP Address list */
    private final Key[] igmpIpAdressKey;
    private final Key[] streamIpAddressKey;
	private final Key[] streamIpPortKey;
	private final Key[] streamAddressGroupKey;
	private final Key[] streamStatusKey;
	private final Key[] streamStatusReportKey;
	private final Key streamBandwidthModeKey;
	private final Key redundancyModeKey;
	private final Key globalIGMPModeKey;

	private final String[] headerNames;
	private final RxTxStreamConfigConstants.StreamType type;


	public RxTxStreamTypeTab(MTGenericPanelInterface owner,
			int numberOfStreamGroups, int redundantStreamOffset,
			Key[] igmpIpAdressKey, Key[] streamIpAddressKey,
			Key[] streamIpPortKey, Key[] streamAddressGroupKey,
			Key[] streamStatusKey, Key[] streamStatusReportKey,
			Key streamBandwidthModeKey, Key redundancyModeKey,
			Key globalIGMPModeKey, String[] headerNames,
			RxTxStreamConfigConstants.StreamType streamType) {

		this.owner = owner;
		this.numberOfStreamGroups = numberOfStreamGroups;
		this.redundantStreamOffset = redundantStreamOffset;
		this.igmpIpAdressKey = igmpIpAdressKey;
		this.streamIpAddressKey = streamIpAddressKey;
		this.streamIpPortKey = streamIpPortKey;
		this.streamAddressGroupKey = streamAddressGroupKey;
		this.streamStatusKey = streamStatusKey;
		this.streamStatusReportKey = streamStatusReportKey;
		this.streamBandwidthModeKey = streamBandwidthModeKey;
		this.redundancyModeKey = redundancyModeKey;
		this.globalIGMPModeKey = globalIGMPModeKey;
		this.headerNames = headerNames;
		this.type = streamType;

		// initComponents reads the fields, so it runs only after all of them are assigned.
		initComponents();
	}

	/**
	 * Builds one tab per stream group.
	 */
	private void initComponents() {
		setLayout(new MTGridLayout(100, 100));

		JTabbedPane groups = new JTabbedPane();
		groups.setFont(FONT_TYPE);

		// Group indices run from 0 to numberOfStreamGroups - 1; with 2 groups this builds tabs for
		// indices 0 and 1.
		for (int streamGroup = 0; streamGroup < numberOfStreamGroups; streamGroup++) {
			RxTxStreamConfigTab streamConfigTab = new RxTxStreamConfigTab(owner,
					streamGroup, RxTxStreamConfigConstants.TAB_CAPACITY, redundantStreamOffset,
					igmpIpAdressKey, streamIpAddressKey, streamIpPortKey, streamAddressGroupKey,
					streamStatusKey, streamStatusReportKey,
					streamBandwidthModeKey, redundancyModeKey,
					globalIGMPModeKey, headerNames, type);
			// JTabbedPane.add(Component) takes the tab title from the component's getName() value,
			// so the title comes from the RxTxStreamConfigTab itself.
			groups.add(streamConfigTab);
		}

		add(groups, new MTGridLayoutConstraint(0, 0, 100, 100));
	}
}
