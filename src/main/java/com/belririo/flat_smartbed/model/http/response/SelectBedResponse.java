/*
 * Groups a bed's type, real type and info as nested objects, where FindBedInfoResponse keeps them
 * as flat strings.
 */
package com.belririo.flat_smartbed.model.http.response;

import com.belririo.flat_smartbed.model.bed.BedInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.RealBedType;

public class SelectBedResponse {

    public BedType bed_type;
    public RealBedType real_bed_type;
    public BedInfo bed_info;
}
