/*
 * Callback that delivers a Fragment_info object to its implementer through getinfo.
 */
package com.CyveNo;

import com.ALVERIA.Info.Fragment_info;

public interface  fragment_callback {
    void getinfo(Fragment_info fragment_info);
}
