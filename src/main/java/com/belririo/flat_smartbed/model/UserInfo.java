package com.belririo.flat_smartbed.model;

/**
 * Flags such as rest_switch and phone_bind_flag are ints, not booleans. initial_password starts at
 * 0 until set.
 */
public class UserInfo {
    //用户id
    public int id;
    //用户账号
    public String user_name;
    //手机号
    public String phone;
    //用户头像
    public String head_portrait_url;
    //头像更新时间
    public String head_portrait_time;
    public String signature;//	个性签名
    public int initial_password=0;//是否初始密码
    public int gender;//	性别
    public String birthday;//生日
    public int height;//身高
    public int weight;//体重
    public String sleep_time;//上床时间
    public String wake_time;//起床时间
    public int rest_switch;//休息提醒开关
    public String rest_cycle;//休息提醒周期
    public int phone_bind_flag;//是否绑定手机号
    public int firmware_upgrade;//是否有固件更新
}
