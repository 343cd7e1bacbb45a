/*
 * A DBFlow type converter that stores a whole list of RankReportItem as one JSON array string. It
 * rebuilds the list on read.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class RankReportInfoConverter extends TypeConverter<String, List<RankReportInfo.RankReportItem>> {

    public RankReportInfoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<RankReportInfo.RankReportItem> model) {
        // For example, a list of two items becomes one JSON array with two objects; a null list
        // stays null.
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<RankReportInfo.RankReportItem> getModelValue(String data) {
        // Reading goes through getModelListValue, so items come back typed in an ArrayList; an
        // empty or null column gives null, not an empty list.
        return ConvertUtils.getModelListValue(data, RankReportInfo.RankReportItem.class);
    }
}
