// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.panel;

import com.gv.card.service.commons.key.KeyUtils;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.beans.MTSlider;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.service.MTBooleanStatusInfo;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import java.awt.CardLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import standin.Proxy;

/**
 * A card panel: tab buttons in a left column, each showing its page (or its tabbed sub-pages) on
 * the right, under an area for the dashboard. Values and infos pushed by the proxy reach the
 * processors bound under their names, on the Swing thread.
 */
public class MultiMenuCollapsablePanel2 extends MTGenericPanel implements MTGenericPanelInterface {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(MultiMenuCollapsablePanel2.class);

	protected Proxy proxy;
	protected AccessButton[] buttons = new AccessButton[0];
	protected JPanel tabsPanel = new JPanel();
	protected List<Object> components = new ArrayList<>();
	protected Map<String, List<ProxyProcessor>> multiBeans = new HashMap<>();

	private final JPanel insideRightPanel = new JPanel();
	private final JPanel pagesPanel = new JPanel(new CardLayout());
	private final ButtonGroup tabGroup = new ButtonGroup();
	private final BiConsumer<String, Object> pushListener = this::push;

	/** A tab button and its pages. */
	public static class AccessButton {
		public final JToggleButton tglButton;
		public final JPanel[] panels;
		private final String name;
		private final String card;

		AccessButton(String name, String[] subPageNames, String card) {
			this.name = name;
			this.card = card;
			tglButton = new JToggleButton(name);
			tglButton.setFont(MTBeanConstants.fnt10);
			tglButton.setMargin(new Insets(0, 0, 0, 0));
			int count = subPageNames == null ? 1 : subPageNames.length;
			panels = new JPanel[count];
			for (int i = 0; i < count; i++) {
				panels[i] = new JPanel();
			}
		}

		JComponent page(String[] subPageNames) {
			if (panels.length == 1) {
				return panels[0];
			}
			JTabbedPane tabs = new JTabbedPane();
			for (int i = 0; i < panels.length; i++) {
				tabs.add(subPageNames[i], panels[i]);
			}
			return tabs;
		}

		public String getSelectedText() {
			return name;
		}

		public void setVisible(boolean visible) {
			tglButton.setVisible(visible);
		}

		public void setEnabled(boolean enabled) {
			tglButton.setEnabled(enabled);
		}
	}

	/** Takes the proxy, builds the components and starts receiving the proxy's pushes. */
	public void init(Object proxyObject) {
		proxy = (Proxy) proxyObject;
		if (proxy != null) {
			proxy.addListener(pushListener);
		}
		initComponents();
	}

	protected void initComponents() {
	}

	/**
	 * Lays the panel out: the tab column takes sizes[0] percent of the width, the dashboard area
	 * sizes[1] percent of the right side's height.
	 */
	protected void initCollapseableLayout(int tabRows, int pageRows, int tabCols, int dashboardRows, int pageCols,
			double[] sizes, boolean[] collapsible) {
		removeAll();
		setLayout(new MTGridLayout(100, 100));
		int tabWidth = (int) sizes[0];
		int dashboardHeight = (int) sizes[1];
		tabsPanel.setLayout(new MTGridLayout(tabRows, tabCols));
		insideRightPanel.setLayout(new MTGridLayout(dashboardRows, 1));
		add(tabsPanel, new MTGridLayoutConstraint(0, 0, 100, tabWidth));
		add(insideRightPanel, new MTGridLayoutConstraint(0, tabWidth, dashboardHeight, 100 - tabWidth));
		add(pagesPanel, new MTGridLayoutConstraint(dashboardHeight, tabWidth, 100 - dashboardHeight, 100 - tabWidth));
	}

	protected AccessButton insertButton(int row, String name, String[] subPageNames) {
		AccessButton button = new AccessButton(name, subPageNames, "tab" + row);
		placeButton(button, subPageNames, new MTGridLayoutConstraint(row, 0, 1, 1), row);
		return button;
	}

	private void placeButton(AccessButton button, String[] subPageNames, MTGridLayoutConstraint constraint, int row) {
		if (row >= buttons.length) {
			buttons = Arrays.copyOf(buttons, row + 1);
		}
		buttons[row] = button;
		tabGroup.add(button.tglButton);
		tabsPanel.add(button.tglButton, constraint);
		pagesPanel.add(button.page(subPageNames), button.card);
		button.tglButton.addActionListener(e -> {
			showPage(button);
			tabSelected(button);
		});
	}

	private void showPage(AccessButton button) {
		((CardLayout) pagesPanel.getLayout()).show(pagesPanel, button.card);
	}

	protected void tabSelected(AccessButton tab) {
	}

	protected void selectTabIndex(int row) {
		if (row < buttons.length && buttons[row] != null) {
			buttons[row].tglButton.setSelected(true);
			showPage(buttons[row]);
		}
	}

