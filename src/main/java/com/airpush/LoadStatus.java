/*
 * Holds one process-wide static flag, loaded, which is false until something sets it.
 */
package com.airpush;

class LoadStatus {
	static boolean loaded;
}
