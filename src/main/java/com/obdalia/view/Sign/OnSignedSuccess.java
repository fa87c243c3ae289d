/*
 * Callback interface with one no-argument method for receiving a success notification.
 */
package com.obdalia.view.Sign;

public interface OnSignedSuccess {

	public void OnSignedSuccess();
}
