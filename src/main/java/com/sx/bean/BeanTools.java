/*
 * Holds only an empty main method, so running it does nothing.
 */
package com.sx.bean;

public class BeanTools {
	public static void main(String args[]){
	}
}
