/*
 * Checks IFM2TExample.startService from outside. With default properties it must start 941
 * followers, fill the listed dashboard infos, leave a map in TX meta address group 143 and an
 * empty RX audio status report, and print a topology call. With firmware 2.1.6 it must create no
 * service.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.manualcontrol.common.ManualControlConstants;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.miranda.icontrol.service.MTParameter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

import standin.StateTracker;

public class IFM2TExampleTest {

	@Test
	public void startsEveryFollowerOnTheSimulatedCard() throws Exception {
		StateTracker tracker = new StateTracker();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured so the topology listener's printing can be checked, and System.out is
		// restored in finally even if startService throws.
		System.setOut(new PrintStream(printed, true));
		ServiceBehaviour behaviour;
		try {
			behaviour = IFM2TExample.startService(new SimulatedIFM2TCard(new Properties()), tracker);
		} finally {
			System.setOut(out);
		}

		// This exact count fails whenever a follower is added or removed.
		assertEquals(941, behaviour.getServiceLifecycleFollowers().size());
		for (Key dashboard : new Key[] { ManualControlConstants.DASHBOARD, IFM2TConstants.AGGREGATION_PORT_STATUS,
				ReferenceConstants.DASHBOARD, IFM2TConstants.DASHBOARD_HEALTH_MONITORING,
				IFM2TConstants.GLOBAL_TIMING_STATUS, PtpRedundanceConstants.DASHBOARD }) {
			assertTrue(dashboard.name(), tracker.get(dashboard.info()) instanceof MTParameter);
		}
		assertTrue(tracker.get(IFM2TConstants.TX_STREAM_META_ADDRESS_GROUP[143].name()) instanceof Map);
		assertEquals("", tracker.get(IFM2TConstants.RX_STREAM_AUDIO_STATUS_REPORT[0].name()));
		assertTrue(printed.toString().contains("topology <- aggregationPortRxCapacity[0]"));
	}

	@Test
	public void createsNoServiceForAnotherFirmware() throws Exception {
		Properties properties = new Properties();
		// Only the firmware differs from the default card, so a null result comes from the
		// firmware range check.
		properties.setProperty("ifm2t.firmware", "2.1.6");
		assertNull(IFM2TExample.startService(new SimulatedIFM2TCard(properties), new StateTracker()));
	}
}
