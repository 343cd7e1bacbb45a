/*
 * Holds one storage device's label, mount point, device node path and sysfs path, as in the sample
 * above. The setters are protected, so only this package or subclasses fill it in, while anyone
 * can read it through the public getters. Every field stays null until its setter is called.
 */
package com.nd.hy.android.share.util.sdcard;

import com.nd.sdp.imapp.fix.Hack;

public class DevInfo
{

    // "label": "SDCARD",
    // "mount_point": "/storage/emulated/legacy",
    // "path": "/dev/block/vold/179:33",
    // "sysfs_path": "/devices/platform/mmci-omap-hs.0/mmc_host/mmc3/mmc3:e624"

    private String label;

    private String mount_point;

    private String path;

    private String sysfs_path;

    public DevInfo()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void setLabel(String label)
    {
        this.label = label;
    }

    protected void setMount_point(String mount_point)
    {
        this.mount_point = mount_point;
    }

    protected void setPath(String path)
    {
        this.path = path;
    }

    protected void setSysfs_path(String sysfs_path)
    {
        this.sysfs_path = sysfs_path;
    }

    public String getLabel()
    {
        return label;
    }

    public String getMount_point()
    {
        return mount_point;
    }

    public String getPath()
    {
        return path;
    }

    public String getSysfs_path()
    {
        return sysfs_path;
    }

}
