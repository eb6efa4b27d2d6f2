/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.dradafen.iot.common;

public class Placeholder {}
