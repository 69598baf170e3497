/*
 * Describes one bed device: its identifiers and software and hardware versions, its type and real
 * type with their ids, a custom name, an IP address and two flags.
 */
package com.belririo.flat_smartbed.model.http.response;

public class FindBedInfoResponse {

    public String device_id;
    public String software_version;
    public String hardware_version;
    public String bed_type;
    public String bed_type_id;
    public String real_bed_type;
    public String real_bed_type_id;
    public String custom_name;
    public String ip_address;
    // 绑定标识
    public int bind_flag;
    // 选中标识
    public boolean select_status;
}