	/**
	 * The host's alarm configuration screen; this stand-in shows which card's alarms it would
	 * configure.
	 */
	protected void addAlarmControl(JPanel panel, int row, int col, int rowSpan, int colSpan, String cardName,
			int alarmColumns, boolean editable) {
		AccessButton button = new AccessButton("Alarm config", null, "alarms" + row);
		button.panels[0].add(new JLabel("Alarm configuration of the " + cardName
				+ " card is done in the host's alarm screen", SwingConstants.CENTER));
		if (panel == tabsPanel) {
			placeButton(button, null, new MTGridLayoutConstraint(row, col, rowSpan, colSpan), row);
		} else {
			panel.add(button.panels[0], new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
		}
	}

	protected void addInsideRightPanel(JPanel panel, MTGridLayoutConstraint constraint) {
		insideRightPanel.add(panel, constraint);
	}

	/** The host adds its own card information to the info page; the page is shown again. */
	public void addInfoTab(JPanel panel, String tabName) {
		panel.setName(tabName);
		panel.revalidate();
		panel.repaint();
	}

	/** Stops the pushes and forgets every binding. */
	public void removeConfigPanel() {
		if (proxy != null) {
			proxy.removeListener(pushListener);
		}
		multiBeans.clear();
		components.clear();
	}

	@Override
	public void bindItem(ProxyProcessor item, String paramName, String paramInfoName, boolean pushNow) {
		List<ProxyProcessor> processors = multiBeans.computeIfAbsent(paramName, name -> new ArrayList<>());
		processors.add(item);
		if (paramInfoName != null) {
			List<ProxyProcessor> infoProcessors = multiBeans.putIfAbsent(paramInfoName, processors);
			if (infoProcessors != null && infoProcessors != processors && !infoProcessors.contains(item)) {
				infoProcessors.add(item);
			}
		}
		if (pushNow && proxy != null) {
			if (paramInfoName != null) {
				pull(paramInfoName, List.of(item));
			}
			pull(paramName, List.of(item));
		}
	}

	@Override
	public Proxy getProxy() {
		return proxy;
	}

	@Override
	public JComponent insertItem(JPanel parent, String paramName, String paramInfoName, int row, int col,
			int rowSpan, int colSpan, int labelWidth) {
		Object info = null;
		try {
			MTParameter parameter = paramInfoName == null ? null : proxy.getParameter(paramInfoName);
			info = parameter == null ? null : parameter.getValue();
		} catch (RemoteException e) {
			log.error("[insertItem] " + paramInfoName, e);
		}
		JComponent bean;
		if (info instanceof MTChoiceInfo) {
			MTComboBox combo = new MTComboBox();
			combo.setProxy(proxy);
			bean = combo;
		} else if (info instanceof MTSliderInfo) {
			MTSlider slider = new MTSlider();
			slider.setProxy(proxy);
			bean = slider;
		} else if (info instanceof MTBooleanStatusInfo) {
			bean = new MTOneImageStatus();
		} else {
			bean = new MTLabel();
		}
		parent.add(bean, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
		components.add(bean);
		bindItem((ProxyProcessor) bean, paramName, paramInfoName, true);
		return bean;
	}

	@Override
	public List<Object> getComponentsList() {
		return components;
	}

	/** Hands every bound processor the current infos, then the current values. */
	protected void notifyAllDataArrived() {
		List<String> names = new ArrayList<>(multiBeans.keySet());
		names.stream().filter(MultiMenuCollapsablePanel2::isInfoName)
				.forEach(name -> pull(name, new ArrayList<>(multiBeans.get(name))));
		names.stream().filter(name -> !isInfoName(name))
				.forEach(name -> pull(name, new ArrayList<>(multiBeans.get(name))));
	}

	private void pull(String name, List<ProxyProcessor> processors) {
		try {
			MTParameter parameter = proxy.getParameter(name);
			if (parameter != null) {
				deliver(name, isInfoName(name) ? parameter : parameter.getValue(), processors);
			}
		} catch (RemoteException e) {
			log.error("[pull] " + name, e);
		}
	}

	private static boolean isInfoName(String name) {
		return name.endsWith(KeyUtils.INFO_SUFFIX);
	}

	private void push(String name, Object value) {
		Runnable delivery = () -> {
			List<ProxyProcessor> processors = multiBeans.get(name);
			if (processors != null) {
				deliver(name, value, new ArrayList<>(processors));
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			delivery.run();
		} else {
			SwingUtilities.invokeLater(delivery);
		}
	}

	private void deliver(String name, Object value, List<ProxyProcessor> processors) {
		if (isInfoName(name)) {
			String valueName = name.substring(0, name.length() - KeyUtils.INFO_SUFFIX.length());
			Object body = value instanceof MTParameter ? ((MTParameter) value).getValue() : value;
			processors.forEach(processor -> processor.newInfo(valueName, body));
		} else {
			processors.forEach(processor -> processor.newVal(name, value));
		}
	}
}
