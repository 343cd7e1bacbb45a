package com.nd.smartcan.datalayer.interfaces;

import java.util.Map;

/**
 * An action bound to a field, run on demand.
 */
public interface IActionInterface {

	Object doAction();

	Object doAction(Map<String, Object> param);
}
