/*
 * Mutable int holder; the tests see state 2 after the wall's notice prompt is accepted.
 */
package com.airpush;

class NotifyState {
	int state;

	void setState(int state) {
		this.state = state;
	}
}
