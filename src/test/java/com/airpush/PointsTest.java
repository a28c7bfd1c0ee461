package com.airpush;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.PointsAdServer;

public class PointsTest extends StandInTest {
	final List<String> answers = new ArrayList<>();
	final UpdatePointsNotifier notifier = new UpdatePointsNotifier() {
		public void getUpdatePoints(String currency, int points) {
			answers.add(points + " " + currency);
		}

		public void getUpdatePointsFailed(String error) {
			answers.add("failed");
		}
	};

	@Test
	public void connectSendsASignedRequest() {
		// The server records appId/deviceId/user for each connect it accepts.
		assertTrue(PointsAdServer.connected.contains(connect.appId + "/" + connect.deviceId + "/user1"));
	}

	@Test
	public void connectWithABadSignatureFails() {
		// Changing deviceId after setup makes the request no longer match what the server checks,
		// and connectInBackground returns false.
		connect.deviceId = "another device";
		assertFalse(new ConnectTask(connect, "user1").connectInBackground(null));
	}

	@Test
	public void getPointsTellsTheBalance() {
		connect.getPoints(notifier);
		assertEquals(asList("0 金币"), answers);
	}

	@Test
	public void awardPointsAddsAndRefusesLessThanOne() {
		connect.awardPoints(5, notifier);
		// An award of 0 is refused and the listener gets a failure.
		connect.awardPoints(0, notifier);
		assertEquals(asList("5 金币", "failed"), answers);
	}

	@Test
	public void spendPointsTakesAndRefusesMoreThanTheBalance() {
		// Traced: an award of 10 gives 10, spending 3 leaves 7, and spending 8 exceeds 7 and
		// fails, leaving 7.
		connect.awardPoints(10, notifier);
		connect.spendPoints(3, notifier);
		connect.spendPoints(8, notifier);
		assertEquals(asList("10 金币", "7 金币", "failed"), answers);
	}

	@Test
	public void setUserInfoPostsItForTheDevice() {
		connect.setUserInfo("name=Li");
		assertEquals("name=Li", PointsAdServer.userInfo.get(connect.deviceId));
	}
}
