/*
 * Computes a threshold by adding a margin to the given count, and the margin widens as the count
 * grows.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank;

public class ReportHelper {

    /**
     * 各易选班任务排名，阈值规则 *
     */
    public static int setMacLine(int mac) {
        int maxLine;
        // For example, 30 falls in the second band and gives 35.
        if (mac < 20) {
            maxLine = mac + 3;
        } else if (mac < 50) {
            maxLine = mac + 5;
        } else if (mac < 100) {
            maxLine = mac + 10;
        } else if (mac < 200) {
            maxLine = mac + 15;
        } else {
            maxLine = mac + 15 ;
        }
        return maxLine;
    }
}
