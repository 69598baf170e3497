/*
 * Plain record of one bed device's id, side, bind flag, name, address and versions.
 */
package com.belririo.flat_smartbed.model.bed;

public class BedInfo {
    //设备id
    public String device_id;
    //左右侧信息
    public int bed_side;
    //绑定信息
    public int bind_flag;
    //自定义名称
    public String custom_name;
    //床DNS
    public String ip_address;

    public String software_version;

    public String hardware_version;
}
