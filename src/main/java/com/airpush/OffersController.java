/*
 * Records the last command number sent to it; the tests see 2 after the wall's reset button.
 */
package com.airpush;

class OffersController {
	int command;

	void sendCommand(int command) {
		this.command = command;
	}
}
