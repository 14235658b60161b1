/*
 * Builds the top-level Swing panel for stream configuration: a read-only description area and a
 * tabbed pane with one tab each for video, audio and metadata. Each of those tabs is an
 * RxTxStreamTypeTab. It receives that type's key arrays, plus the bandwidth mode, redundancy mode
 * and global IGMP keys and the header names, which all three tabs share. The number of stream
 * groups is derived once from the supported stream capacity and passed down, so every type tab
 * gets the same group count.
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
import javax.swing.JTextArea;

public class RxTxStreamConfigTabbedPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final MTGenericPanelInterface owner;
	private final int supportedStreamCapacity;
	private final String[] headerNames;
	private final String streamConfigDescription;

	private int numberOfStreamGroups;

	private Font FONT_TYPE = MTBeanConstants.fnt10;

	public RxTxStreamConfigTabbedPanel(MTGenericPanelInterface owner,
			int supportedStreamCapacity, int redundantStreamOffset,
			Key[] videoIgmpIpAdressKey, Key[] videoIpAddressKey,
			Key[] videoIpPortKey, Key[] videoGroupKey,
			Key[] audioIgmpIpAdressKey, Key[] audioIpAddressKey,
			Key[] audioIpPortKey, Key[] audioGroupKey,
			Key[] metaIgmpIpAdressKey, Key[] metaIpAddressKey,
			Key[] metaIpPortKey, Key[] metaGroupKey, Key[] videoStreamStatusKey,
			Key[] videoStreamStatusReportKey, Key[] audioStreamStatusKey,
			Key[] audioStreamStatusReportKey, Key[] metaStreamStatusKey,
			Key[] metaStreamStatusReportKey, Key streamBandwidthModeKey,
			Key redundancyModeKey, Key globalIGMPModeKey, String[] headerNames,
			String streamConfigDescription) {

		this.owner = owner;
		this.supportedStreamCapacity = supportedStreamCapacity;
		this.headerNames = headerNames;
		this.streamConfigDescription = streamConfigDescription;
		// Must be set before the tabs below are built, since each RxTxStreamTypeTab receives it.
		this.numberOfStreamGroups = getNumberOfStreamGroups();

		setLayout(new MTGridLayout(100, 100));
		add(getTextArea(streamConfigDescription), new MTGridLayoutConstraint(0,
				5, 5, 90));

		JTabbedPane allTabs = new JTabbedPane();
		allTabs.setFont(FONT_TYPE);

		// build video streams.
		RxTxStreamTypeTab videoTab = new RxTxStreamTypeTab(owner,
				numberOfStreamGroups, redundantStreamOffset, videoIgmpIpAdressKey,
				videoIpAddressKey, videoIpPortKey, videoGroupKey,
				videoStreamStatusKey, videoStreamStatusReportKey,
				streamBandwidthModeKey, redundancyModeKey, globalIGMPModeKey,
				headerNames, RxTxStreamConfigConstants.StreamType.VIDEO);
		// The constant is the tab title; the tab order of video, audio, metadata follows the order
		// of the add calls.
		allTabs.add(RxTxStreamConfigConstants.VIDEO, videoTab);

		// build audio streams.
		RxTxStreamTypeTab audioTab = new RxTxStreamTypeTab(owner,
				numberOfStreamGroups, redundantStreamOffset, audioIgmpIpAdressKey,
				audioIpAddressKey, audioIpPortKey, audioGroupKey,
				audioStreamStatusKey, audioStreamStatusReportKey,
				streamBandwidthModeKey, redundancyModeKey, globalIGMPModeKey,
				headerNames, RxTxStreamConfigConstants.StreamType.AUDIO);
		allTabs.add(RxTxStreamConfigConstants.AUDIO, audioTab);

		// build metadata streams.
		RxTxStreamTypeTab metadataTab = new RxTxStreamTypeTab(owner,
				numberOfStreamGroups, redundantStreamOffset, metaIgmpIpAdressKey,
				metaIpAddressKey, metaIpPortKey, metaGroupKey,
				metaStreamStatusKey, metaStreamStatusReportKey,
				streamBandwidthModeKey, redundancyModeKey, globalIGMPModeKey,
				headerNames, RxTxStreamConfigConstants.StreamType.METADATA);
		allTabs.add(RxTxStreamConfigConstants.METADATA, metadataTab);

		add(allTabs, new MTGridLayoutConstraint(6, 0, 94, 100));
	}

	/**
	 * Integer division by TAB_CAPACITY (24): a capacity of 48 gives 2 groups, 50 also gives 2
	 * because the remainder is dropped, and anything below 24 gives 0, which leaves every type tab
	 * with no group tabs.
	 */
	private int getNumberOfStreamGroups() {
		return getSupportedStreamCapacity() / RxTxStreamConfigConstants.TAB_CAPACITY;
	}

	private int getSupportedStreamCapacity() {
		return supportedStreamCapacity;
	}

	/**
	 * Produces a non-editable, word-wrapped text area whose background matches this panel's, so
	 * the text reads like a label. Since it is called from the constructor, it takes the
	 * background the panel has at that moment.
	 */
	private JTextArea getTextArea(String text) {
		JTextArea description = new JTextArea(text);
		description.setBackground(getBackground());
		description.setFont(FONT_TYPE);
		description.setEditable(false);
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		return description;
	}
}
