package com.vallanex.extractvideo;

/**
 * DataBinding触发类
 */
public class DataBindingTriggerClass {}
