package com.nd.ent.error;

/**
 * Maps error code prefixes of DaoException hints onto the component's own string prefix.
 */
public interface IDaoError {

    void addDaoProcessorPrefix(String oldPrefix, String newPrefix);

    void setDaoProcessorPrefix(String oldPrefix, String newPrefix);
}
