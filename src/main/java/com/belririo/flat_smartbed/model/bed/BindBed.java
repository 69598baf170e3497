/*
 * Describes a bed bound to the user: names, a bed type and a separate real bed type, the user, the
 * device id and a selection flag. Every field is public and also has a plain getter and setter, so
 * both styles of access read and write the same value.
 */
package com.belririo.flat_smartbed.model.bed;

public class BindBed {
    //自定义名称
    public String custom_name;
    //床型ID
    public int bed_type_id;
    //床型名称
    public String bed_type;

    /**
     * Nothing here links real_bed_type_id to bed_type_id, so each pair must be set on its own.
     */
    public int real_bed_type_id;

    public String real_bed_type;
    //使用者
    public String position;
    //设备ID
    public String device_id;
    /**
     * Its getter uses the is prefix, as JavaBean naming does for booleans.
     */
    public boolean select_status;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public boolean isSelect_status() {
        return select_status;
    }

    public void setSelect_status(boolean select_status) {
        this.select_status = select_status;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public int getBed_type_id() {
        return bed_type_id;
    }

    public void setBed_type_id(int bed_type_id) {
        this.bed_type_id = bed_type_id;
    }

    public String getBed_type() {
        return bed_type;
    }

    public void setBed_type(String bed_type) {
        this.bed_type = bed_type;
    }

    public int getReal_bed_type_id() {
        return real_bed_type_id;
    }

    public void setReal_bed_type_id(int real_bed_type_id) {
        this.real_bed_type_id = real_bed_type_id;
    }

    public String getReal_bed_type() {
        return real_bed_type;
    }

    public void setReal_bed_type(String real_bed_type) {
        this.real_bed_type = real_bed_type;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

}
