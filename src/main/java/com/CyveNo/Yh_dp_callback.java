/*
 * Callback that hands a Quanbufeilei_list_info object to its implementer's settext.
 */
package com.CyveNo;

import com.ALVERIA.Info.Quanbufeilei_list_info;

public interface Yh_dp_callback {
    void  settext(Quanbufeilei_list_info info);
}
