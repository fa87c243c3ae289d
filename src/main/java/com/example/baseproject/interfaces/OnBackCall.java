/*
 * Single-method callback that hands an untyped result object back to its caller.
 */
package com.example.baseproject.interfaces;

public interface OnBackCall {

	public void onBack(Object object);
	
}
