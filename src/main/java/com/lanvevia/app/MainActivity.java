/*
 * Launches the app as a Capacitor bridge activity with no added behavior.
 */
package com.lanvevia.app;

import com.getcapacitor.BridgeActivity;

/**
 * The empty body means every lifecycle step is inherited from BridgeActivity.
 */
public class MainActivity extends BridgeActivity {}
