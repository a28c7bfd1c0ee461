/*
 * Holds one process-wide static flag, closed, which is false until set.
 */
package com.airpush;

class CloseStatus {
	static boolean closed;
}
