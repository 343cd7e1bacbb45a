package com.nd.cloud.org.entity;

import java.io.Serializable;

/**
 * An entry of the organisation lists: a department, a person or a letter header.
 */
public interface AbstractOrg extends Serializable {

    int getType();
}
