/*
 * Runs the IFM-2T plug-in outside its hosts. main builds a SimulatedIFM2TCard from the system
 * properties and a StateTracker. startService loads the factory class by name, checks its device
 * id and firmware range against the card, has the card seed the tracker, and then creates and
 * starts the behaviour on that tracker. main then prints the behaviour's attributes and alarms,
 * picks the UI class named by the first ServiceUIAttribute, and shows that panel on the Swing
 * event thread, bound through a Proxy to the same tracker the service writes to.
 */
package example;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.ServiceBehaviourFactory;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.service.attribute.ServiceAttribute;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.features.alarm.AbstractAlarmFeatureBuilder.Alarm;
import com.gv.card.service.features.topologymanager.AbstractTopologyManagerFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.miranda.icontrol.panel.MultiMenuCollapsablePanel2;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.osgi.framework.Version;

import standin.Proxy;
import standin.StateTracker;

/**
 * Does the hosts' part: finds the plug-in's factory as the OSGi container would, runs the service
 * on the simulated card, and opens the card's panel as the panel client would.
 */
public final class IFM2TExample {

	/**
	 * The factory is reached only through this name, by reflection in startService, so a renamed
	 * or moved factory class fails at run time with ClassNotFoundException rather than at compile
	 * time.
	 */
	static final String FACTORY_CLASS = "com.gv.card.service.densite.IFM2T.service.IFM2TServiceBehaviourFactory";

	private IFM2TExample() {
	}

	public static void main(String[] args) throws Exception {
		// Card identity comes from the ifm2t.* system properties. The default firmware 2.1.5
		// matches the factory, while 2.1.6 does not, as IFM2TExampleTest checks.
		SimulatedIFM2TCard card = new SimulatedIFM2TCard(System.getProperties());
		StateTracker tracker = new StateTracker();
		ServiceBehaviour behaviour = startService(card, tracker);
		// A null behaviour means the factory rejected the card, and startService has already
		// printed why, so main exits without opening a panel.
		if (behaviour == null) {
			return;
		}
		behaviour.getAttributes().getAttributes().forEach(attribute -> System.out.println("attribute " + attribute));
		printAlarms(behaviour);
		// findFirst().get() throws NoSuchElementException when the behaviour declares no
		// ServiceUIAttribute; the first such attribute's value is used as a fully qualified class
		// name.
		String uiClass = behaviour.getAttributes().getAttributes().stream()
				.filter(ServiceUIAttribute.class::isInstance).map(ServiceAttribute::getValue).findFirst().get();
		// The no-arg constructor is called without setAccessible, so it must be accessible from
		// here; the cast fails with ClassCastException unless the class extends
		// MultiMenuCollapsablePanel2.
		MultiMenuCollapsablePanel2 panel = (MultiMenuCollapsablePanel2) Class.forName(uiClass)
				.getDeclaredConstructor().newInstance();
		// The panel is initialised and shown on the event dispatch thread. main returns at once,
		// and EXIT_ON_CLOSE ends the process when the frame closes.
		SwingUtilities.invokeLater(() -> {
			// The Proxy wraps the tracker that startService filled, so the panel reads what the
			// card seeded and the followers computed.
			panel.init(new Proxy(tracker));
			JFrame frame = new JFrame(card.deviceInformation().getCardName() + " - " + uiClass);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(panel);
			frame.setSize(panel.getSize());
			frame.setVisible(true);
		});
	}

	/**
	 * Creates the service for the card when the factory matches it, starts every follower in the
	 * behaviour's order and hands the topology feature a listener that prints what it is told.
	 * Returns null, after saying why, when the factory does not match the card.
	 */
	static ServiceBehaviour startService(SimulatedIFM2TCard card, StateTracker tracker) throws Exception {
		Constructor<?> constructor = Class.forName(FACTORY_CLASS).getDeclaredConstructor();
		// setAccessible(true) lets the no-arg constructor run even when it is not public.
		constructor.setAccessible(true);
		ServiceBehaviourFactory factory = (ServiceBehaviourFactory) constructor.newInstance();
		DeviceInformationContainer device = card.deviceInformation();
		System.out.println("factory " + factory.getName() + " for device " + factory.getDevId() + ", firmware "
				+ factory.getFirmwareRange());
		// Both conditions must hold: the device id is exactly 177, and the firmware range includes
		// the card's firmware parsed as an OSGi Version, e.g. "2.1.5" becomes 2.1.5. A firmware
		// string that Version cannot parse throws IllegalArgumentException here.
		if (factory.getDevId() != 177 || !factory.getFirmwareRange().includes(new Version(device.getfirmwareVersion()))) {
			System.out.println("no service: the card (device 177, firmware " + device.getfirmwareVersion()
					+ ") does not match the factory");
			return null;
		}
		// Seeding happens before the behaviour exists, so the card's values are already in the
		// tracker when each follower's init runs.
		card.plugInto(tracker);
		// The third argument gives every observer an empty StatelessEventRegistrationHandler that
		// adds no behaviour of its own.
		ServiceBehaviour behaviour = factory.createServiceBehaviourInstance(device, tracker.stateProvider(),
				observer -> new StatelessEventRegistrationHandler() {
				});
		// Configuration and interceptors are installed before any follower starts, so they are in
		// place for everything the followers write.
		tracker.configure(behaviour.getStateTrackerConfiguration());
		tracker.addInterceptors(behaviour.getTrackerDispatcherInterceptors());
		// Followers start in list order. A topology manager gets its listener only after its own
		// init has run.
		for (ServiceLifecycleFollower follower : behaviour.getServiceLifecycleFollowers()) {
			follower.init();
			if (follower instanceof AbstractTopologyManagerFeature) {
				((AbstractTopologyManagerFeature) follower).setGvNodeCardListener(printingListener());
			}
		}
		System.out.println(behaviour.getServiceLifecycleFollowers().size() + " followers started");
		return behaviour;
	}

	/** The root alarms one by one, the alarms of each group by count. */
	private static void printAlarms(ServiceBehaviour behaviour) {
		// The TreeMap sorts group paths, so the counts print in path order rather than in follower
		// order.
		Map<String, Integer> groups = new TreeMap<>();
		for (ServiceLifecycleFollower follower : behaviour.getServiceLifecycleFollowers()) {
			if (follower instanceof Alarm) {
				Alarm alarm = (Alarm) follower;
				// Path "/" marks a root alarm, which is printed in full. Any other path adds one
				// to its group's count, and merge starts an absent group at 1.
				if ("/".equals(alarm.getGroupPath())) {
					System.out.println("alarm " + alarm.getLabel() + ": " + alarm.getStatus() + " " + alarm.getText());
				} else {
					groups.merge(alarm.getGroupPath(), 1, Integer::sum);
				}
			}
		}
		groups.forEach((group, count) -> System.out.println("alarm group " + group + ": " + count + " alarms"));
	}

	private static GvNodeCardListener printingListener() {
		// A JDK dynamic proxy implements every method of GvNodeCardListener with one handler,
		// which prints the method name and its arguments and returns null.
		return (GvNodeCardListener) java.lang.reflect.Proxy.newProxyInstance(IFM2TExample.class.getClassLoader(),
				new Class<?>[] { GvNodeCardListener.class }, (proxy, method, arguments) -> {
					// deepToString also expands nested arrays. Text over 160 characters is cut to
					// its first 160 plus "...]", so a 300-character argument list prints as 164
					// characters.
					String told = Arrays.deepToString(arguments);
					System.out.println("topology <- " + method.getName()
							+ (told.length() > 160 ? told.substring(0, 160) + "...]" : told));
					return null;
				});
	}
}
