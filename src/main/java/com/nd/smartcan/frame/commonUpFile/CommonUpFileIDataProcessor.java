/*
 * Implements IDataProcessor with every hook ignoring its arguments and returning null, so
 * preparing, processing and post-processing never produce a result.
 */
package com.nd.smartcan.frame.commonUpFile;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;

import java.util.Map;

/**
 * The Class CommonUpFileIDataProcessor.
 */
public class CommonUpFileIDataProcessor implements IDataProcessor {

    public CommonUpFileIDataProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /* (non-Javadoc)
     * @see com.nd.smartcan.datatransfer.process.IDataProcessor#onPreExecute()
     */
    @Override
    public Object onPreExecute() {
        // A null result from the preparation hook is passed along to whatever uses it.
        return null;
    }

    /* (non-Javadoc)
     * @see com.nd.smartcan.datatransfer.process.IDataProcessor#onPostExecute(java.lang.Object)
     */
    @Override
    public Object onPostExecute(Object result) {
        // The incoming result is ignored; null is returned in its place.
        return null;
    }

    /* (non-Javadoc)
     * @see com.nd.smartcan.datatransfer.process.IDataProcessor#processData(java.lang.String, java.lang.String, com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter, java.lang.Object, java.util.Map, java.lang.Object)
     */
    @Override
    public Object processData(String source, String target, IDataProcessListenerForAdapter listener, Object data,
            Map<String, Object> params, Object extra) throws Exception {
        // Declares Exception but never throws, and none of source, target, listener, data, params
        // or extra is read.
        return null;
    }

}
