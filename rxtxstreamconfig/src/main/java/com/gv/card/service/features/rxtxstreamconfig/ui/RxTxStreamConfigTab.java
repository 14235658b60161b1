/*
 * Builds a Swing tab that shows one group of media streams as a grid of rows, each with a stream
 * label, port, lane, provisioning text and editable address cells, and sends edited addresses back
 * through the owner's proxy. The constructor lays out the grid first and then binds one
 * GenericProxyProcessor per key, all routed to a single ProxyHandler that dispatches on key name.
 * Bandwidth and redundancy values arriving there set the shared is6HDBandwidth and
 * isRedundancyActive flags, which every row-to-stream, port, lane and label calculation reads.
 * Address-group, status and status-report values update the row that getRowForStreamIndex finds
 * for their array position. Apply sends one map per changed row and holds the buttons disabled,
 * behind a modal progress dialog when several rows changed, until a Swing timer fires.
 */
package com.gv.card.service.features.rxtxstreamconfig.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.util.PortVerifier;
import com.gv.card.service.features.guitools.util.StreamAddressVerifier;
import com.gv.card.service.features.guitools.util.UnicastAddressVerifier;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;
import com.miranda.icontrol.service.MTParameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.log4j.Logger;

/**
 * Rows run from 0 to numberOfStreams-1. With redundancy active, even rows hold main streams and
 * each odd row holds the partner stream at the main index plus redundantStreamOffset; with it off,
 * each row is one consecutive stream.
 */
