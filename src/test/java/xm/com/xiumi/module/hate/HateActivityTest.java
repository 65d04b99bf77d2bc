/*
 * Runs FavouriteActivityTest's shared list scenarios against HateActivity: a blocked member
 * without a place still gets a row, and rows are listed, opened and removed by a long press, with
 * the text 黑名单 passed along.
 */
package xm.com.xiumi.module.hate;

import org.junit.Test;

import xm.com.xiumi.AppTest;

import static xm.com.xiumi.module.favourite.FavouriteActivityTest.listAMemberWithoutAPlace;
import static xm.com.xiumi.module.favourite.FavouriteActivityTest.listOpenAndDelete;

/** My blocks (Mine page row my_hate). */
public class HateActivityTest extends AppTest {

    @Test
    public void aBlockedMemberWithoutAPlaceIsListed() throws Exception {
        listAMemberWithoutAPlace(HateActivity.class, true);
    }

    @Test
    public void myBlocksAreListedARowOpensTheMemberAndALongPressUnblocksHim() throws Exception {
        listOpenAndDelete(HateActivity.class, "黑名单", true);
    }
}
