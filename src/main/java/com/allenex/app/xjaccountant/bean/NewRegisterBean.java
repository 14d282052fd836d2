/*
 * Empty class with no fields or methods of its own.
 */
package com.allenex.app.xjaccountant.bean;

public class NewRegisterBean {
}
