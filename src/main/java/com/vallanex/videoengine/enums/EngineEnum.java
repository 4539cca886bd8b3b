package com.vallanex.videoengine.enums;

/**
 * Material engines. getName() is the type string kept in MatterItem and CollectBean.
 */
public enum EngineEnum {
    pixabay("pixabay"),
    ds("ds"),
    xigua("xigua");

    private final String name;

    EngineEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
