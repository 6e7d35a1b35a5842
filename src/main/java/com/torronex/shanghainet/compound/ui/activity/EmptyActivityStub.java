/*
 * An empty public class with no fields, methods or behavior.
 */
package com.torronex.shanghainet.compound.ui.activity;

public class EmptyActivityStub {}
