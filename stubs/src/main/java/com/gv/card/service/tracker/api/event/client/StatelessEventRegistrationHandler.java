// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.tracker.api.event.client;

public interface StatelessEventRegistrationHandler {
}
