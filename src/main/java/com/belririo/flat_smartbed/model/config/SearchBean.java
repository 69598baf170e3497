package com.belririo.flat_smartbed.model.config;

/**
 * Search result for a bed. Unlike BindBed, the bed type ids here are Strings.
 */
public class SearchBean {
    //设备id
    public String device_id;
    //自定义名称
    public String custom_name;
    //床型
    public String bed_type;
    //床型id
    public String bed_type_id;
    //绑定信息
    public int bind_flag;
    //床网模块DNS
    public String ip_address;
    //实际床型：设备别名
    public String real_bed_type;
    //实际床型 ID
    public String real_bed_type_id;
    //软件版本
    public String software_version;
    //硬件版本
    public String hardware_version;
}
