/*
 * Forwards two callbacks of the implemented interface to the activity's static loadList, differing
 * only in the boolean flag.
 */
package app.ad.douyin

import com.lanberia.library.ad.adapi.douyin.DouYinCpsListActivity

import f.v.a.b.c.a.f_2
import f.v.a.b.c.c.h_2

class DouYinRefreshListener(val activity: DouYinCpsListActivity) : h_2 {

    /**
     * d reloads with false.
     */
    override fun d(refreshLayout: f_2) {
        DouYinCpsListActivity.loadList(activity, false)
    }

    /**
     * b reloads with true.
     */
    override fun b(refreshLayout: f_2) {
        DouYinCpsListActivity.loadList(activity, true)
    }

}
