/*
 * Declares an activity that takes all its share-callback behavior from the Umeng base class.
 */
package com.belteria.bike;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{

}