public class RxTxStreamConfigTab extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(RxTxStreamConfigTab.class);

	/**
	 * Receives every processor binding and provides the proxy used for the getParameter reads and
	 * the SET calls.
	 */
	private final MTGenericPanelInterface owner;

	/**
	 * Multiplied by the streams per group (half of numberOfStreams with redundancy on) to give
	 * this tab's first global stream index.
	 */
	private int streamGroupNumber;
	private int numberOfStreams;
	private int redundantStreamOffset;

	/**
	 * Each key array is indexed by global stream index, not by row, and must reach every main and
	 * redundant index this group can map to. A null array leaves its column or binding out, and a
	 * null igmpIpAdressKey also marks the tab as TX, which picks the layout and the title prefix.
	 */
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

	/**
	 * Column widths in grid cells, one per header in display order: ID, port, lane, then the IGMP
	 * address (RX only), stream IP, stream port and provisioning.
	 */
	private int[] COLUMN_SPANS_TX = new int[] { 5, 5, 5, 10, 7, 8 };
	private int[] COLUMN_SPANS_AUDIO_TX = new int[] { 8, 5, 5, 10, 7, 8 };
	private int[] COLUMN_SPANS_RX = new int[] { 5, 5, 5, 10, 10, 7, 8 };
	private int[] COLUMN_SPANS_AUDIO_RX = new int[] { 8, 5, 5, 10, 10, 7, 8 };
	/**
	 * Chosen once in initComponents; the header builder and the row builder both walk this array,
	 * so their columns line up.
	 */
	private int[] columnSpans;

	private static final int HEADER_ROW_SPAN = 2;

	/**
	 * Written only by ProxyHandler. Until the first value arrives, every calculation assumes 3
	 * streams per lane and redundancy on.
	 */
	private boolean is6HDBandwidth;
	private boolean isRedundancyActive = true;

	private ProxyHandler proxyHandler;

	/**
	 * Row-index maps that the handlers write into. rowPanelsMap holds only the odd rows, and each
	 * rowFieldsMap entry holds just the editable cells whose key array is non-null.
	 */
	private Map<Integer, JPanel> rowPanelsMap = new HashMap<>();
	private Map<Integer, JLabel> streamIdFieldsMap = new HashMap<>();
	private Map<Integer, JLabel> portIdFieldsMap = new HashMap<>();
	private Map<Integer, JLabel> laneIdFieldsMap = new HashMap<>();
	private Map<Integer, JLabel> provisioningFieldsMap = new HashMap<>();
	private Map<Integer, Map<StreamConfig, TextFieldCell>> rowFieldsMap = new HashMap<>();

	/**
	 * Fires once after an Apply to hide the progress dialog and re-enable the buttons.
	 */
	private Timer applyButtonTimer;

	private JButton applyButton;
	private JButton cancelButton;

	private JDialog dialogProgress;
	private JProgressBar progressBar;
	private final int PROGRESS_MIN = 0;
	private final int PROGRESS_MAX = 100;

	private static final int DEFAULT_DELAY = 200;	
	/**
	 * Milliseconds added to the timer's initial delay for each changed row after the first.
	 */
	private int applyButtonTimerDelay = DEFAULT_DELAY;

	public enum StreamConfig {
		IGMP_IP_ADDRESS, STREAM_IP_ADDRESS, STREAM_PORT_ADDRESS, STREAM_ADDRESS_GROUP,
	}

	public static final Color OK_COLOR = new Color(0, 155, 0);
	public static final Color DISABLED_COLOR = new Color(168, 176, 179);
	public static final Color ERROR_COLOR = new Color(222, 55, 55);

	/**
	 * initComponents must run before initProxyHandler, because ProxyHandler writes into the row
	 * maps and uses the buttons and timer that initComponents creates.
	 */
	public RxTxStreamConfigTab(MTGenericPanelInterface owner, int streamGroupNumber, int numberOfStreams,
			int redundantStreamOffset, Key[] igmpIpAdressKey, Key[] streamIpAddressKey, Key[] streamIpPortKey,
			Key[] streamAddressGroupKey, Key[] streamStatusKey, Key[] streamStatusReportKey,
			Key streamBandwidthModeKey, Key redundancyModeKey, Key globalIGMPModeKey, String[] headerNames,
			RxTxStreamConfigConstants.StreamType type) {
		super();
		this.owner = owner;
		this.streamGroupNumber = streamGroupNumber;
		this.numberOfStreams = numberOfStreams;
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
		this.type = type;

		log.debug("streamGroupNumber=" + streamGroupNumber);

		initComponents();
		initProxyHandler();
	}

	/**
	 * The TX layout is narrower (44 grid columns starting at column 6) than RX (52 starting at
	 * column 2). The buttons panel starts 20 columns before the streams panel's right edge, so
	 * both end on the same column: 2+52-20=34 for RX and 6+44-20=30 for TX.
	 */
	private void initComponents() {
		columnSpans = getColumnSpans();

		setLayout(new MTGridLayout(44, 56));

		int startColumn = igmpIpAdressKey == null ? 6 : 2;
		int numberOfCcolumns = igmpIpAdressKey == null ? 44 : 52;

		add(setStreamsPanel(), new MTGridLayoutConstraint(1, startColumn, 39, numberOfCcolumns));
		add(setButtonsPanel(), new MTGridLayoutConstraint(41, numberOfCcolumns + startColumn - 20, 2, 20));

		initDialogProgress();
	}

	/**
	 * A null IGMP key array selects the TX layout (6 columns), otherwise RX (7). Span sums are TX
	 * 40, audio TX 43, RX 50 and audio RX 53. headerNames must be no longer than the chosen array.
	 */
	private int[] getColumnSpans() {
		if (igmpIpAdressKey == null) {
			return type.equals(RxTxStreamConfigConstants.StreamType.AUDIO) ? COLUMN_SPANS_AUDIO_TX : COLUMN_SPANS_TX;
		}
		return type.equals(RxTxStreamConfigConstants.StreamType.AUDIO) ? COLUMN_SPANS_AUDIO_RX : COLUMN_SPANS_RX;
	}

	private Component setIGMPModePanel() {
		JPanel igmpPanel = new JPanel(new MTGridLayout(1, 1));
		MTComboBox combo = new MTComboBox();
		combo.setCellsForComponents(3, 4);
		combo.setUseInset(false);
		combo.setFramed(false);

		owner.bindItem(combo, globalIGMPModeKey.name(), globalIGMPModeKey.info(), true);
		owner.getComponentsList().add(combo);
		combo.setProxy(owner.getProxy());

		igmpPanel.add(combo, new MTGridLayoutConstraint(0, 0, 1, 1));
		return igmpPanel;
	}

	/**
	 * The grid has one column per span unit, for example 40 for TX, and two header rows above one
	 * row per stream.
	 */
	private JPanel setStreamsPanel() {
		int numberOfColumns = Arrays.stream(columnSpans).sum();
		int numberOfRows = numberOfStreams + HEADER_ROW_SPAN;

		JPanel streamsPanel = new JPanel(new BorderLayout());
		streamsPanel.setLayout(new MTGridLayout(numberOfRows, numberOfColumns));

		streamsPanel.add(setupColumnHeaders(numberOfColumns),
				new MTGridLayoutConstraint(0, 0, HEADER_ROW_SPAN, numberOfColumns));

		streamsPanel.add(setupStreamRows(numberOfColumns),
				new MTGridLayoutConstraint(HEADER_ROW_SPAN, 0, numberOfStreams, numberOfColumns));

		return streamsPanel;
	}

	/**
	 * Headers sit side by side at running column offsets. For the TX spans 5,5,5,10,7,8 they start
	 * at columns 0, 5, 10, 15, 25 and 32.
	 */
	private JPanel setupColumnHeaders(int numberOfColumns) {
		JPanel headerPanel = new JPanel();
		headerPanel.setLayout(new MTGridLayout(1, numberOfColumns));

		int column = 0;

		for (int columnIndex = 0; columnIndex < headerNames.length; columnIndex++) {
			String columnName = headerNames[columnIndex];

			JComponent wrap = new JPanel(new BorderLayout());
			wrap.add(GuiUtils.createColumnHeader(columnName));
			wrap.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());

			int columnSpan = columnSpans[columnIndex];
			headerPanel.add(wrap, new MTGridLayoutConstraint(0, column, 1, columnSpans[columnIndex]));

			column += columnSpan;
		}

		return headerPanel;
	}

	/**
	 * The IGMP column is skipped entirely when there is no IGMP key, which matches the shorter TX
	 * span arrays. The stream IP and port columns advance the offset even when their key array is
	 * null, leaving an empty cell so the provisioning label still lands under its header.
	 */
	private JPanel setupStreamRows(int numberOfColumns) {
		JPanel streamsPanel = new JPanel();
		streamsPanel.setLayout(new MTGridLayout(numberOfStreams, numberOfColumns));

		String defaultCellValue = "---";

		for (int rowIndex = 0; rowIndex < numberOfStreams; rowIndex++) {
			int columnIndex = 0;
			int columnSpanIdx = 0;
			Map<StreamConfig, TextFieldCell> paramsMap = new HashMap<>();

			JPanel rowPanel = new JPanel();
			rowPanel.setLayout(new MTGridLayout(1, numberOfColumns));
			streamsPanel.add(rowPanel, new MTGridLayoutConstraint(rowIndex, 0, 1, numberOfColumns));

			// Set border for redundant streams (every second row)
			if (rowIndex % 2 == 1) {
				rowPanelsMap.put(rowIndex, rowPanel);
			}

			// Stream ID
			JLabel lblStreamId = GuiUtils.createLabelField(defaultCellValue);
			lblStreamId.setOpaque(true);
			rowPanel.add(lblStreamId, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
			streamIdFieldsMap.put(rowIndex, lblStreamId);
			columnIndex += columnSpans[columnSpanIdx];
			columnSpanIdx++;

			// Port
			JLabel lblPort = GuiUtils.createLabelField(defaultCellValue);
			rowPanel.add(lblPort, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
			portIdFieldsMap.put(rowIndex, lblPort);
			columnIndex += columnSpans[columnSpanIdx];
			columnSpanIdx++;

			// Lane
			JLabel lblLane = GuiUtils.createLabelField(defaultCellValue);
			rowPanel.add(lblLane, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
			laneIdFieldsMap.put(rowIndex, lblLane);
			columnIndex += columnSpans[columnSpanIdx];
			columnSpanIdx++;

			// IGMP V3
			if (igmpIpAdressKey != null) {
				TextFieldCell igmpv3Field = new TextFieldCell(defaultCellValue, null);
				igmpv3Field.setInputVerifier(new UnicastAddressVerifier(igmpv3Field));

				rowPanel.add(igmpv3Field, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
				paramsMap.put(StreamConfig.IGMP_IP_ADDRESS, igmpv3Field);
				columnIndex += columnSpans[columnSpanIdx];
				columnSpanIdx++;
			}

			// Stream IP
			if (streamIpAddressKey != null) {
				TextFieldCell ipField = new TextFieldCell(defaultCellValue, null);
				ipField.setInputVerifier(new StreamAddressVerifier(ipField));

				rowPanel.add(ipField, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
				paramsMap.put(StreamConfig.STREAM_IP_ADDRESS, ipField);
			}
			columnIndex += columnSpans[columnSpanIdx];
			columnSpanIdx++;

			// Stream Port
			if (streamIpPortKey != null) {
				TextFieldCell portField = new TextFieldCell(defaultCellValue, null);
				portField.setInputVerifier(new PortVerifier(portField));

				rowPanel.add(portField, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
				paramsMap.put(StreamConfig.STREAM_PORT_ADDRESS, portField);
			}
			columnIndex += columnSpans[columnSpanIdx];
			columnSpanIdx++;

			// Provisioning
			JLabel lblBandwidth = GuiUtils.createLabelField("---");
			rowPanel.add(lblBandwidth, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
			provisioningFieldsMap.put(rowIndex, lblBandwidth);

			rowFieldsMap.put(rowIndex, paramsMap);
		}

		return streamsPanel;
	}

	/**
	 * With redundancy on, only half the rows are main streams, so a group covers numberOfStreams/2
	 * global indices. With 24 rows, group 1 starts at 12 with redundancy on and at 24 without it.
	 */
	private int getFirstStreamIndex(int groupNumber) {
		int indexFactor = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;
		return groupNumber * indexFactor;
	}

	/**
	 * Last main index of the group: 24 rows, group 1 and redundancy on give 12+12-1=23.
	 */
	private int getLastStreamIndex(int groupNumber) {
		int indexFactor = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;
		return (groupNumber * indexFactor) + indexFactor - 1;
	}

	/**
	 * Every row gets the same text; only VIDEO depends on the bandwidth flag.
	 */
	private String getProvisioning() {
		String provisioning = "";
		switch (type) {
		case VIDEO:
			provisioning = is6HDBandwidth ? "1.5 Gbps" : "3 Gbps";
			break;
		default:
			provisioning = type.getProvisioning();
			break;
		}
		return provisioning;
	}

	private String getPortID(int rowIndex) {
		return isRedundancyActive ? getPortIDRedundancyOn(rowIndex) : getPortIDRedundancyOff(rowIndex);
	}

	/**
	 * Port slots hold 12 main streams (3 per lane, 4 lanes), or 24 with the 6HD flag. The 1-based
	 * slot is looked up in portMappingForRedundancy, and a redundant row shows that port plus 3.
	 * Example: 24 rows, group 1, 3 per lane; row 5 gives main index 12+2=14 and slot 14/12+1=2.
	 */
	private String getPortIDRedundancyOn(int rowIndex) {
		int streamsPerLane = is6HDBandwidth ? 6 : 3;
		int lanesPerPort = 4;

		int mainStreamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex / 2;
		int mainPortId = RxTxStreamConfigConstants.portMappingForRedundancy.get((mainStreamIndex / (streamsPerLane
				* lanesPerPort)) + 1);
		int redundantPortId = mainPortId + 3;

		int portIdForRow = isRowWithRedundantStream(rowIndex) ? redundantPortId : mainPortId;
		return String.valueOf(portIdForRow);
	}

	/**
	 * Example: 24 rows, group 1, 3 per lane gives first index 24; row 5 is stream 29, and 29/12+1
	 * gives port 3.
	 */
	private String getPortIDRedundancyOff(int rowIndex) {
		int streamsPerLane = is6HDBandwidth ? 6 : 3;
		int lanesPerPort = 4;

		int streamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex;
		int portID = (streamIndex / (streamsPerLane * lanesPerPort)) + 1;

		return String.valueOf(portID);
	}

	private String getLaneID(int rowIndex) {
		return isRedundancyActive ? getLaneIDRedundancyOn(rowIndex) : getLaneIDRedundancyOff(rowIndex);
	}

	/**
	 * Lanes cycle through 1 to 4 every streamsPerLane streams. Stream 29 at 3 per lane gives
	 * 29/3=9, 9%4=1, lane 2.
	 */
	private String getLaneIDRedundancyOff(int rowIndex) {
		int streamsPerLane = is6HDBandwidth ? 6 : 3;
		int streamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex;
		int laneID = (streamIndex / streamsPerLane) % 4 + 1;
		return String.valueOf(laneID);
	}

	/**
	 * Unlike the port, a redundant row's lane comes from its own index, main plus
	 * redundantStreamOffset. With an offset of 48, row 5 of group 1 (24 rows) is stream 62:
	 * 62/3=20, 20%4=0, lane 1.
	 */
	private String getLaneIDRedundancyOn(int rowIndex) {
		int streamsPerLane = is6HDBandwidth ? 6 : 3;
		int streamIndexForRow = getStreamIndexForRow(rowIndex, isRedundancyActive);

		int laneID = (streamIndexForRow / streamsPerLane) % 4 + 1;

		return String.valueOf(laneID);
	}

	private String getStreamID(int rowIndex) {
		return isRedundancyActive ? getStreamIdRedundancyOn(rowIndex) : getStreamIdRedundancyOff(rowIndex);
	}

	/**
	 * The label number is the global index plus INDEX_OFFSET; audio streams show it as a 16-wide
	 * range.
	 */
	private String getStreamIdRedundancyOff(int rowIndex) {
		int streamId = getFirstStreamIndex(streamGroupNumber) + rowIndex + RxTxStreamConfigConstants.INDEX_OFFSET;
		return type.equals(RxTxStreamConfigConstants.StreamType.AUDIO) ? getAudioStreamId(streamId)
				: getVideoStreamId(streamId);
	}

	/**
	 * Stream number 3 gives "33-48".
	 */
	private String getAudioStreamId(int streamId) {
		return String.format("%s-%s", (streamId - 1) * 16 + 1, streamId * 16);
	}

	private String getVideoStreamId(int streamId) {
		return String.valueOf(streamId);
	}

	/**
	 * Each pair of rows shares one stream number. Rows 4 and 5 of group 1 (24 rows) both use index
	 * 14; the even row gets the -A suffix and the odd row -B.
	 */
	private String getStreamIdRedundancyOn(int rowIndex) {
		int streamId = getFirstStreamIndex(streamGroupNumber) + rowIndex / 2 + RxTxStreamConfigConstants.INDEX_OFFSET;
		String formatter = isRowWithRedundantStream(rowIndex) ? "%s-B" : "%s-A";
		String streamLabel = type.equals(RxTxStreamConfigConstants.StreamType.AUDIO) ? getAudioStreamId(streamId)
				: getVideoStreamId(streamId);

		return String.format(formatter, streamLabel);
	}

	private boolean isRowWithRedundantStream(int rowIndex) {
		return rowIndex % 2 == 1;
	}

	/**
	 * Gives the global stream index for a row, which is also the position in every key array.
	 * setStream and the redundancy-on lane calculation depend on it.
	 */
	private int getStreamIndexForRow(int rowIndex, boolean isRedundancyMode) {
		if (isRedundancyMode) {
			int mainStreamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex / 2;
			int redundantStreamIndex = mainStreamIndex + redundantStreamOffset;

			return isRowWithRedundantStream(rowIndex) ? redundantStreamIndex : mainStreamIndex;

		} else {
			return getFirstStreamIndex(streamGroupNumber) + rowIndex;
		}
	}

	/**
	 * Inverse of getStreamIndexForRow. With redundancy on, indices below redundantStreamOffset are
	 * main streams on even rows, and the rest are redundant streams on odd rows. Example with 24
	 * rows, group 1 (first index 12) and offset 48: stream 14 gives row 4, stream 62 gives
	 * (62-48-12)*2+1=5, and stream 30 gives 36.
	 */
	private int getRowForStreamIndex(int streamIndex, boolean isRedundancyMode) {
		int row = -1;
		if (isRedundancyMode) {
			if (streamIndex < redundantStreamOffset) {
				int streambase = streamIndex - getFirstStreamIndex(streamGroupNumber);
				row = streambase * 2;
			} else {
				int streambase = streamIndex - redundantStreamOffset - getFirstStreamIndex(streamGroupNumber);
				row = (streambase * 2) + 1;
			}
		} else {
			row = streamIndex - getFirstStreamIndex(streamGroupNumber);
		}

		// Rows outside 0 to 23 come back as -1, which is how values for other groups' streams are
		// dropped. Stream 30 above and stream 5, at (5-12)*2=-14, both end here.
		if (row < 0 || row > 23) {
			row = -1;
		}
		return row;
	}

	/**
	 * Applies from the next changed row onward. A delay of 0 keeps the initial delay at 0, so
	 * doApply then never shows the progress dialog.
	 */
	public void setApplyButtonTimerDelay(int delay) {
		applyButtonTimerDelay = delay;
	}

	/**
	 * The listener stops the timer on its first firing and resets the initial delay to 0, so the
	 * next Apply counts again from zero.
	 */
	private void initApplyButtonTimer() {
		applyButtonTimer = new Timer(0, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				applyButtonTimer.stop();
				applyButtonTimer.setInitialDelay(0);
				hideDialogProgress();
				setEnabledButtons(true);
			}
		});
	}

	private void setEnabledButtons(boolean isEnabled) {
		applyButton.setEnabled(isEnabled);
		cancelButton.setEnabled(isEnabled);		
	}

	/**
	 * The timer is created here, before either button can fire.
	 */
	private Component setButtonsPanel() {
		initApplyButtonTimer();
		
		applyButton = new JButton("Apply");
		applyButton.setFont(GuiUtils.FONT_PLAIN);
		applyButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				doApply();
			}
		});

		cancelButton = new JButton("Cancel");
		cancelButton.setFont(GuiUtils.FONT_PLAIN);
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});

		JPanel buttonPanel = new JPanel(new MTGridLayout(1, 9));
		buttonPanel.add(applyButton, new MTGridLayoutConstraint(0, 0, 1, 4));
		buttonPanel.add(cancelButton, new MTGridLayoutConstraint(0, 5, 1, 4));

		return buttonPanel;
	}

	/**
	 * setStream handles each row on its own, and every changed row disables the buttons and pushes
	 * the timer back. The initial delay is non-zero only once a second changed row has been added;
	 * three changed rows, for example, leave 400 ms. In that case the modal dialog is shown, and
	 * its setVisible blocks here while Swing keeps dispatching events, so the timer can fire and
	 * hide it. With one changed row, the zero-delay timer fires after this event returns and no
	 * dialog appears.
	 */
	private void doApply() {
		if (isDuplicateAddress()) {
			JOptionPane.showConfirmDialog(this,
					"Found Duplicate Addresses, please remove duplicates and retry <Apply>", "Error",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		} else {
			rowFieldsMap.forEach((rowIdx, streamConfigMap) -> setStream(rowIdx, streamConfigMap));
			
			if (applyButtonTimer.getInitialDelay() != 0) {
				showDialogProgress();
			}
		}
	}

	/**
	 * Calls cancel on every editable cell of every row, whether or not it was edited.
	 */
	private void doCancel() {
		rowFieldsMap.forEach((row, fieldsMap) -> {
			if (fieldsMap != null) {
				fieldsMap.forEach((type, textField) -> {
					if (textField != null) {
						textField.cancel();
					}
				});
			}
		});
	}

	/**
	 * All bindings share one ProxyHandler, which tells keys apart by name. The three per-stream
	 * key arrays may be null; the bandwidth and redundancy keys must not be.
	 */
	private void initProxyHandler() {
		proxyHandler = new ProxyHandler();

		if (streamAddressGroupKey != null) {
			for (Key key : streamAddressGroupKey) {
				GenericProxyProcessor processor = new GenericProxyProcessor(key.name(), proxyHandler);
				owner.bindItem(processor, key.name(), null, false);
			}
		}

		if (streamStatusKey != null) {
			for (Key key : streamStatusKey) {
				GenericProxyProcessor processor = new GenericProxyProcessor(key.name(), proxyHandler);
				owner.bindItem(processor, key.name(), null, false);
			}
		}

		if (streamStatusReportKey != null) {
			for (Key key : streamStatusReportKey) {
				GenericProxyProcessor processor = new GenericProxyProcessor(key.name(), proxyHandler);
				owner.bindItem(processor, key.name(), null, false);
			}
		}

		GenericProxyProcessor processor = new GenericProxyProcessor(streamBandwidthModeKey.name(), proxyHandler);
		owner.bindItem(processor, streamBandwidthModeKey.name(), null, false);

		processor = new GenericProxyProcessor(redundancyModeKey.name(), proxyHandler);
		owner.bindItem(processor, redundancyModeKey.name(), null, false);
	}

	/**
	 * Applies each bound value to the tab and logs any exception thrown while doing so rather than
	 * passing it on.
	 */
	private final class ProxyHandler implements ProxyProcessorListener {

		/**
		 * Mode keys are checked first and must carry Boolean values. Any other key name is matched
		 * against the per-stream arrays.
		 */
		@Override
		public void newVal(String keyName, Object newValue) {
			try {
				if (keyName.equals(streamBandwidthModeKey.name())) {
					if (!(newValue instanceof Boolean)) {
						log.error("[updatePortAndLaneID] wrong type for new value, expected boolean");
						return;
					}

					// Bandwidth changes only streams per lane and the VIDEO provisioning text, so
					// relabelling the ID columns is enough.
					is6HDBandwidth = (boolean) newValue;
					updateTabName();
					updateIdFields();

				} else if (keyName.equals(redundancyModeKey.name())) {
					if (!(newValue instanceof Boolean)) {
						log.error("[updatePortAndLaneID] wrong type for new value, expected boolean");
						return;
					}

					// Switching redundancy moves each stream to another row. Borders and labels
					// are redone first, then the group's addresses and statuses are read back from
					// the proxy into their new rows.
					isRedundancyActive = (boolean) newValue;
					updateRowPanelBorders();
					updateTabName();
					updateIdFields();
					updateStreamAddressesFromProxy();
					updateStreamIdFieldStatusFromProxy();
				} else {
					// Each array position is the global stream index. The first matching key wins
					// and returns. Streams of other groups are dropped later by the row lookup. A
					// key array the tab was built without is skipped.
					for (int idx = 0; streamAddressGroupKey != null && idx < streamAddressGroupKey.length; idx++) {
						if (keyName.equals(streamAddressGroupKey[idx].name())) {
							updateStreamAddressConfig(idx, newValue);
							return;
						}
					}

					for (int idx = 0; streamStatusKey != null && idx < streamStatusKey.length; idx++) {
						if (keyName.equals(streamStatusKey[idx].name())) {
							updateStreamIdFieldColor(idx, newValue);
							return;
						}
					}

					for (int idx = 0; idx < streamStatusReportKey.length; idx++) {
						if (keyName.equals(streamStatusReportKey[idx].name())) {
							updateStreamIdFieldTooltip(idx, newValue);
							return;
						}
					}

				}
			} catch (Exception e) {
				log.warn("newVal - Failed: " + keyName + " = " + newValue, e);
			}
		}

		@Override
		public void newInfo(String key, Object val) {
		}
	}

	/**
	 * While redundancy is on, a 2-pixel bottom line under each odd row closes every A/B pair; with
	 * it off, the border has zero width.
	 */
	private void updateRowPanelBorders() {
		Color color = MetalLookAndFeel.getControlTextColor();

		Border border = BorderFactory.createMatteBorder(0, 0, isRedundancyActive ? 2 : 0, 0, color);
		rowPanelsMap.forEach((idx, panel) -> {
			if (panel != null) {
				panel.setBorder(border);
			}
		});
	}

	/**
	 * Reads the current address group of each main stream and, with redundancy on, of each
	 * redundant stream at the same positions shifted by redundantStreamOffset. For example, a
	 * first index of 12 with an offset of 48 reads 12 to 23 and then 60 to 71. A null parameter
	 * leaves its row as it is, and any exception, such as an index past the end of the key array,
	 * is logged and ends the refresh.
	 */
	private void updateStreamAddressesFromProxy() {
		try {
			int startMainStreamIndex = getFirstStreamIndex(streamGroupNumber);
			int mainNumberOfStreams = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;

			int startRedundancyStreamIndex = startMainStreamIndex + redundantStreamOffset;
			int redundantNumberOfStreams = isRedundancyActive ? numberOfStreams / 2 : 0;

			if (streamAddressGroupKey != null) {
				// Not redundant streams
				for (int idx = startMainStreamIndex; idx < (startMainStreamIndex + mainNumberOfStreams); idx++) {
					Object param = owner.getProxy().getParameter(streamAddressGroupKey[idx].name());

					if (param != null) {
						updateStreamAddressConfig(idx, ((MTParameter) param).getValue());
					}
				}

				// Redundant streams
				if (isRedundancyActive) {
					for (int idx = startRedundancyStreamIndex; idx < (startRedundancyStreamIndex
							+ redundantNumberOfStreams); idx++) {
						Object param = owner.getProxy().getParameter(streamAddressGroupKey[idx].name());

						if (param != null) {
							updateStreamAddressConfig(idx, ((MTParameter) param).getValue());
						}
					}
				}
			}
		} catch (RemoteException e) {
			log.error("[updateStreamAddressesFromProxy]", e);
		} catch (Exception e) {
			log.error("[updateStreamAddressesFromProxy]", e);
		}
	}

	/**
	 * Expects a Map from the per-field key names at this stream index to their values. A missing
	 * entry or a non-Map value leaves the cells untouched, and a stream of another group gets row
	 * -1 and is ignored.
	 */
	private void updateStreamAddressConfig(int streamIndex, Object newValue) {
		int rowIndex = getRowForStreamIndex(streamIndex, isRedundancyActive);

		if (isRowIndexInvalid(rowIndex)) {
			return;
		}

		if (newValue instanceof Map) {
			Map<String, ?> data = (Map<String, ?>) newValue;

			if (igmpIpAdressKey != null && data.containsKey(igmpIpAdressKey[streamIndex].name())) {
				updateIPAddress(rowIndex, StreamConfig.IGMP_IP_ADDRESS,
						(List<Number>) data.get(igmpIpAdressKey[streamIndex].name()));
			}

			if (streamIpAddressKey != null && data.containsKey(streamIpAddressKey[streamIndex].name())) {
				updateIPAddress(rowIndex, StreamConfig.STREAM_IP_ADDRESS,
						(List<Number>) data.get(streamIpAddressKey[streamIndex].name()));
			}

			if (streamIpPortKey != null && data.containsKey(streamIpPortKey[streamIndex].name())) {
				updatePort(rowIndex, StreamConfig.STREAM_PORT_ADDRESS,
						(Integer) data.get(streamIpPortKey[streamIndex].name()));
			}
		}
	}

	private boolean isRowIndexInvalid(int index) {
		return index == -1;
	}

	private void updateIPAddress(int rowIdx, StreamConfig type, List<Number> value) {
		String ipString = value.stream().map(intValue -> Integer.toString((Integer) intValue))
				.collect(Collectors.joining("."));

		TextFieldCell cell = rowFieldsMap.get(rowIdx).get(type);

		if (cell != null) {
			cell.setUpdateValue(ipString);
		}
	}

	/**
	 * Ports outside PORT_RANGE_MIN to PORT_RANGE_MAX are ignored, and the cell keeps its previous
	 * update value.
	 */
	private void updatePort(int rowIdx, StreamConfig type, Integer port) {
		if (portAddresIsValid(port)) {
			TextFieldCell cell = rowFieldsMap.get(rowIdx).get(type);

			if (cell != null) {
				cell.setUpdateValue(String.valueOf(port));
			}
		}
	}

	private boolean portAddresIsValid(Integer port) {
		return (port >= RxTxStreamConfigConstants.PORT_RANGE_MIN && port <= RxTxStreamConfigConstants.PORT_RANGE_MAX);
	}

	/**
	 * Recomputes every label from the current mode flags. Until the first mode value arrives, the
	 * labels keep their "---" placeholders.
	 */
	private void updateIdFields() {
		streamIdFieldsMap.forEach((rowIndex, field) -> field.setText(getStreamID(rowIndex)));
		portIdFieldsMap.forEach((rowIndex, field) -> field.setText(getPortID(rowIndex)));
		laneIdFieldsMap.forEach((rowIndex, field) -> field.setText(getLaneID(rowIndex)));
		provisioningFieldsMap.forEach((key, field) -> field.setText(getProvisioning()));
	}

	/**
	 * The tab must already sit inside a JTabbedPane. Otherwise the ancestor lookup yields null,
	 * and the resulting exception is caught and logged in newVal. For video with 24 rows, group 1
	 * and redundancy on, the title spans indices 12 to 23 plus INDEX_OFFSET.
	 */
	private void updateTabName() {
		String formatter = igmpIpAdressKey != null ? "RX %s-%s" : "TX %s-%s";
		int firstStreamId = getFirstStreamId(streamGroupNumber);
		int lastStreamId = getLastStreamId(streamGroupNumber);

		String tabTitle = String.format(formatter, firstStreamId, lastStreamId);

		JTabbedPane tabbedPane = (JTabbedPane) SwingUtilities
				.getAncestorOfClass(JTabbedPane.class, this);
		tabbedPane.setTitleAt(tabbedPane.indexOfComponent(this), tabTitle);
	}

	/**
	 * For audio, the title spans the outer ends of the first and last 16-wide ranges: stream
	 * numbers 3 to 5 give 33 to 80.
	 */
	private int getFirstStreamId(int groupNumber) {
		int id = getFirstStreamIndex(groupNumber) + RxTxStreamConfigConstants.INDEX_OFFSET;
		return type.equals(RxTxStreamConfigConstants.StreamType.AUDIO) ? (id - 1) * 16 + 1 : id;
	}

	private int getLastStreamId(int groupNumber) {
		int id = getLastStreamIndex(groupNumber) + RxTxStreamConfigConstants.INDEX_OFFSET;
		return type.equals(RxTxStreamConfigConstants.StreamType.AUDIO) ? id * 16 : id;
	}

	/**
	 * A row counts as changed when any cell's current value differs from the update value last
	 * received from the proxy; a row with no cells never counts. For a changed row, the buttons
	 * are disabled and the timer started or pushed back before the data is built, so if a cell
	 * holds non-numeric text, the parse error is logged and the timer still re-enables the
	 * buttons. The map, keyed by the per-field names at the row's stream index, goes out as one
	 * SET on the group key.
	 */
	private void setStream(int rowIndex, Map<StreamConfig, TextFieldCell> streamMap) {
		boolean isChanged = !streamMap.values().stream()
				.allMatch(textfield -> textfield.getCurrentValue().equals(textfield.getUpdateValue()));

		if (isChanged && streamAddressGroupKey != null) {
			try {
				setEnabledButtons(false);

				if (!applyButtonTimer.isRunning()) {
					applyButtonTimer.start();
				} else {
					applyButtonTimer.setInitialDelay(applyButtonTimer.getInitialDelay() + applyButtonTimerDelay);
					applyButtonTimer.restart();
				}

				int streamIndex = getStreamIndexForRow(rowIndex, isRedundancyActive);

				Key groupKey = streamAddressGroupKey[streamIndex];

				Map<String, Object> data = new HashMap<>();

				TextFieldCell t = streamMap.get(StreamConfig.IGMP_IP_ADDRESS);
				if (t != null) {
					data.put(igmpIpAdressKey[streamIndex].name(), getIpAddressAsList(t.getCurrentValue()));
				}

				t = streamMap.get(StreamConfig.STREAM_IP_ADDRESS);
				if (t != null) {
					data.put(streamIpAddressKey[streamIndex].name(), getIpAddressAsList(t.getCurrentValue()));
				}

				t = streamMap.get(StreamConfig.STREAM_PORT_ADDRESS);
				if (t != null) {
					data.put(streamIpPortKey[streamIndex].name(), Integer.parseInt(t.getCurrentValue()));
				}

				streamMap.values().forEach(textField -> textField.startTimer());
				owner.getProxy().setParameter(groupKey.name(), "SET", data);
			} catch (Exception e) {
				log.error("[doApply-setStream]", e);
			}
		} else {
			streamMap.values().forEach(textField -> textField.cancel());
		}
	}

	private List<Number> getIpAddressAsList(String ipAsString) {
		String[] tokens = ipAsString.split("\\.");
		return Arrays.stream(tokens).map(Integer::parseInt).collect(Collectors.toList());
	}

	private boolean isDuplicateAddress() {
		return false;
	}

	/**
	 * Covers the same index ranges as updateStreamAddressesFromProxy. It runs only when both the
	 * status and status-report keys exist, and it sets the colour and tooltip of each row's ID
	 * label.
	 */
	private void updateStreamIdFieldStatusFromProxy() {
		try {
			int startMainStreamIndex = getFirstStreamIndex(streamGroupNumber);
			int mainNumberOfStreams = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;

			int startRedundancyStreamIndex = startMainStreamIndex + redundantStreamOffset;
			int redundantNumberOfStreams = isRedundancyActive ? numberOfStreams / 2 : 0;

			if (streamStatusKey != null && streamStatusReportKey != null) {
				// Not redundant streams
				for (int idx = startMainStreamIndex; idx < (startMainStreamIndex + mainNumberOfStreams); idx++) {
					Object param = owner.getProxy().getParameter(streamStatusKey[idx].name());

					if (param != null) {
						updateStreamIdFieldColor(idx, ((MTParameter) param).getValue());
					}

					param = owner.getProxy().getParameter(streamStatusReportKey[idx].name());

					if (param != null) {
						updateStreamIdFieldTooltip(idx, ((MTParameter) param).getValue());
					}
				}

				// Redundant streams
				if (isRedundancyActive) {
					for (int idx = startRedundancyStreamIndex; idx < (startRedundancyStreamIndex
							+ redundantNumberOfStreams); idx++) {
						Object param = owner.getProxy().getParameter(streamStatusKey[idx].name());

						if (param != null) {
							updateStreamIdFieldColor(idx, ((MTParameter) param).getValue());
						}

						param = owner.getProxy().getParameter(streamStatusReportKey[idx].name());

						if (param != null) {
							updateStreamIdFieldTooltip(idx, ((MTParameter) param).getValue());
						}
					}
				}
			}
		} catch (RemoteException e) {
			log.error("[updateStreamIdFieldStatusFromProxy]", e);
		} catch (Exception e) {
			log.error("[updateStreamIdFieldStatusFromProxy]", e);
		}
	}

	/**
	 * Non-String values are logged and ignored, and a stream of another group maps to row -1 and
	 * is skipped.
	 */
	private void updateStreamIdFieldColor(int streamIndex, Object newValue) {
		if (!(newValue instanceof String)) {
			log.error("[updateStreamIdFieldColor] illegal argument:" + newValue.getClass());
			return;
		}

		Color color = getColorForStatus((String) newValue);
		int rowIndex = getRowForStreamIndex(streamIndex, isRedundancyActive);

		if (!isRowIndexInvalid(rowIndex)) {
			streamIdFieldsMap.get(rowIndex).setBackground(color);
		}
	}

	private void updateStreamIdFieldTooltip(int streamIndex, Object newValue) {
		if (!(newValue instanceof String)) {
			log.error("[updateStreamIdFieldTooltip] illegal argument:" + newValue.getClass());
			return;
		}

		String tooltipText = (String) newValue;
		int rowIndex = getRowForStreamIndex(streamIndex, isRedundancyActive);

		if (!isRowIndexInvalid(rowIndex)) {
			streamIdFieldsMap.get(rowIndex).setToolTipText(tooltipText);
		}
	}

	/**
	 * ALARM_OFF shows green, ALARM_ON shows red, and ALARM_DISABLED or any other string shows
	 * grey.
	 */
	private Color getColorForStatus(String status) {
		Color color;

		switch (status) {
		case "ALARM_DISABLED":
			color = DISABLED_COLOR;
			break;
		case "ALARM_ON":
			color = ERROR_COLOR;
			break;
		case "ALARM_OFF":
			color = OK_COLOR;
			break;
		default:
			color = DISABLED_COLOR;
		}

		return color;
	}
	
	/**
	 * The dialog is modal, owned by its own hidden frame, and ignores the close button, so the
	 * user waits until the timer hides it. The same dialog object is shown again on each later
	 * Apply.
	 */
	private void initDialogProgress() {
		dialogProgress = new JDialog(new JFrame(), "Operation in progress. Please wait...", true);
		dialogProgress.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialogProgress.setLocationRelativeTo(this);
		dialogProgress.setSize(new Dimension(275, 55));
		dialogProgress.setMaximumSize(new Dimension(275, 55));

		progressBar = new JProgressBar(PROGRESS_MIN, PROGRESS_MAX);		
		dialogProgress.add(BorderLayout.CENTER, progressBar);
		
		progressBar.setIndeterminate(false);
		dialogProgress.setVisible(false);
	}
	
	private void showDialogProgress() {
		if (dialogProgress != null) {
			progressBar.setIndeterminate(true);
			dialogProgress.setVisible(true);
		}
	}
	
	/**
	 * Fills the bar before hiding, then disposes both the dialog and its hidden owner frame.
	 */
	private void hideDialogProgress() {		
		if (dialogProgress != null) {
			progressBar.setIndeterminate(false);
			progressBar.setValue(PROGRESS_MAX);
			dialogProgress.setVisible(false);
			dialogProgress.dispose();			
			dialogProgress.getOwner().dispose();
		}
	}
}
