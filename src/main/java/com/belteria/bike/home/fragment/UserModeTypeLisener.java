/*
 * Callback that receives the mode string chosen after phone verification.
 */
package com.belteria.bike.home.fragment;

public interface UserModeTypeLisener{
    public void getModeType(String modeType);
}
