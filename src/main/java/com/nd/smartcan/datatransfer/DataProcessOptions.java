/*
 * Carries the per-request settings for one transfer: a data processor, an optional downloader and
 * uploader, a request-property map and an extra object. Callers fill a Builder and call build(),
 * which copies the builder's current references into final fields, so later setter calls on that
 * builder do not change an options object already built. DataTransfer.downFile substitutes
 * createSimpleDownOption() when it is given null, and both downFile and upFile reject options
 * whose processor is null.
 */
package com.nd.smartcan.datatransfer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

import java.util.Map;

/**
 * 数据处理属性
 */
@SuppressWarnings("ALL")
public final class DataProcessOptions {

    /**
     * Extra value passed through to processing; the shown code never reads its contents.
     */
    private final Object extraForDataProcess;
    private final IFileDownloader mIFileDownloader;
    private final IFileUpLoader mIFileUpLoader;
    /**
     * Stored as the same Map instance passed to the builder, so later changes the caller makes to
     * that map show through the getter.
     */
    private final Map<String, Object> requestPropertyHashMap;
    private final IDataProcessor mIDataProcessor;

    private DataProcessOptions(Builder builder) {
        mIDataProcessor = builder.mIDataProcessor;
        extraForDataProcess = builder.extraForDataProcess;
        requestPropertyHashMap = builder.requestPropertyHashMap;
        this.mIFileDownloader = builder.mIFileDownloader;
        this.mIFileUpLoader = builder.mIFileUpLoader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * createSimpleDownOption
     *
     * @return DataProcessOptions
     */
    public static DataProcessOptions createSimpleDownOption() {

        // Only the processor is set here; the downloader, uploader, request map and extra object
        // stay null, so code reading this default must handle those nulls.
        return new DataProcessOptions.Builder().dataProcessor(DefaultConfigurationFactory.getDefaultDownFileProcess()).build();
    }

    /**
     * getExtraObject
     *
     * @return Object
     */
    public Object getExtraObject() {
        return extraForDataProcess;
    }

    /**
     * getIDataProcessor
     *
     * @return IDataProcessor
     */
    public IDataProcessor getIDataProcessor() {
        return mIDataProcessor;
    }

    /**
     * getIFileDownloader
     *
     * @return IFileDownloader
     */
    public IFileDownloader getIFileDownloader() {
        // Null unless fileDownloader() was called on the builder; the configuration-wide
        // downloader is held separately in DataTransferConfiguration.
        return mIFileDownloader;
    }

    /**
     * <p>Discription:[getIFileUpLoader]</p>
     *
     * @return IFileUpLoader
     */
    public IFileUpLoader getIFileUpLoader() {
        return mIFileUpLoader;
    }

    /**
     * getRequestPropertyHashMap
     *
     * @return Map<String, Object>
     */
    public Map<String, Object> getRequestPropertyHashMap() {
        return requestPropertyHashMap;
    }

    /**
     * Builder
     */
    public static class Builder {

        private IFileDownloader mIFileDownloader;
        private IFileUpLoader mIFileUpLoader;
        private Object extraForDataProcess = null;
        private Map<String, Object> requestPropertyHashMap;
        private IDataProcessor mIDataProcessor;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * build
         *
         * @return DataProcessOptions
         */
        public DataProcessOptions build() {
            // Builds from the builder's state at this moment; the builder can be changed
            // afterwards and built again to get a separate options object.
            return new DataProcessOptions(this);
        }

        /**
         * dataProcessor
         *
         * @param processor processor
         * @return Builder
         */
        public Builder dataProcessor(IDataProcessor processor) {
            // Needed in practice: downFile and upFile both throw IllegalArgumentException when
            // non-null options carry a null processor.
            this.mIDataProcessor = processor;
            return this;
        }

        /**
         * extraForDataProcess
         *
         * @param dataProcessUserObject dataProcessUserObject
         * @return Builder
         */
        public Builder extraForDataProcess(Object dataProcessUserObject) {
            this.extraForDataProcess = dataProcessUserObject;
            return this;
        }

        /**
         * fileDownloader
         *
         * @param downloader downloader
         * @return Builder
         */
        public Builder fileDownloader(IFileDownloader downloader) {
            this.mIFileDownloader = downloader;
            return this;
        }

        /**
         * <p>Discription:[fileUpLoader]</p>
         *
         * @param iFileUpLoader iFileUpLoader
         * @return Builder
         */
        public Builder fileUpLoader(IFileUpLoader iFileUpLoader) {
            this.mIFileUpLoader = iFileUpLoader;
            return this;
        }

        /**
         * requestPropertyHashMap
         *
         * @param requestPropertyHashMap requestPropertyHashMap
         * @return Builder
         */
        public Builder requestPropertyHashMap(Map<String, Object> requestPropertyHashMap) {
            this.requestPropertyHashMap = requestPropertyHashMap;
            return this;
        }
    }
}
