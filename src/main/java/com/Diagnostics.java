/*
 * Static hooks for setup, level, mode, flags, reset and logging whose bodies are all empty, so
 * every call returns without effect and call order doesn't matter.
 */
package com;

public class Diagnostics {

	public static void init() {
		//do nothing
	}

	public static void setLevel(int level) {
		//do nothing
	}

	public static void setMode(int mode) {
		//do nothing
	}

	public static void setFlags(int flags) {
		//do nothing
	}

	public static void reset() {
		//do nothing
	}

	public static void log(String message) {
		//do nothing
	}
}
