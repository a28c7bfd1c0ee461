package com.airpush;

class TaskStatus {
	static boolean running;
}
