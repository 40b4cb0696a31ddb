/*
 * Callback that delivers a My_pull_spxq_Info object to implementers through setinfo.
 */
package com.CyveNo;

import com.ALVERIA.Info.My_pull_spxq_Info;

public interface pull_sp_xq_callback {
    void setinfo(My_pull_spxq_Info my_pull_spxq_info);
}
