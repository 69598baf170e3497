package com.belririo.flat_smartbed.model.bed;

/**
 * Holds the same fields as BedType.
 */
public class RealBedType {
    //床型id
    public int id;
    //床模型名称
    public String bed_type;
    //上升速度
    public int up_speed;
    //下降速度
    public int down_speed;
    //整床举升时间
    public int lift_time;
    //记忆位保持时间
    public int hold_duration;
}
