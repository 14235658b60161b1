// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.apis.platform.features;

import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateObserver;

public interface StateFeature extends ServiceLifecycleFollower, StateObserver {
}
