/*
 * Immutable holder for the name of a finished download, such as "game.apk" in the tests.
 */
package com.airpush;

class DownloadedFile {
	final String fileName;

	DownloadedFile(String fileName) {
		this.fileName = fileName;
	}
}
