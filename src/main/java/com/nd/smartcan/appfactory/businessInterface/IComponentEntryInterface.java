package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.List;

/**
 * Gives the component entries of a language (the application implements it).
 */
public interface IComponentEntryInterface {
    List<ComponentEntry> getComponentEntryList(String env);
}
