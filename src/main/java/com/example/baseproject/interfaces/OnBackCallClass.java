/*
 * Serializable callback class whose onBack does nothing unless a subclass overrides it.
 */
package com.example.baseproject.interfaces;

import java.io.Serializable;

public class OnBackCallClass implements Serializable{

	public void onBack(Object object){
	
	}
	
}
