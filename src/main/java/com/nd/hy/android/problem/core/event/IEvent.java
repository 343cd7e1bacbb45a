/*
 * Describes a serializable event made of a name and a Bundle of data.
 */
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 流程事件：名称与数据
 */
public interface IEvent extends Serializable {
    String getName();

    Bundle getData();
}
