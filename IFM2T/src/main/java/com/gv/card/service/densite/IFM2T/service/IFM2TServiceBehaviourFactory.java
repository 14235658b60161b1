/*
 * Declares an iPOJO component that the behaviour framework can match by name, device id and
 * firmware range. For each device it builds a new IFM2TBehaviour from the device information and
 * the state and event provider functions. One IFM2TDictionary, created in the constructor, is
 * passed to every behaviour and is also what createUiMetadataProviderInstance returns.
 */
package com.gv.card.service.densite.IFM2T.service;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.ServiceBehaviourFactory;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.IFM2T.common.IFM2TDictionary;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

import org.apache.felix.ipojo.annotations.Component;
import org.apache.felix.ipojo.annotations.Instantiate;
import org.apache.felix.ipojo.annotations.Provides;
import org.osgi.framework.VersionRange;

/**
 * Implementation of the service behaviour factory interface.
 */
@Component(name = IFM2TServiceBehaviourFactory.COMPONENT_NAME)
@Provides
@Instantiate
class IFM2TServiceBehaviourFactory implements ServiceBehaviourFactory
{


	public static final String COMPONENT_NAME = "IFM2T-177-2.1.5";

	/**
	 * In OSGi range syntax the square bracket includes 2.1.5 and the round bracket excludes 2.1.6,
	 * so 2.1.5 and 2.1.5 with any qualifier match while 2.1.6 does not.
	 */
	private static final VersionRange FW_RANGE = new VersionRange("[2.1.5, 2.1.6)");

	private static final int DEV_ID = 177;


	private UiMetadataProvider uiMetadataProvider;


	IFM2TServiceBehaviourFactory()
	{
		// Created once, so all metadata lookups through this factory share this instance.
		uiMetadataProvider = new IFM2TDictionary();
	}


	@Override
	public String getName() { return COMPONENT_NAME; }

	@Override
	public int getDevId() { return DEV_ID; }

	@Override
	public VersionRange getFirmwareRange() { return FW_RANGE; }

	@Override
	public ServiceBehaviour createServiceBehaviourInstance(DeviceInformationContainer		deviceInfo,
														   Function<StateObserver,				///< State observer provider.
																	StateHandler>				stateProvider,
														   Function<StatelessEventObserver,		///< Stateless event observer provider.
																	StatelessEventRegistrationHandler>
																							eventProvider)
	{
		// Each call returns a new behaviour, but all of them share the one dictionary.
		return new IFM2TBehaviour(deviceInfo,
								  stateProvider,
							      eventProvider,
							      uiMetadataProvider);
	}


	/**
	 * No new instance is made here; each call returns the dictionary built in the constructor.
	 */
	@Override
	public UiMetadataProvider createUiMetadataProviderInstance() { return uiMetadataProvider; }


}
