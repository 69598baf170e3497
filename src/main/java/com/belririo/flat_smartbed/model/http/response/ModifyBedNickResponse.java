/*
 * Has the same fields as FindBedInfoResponse except select_status; bind_flag is an int that reads
 * 0 when unset.
 */
package com.belririo.flat_smartbed.model.http.response;

public class ModifyBedNickResponse {

    public String device_id;
    public String software_version;
    public String hardware_version;
    public String bed_type;
    public String bed_type_id;
    public String real_bed_type;
    public String real_bed_type_id;
    public String custom_name;
    public String ip_address;
    public int bind_flag;
}
