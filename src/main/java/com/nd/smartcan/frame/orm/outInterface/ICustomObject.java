package com.nd.smartcan.frame.orm.outInterface;

import com.j256.ormlite.dao.RawRowMapper;

/**
 * Maps each row of a raw OrmDao query to an object of the caller's choice.
 */
public interface ICustomObject extends RawRowMapper<Object> {
}
