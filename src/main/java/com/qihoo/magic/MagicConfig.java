package com.qihoo.magic;

/**
 * Build-wide switches.
 */
public class MagicConfig {

	/** Turns on debug logging. */
	public static final boolean DEBUG = false;
}
