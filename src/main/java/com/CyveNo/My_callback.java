/*
 * Callback that receives a Fragment_add_ingo object and a string through getcount.
 */
package com.CyveNo;

import com.ALVERIA.Info.Fragment_add_ingo;

public interface My_callback {
    void getcount(Fragment_add_ingo info, String c);
}
