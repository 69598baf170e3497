/*
 * Plain record of one device authorization: applying and replying accounts and names, plus a
 * custom name.
 */
package com.belririo.flat_smartbed.model.bed;

public class AuthorInfo {
    //申请授权账号
    public String apply_account;
    //申请授权人姓名
    public String apply_name;
    //回复授权账号
    public String reply_account;
    //回复授权人姓名
    public String reply_name;
    //自定义名称
    public String custom_name;
    //设备id
    public String device_id;
}
